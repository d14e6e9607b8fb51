/*
 * Turns a mode value into readable text before the default label draws it, for example
 * "SINGLE_PASS" becomes "Single pass".
 */
package ui.views.grid.cells;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Draws a measurement's ADC mode as its name (first letter capital, underscores as blanks). */
public class ModeCellRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return super.getTableCellRendererComponent(table, format(value), isSelected, hasFocus, row, column);
    }

    static String format(Object value) {
        // Trims before replacing underscores, so outer blanks vanish while inner underscores
        // become spaces.
        String s = value == null ? "" : value.toString().trim().replace('_', ' ');
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase();
    }
}
