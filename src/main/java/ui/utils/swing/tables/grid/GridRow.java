package ui.utils.swing.tables.grid;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ui.utils.swing.tables.base.SizedComponent;

import ui.dlg.common.table.SearchablePanel;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;

/**
 * One row of a grid view: a section of the grid's table spec shown by a component, usually a table
 * of the section's rows (with its column header), optionally inside a search panel.
 */
public class GridRow {

	private final SectionSpec spec;
	private JComponent component;
	private JTable table;
	private SearchablePanel searchPanel;

	/** A row that shows a component other than a table (its table is empty). */
	public GridRow(SectionSpec spec, JComponent component) {
		this.spec = spec == null ? SectionSpec.getDefaultInstance() : spec;
		this.component = component;
		this.table = new JTable(0, 0);
	}

	/** A row that shows a table of the section. */
	public GridRow(SectionSpec spec, JTable table, JComponent component) {
		this.spec = spec == null ? SectionSpec.getDefaultInstance() : spec;
		this.table = table;
		this.component = component == null ? table : component;
	}

	public SectionSpec getSpec() {
		return spec;
	}

	/** The component that shows the row. */
	public JComponent getComponent() {
		return component;
	}

	protected void setComponent(JComponent component) {
		this.component = component;
	}

	/** The grid view that shows the row (the view around its component), or null. */
	public SizedComponent getView() {
		return component == null ? null
				: (SizedComponent) SwingUtilities.getAncestorOfClass(SizedComponent.class, component);
	}

	public JTable getTable() {
		return table;
	}

	/** The table's column header, or null (no columns). */
	public Component getHeader() {
		return table.getColumnCount() == 0 ? null : table.getTableHeader();
	}

	/** The search panel around the table, or null. */
	public SearchablePanel getSearchPanel() {
		return searchPanel;
	}

	protected void setSearchPanel(SearchablePanel searchPanel) {
		this.searchPanel = searchPanel;
	}
}
