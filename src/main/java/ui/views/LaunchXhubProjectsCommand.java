/*
 * Command handler that opens the projects downloader dialog for its window, passing the window's
 * project when the window is a ProjectView and null otherwise. Its default visibility follows
 * BuildInfo's projects downloader flag, and checkEnabled always returns true.
 */
package ui.views;

import ui.ProjectView;
import ui.data.common.BuildInfo;
import ui.dlg.XhubProjectsDownloaderDialog;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;

public class LaunchXhubProjectsCommand extends CommandHandler {
  
  public LaunchXhubProjectsCommand(ViewContext2 window) {
    super(window);
  }
  
  @Override
  public boolean isVisibleByDefault() {
    return BuildInfo.isXhubProjectsDownloaderEnabled();
  }
  
  @Override
  protected boolean checkEnabled() {
    return true;
  }
  
  @Override
  protected void run() {
    // Any other window type passes a null project to the dialog.
    Project project = null;
    if(getWindow() instanceof ProjectView) {
      project = ((ProjectView) getWindow()).getProject();
    }
    XhubProjectsDownloaderDialog dlg = new XhubProjectsDownloaderDialog(getWindow().getFrame(), project);
    dlg.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "LaunchXhubProjectsDownloader";
  }
  
}
