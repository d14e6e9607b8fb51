/*
 * Shows the block design's address map, either inside the diagram panel or in an external browser.
 * Before showing it, a web update for the design is scheduled and a progress dialog is shown on
 * the Swing event thread.
 */
package ui.views.webpage;

import javax.swing.SwingUtilities;

import ui.AppController;
import ui.data.common.BuildInfo;
import ui.utils.AppEnvironment;
import ui.utils.SystemUtils;
import ui.views.systembuilder.AddressMapHtml;
import ui.views.systembuilder.BlockDesignView;

public class AddressMapView extends HtmlView {
  /**
   * Chosen once at construction; true sends the page to the browser instead of the embedded panel.
   */
  private final boolean openExternal;

  public AddressMapView(BlockDesignView builder, boolean openExternal) {
    super(builder, AddressMapHtml.ADDRESS_MAP_PATH, "Address Map");
    this.openExternal = openExternal;
  }

  @Override
  public boolean isVisibleByDefault() {
    // Hidden in the system view and whenever the build disables the address map.
    return (!AppEnvironment.isSystemView() && BuildInfo.isAddressMapEnabled());
  }

  @Override
  protected boolean checkEnabled() {
    // Enabled only when the current block design has an address map.
    return this.builder.getBlockDesign().hasAddressMap();
  }

  @Override
  public String getHandlerName() {
    return "OpenAddressMapHtml";
  }

  @Override
  protected void run() {
    // Queued on the event thread, so this work may run after the page opening below has started;
    // the last argument of showProgressDialog is passed as it stands.
    SwingUtilities.invokeLater(() -> {
      AppController.getInstance().executeCommand("::web::schedule_update " + builder.getBlockDesign().getName());
      SystemUtils.showProgressDialog("Open Address Map", "Opening Address Map...", 8);
    });
    
    if (this.openExternal) {
      super.openInBrowser();
    } else {
      this.builder.getDiagramPanel().showAddressMap(true);
    }
  }
}
