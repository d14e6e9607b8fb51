package ui.utils.swing.tables.grid.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.utils.swing.tables.grid.GridRow;
import ui.utils.swing.tables.grid.spec.proto.HeaderSpec;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * A table model of the rows of a grid. Either the rows of a section spec (columns from the
 * section's header, rows made by {@link #_init()}), or rows of cells (Object[] per row) under named
 * columns for the plain tables of reports; rows shorter than the columns read as empty cells. The
 * owner is the grid row, view or panel the model belongs to.
 */
public class GridTableModel extends ExpandableTreeModel<ExpandableDataRow> {

    private static final long serialVersionUID = 1L;

    private final Object owner;
    protected final SectionSpec sectionSpec;
    protected HeaderSpec headerSpec;
    private final List<String> columnNames = new ArrayList<String>();

    public GridTableModel(Object owner) {
        this.owner = owner;
        this.sectionSpec = null;
    }

    /** The model of a section of the owner row: its header and the rows {@link #_init()} makes. */
    public GridTableModel(GridRow owner, SectionSpec sectionSpec) {
        this.owner = owner;
        this.sectionSpec = sectionSpec == null ? SectionSpec.getDefaultInstance() : sectionSpec;
        this.headerSpec = this.sectionSpec.getHeader();
        _init();
    }

    /** Makes the rows of the section spec (none by default). */
    protected void _init() {
    }

    /** The grid row that owns the model, or null when a view or panel owns it. */
    public GridRow getOwner() {
        return owner instanceof GridRow ? (GridRow) owner : null;
    }

    public SectionSpec getSectionSpec() {
        return sectionSpec;
    }

    /** The header of the section (column names and tips), or null for a model of plain rows. */
    public HeaderSpec getHeaderSpec() {
        return headerSpec;
    }

    public void setColumnNames(List<String> names) {
        columnNames.clear();
        columnNames.addAll(names);
        fireTableStructureChanged();
    }

    public void addRow(Object... cells) {
        addRow(new CellsRow(cells == null ? new Object[0] : cells.clone()));
    }

    /** The row at a visible index, or null. */
    public ExpandableDataRow getDataRow(int index) {
        return getTypedRow(index);
    }

    public List<Object> getRow(int row) {
        ExpandableDataRow r = getDataRow(row);
        if (r instanceof CellsRow) {
            return Arrays.asList(((CellsRow) r).cells);
        }
        List<Object> cells = new ArrayList<Object>();
        for (int c = 0; c < getColumnCount(); c++) {
            cells.add(r == null ? null : r.getCellValue(c));
        }
        return cells;
    }

    @Override
    public int getColumnCount() {
        return headerSpec != null ? headerSpec.getColumnCount() : columnNames.size();
    }

    @Override
    public String getColumnName(int column) {
        if (headerSpec != null) {
            return column < headerSpec.getColumnCount() ? headerSpec.getColumn(column).getName() : "";
        }
        return column < columnNames.size() ? columnNames.get(column) : "";
    }

    /** A row of plain cells. */
    private static final class CellsRow extends ExpandableDataRow<CellsRow> {
        private final Object[] cells;

        CellsRow(Object[] cells) {
            this.cells = cells;
        }

        @Override
        public String getDisplayText(boolean fullyQualified) {
            return cells.length == 0 || cells[0] == null ? "" : cells[0].toString();
        }

        @Override
        public Object getCellValue(int columnIndex) {
            return columnIndex < cells.length ? cells[columnIndex] : null;
        }

        @Override
        public boolean isCellEditable(int columnIndex) {
            return false;
        }
    }
}
