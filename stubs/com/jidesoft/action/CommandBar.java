// Stand-in for JIDE's action module (com.jidesoft.action, commercial): a bar that holds menus (which drop down as in
// a menu bar) as well as tool buttons and other components.
package com.jidesoft.action;

import javax.swing.JMenuBar;

public class CommandBar extends JMenuBar
{
    private String _key;

    public CommandBar()
    {
        super();
    }

    public CommandBar(String key)
    {
        super();
        _key = key;
        setName(key);
    }

    private boolean _floatable;

    public String getKey()
    {
        return _key;
    }

    /** Adds a stretch: what is added after it goes to the bar's far end. */
    public void addExpansion()
    {
        add(javax.swing.Box.createHorizontalGlue());
    }

    public boolean isFloatable()
    {
        return _floatable;
    }

    /** Whether the bar may be dragged off its place (a bar in this stand-in stays where it is laid out). */
    public void setFloatable(boolean floatable)
    {
        _floatable = floatable;
    }
}
