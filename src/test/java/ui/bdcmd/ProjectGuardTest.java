package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.project.Project;

/** The guard every block design command passes first: it switches the engine to the command's project. */
class ProjectGuardTest {

  private static Project open(String name) {
    assertEquals(0, Engine.eval("create_project -in_memory " + name));
    return ProjectGuard.currentProject();
  }

  @Test
  void checkMakesTheProjectCurrentUnlessItsGuardIsOff() {
    Project a = open("guard_a");
    Project b = open("guard_b");
    assertEquals(b, ProjectGuard.currentProject());

    ProjectGuard.check(a);
    assertEquals(a, ProjectGuard.currentProject());

    // a task of b's own switches b's guard off: checks for b leave the engine on a
    ProjectGuard.setGuard(b, false);
    ProjectGuard.check(b);
    assertEquals(a, ProjectGuard.currentProject());
    ProjectGuard.setEnabled(b, true);
    ProjectGuard.check(b);
    assertEquals(b, ProjectGuard.currentProject());

    ProjectGuard.closeProject(a, false);
    assertThrows(IllegalStateException.class, () -> ProjectGuard.check(a));
    ProjectGuard.closeProject(b, false);
  }
}
