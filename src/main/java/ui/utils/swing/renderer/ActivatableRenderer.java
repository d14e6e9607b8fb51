package ui.utils.swing.renderer;

import java.awt.Font;

import javax.swing.JTable;

import com.jidesoft.grid.StyledTableCellRenderer;

/**
 * A table cell renderer that shows the active row (the active run, the active configuration...) in
 * bold. The owner is the panel the renderer serves; subclasses tell which row is active through
 * {@link #isActivePartitionRow(int)} (a model row index).
 */
public class ActivatableRenderer extends StyledTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final Object owner;

    public ActivatableRenderer(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    /** Whether the model row is the active one; none by default. */
    protected boolean isActivePartitionRow(int rowModelIndex) {
        return false;
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        int modelRow = row;
        if (table != null && row >= 0 && row < table.getRowCount()) modelRow = table.convertRowIndexToModel(row);
        Font f = getFont();
        if (f != null) setFont(f.deriveFont(isActivePartitionRow(modelRow) ? Font.BOLD : Font.PLAIN));
    }
}
