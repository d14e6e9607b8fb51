/*
 * Shows one protobuf GenericTable as a sortable profile table, reading headers, rows and cell
 * values from the message on every model call, so the table always reflects the genericTable it
 * was built with. The first header's object type decides two things: whether column 0 gets a
 * selectable cell renderer, and how getObjectAt turns a row's first cell into a selectable device,
 * AIE tile source, NoC port or memory. Renderers and column classes are chosen per header type.
 * refresh ignores its iterator and only tells listeners that the data changed.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.core.model.selection.SelectableDevice;
import ui.core.model.selection.SelectableMemory;
import ui.core.model.selection.SelectableNocPort;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile.GenericHeader;
import ui.data.vitis.protobuf.Profile.GenericTable;
import ui.data.vitis.protobuf.Profile.GenericValue;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.data.vitis.protobuf.VitisObject.VitisObjectType;
import ui.dlg.common.table.CellRenderer;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;

public class GenericTablePanel extends ProfileTableView {

	private GenericTableModel tableModel;
	private GenericTable genericTable;
	/**
	 * Stays UNKNOWN_OBJECT when the table has no headers; column 0 then gets no selectable
	 * renderer and getObjectAt returns null for every row.
	 */
	private VitisObjectType objectType = VitisObjectType.UNKNOWN_OBJECT;

	GenericTablePanel(ProfileSummary summary, GenericTable genericTable) {
		super(summary, (HResource) null);
		this.genericTable = genericTable;

		tableModel = new GenericTableModel();
		// Only the first header's object type counts. The guard skips getHeaders(0) when the
		// header list is empty.
		if (this.genericTable.getHeadersCount() > 0) {
			objectType = this.genericTable.getHeaders(0).getObjectType();
		}

		// The model and objectType are both set before the table is initialized.
		setModel(tableModel);
		initTable();
	}

	@Override
	public String getName() {
		return genericTable != null ? genericTable.getTitle() : "";
	}

	@Override
	public ReportMetric getTableType() {
		return ReportMetric.GENERIC;
	}

	@Override
	protected AbstractTableModel getTableModel() {
		return tableModel;
	}

	@Override
	protected ResourceTable createTable() {
		profileTable = new ProfileSortableTable(getResource()) {
			@Override
			public TableCellRenderer getColumnRenderer(int col) {
				GenericHeader header = genericTable.getHeaders(col);
				TableCellRenderer renderer;
				switch (header.getType()) {
					case TYPE_FLOAT:
						// Float columns honour the panel's significant-digit setting, while int
						// columns use the default numeric renderer.
						renderer = new BaseCellRenderer(false, getSignificantDigits());
						break;
					case TYPE_INT:
						renderer = new BaseCellRenderer();
						break;
					// The default label sits on the string case, so TYPE_BOOL and any other header
					// type share the string branch.
					default:
					case TYPE_STRING:
						// Only column 0 of a table with a known object type gets the panel-bound
						// CellRenderer, and every row in it counts as selectable.
						if (col == 0 && objectType != VitisObjectType.UNKNOWN_OBJECT) {
							renderer = new CellRenderer(GenericTablePanel.this) {
								@Override
								protected boolean isSelectable(int row) {
									return true;
								}
							};
						} else
							renderer = super.getColumnRenderer(col);
						break;
				}
				return renderer;
			}

			@Override
			protected ReportMetric getTableType() {
				return GenericTablePanel.this.getTableType();
			}
		};
		return profileTable;
	}

	@Override
	public void refresh(Iterator i) {
		// The iterator is not used; rows are read live from genericTable, so a change notification
		// is enough.
		tableModel.reload(i);
	}

	@Override
	public SelectableObject getObjectAt(int row) {
		// With no headers there is no first column to turn into an object.
		if (tableModel.getColumnCount() < 1)
			return null;
		Object value = tableModel.getValueAt(row, 0);
		if (value == null)
			return null;
		String valueStr = value.toString();
		// The first-column text is the object's name or source string, wrapped in the selectable
		// type that matches the first header's object type. Types not listed yield null.
		switch (objectType) {
			case DEVICE:
				return new SelectableDevice(Device.newBuilder().setName(valueStr).build());
			case AIE_TILE:
				return AieCounterUtils.parseSource(valueStr);
			case NOC_PORT:
				return new SelectableNocPort(valueStr);
			case GLOBAL_MEMORY:
			case MEMORY_ELEMENT:
				return new SelectableMemory(valueStr);
			default:
				return null;
		}
	}

	@Override
	protected SortableTable createSortableTable() {
		return createTable();
	}

	/**
	 * Leaves the popup menu unchanged, so no extra entries are added.
	 */
	@Override
	protected void populatePopupMenu(JPopupMenu popupMenu) {
	}

	private class GenericTableModel extends AbstractTableModel implements ToolTipSupport {
		public void reload(Iterator i) {
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			// Each entry of the message is one row.
			return genericTable.getEntriesList().size();
		}

		@Override
		public int getColumnCount() {
			// The column count equals the header count, so every header lookup by column index
			// stays in range.
			return genericTable.getHeadersCount();
		}

		@Override
		public Class<?> getColumnClass(int col) {
			GenericHeader header = genericTable.getHeaders(col);
			Class<?> columnClass = String.class;
			switch (header.getType()) {
				case TYPE_BOOL:
					columnClass = Boolean.class;
					break;
				case TYPE_FLOAT:
					columnClass = Float.class;
					break;
				case TYPE_INT:
					columnClass = Integer.class;
					break;
				case TYPE_STRING:
				default:
					columnClass = String.class;
					break;
			}
			return columnClass;
		}

		@Override
		public String getColumnName(int col) {
			GenericHeader header = genericTable.getHeaders(col);
			return header.getTitle();
		}

		@Override
		public Object getValueAt(int row, int col) {
			// Cell (row, col) is value col of entry row, so each entry needs at least as many
			// values as there are headers.
			GenericValue value = genericTable.getEntries(row).getValues(col);
			Object rval = "";
			// A value whose oneof is unset falls to default and is shown as an empty string.
			switch (value.getValueOneofCase()) {
				case VALUE_BOOL:
					rval = value.getValueBool();
					break;
				case VALUE_FLOAT:
					rval = value.getValueFloat();
					break;
				case VALUE_INT:
					rval = value.getValueInt();
					break;
				case VALUE_STRING:
					rval = value.getValueString();
					break;
				default:
					break;
			}
			return rval;
		}

		@Override
		public String getToolTipText(int col) {
			// Each column's tooltip is the tooltip text of its header.
			return genericTable.getHeaders(col).getTooltip();
		}
	}
}
