package ui.views.simulation.scopes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.ProjectGuard;
import ui.frmwork.AppContext;
import ui.project.Project;
import ui.views.container.ViewContainer;
import ui.views.simulation.SimulationComponent;
import ui.views.simulation.SimulationTaskView;
import ui.views.simulation.tree.TreeNodeRow;
import ui.views.simulation.tree.TreeTableModel2;

/** P11-26: the scopes of a launched simulation; a filter hides a scope type, a current scope is selected. */
class ScopesViewTest {

  @Test
  void scopesAreFilteredAndTheCurrentScopeIsSelected() throws Exception {
    assertEquals(0, Engine.eval("create_project -in_memory scopes"));
    Project project = ProjectGuard.currentProject();
    SimulationTaskView tasks = new SimulationTaskView(project, new ViewContainer(AppContext.getInstance(), null));
    assertEquals(0, Engine.eval("launch_simulation -simset sim_1 -mode behavioral"));
    SwingUtilities.invokeAndWait(() -> { });
    SimulationComponent sim = tasks.getCurrentSimulation();
    EngineObject simObject = Engine.get(sim.getRecord().getId(), EngineObject.class);
    EngineObject tb = Engine.create("scope", "tb", simObject).set("TYPE", "instance");
    EngineObject dut = Engine.create("scope", "dut", tb).set("TYPE", "instance");
    Engine.create("scope", "clkgen", tb).set("TYPE", "process");

    ScopesView[] view = new ScopesView[1];
    SwingUtilities.invokeAndWait(() -> {
      sim.getAction(ui.frmwork.GuiCommand.SIMULATION_SCOPE_WINDOW).perform();
      view[0] = sim.getScopesView();
    });
    TreeTableModel2 model = view[0].getScopeTree().getTreeModel();
    TreeNodeRow tbRow = (TreeNodeRow) model.getOriginalRows().get(0);
    assertEquals(2, tbRow.getChildren().size());
    // six filters and the 'select all' box
    assertEquals(6, view[0].getFilterBoxes().size());

    // hiding processes: the simulator sends the tree again without clkgen
    SwingUtilities.invokeAndWait(() -> view[0].getFilterBoxes().keySet().stream()
        .filter(b -> b.getText().contains("Processes")).findFirst().get().doClick());
    SwingUtilities.invokeAndWait(() -> { });
    model = view[0].getScopeTree().getTreeModel();
    tbRow = (TreeNodeRow) model.getOriginalRows().get(0);
    assertEquals(1, tbRow.getChildren().size());

    // a scope made current in the simulator becomes the selected row
    assertEquals(0, Engine.eval("current_scope dut"));
    SwingUtilities.invokeAndWait(() -> { });
    List<TreeNodeRow> picked = view[0].getScopeTree().getTableSelection().getSelectedNodes();
    assertEquals(1, picked.size());
    assertEquals(dut.handle(), picked.get(0).node.getNode().getID());
    assertTrue(sim.getController().isMenuItemChecked(100));
  }
}
