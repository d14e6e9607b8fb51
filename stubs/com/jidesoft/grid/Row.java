// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): one row of a TreeTableModel.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

public interface Row extends Node
{
    Object getValueAt(int columnIndex);

    void setValueAt(Object value, int columnIndex);

    boolean isCellEditable(int columnIndex);

    Class<?> getCellClassAt(int columnIndex);

    ConverterContext getConverterContextAt(int columnIndex);

    EditorContext getEditorContextAt(int columnIndex);

    void cellUpdated(int columnIndex);
}
