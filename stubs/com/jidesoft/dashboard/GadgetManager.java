// Stand-in for JIDE Dashboard's com.jidesoft.dashboard.GadgetManager (commercial, not served): the rules of
// the gadgets of a dashboard (dragging, rearranging).
package com.jidesoft.dashboard;

public class GadgetManager {
    private boolean allowDragBetweenDashboard = true;
    private boolean rearrangable = true;

    public boolean isAllowDragBetweenDashboard() {
        return allowDragBetweenDashboard;
    }

    public void setAllowDragBetweenDashboard(boolean allow) {
        allowDragBetweenDashboard = allow;
    }

    public boolean isRearrangable() {
        return rearrangable;
    }

    public void setRearrangable(boolean rearrangable) {
        this.rearrangable = rearrangable;
    }
}
