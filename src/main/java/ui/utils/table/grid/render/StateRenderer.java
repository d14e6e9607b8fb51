/*
 * Turns a Boolean into the text Enabled or Disabled, lets the default label renderer draw it, then
 * sets the foreground only for unselected cells.
 */
package ui.utils.table.grid.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows an on/off state ("Enabled"/"Disabled", or a Boolean); the off state is gray. */
public class StateRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Object text = value instanceof Boolean ? (((Boolean) value) ? "Enabled" : "Disabled") : value;
        Component c = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        if (!isSelected) {
            // Checks the raw value, so Boolean.FALSE and the string Disabled both count as off;
            // any other value resets the label to the table's foreground.
            boolean off = Boolean.FALSE.equals(value) || "Disabled".equals(value);
            c.setForeground(off ? Color.gray : table.getForeground());
        }
        return c;
    }
}
