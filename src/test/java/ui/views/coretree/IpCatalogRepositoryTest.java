/*
 * A project starts with one repository folder, and the IP Catalog is opened through the CORE_GEN
 * handler. The tree panel's Add Repository... item is then driven through the real file chooser to
 * add a second folder. Later steps type a search, toggle Compatible IP only and change the
 * project's part, each time checking that the match label counts the table's rows. Dialog
 * suppression is turned off for the chooser and set back at the end. Many steps poll with waitFor,
 * because the view fills in later on the event thread.
 */
package ui.views.coretree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.dlg.common.chooser.FileChooser;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** IP Catalog: Add Repository... adds the chosen folder to the repositories; the search's match label follows the rows. */
class IpCatalogRepositoryTest {

  /**
   * Writes repo/name/component.xml; families goes into supportedFamilies as given, so an empty
   * string gives a core with no family listed.
   */
  private static void core(File repo, String name, String families) throws Exception {
    new File(repo, name).mkdirs();
    Files.write(new File(repo, name + "/component.xml").toPath(), ("<spirit:component><spirit:vendor>acme</spirit:vendor>"
        + "<spirit:library>ip</spirit:library><spirit:name>" + name + "</spirit:name><spirit:version>1.0</spirit:version>"
        + "<x:supportedFamilies>" + families + "</x:supportedFamilies></spirit:component>").getBytes());
  }

  /**
   * Polls up to 50 times, 100 ms apart, so about five seconds at most, draining the event queue
   * after each sleep. It returns quietly on timeout, and the assertion that follows reports the
   * failure.
   */
  private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
    for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  @Test
  void addRepositoryListsItsIpAndTheMatchLabelFollowsTheRows() throws Exception {
    boolean suppressed = Dialogs.isSuppressed();
    // The chooser has to actually show, so suppression is off; the old value is kept to put back
    // at the end.
    Dialogs.setSuppressed(false);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("iprepo").toFile();
    File repoA = new File(dir, "repoA");
    File repoB = new File(dir, "repoB");
    // fir lists only family zq and spi lists none; this decides what Compatible IP only keeps once
    // a part is set.
    core(repoA, "fir", "<x:family>zq</x:family>");
    core(repoB, "spi", "");
    assertEquals(0, AppController.getInstance().execute("create_project iprepo {" + dir + "/p}"));
    assertEquals(0, AppController.getInstance().execute("set_property PART qa [current_project]"));
    // Only repoA is configured up front; repoB arrives through the chooser.
    ProjectCommands.current().set("IP_REPO_PATHS", repoA.getPath());
    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.CORE_GEN).execute());
    IpCatalogView[] view = new IpCatalogView[1];
    waitFor(() -> (view[0] = (IpCatalogView) container.getViewManager().getView(ViewType2.CORE_VIEW)) != null);
    CoreTreePanel tree = view[0].getCoreTreePanel();

    // Add Repository...: the folder chosen joins the project's repositories, its IP is listed
    JPopupMenu menu = new JPopupMenu();
    SwingUtilities.invokeAndWait(() -> tree.buildPopupMenu(menu));
    JMenuItem add = null;
    for (Component c : menu.getComponents()) {
      // Keeps the last item with that text; any other component leaves add as it was.
      add = c instanceof JMenuItem && "Add Repository...".equals(((JMenuItem) c).getText()) ? (JMenuItem) c : add;
    }
    assertNotNull(add);
    // invokeLater lets the test thread go on to wait for the chooser and answer it, instead of
    // waiting on the click itself.
    SwingUtilities.invokeLater(add::doClick);
    waitFor(() -> FileChooser.getSecondaryDialog().isShowing());
    SwingUtilities.invokeAndWait(() -> {
      FileChooser.secondaryChooser.setSelectedFile(repoB);
      FileChooser.secondaryChooser.approveSelection();
    });
    // One core from each repository, fir and spi, gives a total of 2.
    waitFor(() -> tree.getTotalCount() == 2);
    // The chosen folder is appended after repoA, in that order.
    assertEquals(Arrays.asList(repoA.getPath(), repoB.getPath()), AppContext.getProject().getIpRepositories());

    // the match label counts the rows listed after the box or the part changes them
    SwingUtilities.invokeAndWait(() -> tree.getFilterField().getTextField().setText("fir"));
    // Waits only until the search has written any text into the label.
    waitFor(() -> !tree.getMatchLabel().getText().isEmpty());
    JCheckBox compatible = null;
    for (Component c : all(view[0])) {
      compatible = c instanceof JCheckBox && "Compatible IP only".equals(((JCheckBox) c).getText()) ? (JCheckBox) c : compatible;
    }
    JCheckBox box = compatible;
    // The box is set first and then clicked, so the click leaves it unticked whatever it was
    // before, and rows are listed.
    SwingUtilities.invokeAndWait(() -> box.setSelected(true));
    SwingUtilities.invokeAndWait(() -> box.doClick());
    assertTrue(tree.getTable().getRowCount() > 0);
    assertEquals(matches(tree), tree.getMatchLabel().getText());
    SwingUtilities.invokeAndWait(() -> box.doClick());
    // Now ticked: with part qa and search fir, fir's only family zq excludes it, so no rows
    // remain, and 0 takes the plural form.
    assertEquals("(0 matches) ", tree.getMatchLabel().getText());
    // Part zq is in fir's families, so fir returns under the same search and box.
    assertEquals(0, AppController.getInstance().execute("set_property PART zq [current_project]"));
    // the view hears of the part change later (its refresher runs on the event thread): wait for the label to follow
    waitFor(() -> tree.getTable().getRowCount() > 0 && matches(tree).equals(tree.getMatchLabel().getText()));
    assertEquals(matches(tree), tree.getMatchLabel().getText());
    Dialogs.setSuppressed(suppressed);
  }

  /** The components under a container. */
  private static java.util.List<Component> all(java.awt.Container c) {
    // Depth-first, each component added before its children.
    java.util.List<Component> out = new java.util.ArrayList<>();
    for (Component k : c.getComponents()) {
      out.add(k);
      if (k instanceof java.awt.Container) {
        out.addAll(all((java.awt.Container) k));
      }
    }
    return out;
  }

  /** The match label's text for the rows the tree lists. */
  private static String matches(CoreTreePanel tree) {
    // Example: 1 row gives "(1 match) ", while 0 and 2 give "(0 matches) " and "(2 matches) ",
    // each with a trailing space.
    int n = tree.getTable().getRowCount();
    return "(" + n + (n == 1 ? " match) " : " matches) ");
  }
}
