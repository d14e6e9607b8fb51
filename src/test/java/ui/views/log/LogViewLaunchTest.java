package ui.views.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.ProjectGuard;
import ui.data.Design;
import ui.frmwork.AppContext;
import ui.project.Project;
import ui.views.container.ViewContainer;

/** Log: a run launched the way Flow > Run Synthesis launches it shows its log in the Log view opened after the launch. */
class LogViewLaunchTest {

    @Test
    void launchedRunLogIsShown() throws Exception {
        File dir = Files.createTempDirectory("logview").toFile();
        ViewContainer window = new ViewContainer(AppContext.getInstance(), null);
        assertEquals(0, Engine.eval("create_project logdemo {" + dir.getPath() + "}"));
        assertEquals(0, Engine.eval("create_run synth_1 -flow {Synthesis 2024}"));
        Project project = ProjectGuard.currentProject();
        EngineObject run = engine.RunCommands.find("synth_1");
        assertTrue(project.getDesignManager().launchRuns(null, null, Collections.singletonList(new Design(run.handle())),
                "Run", false, "", true, true, false, true, false, false, null));
        // opened after the launch, the view shows the run just launched
        LogView[] view = new LogView[1];
        SwingUtilities.invokeAndWait(() -> view[0] = new LogView(window));
        String text = "";
        for (int i = 0; i < 50 && !text.contains("Status"); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
            MonitorPanel monitor = view[0].getMonitor();
            text = monitor == null ? "" : monitor.getEditor().getTextEditor().getText();
        }
        assertTrue(text.contains("Run: synth_1\n"), text);
        assertTrue(text.contains("Step: synth_design\nStatus: Running\n"), text);
        assertEquals(new File(dir, "logdemo.runs/synth_1/runme.log").getPath(), view[0].getMonitor().getRunner().getLogFile().getPath());
        // a second launch of the running run is refused
        assertEquals(1, Engine.eval("launch_runs synth_1"));
        view[0].getMonitor().getRunner().stop();
    }
}
