/*
 * Exercises DesignCommands on the default source set of a new project: adding files, setting a
 * library, simulation use and the enabled state, removing a source, and generating a block
 * design's output products. Each test checks the outcome through the FileSet and SourceFile
 * wrappers or through the engine, then closes its project.
 */
package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import engine.ProjectCommands;
import ui.AppController;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.FileSet;
import ui.data.design.SourceFile;
import ui.project.Project;
import ui.project.projecti;

/** Sources are added to a file set, get a library and "used in" stages, are disabled and removed. */
class DesignCommandsTest {

  @Test
  void addSetAndRemoveSources() throws Exception {
    File dir = Files.createTempDirectory("p4_srcs").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project srcs {" + dir + "}"));
    Project project = new Project(ProjectCommands.current().handle());
    FileSet sources = new FileSet(projecti.ProjUtils_getDefaultSrcSet(project.getHandle()));
    File a = new File(dir, "a.v");
    File b = new File(dir, "b.vhd");
    // The files must exist on disk before they are added; each holds a minimal Verilog or VHDL
    // unit.
    Files.write(a.toPath(), "module a(); endmodule\n".getBytes(StandardCharsets.UTF_8));
    Files.write(b.toPath(), "entity b is end b;\n".getBytes(StandardCharsets.UTF_8));

    // Both files go into the default set, which then holds exactly two.
    DesignCommands.addFilesToFileSet(project, sources, Arrays.asList(a, b), false, true);
    assertEquals(2, sources.getAllFiles().size());
    // findFile resolves the source by its File, and SourceFile.of wraps the result for property
    // access.
    SourceFile sa = SourceFile.of(sources.findFile(a));
    DesignCommands.setLibraryForFile(project, sa, "mylib");
    assertEquals("mylib", sa.getLibraryName());
    // Turning simulation use off removes only simulation from the used-in stages; synthesis stays.
    DesignCommands.setUsedInSimulation(project, Collections.singletonList(sa), false);
    assertFalse(Arrays.asList(sa.getUsedIn().values()).contains("simulation"));
    assertTrue(Arrays.asList(sa.getUsedIn().values()).contains("synthesis"));
    DesignCommands.setEnabled(false, project, Collections.singletonList(sa));
    assertFalse(sa.isEnabled());

    // Removal is by path, and afterwards only a remains, as an absolute file.
    DesignCommands.removeSources(project, sources, new ArtifactRef(Collections.singletonList(b.getPath())), true);
    assertEquals(Collections.singletonList(a.getAbsoluteFile()), sources.getSourceList());
    AppController.getInstance().execute("close_project");
  }

  /** Adding a file with a library sets the library of that file only, not of a source whose path merely contains its name. */
  @Test
  void addedFilesLibraryLeavesOtherSourcesAlone() throws Exception {
    File dir = Files.createTempDirectory("p4_lib").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project lib {" + dir + "}"));
    Project project = new Project(ProjectCommands.current().handle());
    FileSet sources = new FileSet(projecti.ProjUtils_getDefaultSrcSet(project.getHandle()));
    File data = new File(dir, "data.v");
    File a = new File(dir, "a.v");
    Files.write(data.toPath(), "module data(); endmodule\n".getBytes(StandardCharsets.UTF_8));
    Files.write(a.toPath(), "module a(); endmodule\n".getBytes(StandardCharsets.UTF_8));
    // The path of data.v ends in a.v, so matching the name a.v as a substring would also hit it;
    // the last assertion checks that it does not.
    DesignCommands.addFilesToFileSet(project, sources, Collections.singletonList(data), false, true);

    // addFilesToProject puts a into the default set with library mylib.
    DesignCommands.addFilesToProject(project, Collections.singletonList(a), "mylib", true, false);
    assertEquals("mylib", SourceFile.of(sources.findFile(a)).getLibraryName());
    assertFalse("mylib".equals(SourceFile.of(sources.findFile(data)).getLibraryName()));
    AppController.getInstance().execute("close_project");
  }

  /** Generate Output Products of a block design launches its <bd>_synth_1 run, which then ends. */
  @Test
  void generateOutputProductsRunsTheDesignsRun() throws Exception {
    File dir = Files.createTempDirectory("p4_gop").toFile();
    AppController app = AppController.getInstance();
    ui.frmwork.rsbcmdi.init(); // the block design engine, loaded at start with the block design views
    // Newline-separated commands run in one execute call; the run is named after the design,
    // d1_synth_1, and is the run that generating output products must launch.
    assertEquals(0, app.execute("create_project gop {" + dir + "}\ncreate_bd_design d1\ncreate_run d1_synth_1 -flow {Synthesis 2024}"));
    Project project = new Project(ProjectCommands.current().handle());
    FileSet sources = new FileSet(projecti.ProjUtils_getDefaultSrcSet(project.getHandle()));
    // The design's file is the set's first file, since the project has no other sources.
    DesignCommands.generateSubDesignTargetsDefault(project, Collections.singletonList(SourceFile.of(sources.getAllFiles().get(0))));
    String status = "";
    // Polls the run's STATUS up to 150 times, 100 ms apart (about 15 seconds), until it ends with
    // Complete!; the last status read is shown if the check fails.
    for (int i = 0; i < 150 && !status.endsWith("Complete!"); i++) {
      Thread.sleep(100);
      app.evaluate("get_property STATUS [get_runs d1_synth_1]");
      status = app.getResult();
    }
    assertTrue(status.endsWith("Complete!"), status);
    app.execute("close_project");
  }
}
