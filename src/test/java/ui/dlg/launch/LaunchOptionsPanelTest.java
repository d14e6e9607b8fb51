/*
 * Drives the launch options through projects created in a temporary directory. The first test sets
 * the static scripts-only flag, checks that a new options panel shows and saves it, then launches
 * the stale parent run with its child and reads both statuses. The second test enables cluster
 * launching in a new settings file and opens a launch dialog for a built-in and a user-created
 * cluster configuration. It empties the submit command and confirms, then checks the shown message
 * and the engine's command history. The third test clicks launch choices and reads whether the
 * local job count box is enabled.
 */
package ui.dlg.launch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import engine.Engine;
import engine.ProjectCommands;
import ui.data.Design;
import ui.data.experiment.ClusterConfigs;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.menu2.AppCommands;
import ui.project.Project;
import ui.utils.swing.Dialogs;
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
        // Backslashes become forward slashes because Tcl treats a backslash in a path as an
        // escape.
        assertEquals(0, Engine.eval("create_project lp " + dir.toString().replace('\\', '/') + "/lp -force"));
        assertEquals(0, Engine.eval("create_run synth_1 -flow {Synthesis}"));
        assertEquals(0, Engine.eval("create_run impl_1 -flow {Implementation} -parent_run synth_1"));
        // NEEDS_REFRESH marks synth_1 stale, which is why collectParentRuns returns it for impl_1
        // below.
        assertEquals(0, Engine.eval("set_property NEEDS_REFRESH 1 [get_runs synth_1]"));
        Project project = new Project(ProjectCommands.current().handle());
        // The flag is static; it is set before the panel is built so the panel starts with scripts
        // only selected, and it is reset further down.
        ClusterConfigs.generateScriptsSingleRun = true;
        boolean[] kept = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            LaunchOptionsPanel panel = new LaunchOptionsPanel(null, new ViewContext(null, project, null), false, false);
            kept[0] = panel.isGenerateScriptsSelected();
            panel.saveOptions();
        });
        assertTrue(kept[0]);
        // The active run's parent runs come first and the run itself is appended, so runs.get(0)
        // must be synth_1.
        Design impl = project.getActiveRun();
        List<Design> runs = new ArrayList<>(project.getDesignManager().collectParentRuns(impl, impl.getFlow(), null));
        runs.add(impl);
        assertEquals("synth_1", runs.get(0).getName());
        // With the scripts-only flag still set, the launch must report success and leave both runs
        // at Scripts Generated.
        assertTrue(project.getDesignManager().launchRuns(null, null, runs, "Run", false, "", true, true, false,
                true, false, false, null));
        assertEquals("Scripts Generated", Engine.find("run", "synth_1").getString("STATUS", ""));
        assertEquals("Scripts Generated", Engine.find("run", "impl_1").getString("STATUS", ""));
        // Reset so that later launches are not limited to scripts.
        ClusterConfigs.generateScriptsSingleRun = false;
        assertEquals(0, Engine.eval("close_project"));
    }

    @Test
    void clusterLaunchRefusesAnEmptySubmitAndKeepsAReadOnlyConfigurationOff() throws Exception {
        // The settings are swapped for a new file with LAUNCH_LSF on, and the saved instance is
        // restored at the end.
        Dialogs.setSuppressed(true);
        AppSettings saved = AppSettings.getInstance();
        AppSettings.setInstance(new AppSettings(dir.resolve("settings").toFile()));
        AppSettings.getInstance().setBoolean("LAUNCH_LSF", true);
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> {
            ctx[0] = PlanAhead.getInstance().createWindow();
            AppCommands.installInto(ctx[0]);
        });
        // One controller call creates the project, an implementation run, and a user cluster
        // configuration named my_sge with its own submit command.
        assertEquals(0, AppController.getInstance().execute("create_project lc " + dir.toString().replace('\\', '/') + "/lc -force\n"
                + "create_run impl_c -flow {Implementation}\n"
                + "create_cluster_configuration -submit_cmd {qsub -V} -kill_cmd qdel -type SGE my_sge"));
        SwingUtilities.invokeAndWait(() -> { });
        ViewContext vc = ctx[0].getViewContainer().getViewContext();
        // Both configurations are tried in turn; the submit field must be enabled only for my_sge,
        // and the assertion message names the configuration.
        for (String config : new String[] {"sge_default", "my_sge"}) {
            ClusterConfigs.setSelected(ClusterConfigs.findByName(config));
            LaunchRunsDialog[] d = new LaunchRunsDialog[1];
            JTextField[] submit = new JTextField[1];
            SwingUtilities.invokeAndWait(() -> {
                d[0] = new LaunchRunsDialog(vc, vc.getProject().getActiveRun(), true);
                submit[0] = find(d[0], "ClusterConfigOptionPanel_SUBMIT_COMMAND");
            });
            assertEquals(config.equals("my_sge"), submit[0].isEnabled(), config);
            SwingUtilities.invokeAndWait(() -> {
                // Clearing the submit text before confirming covers both paths: my_sge is refused
                // with a message, while sge_default, whose field is disabled, still launches.
                submit[0].setText("");
                d[0].confirm();
                d[0].dispose();
            });
        }
        // getLastMessage holds the message from the my_sge attempt, which runs last.
        assertTrue(Dialogs.getLastMessage().startsWith("No submit command defined."), Dialogs.getLastMessage());
        // The history must have no launch naming {my_sge}, but must contain the sge_default launch
        // of impl_c.
        assertFalse(Engine.history().stream().anyMatch(c -> c.contains("{my_sge}")), "not launched with an empty submit command");
        assertTrue(Engine.history().stream().anyMatch(c -> c.contains("launch_runs impl_c -cluster_configurations {sge_default}")));
        AppController.getInstance().execute("close_project");
        AppSettings.setInstance(saved);
    }

    /**
     * Depth-first search for a JTextField with the given component name. A component that does not
     * match, whatever its name, is searched in turn; null means no match.
     */
    private static JTextField find(java.awt.Container c, String name) {
        for (java.awt.Component k : c.getComponents()) {
            JTextField f = name.equals(k.getName()) && k instanceof JTextField ? (JTextField) k
                    : k instanceof java.awt.Container ? find((java.awt.Container) k, name) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** "Do not launch now" turns the local job count off, as the other non-local choices do. */
    @Test
    void doNotLaunchTurnsTheLocalJobCountOff() throws Exception {
        assertEquals(0, Engine.eval("create_project ln " + dir.toString().replace('\\', '/') + "/ln -force"));
        Project project = new Project(ProjectCommands.current().handle());
        boolean[] enabled = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            // The job count box is the first JComboBox inside the panel's JobsPanel; this panel is
            // built with true as its third argument.
            LaunchOptionsPanel panel = new LaunchOptionsPanel(null, new ViewContext(null, project, null), true, false);
            javax.swing.JComboBox<?> jobs = ui.utils.swing.SwingUtils.findComponents(javax.swing.JComboBox.class,
                    ui.utils.swing.SwingUtils.findComponents(ui.dlg.exptree.JobsPanel.class, panel).nextElement()).nextElement();
            java.util.List<javax.swing.AbstractButton> buttons = java.util.Collections.list(
                    ui.utils.swing.SwingUtils.findComponents(javax.swing.AbstractButton.class, panel));
            // The local host choice is clicked first and Do not launch now second; after each
            // click the box's enabled state is stored, index 0 for local host and index 1 for Do
            // not launch now.
            for (String text : new String[] {"Launch runs on local host: ", "Do not launch now"}) {
                for (javax.swing.AbstractButton b : buttons) {
                    if (text.equals(b.getText())) {
                        b.doClick();
                        enabled[text.startsWith("Do") ? 1 : 0] = jobs.isEnabled();
                    }
                }
            }
        });
        assertTrue(enabled[0]);
        assertFalse(enabled[1]);
        assertEquals(0, Engine.eval("close_project"));
    }
}
