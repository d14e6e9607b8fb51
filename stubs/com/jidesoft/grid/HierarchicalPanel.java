// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): holds the child component of an expanded
// HierarchicalTable row, with a border.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.border.Border;

public class HierarchicalPanel extends JPanel
{
    public HierarchicalPanel()
    {
        super(new BorderLayout());
    }

    public HierarchicalPanel(Component component)
    {
        this(component, (Border) null);
    }

    public HierarchicalPanel(Component component, Border border)
    {
        super(new BorderLayout());
        if (component != null)
            add(component, BorderLayout.CENTER);
        if (border != null)
            setBorder(border);
    }

    /** The component with a header (a title) above it. */
    public HierarchicalPanel(Component component, Component header)
    {
        this(component, (Border) null);
        if (header != null)
            add(header, BorderLayout.NORTH);
    }
}
