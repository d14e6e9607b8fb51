/*
 * Tests, end to end, that the IP packager command opens a packager view on a component file, and
 * that its Ports and Interfaces page lists bus interfaces with their mapped ports and rebuilds
 * when an interface is removed; a second test calls the port editor's check directly. The first
 * test creates an application window, installs the commands and creates a project through the
 * controller. It then writes the component file into the same temp directory and points the
 * packager command at it. Between steps it drains the event queue with settle, so that work queued
 * by earlier calls has run before rows are read.
 */
package ui.views.addressspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.coregen.BusInterface;
import ui.data.coregen.PowerUtils;
import ui.dlg.packager.editors.PortEditor;
import ui.dlg.portcmd.PackagerEditor;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.interfaces.PackagerItem;
import ui.views.packager.FacetContentPanel;
import ui.views.packager.PackagerView;
import ui.views.packager.addressspace.rows.GroupRow;
import ui.views.packager.tools.IpPackagerCommand;

/** Edit Packaged IP opens the packager; Ports and Interfaces lists the IP's interfaces and ports. */
class PortAndInterfaceFacetTableTest {

  /**
   * A component with one clock bus interface, clk, whose logical port CLK maps to physical port
   * clk, and two ports: clk as a scalar input and led as an output vector from 7 down to 0.
   */
  private static final String COMPONENT = "<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor>"
      + "<spirit:library>user</spirit:library><spirit:name>blinky</spirit:name><spirit:version>1.0</spirit:version>"
      + "<spirit:busInterfaces><spirit:busInterface><spirit:name>clk</spirit:name>"
      + "<spirit:busType spirit:vendor=\"std.org\" spirit:library=\"signal\" spirit:name=\"clock\" spirit:version=\"1.0\"/>"
      + "<spirit:slave/><spirit:portMaps><spirit:portMap><spirit:logicalPort><spirit:name>CLK</spirit:name></spirit:logicalPort>"
      + "<spirit:physicalPort><spirit:name>clk</spirit:name></spirit:physicalPort></spirit:portMap></spirit:portMaps>"
      + "</spirit:busInterface></spirit:busInterfaces><spirit:model><spirit:ports>"
      + "<spirit:port><spirit:name>clk</spirit:name><spirit:wire><spirit:direction>in</spirit:direction></spirit:wire></spirit:port>"
      + "<spirit:port><spirit:name>led</spirit:name><spirit:wire><spirit:direction>out</spirit:direction>"
      + "<spirit:vector><spirit:left>7</spirit:left><spirit:right>0</spirit:right></spirit:vector></spirit:wire></spirit:port>"
      + "</spirit:ports></spirit:model></spirit:component>";

  /**
   * Posts three empty runnables and waits for each one, which gives work that earlier calls queued
   * on the event thread, and work that this work queues in turn, three rounds to run; it waits a
   * fixed number of rounds, not for a condition.
   */
  private static void settle() throws Exception {
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  /**
   * Same flattening as in the parameter table test: a child of a group row is written as
   * group/child.
   */
  private static List<String> rows(PortAndInterfaceFacetTable table) {
    List<String> out = new ArrayList<>();
    for (Object r : table.tableModel.getRows(true)) {
      GroupRow row = (GroupRow) r;
      out.add((row.getParent() instanceof GroupRow ? ((GroupRow) row.getParent()).getDisplayText(false) + "/" : "")
          + row.getDisplayText(false));
    }
    return out;
  }

  @Test
  void editPackagedIpShowsInterfacesAndPorts() throws Exception {
    AppContext[] ctx = new AppContext[1];
    // Window creation and command installation run on the event thread, and the single-element
    // array carries the context out of the lambda.
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("packager").toFile();
    // create_project must return 0; the project goes into the p subfolder of the temp directory.
    assertEquals(0, AppController.getInstance().execute("create_project pk {" + dir + "/p}"));
    settle();
    File xml = new File(dir, "component.xml");
    Files.write(xml.toPath(), COMPONENT.getBytes());

    // The handler registered for IP_PACKAGER is cast to IpPackagerCommand so the component file
    // can be set before execute, which then runs on the event thread.
    CommandHandler handler = ctx[0].getViewContainer().getCommandHandler(GuiCommand.IP_PACKAGER);
    ((IpPackagerCommand) handler).setComponentFile(xml.getPath());
    SwingUtilities.invokeAndWait(handler::execute);
    settle();
    PackagerView view = null;
    // Scans every open view; if more than one packager view were open, the last one in the
    // manager's order would be kept.
    for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
      if (v instanceof PackagerView) {
        view = (PackagerView) v;
      }
    }
    assertNotNull(view);
    PackagerView packager = view;
    // The assertion inside the lambda requires showPage to succeed before the page's facet is
    // read.
    SwingUtilities.invokeAndWait(() -> assertTrue(packager.showPage(PackagerItem.PORTS_AND_INTERFACES)));
    // The page is a FacetContentPanel, and its facet is the table under test.
    PortAndInterfaceFacetTable table = (PortAndInterfaceFacetTable) ((FacetContentPanel) view.getPage(PackagerItem.PORTS_AND_INTERFACES)).getFacet();
    // the clock interface goes under the clock and reset group; the unmapped port stays on top
    assertEquals(List.of("Clock and Reset Signals", "Clock and Reset Signals/clk", "clk/clk", "led"), rows(table));

    // removing the interface leaves its port on top (the table rebuilds on the engine's events)
    BusInterface clk = view.getCoreGenParams().getBusInterfaces().get(0);
    // The interface is removed through the editor on the event thread, and settle gives the table
    // time to rebuild before the rows are read again.
    SwingUtilities.invokeAndWait(() -> PackagerEditor.removeInterfaces(packager.getCoreGenParams(), List.of(clk)));
    settle();
    assertEquals(List.of("clk", "led"), rows(table));
    // The led port keeps its left bound of 7 after the interface is removed, read back as a string
    // property.
    PowerUtils led = view.getCoreGenParams().findPort("led");
    assertEquals("7", led.getProperty("SIZE_LEFT"));
  }

  @Test
  void portEditorRefusesBoundsThatAreNotNumbers() {
    // check returns null when the direction and bounds are valid; empty bounds are accepted, as
    // for a scalar input.
    assertNull(PortEditor.check("out", "7", "0"));
    assertNull(PortEditor.check("in", "", ""));
    // A bound that is not a number, or an unknown direction, yields the message shown.
    assertEquals("Size left and size right must be whole numbers.", PortEditor.check("out", "7", "x"));
    assertEquals("Direction must be in, out or inout.", PortEditor.check("sideways", "", ""));
  }
}
