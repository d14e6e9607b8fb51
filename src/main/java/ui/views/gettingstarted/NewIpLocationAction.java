/*
 * Runs the new IP location command from the catalog popup. The handler is looked up on the
 * controller, reached through the popup's listener and its outer view, with the view container as
 * fallback. It is executed only when it reports it can execute.
 */
package ui.views.gettingstarted;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;

class NewIpLocationAction implements ActionListener {
    final CatalogMenuAction catalogAction;

    NewIpLocationAction(CatalogMenuAction action) {
        this.catalogAction = action;
    }
    public void actionPerformed(ActionEvent e) {
      CommandHandler cmdHandler = catalogAction.outer.controller.findHandler(GuiCommand.NEW_IP_LOCATION);
      ViewContext2 ctx = catalogAction.outer.controller.getViewContext().getViewContainer();
      if (cmdHandler == null) {
        cmdHandler = ctx.findHandler(GuiCommand.NEW_IP_LOCATION);
      }
      if (cmdHandler.canExecute()) 
        cmdHandler.execute();
    }
}
