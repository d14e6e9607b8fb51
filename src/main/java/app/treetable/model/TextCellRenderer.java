/*
 * Renders grid cells as text. Strings that NumberUtils judges numeric are shown exactly as given,
 * while other values go through the base renderer and, when formatted, through the renderer's
 * format.
 */
package app.treetable.model;

import java.awt.Component;

import javax.swing.JTable;

import app.treetable.DetailRow;
import ui.utils.NumberUtils;
import ui.utils.swing.tables.grid.render.GridCellRenderer;

/**
 * Simple default text cell renderer.
 *
 */
public class TextCellRenderer extends GridCellRenderer {

    /**
     * @see {@link GridCellRenderer}
     */
    public TextCellRenderer(DetailRow tableReferenced, SpanTableModel rel) {
        super(tableReferenced, rel);
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object string, boolean escaping, boolean importCancelerRemovingTail, int unusedRow, int column) {
        return super.getTableCellRendererComponent(jtable, string, escaping, importCancelerRemovingTail, unusedRow, column);
    }

    @Override
    protected void applyFormattedValue(Object value) {
        String s = getFormat().format(value);
        setText(s);
    }

    @Override
    public void setValue(Object string) {
        // Numeric strings skip the base setValue, so they are never reformatted.
        if (string instanceof String && NumberUtils.isNumeric((String) string)) {
            setText(string.toString());
            return;
        }
        super.setValue(string);
    }
}
