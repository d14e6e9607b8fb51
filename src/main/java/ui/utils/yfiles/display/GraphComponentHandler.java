package ui.utils.yfiles.display;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;

import ui.utils.graph.view.GraphComponent2;

/**
 * Keeps a graph view in a layered pane: while the pane has no layout manager of its own, the view
 * is given the pane's whole area whenever the pane is resized.
 */
public class GraphComponentHandler {

    private final GraphComponent2 view;
    private final JLayeredPane layer;

    public GraphComponentHandler(GraphComponent2 view, JLayeredPane layer) {
        this.view = view;
        this.layer = layer;
        layer.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                fit();
            }
        });
    }

    public GraphComponent2 getView() {
        return view;
    }

    public JLayeredPane getLayer() {
        return layer;
    }

    /** Gives the view the pane's area (when the pane does not lay it out itself). */
    public void fit() {
        if (layer.getLayout() == null && view.getParent() == layer) {
            view.setBounds(0, 0, layer.getWidth(), layer.getHeight());
        }
    }
}
