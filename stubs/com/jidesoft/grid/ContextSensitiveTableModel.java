// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a model that gives a class and contexts per cell.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

import com.jidesoft.converter.ConverterContext;

public interface ContextSensitiveTableModel extends TableModel
{
    ConverterContext getConverterContextAt(int rowIndex, int columnIndex);

    EditorContext getEditorContextAt(int rowIndex, int columnIndex);

    Class<?> getCellClassAt(int rowIndex, int columnIndex);
}
