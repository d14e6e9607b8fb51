/*
 * Holds two table cell renderers built on the default Swing renderer. One right-aligns its text
 * and, on each paint, swaps in a monospaced font at the table's own font size. The other centres
 * its text and turns null or empty values into empty text.
 */
package ui.views.renderers;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderers of the address views.
 */
public final class CellRenderers {

    private CellRenderers() {
    }

    /** Hex addresses in a fixed-width font, right-aligned. */
    public static class HexCellRenderer extends DefaultTableCellRenderer {
        public HexCellRenderer() {
            setHorizontalAlignment(RIGHT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, column);
            // A new font is built per cell, so only the family changes and the size follows the
            // table's current font.
            c.setFont(new Font(Font.MONOSPACED, Font.PLAIN, table.getFont().getSize()));
            return c;
        }
    }

    /** The "->" between two connected columns, centred. */
    public static class ConnectorCellRenderer extends DefaultTableCellRenderer {
        public ConnectorCellRenderer() {
            setHorizontalAlignment(CENTER);
        }

        @Override
        protected void setValue(Object value) {
            // Values whose text is empty go on as the empty string rather than as the object
            // itself.
            super.setValue(value == null || value.toString().isEmpty() ? "" : value);
        }
    }
}
