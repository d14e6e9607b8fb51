// Stand-in for JIDE's action module (com.jidesoft.action, commercial): the button at the end of a bar that shows,
// in a popup menu, the bar's components that do not fit.
package com.jidesoft.action;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class Chevron extends JButton
{
    public Chevron()
    {
        super("\u00bb");
        setToolTipText("More");
        addActionListener(e -> showHidden());
    }

    /** The popup of the parent's components that lie past its visible width. */
    protected void showHidden()
    {
        Container bar = getParent();
        if (bar == null)
            return;
        JPopupMenu menu = new JPopupMenu();
        for (Component c : bar.getComponents())
        {
            if (c == this || !(c instanceof AbstractButton))
                continue;
            if (c.getX() + c.getWidth() > getX())
            {
                final AbstractButton b = (AbstractButton) c;
                JMenuItem item = new JMenuItem(b.getText(), b.getIcon());
                item.setToolTipText(b.getToolTipText());
                item.addActionListener(e -> b.doClick());
                menu.add(item);
            }
        }
        if (menu.getComponentCount() > 0)
            menu.show(this, 0, getHeight());
    }
}
