package ui.dlg.timing.wizard;

import java.util.ArrayList;
import java.util.Collection;

import com.jidesoft.grid.SortableTable;

import ui.data.timing.TimingPath;
import ui.data.timing.sdc.constraints.ConstraintType;

/**
 * The rows of a path table in the order the (sorted) table shows them.
 */
public class SortedPathTableModel {

    private final PathTableModel model;
    private final SortableTable table;

    public SortedPathTableModel(PathTableModel model, SortableTable table) {
        this.model = model;
        this.table = table;
    }

    public ArrayList<ConstraintType> getConstraintTypes() {
        return model.getConstraintTypes();
    }

    public void setPaths(Collection<? extends TimingPath> paths) {
        model.setPaths(paths);
    }

    public int getRowCount() {
        return table == null ? model.getRowCount() : table.getRowCount();
    }

    /** The path of a row as shown. */
    public TimingPath getPathAt(int row) {
        return model.getPathAt(table == null ? row : table.getActualRowAt(row));
    }
}
