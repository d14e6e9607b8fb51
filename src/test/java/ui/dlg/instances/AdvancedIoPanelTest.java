/*
 * Opens a window and a project, then creates engine objects under the design's manager. These are
 * a soft memory controller, bank BANK_66 with byte groups of 4, 6 and 6 bit lanes, and two six-net
 * signal groups on that controller. Placing the controller on the bank lets the advanced I/O
 * planner dialog list the bank and its byte groups. The test applies a signal group to a byte
 * group that is too small, checks the error row and message, and checks through PlanningModel that
 * a second group is refused there. Finally it clears the first group.
 */
package ui.dlg.instances;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;
import ui.data.signal.Net;
import ui.dlg.planner.advancedio.AdvancedIoPlannerDialog;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.views.DesignView;

/** The advanced I/O planner plans the signal groups of a placed instance on the byte groups of its bank. */
class AdvancedIoPanelTest {

  @Test
  void signalGroupsArePlannedOnTheByteGroupsOfThePlacedBank() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("adv_io").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project adv_io {" + dir + "}; link_design -name top"));
    SwingUtilities.invokeAndWait(() -> { });
    DesignView dv = (DesignView) ctx[0].getViewContainer().getViewContext();
    // The design's placer names the design; the signal tree names the project: both reach one manager.
    EngineObject mgr = Engine.get(ui.project.projecti.Design_getGripMgr(dv.getDesignModel().getHandle()), EngineObject.class);
    EngineObject ddr = Engine.create("controller", "ddr4_0", mgr).set("TYPE", "soft mc");
    EngineObject bank = Engine.create("device_port", "BANK_66", mgr).set("VOLTAGE", "HIGH");
    String[] bytes = { "T0U", "T0L", "T1U" };
    int[] lanes = { 4, 6, 6 };
    // Only lane 0 of each byte group is tied to the controller, and since i < 2 only T0U and T0L
    // get a bank_byte entry; T1U gets none.
    for (int i = 0; i < bytes.length; i++) {
      EngineObject group = Engine.create("byte_group", "BANK_66:" + bytes[i], bank);
      for (int l = 0; l < lanes[i]; l++) {
        EngineObject lane = Engine.create("bitlane", bytes[i] + "_" + l, group);
        if (l == 0) {
          lane.set("CONTROLLER", ddr.handle());
        }
      }
      if (i < 2) {
        Engine.create("bank_byte", "BANK_66:" + bytes[i], mgr);
      }
    }
    for (String name : new String[] { "dq_nib0", "dq_nib1" }) {
      EngineObject g = Engine.create("signal_group", name, mgr).set("CONTROLLER", ddr.handle()).set("WIDTH", "6");
      for (int s = 0; s < 6; s++) {
        Engine.create("net", name + "[" + s + "]", g);
      }
    }
    Placer placer = new Placer(dv.getDesignModel());
    List<DevicePort> ports = new ArrayList<>();
    ports.add(new DevicePort(bank.handle()));
    // A null result from assignPorts is the expected outcome of placing the controller on BANK_66.
    assertEquals(null, placer.assignPorts(new Bus2(ddr.handle()), ports));

    AdvancedIoPanel[] panel = new AdvancedIoPanel[1];
    // The dialog is built on the event thread, and its content pane is searched for the panel.
    SwingUtilities.invokeAndWait(() -> panel[0] = find(new AdvancedIoPlannerDialog(dv).getContentPane(), AdvancedIoPanel.class));
    assertNotNull(panel[0]);
    // Rows are taken flat: the bank row, then its three byte-group rows, four in all. Row 1 is
    // T0U, and row 3, the last byte group, is disabled.
    List<PlannerRow> rows = panel[0].getPlannerPanel().treeModel.getRows(true);
    // The bank's VOLTAGE of HIGH appears as (High) in its row text.
    assertEquals("BANK_66 (High)", rows.get(0).getDisplayText(false));
    assertEquals(4, rows.size());
    SignalRow t0u = (SignalRow) rows.get(1);
    assertTrue(t0u.isEnabled());
    assertFalse(((SignalRow) rows.get(3)).isEnabled());

    // nib1 and nib0 are picked by index from the controller's signals.
    Net nib1 = new Bus2(ddr.handle()).getSignals().get(1);
    // Six signals do not fit the four bit lanes of T0U: the row keeps the DRC error.
    SwingUtilities.invokeAndWait(() -> panel[0].getPlannerPanel().applySignalGroup(nib1, t0u.getByteGroup()));
    SignalRow placed = (SignalRow) panel[0].getPlannerPanel().treeModel.getRows(true).get(1);
    assertEquals(nib1, placed.getSignal());
    assertEquals(ui.frmwork.core.message.MessageTypes.ERROR, placed.getMessageType());
    assertEquals(1, panel[0].getMessages().size());
    // A byte group that holds a signal group takes no other one.
    PlanningModel model = new PlanningModel(dv.getDesignModel(), placer);
    Net nib0 = new Bus2(ddr.handle()).getSignals().get(0);
    // assign returns a message string; T0U still holds nib1 from the apply above, so assigning
    // nib0 there is refused.
    assertTrue(model.assign(nib0, t0u.getByteGroup()).contains("already holds"));
    // Clearing nib1 leaves the T0U row without a signal again.
    SwingUtilities.invokeAndWait(() -> panel[0].getPlannerPanel().clearSignalGroup(nib1));
    assertEquals(null, ((SignalRow) panel[0].getPlannerPanel().treeModel.getRows(true).get(1)).getSignal());
    // The project is closed so later tests start without it.
    AppController.getInstance().execute("close_project");
  }

  /**
   * Depth-first search of the component tree. A child is tested before its own children are
   * searched, and the first match is returned; null means no component of the type exists.
   */
  private static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T found = find((Container) child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
