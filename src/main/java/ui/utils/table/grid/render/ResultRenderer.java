package ui.utils.table.grid.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a result text: results that name a failure ("Failed", "Error...") in red, results that are
 * not there ("Not Generated", "Unavailable") in gray.
 */
public class ResultRenderer extends DefaultTableCellRenderer {

    /** The colour of a result text (null: the table's). */
    public static Color colorOf(String text) {
        String t = text == null ? "" : text.toLowerCase();
        if (t.startsWith("fail") || t.startsWith("error")) {
            return Color.red.darker();
        }
        if (t.startsWith("not ") || t.startsWith("unavailable")) {
            return Color.gray;
        }
        return null;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Color color = colorOf(value == null ? "" : value.toString());
        if (!isSelected) {
            c.setForeground(color != null ? color : table.getForeground());
        }
        return c;
    }
}
