/*
 * Non-cancellable, blocking background task that reloads the planner tree's data in execute. In
 * onFinished it revalidates and repaints the tree and hides the view's message bar, without
 * checking the finish status.
 */
package ui.views.hardips.planner;

import ui.frmwork.BackgroundTask;

class UpdateTask extends BackgroundTask {
  final RefreshAction refreshAction;

  UpdateTask(RefreshAction action) {
    this.refreshAction = action;
  }

  @Override
  public boolean isCancellable() {
    return false;
  }

  @Override
  public String getTitle() {
    return "Update Hard Block Planner Data";
  }

  @Override
  public String getMessage() {
    return "Updating Hard Block Planner location data";
  }

  @Override
  public void onFinished(int status) {
    // The task reaches the view through the package-private field of the RefreshAction that
    // created it.
    refreshAction.hardIpsView.hardIpTree.revalidate();
    refreshAction.hardIpsView.hardIpTree.repaint();
    refreshAction.hardIpsView.messagePanel.setVisible(false);
  }

  @Override
  public boolean isIndeterminate() {
    return false;
  }

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void execute() {
    refreshAction.hardIpsView.hardIpTree.reloadData();
  }
}
