// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): edits a cell in a text field and turns the text
// back into the cell's type (numbers, booleans, or through jide-oss's ObjectConverterManager).
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import com.jidesoft.converter.ObjectConverterManager;

public class TextFieldCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private final Class<?> _type;
    private JTextField _textField;
    private Object _originalValue;
    private int _clickCountToStart = 2;

    public TextFieldCellEditor(Class<?> type)
    {
        _type = type == null ? String.class : type;
    }

    public Class<?> getType()
    {
        return _type;
    }

    protected JTextField createTextField()
    {
        JTextField field = new JTextField();
        field.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 2));
        field.addActionListener(e -> stopCellEditing());
        return field;
    }

    public JTextField getTextField()
    {
        if (_textField == null)
            _textField = createTextField();
        return _textField;
    }

    public void setClickCountToStart(int count)
    {
        _clickCountToStart = count;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        _originalValue = value;
        JTextField field = getTextField();
        field.setFont(table.getFont());
        field.setText(value == null ? "" : toText(value));
        return field;
    }

    protected String toText(Object value)
    {
        String s = ObjectConverterManager.toString(value, value.getClass());
        return s != null ? s : value.toString();
    }

    @Override
    public boolean isCellEditable(EventObject e)
    {
        if (e instanceof MouseEvent)
            return ((MouseEvent) e).getClickCount() >= _clickCountToStart;
        return true;
    }

    /** The text as a value of the editor's type; text that does not convert keeps the original value. */
    public Object getCellEditorValue()
    {
        String text = getTextField().getText();
        if (_type == String.class || _type == Object.class)
            return text;
        if (_type.isInstance(_originalValue) && text.equals(toText(_originalValue)))
            return _originalValue;
        try
        {
            if (_type == Integer.class || _type == int.class) return Integer.valueOf(text.trim());
            if (_type == Long.class || _type == long.class) return Long.valueOf(text.trim());
            if (_type == Double.class || _type == double.class) return Double.valueOf(text.trim());
            if (_type == Float.class || _type == float.class) return Float.valueOf(text.trim());
            if (_type == Boolean.class || _type == boolean.class) return Boolean.valueOf(text.trim());
        }
        catch (NumberFormatException e)
        {
            return _originalValue;
        }
        Object converted = ObjectConverterManager.fromString(text, _type);
        return converted != null ? converted : text;
    }
}
