/*
 * Wraps one node of a protobuf tree message as an expandable grid row and builds the rows beneath
 * it. Each constructor adds a child row for every child node, and those rows do the same, so one
 * call builds a whole subtree inside the shared model. Cell values come from the node's column
 * strings wrapped in ColumnValue. getData turns the row into a scope or a plain tree item for the
 * owning record.
 */
package ui.views.simulation.tree;

import java.util.List;

import ui.data.SelectableObject;
import ui.data.simulation.SimulationScope;
import ui.data.simulation.SimulationTreeItem;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ExpandableDataRow;
import ui.views.simulation.model.SimulationRecord;
import ui.views.simulation.scopes.ScopeTreeTableModel;
import ui.views.waveform.executive.protobuf.WVTree;

public class TreeNodeRow extends ExpandableDataRow {

	public WVTree.WVTreeNode node;

	public TreeNodeRow(TreeTableModel2 treeModel, WVTree.WVTreeNode node_a) {
		super(treeModel);
		node = node_a;
		// Expansion is read from the node before any child rows are added.
		setExpanded(node.getIsExpanded());
		_init();
	}

	private void _init() {
		List<WVTree.WVTreeNode> nodes = node.getNodesList();
		for (WVTree.WVTreeNode node : nodes) {
			// Each child row is added under this row, and its constructor recurses into that
			// child's own children.
			treeModel.addRow(this, new TreeNodeRow((TreeTableModel2) treeModel, node));
		}
		// if an expandable node has no nodes underneath we add an EmptyRow object
		if (nodes.size() == 0
				&& node.getIsExpandable()) {
			treeModel.addRow(this, new EmptyRow());
		}
	}

	protected SimulationTreeTable getTreeView() {
		return ((TreeTableModel2) treeModel).getOwner();
	}

	protected SimulationRecord getTreeTable() {
		return getTreeView().getRecord();
	}

	/**
	 * Returns 0 when the node carries no active flag.
	 */
	public int getActiveFlag() {
		if (node.hasActiveflag()) {
			return node.getActiveflag();
		}
		return 0;
	}

	@Override
	public String getDisplayText(boolean rich) {
		// Uses the formatted ID of the inner node when it has one. Otherwise it falls back to
		// toString, which gives the first column value or the inner node's class name.
		if (node != null && node.getNode() != null
				&& node.getNode().hasID()) {
			return StringUtils3.formatId(node.getNode().getID());
		}
		else {
			return toString();
		}
	}

	@Override
	public Object getCellValue(int column) {
		// Returns null when the node has no column values; otherwise column must be a valid index
		// into them.
		return node.getColumnValuesCount() == 0 ? null : new ColumnValue(node.getColumnValues(column));
	}

	@Override
	public SelectableObject getData() {
		SimulationRecord simRecord = getTreeTable();
		// A disposed record yields null. Otherwise a new wrapper is built on each call: a scope
		// for a scope tree model and a generic tree item for any other model.
		if (simRecord.disposed) {
			return null;
		}
		if (getTreeTableModel() instanceof ScopeTreeTableModel) {
			return new SimulationScope(simRecord, node);
		}
		else {
			return new SimulationTreeItem(simRecord, node);
		}
	}

	@Override
	public String toString() {
		if (node.getColumnValuesCount() == 0) {
			return node.getNode().getClass().getName();
		}
		else {
			return node.getColumnValues(0);
		}
	}

	@SuppressWarnings("hiding")
	public class EmptyRow extends ExpandableDataRow {

		@Override
		public String getDisplayText(boolean rich) {
			return "";
		}

		@Override
		public Object getCellValue(int column) {
			return "";
		}
	}

	public class ColumnValue implements Comparable {

		private String value;

		private ColumnValue(String value_a) {
			value = value_a;
		}

		public int compareValues(ColumnValue o) {
			return 0;
		}

		@Override
		public String toString() {
			return value;
		}

		public int compareTo(Object o) {
			return compareValues((ColumnValue) o);
		}
	}
}
