package ui.views.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.bdcmd.ProjectGuard;
import ui.frmwork.AppContext;
import ui.project.Project;
import ui.views.container.ViewContainer;

/** A launched simulation becomes a component of the simulation task view; closing one selects its neighbour. */
class SimulationTaskViewTest {

  @Test
  void launchedSimulationsAreShownAndClosedInTurn() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = ui.PlanAhead.getInstance().createWindow()));
    assertEquals(0, Engine.eval("create_project -in_memory simtask"));
    Project project = ProjectGuard.currentProject();
    ViewContainer container = new ViewContainer(AppContext.getInstance(), null);
    SimulationTaskView tasks = new SimulationTaskView(project, container);
    container.setTaskView(ui.views.design.DesignKind.SIMULATION, tasks);
    // the project's open design has a clock port and an 8-bit bus
    assertEquals(0, Engine.eval("link_design -name simtask_design"));
    ui.frmwork.portcmdi.CreatePort(project.getHandle(), "clk", 0, true, "");
    ui.frmwork.portcmdi.CreatePortBus(project.getHandle(), "data", 1, true, 7, 0, "");

    // Flow > Run Simulation > sim_1 > Run Behavioral Simulation
    javax.swing.JMenu run = new javax.swing.JMenu();
    ui.views.simulation.run.SimulationRunMenus.populate(run, project.getSimulationSets(), project);
    SwingUtilities.invokeAndWait(() -> ((javax.swing.JMenu) run.getMenuComponent(0)).getItem(0).doClick());
    assertEquals(0, Engine.eval("launch_simulation -simset sim_2 -mode behavioral"));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(2, tasks.simulations.size());
    SimulationComponent first = tasks.simulations.get(0);
    SimulationComponent second = tasks.simulations.get(1);
    // the new simulation became the active one and opened its waveform: the design's ports, the bus with its bits
    java.util.List<ui.views.waveform.WaveformView> waves = first.getController().getWaveforms();
    assertEquals(1, waves.size());
    assertEquals(java.util.List.of("clk", "data"), waves.get(0).getExecutive().getRows().stream()
        .map(r -> r.getName()).collect(java.util.stream.Collectors.toList()));
    assertEquals(8, waves.get(0).getExecutive().getRows().get(1).getChildrenCount());
    assertEquals(0L, waves.get(0).config.getTimeInfo().getCurrentTime());
    assertEquals("sim_2", second.getRecord().getName());
    assertTrue(tasks.hasSimulation(first.getRecord().getId()));

    // activating one detaches the other's listeners
    tasks.activateView(first);
    tasks.activateView(second);
    assertFalse(first.isListening());
    assertTrue(second.isListening());
    assertEquals("Simulation - sim_2", second.getTitle());

    // closing the active simulation selects the previous one
    tasks.removeSimulation(second);
    assertSame(first, tasks.getCurrentSimulation());
    assertEquals(1, tasks.simulations.size());
    assertNotEquals(second.getRecord().getId(), tasks.simulations.get(0).getRecord().getId());

    assertTrue(tasks.closeSimulations(null, false, false, false, false));
    assertTrue(tasks.simulations.isEmpty());
    assertTrue(first.getRecord().disposed);
    assertFalse(tasks.closeSimulations(null, false, false, false, false));

    // Flow > Run Simulation > Run Behavioral Simulation (below the sets' submenus) launches the current set
    assertTrue(ui.menu2.AppCommands.getMenuBar(ctx[0]).runCommand(ui.frmwork.GuiCommand.SIMULATION_RUN_BEHAVIORAL));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("sim_1", tasks.getCurrentSimulation().getRecord().getName());
  }
}
