/*
 * Rebuilds the recent files submenu on every opening from getExistingRecentFiles. Items carry full
 * paths as both label and tooltip, and RecentFileItemListener opens the label text; a trailing
 * Clear List item clears the list through the application's RecentFiles.
 */
package ui.menu2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.PlanAhead;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.swing.ToolTips;

class RecentFilesMenuListener implements MenuListener {

  final RecentMenus owner;
  
  RecentFilesMenuListener(RecentMenus owner) {
    this.owner = owner;
  }
  
  @Override
  public void menuCanceled(MenuEvent e) {
  }

  @Override
  public void menuDeselected(MenuEvent e) {
  }
  
  @Override
  public void menuSelected(MenuEvent e) {
    // Cleared first so items from the previous opening are not duplicated.
    owner.filesItems.removeAll();
      
    Collection<String> files = PlanAhead.getInstance().getRecentFiles().getExistingRecentFiles();
    // With no entries the submenu is disabled and gets no items, not even Clear List.
    if (files.size() == 0) {
      owner.filesItems.setEnabled(false);
    }
    else {
      owner.filesItems.setEnabled(true);

      for (String file : files) {
        // The label is left unclipped because RecentFileItemListener uses it as the path to open.
        ResourceMenuItem mpmi = new ResourceMenuItem(file, PAResourceItoN.MainMenuMgr_OPEN_RECENT_FILE);
        ToolTips.setTipForChildren(mpmi, file);
        mpmi.setHoverEnabled(false);
        mpmi.addMouseListener(ui.MenuBarBase.hoverAdapter);

        owner.filesItems.add(mpmi);
        mpmi.addActionListener(new RecentFileItemListener(this, mpmi));
      }
      
      owner.filesItems.addSeparator();
      
      String caption = "Clear recent files.";
      PAResourceItoN usageId = PAResourceItoN.MainMenuMgr_CLEAR_RECENT_FILES;
      
      ResourceMenuItem item = new ResourceMenuItem("Clear List", usageId);
      item.setHoverEnabled(false);
      item.addMouseListener(ui.MenuBarBase.hoverAdapter);

      // Clears through PlanAhead's RecentFiles instance directly, not through the owner.
      item.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          PlanAhead.getInstance().getRecentFiles().clearRecentFiles();
        }
      });
      owner.filesItems.add(item);
    }
  }

}
