package ui.utils.table.grid.renderers.wrappers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer that wraps another renderer. It paints what the inner renderer returns; subclasses
 * override getTableCellRendererComponent, call super and then decorate
 * {@link #getInnerComponent()} (colour, enabled state...).
 */
public class DecoratedCellRenderer implements TableCellRenderer {

    private final TableCellRenderer m_inner;
    private Component m_innerComponent;

    public DecoratedCellRenderer(TableCellRenderer inner) {
        m_inner = inner;
    }

    /** The component the inner renderer returned for the cell painted last. */
    public Component getInnerComponent() {
        return m_innerComponent;
    }

    public TableCellRenderer getInnerRenderer() {
        return m_inner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        m_innerComponent = m_inner.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The inner renderer may be shared: start each cell enabled, so a greyed cell does not
        // leave the next one greyed.
        m_innerComponent.setEnabled(table == null || table.isEnabled());
        return m_innerComponent;
    }
}
