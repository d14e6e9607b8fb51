/*
 * A single test builds a small cell hierarchy under a linked design through the engine, selects
 * one cell and opens the instance tree view with the show-hierarchy command. It then checks the
 * drawn model while pushing in, popping back up, handling a netlist update that replaces the cell,
 * and adding an assignment group. The window is created and commands are installed on the Swing
 * event thread first, and each view call runs there too, while engine objects are built on the
 * test thread. All steps share one view and one selection manager, so their order matters: each
 * check relies on the root left by the step before it.
 */
package ui.views.instancetree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.EnumSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.ahier.HierInstance;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEvent.Phase;
import ui.frmwork.event.TclEventType;
import ui.menu2.AppCommands;
import ui.views.ViewContext;
import ui.views.ViewType;
import ui.views.container.ViewContainer;

/**
 * Tools > Show Hierarchy draws the selected instance as nested boxes; push into and pop to
 * parent walk it, and a netlist update finds the shown instance again by its names.
 */
class InstanceTreeViewTest {

  @Test
  void showHierarchyDrawsTheSelectedInstanceAndWalksIt() throws Exception {
    // One-slot array so the lambda run on the event thread can hand the created window context
    // back to the test thread; a plain local could not be assigned inside the lambda.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p11_itree").toFile();
    AppController ac = AppController.getInstance();
    // Exit code 0 means both Tcl commands in the one string succeeded; the design object used
    // below is read only after this link.
    assertEquals(0, ac.execute("create_project itree {" + dir + "}; link_design -name top"));
    EngineObject design = engine.DesignCommands.current();
    // The hierarchy built here is cpu with children alu and r0, and alu with child add0; only the
    // two leaves are marked primitive.
    EngineObject cpu = Engine.create("cell", "cpu", design).set("REF_NAME", "core");
    EngineObject alu = Engine.create("cell", "alu", cpu).set("REF_NAME", "alu_t");
    Engine.create("cell", "add0", alu).set("REF_NAME", "CARRY8").set("IS_PRIMITIVE", "true");
    Engine.create("cell", "r0", cpu).set("REF_NAME", "FDRE").set("IS_PRIMITIVE", "true");
    // Waiting on an empty event-thread task lets any events queued by the engine changes above be
    // handled before the selection is set.
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = container.getViewContext();
    HierInstance cpuCell = new HierInstance(cpu.handle());
    // cpu is selected before the command runs, so it is the instance the hierarchy view opens on.
    vc.getSelectionManager().setSelection(cpuCell, this);

    // The command runs on the event thread; a false return fails the test right there.
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.SHOW_HIERARCHY)));
    InstanceTreeView view = (InstanceTreeView) vc.getViewManager().getView(ViewType.INSTANCE_TREE);
    assertNotNull(view);
    InstanceHierarchy h = view.getTreeModel();
    // cpu, alu, add0, r0 as boxes; alu's box lies inside cpu's, and the selection is drawn
    assertEquals(4, h.getNodes().size());
    // The bounds of the root node must contain alu's bounds; a new HierInstance built from alu's
    // handle is used for the lookup, so the model has to match instances by handle.
    assertTrue(h.getBounds(h.getRootNode()).contains(h.getBounds(h.getVisualNode(new HierInstance(alu.handle())))));
    assertTrue(view.hasVisibleInstances());
    // Nothing primitive is selected yet, since the selection is cpu, which is not marked
    // primitive.
    assertFalse(view.hasPrimitivesSelected());

    // push into alu, then back to its parent
    vc.getSelectionManager().setSelection(new HierInstance(alu.handle()), this);
    // Re-roots the view at alu, with both boolean flags passed as true.
    SwingUtilities.invokeAndWait(() -> view.loadHierarchy(new HierInstance(alu.handle()), true, true));
    assertEquals("alu", view.getTreeModel().getRootInstance().getName());
    // Two nodes: alu and its one child add0.
    assertEquals(2, view.getTreeModel().getNodes().size());
    SwingUtilities.invokeAndWait(() -> {
      // With alu as root there is a parent to go back to, so canPopUp must hold before popToParent
      // is called.
      assertTrue(view.editor.canPopUp());
      view.editor.popToParent();
    });
    // Popping to the parent completes later, so the root name is polled up to 50 times, flushing
    // the event queue and sleeping 100 ms each time, about five seconds before the assertion below
    // fails.
    for (int i = 0; i < 50 && !"cpu".equals(view.getTreeModel().getRootInstance().getName()); i++) {
      SwingUtilities.invokeAndWait(() -> { });
      Thread.sleep(100);
    }
    assertEquals("cpu", view.getTreeModel().getRootInstance().getName());
    // a netlist update that makes cpu anew (new handle, one cell) keeps cpu shown, found again by name
    SwingUtilities.invokeAndWait(() -> view.handleTclEvent(new TclEvent(TclEventType.NETLIST_UPDATE, Phase.PRE, this,
        new long[0], null, EnumSet.of(TclEvent.Flag.PRE_UPDATE))));
    // Removing cpu and creating a new cell with the same name gives cpu a different handle, with
    // only r1 below it.
    design.children.remove(cpu);
    EngineObject cpu2 = Engine.create("cell", "cpu", design).set("REF_NAME", "core");
    Engine.create("cell", "r1", cpu2).set("REF_NAME", "FDRE").set("IS_PRIMITIVE", "true");
    // The update event sent after the change is where the view finds cpu again; the root handle
    // must now be cpu2's, not the old one.
    SwingUtilities.invokeAndWait(() -> view.handleTclEvent(new TclEvent(TclEventType.NETLIST_UPDATE, this, 0)));
    assertEquals(cpu2.handle(), view.getTreeModel().getRootInstance().getHandle());
    // Two nodes: the new cpu and r1.
    assertEquals(2, view.getTreeModel().getNodes().size());
    // the primitives of an assignment group count once they are drawn
    vc.getAssignmentModel().addGroup("g", java.util.List.of(new HierInstance(cpu2.handle())));
    // The group holds cpu2, whose drawn child r1 is primitive, so the check turns true with no
    // selection change.
    assertTrue(view.hasPrimitivesSelected());
    // The action command string selects the pop-to-top action; its effect is not checked.
    SwingUtilities.invokeAndWait(() -> view.actionPerformed(new ActionEvent(this, 0, "Pop to top block")));
    // The project is closed at the end; its return code is ignored.
    ac.execute("close_project");
  }
}
