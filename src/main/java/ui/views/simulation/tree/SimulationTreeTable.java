package ui.views.simulation.tree;

import com.jidesoft.grid.TreeTable;

import ui.views.simulation.model.SimulationRecord;

/**
 * The tree table of a simulation window (scopes, objects): the rows of the tree the simulator
 * sends, for one simulation.
 */
public class SimulationTreeTable extends TreeTable {

    private SimulationRecord record;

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

    /** Shows a tree the simulator sent. */
    public void setTree(TreeTableModel2 model) {
        model.init();
        setModel(model);
    }
}
