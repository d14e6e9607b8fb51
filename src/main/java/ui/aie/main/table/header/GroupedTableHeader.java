package ui.aie.main.table.header;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;

/**
 * A table header that groups the columns by their names: a column whose identifier reads
 * "Group.Label" goes under a "Group" cell, and neighbouring columns of the same group share it.
 * Columns without a dot have no group cell.
 */
public class GroupedTableHeader extends NestedTableHeader {

    private static final long serialVersionUID = 1L;

    public GroupedTableHeader(JTable table) {
        super(table);
        tableModelChanged(table);
    }

    /** Groups the table's current columns again (after the columns were made from the model). */
    @Override
    public void tableModelChanged(JTable table) {
        clearColumnGroups();
        TableColumnModel columns = getColumnModel();
        TableColumnGroup group = null;
        for (int i = 0; i < columns.getColumnCount(); i++) {
            TableColumn column = columns.getColumn(i);
            String name = groupOf(column.getIdentifier());
            if (name == null) {
                group = null;
                continue;
            }
            if (group == null || !name.equals(group.getHeaderValue())) {
                group = new TableColumnGroup(name);
                addColumnGroup(group);
            }
            group.add(column);
        }
    }

    /** The group part of a column identifier ("Group" of "Group.Label"), or null without a dot. */
    static String groupOf(Object identifier) {
        if (identifier == null) {
            return null;
        }
        String text = identifier.toString();
        int dot = text.lastIndexOf('.');
        return dot > 0 ? text.substring(0, dot) : null;
    }
}
