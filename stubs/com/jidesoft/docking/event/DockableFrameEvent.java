// Stand-in for JIDE's docking module (com.jidesoft.docking.event, commercial): a change of a dockable frame's state.
package com.jidesoft.docking.event;

import java.awt.AWTEvent;

import com.jidesoft.docking.DockableFrame;

public class DockableFrameEvent extends AWTEvent
{
    /**
     * Six ids here; JIDE's event also has added, removed, shown and activated, among others.
     */
    public static final int DOCKABLE_FRAME_FIRST = 4099;
    public static final int DOCKABLE_FRAME_DOCKED = DOCKABLE_FRAME_FIRST + 1;
    public static final int DOCKABLE_FRAME_FLOATING = DOCKABLE_FRAME_FIRST + 2;
    public static final int DOCKABLE_FRAME_HIDDEN = DOCKABLE_FRAME_FIRST + 3;
    public static final int DOCKABLE_FRAME_MAXIMIZED = DOCKABLE_FRAME_FIRST + 4;
    public static final int DOCKABLE_FRAME_MINIMIZED = DOCKABLE_FRAME_FIRST + 5;
    public static final int DOCKABLE_FRAME_RESTORED = DOCKABLE_FRAME_FIRST + 6;

    public DockableFrameEvent(DockableFrame source, int id)
    {
        super(source, id);
    }

    public DockableFrame getDockableFrame()
    {
        return (DockableFrame) getSource();
    }
}
