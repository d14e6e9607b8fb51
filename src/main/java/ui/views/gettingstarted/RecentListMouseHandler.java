/*
 * Mouse listener for one recent list. Hovering shows the path, with its last-modified time for
 * recognized files, in the application's message area, and leaving clears it. A right-button
 * release opens a one-item Clear List popup whose ClearListAction reads this handler's section and
 * outer view to hide the right section.
 */
package ui.views.gettingstarted;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;

class RecentListMouseHandler extends MouseAdapter {
    /**
     * These fields are read by ClearListAction: section picks which pane to hide and outer leads
     * to the controller.
     */
    final GettingStartedView.RecentList list;
    final GettingStartedView.Section section;
    final GettingStartedView outer;
    RecentListMouseHandler(GettingStartedView outer, GettingStartedView.RecentList list,
                        GettingStartedView.Section section) {
        this.outer = outer;
        this.list = list;
        this.section = section;
    }

    public void mouseEntered(MouseEvent e) {
      AppEnvironment.notifyEmpty();
      // The message is cleared first, so entering over empty space leaves it blank.
      int index = list.indexAt(e.getPoint());
      if (index > -1) {
        String name = list.getModel().getElementAt(index);
        if (StringUtils3.hasText(name)) {
          File file = new File(name);
          if (((FileNames)null).isRecognized(file)) {
            String tip = name +
                         " (last modified " +
                         ((FileNames)null).formatModified(file) +
                         ")";
            AppEnvironment.notifyMessage(tip);
          } else {
            AppEnvironment.notifyMessage(name);
          }
        }
      }
    }

    public void mouseExited(MouseEvent e) {
      AppEnvironment.notifyEmpty();
    }

    public void mouseReleased(MouseEvent e) {
      // Acts on release rather than press; the popup is built fresh each time and placed at the
      // event's point within the list.
      if (SwingUtilities.isRightMouseButton(e)) {
        ResourcePopupMenu popup = new ResourcePopupMenu();
        ResourceMenuItem item = new ResourceMenuItem("Clear List", PAResourceEtoH.GettingStartedView_CLEAR_LIST);
        item.addActionListener(new ClearListAction(this));
        popup.add(item);
        SwingUtils.showPopupAt(popup, list, e);
      }
  }
}
