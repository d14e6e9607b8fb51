/*
 * Clears the recent-project list when the projects menu's Clear List item fires, reaching it
 * through the menu listener's owning RecentMenus.
 */
package ui.menu2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearRecentProjectsListener implements ActionListener {

    final RecentProjectsMenuListener listener;
    
    ClearRecentProjectsListener(RecentProjectsMenuListener lstnr) {
        this.listener = lstnr;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
      listener.owner.recents().clearRecentProjects();
    }
    
}
