/*
 * Holds the instance tree rows and defines five columns, of which only Select and IO Bank are
 * editable. Writing the Select column cascades through the tree: checking a group sets all its
 * instance children, and checking an instance recomputes its parent group, so group and child
 * flags stay consistent. The Select header is drawn as a centred checkbox icon with no text, and
 * only the Select and IO Bank columns get preferred widths.
 */
package ui.dlg.instances;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.icons.CheckBoxIcon;

import java.util.List;

import javax.swing.JLabel;

import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

public class InstanceTableModel extends ExpandableTreeModel
        implements ColumnWidthTableModel, HeaderStyleModel {
    /**
     * initColumns registers descriptors under these ids in this order, and isCellEditable and
     * getHeaderStyleAt compare raw column indexes against them.
     */
    public static final int COLUMN_INSTANCE = 0;
    public static final int COLUMN_SELECT = 1;
    public static final int COLUMN_IO_BANK = 2;
    public static final int COLUMN_STATUS = 3;
    public static final int COLUMN_PERFORMANCE = 4;
    protected ColumnModel columns = new ColumnModel();
    /**
     * Built once in the constructor and returned for the Select header cell only.
     */
    private CellStyle headerStyle;

    public InstanceTableModel(List<TableRow> rows) {
        super(rows);

        initColumns();
        initHeaderStyle();
    }

    protected void initColumns() {
        columns.addColumn(new ColumnDescriptor(COLUMN_INSTANCE, String.class,
                "Instance"));
        columns.addColumn(new ColumnDescriptor(COLUMN_SELECT, Boolean.class,
                "Select All"));
        columns.addColumn(new ColumnDescriptor(COLUMN_IO_BANK, String.class,
                "IO Bank"));
        columns.addColumn(new ColumnDescriptor(COLUMN_STATUS, String.class,
                "Status"));
        columns.addColumn(new ColumnDescriptor(COLUMN_PERFORMANCE, String.class,
                "Performance"));
    }

    private void initHeaderStyle() {
        headerStyle = new CellStyle();
        headerStyle.setHorizontalAlignment(JLabel.CENTER);
        headerStyle.setVerticalAlignment(JLabel.CENTER);
        headerStyle.setIcon(new CheckBoxIcon());
        headerStyle.setText("");
    }

    public int getColumnIndex(int column) {
        return columns.getColumnIndex(column);
    }

    public int getColumnWidthIndex(int viewIndex) {
        return columns.getColumnWidthIndex(viewIndex);
    }

    @Override
    public int getColumnCount() {
        return columns.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return columns.getColumnName(column);
    }

    @Override
    public Class getColumnClass(int column) {
        return columns.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Editability depends on the column alone, so group rows are editable in the IO Bank
        // column too, while setValueAt ignores writes there.
        return columnIndex == COLUMN_SELECT || columnIndex == COLUMN_IO_BANK;
    }

    @Override
    public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
        return getColumnCount() > 0 && columnIndex == COLUMN_SELECT ?
                headerStyle : null;
    }

    @Override
    public boolean isHeaderStyleOn() {
        return true;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // Only the Select column changes data; a write to any other column only fires the change
        // event. The value is cast to Boolean, so the editor has to supply one.
        ExpandableDataRow row = getTypedRow(rowIndex);
        if (row instanceof InstanceGroupRow) {
            InstanceGroupRow group = (InstanceGroupRow) row;
            if (columns.getColumnIndex(columnIndex) == COLUMN_SELECT) {
                group.setSelected((Boolean) value);

                // Children take the group's stored flag rather than the raw value, and children
                // that are not InstanceRow are left alone.
                for (ExpandableDataRow childRow : (List<ExpandableDataRow>) group.getChildren()) {
                    if (childRow instanceof InstanceRow) {
                        InstanceRow childInstanceRow = (InstanceRow) childRow;
                        childInstanceRow.setSelected(group.isSelected());
                    }
                }
            }
        }
        else if (row instanceof InstanceRow) {
            InstanceRow instanceRow = (InstanceRow) row;
            if (columns.getColumnIndex(columnIndex) == COLUMN_SELECT) {
                instanceRow.setSelected((Boolean) value);
                Expandable parent = instanceRow.getParent();
                if (parent instanceof InstanceGroupRow) {
                    InstanceGroupRow parentRow = (InstanceGroupRow) parent;
                    updateParentSelection(parentRow);
                }
            }
        }
        // A full data-changed event repaints every row, which the parent and child checkbox
        // updates above need.
        fireTableDataChanged();
    }

    /**
     * Sets the group selected unless at least one InstanceRow child is unselected: children [on,
     * off] give false, [on, on] give true, and a group with no InstanceRow children gives true.
     * The loop stops once both states have been seen.
     */
    private void updateParentSelection(InstanceGroupRow group) {
        List children = group.getChildren();
        boolean isUnselectedFound = false;
        boolean isSelectedFound = false;
        for (Object o : children) {
            if (!(o instanceof InstanceRow)) {
                continue;
            }

            if (((InstanceRow) o).isSelected()) {
                isSelectedFound = true;
            } else {
                isUnselectedFound = true;
            }

            if (isSelectedFound && isUnselectedFound) {
                break;
            }
        }

        if (isUnselectedFound) {
            group.setSelected(false);
        } else {
            group.setSelected(true);
        }
    }

    @Override
    public int getMinimumWidth(int viewIndex) {
        return -1;
    }

    @Override
    public int getPreferredWidth(int viewIndex) {
        // Only Select (50) and IO Bank (200) get a preferred width; every other index, and all
        // minimum and maximum widths, return -1.
        return viewIndex == COLUMN_IO_BANK ? 200 :
                (viewIndex == COLUMN_SELECT ? 50 : -1);
    }

    @Override
    public int getMaximumWidth(int viewIndex) {
        return -1;
    }
}
