/*
 * Opens the target connection dialog through DialogLauncher. It is shown while the hardware view
 * is active and is offered only for the PROGRAM_DEBUG design kind.
 */
package ui.views.tools;

import ui.dlg.labtools.OpenTargetDialog;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.views.ViewContext;
import ui.views.commands.base.TileCounters;
import ui.views.design.DesignKind;

/**
 * Open Target
 */
public class LaunchOpenTargetCmd extends TileCounters {
  public LaunchOpenTargetCmd(ViewContext viewContext) {
    super(viewContext);
  }

  @Override
  public boolean checkEnabled() {
    return true;
  }
    
  @Override
  public boolean isVisibleByDefault() {
    return viewContext.isHardwareViewActive();
  }

  @Override
  public boolean isAvailableIn(DesignKind designKind) {
    // Any other design kind hides the command, whatever checkEnabled returns.
    return (designKind.equals(DesignKind.PROGRAM_DEBUG));
  }

  @Override
  public void run() {
    // Until the view context is ready, a run does nothing instead of opening the dialog.
    if (!viewContext.isReady()) {
      return;
    }

    OpenTargetDialog connDialog = new OpenTargetDialog(viewContext);
    DialogLauncher.launch(connDialog);
  }

  @Override
  public String getHandlerName() {
    return "LaunchOpenTarget";
  }
}
