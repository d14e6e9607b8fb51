/*
 * Opens a small popup under the Manage IP tile each time the tile is clicked. The popup offers a
 * new IP location, run by NewIpLocationAction, which reaches the controller through this
 * listener's outer view. It also offers the open IP location command, bound to the view's window.
 * The menu is built fresh on every click, so nothing is kept between clicks.
 */
package ui.views.gettingstarted;

import com.jidesoft.swing.JideButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.frmwork.GuiCommand;
import ui.resource.PAResourceEtoH;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;

class CatalogMenuAction implements ActionListener {
  final JideButton button;
  final GettingStartedView outer;

  CatalogMenuAction(GettingStartedView outer, JideButton button) {
     this.outer = outer;
     this.button = button;
  }

  public void actionPerformed(ActionEvent e) {
    JPopupMenu menu = new ResourcePopupMenu("Stand-Alone Catalog");
    String tip = "Start using Vivado with the IP Catalog as a starting " +
                 "point to more quickly customize and create IP.";
    tip = "Start using Vivado with the IP Catalog as a starting point " +
                 "to more quickly customize and create IP.";

    // The item's help resource depends on AppEnvironment.isTitan(), while its label comes from the
    // command's own label.
    ResourceMenuItem item = new ResourceMenuItem(GuiCommand.NEW_IP_LOCATION.getLabel(), 
                                                 AppEnvironment.isTitan()?
                                                 PAResourceEtoH.GettingStartedView_START_USING_TITAN_WITH_IP_CATALOG :
                                                 PAResourceEtoH.GettingStartedView_START_USING_VIVADO_WITH_IP_CATALOG);
    item.addActionListener(new NewIpLocationAction(this));

    menu.add(item);
    menu.add(new ResourceMenuItem(GuiCommand.OPEN_IP_LOCATION, outer.getWindow()));
    // Offsets are relative to the button: x 0 lines the menu up with its left edge and y equal to
    // its height puts the menu just below it, e.g. a 40 px tall button puts the menu at (0, 40).
    int menuX = 0;
    int menuY = button.getHeight();

    SwingUtils.prepareMenu(menu);
    SwingUtils.showPopupAt(menu, button, menuX, menuY);
  }
}
