package ui.utils.swing.tables.grid.render;

import java.awt.Component;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ui.utils.swing.tables.grid.GridRow;
import ui.utils.swing.tables.grid.model.GridTableModel;
import ui.utils.swing.tables.grid.spec.proto.HeaderSpec;

/**
 * The cell renderer of a grid row's table: text as it is (leading), numbers right-aligned through
 * {@link #applyFormattedValue(Object)}; the tool tip of a cell is its column's tip from the header.
 */
public class GridCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    protected final GridRow row;
    protected final GridTableModel model;
    private final NumberFormat format = NumberFormat.getNumberInstance();

    public GridCellRenderer(GridRow row, GridTableModel model) {
        this.row = row;
        this.model = model;
        format.setMaximumFractionDigits(3);
    }

    /** The format of number cells (grouping, up to 3 fraction digits). */
    public Format getFormat() {
        return format;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int r, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, r, column);
        HeaderSpec header = model == null ? null : model.getHeaderSpec();
        int col = table == null ? column : table.convertColumnIndexToModel(column);
        String tip = header != null && col >= 0 && col < header.getColumnCount() && header.getColumn(col).hasToolTip()
                ? header.getColumn(col).getToolTip() : null;
        setToolTipText(tip);
        return c;
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setHorizontalAlignment(SwingConstants.RIGHT);
            applyFormattedValue(value);
        } else {
            setHorizontalAlignment(SwingConstants.LEADING);
            super.setValue(value);
        }
    }

    /** Shows a number cell; by default formatted with {@link #getFormat()}. */
    protected void applyFormattedValue(Object value) {
        setText(value == null ? "" : getFormat().format(value));
    }
}
