// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a HierarchicalPanel that draws a tree-like
// connector line on its left, from the parent row down to its child component.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;

public class TreeLikeHierarchicalPanel extends HierarchicalPanel
{
    private static final int INDENT = 16;

    public TreeLikeHierarchicalPanel()
    {
        super();
        setOpaque(false);
    }

    public TreeLikeHierarchicalPanel(Component component)
    {
        super(component, BorderFactory.createEmptyBorder(0, INDENT, 0, 0));
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (getComponentCount() == 0)
            return;
        g.setColor(Color.GRAY);
        int x = INDENT / 2;
        g.drawLine(x, 0, x, getHeight() / 2);
        g.drawLine(x, getHeight() / 2, INDENT - 2, getHeight() / 2);
    }
}
