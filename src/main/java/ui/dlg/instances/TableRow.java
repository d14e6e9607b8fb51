package ui.dlg.instances;

import ui.data.signal.Bus2;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * A row of the I/O instances tree: a controller instance, or a group row with no controller. Every
 * row has a Select check state.
 */
public abstract class TableRow extends ExpandableDataRow {
    protected final Bus2 controller;
    protected boolean selected;

    protected TableRow(ExpandableTreeModel model, Bus2 controller) {
        super(model);
        this.controller = controller;
    }

    public Bus2 getController() {
        return controller;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected != null && selected;
    }

    public abstract String getDisplayName(boolean recursive);

    public abstract Object getColumnValue(int columnIndex);

    @Override
    public String getDisplayText(boolean fullyQualified) {
        return getDisplayName(fullyQualified);
    }

    @Override
    public Object getCellValue(int columnIndex) {
        return getColumnValue(columnIndex);
    }
}
