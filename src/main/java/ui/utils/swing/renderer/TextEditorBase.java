/*
 * Pairs the inherited text rendering with a DefaultCellEditor around a text field. Every
 * TableCellEditor method forwards to that one editor, so listeners, editability checks and the
 * edited value all come from it, while the renderer side stays unchanged.
 */
package ui.utils.swing.renderer;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

import ui.dlg.common.table.CellRendererFactory;

/**
 * A text cell that renders like {@link TextCellRenderer} (active row in bold) and edits its value
 * in a text field when the table lets the cell be edited (a double click starts editing).
 */
public class TextEditorBase extends TextCellRenderer implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    private final DefaultCellEditor editor = new DefaultCellEditor(new JTextField());

    public TextEditorBase(CellRendererFactory owner) {
        super(owner);
        // Editing starts only on a double click, so a single click on the cell does not open the
        // text field.
        editor.setClickCountToStart(2);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The field is filled with the text the cell shows (getDisplayText) rather than the raw
        // value, or with an empty string for a null value, and the edited value comes back as that
        // field's text.
        return editor.getTableCellEditorComponent(table, value == null ? "" : getDisplayText(value), isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return editor.getCellEditorValue();
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        return editor.isCellEditable(anEvent);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return editor.shouldSelectCell(anEvent);
    }

    @Override
    public boolean stopCellEditing() {
        return editor.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        editor.cancelCellEditing();
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        editor.addCellEditorListener(l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        editor.removeCellEditorListener(l);
    }
}
