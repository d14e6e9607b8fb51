/*
 * Creates two projects with Tcl commands through the AppController singleton. It registers one
 * PROJECT_CLOSE handler for any source and one bound to the first project, then closes both
 * projects. Each close fires a pre and a post event, so the catch-all handler records four entries
 * and the project-bound one records two.
 */
package ui.frmwork;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.Project;
import ui.project.projecti;

/** Engine events reach the handlers registered for their type and source, and no others. */
class EventManagerTest {

  @Test
  void tclEventsGoToHandlersOfTheirSource() throws Exception {
    File dir = Files.createTempDirectory("pa_ev").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project ev1 {" + dir + "/a} -part p1"));
    // The first project is captured here, while it is still current, before the second
    // create_project makes ev2 current.
    Project p1 = new Project(projecti.ProjectMgr_getCurrProject(projecti.ProjectMgr_get()));
    assertEquals(0, ac.execute("create_project ev2 {" + dir + "/b}"));

    List<String> all = new ArrayList<>();
    List<String> onlyP1 = new ArrayList<>();
    EventHandler2 any = e -> all.add(e.getType() + " " + e.getText());
    EventHandler2 one = e -> onlyP1.add(e.getType() + " " + (e.isPre() ? "pre" : "post"));
    EventManager em = EventManager.getInstance();
    // A null source registers the handler for events from any project.
    em.addTclListener(TclEventType.PROJECT_CLOSE, null, any, false);
    em.addTclListener(TclEventType.PROJECT_CLOSE, p1, one, false);

    // This closes ev2, the current project after the second create_project.
    assertEquals(0, ac.execute("close_project"));
    // current_project switches back to ev1 so that this close reaches it.
    assertEquals(0, ac.execute("current_project ev1; close_project"));
    assertEquals(List.of("PROJECT_CLOSE ev2", "PROJECT_CLOSE ev2", "PROJECT_CLOSE ev1", "PROJECT_CLOSE ev1"), all);
    assertEquals(List.of("PROJECT_CLOSE pre", "PROJECT_CLOSE post"), onlyP1);

    // A handler is removed by passing the handler object alone, without its event type or source.
    em.unregister(any);
    em.unregister(one);
    // A failing command: the error is the result and no event is sent.
    assertEquals(1, ac.execute("close_project"));
    assertEquals(4, all.size());
  }
}
