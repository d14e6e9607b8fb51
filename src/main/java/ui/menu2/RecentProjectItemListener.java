/*
 * Opens one recent project when its menu item fires, passing the full path captured at build time
 * to the owner's recents openProject.
 */
package ui.menu2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecentProjectItemListener implements ActionListener {

    final String project;
    final RecentProjectsMenuListener listener;
    
    RecentProjectItemListener(RecentProjectsMenuListener lstnr, String proj) {
        this.listener = lstnr;
        this.project = proj;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
      listener.owner.recents().openProject(project);
    }
    
}
