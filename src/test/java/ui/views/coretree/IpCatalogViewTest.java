/*
 * Writes IP-XACT component.xml files into temporary repositories, creates a project pointing at
 * them and opens the IP Catalog through the CORE_GEN handler. The tests then read the tree table's
 * rows and the view's labels. The first test takes one catalog through taxonomy folders, a missing
 * repository's tooltip, a refresh, the Production and Compatible filters, a part change, a zipped
 * core and a new project. The second counts a core found in two repositories. The view updates
 * later on the event thread, so each check polls up to 50 times at 100 ms, draining the event
 * queue before it reads.
 */
package ui.views.coretree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Window > IP Catalog lists the repositories' cores under their taxonomy folders, again after a refresh. */
class IpCatalogViewTest {

  /**
   * taxonomy is a slash path; the asserts below show its parts as nested folders, with underscores
   * shown as spaces (Basic_Elements lists as Basic Elements).
   */
  private static void core(File repo, String name, String taxonomy) throws Exception {
    File dir = new File(repo, name);
    dir.mkdirs();
    Files.write(new File(dir, "component.xml").toPath(), ("<spirit:component><spirit:vendor>acme</spirit:vendor>"
        + "<spirit:library>ip</spirit:library><spirit:name>" + name + "</spirit:name><spirit:version>1.0</spirit:version>"
        + "<x:taxonomy>" + taxonomy + "</x:taxonomy></spirit:component>").getBytes());
  }

  @Test
  void ipCatalogShowsCoresByTaxonomyAndSkipsPhyHelpers() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("ipcat").toFile();
    File repo = new File(dir, "repo");
    core(repo, "axi_fifo", "/Basic_Elements/FIFO");
    // a memory PHY helper core is never listed
    core(repo, "ddr4_phy", "/Memories");
    assertEquals(0, AppController.getInstance().execute("create_project ipcat {" + dir + "/p}"));
    // a repository folder that does not exist is listed with its error as the name's tooltip
    File gone = new File(dir, "gone");
    // IP_REPO_PATHS is space-separated: the real repo, then a folder that is never created.
    ProjectCommands.current().set("IP_REPO_PATHS", repo.getPath() + " " + gone.getPath());

    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.CORE_GEN).execute());
    IpCatalogView view = null;
    // The handler may build the view later, so the lookup repeats until it is found or 50 tries
    // pass.
    for (int i = 0; i < 50 && view == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (IpCatalogView) container.getViewManager().getView(ViewType2.CORE_VIEW);
    }
    assertNotNull(view);
    CoreTreePanel tree = view.getCoreTreePanel();
    List<String> names = new ArrayList<>();
    String[] tip = new String[1];
    boolean[] userLabel = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      // Expanding all first puts every nested folder and core into the table rows read below.
      tree.expandAll();
      JTable t = tree.getTable();
      for (int i = 0; i < t.getRowCount(); i++) {
        names.add(String.valueOf(t.getValueAt(i, 0)));
        // a user repository's row is labelled with its folder name
        if ("repo".equals(String.valueOf(t.getValueAt(i, 0)))) {
          // Renders the cell and searches the rendered component for a label reading User
          // Repository (repo).
          userLabel[0] = find((java.awt.Container) t.prepareRenderer(t.getCellRenderer(i, 0), i, 0), "User Repository (repo)") != null;
        }
        if ("gone".equals(String.valueOf(t.getValueAt(i, 0)))) {
          Rectangle r = t.getCellRect(i, 0, true);
          // A made-up mouse move two pixels inside the cell asks the table for the tooltip shown
          // there.
          tip[0] = t.getToolTipText(new MouseEvent(t, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 2, r.y + 2, 0, false));
        }
      }
    });
    // Folder order in the rows: Basic Elements, then FIFO, then the core under it.
    assertTrue(names.indexOf("Basic Elements") < names.indexOf("FIFO"), names.toString());
    assertTrue(names.indexOf("FIFO") < names.indexOf("axi_fifo"), names.toString());
    assertFalse(names.contains("ddr4_phy"), names.toString());
    // Only axi_fifo counts: ddr4_phy is left out and gone holds no cores.
    assertEquals(1, tree.getTotalCount());
    assertNotNull(tip[0], names.toString());
    assertTrue(tip[0].contains("does not exist"), tip[0]);
    assertTrue(userLabel[0], names.toString());

    // Refresh All Repositories: a new core shows at once, named by its own displayName (not a parameter's)
    File dir2 = new File(repo, "fir");
    dir2.mkdirs();
    // The parameter's displayName Taps comes before the core's own, and the row must still read
    // FIR Filter. Families zq and qa are used by the Compatible checks below.
    Files.write(new File(dir2, "component.xml").toPath(), ("<spirit:component><spirit:vendor>acme</spirit:vendor><spirit:library>ip"
        + "</spirit:library><spirit:name>fir</spirit:name><spirit:version>1.0</spirit:version><spirit:parameters><spirit:parameter>"
        + "<spirit:displayName>Taps</spirit:displayName></spirit:parameter></spirit:parameters>"
        + "<spirit:displayName>FIR Filter</spirit:displayName><spirit:vendorExtensions><x:ext><x:supportedFamilies>"
        + "<x:family>zq</x:family><x:family>qa</x:family></x:supportedFamilies></x:ext></spirit:vendorExtensions></spirit:component>").getBytes());
    // Refreshes the catalog without going through the view's menu.
    ui.bdcmd.DesignCommands.updateIpCatalog(AppContext.getProject(), false);
    List<String> after = new ArrayList<>();
    // Rebuilds the row list on each pass until FIR Filter appears or 50 passes end.
    for (int i = 0; i < 50 && !after.contains("FIR Filter"); i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        tree.expandAll();
        after.clear();
        for (int r = 0; r < tree.getTable().getRowCount(); r++) {
          after.add(String.valueOf(tree.getTable().getValueAt(r, 0)));
        }
      });
    }
    assertTrue(after.contains("FIR Filter"), after.toString());

    // the view places the panel's choices and its counts; a choice refilters the tree
    IpCatalogView shown = view;
    SwingUtilities.invokeAndWait(() -> {
      // Controls are looked up by exact text, so changing a label's wording breaks these lookups.
      javax.swing.JCheckBox production = (javax.swing.JCheckBox) find(shown, "Production IP only");
      assertNotNull(find(shown, "Compatible IP only"));
      // Two cores are now counted: axi_fifo and FIR Filter.
      assertNotNull(find(shown, "2 of 2 IP"));
      boolean was = tree.isProductionOnly();
      // Two clicks put the Production box back where it started; the assert between them checks
      // that the panel's flag follows the box.
      production.doClick();
      assertEquals(!was, tree.isProductionOnly());
      production.doClick();
      // the count follows the search field: of the two cores one is listed
      tree.getFilterField().getTextField().setText("FIR");
    });
    // The search FIR keeps one core of the two, so the count reads 1 of 2 IP.
    for (int i = 0; i < 50 && find(shown, "1 of 2 IP") == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
    }
    assertNotNull(find(shown, "1 of 2 IP"));

    // Compatible IP only: FIR Filter's supported families leave out the project's part
    assertEquals(0, AppController.getInstance().execute("set_property PART dm50-fg256-1 [current_project]"));
    javax.swing.JCheckBox compatible = (javax.swing.JCheckBox) find(shown, "Compatible IP only");
    boolean was = compatible.isSelected();
    SwingUtilities.invokeAndWait(() -> {
      tree.getFilterField().getTextField().setText("");
      // If the box starts ticked it is unticked first, so the last click always leaves it ticked.
      if (was) {
        compatible.doClick();
      }
      compatible.doClick();
    });
    for (int i = 0; i < 50 && find(shown, "1 of 1 IP") == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
    }
    // With the search cleared and the box ticked, FIR Filter drops out and axi_fifo, which lists
    // no families, stays, so the total also falls to 1.
    assertNotNull(find(shown, "1 of 1 IP"));
    // with the box ticked the tree follows a change of the project's part: FIR Filter fits the part zq
    assertEquals(0, AppController.getInstance().execute("set_property PART zq [current_project]"));
    for (int i = 0; i < 50 && find(shown, "2 of 2 IP") == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
    }
    // Part zq is one of FIR Filter's families, so both cores are listed again.
    assertNotNull(find(shown, "2 of 2 IP"));
    SwingUtilities.invokeAndWait(() -> compatible.setSelected(was));
    // Puts both the box and the panel's own flag back to their start state.
    tree.setCompatibleOnly(was);

    // Add IP to Repository with a packaged IP (a zip archive): its core is listed
    File zip = new File(dir, "uart_1.0.zip");
    // The archive holds uart/component.xml, a core whose displayName is UART.
    try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
      out.putNextEntry(new java.util.zip.ZipEntry("uart/component.xml"));
      out.write(("<spirit:component><spirit:vendor>acme</spirit:vendor><spirit:library>ip</spirit:library><spirit:name>uart"
          + "</spirit:name><spirit:version>1.0</spirit:version><spirit:displayName>UART</spirit:displayName></spirit:component>").getBytes());
    }
    // Adds the archive's core into repo; the rows are then polled until UART shows.
    ui.bdcmd.DesignCommands.addIpToRepo(AppContext.getProject(), zip.getPath(), repo.getPath());
    List<String> added = new ArrayList<>();
    for (int i = 0; i < 50 && !added.contains("UART"); i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        tree.expandAll();
        added.clear();
        for (int r = 0; r < tree.getTable().getRowCount(); r++) {
          added.add(String.valueOf(tree.getTable().getValueAt(r, 0)));
        }
      });
    }
    assertTrue(added.contains("UART"), added.toString());

    // a project made after it, without repositories: the open IP Catalog shows its (empty) catalog
    assertEquals(0, AppController.getInstance().execute("create_project ipcat2 {" + dir + "/p2}"));
    java.awt.Container remade = null; // none while the old view is closed and the new one not yet made
    // The old view can still be found at first and fails the label check, so polling goes on until
    // a view shows 0 of 0 IP.
    for (int i = 0; i < 50 && (remade == null || find(remade, "0 of 0 IP") == null); i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      remade = container.getViewManager().getView(ViewType2.CORE_VIEW);
    }
    assertNotNull(find(remade, "0 of 0 IP"));
  }

  @Test
  void searchCountsACoreOnceForEachRepositoryThatListsIt() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("ipcat_two").toFile();
    // the same core in two repositories, and one more core
    core(new File(dir, "repoA"), "axi_uart", "/Communication");
    core(new File(dir, "repoA"), "axi_fifo", "/Basic_Elements");
    core(new File(dir, "repoB"), "axi_uart", "/Communication");
    assertEquals(0, AppController.getInstance().execute("create_project ipcat_two {" + dir + "/p}"));
    ProjectCommands.current().set("IP_REPO_PATHS", new File(dir, "repoA") + " " + new File(dir, "repoB"));
    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.CORE_GEN).execute());
    IpCatalogView view = null;
    // axi_uart counts once in each repository, plus axi_fifo, giving 3 of 3.
    for (int i = 0; i < 50 && (view == null || find(view, "3 of 3 IP") == null); i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (IpCatalogView) container.getViewManager().getView(ViewType2.CORE_VIEW);
    }
    assertNotNull(find(view, "3 of 3 IP"));
    // the search keeps the core's row under each repository: two of the three
    CoreTreePanel tree = view.getCoreTreePanel();
    SwingUtilities.invokeAndWait(() -> tree.getFilterField().getTextField().setText("uart"));
    for (int i = 0; i < 50 && find(view, "2 of 3 IP") == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
    }
    // The search uart keeps the axi_uart row under each repository: 2 of 3.
    assertEquals("2 of 3 IP", counts(view));
  }

  /** The text of the view's counts label ("N of M IP"). */
  private static String counts(java.awt.Container c) {
    for (java.awt.Component k : c.getComponents()) {
      // A label ending in " IP" is taken as the counts label; otherwise containers are searched
      // depth-first and the first hit wins.
      String t = k instanceof javax.swing.JLabel && ((javax.swing.JLabel) k).getText() != null && ((javax.swing.JLabel) k).getText().endsWith(" IP")
          ? ((javax.swing.JLabel) k).getText() : k instanceof java.awt.Container ? counts((java.awt.Container) k) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  /** The button or label of a view with a text. */
  private static java.awt.Component find(java.awt.Container c, String text) {
    for (java.awt.Component k : c.getComponents()) {
      String t = k instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) k).getText()
          : k instanceof javax.swing.JLabel ? ((javax.swing.JLabel) k).getText() : null;
      // Exact text match on buttons and labels; the search is depth-first, returns the first
      // match, and returns null if none is found.
      java.awt.Component f = text.equals(t) ? k : k instanceof java.awt.Container ? find((java.awt.Container) k, text) : null;
      if (f != null) {
        return f;
      }
    }
    return null;
  }
}
