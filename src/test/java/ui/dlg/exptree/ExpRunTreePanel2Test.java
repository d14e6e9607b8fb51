/*
 * Checks ExpRunTreePanel2 in a window whose project gets its runs from commands sent to the
 * AppController. The first test builds the panel on the Swing thread, populates it, fills a popup
 * menu, and then copies and pastes the run settings through RunMenuBuilder items. The second test
 * deletes a run after the panel is populated and checks each remaining row. The find helper looks
 * runs up by name in the panel's table model, and prop reads a run's STRATEGY back from its engine
 * object.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.Design;
import ui.frmwork.AppContext;
import ui.menu.RunMenuBuilder;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** The second runs table lists the project's runs; its popup copies run settings between runs of one kind. */
class ExpRunTreePanel2Test {

  @Test
  void runsAreListedAndSettingsPasteOnlyOntoRunsOfTheSameKind() throws Exception {
    // Message dialogs are suppressed, and the window with its installed commands is created on the
    // Swing thread, as in the other window tests.
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("runs2").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project runs2 {" + dir + "}"));
    // Only synth_1 gets this strategy, so a later change to synth_2's strategy can only come from
    // pasting synth_1's settings.
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis} -strategy {Flow_PerfOptimized_high}"));
    assertEquals(0, ac.execute("create_run synth_2 -flow {synthesis}"));
    assertEquals(0, ac.execute("create_run impl_1 -flow {implementation} -parent_run synth_1"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();

    ExpRunTreePanel2[] panel = new ExpRunTreePanel2[1];
    JPopupMenu menu = new JPopupMenu();
    SwingUtilities.invokeAndWait(() -> {
      // The panel is built, populated and asked to fill the popup inside one Swing-thread task,
      // and populate runs before the popup is filled and the run nodes are read.
      panel[0] = new ExpRunTreePanel2(vc, false);
      panel[0].populate();
      panel[0].fillPopupMenu(menu);
    });
    // One node for each created run: synth_1, synth_2 and impl_1.
    assertEquals(3, panel[0].tableModel.getRunNodes().size());
    // The popup is only checked for holding more than ten components.
    assertTrue(menu.getComponentCount() > 10);

    Design synth1 = find(panel[0], "synth_1");
    Design synth2 = find(panel[0], "synth_2");
    Design impl1 = find(panel[0], "impl_1");
    // Each copy or paste step builds a new RunMenuBuilder for a one-run list, so the copied
    // settings must outlive the builder that copied them.
    SwingUtilities.invokeAndWait(new RunMenuBuilder(vc, one(synth1)).getCopyItem()::doClick);
    JMenuItem onImpl = new RunMenuBuilder(vc, one(impl1)).getPasteItem();
    SwingUtilities.invokeAndWait(onImpl::doClick);
    // Pasting onto the implementation run must leave its STRATEGY different from the copied
    // synthesis value.
    assertFalse(prop(impl1).equals("Flow_PerfOptimized_high"), "an implementation run takes no synthesis settings");
    SwingUtilities.invokeAndWait(new RunMenuBuilder(vc, one(synth2)).getPasteItem()::doClick);
    assertEquals("Flow_PerfOptimized_high", prop(synth2));
    ac.execute("close_project");
  }


  @Test
  void noRowIsActiveOnceTheProjectHasNoActiveRun() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("runs2b").toFile();
    AppController ac = AppController.getInstance();
    // Two commands are joined by a semicolon in one execute call, and 0 is expected for the pair.
    assertEquals(0, ac.execute("create_project runs2b {" + dir + "}; create_run synth_1 -flow {synthesis}"));
    assertEquals(0, ac.execute("create_run impl_1 -flow {implementation} -parent_run synth_1"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    ExpRunTreePanel2[] panel = new ExpRunTreePanel2[1];
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new ExpRunTreePanel2(vc, false);
      panel[0].populate();
    });
    // The rows still show the runs when the project's last run is deleted.
    assertEquals(0, ac.execute("delete_runs synth_1"));
    // isRowEnabled is checked on the Swing thread for each row still in the table after the
    // deletion.
    SwingUtilities.invokeAndWait(() -> {
      for (int row = 0; row < panel[0].runTable.getRowCount(); row++) {
        assertFalse(panel[0].isRowEnabled(row), "row " + row);
      }
    });
    ac.execute("close_project");
  }
  /**
   * Reads the run's STRATEGY, or "" when it is unset.
   */
  private static String prop(Design d) {
    return d.getEngineObject().getString("STRATEGY", "");
  }

  /**
   * Wraps one run in a mutable list, the form that RunMenuBuilder takes.
   */
  private static List<Design> one(Design d) {
    List<Design> l = new ArrayList<>();
    l.add(d);
    return l;
  }

  /**
   * Returns the run of the first node with that name, and fails the test with an AssertionError
   * naming the run when there is no such node.
   */
  private static Design find(ExpRunTreePanel2 panel, String name) {
    for (RunTreeNode n : panel.tableModel.getRunNodes()) {
      if (n.getName().equals(name)) {
        return n.getRun();
      }
    }
    throw new AssertionError(name);
  }
}
