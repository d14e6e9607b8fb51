/*
 * Drives block design commands against a live engine: each test creates a project in a fresh
 * temporary folder, builds a design, acts through BdTclCommands, popup menus or dialogs, then
 * checks the engine's objects, properties or command history and closes the project. The engine
 * and the Swing event thread are shared across tests, so several tests flush the event queue with
 * an empty invokeAndWait before reading the current design. Menu and dialog actions that complete
 * later are checked by polling a property up to 100 times, 50 ms apart.
 */
package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.ProjectCommands;
import ui.AppController;
import ui.data.design.FileSet;
import ui.data.model.BlockDesign;
import ui.data.model.SystemModel;
import ui.project.Project;
import ui.project.projecti;

/** A block design is created in the default or another source set, saved and closed. */
class BdTclCommandsTest {

  @Test
  void createSaveAndCloseABlockDesign() throws Exception {
    // block design windows of earlier tests are shown later on the event thread (which makes their design current)
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    // A new temporary folder per test keeps the project files of different tests apart.
    File dir = Files.createTempDirectory("p4_bdlife").toFile();
    // execute returns 0 on success; the next line relies on the new project being the current one.
    assertEquals(0, AppController.getInstance().execute("create_project bdl {" + dir + "}"));
    Project project = new Project(ProjectCommands.current().handle());
    // The default source set is the one in which the design is created without naming a parent
    // set.
    FileSet sources = new FileSet(projecti.ProjUtils_getDefaultSrcSet(project.getHandle()));

    // In the default source set the design is created without naming a parent set.
    BdTclCommands.createDesign(project, "life1", "", sources);
    // The last history entry must be the bare create command with no set option; \s+ lets any run
    // of whitespace separate the words.
    List<String> history = Engine.history();
    assertTrue(history.get(history.size() - 1).matches("create_bd_design\\s+life1"), history.get(history.size() - 1));
    // Creating the design makes it current in SystemModel, and that is how the test reaches it.
    BlockDesign d = SystemModel.getCurrent();
    assertNotNull(d);
    assertEquals("life1", d.getName());
    // The engine object is fetched before closing, so its FILE_NAME and CLOSED properties can
    // still be read afterwards.
    engine.EngineObject bd = Engine.find("bd_design", "life1");
    BdTclCommands.saveDesign(project, d);
    // FILE_NAME falls back to life1.bd if the property is missing; either way a file must exist
    // after the save.
    assertTrue(new File(bd.getString("FILE_NAME", "life1.bd")).isFile());

    BdTclCommands.closeDesign(project, d);
    // Closing sets CLOSED to "1" and leaves the engine object in place.
    assertEquals("1", bd.getString("CLOSED", "0"));
    // After closing, either no design is current or some other one is; the only rule is that life1
    // is no longer current.
    assertTrue(SystemModel.getCurrent() == null || !"life1".equals(SystemModel.getCurrent().getName()));
    AppController.getInstance().execute("close_project");
  }

  /** A hierarchy cell is added on the diagram's top and deleted again. */
  @Test
  void createAndDeleteAHierarchyCell() throws Exception {
    File dir = Files.createTempDirectory("p4_bdedit").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project bde {" + dir + "}"));
    Project project = new Project(ProjectCommands.current().handle());
    BdTclCommands.createDesign(project, "edit1", "", new FileSet(projecti.ProjUtils_getDefaultSrcSet(project.getHandle())));
    BlockDesign d = SystemModel.getCurrent();

    // The hierarchy cell goes under the top block, and the engine then finds it by the name h1.
    BdTclCommands.createHierCell(project, d, d.getTopHierBlock(), "h1");
    engine.EngineObject cell = Engine.find("bd_cell", "h1");
    assertNotNull(cell);
    java.util.List<ui.data.SelectableObject> selected = new java.util.ArrayList<>();
    // Deletion takes UI selection objects, so the engine cell is wrapped into a BlockNode through
    // its handle.
    selected.add(ui.data.model.BlockNode.of(cell.handle()));
    BdTclCommands.deleteObjects(project, d, selected);
    assertNull(Engine.find("bd_cell", "h1"));
    BdTclCommands.closeDesign(project, d);
    ac.execute("close_project");
  }
  /** The diagram popup's Mark Debug marks the selected net; a locked design is refused. */
  @Test
  void markDebugOnTheSelectedNet() throws Exception {
    // Suppressed dialogs keep message boxes from blocking the test thread; the refusal checks rely
    // on this.
    ui.utils.swing.Dialogs.setSuppressed(true);
    ui.PlanAhead.installParts();
    javax.swing.SwingUtilities.invokeAndWait(() -> ui.PlanAhead.getInstance().createWindow());
    File dir = Files.createTempDirectory("p4_debug").toFile();
    AppController ac = AppController.getInstance();
    // The project and the design are created in one call, and -dir puts the design's files in the
    // temporary folder.
    assertEquals(0, ac.execute("create_project dbg {" + dir + "}; create_bd_design -dir {" + dir + "} dbg_1"));
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:clock_gen:6.0 clk_gen; "
        + "create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0; connect_bd_net /clk_gen/clk_out1 /gpio_0/s_aclk"));
    // Flushes the event queue so the design's view, which is built on the event thread, exists
    // before it is fetched.
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    BlockDesign d = SystemModel.getCurrent();
    ui.views.systembuilder.BlockDesignView view = ui.views.systembuilder.BlockDesignViewFactory.getView(d);
    // The net is reached through the gpio's s_aclk pin, which connect_bd_net above joined to the
    // clock output.
    ui.data.model.NetConnectionAutomation net = d.findBlock("/gpio_0").findPin("s_aclk").getNet();
    // The selection is made on the event thread, as a click would be, with the test as the
    // selection source.
    javax.swing.SwingUtilities.invokeAndWait(() -> view.getSelectionManager().select(net, this));
    java.util.List<ui.data.SelectableObject> sel = List.of(net);

    // locked (e.g. during an IP upgrade): refused, nothing is marked
    ui.frmwork.rsbcmdi.HRSBObject_setProperty(d.getHandle(), "IS_LOCKED", "1");
    // A new menu is built for each click, so its item follows the lock state as it is at that
    // moment.
    javax.swing.SwingUtilities.invokeAndWait(() -> new ui.views.systembuilder.SystemBuilderMenus(view, null, sel).markDebugItem().doClick());
    // The refused action is checked at once, without polling: the property must still be empty.
    assertEquals("", net.getProperty("HDL_ATTRIBUTE.MARK_DEBUG"));
    ui.frmwork.rsbcmdi.HRSBObject_setProperty(d.getHandle(), "IS_LOCKED", "0");
    javax.swing.SwingUtilities.invokeAndWait(() -> new ui.views.systembuilder.SystemBuilderMenus(view, null, sel).markDebugItem().doClick());
    // The mark lands some time after the click, so the property is polled up to 100 times 50 ms
    // apart, about 5 seconds, before the assertion.
    for (int i = 0; i < 100 && !"true".equals(net.getProperty("HDL_ATTRIBUTE.MARK_DEBUG")); i++) {
      Thread.sleep(50);
    }
    assertEquals("true", net.getProperty("HDL_ATTRIBUTE.MARK_DEBUG"));
    // the marked net's Unmark Debug is on and takes the mark off
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      // The menu is built after the mark has landed, so Unmark Debug sees a marked net and must be
      // enabled.
      javax.swing.JMenuItem unmark = new ui.views.systembuilder.SystemBuilderMenus(view, null, sel).clearDebugItem();
      assertTrue(unmark.isEnabled());
      unmark.doClick();
    });
    // The same polling as above, now waiting for the property to be cleared.
    for (int i = 0; i < 100 && !"".equals(net.getProperty("HDL_ATTRIBUTE.MARK_DEBUG")); i++) {
      Thread.sleep(50);
    }
    assertEquals("", net.getProperty("HDL_ATTRIBUTE.MARK_DEBUG"));
    ac.execute("close_project");
  }
  /** The diagram popup of an interface connection offers Mark Simulation, then Clear Simulation, which clears it. */
  @Test
  void markSimulationFromTheDiagramPopup() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    ui.PlanAhead.installParts();
    javax.swing.SwingUtilities.invokeAndWait(() -> ui.PlanAhead.getInstance().createWindow());
    File dir = Files.createTempDirectory("p4_sim").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project sim {" + dir + "}; create_bd_design -dir {" + dir + "} sim_1"));
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:interconnect:2.1 ic_0; "
        + "create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0; connect_bd_intf_net /ic_0/M00 /gpio_0/S_BUS"));
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    BlockDesign d = SystemModel.getCurrent();
    ui.views.systembuilder.BlockDesignView view = ui.views.systembuilder.BlockDesignViewFactory.getView(d);
    // One-element arrays carry the panel and the connection out of the event-thread lambda.
    ui.views.systembuilder.DesignPanel[] panel = new ui.views.systembuilder.DesignPanel[1];
    ui.data.model.InterfaceConnection[] conn = new ui.data.model.InterfaceConnection[1];
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      // Building the panel over the top cell draws its objects; the connection is taken from what
      // the canvas drew, and if there are several the last one wins.
      panel[0] = new ui.views.systembuilder.DesignPanel(view, d.getTopCell());
      for (ui.data.SelectableObject o : panel[0].getCanvas().getDrawnObjects()) {
        if (o instanceof ui.data.model.InterfaceConnection) {
          conn[0] = (ui.data.model.InterfaceConnection) o;
        }
      }
      view.getSelectionManager().select(conn[0], this);
    });
    // The steps run in this order, so Clear Simulation sees the mark that Mark Simulation set.
    for (String step : new String[] {"Mark Simulation", "Clear Simulation"}) {
      javax.swing.SwingUtilities.invokeAndWait(() -> {
        java.util.Map<String, javax.swing.JMenuItem> items = new java.util.HashMap<>();
        // The canvas popup is rebuilt at each step, so its enabled states follow the connection's
        // current mark.
        for (java.awt.Component c : new ui.views.systembuilder.SystemBuilderMenus(view, null, List.of(conn[0])).createCanvasMenu(panel[0]).getComponents()) {
          if (c instanceof javax.swing.JMenuItem) {
            // Items are keyed by their text, so if two items share a label only the last one is
            // kept.
            items.put(((javax.swing.JMenuItem) c).getText(), (javax.swing.JMenuItem) c);
          }
        }
        assertTrue(items.get(step).isEnabled(), step + " is on");
        // Mark Simulation is enabled before marking and disabled once the connection is marked.
        assertEquals(step.startsWith("Clear"), !items.get("Mark Simulation").isEnabled());
        items.get(step).doClick();
      });
      // Marking sets the property to "true"; clearing leaves it empty.
      String want = step.startsWith("Mark") ? "true" : "";
      for (int i = 0; i < 100 && !want.equals(conn[0].getProperty("SIM_ATTRIBUTE.MARK_SIM")); i++) {
        Thread.sleep(50);
      }
      assertEquals(want, conn[0].getProperty("SIM_ATTRIBUTE.MARK_SIM"));
    }
    ac.execute("close_project");
  }
  /** OK in the automation dialog of a clock pin connects it to the offered clock source, else to a new port. */
  @Test
  void connectionAutomationDialogConnectsTheClock() throws Exception {
    File dir = Files.createTempDirectory("p4_auto").toFile();
    AppController ac = AppController.getInstance();
    // Loads the block design engine before any design command runs.
    ui.frmwork.rsbcmdi.init();
    assertEquals(0, ac.execute("create_project auto {" + dir + "}; create_bd_design -dir {" + dir + "} auto_1"));
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:clock_gen:6.0 clk_gen; "
        + "create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
    Project project = new Project(ProjectCommands.current().handle());
    BlockDesign d = SystemModel.getCurrent();
    ui.data.model.NamedPortItem clk = d.findBlock("/gpio_0").findPin("s_aclk");
    // The dialog is driven on the event thread without waiting for it, and the test thread polls
    // until the pin has a net.
    javax.swing.SwingUtilities.invokeLater(() -> new ui.views.systembuilder.AutomationDialog(null, project,
        "Run Connection Automation", d, "clock", clk).okPressed());
    for (int i = 0; i < 100 && clk.getNet() == null; i++) {
      Thread.sleep(50);
    }
    // The clock generator's clk_out1 is the source offered, so the gpio's clock pin ends up on
    // that net.
    assertEquals("/clk_gen/clk_out1", clk.getNet().getNetObject().getFullName());
    // with no source to offer, the clock comes from a new port named after the pin it feeds
    ui.data.model.NamedPortItem in = d.findBlock("/clk_gen").findPin("clk_in1");
    javax.swing.SwingUtilities.invokeLater(() -> new ui.views.systembuilder.AutomationDialog(null, project,
        "Run Connection Automation", d, "clock", in).okPressed());
    for (int i = 0; i < 100 && in.getNet() == null; i++) {
      Thread.sleep(50);
    }
    // Exactly one port exists afterwards, named after clk_in1; trim drops the whitespace around
    // the command output.
    assertEquals("/clk_in1", Engine.run("get_bd_ports").trim());
    // Disposes every window still open, each on the event thread.
    for (java.awt.Window w : java.awt.Window.getWindows()) {
      javax.swing.SwingUtilities.invokeAndWait(w::dispose);
    }
    ac.execute("close_project");
  }
  /** OK in Flow > Create Block Design makes the design; a name the project has already is refused. */
  @Test
  void createBlockDesignDialogRefusesATakenName() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    ui.frmwork.AppContext[] ctx = new ui.frmwork.AppContext[1];
    // The window's context supplies the view container that the dialog is built with.
    javax.swing.SwingUtilities.invokeAndWait(() -> ctx[0] = ui.PlanAhead.getInstance().createWindow());
    File dir = Files.createTempDirectory("p4_bddlg").toFile();
    AppController ac = AppController.getInstance();
    ui.frmwork.rsbcmdi.init();
    assertEquals(0, ac.execute("create_project bddlg {" + dir + "}"));
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    ui.views.container.ViewContainer container = ctx[0].getViewContainer();
    // OK with the dialog's proposed name creates design_1, and the creation is then polled for.
    javax.swing.SwingUtilities.invokeAndWait(() -> new ui.views.systembuilder.CreateBlockDesignDialog(null, container).onOk());
    for (int i = 0; i < 100 && Engine.find("bd_design", "design_1") == null; i++) {
      Thread.sleep(50);
    }
    assertNotNull(Engine.find("bd_design", "design_1"));
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      ui.views.systembuilder.CreateBlockDesignDialog again = new ui.views.systembuilder.CreateBlockDesignDialog(null, container);
      // The name field is the text component whose text starts with design_ (the proposed name);
      // it is overwritten with the taken name.
      ui.utils.swing.ComponentFinder.findAll(again, javax.swing.text.JTextComponent.class).stream()
          .map(c -> (javax.swing.text.JTextComponent) c).filter(c -> c.getText().startsWith("design_")).findFirst().get().setText("design_1");
      again.onOk();
    });
    // The refusal arrives as a suppressed message; the last message is the one checked, and it is
    // printed if the check fails.
    assertTrue(ui.utils.swing.Dialogs.getLastMessage().contains("already exists"), ui.utils.swing.Dialogs.getLastMessage());
    ac.execute("close_project");
  }
  /** Connecting scalar pins to the system interface runs the connect command on them. */
  @Test
  void connectSystemInterfaceConnectsScalarPins() throws Exception {
    File dir = Files.createTempDirectory("p4_vsi").toFile();
    AppController ac = AppController.getInstance();
    ui.frmwork.rsbcmdi.init();
    assertEquals(0, ac.execute("create_project vsi {" + dir + "}; create_bd_design -dir {" + dir + "} vsi_1"));
    assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
    Project project = new Project(ProjectCommands.current().handle());
    // by name: a view that an earlier test left open may make another design current meanwhile
    BlockDesign d = SystemModel.getDesigns(project.getHandle()).stream().filter(b -> "vsi_1".equals(b.getName())).findFirst().get();
    // Only the gpio's clock pin is passed.
    BdTclCommands.connectSystemInterface(project, d, List.of(d.findBlock("/gpio_0").findPin("s_aclk")));
    // Any history entry counts, not only the last one, since other commands may have been recorded
    // after it.
    assertTrue(Engine.history().stream().anyMatch(c -> c.startsWith("vsi_connect_system_interface [get_bd_pins")), "connect command run");
    ac.execute("close_project");
  }
}
