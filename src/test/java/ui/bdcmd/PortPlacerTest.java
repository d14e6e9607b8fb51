/*
 * Exercises PortPlacer directly, without a window. Each test creates a project and a linked design
 * through the controller, then adds ports or controllers straight to the engine. It wraps the
 * engine handles in Project, Design or DesignNode objects, calls one placer method, and checks the
 * engine properties or the text that result. Every test ends with close_project.
 */
package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.data.Design;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.collections.pairs.Pair2;

/** The ports of a design are exported to a CSV file (format from the extension) and created from HDL port pairs. */
class PortPlacerTest {

  @Test
  void exportCsvAndImportHdlPorts() throws Exception {
    File dir = Files.createTempDirectory("p4_ports").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ports {" + dir + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    // The direction, pin and standard set here must appear in this order after the name in the
    // exported CSV row.
    Engine.create("port", "clk", d).set("DIRECTION", "IN").set("PACKAGE_PIN", "E3").set("IOSTANDARD", "LVCMOS33");
    Project project = new Project(ProjectCommands.current().handle());
    Design design = new Design(project, d.handle());
    PortPlacer placer = new PortPlacer();

    File csv = new File(dir, "pins.csv");
    // The format comes from the file's .csv extension and is passed alongside the path string.
    placer.exportPorts(project, design, csv.getPath(), PortPlacer.FileFormat.fromFile(csv));
    String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
    assertTrue(text.contains("clk,IN,E3,LVCMOS33"), text);
    // HDL import: (name, direction) pairs become ports of the design.
    ArrayList<Pair2<String, String>> add = new ArrayList<>();
    add.add(new Pair2<>("rst_n", "IN"));
    // The final argument is passed as null; afterwards rst_n is looked up by type and name across
    // the engine rather than under the design.
    placer.importPortsFromHdl(project, new DesignNode(project, d.handle()), add, null);
    EngineObject rst = Engine.find("port", "rst_n");
    assertNotNull(rst);
    assertEquals("IN", rst.getString("DIRECTION", ""));
    ac.execute("close_project");
  }
  @Test
  void unconnectedSignalsMessageListsEachControllerOnce() throws Exception {
    File dir = Files.createTempDirectory("p4_mig").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project mig {" + dir + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    // The controllers hang under the design's grip manager, an engine object resolved from the
    // design handle.
    EngineObject mgr = Engine.get(ui.project.projecti.Design_getGripMgr(d.handle()), EngineObject.class);
    // ddr4_0 gets two unconnected ports, which must be grouped under the one controller name as
    // dq0,dq1.
    EngineObject c0 = Engine.create("controller", "ddr4_0", mgr);
    Engine.create("port", "dq0", c0);
    Engine.create("port", "dq1", c0);
    Engine.create("port", "dqs0", Engine.create("controller", "ddr4_1", mgr));
    // ddr4_2's only port is marked TOP_CONNECTED, and the expected message ends after ddr4_1, so
    // ddr4_2 must be left out entirely.
    Engine.create("port", "ck", Engine.create("controller", "ddr4_2", mgr)).set("TOP_CONNECTED", "1");
    String message = PortPlacer.buildUnconnectedSignalsMessage(new Design(new Project(ProjectCommands.current().handle()), d.handle()));
    // Expected layout: a newline, then each controller with its port names in parentheses joined
    // by commas, controllers separated by one space, and the closing sentence right after the
    // period with no space.
    assertTrue(message.contains("\nddr4_0(dq0,dq1) ddr4_1(dqs0).Please check your design."), message);
    ac.execute("close_project");
  }

  /** Setting a port's drive keeps its I/O standard. */
  @Test
  void setDriveKeepsIostandard() throws Exception {
    File dir = Files.createTempDirectory("p4_drive").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project drive {" + dir + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    EngineObject clk = Engine.create("port", "clk", d).set("DIRECTION", "OUT").set("IOSTANDARD", "LVCMOS33");
    Project project = new Project(ProjectCommands.current().handle());
    DesignNode node = new DesignNode(project, d.handle());
    // The port is reached through the active node's signal tree; the drive of 8 is expected back
    // as the string "8".
    new PortPlacer().setDrive(project, node, 8, java.util.List.of(node.getActiveNode().getSignalTree().findPort("clk")));
    assertEquals("8", clk.getString("DRIVE", ""));
    assertEquals("LVCMOS33", clk.getString("IOSTANDARD", ""));
    ac.execute("close_project");
  }

  /** Setting a port's I/O standard by name sets that standard on the port. */
  @Test
  void setIoStandardSetsTheNamedStandard() throws Exception {
    File dir = Files.createTempDirectory("p4_ios").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ios {" + dir + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    // The LVCMOS18 standard is created as an engine object with no parent before it is named in
    // the call.
    Engine.create("iostandard", "LVCMOS18", null);
    EngineObject clk = Engine.create("port", "clk", d).set("DIRECTION", "OUT").set("IOSTANDARD", "LVCMOS33");
    Project project = new Project(ProjectCommands.current().handle());
    DesignNode node = new DesignNode(project, d.handle());
    new PortPlacer().setIoStandard(project, node, "LVCMOS18", java.util.List.of(node.getActiveNode().getSignalTree().findPort("clk")));
    assertEquals("LVCMOS18", clk.getString("IOSTANDARD", ""));
    ac.execute("close_project");
  }

  /** A single failed port property change outside any transaction runs no undo. */
  @Test
  void failedSingleChangeRunsNoUndo() throws Exception {
    File dir = Files.createTempDirectory("p4_undo").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project undo {" + dir + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    Engine.create("port", "clk", d).set("DIRECTION", "IN");
    Project project = new Project(ProjectCommands.current().handle());
    DesignNode node = new DesignNode(project, d.handle());
    // An anonymous subclass makes every applyPortProperty call throw, so the pull-type change
    // fails on its single port.
    PortPlacer failing = new PortPlacer() {
      @Override
      public int applyPortProperty(String prop, String value, ui.data.signal.SignalCollection ports)
          throws ui.frmwork.cmd.CommandFailedException {
        throw new ui.frmwork.cmd.CommandFailedException("failed");
      }
    };
    // Dialogs are suppressed so any message raised by the failure needs no user.
    ui.utils.swing.Dialogs.setSuppressed(true);
    // The journal size is recorded so that only entries added by setPullType are inspected.
    int before = ac.getJournal().size();
    failing.setPullType(project, node, ui.data.device.PullType.PULLUP,
        java.util.List.of(node.getActiveNode().getSignalTree().findPort("clk")));
    // No journal entry after the mark may be an undo command.
    assertTrue(ac.getJournal().subList(before, ac.getJournal().size()).stream().noneMatch(e -> e.command().equals("undo")));
    ac.execute("close_project");
  }
}
