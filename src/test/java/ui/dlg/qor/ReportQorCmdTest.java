/*
 * Creates a project with a synthesized design, replaces the engine's report_qor_assessment with a
 * stub that records its arguments, and presses OK on the assessment dialog. The test checks that
 * the command ran once with the expected options and that the empty result leads to a "No
 * assessments available." message.
 */
package ui.dlg.qor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;
import ui.views.ViewContext;

/**
 * Report QoR Assessment on an open design: the handler is on, and OK runs
 * report_qor_assessment with the dialog's path count and passing-metrics flag.
 */
class ReportQorCmdTest {

    @Test
    void okRunsTheAssessmentCommand() throws Exception {
        // Suppressed dialogs record their message for Dialogs.getLastMessage instead of blocking
        // the event thread.
        Dialogs.setSuppressed(true);
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("pa_qor").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project qor {" + dir + "}; synth_design -name top"));
        SwingUtilities.invokeAndWait(() -> { });
        ViewContext vc = ctx[0].getViewContainer().getViewContext();
        // The window shows a design view once synthesis has finished; the message shows what it
        // holds otherwise.
        assertTrue(vc instanceof DesignView, String.valueOf(vc));

        List<String> commands = new ArrayList<>();
        // The stub joins its arguments with spaces into one recorded string and returns an empty
        // result, so no real assessment runs.
        Engine.command("report_qor_assessment", args -> {
            commands.add(String.join(" ", args));
            return "";
        });
        ReportQorCmd cmd = new ReportQorCmd((DesignView) vc, false);
        // With a design open the command is enabled.
        assertTrue(cmd.canExecute());

        SwingUtilities.invokeAndWait(() -> {
            QorAssessmentDialog dialog = new QorAssessmentDialog((DesignView) vc);
            dialog.onOk();
        });
        // Up to 50 polls 100 ms apart; the empty task lets queued event work run between polls.
        for (int i = 0; i < 50 && commands.isEmpty(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(1, commands.size());
        // The run carries the fixed result name and a path count option.
        assertTrue(commands.get(0).contains("-name qor_assessments -max_paths"), commands.get(0));
        // the stubbed report made no assessments: the user is told so
        for (int i = 0; i < 50 && !"No assessments available.".equals(Dialogs.getLastMessage()); i++) {
            // The message may appear after the command returns, so it is polled for as well.
            Thread.sleep(100);
        }
        assertEquals("No assessments available.", Dialogs.getLastMessage());
        ac.execute("close_project");
    }
}
