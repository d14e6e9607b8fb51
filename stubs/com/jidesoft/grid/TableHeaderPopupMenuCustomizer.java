// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): adds items to the popup menu of a table header.
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public interface TableHeaderPopupMenuCustomizer
{
    /**
     * @param clickingColumn the view index of the column clicked, -1 outside the columns
     */
    void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn);
}
