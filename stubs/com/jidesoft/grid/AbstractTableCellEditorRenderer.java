// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): one component class that both renders and edits
// a cell: subclasses create the component and configure it for a cell.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractTableCellEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
{
    private Object _editorValue;
    private Component _rendererComponent;

    /** The component made for the cell painted last, or null after resetRendererComponent. */
    public Component getRendererComponent()
    {
        return _rendererComponent;
    }

    /** Drops the component of the cell painted last; the next cell gets a new one. */
    public void resetRendererComponent()
    {
        _rendererComponent = null;
    }

    /** A new component for the cell. */
    public abstract Component createTableCellEditorRendererComponent(JTable table, int row, int column);

    /** Puts the value and the selection colors on the component. */
    public void configureTableCellEditorRendererComponent(JTable table, Component component, boolean isRenderer,
                                                          Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        String text = value == null ? "" : value.toString();
        if (component instanceof AbstractButton)
            ((AbstractButton) component).setText(text);
        else if (component instanceof JLabel)
            ((JLabel) component).setText(text);
        if (isSelected)
        {
            component.setBackground(table.getSelectionBackground());
            component.setForeground(table.getSelectionForeground());
        }
        else
        {
            component.setBackground(table.getBackground());
            component.setForeground(table.getForeground());
        }
        component.setFont(table.getFont());
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        Component c = createTableCellEditorRendererComponent(table, row, column);
        configureTableCellEditorRendererComponent(table, c, true, value, isSelected, hasFocus, row, column);
        _rendererComponent = c;
        return c;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        _editorValue = value;
        Component c = createTableCellEditorRendererComponent(table, row, column);
        configureTableCellEditorRendererComponent(table, c, false, value, true, true, row, column);
        return c;
    }

    public Object getCellEditorValue()
    {
        return _editorValue;
    }

    @Override
    public boolean isCellEditable(EventObject e)
    {
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 1;
    }
}
