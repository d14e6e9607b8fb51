package ui.views.simulation.scopes;

import java.util.ArrayList;

import ui.views.simulation.tree.SimulationTreeTable;
import ui.views.simulation.tree.TreeNodeRow;
import ui.views.simulation.tree.TreeTableModel2;
import ui.views.waveform.executive.protobuf.WVTree;

/**
 * The model of the scopes tree: its rows stand for scopes (their objects are SimulationScopes).
 */
public class ScopeTreeTableModel extends TreeTableModel2 {

    public ScopeTreeTableModel(ArrayList<TreeNodeRow> rows, SimulationTreeTable treeView, WVTree.WVTreeMessage treeMessage) {
        super(rows, treeView, treeMessage);
    }
}
