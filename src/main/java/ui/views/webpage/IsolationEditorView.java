/*
 * Shows the isolation editor page for the block design, either embedded in the diagram panel or in
 * an external browser. It first queues a web update for the design and a progress dialog, the same
 * way the address map view does.
 */
package ui.views.webpage;

import javax.swing.SwingUtilities;

import ui.AppController;
import ui.data.common.BuildInfo;
import ui.data.isolation.isolationi;
import ui.utils.AppEnvironment;
import ui.utils.SystemUtils;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.IsolationEditorHtml;

public class IsolationEditorView extends HtmlView {
  /**
   * Fixed at construction; true opens the system browser instead of the panel.
   */
  private final boolean openExternal;

  public IsolationEditorView(BlockDesignView builder, boolean openExternal) {
    super(builder, IsolationEditorHtml.ISOLATION_EDITOR_PATH, "Isolation Editor");
    this.openExternal = openExternal;
  }
  
  @Override
  public boolean isVisibleByDefault() {
    // Hidden in the system view and when the build disables the isolation editor.
    return (!AppEnvironment.isSystemView() && BuildInfo.isIsolationEditorEnabled());
  }

  @Override
  protected boolean checkEnabled() {
    // Enabled only when the isolation API supports the project's part device.
    return isolationi.IsoIsDeviceSupported(builder.getProject().getPartInfo().getDevice());
  }  

  @Override
  public String getHandlerName() {
    return "OpenIsolationEditorHtml";
  }

  @Override
  protected void run() {
    // Runs later on the event thread, so it is not ordered before the page opening below.
    SwingUtilities.invokeLater(() -> {
      AppController.getInstance().executeCommand("::web::schedule_update " + builder.getBlockDesign().getName());
      SystemUtils.showProgressDialog("Open Isolation Editor", "Opening Isolation Editor...", 8);      
    });
    // The external route uses the inherited browser launch, and the internal route asks the
    // diagram panel to show the editor.
    if (this.openExternal) {
      super.openInBrowser();
    } else {
      this.builder.getDiagramPanel().showIsolationEditor(true);
    }
  }
}
