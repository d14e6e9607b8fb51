package ui.data.simulation;

import ui.views.simulation.model.SimulationRecord;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * A scope (a level of the design hierarchy under simulation) shown in the scopes tree.
 */
public class SimulationScope extends SimulationTreeItem {

    public SimulationScope(SimulationRecord record, WVTree.WVTreeNode node) {
        super(record, node);
    }

    @Override
    public String getTypeName() {
        return "Scope";
    }
}
