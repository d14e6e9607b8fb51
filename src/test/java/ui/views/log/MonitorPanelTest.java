/*
 * Follows a temporary log file through a run log monitor panel. Each test creates an engine
 * project and a run whose LOG_FILE names the file, builds the panel on the event thread, appends
 * to the file and polls the panel's text editor until the new lines show. The trim tests check
 * that the editor keeps under 20,000 lines and always the newest end of the log, whether lines
 * arrive in two appends or in one oversized one. Each test stops the panel's runner at the end so
 * its following does not outlive the test.
 */
package ui.views.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.project.Project;

/** The run log monitor follows a run's log as it is written, in a read-only log editor. */
class MonitorPanelTest {

    @Test
    void followsTheRunLog() throws Exception {
        File log = File.createTempFile("run", ".log");
        // Written before the panel exists; the equality check further down proves the panel shows
        // none of it.
        Files.writeString(log.toPath(), "old line\n");
        EngineObject p = Engine.create("project", "monitor_demo", null);
        EngineObject r = Engine.create("run", "synth_1", p).set("IS_SYNTHESIS", "1").set("LOG_FILE", log.getPath());
        // Counts calls of the panel's last constructor argument, which is expected exactly once
        // here.
        AtomicInteger first = new AtomicInteger();
        MonitorPanel[] panel = new MonitorPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new MonitorPanel(null, new Project(p.handle()), new Design(r.handle()),
                target -> first.incrementAndGet()));
        assertEquals("Synthesis", panel[0].getName());
        Files.writeString(log.toPath(), "Starting synth_design\n", StandardOpenOption.APPEND);
        String text = "";
        // Polls every 100 ms for up to 50 rounds, about 5 seconds; a timeout just ends the loop,
        // and the equality check then fails showing the text seen.
        for (int i = 0; i < 50 && !text.contains("synth_design"); i++) {
            Thread.sleep(100);
            text = panel[0].getEditor().getTextEditor().getText();
        }
        assertEquals("Starting synth_design\n", text, "only what is added after the start");
        assertEquals(1, first.get());
        assertTrue(panel[0].canSaveLog());
        SwingUtilities.invokeAndWait(() -> {
            JPopupMenu menu = panel[0].getEditor().getTextEditor().getComponentPopupMenu();
            assertEquals("Save As", ((javax.swing.JMenuItem) menu.getComponent(0)).getText());
            assertTrue(menu.getComponent(0).isEnabled());
        });
        assertFalse(panel[0].canAbort(), "a run that is not running cannot be stopped");
        panel[0].getRunner().stop();
    }

    @Test
    void longLogsAreTrimmedFromTheStart() throws Exception {
        File log = File.createTempFile("run", ".log");
        EngineObject p = Engine.create("project", "monitor_trim", null);
        EngineObject r = Engine.create("run", "impl_1", p).set("IS_IMPLEMENTATION", "1").set("LOG_FILE", log.getPath());
        MonitorPanel[] panel = new MonitorPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new MonitorPanel(null, new Project(p.handle()), new Design(r.handle()), null));
        append(log, 0, 19000);
        ui.views.editor.popup.BaseEditor editor = panel[0].getEditor().getTextEditor();
        waitFor(editor, "line 18999");
        assertEquals("line 0", editor.getText().substring(0, 6), "under 20,000 lines nothing is cut");
        append(log, 19000, 21000);
        waitFor(editor, "line 20999");
        String text = editor.getText();
        assertFalse(text.startsWith("line 0\n"), "the oldest lines were cut");
        assertTrue(editor.getLineCount() < 20000);
        assertTrue(text.endsWith("line 20999\n"));
        panel[0].getRunner().stop();
    }

    @Test
    void aChunkOfMoreLinesThanKeptKeepsItsLastCharacter() throws Exception {
        File log = File.createTempFile("run", ".log");
        EngineObject p = Engine.create("project", "monitor_cut", null);
        EngineObject r = Engine.create("run", "impl_1", p).set("IS_IMPLEMENTATION", "1").set("LOG_FILE", log.getPath());
        MonitorPanel[] panel = new MonitorPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new MonitorPanel(null, new Project(p.handle()), new Design(r.handle()), null));
        // One append of 30,000 lines, more than the editor keeps; cutting it must still leave the
        // last line and its newline.
        append(log, 0, 30000);
        ui.views.editor.popup.BaseEditor editor = panel[0].getEditor().getTextEditor();
        waitFor(editor, "line 29999");
        assertTrue(editor.getText().endsWith("line 29999\n"));
        panel[0].getRunner().stop();
    }

    private static void append(File log, int from, int to) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < to; i++) {
            b.append("line ").append(i).append('\n');
        }
        Files.writeString(log.toPath(), b, StandardCharsets.UTF_8, StandardOpenOption.APPEND);
    }

    /**
     * Polls every 100 ms for up to 100 rounds, about 10 seconds, and returns silently on timeout,
     * leaving the caller's assertions to report it.
     */
    private static void waitFor(ui.views.editor.popup.BaseEditor editor, String text) throws Exception {
        for (int i = 0; i < 100 && !editor.getText().contains(text); i++) {
            Thread.sleep(100);
        }
    }
}
