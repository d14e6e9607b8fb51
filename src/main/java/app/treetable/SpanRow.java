package app.treetable;

import app.treetable.model.SpanTableModel;
import ui.utils.swing.tables.grid.spec.proto.CellSpec;
import ui.utils.swing.tables.grid.spec.proto.RowSpec;
import ui.utils.table.grid.ExpandableDataRow;

/**
 * One row of a span grid, made from its RowSpec: the cells come from the spec's cell list by
 * column, and a cell that starts a block gives its row and column spans.
 */
public class SpanRow extends ExpandableDataRow<SpanRow>
{
    private final SpanTableModel model;
    private final RowSpec spec;

    public SpanRow(SpanTableModel model, RowSpec spec)
    {
        this.model = model;
        this.spec = spec;
    }

    public RowSpec getSpec()
    {
        return spec;
    }

    public SpanTableModel getModel()
    {
        return model;
    }

    /** The spec of the cell in a column, or null if the row has none there (a covered cell). */
    public CellSpec getCell(int column)
    {
        for (CellSpec cell : spec.getCellList())
            if (cell.getColumn() == column)
                return cell;
        return null;
    }

    public int getRowSpan(int column)
    {
        CellSpec cell = getCell(column);
        return cell == null ? 0 : cell.getRowSpan();
    }

    public int getColumnSpan(int column)
    {
        CellSpec cell = getCell(column);
        return cell == null ? 0 : cell.getColumnSpan();
    }

    @Override
    public String getDisplayText(boolean fullyQualified)
    {
        if (spec.hasName())
            return spec.getName();
        CellSpec first = getCell(0);
        return first != null ? first.getText() : "";
    }

    @Override
    public Object getCellValue(int columnIndex)
    {
        CellSpec cell = getCell(columnIndex);
        return cell == null ? null : cell.getText();
    }

    @Override
    public boolean isCellEditable(int columnIndex)
    {
        CellSpec cell = getCell(columnIndex);
        return cell != null && cell.getEditable();
    }

    @Override
    public boolean isCellSpanning()
    {
        CellSpec first = getCell(0);
        return first != null && first.getColumnSpan() > 1 && spec.getCellCount() == 1;
    }
}
