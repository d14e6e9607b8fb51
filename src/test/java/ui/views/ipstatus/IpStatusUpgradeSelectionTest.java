/*
 * One test writes versions 1.0 and 1.1 of one component, creates three project IP and two
 * block-design cells all at 1.0, and opens the IP status report from its handler. It ticks the
 * upgrade box of one project IP and one cell, clicks Upgrade Selected, and checks from the .xci
 * files and the cells' VLNV property that only those two moved to 1.1. It then clears every box
 * and checks the button is disabled. Report and upgrade run off the event thread, so the test
 * polls with sleeps and settle() rounds.
 */
package ui.views.ipstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Upgrade Selected upgrades only the IP whose Upgrade boxes are ticked; with none ticked it is disabled. */
class IpStatusUpgradeSelectionTest {

  /**
   * Three empty event-thread tasks in a row, so UI work that queues more work can finish before a
   * check.
   */
  private static void settle() throws Exception {
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  /**
   * Looks up the file object for dir/p/ip/ip.xci by absolute path and returns its IP_DEF value,
   * with an empty string as the default.
   */
  private static String ipDef(File dir, String ip) {
    return Engine.find("file", new File(dir, "p/" + ip + "/" + ip + ".xci").getAbsolutePath()).getString("IP_DEF", "");
  }

  @Test
  void onlyTheTickedIpOfADefinitionIsUpgraded() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("ipselect").toFile();
    // Each version gets its own folder, acc_1.0 and acc_1.1, under repo.
    for (String version : new String[] {"1.0", "1.1"}) {
      File c = new File(dir, "repo/acc_" + version);
      c.mkdirs();
      Files.write(new File(c, "component.xml").toPath(), ("<spirit:component><spirit:vendor>acme</spirit:vendor><spirit:library>user"
          + "</spirit:library><spirit:name>acc</spirit:name><spirit:version>" + version + "</spirit:version></spirit:component>").getBytes());
    }
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project sel {" + dir + "/p}"));
    settle();
    ProjectCommands.current().set("IP_REPO_PATHS", new File(dir, "repo").getPath());
    // Three project IP, all pinned to version 1.0 so each has an upgrade to 1.1.
    for (String ip : new String[] {"acc_0", "acc_1", "acc_2"}) {
      assertEquals(0, ac.execute("create_ip -vlnv acme:user:acc:1.0 -module_name " + ip + " -dir {" + dir + "/p}"));
    }
    // and a block design's IP cells (s_c0, s_c1)
    ui.frmwork.rsbcmdi.init();
    // Cells c0 and c1 in design s, both at 1.0; the report names them s_c0 and s_c1.
    assertEquals(0, ac.execute("create_bd_design s; create_bd_cell -type ip -vlnv acme:user:acc:1.0 c0; create_bd_cell -type ip -vlnv acme:user:acc:1.0 c1"));
    SwingUtilities.invokeAndWait(() -> container.getMainWindow().setVisible(true));
    SwingUtilities.invokeLater(container.findHandler(GuiCommand.REPORT_IP_STATUS)::execute);
    IpStatusResultsView view = null;
    for (int i = 0; i < 100 && (view == null || view.getOpenViews().isEmpty()); i++) {
      Thread.sleep(100);
      settle();
      view = (IpStatusResultsView) container.getViewManager().getView(ViewType2.IP_STATUS_RESULTS);
    }
    assertNotNull(view);
    IpStatusReportView tab = (IpStatusReportView) view.getOpenViews().get(0);
    IpStatusTablePanel table = tab.sectionPanel.table;
    // Column index of the upgrade checkbox, used when setting row values below.
    int box = UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX.getIndex();
    // Rows may arrive after the tab opens, so this polls up to 100 times at 100 ms until six are
    // present.
    for (int i = 0; i < 100 && table.getTable().getRowCount() < 6; i++) {
      Thread.sleep(100);
      settle();
    }
    assertEquals(6, table.getTable().getRowCount());
    // acc_1, acc_2 and s_c1 unticked (as the box's editor sets them): Upgrade Selected upgrades acc_0 and s_c0 only
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < 6; r++) {
        IpTreeRow row = (IpTreeRow) table.getTree().getRowAt(r);
        // Sets the box through the row as the checkbox editor would: true only for acc_0 and s_c0,
        // false for the other rows.
        row.setValueAt(row.getName().matches("acc_0|s_c0"), box);
      }
    });
    settle();
    // At least one box is ticked, so the button is enabled.
    assertTrue(tab.sectionPanel.upgradeButton.isEnabled());
    SwingUtilities.invokeLater(tab.sectionPanel.upgradeButton::doClick);
    // The upgrade marks the tab out of date when it is done; that flag ends the wait.
    for (int i = 0; i < 100 && !tab.isOutOfDate(); i++) {
      Thread.sleep(100);
      settle();
    }
    assertEquals("acme:user:acc:1.1", ipDef(dir, "acc_0"));
    assertEquals("acme:user:acc:1.0", ipDef(dir, "acc_1"));
    assertEquals("acme:user:acc:1.0", ipDef(dir, "acc_2"));
    // Each entry is a cell name and its expected version, split on the space.
    for (String cell : new String[] {"c0 1.1", "c1 1.0"}) {
      assertEquals(0, ac.execute("get_property VLNV [get_bd_cells " + cell.split(" ")[0] + "]"));
      assertEquals("acme:user:acc:" + cell.split(" ")[1], ac.getResult());
    }
    // none ticked: Upgrade Selected is disabled
    SwingUtilities.invokeAndWait(() -> {
      // Every current row is cleared, whatever the row count is after the upgrade.
      for (int r = 0; r < table.getTable().getRowCount(); r++) {
        ((IpTreeRow) table.getTree().getRowAt(r)).setValueAt(false, box);
      }
    });
    settle();
    // With no box ticked the button is disabled.
    assertFalse(tab.sectionPanel.upgradeButton.isEnabled());
    ac.execute("close_project");
    settle();
  }
}
