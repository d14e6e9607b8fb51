/*
 * Opens one recent checkpoint when its menu item fires, passing the full, unclipped path captured
 * when the menu was built to the owner's open action.
 */
package ui.menu2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecentCheckpointItemListener implements ActionListener {

    final String checkpoint;
    final RecentCheckpointsMenuListener listener;
    
    RecentCheckpointItemListener(RecentCheckpointsMenuListener lstnr, String ckpt) {
        this.listener = lstnr;
        this.checkpoint = ckpt;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
      listener.owner.actions().openCheckpoint(checkpoint);
    }
    
}
