// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a read-only leaf row; subclasses give the values.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

public abstract class AbstractRow extends AbstractNode implements Row
{
    public void setValueAt(Object value, int columnIndex)
    {
    }

    public boolean isCellEditable(int columnIndex)
    {
        return false;
    }

    public Class<?> getCellClassAt(int columnIndex)
    {
        return null;
    }

    public ConverterContext getConverterContextAt(int columnIndex)
    {
        return null;
    }

    public EditorContext getEditorContextAt(int columnIndex)
    {
        return null;
    }

    public void cellUpdated(int columnIndex)
    {
        nodeUpdated();
    }
}
