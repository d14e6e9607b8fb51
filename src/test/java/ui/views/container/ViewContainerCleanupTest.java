/*
 * Opens a window, creates an in-memory project through the engine, then builds a separate
 * ViewContainer holding a simulation TaskView for that project. The task's DESIGN_CLOSE
 * registration with the EventManager is checked before and after the container's cleanup, which
 * runs on the event thread.
 */
package ui.views.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.bdcmd.ProjectGuard;
import ui.frmwork.AppContext;
import ui.frmwork.EventManager;
import ui.frmwork.event.TclEventType;
import ui.views.design.DesignKind;
import ui.views.task.TaskView;

/** Closing a window (its container's cleanup) stops the tasks of its project from listening. */
class ViewContainerCleanupTest {

  @Test
  void cleanupStopsTheTasks() throws Exception {
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ui.PlanAhead.getInstance().createWindow()));
    // The TaskView below takes the current project, so the project must exist first.
    assertEquals(0, Engine.eval("create_project -in_memory vccleanup"));
    ViewContainer container = new ViewContainer(AppContext.getInstance(), null);
    TaskView task = new TaskView(ProjectGuard.currentProject(), DesignKind.SIMULATION, container);
    container.setTaskView(DesignKind.SIMULATION, task);
    // The task is registered before cleanup, so the later false shows that cleanup removed it.
    assertTrue(EventManager.getInstance().isRegistered(TclEventType.DESIGN_CLOSE, task));
    SwingUtilities.invokeAndWait(container::cleanup);
    assertFalse(EventManager.getInstance().isRegistered(TclEventType.DESIGN_CLOSE, task));
    Engine.eval("close_project -quiet");
  }
}
