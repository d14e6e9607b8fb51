package ui.views.xdc.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.msgmgr.messagemanageri;
import ui.data.ViewSelectionHub;
import ui.data.design.XdcFile;
import ui.data.timing.constraint.TimingConstraint;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;
import ui.views.messages.MessageNode;
import ui.views.messages.MessageView;

/** Window > Timing Constraints groups the design's constraints by the file they were read from (a sourced one too) and changes them. */
class XdcViewerTest {

  @Test
  void constraintsAreGroupedByFileAndChangedOnApply() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    AppController ac = AppController.getInstance();
    File dir = Files.createTempDirectory("xdc").toFile();
    File xdc = new File(dir, "top.xdc");
    Files.writeString(xdc.toPath(), "set_false_path -from a -to b\nset_max_delay 4 -from b -to a\n");
    assertEquals(0, ac.execute("create_project xdc {" + dir + "/p}"));
    assertEquals(0, ac.execute("add_files {" + xdc + "}"));
    assertEquals(0, ac.execute("link_design")); // reads the constraint set's top.xdc
    assertEquals(0, ac.execute("set_max_delay 5 -from a -to b"));
    // a sourced file's constraints of two kinds are one group of that file
    File other = new File(dir, "other.xdc");
    Files.writeString(other.toPath(), "set_max_delay 2 -from a -to b\nset_multicycle_path 2 -from b -to a\n");
    assertEquals(0, ac.execute("source {" + other + "}"));
    EngineObject design = DesignCommands.current();

    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.TIMING_CONSTRAINTS_WINDOW).execute());
    XdcViewer view = null;
    for (int i = 0; i < 50 && view == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (XdcViewer) container.getViewContext().getViewManager().getView(XdcViewer.TYPE);
    }
    assertNotNull(view);
    XdcViewer v = view;
    // one group per file, in the file's order; no file goes last
    assertEquals(List.of("Constraints", xdc.getPath(), "set_false_path -from a -to b", "set_max_delay 4 -from b -to a",
        XdcViewer.noFileKey, "set_max_delay 5 -from a -to b", other.getPath(), "set_max_delay 2 -from a -to b",
        "set_multicycle_path 2 -from b -to a"), rows(v));

    // a file row's popup starts with Source File Properties, which shows the project file's properties
    SwingUtilities.invokeAndWait(() -> {
      v.getTreePanel().getTable().setRowSelectionInterval(1, 1);
      JPopupMenu menu = new JPopupMenu();
      v.getTreePanel().populatePopupMenu(menu);
      assertTrue(menu.getComponent(0).isEnabled());
      assertEquals(xdc.getPath(), engine.Engine.get(ViewSelectionHub.ownerOf(v.getTreePanel().getSelectableAt(1))
          .getPropertyHandle(), EngineObject.class).getString("PATH", ""));
    });

    // Report Timing on a row runs the menu's own command, whose next report is then timing_2 (not timing_1 again)
    ui.utils.swing.Dialogs.setSuppressed(true); // no paths here: the answer goes to the log
    SwingUtilities.invokeAndWait(() -> { v.getTreePanel().getTable().setRowSelectionInterval(3, 3); v.getReportTimingAction().actionPerformed(null); });
    assertTrue(((ui.views.timing.report.ReportTimingCommand) container.getViewContext().getCommand(GuiCommand.REPORT_TIMING))
        .buildCommand(null, null, null).endsWith(" timing_2"));

    // an edit and a removal wait for Apply all, which has the engine run them
    SwingUtilities.invokeAndWait(() -> {
      JTable t = v.getTreePanel().getTable();
      t.setRowSelectionInterval(5, 5);
      v.getRemoveSelectedAction().actionPerformed(null);
      t.setRowSelectionInterval(3, 3);
      v.getEditManager().getChangeSet().edit(v.getSelectedConstraint(), "set_max_delay 3 -from b -to a");
    });
    assertEquals(5, design.children("timing_constraint").size());
    SwingUtilities.invokeAndWait(() -> v.getEditManager().getChangeSet().getApplyAllAction().actionPerformed(null));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(List.of("Constraints", xdc.getPath(), "set_false_path -from a -to b", "set_max_delay 3 -from b -to a",
        other.getPath(), "set_max_delay 2 -from a -to b", "set_multicycle_path 2 -from b -to a"), rows(v));
    assertEquals(xdc.getPath(), design.children("timing_constraint").get(1).getString("FILE", ""));
  }

  /** A project NAME in dir whose top.xdc holds the text, its design opened, and Window > Timing Constraints on it. */
  private static XdcViewer openWindow(File dir, String name, String text) throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    AppController ac = AppController.getInstance();
    Files.writeString(new File(dir, "top.xdc").toPath(), text);
    assertEquals(0, ac.execute("create_project " + name + " {" + dir + "/p}"));
    assertEquals(0, ac.execute("add_files {" + dir + "/top.xdc}"));
    assertEquals(0, ac.execute("link_design -name " + name), ac.getResult());
    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.TIMING_CONSTRAINTS_WINDOW).execute());
    XdcViewer view = null;
    for (int i = 0; i < 50 && view == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (XdcViewer) container.getViewContext().getViewManager().getView(XdcViewer.TYPE);
    }
    assertNotNull(view);
    return view;
  }

  /** An open window shows the constraints that a sourced file and the Tcl Console make afterwards. */
  @Test
  void constraintsMadeWhileOpenAreShown() throws Exception {
    File dir = Files.createTempDirectory("xdcopen").toFile();
    XdcViewer view = openWindow(dir, "xo", "");
    AppController ac = AppController.getInstance();
    assertEquals(List.of("Constraints"), rows(view));

    File xdc = new File(dir, "late.xdc");
    Files.writeString(xdc.toPath(), "set_max_delay 2 -from a -to b\nset_false_path -from b -to a\n");
    assertEquals(0, ac.execute("source {" + xdc + "}"));
    assertEquals(0, ac.execute("set_multicycle_path 2 -from a -to b"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(List.of("Constraints", xdc.getPath(), "set_max_delay 2 -from a -to b", "set_false_path -from b -to a",
        XdcViewer.noFileKey, "set_multicycle_path 2 -from a -to b"), rows(view));
  }

  /** An edit waiting for Apply all stays when a constraint made in the Tcl Console reads the constraints again. */
  @Test
  void aPendingEditOutlivesAReload() throws Exception {
    XdcViewer v = openWindow(Files.createTempDirectory("xdcpending").toFile(), "xp", "set_max_delay 5 -from a -to b\n");
    AppController ac = AppController.getInstance();
    SwingUtilities.invokeAndWait(() -> {
      v.getTreePanel().getTable().setRowSelectionInterval(2, 2);
      v.getEditManager().getChangeSet().edit(v.getSelectedConstraint(), "set_max_delay 7 -from a -to b");
    });
    assertEquals(0, ac.execute("set_false_path -from b -to a"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> v.getTreePanel().getTable().setRowSelectionInterval(2, 2));
    assertEquals("set_max_delay 7 -from a -to b", v.getCopyText(List.of(v.getSelectedConstraint())));
    SwingUtilities.invokeAndWait(() -> v.getEditManager().getChangeSet().getApplyAllAction().actionPerformed(null));
    assertEquals("set_max_delay 7 -from a -to b", DesignCommands.current().children("timing_constraint").get(0).getString("COMMAND", ""));
  }

  /** A line of a sourced constraint file that the engine refuses is a critical warning in Window > Messages. */
  @Test
  void aRefusedLineIsAMessage() throws Exception {
    messagemanageri.register();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    AppController ac = AppController.getInstance();
    File dir = Files.createTempDirectory("xdcbad").toFile();
    Files.writeString(new File(dir, "top.dcp").toPath(), "design top\n");
    assertEquals(0, ac.execute("open_checkpoint {" + dir + "/top.dcp}"));
    PlanAhead.installParts();
    MessageView[] mv = new MessageView[1];
    SwingUtilities.invokeAndWait(() -> mv[0] = (MessageView) ctx[0].getViewContainer().getViewManager().showView(ViewType2.MESSAGES, true));
    File xdc = new File(dir, "bad.xdc");
    Files.writeString(xdc.toPath(), "set_max_delay 2 -from a -to b\nset_max_delay 3 -from [get_clocks no_such_clock]\n");

    assertEquals(0, ac.execute("source {" + xdc + "}"));
    String expected = "Critical Warning: [Designutils 20-1307] ERROR: get_clocks: no clock matches 'no_such_clock' [" + xdc.getPath() + ":2]";
    List<String> shown = new ArrayList<>();
    for (int i = 0; i < 200 && !shown.contains(expected); i++) {
      Thread.sleep(50);
      shown.clear();
      SwingUtilities.invokeAndWait(() -> {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) mv[0].getTree().getTree().getModel().getRoot();
        for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
          Object n = e.nextElement();
          if (n instanceof MessageNode) {
            shown.add(String.valueOf(((MessageNode) n).getEntry()));
          }
        }
      });
    }
    assertEquals(List.of(expected), shown);
  }

  /** Each row as the object it shows: the root, a file's path, a group's name, a constraint's text. */
  private static List<String> rows(XdcViewer v) throws Exception {
    List<String> rows = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      for (int r = 0; r < v.getTreePanel().getTable().getRowCount(); r++) {
        Object o = v.getTreePanel().getSelectableAt(r);
        rows.add(o == null ? "Constraints" : o instanceof XdcFile ? ((XdcFile) o).getPath()
            : o instanceof TimingConstraint ? ((TimingConstraint) o).getCmdStr() : o.toString());
      }
    });
    return rows;
  }
}
