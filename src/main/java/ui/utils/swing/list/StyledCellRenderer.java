package ui.utils.swing.list;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

import com.jidesoft.list.StyledListCellRenderer;

/**
 * A styled-label list renderer with the state a subclass sets per cell: the cell border, whether
 * the cell is selected or highlighted (rollover), and the fore colours of selected and normal
 * cells. A selected cell is painted with the list's selection colour, a highlighted one lighter.
 */
public class StyledCellRenderer extends StyledListCellRenderer {
    protected Border cellBorder = BorderFactory.createEmptyBorder(2, 6, 2, 6);
    protected boolean cellSelected;
    protected boolean highlighted;
    protected Color selectedForeground = color("List.selectionForeground", Color.WHITE);
    protected Color normalForeground = color("List.foreground", Color.BLACK);
    protected Color selectedBackground = color("List.selectionBackground", new Color(51, 153, 255));

    private static Color color(String key, Color dflt) {
        Color c = UIManager.getColor(key);
        return c != null ? c : dflt;
    }

    /** The text shown for a value: trimmed, with a null shown as "". */
    protected String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (cellSelected || highlighted) {
            Color bg = cellSelected ? selectedBackground
                : new Color(selectedBackground.getRed(), selectedBackground.getGreen(), selectedBackground.getBlue(), 60);
            g.setColor(bg);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
