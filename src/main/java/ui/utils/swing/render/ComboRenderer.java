package ui.utils.swing.render;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders long items (such as file paths) shortened in the middle so that their start and end stay
 * visible; the full text is the tool tip.
 */
public class ComboRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    private static final int MAX_WIDTH = 400;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        String text = value == null ? "" : value.toString();
        FontMetrics fm = getFontMetrics(getFont());
        int width = list.getWidth() > 0 ? Math.min(list.getWidth() - 8, MAX_WIDTH) : MAX_WIDTH;
        setText(shorten(text, fm, width));
        setToolTipText(text.isEmpty() ? null : text);
        return this;
    }

    /** The text with its middle replaced by "..." until it fits the width. */
    static String shorten(String text, FontMetrics fm, int width) {
        if (fm.stringWidth(text) <= width || text.length() < 8) return text;
        int keep = text.length() / 2;
        while (keep > 2) {
            String s = text.substring(0, keep / 2) + "..." + text.substring(text.length() - keep / 2);
            if (fm.stringWidth(s) <= width) return s;
            keep--;
        }
        return text;
    }
}
