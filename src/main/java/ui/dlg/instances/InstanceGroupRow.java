/*
 * Groups instance rows of one controller type under a parent tree row. The display name and the
 * Instance column both show the type string. The Select column shows the selected flag inherited
 * from TableRow.
 */
package ui.dlg.instances;

import ui.utils.table.grid.ExpandableTreeModel;

public class InstanceGroupRow extends TableRow {
    private String type;

    public InstanceGroupRow(ExpandableTreeModel model, String type) {
        super(model, null);
        this.type = type;
    }

    @Override
    public String getDisplayName(boolean recursive) {
        return type;
    }

    @Override
    public Object getColumnValue(int columnIndex) {
        if (columnIndex == InstanceTableModel.COLUMN_INSTANCE) {
            return type;
        }
        else if (columnIndex == InstanceTableModel.COLUMN_SELECT) {
            return selected;
        }
        return null;
    }

    public String getType() {
        return type;
    }
}
