package ui.logreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/** The log report lists the logs of a run and counts their messages by level. */
class LogReportPanelTest {

    @TempDir
    Path dir;

    @Test
    void countsTheMessagesOfTheSelectedLog() throws Exception {
        Path log = Files.writeString(dir.resolve("v++_link.log"), String.join("\n",
                "INFO: [v++ 60-1306] Additional information", "WARNING: [v++ 60-1216] a warning",
                "CRITICAL WARNING: [v++ 17-1] timing", "ERROR: [v++ 60-1] failed", "ERROR: [v++ 60-2] failed again",
                "plain line"));
        RunLogSelectable run = new RunLogSelectable((Object) null, List.of(log.toFile()));
        LogReportPanel panel = new LogReportPanel(run);

        LogEntry entry = panel.getSelectedLog();
        assertNotNull(entry);
        entry.getLogModel().parse();
        assertEquals(2, entry.getLogModel().getStatistics().getCount(LogLevel.ERROR));
        assertEquals(1, entry.getLogModel().getStatistics().getCount(LogLevel.CRITICAL_WARNING));
        // hiding errors leaves them out of the lines shown
        entry.getLogModel().setLevelEnabled(LogLevel.ERROR, false);
        entry.getLogModel().applyFilters();
        assertEquals(4, entry.getLogModel().getShownLines().size());
    }

    /** In quiet mode a log that is not parsed yet is parsed when it is opened (no dialog). */
    @Test
    void quietModeParsesTheLogThatIsOpened() throws Exception {
        Path a = Files.writeString(dir.resolve("a.log"), "INFO: first log");
        Path b = Files.writeString(dir.resolve("b.log"), "ERROR: [v++ 60-1] failed");
        RunLogSelectable run = new RunLogSelectable((Object) null, List.of(a.toFile(), b.toFile()));
        run.setQuiet(true);
        LogReportPanel panel = new LogReportPanel(run);
        // the first log is selected and parsed once the panel is up, before the user opens another
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });

        panel.openLog(b.toFile().getPath());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(b.toFile().getPath(), panel.getSelectedLog().getPath());
        assertEquals(1, panel.getSelectedLog().getLogModel().getStatistics().getCount(LogLevel.ERROR));
    }

    /** Where JavaFX cannot start (no graphics pipeline here), choosing logs one after another never holds the event thread. */
    @Test
    void choosingLogsNeverHoldsTheEventThreadWhenJavaFxCannotStart() throws Exception {
        System.setProperty("prism.order", "none");
        Path a = Files.writeString(dir.resolve("a.log"), "INFO: first log");
        Path b = Files.writeString(dir.resolve("b.log"), "INFO: second log");
        RunLogSelectable run = new RunLogSelectable((Object) null, List.of(a.toFile(), b.toFile()));
        javax.swing.JComboBox<?>[] selector = new javax.swing.JComboBox<?>[1];
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            LogReportPanel panel = new LogReportPanel(run);
            frame.add(panel);
            frame.setSize(600, 400);
            frame.setVisible(true);
            selector[0] = find(panel, javax.swing.JComboBox.class);
        });
        for (int i : new int[] { 1, 0, 1 }) {
            Thread pick = new Thread(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> selector[0].setSelectedIndex(i));
                    SwingUtilities.invokeAndWait(() -> { });
                } catch (Exception e) {
                    // the choice's own failure is not the point here
                }
            });
            pick.start();
            pick.join(20000);
            assertFalse(pick.isAlive(), "the event thread is held");
        }
    }

    private static <T> T find(java.awt.Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        for (java.awt.Component k : c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents() : new java.awt.Component[0]) {
            T found = find(k, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
