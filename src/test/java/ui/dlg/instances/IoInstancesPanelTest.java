/*
 * Opens a window and a project, then creates a soft and a hard memory controller and two banks
 * under the project's manager. Only the soft controller is placed, on BANK_66. The I/O instances
 * panel is built with that same Placer, and its rows are scanned for group rows and for the row of
 * the soft controller.
 */
package ui.dlg.instances;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.resource.PAResourceItoN;
import ui.views.DesignView;

/** The I/O instances panel groups the memory controllers by type and shows where they are placed. */
class IoInstancesPanelTest {

  @Test
  void controllersAreGroupedByTypeWithTheirPlacement() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("io_inst").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project io_inst {" + dir + "}; link_design -name top"));
    SwingUtilities.invokeAndWait(() -> { });
    DesignView dv = (DesignView) ctx[0].getViewContainer().getViewContext();
    EngineObject mgr = Engine.get(ui.project.projecti.Design_getGripMgr(dv.getDesignModel().getProject().getHandle()),
        EngineObject.class);
    EngineObject ddr = Engine.create("controller", "ddr4_0", mgr).set("TYPE", "soft mc").set("PERFORMANCE", "2400");
    Engine.create("controller", "mc_0", mgr).set("TYPE", "hard mc");
    EngineObject bank = Engine.create("device_port", "BANK_66", mgr);
    Engine.create("device_port", "BANK_67", mgr);

    Placer placer = new Placer(dv.getDesignModel());
    Bus2 soft = new Bus2(ddr.handle());
    // A null result is the expected outcome of placing the soft controller on BANK_66.
    assertNull(placer.assignPorts(soft, Collections.singletonList(new DevicePort(bank.handle()))));
    List<Bus2> both = new ArrayList<>();
    both.add(soft);
    // The second controller child is wrapped next to the placed one; of the two, only one counts
    // as placed.
    both.add(new Bus2(mgr.children("controller").get(1).handle()));
    assertEquals(1, placer.getPlacedInstances(both).size());

    IoInstancesPanel[] panel = new IoInstancesPanel[1];
    // The panel gets the same placer used above, so it sees that placement; the empty lambda is
    // its callback.
    SwingUtilities.invokeAndWait(() -> panel[0] = new IoInstancesPanel(dv, () -> { }, 
        PAResourceItoN.IOInstancesTreeTablePanel_COLLAPSE_ALL, placer));
    InstanceRow softRow = null;
    int groups = 0;
    // Rows are walked flat; each InstanceGroupRow is counted, and the row whose controller is
    // named ddr4_0 is kept.
    for (Object row : panel[0].model.getRows(true)) {
      groups += row instanceof InstanceGroupRow ? 1 : 0;
      if (row instanceof InstanceRow && ((InstanceRow) row).getController().getName().equals("ddr4_0")) {
        softRow = (InstanceRow) row;
      }
    }
    // Two group rows, matching the two TYPE values soft mc and hard mc.
    assertEquals(2, groups);
    assertNotNull(softRow);
    assertEquals(Placer.PLACED, softRow.getStatus());
    // The value comes from the PERFORMANCE property set on ddr4_0.
    assertEquals("2400", softRow.getPerformance());
    // A fresh DevicePort on the bank's handle is looked up, so this check rests on DevicePort
    // equality rather than identity.
    assertTrue(softRow.getPorts().contains(new DevicePort(bank.handle())));
  }
}
