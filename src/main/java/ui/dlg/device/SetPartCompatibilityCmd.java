package ui.dlg.device;

import ui.data.DesignModel;
import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;

/**
 * Tools > I/O Planning > Set Part Compatibility...: picks the parts the open design is also
 * compatible with (its PART_COMPATIBLE). Made only for a design context, so the command is off
 * without an open design.
 */
public class SetPartCompatibilityCmd extends CommandHandler {

  private final DesignView view;

  public SetPartCompatibilityCmd(DesignView view) {
    super(view);
    this.view = view;
  }

  @Override
  protected boolean checkEnabled() {
    return view.getModel() != null;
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
