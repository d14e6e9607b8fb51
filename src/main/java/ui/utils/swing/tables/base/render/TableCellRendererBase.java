package ui.utils.swing.tables.base.render;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ui.utils.swing.tables.base.TableViewBase;
import ui.utils.swing.tables.base.model.TableModelBase;

/**
 * The cell renderer of a table view: text as it is, numbers right-aligned with the view's number
 * format (up to 3 fraction digits, grouping).
 */
public class TableCellRendererBase extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    protected final TableViewBase view;
    protected final TableModelBase model;
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();

    public TableCellRendererBase(TableViewBase view, TableModelBase model) {
        this.view = view;
        this.model = model;
        numberFormat.setMaximumFractionDigits(3);
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    @Override
    public void setValue(Object value) {
        if (value instanceof Number) {
            formatNumber(value);
        } else {
            setHorizontalAlignment(SwingConstants.LEADING);
            super.setValue(value);
        }
    }

    /** Shows a number (right-aligned). */
    protected void formatNumber(Object value) {
        setHorizontalAlignment(SwingConstants.RIGHT);
        setText(numberFormat.format(value));
    }
}
