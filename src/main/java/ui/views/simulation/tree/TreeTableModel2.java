/*
 * Table model for a simulation tree, fed by a protobuf tree message that supplies the top-level
 * nodes, column names, title and vertical offset. init turns each child of the message's root into
 * a TreeNodeRow, which builds its own subtree, so the root itself never appears as a row.
 */
package ui.views.simulation.tree;

import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.ArrayList;

import ui.utils.table.grid.ExpandableTreeModel;
import ui.views.waveform.executive.protobuf.WVTree;

public class TreeTableModel2 extends ExpandableTreeModel implements ColumnDraggableSupport {

	/**
	 * May be null. The accessors below then give 0 columns, an empty name and a zero offset, and
	 * init adds nothing.
	 */
	private WVTree.WVTreeMessage treeMessage;
	private SimulationTreeTable treeView;

	public TreeTableModel2(ArrayList<TreeNodeRow> rows_a, SimulationTreeTable treeView_a, WVTree.WVTreeMessage treeMessage_a) {
		super(rows_a);
		treeView = treeView_a;
		treeMessage = treeMessage_a;
	}

	public void init() {
		if (treeMessage == null) {
			return;
		}
		for (WVTree.WVTreeNode node : treeMessage.getNode().getNodesList()) {
			addRow(new TreeNodeRow(this, node));
		}
	}

	protected void setTreeMessage(WVTree.WVTreeMessage treeMessage_a) {
		// The rows are cleared before init so that the new message's rows replace the old ones
		// instead of being added to them.
		treeMessage = treeMessage_a;
		clear();
		init();
	}

	public int getYOffset() {
		return treeMessage == null ? 0 : treeMessage.getYOffset();
	}

	public boolean isColumnDraggable(int column) {
		// Column 0 stays fixed; every other column can be dragged.
		return column != 0;
	}

	public int getColumnCount() {
		return treeMessage == null ? 0 : treeMessage.getColumnNameCount();
	}

	public String getColumnName(int column) {
		return treeMessage == null ? "" : treeMessage.getColumnName(column);
	}

	public Class<?> getColumnClass(int column_a) {
		// Every column reports ColumnValue, the type that TreeNodeRow.getCellValue returns.
		return TreeNodeRow.ColumnValue.class;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public String getTitle() {
		String title = "No Title";
		if (treeMessage.hasTitle()) {
			title = treeMessage.getTitle();
		}
		return title == null ? "No Title" : title;
	}

	public SimulationTreeTable getOwner() {
		return treeView;
	}
}
