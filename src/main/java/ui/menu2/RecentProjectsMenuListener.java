/*
 * Rebuilds the recent projects submenu on every opening from getExistingRecentProjects. Each
 * non-empty path becomes an item with a middle-clipped label and full-path tooltip that opens the
 * project via RecentProjectItemListener; a trailing Clear List item clears the list via
 * ClearRecentProjectsListener.
 */
package ui.menu2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.PlanAhead;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.TextClip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;

class RecentProjectsMenuListener implements MenuListener {

  final ResourceMenu projectsItems;
  final JMenu projectsMenu;
  final RecentMenus owner;
  
  RecentProjectsMenuListener(RecentMenus owner, ResourceMenu menuitems, JMenu projectmenu) {
    this.owner = owner;
    
    projectsItems = menuitems;
    projectsMenu = projectmenu;
  }
  
  @Override
  public void menuCanceled(MenuEvent e) {
  }

  @Override
  public void menuDeselected(MenuEvent e) {
  }

  @Override
  public void menuSelected(MenuEvent e) {
    // Cleared first so items from the previous opening are not duplicated; shown only when recents
    // are available and not busy.
    projectsItems.removeAll();
    projectsItems.setVisible(RecentMenus.isRecentAvailable(owner.recents()) && ! owner.recents().isBusy());

    Collection<String> files = PlanAhead.getInstance().getRecentProjects().getExistingRecentProjects();
    // With no entries the submenu is disabled and gets only the popup sizing below.
    if (files.size() == 0) {
      projectsItems.setEnabled(false);
    }
    else {
      projectsItems.setEnabled(true);
      
      // Clip width comes from popupBounds given the popup's preferred width plus 16; height is the
      // submenu's own.
      Rectangle bounds = new Rectangle(RecentMenus.popupBounds((Component) e.getSource(), ((JMenu) e.getSource()).getPopupMenu().getPreferredSize().width + 16), projectsItems.getHeight());
      Insets margins = new Insets(3, 5, 3, 5);
      for (String project : files) {
        if (!StringUtils3.isNonEmpty(project)) {
          continue;
        }
        
        // A fresh copy per item keeps the shared bounds unchanged whatever fitText does with it.
        Rectangle rect = new Rectangle(bounds);
        String projectClipped = StringUtils3.fitText(projectsItems.getFontMetrics(projectsItems.getFont()), project, rect, margins, TextClip.Anchor.MIDDLE);
        ResourceMenuItem mpmi = new ResourceMenuItem(projectClipped, PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT);
        ToolTips.setTipForChildren(mpmi, project);
        // Items stay disabled while a background task runs; the listener gets the full path, not
        // the clipped label.
        mpmi.setEnabled(! AppEnvironment.isBackgroundTask());
        mpmi.addMouseListener(ui.MenuBarBase.hoverAdapter);
        projectsItems.add(mpmi);

        mpmi.addActionListener(new RecentProjectItemListener(this, project));
      }

      projectsItems.addSeparator();
      
      String caption = "Clear Recent Projects";
      HResourceUtils.ms_tipUseCaption = caption;
      
      JMenuItem mpmi = new ResourceMenuItem("Clear List", PAResourceItoN.MainMenuMgr_CLEAR_LIST);
      mpmi.addMouseListener(ui.MenuBarBase.hoverAdapter);

      mpmi.addActionListener(new ClearRecentProjectsListener(this));
      projectsItems.add(mpmi);
    }
    // Runs whether or not entries exist: width is scale(300) with the preferred height kept.
    projectsItems.getPopupMenu().setSize(new Dimension(SwingUtils.scale(300.0F), projectsItems.getPopupMenu().getPreferredSize().height));
    SwingUtils.updateMenuWidth(projectsMenu);
  }
  
}
