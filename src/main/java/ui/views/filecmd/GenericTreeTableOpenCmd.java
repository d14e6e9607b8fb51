/*
 * Lets the user pick a generic tree table protobuf file and passes its path to the window's
 * diagram panel controller, which opens it. The command is visible only when
 * AppEnvironment.isInternal() is true, and it is always enabled.
 */
package ui.views.filecmd;

import ui.dlg.common.chooser.FileChooser;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.views.ViewContext2;

/**
 * Opens a generic tree table protobuf file chosen by the user.
 */
public class GenericTreeTableOpenCmd extends CommandHandler {
  public GenericTreeTableOpenCmd(ViewContext2 viewContext) {
    super(viewContext);
  }

  @Override
  public boolean isVisibleByDefault() {
    return AppEnvironment.isInternal();
  }

  @Override
  protected boolean checkEnabled() {
    return true;
  }

  @Override
  protected void run() {
    // The chooser filters on five extensions, and its final false argument is passed through to
    // FileChooser as it stands.
    String filePath = FileChooser.selectFile(this.window.getFrame(), "Select Generic Tree Table Protobuf File",
        new String[] {"gtp", "xprf", "xhls", "xutil", "pb"}, "Generic Tree Table Protobuf Files",
        false);

    // Stops when the chooser gives no non-empty path, so nothing is opened.
    if (!StringUtils3.isNotEmpty(filePath)) {
      return;
    }

    // If there is no diagram panel controller, the chosen file is dropped without any message.
    if (this.getWindow().getDiagramPanelController() != null) { // TODO replace with exception?
      this.getWindow().getDiagramPanelController().openTreeTableFile(filePath);
    }
  }

  @Override
  public String getHandlerName() {
    return "GenericTreeTableViewCmdHandler";
  }
}
