package ui.dlg.device;

import ui.data.DesignModel;
import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * Tools > I/O Planning > Set Part Compatibility...: picks the parts the open design is also
 * compatible with (its PART_COMPATIBLE). Made only for a design context, so the command is off
 * without an open design.
 */
public class SetPartCompatibilityCmd extends DesignViewCommandHandler {

  public SetPartCompatibilityCmd(DesignView view) {
    super(view);
  }

  @Override
  public String getHandlerName() {
    return "SetPartCompatibilityCmd";
  }

  @Override
  protected void run() {
    DesignModel design = view.getModel();
    if (design != null) {
      new SetPartCompatibilityDialog(view.getFrame(), design).showDialog();
    }
  }
}
