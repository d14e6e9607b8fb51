/*
 * Tree table presenting a MarginTableModel for an AnalysisPanel, with an overlay over the scroll
 * pane that shows a message when there are no rows. Construction builds the model, expands every
 * node, disables sorting and auto-sizes columns. reset rebuilds a fresh model from the owner's
 * current state, switches the overlay, and reports the calibrated and has-rows state back to the
 * owner. The context menu offers spreadsheet export, and the Name column cannot be dragged.
 */
package ui.views.calibration;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.common.table.ExpandableTreeTable;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.table.ComponentFactory;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;

public class TreeTablePanel extends ExpandableTreeTable implements ColumnDraggableSupport {
	protected AnalysisPanel owner;
	protected MarginTableModel model2;
	protected boolean treeMode;
	protected ComponentFactory overlay;

	
	public TreeTablePanel(AnalysisPanel parent) {
		this(parent, true);
	}
	
	public TreeTablePanel(AnalysisPanel parent, boolean tree) {
		super(null, PAResourceItoN.MemSelectableTreeTablePanel_TREE_TABLE);
		String name = "Tree Table";
		treeMode = tree;
		owner = parent;
		_init();
	}

	protected void createModel() {
		// A fresh model fills itself from the owner during construction, so this reflects the
		// owner's state at the moment of the call.
		model2 = new MarginTableModel(new ArrayList<>(), owner, treeMode);
	}

	private void _init() {
		createModel();
		this.setTreeModel(model2);
		table.expandAll();

		table.setSortable(false);
		// Mode 4 is JTable.AUTO_RESIZE_ALL_COLUMNS.
		this.table.setAutoResizeMode(4);
		TableUtils2.autoResizeColumns(table);

		// The overlay covers the scroll pane and starts hidden until reset decides.
		overlay = new ComponentFactory(scrollPane, false);
		this.add(overlay);
	}
	
	public void reset() {
		// A new model is needed because rows are only built at model construction. The header is
		// repainted since column names change between ps and taps.
		clearTable();
		createModel();
		this.setTreeModel(model2);
		this.expandAll();
		TableUtils2.autoResizeColumns(table);
		table.getTableHeader().repaint();

		if (model2.getRowCount() > 0) {
			overlay.setOverlayVisible(false);
		}
		else {
			updateOverlayMessage();
			overlay.setOverlayVisible(true);
		}
		// The table is enabled only while the owner's calibration box is checked, and the owner is
		// told whether any rows exist.
		setTableEnabled(owner.isCalibrated());
		owner.setHasRows(model2.getRowCount() > 0);
	}

	private void updateOverlayMessage() {
		// Uses the model's pattern warning when present, else a fixed message.
		String msg = owner.getCalibrationText();
		if (!StringUtils3.hasText(msg)) {
			msg = "Cannot read calibration pattern margin data";
		}
		overlay.setOverlayText(msg);
	}

	@Override
	protected SortableTable createTable() {
		table = new TreeTable2(this.getResource()) {
			@Override
			public TableCellRenderer createColumnRenderer(final int column) {
				// Every column gets the same renderer bound to this panel.
				return new CellRendererFactory.CellRenderer(TreeTablePanel.this);
			}

			@Override
			public void onFilterChanged(PropertyChangeEvent e) {
				QuickTableFilterField filterField = this.getFilterField();
				assert filterField != null && filterField.getTextField() != null;
				// Non-empty filter text expands the whole tree, so matching rows under collapsed
				// parents are shown.
				if (StringUtils3.hasText(filterField.getTextField().getText())) {
					this.expandAll();
				}
			}
		};
		return table;
	}

	@Override
	protected void showContextMenu(final MouseEvent e) {
		JPopupMenu popupMenu = new ResourcePopupMenu();
		String label = "Export to Spreadsheet...";
		// The export dialog is parented on the owner's main window and exports this table.
		popupMenu.add(new ResourceMenuItem(TableUtils2.createExportAction((Component) owner.getContext().getMainWindow(), (SortableTable) table), PAResourceItoN.MemSelectableTreeTablePanel_EXPORT_TO_SPREADSHEET));
		SwingUtils.showPopupMenu(popupMenu, e);
	}

	@Override
	public SelectableObject getNode(int row) {
		return null;
	}

	@Override
	public boolean isColumnDraggable(int column) {
		// Column 0, the Name column, stays fixed in place.
		return column != 0;
	}

	@Override
	protected void customizePopupMenu(JPopupMenu popupMenu) {
	}

	@Override
	public Icon getNodeIcon(SelectableObject node) {
		return null;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		clearTable();
		owner = null;
	}
}
