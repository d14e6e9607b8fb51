package ui.views.sources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.BaseView;

/**
 * Window > Sources lists the sources; a selected block design gets its HDL wrapper (beside the
 * design, listed in Sources) and output products.
 */
class SourcesViewTest {

  private static JTree tree(Container c) {
    for (Component k : c.getComponents()) {
      JTree t = k instanceof JTree ? (JTree) k : k instanceof Container ? tree((Container) k) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  /** Selects the row of a file (or of a module in it) in the tree; false when it is not listed. */
  private static boolean select(JTree t, String name) {
    for (int i = 0; i < t.getRowCount(); i++) {
      t.expandRow(i);
    }
    for (int i = 0; i < t.getRowCount(); i++) {
      String row = t.getPathForRow(i).getLastPathComponent().toString();
      // a module's row names its file: "top (top.v)"
      if (row.equals(name) || row.endsWith("(" + name + ")")) {
        t.setSelectionRow(i);
        return true;
      }
    }
    return false;
  }

  @Test
  void selectedBlockDesignGetsWrapperAndOutputProducts() throws Exception {
    ui.utils.swing.Dialogs.setSuppressed(true);
    PlanAhead.installParts();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("srcview").toFile();
    File top = new File(dir, "top.v");
    Files.write(top.toPath(), "module top(); endmodule\n".getBytes());
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project sv {" + dir + "/p}; add_files {" + top + "}; create_bd_design -dir {" + dir + "} sys"));
    CommandHandler window = ctx[0].getViewContainer().getCommandHandler(GuiCommand.FILESET_WINDOW);
    SwingUtilities.invokeAndWait(window::execute);
    SourcesView view = null;
    for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
      view = v instanceof SourcesView ? (SourcesView) v : view;
    }
    assertNotNull(view);
    JTree t = tree(view);
    CommandHandler wrapper = ctx[0].getViewContainer().getCommandHandler(GuiCommand.CREATE_TOP_HDL);
    CommandHandler generate = ctx[0].getViewContainer().getCommandHandler(GuiCommand.GENERATE_COMPOSITE_FILE);

    // the file set manager's update after the project opened keeps the window busy for a moment
    for (int i = 0; i < 200 && ui.utils.AppEnvironment.isBusy(); i++) {
      Thread.sleep(50);
    }
    // a Verilog source has no wrapper or output products
    SwingUtilities.invokeAndWait(() -> assertTrue(select(t, "top.v")));
    assertFalse(wrapper.canExecute());
    assertFalse(generate.canExecute());

    SwingUtilities.invokeAndWait(() -> assertTrue(select(t, "sys.bd")));
    assertTrue(wrapper.canExecute());
    SwingUtilities.invokeAndWait(wrapper::execute);
    Thread.sleep(500);
    SwingUtilities.invokeAndWait(() -> assertTrue(select(t, "sys_wrapper.v"), "Sources lists the wrapper"));
    SwingUtilities.invokeAndWait(() -> assertTrue(select(t, "sys.bd")));
    SwingUtilities.invokeAndWait(generate::execute);
    EngineObject sys = null;
    boolean hasWrapper = false;
    long set = ctx[0].getViewContainer().getProject().getFileSetManager().getDefaultSrcSet().nativeHandle();
    for (EngineObject f : Engine.get(set, EngineObject.class).children("file")) {
      sys = f.name.endsWith("sys.bd") ? f : sys;
      hasWrapper |= f.name.endsWith("sys_wrapper.v");
    }
    assertTrue(hasWrapper);
    assertTrue(new File(dir, "sys/hdl/sys_wrapper.v").isFile(), "the wrapper lies beside the design in the project");
    assertEquals("1", sys.getString("GENERATED", ""));
    ac.execute("close_project");
  }

  /**
   * The automatic top is the module no other instantiates (top2.v declares top), so the Hierarchy shows it with its
   * instance; a file added and a top set in the Tcl Console are followed by the Hierarchy.
   */
  @Test
  void hierarchyShowsTheFoundTopAndFollowsTheTopSetInTcl() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("srctop").toFile();
    File top = Files.write(new File(dir, "top2.v").toPath(), "module top(); ctrl c(); led l(); endmodule\n".getBytes()).toFile();
    File ctrl = Files.write(new File(dir, "ctrl.v").toPath(), "module ctrl(); endmodule\n".getBytes()).toFile();
    File blink = Files.write(new File(dir, "blink.v").toPath(), "module blink(); endmodule\n".getBytes()).toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project st {" + dir + "/p}; add_files {" + top + " " + ctrl + " " + blink + "}"));
    SwingUtilities.invokeAndWait(ctx[0].getViewContainer().getCommandHandler(GuiCommand.FILESET_WINDOW)::execute);
    JTree t = tree(ctx[0].getViewContainer().getViewManager().getView(SourcesView.TYPE));
    for (int i = 0; i < 100 && (ui.utils.AppEnvironment.isTimerActive() || ui.utils.AppEnvironment.isBusy()); i++) {
      Thread.sleep(100);
    }
    Thread.sleep(500);
    assertEquals("top", ac.execute("get_property TOP [get_filesets sources_1]") == 0 ? ac.getResult() : "");
    SwingUtilities.invokeAndWait(() -> assertTrue(select(t, "c : ctrl (ctrl.v)") && select(t, "top (top2.v)")));
    // a file added in the Tcl Console (the module of top's instance l) is in the Hierarchy at once
    File led = Files.write(new File(dir, "led.v").toPath(), "module led(); endmodule\n".getBytes()).toFile();
    assertEquals(0, ac.execute("add_files {" + led + "}"));
    for (int i = 0; i < 100 && (ui.utils.AppEnvironment.isTimerActive() || ui.utils.AppEnvironment.isBusy()); i++) {
      Thread.sleep(100);
    }
    Thread.sleep(500);
    SwingUtilities.invokeAndWait(() -> assertTrue(select(t, "l : led (led.v)")));
    assertEquals(0, ac.execute("set_property TOP blink [get_filesets sources_1]"));
    SwingUtilities.invokeAndWait(() -> assertTrue(select(t, "blink (blink.v)") && !select(t, "top (top2.v)")));
    ac.execute("close_project");
  }

  /** Sources open while another project is created shows the new project's files, not the first one's. */
  @Test
  void sourcesShowsTheProjectMadeAfterIt() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("srcnext").toFile();
    File first = Files.write(new File(dir, "first.v").toPath(), "module first(); endmodule\n".getBytes()).toFile();
    File second = Files.write(new File(dir, "second.v").toPath(), "module second(); endmodule\n".getBytes()).toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project n1 {" + dir + "/p1}; add_files {" + first + "}"));
    SwingUtilities.invokeAndWait(ctx[0].getViewContainer().getCommandHandler(GuiCommand.FILESET_WINDOW)::execute);
    assertEquals(0, ac.execute("create_project n2 {" + dir + "/p2}; add_files {" + second + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    for (int i = 0; i < 100 && (ui.utils.AppEnvironment.isTimerActive() || ui.utils.AppEnvironment.isBusy()); i++) {
      Thread.sleep(100);
    }
    SwingUtilities.invokeAndWait(() -> {
      JTree t = tree(ctx[0].getViewContainer().getViewManager().getView(SourcesView.TYPE));
      assertTrue(select(t, "second (second.v)") && !select(t, "first (first.v)"));
    });
    ac.execute("close_project; close_project");
  }

  /** The item of a popup by its text. */
  private static javax.swing.JMenuItem item(javax.swing.JPopupMenu popup, String text) {
    for (Component c : popup.getComponents()) {
      if (c instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) c).getText())) {
        return (javax.swing.JMenuItem) c;
      }
    }
    throw new AssertionError("no " + text);
  }

  /**
   * The Hierarchy shows the top module with its instances and lists the constraint sets with their
   * files; the popup works on the files selected in the tree, and the tree shows at once what its
   * Disable File (the file stays listed, for Enable File, out of its instance) and Move to Simulation Sources did; its items are on
   * while a refresh of the views is pending.
   */
  @Test
  void popupActsOnTheSelectedFilesAndTheTreeShowsTheResult() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    File dir = Files.createTempDirectory("srcpopup").toFile();
    File top = Files.write(new File(dir, "top.v").toPath(), "module top(); ctrl c(); endmodule\n".getBytes()).toFile();
    File ctrl = Files.write(new File(dir, "ctrl.v").toPath(), "module ctrl(); endmodule\n".getBytes()).toFile();
    File xdc = Files.write(new File(dir, "pins.xdc").toPath(), "# pins\n".getBytes()).toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project sp {" + dir + "/p}; add_files {" + top + " " + ctrl + "}; add_files -fileset constrs_1 {" + xdc + "}"));
    SwingUtilities.invokeAndWait(ctx[0].getViewContainer().getCommandHandler(GuiCommand.FILESET_WINDOW)::execute);
    SourcesView view = (SourcesView) ctx[0].getViewContainer().getViewManager().getView(SourcesView.TYPE);
    JTree t = tree(view);
    // the popup is on at once: the file set manager's pending refresh is no task
    SwingUtilities.invokeAndWait(() -> {
      assertTrue(ui.utils.AppEnvironment.isTimerActive());
      assertTrue(select(t, "constrs_1") && select(t, "pins.xdc"));
      assertTrue(item(view.createPopup(SourcesView.selectedObjects(t)), "Set File Type...").isEnabled());
    });
    while (ui.utils.AppEnvironment.isTimerActive()) {
      Thread.sleep(100);
    }
    SwingUtilities.invokeAndWait(() -> {
      // the set's design graph: the top module with its instance of ctrl below it
      assertTrue(select(t, "c : ctrl (ctrl.v)"));
      assertEquals("top (top.v)", t.getSelectionPath().getParentPath().getLastPathComponent().toString());
      item(view.createPopup(SourcesView.selectedObjects(t)), "Disable File").doClick(0);
    });
    while (ui.utils.AppEnvironment.isTimerActive()) {
      Thread.sleep(100);
    }
    SwingUtilities.invokeAndWait(() -> {
      // the disabled file stays listed in the Hierarchy and the Compile Order, where Enable File reaches it
      javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, t);
      JTree order = (JTree) ((javax.swing.JScrollPane) tabs.getComponentAt(tabs.indexOfTab("Compile Order"))).getViewport().getView();
      assertTrue(select(order, "ctrl.v") && select(t, "ctrl.v"));
      assertEquals("sources_1", t.getSelectionPath().getParentPath().getLastPathComponent().toString()); // no longer under top
      assertFalse(item(view.createPopup(SourcesView.selectedObjects(t)), "Disable File").isEnabled());
      item(view.createPopup(SourcesView.selectedObjects(t)), "Enable File").doClick(0);
      assertTrue(select(t, "ctrl.v") && item(view.createPopup(SourcesView.selectedObjects(t)), "Disable File").isEnabled());
    });
    SwingUtilities.invokeAndWait(() -> {
      assertTrue(select(t, "top.v"));
      item(view.createPopup(SourcesView.selectedObjects(t)), "Move to Simulation Sources").doClick(0);
    });
    // the moved file stays selected, now in the simulation set
    SwingUtilities.invokeAndWait(() -> assertEquals("sim_1", t.getSelectionPath().getParentPath().getLastPathComponent().toString()));
    ac.execute("close_project");
  }
}
