/*
 * Reads a tool log through LogReportModel, which counts lines per level and renders them as HTML
 * in which a bracketed path with a line number becomes a link. rebuild() reads the file again,
 * applying the hidden levels and the pause flag. The tests check counts before and after an ERROR
 * filter, what pausing does, and a log that has no levels.
 */
package app.log.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.logreport.LogLevel;

/** A tool log parsed into levels, filtered, and shown as HTML with file links. */
class LogReportModelTest {

  /**
   * The log has seven lines: one without a level, one INFO, one WARNING, one CRITICAL WARNING, two
   * ERROR and one STATUS. The expected WARNING count of 1 shows that CRITICAL WARNING is not
   * counted as a WARNING.
   */
  private static final String LOG = String.join("\n",
      "Starting run",
      "INFO: [Common 17-206] Exiting",
      "WARNING: [Synth 8-3331] design top has unconnected port [/src/top.v:12]",
      "CRITICAL WARNING: [Place 30-99] timing not met",
      "ERROR: [Synth 8-439] module 'foo' not found [/src/top.v:40]",
      "STATUS: 50% done",
      "ERROR: [Common 17-69] Command failed");

  @Test
  void levelsAreCountedFilteredAndLinked(@TempDir Path dir) throws Exception {
    Path log = dir.resolve("runme.log");
    Files.writeString(log, LOG);
    LogReportModel model = new LogReportModel(log, null);

    assertEquals(2, model.getStatistics().getCount(LogLevel.ERROR));
    assertEquals(1, model.getStatistics().getCount(LogLevel.WARNING));
    assertTrue(model.getStatistics().hasLevels());
    assertEquals(7, model.getCount());
    // The bracketed "/src/top.v:40" is expected to appear as a link whose href is that same text.
    assertTrue(model.getHtml().contains("<a href=\"/src/top.v:40\">"), model.getHtml());

    model.setLevelShown(LogLevel.ERROR, false);
    model.rebuild();
    // Hiding ERROR drops its two lines, so the count falls from 7 to 5.
    assertEquals(5, model.getCount());
    assertFalse(model.getHtml().contains("module 'foo'"));
  }

  @Test
  void pausedOutputKeepsTheLinesReadSoFar(@TempDir Path dir) throws Exception {
    Path log = dir.resolve("runme.log");
    Files.writeString(log, "INFO: one\n");
    LogReportModel model = new LogReportModel(log, null);
    // While paused, rebuild keeps the one line already read even though the file now has two;
    // after unpausing, both are read.
    model.setPaused(true);
    Files.writeString(log, "INFO: one\nINFO: two\n");
    model.rebuild();
    assertEquals(1, model.getCount());
    model.setPaused(false);
    model.rebuild();
    assertEquals(2, model.getCount());
    // A log without levels (plain output) gives no level statistics, so the filters stay hidden.
    Files.writeString(log, "plain output\n");
    model.rebuild();
    assertFalse(model.getStatistics().hasLevels());
  }
}
