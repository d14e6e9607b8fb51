/*
 * Clears the stored recent-checkpoint list when the checkpoints menu's Clear List item fires,
 * reaching it through the owner's menus.
 */
package ui.menu2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearRecentCheckpointsListener implements ActionListener {

    final RecentCheckpointsMenuListener listener;
    
    ClearRecentCheckpointsListener(RecentCheckpointsMenuListener lstnr) {
        this.listener = lstnr;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
      listener.owner.menus.recents().clearRecentCheckpoints();
    }
    
}
