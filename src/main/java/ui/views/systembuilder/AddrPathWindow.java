package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import ui.data.model.AddressPath;

/**
 * A floating window with the graph of one address path (the address editor's "Show Path").
 */
public class AddrPathWindow extends JDialog {

    /** The graph panel of the path. */
    private final AddrPathGraphPanel graph;

    public AddrPathWindow(BlockDesignView owner, AddressPath path, String title) {
        super(SwingUtilities.getWindowAncestor(owner.getParentComponent()), title, ModalityType.MODELESS);
        graph = new AddrPathGraphPanel(owner, path);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(graph, BorderLayout.CENTER);
        setSize(900, 320);
    }

    public Component getGraphPanel() {
        return graph;
    }

    /** Shows the window just below a component (centred on the screen without one). */
    public void showRelativeTo(Component c) {
        if (c != null && c.isShowing()) {
            Point p = c.getLocationOnScreen();
            setLocation(p.x + 20, p.y + Math.min(c.getHeight(), 200));
        } else {
            setLocationRelativeTo(null);
        }
        setVisible(true);
        graph.fitGraph();
    }

    @Override
    public void dispose() {
        graph.cleanup();
        super.dispose();
    }

    /** The window the path window belongs to. */
    public Window getOwnerWindow() {
        return getOwner();
    }
}
