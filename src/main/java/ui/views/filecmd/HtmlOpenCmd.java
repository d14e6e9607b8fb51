/*
 * Lets the user pick an HTML file and gives it to the diagram panel controller for display. Like
 * the tree table open command, it is always enabled and is visible only in an internal
 * environment.
 */
package ui.views.filecmd;

import java.io.File;

import ui.dlg.common.chooser.FileChooser;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.views.ViewContext2;

/**
 * Opens an HTML file chosen by the user.
 */
public class HtmlOpenCmd extends CommandHandler {
  public HtmlOpenCmd(ViewContext2 viewContext) {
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
    // The accepted extensions come from FileChecks rather than a local list.
    String filePath = FileChooser.selectFile(this.window.getFrame(), "Select HTML File",
        FileChecks.getHtmlExtensions(), "HTML Files", false);

    // An empty or missing selection ends the command with no side effect.
    if (!StringUtils3.isNotEmpty(filePath)) {
      return;
    }

    if (this.getWindow().getDiagramPanelController() != null) { // TODO replace with exception?
      // Here the path is wrapped in a File, whereas the tree table command passes the raw string.
      this.getWindow().getDiagramPanelController().openHtmlFile(new File(filePath));
    }
  }

  @Override
  public String getHandlerName() {
    return "HtmlViewCmdHandler";
  }
}
