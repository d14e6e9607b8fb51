// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table renderer that is a StyledLabel (jide-oss),
// so parts of the text can have their own style; subclasses style the label in customizeStyledLabel.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.jidesoft.swing.StyledLabel;

public class StyledTableCellRenderer extends StyledLabel implements TableCellRenderer
{
    public StyledTableCellRenderer()
    {
        setOpaque(true);
        setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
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
        setFont(table.getFont());
        setIcon(null);
        setToolTipText(null);
        setEnabled(table.isEnabled());
        if (hasFocus)
        {
            javax.swing.border.Border b = javax.swing.UIManager.getBorder("Table.focusCellHighlightBorder");
            setBorder(b != null ? b : ContextSensitiveCellRenderer.getNoFocusBorder());
        }
        else
            setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
        clearStyleRanges();
        customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        return this;
    }

    /** Sets the label's text (and styles) for the value; the default shows the value's text. */
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setText(value == null ? "" : value.toString());
    }
}
