/*
 * Handles the Refresh button in the hard block planner's message bar. Each click runs a new
 * UpdateTask through a TaskDialog.
 */
package ui.views.hardips.planner;

import java.awt.event.ActionEvent;

import ui.dialog.TaskDialog;
import ui.views.ActionHandler;

class RefreshAction extends ActionHandler {
  final HardIpsView hardIpsView;

  RefreshAction(HardIpsView view) {
    super();
    this.hardIpsView = view;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    UpdateTask task = new UpdateTask(this);
    new TaskDialog(task).execute();
  }
}
