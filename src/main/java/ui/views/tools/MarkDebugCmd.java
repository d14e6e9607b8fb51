/*
 * Marks the selected netlist objects for debug through NetMarker inside a non-cancellable
 * TaskDialog. The command is visible when a design is open and synthesized, and enabled when the
 * selection can be debugged.
 */
package ui.views.tools;

import ui.backend.NetMarker;
import ui.dialog.TaskDialog;
import ui.frmwork.CommandTask;
import ui.frmwork.GuiCommand;
import ui.views.ViewContext;

/**
 * Mark Debug
 */
public class MarkDebugCmd extends DebugCommand {

  public MarkDebugCmd(ViewContext viewContext) {
    super(viewContext, null);
  }

  @Override
  public boolean isVisibleByDefault() {
    return isDesignOpen() && isSynthesized();
  }

  @Override
  public boolean checkEnabled() {
    return hasDebuggableSelection();
  }

  @Override
  public void run() {
    // should have at least one selected
    if (!viewContext.isReady() || !viewContext.hasSelection()) {
      return;
    }
    final CommandTask task = new CommandTask() {

      @Override
      public String getTitle() {
        return GuiCommand.MARK_DEBUG_NET.getDisplayName(true);
      }

      @Override
      public String getMessage() {
        return "Marking nets for debug...";
      }

      @Override
      public boolean isCancelable() {
        return false;
      }

      @Override
      public void runTask() {
        NetMarker aCommander = new NetMarker();
        // The final true argument is passed to markDebug as it stands; the selection is read when
        // the task runs, not when the command starts.
        aCommander.markDebug(viewContext.getProject(), viewContext.getActiveNetlist(), getSelectedObjects(), true);
      }

      // Nothing is done after completion.
      @Override
      public void onFinished(int cmdResult) { }

      // Returns true because marking changes the design, unlike the FPGA programming task, which
      // reports false.
      @Override
      public boolean modifiesDesign() {
        return true;
      }

      @Override
      public boolean isLongRunning() {
        return false;
      }
    };
    TaskDialog cmdDialog = new TaskDialog(viewContext.getFrame(), task);
    cmdDialog.execute();
  }

  @Override
  public String getHandlerName() {
    return "MarkDebug";
  }
}
