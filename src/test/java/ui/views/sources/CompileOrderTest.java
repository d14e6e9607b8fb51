/*
 * Creates a project with one Verilog source and two constraint files, opens the Sources window and
 * removes one constraint file the way the Remove File dialog does once confirmed. After the
 * removal, the test reads the constrs_1 rows of the Hierarchy and Compile Order trees and expects
 * both to list only the remaining file. The helpers find the tabbed pane inside the view and read
 * a set's rows from a named tab's tree. waitIdle runs after each change, so the trees are read
 * only after the application has finished its pending work.
 */
package ui.views.sources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.bdcmd.DesignCommands;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.DesignFile;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;

/** Window > Sources: a file removed from a constraint set leaves the Compile Order tab as it leaves the Hierarchy. */
class CompileOrderTest {

  /**
   * Polls every 100 ms, for at most 100 rounds or about 10 seconds, while a timer or task is
   * active. It then sleeps another 500 ms and flushes the Swing event queue.
   */
  private static void waitIdle() throws Exception {
    for (int i = 0; i < 100 && (ui.utils.AppEnvironment.isTimerActive() || ui.utils.AppEnvironment.isBusy()); i++) {
      Thread.sleep(100);
    }
    Thread.sleep(500);
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Searches depth-first, in component order, for the first tabbed pane and returns null when
   * there is none.
   */
  private static JTabbedPane tabs(Container c) {
    for (Component k : c.getComponents()) {
      JTabbedPane t = k instanceof JTabbedPane ? (JTabbedPane) k : k instanceof Container ? tabs((Container) k) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  /** The names of a set's rows in a tab's tree. */
  private static List<String> filesOf(JTabbedPane tabs, String tab, String set) {
    // The tab's component must be a scroll pane whose view is a JTree. Set rows are children of
    // the root and are matched by their text, so a set that is not found yields an empty list.
    TreeModel m = ((JTree) ((JScrollPane) tabs.getComponentAt(tabs.indexOfTab(tab))).getViewport().getView()).getModel();
    List<String> out = new ArrayList<>();
    for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
      Object s = m.getChild(m.getRoot(), i);
      if (s.toString().equals(set)) {
        for (int k = 0; k < m.getChildCount(s); k++) {
          out.add(m.getChild(s, k).toString());
        }
      }
    }
    return out;
  }

  @Test
  void aRemovedConstraintFileLeavesTheCompileOrder() throws Exception {
    AppContext[] ctx = new AppContext[1];
    // The window is created and given its commands on the Swing thread; the array carries the
    // window out of the lambda.
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("corder").toFile();
    File top = Files.write(new File(dir, "top.v").toPath(), "module top(); endmodule\n".getBytes()).toFile();
    File blink = Files.write(new File(dir, "blink.xdc").toPath(), "# clocks\n".getBytes()).toFile();
    File pins = Files.write(new File(dir, "pins.xdc").toPath(), "# pins\n".getBytes()).toFile();
    AppController ac = AppController.getInstance();
    // One execute call runs all three commands, separated by semicolons; 0 means every command
    // succeeded.
    assertEquals(0, ac.execute("create_project co {" + dir + "/p}; add_files {" + top + "}; add_files -fileset constrs_1 {" + blink + " " + pins + "}"));
    SwingUtilities.invokeAndWait(ctx[0].getViewContainer().getCommandHandler(GuiCommand.FILESET_WINDOW)::execute);
    SourcesView view = (SourcesView) ctx[0].getViewContainer().getViewManager().getView(SourcesView.TYPE);
    waitIdle();
    JTabbedPane tabs = tabs(view);
    // Before the removal, both constraint files are listed under constrs_1 in the order they were
    // added.
    SwingUtilities.invokeAndWait(() -> assertEquals(List.of("blink.xdc", "pins.xdc"), filesOf(tabs, "Compile Order", "constrs_1")));
    DesignFile[] f = new DesignFile[1];
    SwingUtilities.invokeAndWait(() -> {
      JTree order = (JTree) ((JScrollPane) tabs.getComponentAt(tabs.indexOfTab("Compile Order"))).getViewport().getView();
      TreeModel m = order.getModel();
      // Every set's rows are scanned, and f[0] keeps the last row whose file is named blink.xdc;
      // it stays null if there is none.
      for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
        Object s = m.getChild(m.getRoot(), i);
        for (int k = 0; k < m.getChildCount(s); k++) {
          DesignFile file = ((SourcesTreeModel.Node) m.getChild(s, k)).getFile();
          f[0] = "blink.xdc".equals(file.getName()) ? file : f[0];
        }
      }
    });
    // what Remove File from Project does once the user says Yes
    ArtifactRef paths = new ArtifactRef();
    // The removal works on a reference that lists the file's path, and the file set it is removed
    // from comes from the file itself.
    paths.add(f[0].getPath());
    DesignCommands.removeSources(ctx[0].getViewContainer().getViewContext().getProject(), f[0].getFileSet(), paths, true);
    waitIdle();
    SwingUtilities.invokeAndWait(() -> {
      assertEquals(List.of("pins.xdc"), filesOf(tabs, "Hierarchy", "constrs_1"));
      assertEquals(List.of("pins.xdc"), filesOf(tabs, "Compile Order", "constrs_1"));
    });
    // Closing the project leaves no open project behind for the next test.
    ac.execute("close_project");
  }
}
