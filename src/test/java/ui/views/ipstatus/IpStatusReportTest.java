/*
 * Three tests cover the IP status report. The main one writes two versions of one component to a
 * repository, creates a project with catalog IP and a block-design cell, opens the report from its
 * menu handler and then drives the tab: the listed row and its checked upgrade, Upgrade Selected,
 * the Show All and Hide All overlay, and a rerun typed into the Tcl Console. The report and the
 * upgrade run off the event thread, so the test polls with short sleeps and settle() rounds
 * between checks. The other two check Tcl error returns and two static helpers without any window.
 */
package ui.views.ipstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.IpStatusCommands;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.swing.report.ReportViewBase;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Reports > Report IP Status opens the IP Status tab; Upgrade Selected upgrades the checked IP. */
class IpStatusReportTest {

  /**
   * Runs three empty tasks on the event thread one after another, so UI work that posts further
   * work gets up to three rounds to finish before the caller checks.
   */
  private static void settle() throws Exception {
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  /**
   * Writes repo/name_version/component.xml with a minimal component of vendor acme and library
   * user, so calls with 1.0 and 1.1 give two versions of acme:user:name.
   */
  private static void component(File repo, String name, String version) throws Exception {
    File dir = new File(repo, name + "_" + version);
    dir.mkdirs();
    Files.write(new File(dir, "component.xml").toPath(), ("<spirit:component><spirit:vendor>acme</spirit:vendor>"
        + "<spirit:library>user</spirit:library><spirit:name>" + name + "</spirit:name><spirit:version>" + version
        + "</spirit:version></spirit:component>").getBytes());
  }

  @Test
  void reportShowsTheIpAndUpgradeSelectedUpgradesThem() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("ipstatus").toFile();
    File repo = new File(dir, "repo");
    component(repo, "fir", "1.0");
    component(repo, "fir", "1.1");
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ips {" + dir + "/p}"));
    settle();
    EngineObject p = ProjectCommands.current();
    p.set("IP_REPO_PATHS", repo.getPath());
    // Version 9.9 is not in the repository, so create_ip returns 1.
    assertEquals(1, ac.execute("create_ip -vlnv acme:user:fir:9.9 -module_name fir_9"));
    // IPs added from the catalog (Customize IP sends create_ip), and a block design's IP cell
    assertEquals(0, ac.execute("create_ip -vlnv acme:user:fir:1.0 -module_name fir_0 -dir {" + dir + "/p}"));
    // With no version given, fir_1 ends up at the newest, 1.1, which is why it is later reported
    // up to date.
    assertEquals(0, ac.execute("create_ip -vlnv acme:user:fir -module_name fir_1 -dir {" + dir + "/p}"));
    // Called before the block-design commands below are run.
    ui.frmwork.rsbcmdi.init();
    assertEquals(0, ac.execute("create_bd_design sys; create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
    assertEquals(0, ac.execute("report_ip_status -return_string"));
    // The block-design cell is reported under the design name joined to the cell name.
    assertTrue(ac.getResult().contains("sys_gpio_0"), ac.getResult());

    // The main window is made visible before the report opens, so its buttons can be found and
    // clicked later.
    SwingUtilities.invokeAndWait(() -> container.getMainWindow().setVisible(true));
    CommandHandler report = container.findHandler(GuiCommand.REPORT_IP_STATUS);
    assertNotNull(report);
    // invokeLater rather than invokeAndWait leaves the test thread free to poll while the report
    // runs.
    SwingUtilities.invokeLater(report::execute);
    IpStatusResultsView view = null;
    // Polls up to 100 times at 100 ms until the view exists and has at least one open tab.
    for (int i = 0; i < 100 && (view == null || view.getOpenViews().isEmpty()); i++) {
      Thread.sleep(100);
      settle();
      view = (IpStatusResultsView) container.getViewManager().getView(ViewType2.IP_STATUS_RESULTS);
    }
    assertNotNull(view);
    ReportViewBase tab = view.getOpenViews().get(0);
    // The tab is keyed by the default report name.
    assertEquals(ReportIpStatusCmd.REPORT_NAME, tab.getViewKey());
    IpStatusTablePanel table = ((IpStatusReportView) tab).sectionPanel.table;
    // fir_1 is up to date and its box is not selected: only fir_0 (minor change) is listed, checked
    assertEquals(1, table.getTable().getRowCount());
    // Row 0 is the only row; its component's status text is read with the flag false.
    assertEquals("Minor version change", ((IpTreeRow) table.getTree().getRowAt(0)).getComponent().getStatusText(false));
    assertTrue(table.hasCheckedUpgrade());
    // A freshly run report starts up to date.
    assertFalse(tab.isOutOfDate());

    SwingUtilities.invokeLater(() -> ((IpStatusReportView) tab).sectionPanel.upgradeButton.doClick());
    // The upgrade changes the IP, which marks the report tab out of date; that flag is the signal
    // the upgrade has finished.
    for (int i = 0; i < 100 && !tab.isOutOfDate(); i++) {
      Thread.sleep(100);
      settle();
    }
    // The .xci file of fir_0 now records version 1.1 in IP_DEF.
    assertEquals("acme:user:fir:1.1", Engine.find("file", new File(dir + "/p/fir_0/fir_0.xci").getAbsolutePath()).getString("IP_DEF", ""));
    assertTrue(tab.isOutOfDate());
    // in the shown tab, Show All shows rows: no "no IP" overlay; Hide All leaves none: the overlay shows
    ui.utils.table.ComponentFactory overlay = (ui.utils.table.ComponentFactory) SwingUtilities.getAncestorOfClass(ui.utils.table.ComponentFactory.class, table);
    for (String press : new String[] {"Show All", "Hide All"}) {
      // Each button is looked up by its label anywhere in the main window's component tree and
      // clicked on the event thread.
      SwingUtilities.invokeAndWait(() -> button((java.awt.Container) container.getMainWindow(), press).doClick());
      settle();
      // The overlay is expected visible only after Hide All.
      assertEquals(press.equals("Hide All"), overlay.isOverlayVisible(), press);
    }
    // typed in the Tcl Console, the report runs off the event thread as the menu's does: the tab is up to date again
    SwingUtilities.invokeAndWait(() -> {
      assertTrue(container.runCommand(GuiCommand.TCL_CONSOLE_WINDOW));
      ui.views.console.TclConsoleView console = (ui.views.console.TclConsoleView) container.getViewManager().getView(ViewType2.CONSOLE);
      console.getInput().setText("report_ip_status");
      console.getInput().postActionEvent();
    });
    settle();
    // After the settle rounds the tab is no longer out of date, which shows the typed command
    // refreshed it.
    assertFalse(tab.isOutOfDate());
    ac.execute("close_project");
    settle();
  }

  /**
   * Depth-first search of the component tree for the first button whose text equals the given
   * text; returns null when none matches.
   */
  private static javax.swing.AbstractButton button(java.awt.Container c, String text) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) k).getText())) {
        return (javax.swing.AbstractButton) k;
      }
      // Recurses into every child container, including buttons whose own text did not match.
      javax.swing.AbstractButton b = k instanceof java.awt.Container ? button((java.awt.Container) k, text) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  @Test
  void upgradeAndFilterMistakesAreErrors() throws Exception {
    // Registers the IP status commands so they can run without a window.
    IpStatusCommands.ensureRegistered();
    File dir = Files.createTempDirectory("ipstatus2").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ips2 {" + dir + "}"));
    // Each bad command returns 1: an unknown IP name, a malformed filter and an unknown option.
    assertEquals(1, ac.execute("upgrade_ip nosuch_ip"));
    assertTrue(ac.getResult().contains("not found"));
    assertEquals(1, ac.execute("get_ips -filter {IPDEF acme}"));
    assertEquals(1, ac.execute("report_ip_status -bogus"));
    ac.execute("close_project");
  }

  @Test
  void withoutUpgradeTheUpgradeColumnIsNotShown() {
    // Column 6 maps to the upgrade checkbox when the flag is false and to no column when it is
    // true.
    assertEquals(UpgradeTableModel.UpgradeColumn.UPGRADE_CHECKBOX, UpgradeTableModel.UpgradeColumn.forColumn(6, false));
    assertNull(UpgradeTableModel.UpgradeColumn.forColumn(6, true));
    // The name is wrapped in braces, which keeps the space inside one Tcl word.
    assertEquals("report_ip_status -name {my report}", ReportIpStatusCmd.buildCommand("my report"));
  }
}
