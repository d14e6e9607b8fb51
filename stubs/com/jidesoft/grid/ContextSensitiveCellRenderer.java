// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): the default text renderer of JIDE tables.
package com.jidesoft.grid;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class ContextSensitiveCellRenderer extends DefaultTableCellRenderer
{
    private static final Border NO_FOCUS_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    /** The border of a cell that has no focus. */
    public static Border getNoFocusBorder()
    {
        return NO_FOCUS_BORDER;
    }
}
