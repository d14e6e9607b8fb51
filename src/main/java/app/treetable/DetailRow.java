package app.treetable;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import ui.UiContext;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.pdm.data.model.RowCells;
import ui.pdm.report.treetable.DetailTable;
import ui.utils.swing.tables.grid.GridRow;
import ui.utils.swing.tables.grid.spec.proto.CellSpec;
import ui.utils.swing.tables.grid.spec.proto.ColumnSpec;
import ui.utils.swing.tables.grid.spec.proto.RowSpec;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;

/**
 * A grid row of a report table: the section's rows in a table (columns from the section header,
 * cells at their column; cells the view does not accept stay blank), inside a search panel. Cells
 * the spec marks editable can be edited; the edits are kept (latest value per cell) until they are
 * collected for the engine, and cell values from the engine replace the shown ones.
 */
public class DetailRow extends GridRow {

	private final TreeTableDetailView view;
	private final UiContext context;
	private final DefaultTableModel model;
	private final boolean[][] editable;
	private final Map<String, CellSpec> edits = new LinkedHashMap<>();
	private boolean applying;

	public DetailRow(TreeTableDetailView view, UiContext context, SectionSpec spec, boolean useTable,
			HResource resource) {
		super(spec, createTable(spec), null);
		this.view = view;
		this.context = context;
		this.model = ((SectionTable) getTable()).source;
		int rows = spec.getRowsCount();
		int columns = spec.getHeader().getColumnCount();
		editable = new boolean[rows][columns];
		((SectionTable) getTable()).editable = editable;
		for (int r = 0; r < rows; r++) {
			for (CellSpec cell : spec.getRows(r).getCellList()) {
				if (cell.getColumn() < 0 || cell.getColumn() >= columns) {
					continue;
				}
				boolean accepted = view == null || view.acceptCell(cell.getText(), cell, null, null);
				model.setValueAt(accepted ? cell.getText() : "", r, cell.getColumn());
				editable[r][cell.getColumn()] = accepted && cell.getEditable();
			}
		}
		model.addTableModelListener(e -> {
			if (applying || e.getFirstRow() < 0 || e.getColumn() < 0) {
				return;
			}
			for (int r = e.getFirstRow(); r <= Math.min(e.getLastRow(), model.getRowCount() - 1); r++) {
				Object value = model.getValueAt(r, e.getColumn());
				edits.put(r + ":" + e.getColumn(), CellSpec.newBuilder().setRow(r).setColumn(e.getColumn())
						.setText(value == null ? "" : value.toString()).setEditable(true).build());
			}
		});
		if (useTable) {
			SearchablePanel search = new SearchablePanel(resource) {
			};
			search.add(new JScrollPane(getTable()), BorderLayout.CENTER);
			setSearchPanel(search);
			setComponent(search);
		}
	}

	/** The table of a section, with the plain model of the section's cells. */
	private static final class SectionTable extends DetailTable {
		private final DefaultTableModel source;
		private final SectionSpec spec;
		private boolean[][] editable;

		SectionTable(DefaultTableModel source, SectionSpec spec) {
			super(source);
			this.source = source;
			this.spec = spec;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			int r = convertRowIndexToModel(row);
			int c = convertColumnIndexToModel(column);
			if (editable != null) {
				return r >= 0 && r < editable.length && c >= 0 && c < editable[r].length && editable[r][c];
			}
			return isEditableCell(spec, r, c);
		}
	}

	private static DetailTable createTable(SectionSpec spec) {
		Object[] names = new Object[spec.getHeader().getColumnCount()];
		for (int i = 0; i < names.length; i++) {
			ColumnSpec c = spec.getHeader().getColumn(i);
			names[i] = c.getName();
		}
		DefaultTableModel model = new DefaultTableModel(names, spec.getRowsCount());
		return new SectionTable(model, spec);
	}

	private static boolean isEditableCell(SectionSpec spec, int row, int column) {
		if (row < 0 || row >= spec.getRowsCount()) {
			return false;
		}
		RowSpec r = spec.getRows(row);
		for (CellSpec c : r.getCellList()) {
			if (c.getColumn() == column) {
				return c.getEditable();
			}
		}
		return false;
	}

	public TreeTableDetailView getView() {
		return view;
	}

	public UiContext getContext() {
		return context;
	}

	/** Whether a cell may be edited (the spec says so and the view accepted it). */
	public boolean isEditable(int row, int column) {
		return row >= 0 && row < editable.length && column >= 0 && column < editable[row].length
				&& editable[row][column];
	}

	/** The edited cells of this row's section (its id), latest value per cell; the edits are kept. */
	public RowCells getCells() {
		RowCells.Builder cells = RowCells.newBuilder().setRowId(getSpec().getId());
		cells.addAllCells(edits.values());
		return cells.build();
	}

	/** Forgets the edits (after they were sent). */
	public void clearEdits() {
		edits.clear();
	}

	/** Shows cell values from the engine (cells outside the table are ignored); they are not edits. */
	public void applyCells(RowCells cells) {
		applying = true;
		try {
			for (CellSpec c : cells.getCellsList()) {
				if (c.getRow() >= 0 && c.getRow() < model.getRowCount() && c.getColumn() >= 0
						&& c.getColumn() < model.getColumnCount()) {
					model.setValueAt(c.getText(), c.getRow(), c.getColumn());
					edits.remove(c.getRow() + ":" + c.getColumn());
				}
			}
		} finally {
			applying = false;
		}
		if (view != null) {
			view.onRowsChanged();
		}
	}
}
