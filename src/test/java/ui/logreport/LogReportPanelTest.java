package ui.logreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** P5-17: the log report lists the logs of a run and counts their messages by level. */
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
}
