/*
 * Runs the partition commands against a real project created by create_project in a temporary
 * directory. A reconfigurable module is added, its partition given an instance, and a
 * configuration assigns the module to that instance. The test then checks how the current
 * configuration is chosen, the validity flag before and after a rename and removal, and the
 * licence check. It closes the project at the end.
 */
package ui.dlg.configruns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.data.common.artifact.ArtifactRef;
import ui.data.partition.ConfigurationDef;
import ui.data.partition.ConfigurationSet;
import ui.project.Project;

/** The partition commands keep modules and configurations; unknown names are refused; the licence is checked. */
class PRCommandsTest {

  @Test
  void configurationsFollowTheModulesAndTheLicenceIsChecked() throws Exception {
    File dir = Files.createTempDirectory("p9_pr").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project pr1 {" + dir + "}"));
    EngineObject p = ProjectCommands.current();
    Project project = new Project(p.handle());
    PRCommands.createResourceModule(project, "shift_left", "", "rp_shift", "", true, "");
    // The first partition_def is the one createResourceModule made for rp_shift; giving it an
    // instance lets the configuration assign a module.
    p.children("partition_def").get(0).set("INSTANCES", "inst_shift");

    ConfigurationDef cd = new ConfigurationDef();
    cd.setModule("inst_shift", "shift_left");
    PRCommands.createConfiguration(project, "config_1", cd, new ArtifactRef());
    PRCommands.setCurrentPRConfig(project, "config_1");
    // The unknown name is ignored, so config_1 stays current.
    PRCommands.setCurrentPRConfig(project, "no_such_config");
    assertEquals("config_1", p.getString("CURRENT_PR_CONFIGURATION", ""), "an unknown configuration is not made current");

    ArtifactRef problems = new ArtifactRef();
    PRCommands.areConfigurationsValid(project, new ConfigurationSet(p.handle()), new ui.data.design.DesignEntry(0), problems);
    // Validity is stored as the string "1" or "0" in PR_CONFIGURATIONS_VALID.
    assertEquals("1", p.getString("PR_CONFIGURATIONS_VALID", ""));
    // Renaming the module keeps the configuration valid; removing it does not.
    PRCommands.renameResourceModule(project, "shift_left", "shift_right");
    PRCommands.removeResourceModule(project, "shift_right", false, "");
    PRCommands.areConfigurationsValid(project, new ConfigurationSet(p.handle()), new ui.data.design.DesignEntry(0), problems);
    assertEquals("0", p.getString("PR_CONFIGURATIONS_VALID", ""));

    // The licence check returns false here, while the configuration commands above still ran.
    assertFalse(PRCommands.checkPRLicense(project), "no licence is granted here");
    // Closing the project means later tests start with none current.
    AppController.getInstance().execute("close_project");
  }
}
