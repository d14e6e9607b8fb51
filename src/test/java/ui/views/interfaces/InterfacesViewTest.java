/*
 * Two tests write IP repository folders of bus-definition XML, create a project whose
 * IP_REPO_PATHS property points at them, and open the interface catalog view through its command
 * handler. The first expands the tree table, reads every row to check category labels and
 * interface names, then asks the IP services for the repository list to see how a missing folder
 * is reported. The second runs update_ip_catalog once the view is open and checks the table still
 * has rows. Window setup, handler calls and table reads go through the Swing event thread, and
 * since the view appears asynchronously both tests poll for it.
 */
package ui.views.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.data.coregen.IpRepository;
import ui.data.coregen.RepositoryList;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Window > Interface Catalog lists the repositories' interface definitions by category. */
class InterfacesViewTest {

  /**
   * Writes dir/name.xml with a minimal bus definition: vendor acme, library interface, the given
   * name, version 1.0, and a category element the catalog groups by; the folder is created first.
   */
  private static void bus(File dir, String name, String category) throws Exception {
    dir.mkdirs();
    Files.write(new File(dir, name + ".xml").toPath(), ("<spirit:busDefinition><spirit:vendor>acme</spirit:vendor>"
        + "<spirit:library>interface</spirit:library><spirit:name>" + name + "</spirit:name><spirit:version>1.0</spirit:version>"
        + "<x:category>" + category + "</x:category></spirit:busDefinition>").getBytes());
  }

  @Test
  void interfaceCatalogShowsTheRepositoryInterfacesByCategory() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("ifcat").toFile();
    File repo = new File(dir, "repo");
    // Two repository subfolders, each holding one bus in its own category.
    bus(new File(repo, "mem"), "mybus", "memory_interfaces");
    bus(new File(repo, "str"), "mystream", "streaming");
    // Never created, so this path names a repository that does not exist.
    File missing = new File(dir, "gone");
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ifcat {" + dir + "/p}"));
    // Both repository paths go into the one property value, separated by a space.
    ProjectCommands.current().set("IP_REPO_PATHS", repo.getPath() + " " + missing.getPath());

    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.INTERFACES_VIEW).execute());
    InterfacesView view = null;
    // The view is created after the handler runs, so it is polled up to 50 times at 100 ms with an
    // event-queue flush each time, about five seconds in all.
    for (int i = 0; i < 50 && view == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (InterfacesView) container.getViewManager().getView(ViewType2.INTERFACES_VIEW);
    }
    assertNotNull(view);
    InterfaceTreePanel tree = view.getInterfaceTree();
    List<String> names = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      // Every node is expanded first so leaf interfaces have rows; column 0 of each row is then
      // read as text.
      tree.expandAll();
      for (int i = 0; i < tree.getTable().getRowCount(); i++) {
        names.add(String.valueOf(tree.getTable().getValueAt(i, 0)));
      }
    });
    // Category labels are shown formatted, so memory_interfaces appears as Memory Interfaces and
    // streaming as Streaming.
    assertTrue(names.contains("Memory Interfaces"), names.toString());
    assertTrue(names.contains("mybus"), names.toString());
    // The category row must come before its interface row, which places mystream under Streaming.
    assertTrue(names.indexOf("Streaming") < names.indexOf("mystream"), names.toString());

    // a repository folder that does not exist is listed, invalid, with why
    RepositoryList repos = new RepositoryList();
    // The catalog fills the passed list, which is then searched for the missing folder by its
    // location string.
    container.getViewContext().getIpServices().getRepositoryCatalog().getRepositories(repos);
    IpRepository gone = null;
    for (IpRepository r : repos) {
      // The location is compared with the exact path string put into IP_REPO_PATHS.
      if (r.getLocation().equals(missing.getPath())) {
        gone = r;
      }
    }
    assertNotNull(gone);
    assertFalse(gone.isValid());
    assertTrue(gone.getErrorMessage().contains("does not exist"));
    ac.execute("close_project");
  }

  @Test
  void aSuccessfulCatalogRebuildListsTheInterfacesAgain() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("ifcat").toFile();
    File repo = new File(dir, "repo");
    bus(new File(repo, "mem"), "mybus", "memory_interfaces");
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ifcat {" + dir + "/p}"));
    // The project is closed in finally so a failed assertion does not leave it open for the next
    // test.
    try {
      ProjectCommands.current().set("IP_REPO_PATHS", repo.getPath());
      SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.INTERFACES_VIEW).execute());
      InterfacesView view = null;
      for (int i = 0; i < 50 && view == null; i++) {
        Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> { });
        view = (InterfacesView) container.getViewManager().getView(ViewType2.INTERFACES_VIEW);
      }
      assertNotNull(view);
      // Effectively final copy of the polled variable so the lambda below can use it.
      InterfacesView v = view;
      // The catalog rebuild must return 0; the row count is then read on the event thread into a
      // one-slot array.
      assertEquals(0, ac.execute("update_ip_catalog"));
      int[] rows = new int[1];
      SwingUtilities.invokeAndWait(() -> rows[0] = v.getInterfaceTree().getTable().getRowCount());
      assertTrue(rows[0] > 0);
    } finally {
      ac.execute("close_project");
    }
  }
}
