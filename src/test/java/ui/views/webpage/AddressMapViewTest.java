package ui.views.webpage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import ui.PlanAhead;
import ui.utils.swing.Dialogs;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.AppController;
import ui.views.BaseView;
import ui.views.systembuilder.AddressMapHtml;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;

/**
 * The address map page (AddressMapView) is off while the (empty) block design has no
 * address segment; once a cpu's bus reaches the gpio and is assigned, Window > Address Map opens, through
 * the block design's view manager, the web server's page ("#/" + page path) in the diagram area; the page
 * shows the design's map and the view its tool bar.
 */
class AddressMapViewTest {

  @Test
  void addressMapOpensOnceTheDesignHasAddresses() throws Exception {
    Dialogs.setSuppressed(true);
    PlanAhead.installParts();
    // the JDK's own use of GTK (opening a file, a screenshot) comes before the first page: the page starts all the same
    java.awt.Desktop.isDesktopSupported();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("p2_addrmap").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project p2a {" + dir + "}"));
    assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} map_1"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    BlockDesignView view = BlockDesignViewFactory.getView(ui.data.model.BlockDesign.getCurrent());
    ui.ProjectView window = ctx[0].getViewContainer().getProjectView();
    SwingUtilities.invokeAndWait(() -> assertFalse(new AddressMapView(view, false).canExecute()));

    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
    assertEquals(0, ac.execute("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS"));
    assertEquals(0, ac.execute("assign_bd_address"));
    SwingUtilities.invokeAndWait(() -> { });
    AddressMapHtml[] map = new AddressMapHtml[1];
    SwingUtilities.invokeAndWait(() -> {
      assertTrue(new AddressMapView(view, false).canExecute());
      CommandHandler h = window.findHandler(GuiCommand.ADDRESS_MAP_HTML_WINDOW);
      assertTrue(h.execute());
      for (BaseView v : view.getDiagramPanel().getViews()) {
        if (v instanceof AddressMapHtml) {
          map[0] = (AddressMapHtml) v;
        }
      }
      assertTrue(map[0] != null, "address map page opened");
      assertTrue(HtmlView.buildPageUrl(AddressMapHtml.ADDRESS_MAP_PATH).endsWith("#/zen/ipi/addrmap"));
    });
    // Once loaded, the page registers its options with the view (its tool bar) and shows the design
    ui.utils.swing.html.fx.HtmlFxViewer viewer = (ui.utils.swing.html.fx.HtmlFxViewer) map[0].getComponent(0);
    String title = "";
    for (int i = 0; i < 120 && !title.equals("Address Map of map_1"); i++) {
      Thread.sleep(250);
      java.util.concurrent.CompletableFuture<Object> t = new java.util.concurrent.CompletableFuture<>();
      javafx.application.Platform.runLater(() -> t.complete(viewer.executeScript("var e = document.getElementById('title'); e ? e.textContent : ''")));
      title = String.valueOf(t.get(10, java.util.concurrent.TimeUnit.SECONDS));
    }
    assertEquals("Address Map of map_1", title);
    assertEquals(2, map[0].getComponentCount(), "the page's tool bar is shown above it");
  }
}
