package ui.views.ipstatus;

import engine.IpStatusCommands;
import ui.AppController;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.utils.CommandArgs;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;

/**
 * Reports > Report IP Status: makes sure the window has its IP Status results view (which opens a
 * tab when the report arrives) and runs report_ip_status in a background task. The report keeps
 * one name, so running it again updates its tab.
 */
public class ReportIpStatusCmd extends CommandHandler {

  /** The name of the report (its tab in the IP Status view). */
  public static final String REPORT_NAME = "ip_status_1";

  private final ViewContainer container;

  public ReportIpStatusCmd(ViewContainer container) {
    super(container);
    this.container = container;
  }

  @Override
  public String getHandlerName() {
    return "ReportIpStatus";
  }

  @Override
  protected boolean checkEnabled() {
    return container.getProject() != null && !container.isBusy();
  }

  /** The window's IP Status results view, made (without showing it) when it is not there. */
  IpStatusResultsView resultsView() {
    ViewManager vm = container.getViewManager();
    if (vm == null) {
      return null;
    }
    BaseView v = vm.getView(ViewType2.IP_STATUS_RESULTS);
    if (!(v instanceof IpStatusResultsView)) {
      v = new IpStatusResultsView(container);
      vm.addView(v, false);
    }
    return (IpStatusResultsView) v;
  }

  /** The Tcl command of the report. */
  static String buildCommand(String name) {
    return "report_ip_status -name " + CommandArgs.quote(name);
  }

  @Override
  protected void run() {
    Project project = container.getProject();
    if (project == null) {
      return;
    }
    IpStatusCommands.ensureRegistered();
    resultsView();
    final String cmd = buildCommand(REPORT_NAME);
    new TaskDialog(container.getOwner(), new BackgroundTask(container) {
      @Override
      public String getTitle() {
        return GuiCommand.REPORT_IP_STATUS.getDisplayName(true);
      }

      @Override
      public String getMessage() {
        return GuiCommand.REPORT_IP_STATUS.getLabel() + "...";
      }

      @Override
      public void run() {
        AppController.getTclRunner().runCommand(cmd);
      }
    }).start();
  }
}
