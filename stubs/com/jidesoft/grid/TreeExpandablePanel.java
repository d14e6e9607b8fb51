// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): the tree column's cell: indentation by the row
// level, the expand/collapse handle, then the actual renderer component.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TreeExpandablePanel extends JPanel
{
    private Component _actualRenderer;
    private int _level;
    private boolean _expandable;
    private boolean _expanded;
    private int _indent = 16;
    private boolean _showHandle = true;

    public TreeExpandablePanel()
    {
        super(null);
        setOpaque(true);
    }

    public Component getActualRenderer()
    {
        return _actualRenderer;
    }

    public void setActualRenderer(Component c)
    {
        if (_actualRenderer != c || (c != null && c.getParent() != this))
        {
            removeAll();
            _actualRenderer = c;
            if (c != null)
                add(c);
        }
        if (c != null)
        {
            setBackground(c.getBackground());
            setForeground(c.getForeground());
            setFont(c.getFont());
            if (c instanceof JComponent)
                setBorder(null);
        }
    }

    public void configure(int level, boolean expandable, boolean expanded, int indent, boolean showHandle)
    {
        _level = level;
        _expandable = expandable;
        _expanded = expanded;
        _indent = indent;
        _showHandle = showHandle;
    }

    /** Width before the actual renderer: the indentation and the handle. */
    public int getLeadingWidth()
    {
        return (_level + (_showHandle ? 1 : 0)) * _indent;
    }

    static Icon handleIcon(boolean expanded)
    {
        Icon icon = UIManager.getIcon(expanded ? "Tree.expandedIcon" : "Tree.collapsedIcon");
        return icon;
    }

    @Override
    public void doLayout()
    {
        if (_actualRenderer != null)
        {
            int x = getLeadingWidth();
            _actualRenderer.setBounds(x, 0, Math.max(0, getWidth() - x), getHeight());
        }
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension d = _actualRenderer == null ? new Dimension(0, 16) : new Dimension(_actualRenderer.getPreferredSize());
        d.width += getLeadingWidth();
        return d;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (_expandable && _showHandle)
        {
            Icon icon = handleIcon(_expanded);
            int x = _level * _indent;
            if (icon != null)
                icon.paintIcon(this, g, x + (_indent - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
            else
            {
                int cx = x + _indent / 2, cy = getHeight() / 2;
                g.setColor(getForeground());
                if (_expanded)
                    g.fillPolygon(new int[] {cx - 4, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 3}, 3);
                else
                    g.fillPolygon(new int[] {cx - 2, cx - 2, cx + 3}, new int[] {cy - 4, cy + 4, cy}, 3);
            }
        }
    }

    @Override
    public String getToolTipText()
    {
        return _actualRenderer instanceof JComponent ? ((JComponent) _actualRenderer).getToolTipText() : super.getToolTipText();
    }

    @Override
    public String getToolTipText(MouseEvent e)
    {
        if (_actualRenderer instanceof JComponent)
        {
            JComponent c = (JComponent) _actualRenderer;
            MouseEvent inner = new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiersEx(), e.getX() - c.getX(),
                e.getY() - c.getY(), e.getClickCount(), e.isPopupTrigger());
            return c.getToolTipText(inner);
        }
        return super.getToolTipText(e);
    }
}
