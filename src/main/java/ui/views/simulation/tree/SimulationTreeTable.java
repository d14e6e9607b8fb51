package ui.views.simulation.tree;

import com.jidesoft.grid.TreeTable;

import ui.views.simulation.model.SimulationRecord;

/**
 * The tree table of a simulation window (scopes, objects): the rows of the tree the simulator
 * sends, for one simulation.
 */
public class SimulationTreeTable extends TreeTable implements ui.dialog.CellTypeSource {

    private SimulationRecord record;
    private final com.jidesoft.grid.QuickTableFilterField filterField = new com.jidesoft.grid.QuickTableFilterField();
    private int matchCount;

    public SimulationTreeTable(SimulationRecord record) {
        this.record = record;
    }

    /** The simulation the tree belongs to. */
    public SimulationRecord getRecord() {
        return record;
    }

    public void setRecord(SimulationRecord record) {
        this.record = record;
    }

    /** The model of a tree the simulator sent (a scopes tree makes scope rows). */
    public TreeTableModel2 createModel(ui.views.waveform.executive.protobuf.WVTree.WVTreeMessage message) {
        return new TreeTableModel2(new java.util.ArrayList<>(), this, message);
    }

    // ---- search: the rows whose name holds the search text; the first one is selected ----

    @Override
    public void setFilterVisible(boolean visible) {
        if (!visible) {
            matchCount = 0;
        }
    }

    @Override
    public int getMatchCount() {
        return matchCount;
    }

    @Override
    public void filterChanged(java.beans.PropertyChangeEvent event) {
        String text = filterField.getSearchText() == null ? "" : filterField.getSearchText().toLowerCase();
        matchCount = 0;
        if (text.isEmpty()) {
            return;
        }
        int first = -1;
        for (int row = 0; row < getRowCount(); row++) {
            Object value = getRowAt(row);
            if (value != null && value.toString().toLowerCase().contains(text)) {
                matchCount++;
                if (first < 0) {
                    first = row;
                }
            }
        }
        if (first >= 0) {
            getSelectionModel().setSelectionInterval(first, first);
        }
    }

    @Override
    public com.jidesoft.grid.QuickFilterField getFilterField() {
        return filterField;
    }

    /** Shows a tree the simulator sent. */
    public void setTree(TreeTableModel2 model) {
        model.init();
        treeModel = model;
        setModel(model);
    }

    private TreeTableModel2 treeModel;

    /** The model of the tree shown (setModel wraps it for sorting), or null before the first tree. */
    public TreeTableModel2 getTreeModel() {
        return treeModel;
    }
}
