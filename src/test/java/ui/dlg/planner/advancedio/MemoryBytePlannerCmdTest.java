/*
 * Drives the GUI commands end to end by opening a checkpoint text that holds one controller with
 * its byte group, bit lanes, signal group and port, plus a hard IP block. It runs the hard block
 * window and the memory byte planner dialog from the window's view container and reads their trees
 * and instance lists. It then closes the design, opens a second checkpoint and reopens the
 * planner. Finally it reopens the first checkpoint while the second is still open. Each time only
 * that design's controllers may be listed. openPlanner queues the command and polls for the dialog
 * from the test thread.
 */
package ui.dlg.planner.advancedio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.dlg.instances.AdvancedIoPanel;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.ComponentFinder;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;
import ui.views.hardips.planner.HardIpsView;

/**
 * A checkpoint's memory controllers (with their signal groups) reach Tools > I/O Planning > Memory
 * Byte Planner, and its hard IP blocks Window > Hard Block Planner.
 */
class MemoryBytePlannerCmdTest {

  @Test
  void checkpointControllersAndHardIpReachThePlanners() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dcp = new File(Files.createTempDirectory("mem_dcp").toFile(), "mem.dcp");
    // Two bit lanes share byte group BANK_66:T0U, and port dq_nib0/dq0 follows signal group
    // dq_nib0 of ddr4_0; the trailing empty string ends the text with a newline.
    Files.write(dcp.toPath(), String.join("\n", "design top", "controller ddr4_0 TYPE {soft mc}",
        "device_port BANK_66 VOLTAGE HIGH CONTROLLER ddr4_0", "byte_group BANK_66/BANK_66:T0U",
        "bitlane BANK_66/BANK_66:T0U/T0U_0 CONTROLLER ddr4_0", "bitlane BANK_66/BANK_66:T0U/T0U_1 CONTROLLER ddr4_0",
        "signal_group dq_nib0 CONTROLLER ddr4_0 WIDTH 1", "port dq_nib0/dq0",
        "hard_ip pcie_0 GROUP pcie TYPE PCIE4 LOC PCIE4_X0Y0", "").getBytes(StandardCharsets.UTF_8));
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.HARD_IPS_WINDOW)));
    HardIpsView hard = (HardIpsView) container.getViewManager().getView(ViewType2.HARD_IPS);
    // The tree is expanded on the event thread so the hard IP row can be reached by row index.
    SwingUtilities.invokeAndWait(hard.getTree()::expandAll);
    // Once expanded, pcie_0 is row 1, directly below the first row.
    assertEquals("pcie_0", ((ui.utils.table.grid.TreeTable2) hard.getTree().getTableComponent()).getRowAt(1).getValueAt(0));

    AdvancedIoPlannerDialog planner = openPlanner(container);
    AdvancedIoPanel panel = (AdvancedIoPanel) ComponentFinder.findFirst(planner, AdvancedIoPanel.class);
    assertEquals("ddr4_0", panel.getInstancesPanel().getInstances().get(0).getName());
    assertEquals("dq_nib0", panel.getInstancesPanel().getInstances().get(0).getSignals().get(0).getName());
    // the byte planner lists a byte group once, not once per bit lane the controller reserves
    ui.utils.table.grid.TreeTable2 bytes = (ui.utils.table.grid.TreeTable2) ComponentFinder.findFirst(
        panel.getPlannerPanel(), ui.utils.table.grid.TreeTable2.class);
    // Two rows, with the byte group BANK_66:T0U listed once even though two bit lanes name it.
    assertEquals(2, bytes.getRowCount());
    assertEquals("BANK_66:T0U", bytes.getRowAt(1).getValueAt(0));
    // The planners' Unplace, Auto-Assign and Show Signal Group buttons keep their names as tips
    java.util.List<String> tips = new java.util.ArrayList<>();
    // Collects the tooltip of every toolbar button anywhere in the dialog; null tips are kept and
    // skipped by the check below.
    for (java.awt.Component c : ComponentFinder.findAll(planner, ui.utils.swing.toggle.ToolbarButton.class)) {
      tips.add(((javax.swing.JComponent) c).getToolTipText());
    }
    for (String name : new String[] {"Unplace Ports for Instances", "Auto-Assign Instances", "Show Signal Group"}) {
      // Each name only has to appear inside some tip, not match it exactly.
      assertTrue(tips.stream().anyMatch(t -> t != null && t.contains(name)), name + " in " + tips);
    }
    // Disposing stops the dialog from showing, so the next openPlanner search finds only the new
    // one.
    SwingUtilities.invokeAndWait(planner::dispose);
    // a design closed takes its controllers along: the next checkpoint's planner lists only its own
    assertEquals(0, ac.execute("close_design"));
    File other = new File(dcp.getParentFile(), "other.dcp");
    Files.write(other.toPath(), String.join("\n", "design other", "controller mc_b TYPE {hard mc}",
        "device_port BANK_70 CONTROLLER mc_b", "").getBytes(StandardCharsets.UTF_8));
    assertEquals(0, ac.execute("open_checkpoint {" + other + "}"));
    planner = openPlanner(container);
    panel = (AdvancedIoPanel) ComponentFinder.findFirst(planner, AdvancedIoPanel.class);
    assertEquals(1, panel.getInstancesPanel().getInstances().size());
    assertEquals("mc_b", panel.getInstancesPanel().getInstances().get(0).getName());
    SwingUtilities.invokeAndWait(planner::dispose);
    // A checkpoint opened while another is open lists its own controllers only
    assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
    planner = openPlanner(container);
    panel = (AdvancedIoPanel) ComponentFinder.findFirst(planner, AdvancedIoPanel.class);
    assertEquals(1, panel.getInstancesPanel().getInstances().size());
    assertEquals("ddr4_0", panel.getInstancesPanel().getInstances().get(0).getName());
    SwingUtilities.invokeAndWait(planner::dispose);
    ac.execute("close_project -quiet");
  }

  private static AdvancedIoPlannerDialog openPlanner(ViewContainer container) throws Exception {
    // Queued rather than waited on, so the test thread is free to poll for the dialog while the
    // event thread runs the command.
    SwingUtilities.invokeLater(() -> container.runCommand(GuiCommand.MEMORY_BYTE_PLANNER));
    AdvancedIoPlannerDialog planner = null;
    // Polls up to 100 times at 50 ms, about 5 seconds in all; if several planner dialogs are
    // showing, the last one in getWindows order is taken.
    for (int i = 0; i < 100 && planner == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof AdvancedIoPlannerDialog && w.isShowing()) {
          planner = (AdvancedIoPlannerDialog) w;
        }
      }
    }
    assertNotNull(planner);
    return planner;
  }
}
