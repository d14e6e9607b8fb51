// Stand-in for JIDE's docking module (com.jidesoft.docking, commercial): a frame that holds one view and can be
// docked, floated, maximized or minimized inside a window's docking area. Here it is a panel that keeps its state;
// the window's view manager lays it out.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

public class DockableFrame extends JPanel
{
    private String _key;
    private String _title;
    private String _tabTitle;
    private boolean _floated;
    private boolean _maximized;
    private boolean _minimized;
    private boolean _hidden;
    private final List<DockableFrameListener> _listeners = new CopyOnWriteArrayList<DockableFrameListener>();

    public DockableFrame()
    {
        this("");
    }

    public DockableFrame(String key)
    {
        super(new BorderLayout());
        _key = key;
        _title = key;
        setName(key);
    }

    public String getKey()
    {
        return _key;
    }

    public void setKey(String key)
    {
        _key = key;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(String title)
    {
        String old = _title;
        _title = title;
        firePropertyChange("title", old, title);
    }

    /** The text of the frame's tab; the title when none was set. */
    public String getTabTitle()
    {
        return _tabTitle != null ? _tabTitle : _title;
    }

    public void setTabTitle(String tabTitle)
    {
        String old = _tabTitle;
        _tabTitle = tabTitle;
        firePropertyChange("tabTitle", old, tabTitle);
    }

    public boolean isDocked()
    {
        return !_floated && !_hidden;
    }

    public boolean isFloated()
    {
        return _floated && !_hidden;
    }

    public boolean isHidden()
    {
        return _hidden;
    }

    public boolean isMaximized()
    {
        return _maximized;
    }

    public void setMaximized(boolean maximized)
    {
        _maximized = maximized;
        if (maximized) {
            _minimized = false;
        }
        fire(maximized ? DockableFrameEvent.DOCKABLE_FRAME_MAXIMIZED : DockableFrameEvent.DOCKABLE_FRAME_RESTORED);
    }

    public boolean isMinimized()
    {
        return _minimized;
    }

    public void setMinimized(boolean minimized)
    {
        _minimized = minimized;
        if (minimized) {
            _maximized = false;
        }
        fire(minimized ? DockableFrameEvent.DOCKABLE_FRAME_MINIMIZED : DockableFrameEvent.DOCKABLE_FRAME_RESTORED);
    }

    public void dockFrame()
    {
        _floated = false;
        _hidden = false;
        fire(DockableFrameEvent.DOCKABLE_FRAME_DOCKED);
    }

    public void floatFrame()
    {
        _floated = true;
        _hidden = false;
        fire(DockableFrameEvent.DOCKABLE_FRAME_FLOATING);
    }

    /** Hides the frame (it can be shown again by docking or floating it). */
    public void closeFrame()
    {
        _hidden = true;
        fire(DockableFrameEvent.DOCKABLE_FRAME_HIDDEN);
    }

    public void addDockableFrameListener(DockableFrameListener l)
    {
        if (l != null && !_listeners.contains(l)) {
            _listeners.add(l);
        }
    }

    public void removeDockableFrameListener(DockableFrameListener l)
    {
        _listeners.remove(l);
    }

    /**
     * Every change goes to the single method dockableFrameStateChanged in this stub, unlike JIDE,
     * whose listener has a separate method for each kind, such as docked, floating, hidden,
     * maximized and restored.
     */
    private void fire(int id)
    {
        DockableFrameEvent e = new DockableFrameEvent(this, id);
        for (DockableFrameListener l : _listeners) {
            l.dockableFrameStateChanged(e);
        }
    }
}
