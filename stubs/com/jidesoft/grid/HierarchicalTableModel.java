// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table model whose rows can have a child
// component in a HierarchicalTable; getChildValueAt gives the value the component factory builds it from.
package com.jidesoft.grid;

public interface HierarchicalTableModel
{
    boolean hasChild(int row);

    boolean isHierarchical(int row);

    Object getChildValueAt(int row);

    boolean isExpandable(int row);
}
