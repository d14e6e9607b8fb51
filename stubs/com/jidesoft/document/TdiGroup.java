// Stand-in for JIDE's document module (com.jidesoft.document, commercial): one group of tabbed documents of a
// DocumentPane (the pane can be split into several groups side by side or one above the other).
package com.jidesoft.document;

import java.awt.Insets;

import javax.swing.UIManager;

import com.jidesoft.swing.JideTabbedPane;

public class TdiGroup extends JideTabbedPane
{
    public TdiGroup()
    {
        super(TOP);
        setName("TdiGroup");
    }

    /** The space around the tab area: the look and feel's TabbedPane.tabAreaInsets, else 2 pixels on three sides. */
    public Insets getTabAreaInsets()
    {
        Insets i = UIManager.getInsets("TabbedPane.tabAreaInsets");
        return i != null ? (Insets) i.clone() : new Insets(2, 2, 0, 2);
    }
}
