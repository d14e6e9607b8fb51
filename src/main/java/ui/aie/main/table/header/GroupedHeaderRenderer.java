package ui.aie.main.table.header;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * The renderer of a grouped header: column and group cells are drawn by the header's own renderer,
 * and the title of a group cell (asked with column -1) is centred over its columns.
 */
public class GroupedHeaderRenderer implements TableCellRenderer {

    private final TableCellRenderer delegate;

    public GroupedHeaderRenderer(TableCellRenderer delegate) {
        this.delegate = delegate;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c instanceof JLabel) {
            ((JLabel) c).setHorizontalAlignment(column < 0 ? SwingConstants.CENTER : SwingConstants.LEADING);
        }
        return c;
    }
}
