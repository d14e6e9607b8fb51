// Stand-in for JIDE's docking module (com.jidesoft.docking.event, commercial): hears the state changes of dockable
// frames: dockableFrameStateChanged gets every change.
package com.jidesoft.docking.event;

import java.util.EventListener;

public interface DockableFrameListener extends EventListener
{
    void dockableFrameStateChanged(DockableFrameEvent e);
}
