// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): shows a Boolean cell as a centered check box.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * One instance renders every cell; it shows checked for Boolean.TRUE or any value printing as
 * "true" in any case, and greys out only when the table is disabled.
 */
public class BooleanCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
    public BooleanCheckBoxCellRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(true);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        if (isSelected)
        {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        else
        {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        setSelected(Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value)));
        setEnabled(table.isCellEditable(row, column) || !table.isEnabled() ? table.isEnabled() : true);
        setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
        return this;
    }
}
