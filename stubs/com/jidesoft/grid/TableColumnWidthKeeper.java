// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): keeps column widths across column rebuilds.
package com.jidesoft.grid;

import javax.swing.JTable;

public interface TableColumnWidthKeeper
{
    Object saveTableColumnWidth(JTable table);

    void restoreTableColumnWidth(JTable table, Object saved);
}
