package ui.dlg.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import engine.Engine;
import engine.ProjectCommands;
import ui.data.Design;
import ui.data.experiment.ClusterConfigs;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * The launch options panel keeps "Generate scripts only" for the next launch; the launch then
 * takes the out-of-date parent run first and only writes the scripts of both runs.
 */
class LaunchOptionsPanelTest {

    @TempDir
    Path dir;

    @Test
    void scriptsOnlyLaunchIncludesTheStaleParentRun() throws Exception {
        assertEquals(0, Engine.eval("create_project lp " + dir.toString().replace('\\', '/') + "/lp -force"));
        assertEquals(0, Engine.eval("create_run synth_1 -flow {Synthesis}"));
        assertEquals(0, Engine.eval("create_run impl_1 -flow {Implementation} -parent_run synth_1"));
        assertEquals(0, Engine.eval("set_property NEEDS_REFRESH 1 [get_runs synth_1]"));
        Project project = new Project(ProjectCommands.current().handle());
        ClusterConfigs.generateScriptsSingleRun = true;
        boolean[] kept = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            LaunchOptionsPanel panel = new LaunchOptionsPanel(null, new ViewContext(null, project, null), false, false);
            kept[0] = panel.isGenerateScriptsSelected();
            panel.saveOptions();
        });
        assertTrue(kept[0]);
        Design impl = project.getActiveRun();
        List<Design> runs = new ArrayList<>(project.getDesignManager().collectParentRuns(impl, impl.getFlow(), null));
        runs.add(impl);
        assertEquals("synth_1", runs.get(0).getName());
        assertTrue(project.getDesignManager().launchRuns(null, null, runs, "Run", false, "", true, true, false,
                true, false, false, null));
        assertEquals("Scripts Generated", Engine.find("run", "synth_1").getString("STATUS", ""));
        assertEquals("Scripts Generated", Engine.find("run", "impl_1").getString("STATUS", ""));
        ClusterConfigs.generateScriptsSingleRun = false;
        assertEquals(0, Engine.eval("close_project"));
    }
}
