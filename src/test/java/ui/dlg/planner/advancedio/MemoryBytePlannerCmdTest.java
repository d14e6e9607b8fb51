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
    Files.write(dcp.toPath(), String.join("\n", "design top", "controller ddr4_0 TYPE {soft mc}",
        "device_port BANK_66 VOLTAGE HIGH", "signal_group dq_nib0 CONTROLLER ddr4_0 WIDTH 1", "port dq_nib0/dq0",
        "hard_ip pcie_0 GROUP pcie TYPE PCIE4 LOC PCIE4_X0Y0", "").getBytes(StandardCharsets.UTF_8));
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.HARD_IPS_WINDOW)));
    HardIpsView hard = (HardIpsView) container.getViewManager().getView(ViewType2.HARD_IPS);
    SwingUtilities.invokeAndWait(hard.getTree()::expandAll);
    assertEquals("pcie_0", ((ui.utils.table.grid.TreeTable2) hard.getTree().getTableComponent()).getRowAt(1).getValueAt(0));

    SwingUtilities.invokeLater(() -> container.runCommand(GuiCommand.MEMORY_BYTE_PLANNER));
    AdvancedIoPlannerDialog planner = null;
    for (int i = 0; i < 100 && planner == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof AdvancedIoPlannerDialog && w.isShowing()) {
          planner = (AdvancedIoPlannerDialog) w;
        }
      }
    }
    assertNotNull(planner);
    AdvancedIoPanel panel = (AdvancedIoPanel) ComponentFinder.findFirst(planner, AdvancedIoPanel.class);
    assertEquals("ddr4_0", panel.getInstancesPanel().getInstances().get(0).getName());
    assertEquals("dq_nib0", panel.getInstancesPanel().getInstances().get(0).getSignals().get(0).getName());
    // issue 39 (8): the planners' Unplace, Auto-Assign and Show Signal Group buttons keep their names as tips
    java.util.List<String> tips = new java.util.ArrayList<>();
    for (java.awt.Component c : ComponentFinder.findAll(planner, ui.utils.swing.toggle.ToolbarButton.class)) {
      tips.add(((javax.swing.JComponent) c).getToolTipText());
    }
    for (String name : new String[] {"Unplace Ports for Instances", "Auto-Assign Instances", "Show Signal Group"}) {
      assertTrue(tips.stream().anyMatch(t -> t != null && t.contains(name)), name + " in " + tips);
    }
    SwingUtilities.invokeAndWait(planner::dispose);
    ac.execute("close_project -quiet");
  }
}
