/*
 * Loads test results from folders of per-test subfolders into a ResultDatabase or a TrackerView
 * grid. Each subfolder holds a TEST_WORK_lnx64.RESULT file of STATUS and PATH lines, and
 * optionally a TEST_WORK_lnx64.OUTPUT log. The view gives each test path a row and each folder a
 * column, with the last folder's results in the final column. Given a file, the view also writes
 * the grid there as spreadsheet XML with styled cells. Exceptions found in a log, together with
 * their "Caused by" chains, become rows of internal exceptions.
 */
package ui.frmwork.tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tracker reads a results folder of two tests (one passed, one failed with a robot error and
 * a logged exception) and writes the grid to the -xls file.
 */
class TrackerViewTest {

    @Test
    void readsResultsAndExports(@TempDir Path tmp) throws Exception {
        // The results folder is read from the test class path.
        File root = new File(getClass().getResource("/ui/frmwork/tracker/results").toURI());
        File xls = tmp.resolve("out.xls").toFile();

        TrackerView view = new TrackerView(List.of(root), xls);
        try {
            // Rows are keyed by the part of PATH after regression/gui/.
            assertEquals(List.of("bd/bd_create_design", "timing/timing_report_open"), view.paths);
            // With a single folder, the final column holds that folder's results.
            int result = view.defaultTable.getColumnCount() - 1;
            assertEquals(TrackerView.Result.PASS, view.infoAt(0, result).status);
            TrackerView.Record failed = view.infoAt(1, result);
            assertEquals(TrackerView.Result.FAIL, failed.status);
            // The tooltip carries the robot's error text behind R.ROBOT_ERROR_PREFIX.
            assertTrue(failed.tooltipText().contains(R.ROBOT_ERROR_PREFIX + "'TimingSummaryView_WORST_PATH' not found."));
            // The failing test's NullPointerException is its one internal exception.
            assertEquals(1, view.filteredRows.size());
            // Column 6 of an exception row holds its text, which begins with the exception class.
            assertTrue(((String) view.filteredRows.get(0).get(6)).startsWith("java.lang.NullPointerException"));

            String sheet = Files.readString(xls.toPath(), StandardCharsets.UTF_8);
            // A FAIL result is written as a string cell styled FAIL.
            assertTrue(sheet.contains("<Cell ss:StyleID=\"FAIL\"><Data ss:Type=\"String\">FAIL</Data></Cell>"));
            assertTrue(sheet.contains("timing/timing_report_open"));
        } finally {
            SwingUtilities.invokeAndWait(view.frame::dispose);
        }
    }

    @Test
    void cellWithoutResultIsPlain(@TempDir Path tmp) throws Exception {
        File root = new File(getClass().getResource("/ui/frmwork/tracker/results").toURI());
        Path timing = Files.createDirectories(tmp.resolve("timing_report_open"));
        // This second folder gives the timing test a FAIL; its PATH has a leading /p/ yet still
        // lands on the same row, since the part after regression/gui/ is the same.
        Files.writeString(timing.resolve("TEST_WORK_lnx64.RESULT"), "STATUS: FAIL\nPATH: /p/regression/gui/timing/timing_report_open\n");
        // No export file is passed this time.
        TrackerView view = new TrackerView(List.of(root, tmp.toFile()), null);
        try {
            javax.swing.JTable t = view.defaultTable;
            int last = t.getColumnCount() - 1;
            java.awt.Color[] bg = new java.awt.Color[2];
            SwingUtilities.invokeAndWait(() -> {
                // prepareRenderer returns the component as the table would paint it; row 1 is the
                // timing test and row 0 is bd_create_design.
                bg[0] = t.prepareRenderer(t.getCellRenderer(1, last), 1, last).getBackground();
                bg[1] = t.prepareRenderer(t.getCellRenderer(0, last), 0, last).getBackground();
            });
            assertEquals(TrackerView.Result.FAIL.background, bg[0]);
            // A row with no result in a column keeps the table's own background.
            assertEquals(t.getBackground(), bg[1], "bd_create_design has no result in the second folder");
        } finally {
            SwingUtilities.invokeAndWait(view.frame::dispose);
        }
    }

    @Test
    void resultWithoutStatusCountsAsFailure(@TempDir Path tmp) throws Exception {
        Path test = Files.createDirectories(tmp.resolve("crashed_test"));
        // The file has a PATH line but no STATUS line.
        Files.writeString(test.resolve("TEST_WORK_lnx64.RESULT"), "PATH: regression/gui/misc/crashed_test\n");

        ResultDatabase db = new ResultDatabase(List.of(tmp.toFile()));
        db.load();

        assertEquals(1, db.tests.size());
        // results holds one entry per folder; index 0 is the only folder given.
        TrackerView.Record record = db.tests.get(0).results[0];
        assertEquals("misc/crashed_test", record.testPath);
        // A missing status reads as FAIL rather than PASS.
        assertEquals(TrackerView.Result.FAIL, record.status);
    }

    @Test
    void loggedExceptionKeepsItsCause(@TempDir Path tmp) throws Exception {
        Path test = Files.createDirectories(tmp.resolve("bd_open"));
        Files.writeString(test.resolve("TEST_WORK_lnx64.RESULT"), "STATUS: FAIL\nPATH: regression/gui/bd/bd_open\n");
        // Trace lines in the log begin with a tab, as a printed stack trace does.
        Files.writeString(test.resolve("TEST_WORK_lnx64.OUTPUT"), "java.lang.IllegalStateException: open failed\n"
                + "\tat ui.bd.Open.run(Open.java:10)\n"
                + "Caused by: java.io.IOException: no file\n"
                + "\tat ui.bd.Open.read(Open.java:20)\n"
                + "\t... 1 more\n");

        ResultDatabase db = new ResultDatabase(List.of(tmp.toFile()));
        db.load();

        List<List<Object>> exceptions = db.tests.get(0).results[0].exceptions;
        assertEquals(1, exceptions.size());
        // The stored text keeps the Caused by part and the lines after it, with the leading tabs
        // dropped, the lines joined by newlines and no newline at the end.
        assertTrue(((String) exceptions.get(0).get(ResultDatabase.IE_TEXT)).endsWith(
                "Caused by: java.io.IOException: no file\nat ui.bd.Open.read(Open.java:20)\n... 1 more"));
    }
}
