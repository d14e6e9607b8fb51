/*
 * Opens the IP packager through two window commands and checks which component each one opens. The
 * first test sets a target package on the IP_PACKAGER handler, which also implements TileCounters,
 * and checks that the command is enabled only for an existing component file. The second registers
 * a repository through ip_repo_paths, selects its IP as the catalog does, and runs Edit in IP
 * Packager. It then instantiates the same IP in a block design.
 */
package ui.views.packager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.coregen.InterfaceItem;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.commands.base.TileCounters;

/** Edit Interface (Interface Catalog) and Edit in IP Packager (IP Catalog) open the packager on a component. */
class IpPackagerCommandTest {

  @Test
  void targetPackageOfAComponentOpensThePackager() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    CommandHandler handler = ctx[0].getViewContainer().getCommandHandler(GuiCommand.IP_PACKAGER);
    // The handler also serves as a TileCounters, which is where the target package is set.
    TileCounters tile = (TileCounters) handler;
    // a file that does not exist leaves the command disabled
    tile.setTargetPackage("/no/such/component.xml");
    assertFalse(handler.canExecute());

    File dir = Files.createTempDirectory("catalog").toFile();
    File xml = new File(dir, "component.xml");
    Files.write(xml.toPath(), ("<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor><spirit:library>user</spirit:library>"
        + "<spirit:name>uart</spirit:name><spirit:version>2.0</spirit:version></spirit:component>").getBytes());
    tile.setTargetPackage(xml.getPath());
    // With a readable component file the command is enabled; its VLNV key below is vendor,
    // library, name and version joined by colons.
    assertTrue(handler.canExecute());
    SwingUtilities.invokeAndWait(handler::execute);
    SwingUtilities.invokeAndWait(() -> { });
    // Counts packager views, so a second view opened by the command would fail the check for
    // exactly one.
    int views = 0;
    for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
      if (v instanceof PackagerView) {
        views++;
        assertEquals("acme:user:uart:2.0", ((PackagerView) v).getCoreGenParams().getVLNV().getKey());
      }
    }
    assertEquals(1, views);
  }

  @Test
  void editInIpPackagerOpensTheIpSelectedInTheCatalog() throws Exception {
    PlanAhead.installParts(); // as at the program's start
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("repo").toFile();
    // The component sits in a subfolder of the repository path and declares one output port q,
    // which later appears as a block pin.
    File xml = new File(dir, "counter/component.xml");
    xml.getParentFile().mkdirs();
    Files.write(xml.toPath(), ("<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor><spirit:library>user</spirit:library>"
        + "<spirit:name>counter</spirit:name><spirit:version>1.0</spirit:version><spirit:model><spirit:ports><spirit:port>"
        + "<spirit:name>q</spirit:name><spirit:wire><spirit:direction>out</spirit:direction></spirit:wire></spirit:port>"
        + "</spirit:ports></spirit:model></spirit:component>").getBytes());
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project cat {" + dir + "/p}"));
    assertEquals(0, ac.execute("set_property ip_repo_paths {" + dir + "} [current_project]"));
    assertEquals(0, ac.execute("update_ip_catalog"));
    CommandHandler handler = ctx[0].getViewContainer().getCommandHandler(GuiCommand.EDIT_IN_IP_PACKAGER);
    assertFalse(handler.canExecute()); // nothing selected in the catalog (or its refresh still runs)
    // the IP Catalog's row of the IP selected
    InterfaceItem item = new InterfaceItem(engine.ProjectCommands.current().children("ip").get(0).handle());
    for (int i = 0; i < 50 && !handler.canExecute(); i++) {
      // selected again until the catalog's refresh task has ended (a refresh clears the selection)
      ctx[0].getViewContainer().getViewContext().getSelectionManager().setSelection(item, null);
      Thread.sleep(100);
    }
    assertTrue(handler.canExecute());
    SwingUtilities.invokeAndWait(handler::execute);
    // The command makes the packager the active view, so it is read from getActiveView rather than
    // searched for.
    BaseView active = ctx[0].getViewContainer().getViewManager().getActiveView();
    assertEquals("acme:user:counter:1.0", ((PackagerView) active).getCoreGenParams().getVLNV().getKey());
    // the IP of the repository is a block of a block design too
    assertEquals(0, ac.execute("create_bd_design d1"));
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv acme:user:counter:1.0 c0"));
    // The result is read only when the command returns 0; otherwise the empty string fails the
    // comparison, so a failed command cannot pass on a stale result.
    assertEquals("/c0/q", ac.execute("get_bd_pins -of_objects [get_bd_cells c0]") == 0 ? ac.getResult() : "");
  }
}
