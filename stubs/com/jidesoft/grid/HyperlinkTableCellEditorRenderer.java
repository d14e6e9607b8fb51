// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): shows a cell as a hyperlink; a click on it (the
// cell starts editing with the link and the click reaches it) runs the action listener, whose event source is the
// link component.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

public class HyperlinkTableCellEditorRenderer extends AbstractTableCellEditorRenderer
{
    private ActionListener _actionListener;

    public HyperlinkTableCellEditorRenderer()
    {
    }

    public HyperlinkTableCellEditorRenderer(ActionListener listener)
    {
        _actionListener = listener;
    }

    public ActionListener getActionListener()
    {
        return _actionListener;
    }

    public void setActionListener(ActionListener listener)
    {
        _actionListener = listener;
    }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
    {
        JideButton link = new JideButton();
        link.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        link.setAlwaysShowHyperlink(true);
        link.setHorizontalAlignment(JideButton.LEADING);
        link.setOpaque(true);
        return link;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        final Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        if (c instanceof AbstractButton)
        {
            ((AbstractButton) c).addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ActionListener l = _actionListener;
                    if (l == null && HyperlinkTableCellEditorRenderer.this instanceof ActionListener)
                        l = (ActionListener) HyperlinkTableCellEditorRenderer.this;
                    if (l != null)
                        l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, e.getActionCommand(), e.getModifiers()));
                    SwingUtilities.invokeLater(() -> cancelCellEditing());
                }
            });
        }
        else if (c != null)
        {
            // a link drawn by a label: the release of the click the table passes on runs the action
            c.addMouseListener(new java.awt.event.MouseAdapter()
            {
                @Override
                public void mouseReleased(java.awt.event.MouseEvent e)
                {
                    ActionListener l = _actionListener;
                    if (l != null && c.isEnabled() && c.contains(e.getPoint()))
                        l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, null, e.getModifiersEx()));
                    SwingUtilities.invokeLater(() -> cancelCellEditing());
                }
            });
        }
        return c;
    }
}
