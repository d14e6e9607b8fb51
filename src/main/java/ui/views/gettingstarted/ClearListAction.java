/*
 * Runs the Clear List popup item. It reads which section the right-clicked list shows from its
 * RecentListMouseHandler and asks the view container to hide the matching recent section; any
 * other section value does nothing.
 */
package ui.views.gettingstarted;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.views.container.ViewContainer;

class ClearListAction implements ActionListener {
    final RecentListMouseHandler mouseHandler; 
    ClearListAction(RecentListMouseHandler mouseHandler) {
        this.mouseHandler = mouseHandler;
    }
    public void actionPerformed(ActionEvent e) {
      ViewContainer container = mouseHandler.outer.controller.getViewContext().getViewContainer();
      switch (mouseHandler.section) {
        case PROJECT: container.hideRecentProjects();break;
        case CHECKPOINT: container.hideRecentCheckpoints();break;
        case IP_LOCATION: container.hideRecentIpLocations();break;
        default: break;
      }
    }
}
