/*
 * Checks the file-set manager a project hands out: its default sets, its proposals for free set,
 * design and constraint names, its search for files whose targets still need generating, and its
 * file cache. Most tests create a project, work through Project.getFileSetManager() and, in a
 * finally block, drop the project's manager with FileSetManagers.remove before closing the
 * project. Two tests open projects on disk and wait, with bounded polling loops, for background
 * work to settle. They check that the window's busy state clears and that close_project stops the
 * project's refresh timers.
 */
package ui.data.design;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.ProjectGuard;
import ui.project.Project;

/** The project's file-set manager as the block design commands reach it: Project.getFileSetManager(). */
class DesignFileSetManagerTest {

  @Test
  void managerListsTheSetsProposesNamesAndFindsFilesToGenerate() {
    assertEquals(0, Engine.eval("create_project -in_memory fsm_a"));
    Project project = ProjectGuard.currentProject();
    try {
      DesignFileSetManager mgr = project.getFileSetManager();
      // The manager is cached per project, so a second call must return the very same object
      // rather than an equal one.
      assertSame(mgr, project.getFileSetManager());

      FileSet src = mgr.getDefaultSrcSet();
      assertEquals("sources_1", src.getName());
      assertEquals(src, mgr.findFileSetByName("sources_1"));
      assertEquals(src, mgr.getDefaultFileSet());
      // The default simulation set is fetched before the name proposal, so sim_2 is expected
      // rather than sim_1.
      mgr.getDefaultSimSet();
      assertEquals("sim_2", mgr.nextSimName());
      assertEquals("sources_1_1", mgr.nextBlocksetName("sources_1"));

      // a Verilog file of the sources takes design_1; the IP needs its simulation target generated
      EngineObject set = Engine.get(src.getId(), EngineObject.class);
      Engine.create("file", "/tmp/fsm_a/design_1.v", set);
      EngineObject ip = Engine.create("file", "/tmp/fsm_a/ip_1.xci", set);
      ip.set("GENERATE_TARGETS", "synthesis simulation");
      ip.set("GENERATED_TARGETS", "synthesis");
      // The file design_1.v already takes design_1, so the proposal skips to design_2.
      assertEquals("design_2", mgr.nextDesignName());

      // The IP asks for the synthesis and simulation targets but has only synthesis generated, so
      // it is pending for simulation alone and for nothing when synthesis is asked.
      ArrayList<DesignFile> pending = mgr.getFilesNeedingGenerate(new ArrayList<>(Arrays.asList("simulation")));
      assertEquals(1, pending.size());
      assertEquals("ip_1.xci", pending.get(0).getName());
      assertTrue(mgr.getFilesNeedingGenerate(new ArrayList<>(Arrays.asList("synthesis"))).isEmpty());
      assertTrue(mgr.needsGenerate(src.getAllFiles(), new ArrayList<>(Arrays.asList("simulation"))));
      assertFalse(mgr.needsGenerate(src.getAllFiles(), new ArrayList<>(Arrays.asList("synthesis"))));
    } finally {
      // The manager is dropped before the project closes, so a later test with a new project does
      // not reach this one.
      FileSetManagers.remove(project);
      ProjectGuard.closeProject(project, false);
    }
  }

  /** The pending update of a new project ends, so the window is not left busy (commands greyed) for good. */
  @Test
  void newProjectDoesNotLeaveTheWindowBusy() throws Exception {
    java.io.File dir = java.nio.file.Files.createTempDirectory("fsm_b").toFile();
    assertEquals(0, Engine.eval("create_project fsm_b {" + dir + "}"));
    Project project = ProjectGuard.currentProject();
    try {
      project.getFileSetManager();
      // Fixed wait for the new project's pending update, then up to 100 polls of 100 ms (ten more
      // seconds) before the busy flag is judged.
      Thread.sleep(5000);
      for (int i = 0; i < 100 && ui.utils.AppEnvironment.isBusy(); i++) {
        Thread.sleep(100);
      }
      assertFalse(ui.utils.AppEnvironment.isBusy());
    } finally {
      FileSetManagers.remove(project);
      ProjectGuard.closeProject(project, false);
    }
  }

  /** Closing a project stops its file-set refresh timer, though the window shows another Project object of it. */
  @Test
  void closingTheProjectStopsItsRefreshTimer() throws Exception {
    java.io.File dir = java.nio.file.Files.createTempDirectory("fsm_c").toFile();
    // A real window is built on the event thread, because the refresh timers belong to the
    // window's project view.
    javax.swing.SwingUtilities.invokeAndWait(() -> ui.PlanAhead.getInstance().createWindow());
    assertEquals(0, ui.AppController.getInstance().execute("create_project fsm_c {" + dir + "}"));
    // An empty task on the event thread lets the events queued by create_project run before the
    // project is read.
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    Project project = ProjectGuard.currentProject();
    project.getFileSetManager();
    // the first refresh (on a worker thread) starts the timer
    for (int i = 0; i < 100 && project.getTimers().stream().noneMatch(javax.swing.Timer::isRunning); i++) {
      Thread.sleep(50);
    }
    assertTrue(project.getTimers().stream().anyMatch(javax.swing.Timer::isRunning));
    assertEquals(0, ui.AppController.getInstance().execute("close_project"));
    // The Project object kept here must see its timers stopped, even though the window holds a
    // different Project object.
    assertFalse(project.getTimers().stream().anyMatch(javax.swing.Timer::isRunning));
  }

  @Test
  void proposesAFreeConstraintSetName() {
    assertEquals(0, Engine.eval("create_project -in_memory fsm_d"));
    Project project = ProjectGuard.currentProject();
    try {
      assertEquals(0, Engine.eval("create_fileset -constrset constrs_1"));
      // With constrs_1 taken, the first free proposal is constrs_2.
      assertEquals("constrs_2", project.getFileSetManager().nextConstrsName(null));
    } finally {
      FileSetManagers.remove(project);
      ProjectGuard.closeProject(project, false);
    }
  }

  @Test
  void findsACachedFile() {
    assertEquals(0, Engine.eval("create_project -in_memory fsm_e"));
    Project project = ProjectGuard.currentProject();
    try {
      DesignFileSetManager mgr = project.getFileSetManager();
      EngineObject set = Engine.get(mgr.getDefaultSrcSet().getId(), EngineObject.class);
      DesignFile file = new DesignFile(Engine.create("file", "/tmp/fsm_e/top.v", set).handle());
      // Caching the file first lets the lookup by its java.io.File path return the same
      // DesignFile.
      mgr.cacheFile(file);
      assertEquals(file, mgr.lookupFile(new java.io.File("/tmp/fsm_e/top.v")));
    } finally {
      FileSetManagers.remove(project);
      ProjectGuard.closeProject(project, false);
    }
  }
}
