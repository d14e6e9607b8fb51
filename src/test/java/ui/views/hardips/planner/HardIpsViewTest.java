/*
 * Tests the Hard IP planner view, opening a new window with commands installed for each test. The
 * first test creates a project and checks that the window command stays off until a design is
 * linked. It then adds two hard IP objects and counts tree rows before and after Expand All. The
 * other tests open small text checkpoints that list nets, cells, pins and hard IP groups. They
 * check the connectivity buttons' highlights, the schematic's cells for a selected group, and the
 * notice shown after a location-constraint event, closing the project in finally.
 */
package ui.views.hardips.planner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Window > Hard Block Planner (off without an open design) shows the hard IP blocks of the open design, grouped. */
class HardIpsViewTest {

  @Test
  void windowCommandShowsTheHardIpsOfTheDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p4_hardips").toFile();
    AppController ac = AppController.getInstance();
    // execute returns 0 when the command succeeds; every command result in these tests is checked
    // against that.
    assertEquals(0, ac.execute("create_project hip {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> assertFalse(container.getViewContext().findHandler(GuiCommand.HARD_IPS_WINDOW).canExecute(), "no open design"));
    assertEquals(0, ac.execute("link_design -name top"));
    EngineObject design = engine.DesignCommands.current();
    // PCIE_X0Y0 gets the group "pcie", while GT_X0Y1 gets an empty group and so stays ungrouped at
    // the top level of the tree.
    Engine.create("hard_ip", "PCIE_X0Y0", design).set("GROUP", "pcie").set("TYPE", "PCIE4").set("LOC", "PCIE40E4_X0Y0");
    Engine.create("hard_ip", "GT_X0Y1", design).set("GROUP", "").set("TYPE", "GTY").set("LOC", "GTYE4_X0Y1");
    // An empty event-thread task flushes the events queued by creating the objects, so the view
    // sees both blocks before the command runs.
    SwingUtilities.invokeAndWait(() -> { });

    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.HARD_IPS_WINDOW)));
    BaseView view = container.getViewManager().getView(ViewType2.HARD_IPS);
    assertTrue(view instanceof HardIpsView);
    javax.swing.JTable table = (javax.swing.JTable) ((HardIpsView) view).hardIpTree.getTreeComponent();
    // One group row (pcie, holding its block) and the ungrouped block at the top; Expand All shows the block.
    assertEquals(2, table.getRowCount());
    SwingUtilities.invokeAndWait(() -> ((HardIpsView) view).actionPerformed(new java.awt.event.ActionEvent(this, 0, "expand_all")));
    // Expanding the pcie group shows its one block: 2 + 1 = 3 rows.
    assertEquals(3, table.getRowCount());
    ac.execute("close_project");
  }

  /** The planner's Show/Hide Hard-IP Connectivity buttons highlight the nets of the blocks' cells. */
  @Test
  void connectivityButtonsHighlightTheBlocksNets() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    // pcie_a drives net clk and gt_0 drives net gt, each in its own group. Showing all
    // connectivity should light both nets, and showing only the gty group should light only gt.
    File dcp = Files.writeString(Files.createTempDirectory("i39hip").resolve("h.dcp"), "design top\nnet clk\nnet gt\n"
        + "cell pcie_a\npin pcie_a/clk NET clk\ncell gt_0\npin gt_0/tx NET gt\n"
        + "hard_ip pcie_a GROUP pcie\nhard_ip gt_0 GROUP gty\n").toFile();
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.HARD_IPS_WINDOW)));
      HardIpsView view = (HardIpsView) container.getViewManager().getView(ViewType2.HARD_IPS);
      ui.views.ViewContext design = container.getViewContext();
      // Gathers the names of all objects in every highlight group into a sorted set, so the
      // comparisons do not depend on group order or duplicates.
      java.util.function.Supplier<java.util.Set<String>> lit = () -> {
        java.util.Set<String> names = new java.util.TreeSet<>();
        design.getHighlightManager().groupIterator().forEachRemaining(g -> g.forEach(o -> names.add(o.getName())));
        return names;
      };
      // Before any click in the tree the for-selected-groups button is off
      assertFalse(view.getToolBar().getButton(GuiCommand.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS).isEnabled());
      SwingUtilities.invokeAndWait(() -> view.getToolBar().getButton(GuiCommand.SHOW_HARD_IP_CONNECTIVITY).doClick());
      assertEquals(java.util.Set.of("clk", "gt"), lit.get());
      SwingUtilities.invokeAndWait(() -> view.getToolBar().getButton(GuiCommand.HIDE_HARD_IP_CONNECTIVITY).doClick());
      // Hide clears every highlight the show button made.
      assertEquals(java.util.Set.of(), lit.get());
      javax.swing.JTable table = (javax.swing.JTable) view.hardIpTree.getTreeComponent();
      SwingUtilities.invokeAndWait(() -> {
        table.setRowSelectionInterval(1, 1); // the gty group
        view.refresh(); // as a click in the tree does
        view.getToolBar().getButton(GuiCommand.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS).doClick();
      });
      // Only gt_0 belongs to the selected gty group, so only its net is lit.
      assertEquals(java.util.Set.of("gt"), lit.get());
    } finally {
      ac.execute("close_project -quiet");
    }
  }

  /** The planner's Schematic shows the cells of the blocks selected in its tree (a group: its blocks). */
  @Test
  void schematicShowsTheSelectedBlocksCells() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    // Two PCIE4 cells share group pcie; r0 is no hard IP, so the schematic for the pcie group must
    // list only pcie_a and pcie_b.
    File dcp = Files.writeString(Files.createTempDirectory("i39sch").resolve("s.dcp"), "design top\nnet clk\n"
        + "cell pcie_a REF_NAME PCIE4\npin pcie_a/clk NET clk\ncell pcie_b REF_NAME PCIE4\npin pcie_b/clk NET clk\ncell r0\n"
        + "hard_ip pcie_a GROUP pcie\nhard_ip pcie_b GROUP pcie\n").toFile();
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.HARD_IPS_WINDOW)));
      HardIpsView view = (HardIpsView) container.getViewManager().getView(ViewType2.HARD_IPS);
      javax.swing.JTable table = (javax.swing.JTable) view.hardIpTree.getTreeComponent();
      SwingUtilities.invokeAndWait(() -> {
        table.setRowSelectionInterval(0, 0); // the pcie group
        view.getToolBar().getButton(GuiCommand.SCHEMATIC).doClick();
      });
      // The schematic opens as its own view, found by its type rather than inside the planner.
      BaseView schematic = container.getViewManager().getView(ui.views.schematic.SchematicWindow.TYPE);
      assertEquals("{cell pcie_a} {cell pcie_b}",
          ((ui.views.schematic.SchematicWindow) schematic).getSchematicPanel().getCanvas().getNlview().search("cell", "*"));
    } finally {
      ac.execute("close_project -quiet");
    }
  }
  /** A location constraint change of the design shows the 'constraints updated' notice with its Refresh button. */
  @Test
  void locationConstraintChangeShowsTheUpdateNotice() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    // A minimal checkpoint: one cell marked as hard IP in group pcie, enough to open the planner.
    File dcp = Files.writeString(Files.createTempDirectory("hipmsg").resolve("m.dcp"), "design top\ncell pcie_a\nhard_ip pcie_a GROUP pcie\n").toFile();
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.HARD_IPS_WINDOW)));
      HardIpsView view = (HardIpsView) container.getViewManager().getView(ViewType2.HARD_IPS);
      // The notice panel stays hidden until a constraint event arrives.
      assertFalse(view.messagePanel.isVisible());
      // Posts the location-constraint event for the current design; the empty task after it lets
      // the view handle the event on the event thread before visibility is checked.
      Engine.fire(engine.EngineEvent.post("LOC_CONSTRAINT_MODIFY", engine.DesignCommands.current().handle()));
      SwingUtilities.invokeAndWait(() -> { });
      assertTrue(view.messagePanel.isVisible());
    } finally {
      ac.execute("close_project -quiet");
    }
  }
}
