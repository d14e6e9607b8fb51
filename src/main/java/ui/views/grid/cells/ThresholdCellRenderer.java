/*
 * Draws threshold values right-aligned, shown as trimmed text.
 */
package ui.views.grid.cells;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Draws a threshold value right-aligned, as the text it was entered with. */
public class ThresholdCellRenderer extends DefaultTableCellRenderer {
    public ThresholdCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null shows as an empty cell. The value is trimmed, so spaces around the entered text
        // don't shift the right alignment.
        return super.getTableCellRendererComponent(table, value == null ? "" : value.toString().trim(), isSelected, hasFocus, row, column);
    }
}
