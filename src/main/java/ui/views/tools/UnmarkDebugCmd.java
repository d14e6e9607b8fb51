/*
 * Clears the debug mark of the selected nets: run hands a CommandTask to a TaskDialog, whose
 * runTask calls NetMarker.markDebug with false, while visibility and enablement come from
 * MarkDebugCmd.
 */
package ui.views.tools;

import ui.backend.NetMarker;
import ui.dialog.TaskDialog;
import ui.frmwork.CommandTask;
import ui.frmwork.GuiCommand;
import ui.views.ViewContext;

/**
 * Unmark Debug: clears MARK_DEBUG of the selected nets (shown and enabled as Mark Debug is).
 */
public class UnmarkDebugCmd extends MarkDebugCmd {

  public UnmarkDebugCmd(ViewContext viewContext) {
    super(viewContext);
  }

  @Override
  public void run() {
    // Returning here keeps the dialog from opening when there is nothing to unmark.
    if (!viewContext.isReady() || !viewContext.hasSelection()) {
      return;
    }
    new TaskDialog(viewContext.getFrame(), new CommandTask() {
      @Override
      public String getTitle() {
        return GuiCommand.UNMARK_DEBUG_NET.getDisplayName(true);
      }

      @Override
      public String getMessage() {
        return "Unmarking nets for debug...";
      }

      @Override
      public void runTask() {
        // The false argument is what turns Mark Debug into its opposite; the selection is read
        // only when the task runs.
        new NetMarker().markDebug(viewContext.getProject(), viewContext.getActiveNetlist(), getSelectedObjects(), false);
      }

      @Override
      public boolean modifiesDesign() {
        return true;
      }
    }).execute();
  }

  @Override
  public String getHandlerName() {
    return "UnmarkDebug";
  }
}
