// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a row model whose rows expand and collapse.
package com.jidesoft.grid;

public interface IExpandableTreeTableModel<T extends Row> extends ITreeTableModel<T>
{
    void expandRow(ExpandableRow row, boolean expand);

    void expandAll();

    void collapseAll();
}
