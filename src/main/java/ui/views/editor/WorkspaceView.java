package ui.views.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;

/**
 * The device workspace of a design: the device layers it shows (the base layer always, and the
 * stacked layers chosen to be shown), each drawn as one band with its index and file name. The
 * design's device view (Window > Device) holds it along its bottom edge.
 */
public class WorkspaceView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Map<Integer, File> shownLayers = new TreeMap<>();
    private final Map<Integer, File> pendingLayers = new TreeMap<>();

    public WorkspaceView() {
        setBackground(Color.BLACK);
        shownLayers.put(0, null);
    }

    /** Marks a layer to show; it appears at the next refreshLayers. */
    public void showLayer(int index, File file) {
        if (index >= 0) {
            pendingLayers.put(index, file);
        }
    }

    /** Shows the base layer and exactly the layers marked since the last refresh, and repaints the workspace. */
    public void refreshLayers() {
        shownLayers.keySet().removeIf(index -> index != 0);
        shownLayers.putAll(pendingLayers);
        pendingLayers.clear();
        revalidate();
        repaint();
    }

    /** The indexes of the layers shown (the base layer's, 0, first). */
    public java.util.Set<Integer> getShownLayers() {
        return new java.util.TreeSet<>(shownLayers.keySet());
    }

    /** A band of 20 pixels a layer once a stacked layer is shown; no height while the base layer is alone. */
    @Override
    public java.awt.Dimension getPreferredSize() {
        return new java.awt.Dimension(super.getPreferredSize().width, shownLayers.size() > 1 ? 20 * shownLayers.size() + 4 : 0);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int band = Math.max(1, getHeight() / Math.max(1, shownLayers.size()));
        int y = 0;
        for (Map.Entry<Integer, File> e : shownLayers.entrySet()) {
            g.setColor(new Color(40, 60 + 30 * (e.getKey() % 6), 90));
            g.fillRect(2, y + 2, getWidth() - 4, band - 4);
            g.setColor(Color.WHITE);
            String text = "Layer " + e.getKey() + (e.getValue() == null ? "" : " (" + e.getValue().getName() + ")");
            g.drawString(text, 8, y + 16);
            y += band;
        }
    }
}
