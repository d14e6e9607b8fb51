package ui.views.xdc.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.design.XdcFile;
import ui.data.timing.constraint.TimingConstraint;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.container.ViewContainer;

/** P11-2: Window > Timing Constraints groups the design's constraints by the file they were read from. */
class XdcViewerTest {

  @Test
  void constraintsAreGroupedByFileAndRemovedOnApply() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContainer container = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    AppController ac = AppController.getInstance();
    File dir = Files.createTempDirectory("xdc").toFile();
    File xdc = new File(dir, "top.xdc");
    Files.writeString(xdc.toPath(), "set_false_path -from a -to b\n");
    assertEquals(0, ac.execute("create_project xdc {" + dir + "/p}"));
    assertEquals(0, ac.execute("link_design"));
    assertEquals(0, ac.execute("set_false_path -from a -to b"));
    assertEquals(0, ac.execute("set_max_delay 5 -from a -to b"));
    EngineObject design = DesignCommands.current();
    design.children("timing_constraint").get(0).set("FILE", xdc.getPath()).set("LINE", "1");

    SwingUtilities.invokeAndWait(() -> container.findHandler(GuiCommand.TIMING_CONSTRAINTS_WINDOW).execute());
    XdcViewer view = null;
    for (int i = 0; i < 50 && view == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> { });
      view = (XdcViewer) container.getViewContext().getViewManager().getView(XdcViewer.TYPE);
    }
    assertNotNull(view);
    XdcViewer v = view;
    // a file read by reference (not in the constraint set) is shown with its path; no file goes last
    assertEquals(List.of("Constraints", xdc.getPath(), "set_false_path -from a -to b", XdcViewer.noFileKey,
        "set_max_delay 5 -from a -to b"), rows(v));

    // Remove keeps the constraint until Apply all runs the change on the design
    SwingUtilities.invokeAndWait(() -> {
      JTable t = v.getTreePanel().getTable();
      t.setRowSelectionInterval(4, 4);
      v.getRemoveSelectedAction().actionPerformed(null);
    });
    assertEquals(2, design.children("timing_constraint").size());
    SwingUtilities.invokeAndWait(() -> v.getEditManager().getChangeSet().getApplyAllAction().actionPerformed(null));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(1, design.children("timing_constraint").size());
    assertEquals(List.of("Constraints", xdc.getPath(), "set_false_path -from a -to b"), rows(v));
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
