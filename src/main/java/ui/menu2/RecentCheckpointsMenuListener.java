/*
 * Rebuilds the recent checkpoints submenu on every opening from getExistingRecentCheckpoints. Each
 * item shows a middle-clipped path with the full path as tooltip and opens it via
 * RecentCheckpointItemListener; a trailing Clear List item clears the list.
 */
package ui.menu2;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.PlanAhead;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.TextClip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;

class RecentCheckpointsMenuListener implements MenuListener {

    final RecentMenus owner;
    
    RecentCheckpointsMenuListener(RecentMenus owner) {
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
      // Cleared first so items from the previous opening are not duplicated; the submenu shows
      // only when recents are not disabled, are available, and the owner is not busy.
      owner.checkpointsItems.removeAll();
      owner.checkpointsItems.setVisible(RecentMenus.isRecentDisabled(owner.recents()) == false && RecentMenus.isRecentAvailable(owner.recents()) && ! owner.isBusy());

      Collection<String> files = PlanAhead.getInstance().getRecentCheckpoints().getExistingRecentCheckpoints();
      // With no entries the submenu is disabled and gets no items, not even Clear List.
      if (files.size() == 0) {
        owner.checkpointsItems.setEnabled(false);
      }
      else {
        owner.checkpointsItems.setEnabled(true);
        
        // Clip width comes from popupBounds given the popup's preferred width plus 16 pixels;
        // height is the submenu's own height.
        Rectangle bounds = new Rectangle(RecentMenus.popupBounds((Component) e.getSource(), ((JMenu) e.getSource()).getPopupMenu().getPreferredSize().width + 16), owner.checkpointsItems.getHeight());
        Insets margins = new Insets(3, 5, 3, 5);
        for (String checkpoint : files) {
          // A fresh copy per item keeps the shared bounds unchanged whatever fitText does with its
          // argument.
          Rectangle rect = new Rectangle(bounds);
          String projectClipped = StringUtils3.fitText(owner.checkpointsItems.getFontMetrics(owner.checkpointsItems.getFont()), checkpoint, rect, margins, TextClip.Anchor.MIDDLE);
          ResourceMenuItem mpmi = new ResourceMenuItem(projectClipped, PAResourceItoN.MainMenuMgr_OPEN_RECENT_CHECKPOINT);
          ToolTips.setTipForChildren(mpmi, checkpoint);
          // Items stay disabled while a background task runs.
          mpmi.setEnabled(! AppEnvironment.isBackgroundTask());
          mpmi.addMouseListener(ui.MenuBarBase.hoverAdapter);
          owner.checkpointsItems.add(mpmi);

          // The listener gets the full path, not the clipped label.
          mpmi.addActionListener(new RecentCheckpointItemListener(this, checkpoint));
        }

        owner.checkpointsItems.addSeparator();
        
        String caption = "Clear recent checkpoints.";
        PAResourceItoN usageId = PAResourceItoN.MainMenuMgr_CLEAR_RECENT_CHECKPOINTS;
        
        JMenuItem mpmi = new ResourceMenuItem("Clear List", usageId);
        mpmi.addMouseListener(ui.MenuBarBase.hoverAdapter);

        mpmi.addActionListener(new ClearRecentCheckpointsListener(this));
        owner.checkpointsItems.add(mpmi);
      }
      SwingUtils.updateMenuWidth(owner.checkpointsMenu);
    }

}
