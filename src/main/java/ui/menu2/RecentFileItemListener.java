/*
 * Opens a recent file when its menu item fires, using the item's label as the path; this works
 * because the files menu puts full, unclipped paths on its items.
 */
package ui.menu2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.menu.ResourceMenuItem;

class RecentFileItemListener implements ActionListener {

    final ResourceMenuItem fileItem;
    final RecentFilesMenuListener listener;
    
    RecentFileItemListener(RecentFilesMenuListener lstnr, ResourceMenuItem item) {
        this.listener = lstnr;
        this.fileItem = item;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
      String fileName = fileItem.getText();
      listener.owner.actions().openFile(fileName);
    }
    
}
