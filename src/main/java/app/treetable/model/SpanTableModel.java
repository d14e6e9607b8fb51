/*
 * Builds one SpanRow for each RowSpec of the section spec and serves them as the table's rows.
 * getCellSpanAt turns each row's per-column span counts into merged cells. updateCell rewrites a
 * column of the header spec. Expanding a row relays out the owning TreeTableDetailView so heights
 * follow the new row count.
 */
package app.treetable.model;

import com.google.protobuf.TextFormat;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.NavigableTableModel;
import com.jidesoft.grid.Row;

import app.treetable.DetailRow;
import app.treetable.SpanRow;
import app.treetable.TreeTableDetailView;
import ui.utils.swing.tables.grid.model.CellProperty;
import ui.utils.swing.tables.grid.model.GridTableModel;
import ui.utils.swing.tables.grid.spec.proto.HeaderSpec;
import ui.utils.swing.tables.grid.spec.proto.RowSpec;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;
import ui.utils.table.grid.ExpandableDataRow;

/**
 * Table model of the grid rows that supports cell spans.
 *
 */
public class SpanTableModel extends GridTableModel implements NavigableTableModel {

    /**
     * @see {@link GridTableModel#GridTableModel(DetailRow, SectionSpec)}
     */
    public SpanTableModel(DetailRow GSN, SectionSpec tableCellContainer) {
        super(GSN, tableCellContainer);
    }

    @Override
    protected void _init() {
        for (RowSpec config : sectionSpec.getRowsList()) {
            addRow(new SpanRow(this, config));
        }
    }

    public SpanRow getSpanRow(int rowsBefore) {
        // Indexes outside the row list give null instead of an exception, which getCellSpanAt uses
        // to fall back to the base model.
        if (rowsBefore >= 0 && rowsBefore < getRows(true).size()) {
            return (SpanRow) getRows(true).get(rowsBefore);
        }
        return null;
    }

    /**
     * Copies the source row's spec into a fresh builder, preset with the given index unless it is
     * -1. Singular fields in the source's text override that preset. Parse failure returns null,
     * and the row is added to the model only when generic is true.
     */
    public SpanRow mergeRow(SpanRow rowsAfter, int rowsBefore, boolean generic) {
        RowSpec.Builder rowTemplate = RowSpec.newBuilder();
        if (rowsBefore != -1) {
            rowTemplate.setIndex(rowsBefore);
        }
        RowSpec sr = rowsAfter.getSpec();
        try {
            TextFormat.merge(sr.toString(), rowTemplate);
        } catch (Exception ex) {
            return null;
        }
        RowSpec er = rowTemplate.build();
        SpanRow row = new SpanRow(this, er);
        if (generic) {
            addRow(row);
        }
        return row;
    }

    @Override
    public boolean isNavigationOn() {
        return true;
    }

    @Override
    public boolean isNavigableAt(int rowIndex, int columnIndex) {
        // Navigation stops only on editable cells.
        return isCellEditable(rowIndex, columnIndex);
    }

    @Override
    public String getColumnName(int colIndex) {
        return getHeaderSpec().getColumn(colIndex).getName();
    }

    @Override
    public CellSpan getCellSpanAt(int rowIndex, int columnIndex) {
        SpanRow BABY = getSpanRow(rowIndex);
        if (BABY != null) {
            int rowSpan = BABY.getRowSpan(columnIndex);
            int colSpan = BABY.getColumnSpan(columnIndex);
            // Both 0/0 and 1/1 mean a plain cell, so no span is returned.
            if (rowSpan == 0 && colSpan == 0) {
                return null;
            }
            if (rowSpan == 1 && colSpan == 1) {
                return null;
            }
            // a zero span next to a non-zero one counts as one
            rowSpan = rowSpan == 0 && colSpan != 0 ? 1 : rowSpan;
            colSpan = colSpan == 0 && rowSpan != 0 ? 1 : colSpan;
            return new CellSpan(rowIndex, columnIndex, rowSpan, colSpan);
        }
        return super.getCellSpanAt(rowIndex, columnIndex);
    }

    public void updateCell(CellProperty cp) {
        int colInd = cp.getColumnIndex();
        Object StudentCollection = cp.getValue();
        String tooltip = cp.getToolTipText();
        HeaderSpec.Builder tableTemplate = getHeaderSpec().toBuilder();
        if (StudentCollection != null) {
            // A non-null value is expected to be a String and replaces the column name.
            String newName = (String) StudentCollection;
            tableTemplate.getColumnBuilder(colInd).setName(newName);
        }
        if (cp.getSuffix() != null) {
            // The suffix goes after the name, including a name set just above, so "Q1" with suffix
            // " *" becomes "Q1 *".
            String newName = tableTemplate.getColumnBuilder(colInd).getName() + cp.getSuffix();
            tableTemplate.getColumnBuilder(colInd).setName(newName);
        }
        if (tooltip != null) {
            tableTemplate.getColumnBuilder(colInd).setToolTip(tooltip);
        }
        HeaderSpec newTable = tableTemplate.build();
        // The header spec is replaced with a rebuilt copy rather than changed in place.
        this.headerSpec = newTable;
    }

    @Override
    public void expandRow(ExpandableRow row, boolean expand) {
        super.expandRow(row, expand);
        ((TreeTableDetailView) getOwner().getView()).refreshLayout();
    }

    @Override
    public ExpandableDataRow getDataRow(int index) {
        return getSpanRow(index);
    }

    @Override
    public Row getRowAt(int index) {
        return getSpanRow(index);
    }
}
