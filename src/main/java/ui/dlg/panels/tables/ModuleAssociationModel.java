package ui.dlg.panels.tables;

import ui.bdcmd.DesignCommands;
import ui.data.common.ExecutionContext;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.Tasks;
import ui.views.ViewContext;

/**
 * Brings a project's stale IP catalog up to date (the catalog's modules are associated with the
 * repositories again) in a task dialog, and tells a listener how the task ended.
 * <p>
 * Made with a table resource instead, it is the timing arcs tab of a pin's properties: a timing
 * table (see {@link SpeedModelsPanel}).
 */
public class ModuleAssociationModel extends SpeedModelsPanel {

  private static final long serialVersionUID = 1L;

  private final ViewContext context;
  private final Tasks.TaskListener listener;

  public ModuleAssociationModel(ViewContext context, Tasks.TaskListener listener) {
    super(context, null);
    this.context = context;
    this.listener = listener;
  }

  /** The timing arcs table of a pin's properties, named by its resource. */
  public ModuleAssociationModel(ViewContext context, ui.frmwork.resource.HResource tableResource) {
    super(context, tableResource);
    this.context = context;
    this.listener = null;
  }

  /** A project is open and no command runs. */
  public boolean checkEnabled() {
    return context != null && context.getProject() != null && !context.isBusy();
  }

  /** Updates the catalog; the listener gets SUCCESS, or the failed state. */
  public void execute() {
    new TaskDialog(context.getOwner(), new BackgroundTask(context) {
      @Override
      public String getTitle() {
        return "Update IP Catalog";
      }

      @Override
      public String getMessage() {
        return "Updating the IP catalog...";
      }

      @Override
      public void run() {
        DesignCommands.updateStaleIpCatalog(context.getProject());
      }

      @Override
      public void onFinished(int status) {
        if (listener != null) {
          listener.taskEnded(status == BackgroundTask.SUCCESS ? ExecutionContext.SUCCESS : status);
        }
      }
    }).start();
  }
}
