// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): edits a Boolean cell with a check box that
// toggles on a single click.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Edits through a centered check box that starts on the first click, shows checked only for
 * Boolean.TRUE, and returns the box's state as a Boolean.
 */
public class BooleanCheckBoxCellEditor extends DefaultCellEditor
{
    public BooleanCheckBoxCellEditor()
    {
        super(new JCheckBox());
        JCheckBox box = (JCheckBox) getComponent();
        box.setHorizontalAlignment(SwingConstants.CENTER);
        box.setOpaque(true);
        setClickCountToStart(1);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        JCheckBox box = (JCheckBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        box.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        box.setSelected(Boolean.TRUE.equals(value));
        return box;
    }

    @Override
    public boolean isCellEditable(EventObject e)
    {
        if (e instanceof MouseEvent)
            return ((MouseEvent) e).getClickCount() >= 1;
        return true;
    }

    @Override
    public Object getCellEditorValue()
    {
        return ((JCheckBox) getComponent()).isSelected();
    }
}
