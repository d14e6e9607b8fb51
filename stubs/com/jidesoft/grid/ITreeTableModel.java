// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table model made of Row objects.
package com.jidesoft.grid;

import java.util.List;

import javax.swing.table.TableModel;

public interface ITreeTableModel<T extends Row> extends TableModel
{
    Row getRowAt(int rowIndex);

    int getRowIndex(Row row);

    List<T> getRows();

    Object getRoot();
}
