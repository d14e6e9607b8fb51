/*
 * Checks two parts of BaseReport, using empty anonymous subclasses built on files in a JUnit
 * temporary folder. The first test maps paths recorded in a moved run summary into the summary's
 * own folder through ReportMapper. It also checks that a watched file whose modification time
 * moves forward marks its report out of date. The second test builds a ReportPanel and calls
 * onRefresh twice, checking that each reload switches between a primary and a secondary waveform
 * view and that a view is disposed only when it is replaced.
 */
package ui.core.reports.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.core.common.ReportMapper;
import ui.core.reports.base.content.panels.ReportPanel;
import ui.core.reports.framework.wrapper.PanelWrapper;
import ui.views.waveform.WaveformView;

/** Tool-run reports: files of a moved summary, out-of-date inputs, and reloading a waveform panel. */
class BaseReportTest {

    /**
     * JUnit injects a fresh folder for each test, so the files written by one test never collide
     * with those of the other.
     */
    @TempDir
    Path dir;

    @Test
    void movedSummaryFilesAreFoundAndAChangedInputMakesTheReportOutOfDate() throws Exception {
        // The subfolder must exist so that the stale path's tail, trace/system.wdb, resolves to a
        // real file under the summary's folder.
        Files.createDirectories(dir.resolve("trace"));
        File summary = Files.writeString(dir.resolve("host.run_summary"), "{}").toFile();
        File wdb = Files.writeString(dir.resolve("trace/system.wdb"), "db").toFile();
        BaseReport parent = new BaseReport(summary) {
        };
        // the summary was written elsewhere: its paths are looked up under the summary's folder
        assertEquals(wdb, ReportMapper.map(parent, new File("/old/place/trace/system.wdb")));
        // A stale path with no matching file under the summary folder comes back as the very same
        // File object, not a rebuilt copy.
        File gone = new File("/old/place/none.wdb");
        assertSame(gone, ReportMapper.map(parent, gone));

        BaseReport trace = new BaseReport(wdb) {
        };
        // Watching the file records its current state, so the first check reports the report as up
        // to date.
        trace.watch(wdb);
        assertFalse(trace.isOutOfDate());
        // Moving the time 5000 ms ahead is asserted, so a file system that refuses the change
        // fails here rather than at the out-of-date check.
        assertTrue(wdb.setLastModified(wdb.lastModified() + 5000));
        assertTrue(trace.isOutOfDate());
    }

    @Test
    void aReloadBuildsTheHiddenSideAndThenShowsIt() throws Exception {
        File wdb = Files.writeString(dir.resolve("system.wdb"), "db").toFile();
        BaseReport report = new BaseReport(wdb) {
        };
        ReportPanel panel = new ReportPanel(report);
        // The wrapper is built before the panel's view is read and is not kept.
        new PanelWrapper(report, panel);
        WaveformView first = panel.getWaveformView();
        assertTrue(panel.isPrimaryActive());
        assertFalse(first.isSecondary());

        // The first reload leaves the original view alive on the now inactive primary side.
        panel.onRefresh();
        assertFalse(panel.isPrimaryActive());
        assertTrue(panel.getWaveformView().isSecondary());
        assertFalse(first.isDisposed());

        // the next reload replaces the primary side's view, which is disposed
        panel.onRefresh();
        assertTrue(panel.isPrimaryActive());
        assertNotSame(first, panel.getWaveformView());
        assertTrue(first.isDisposed());
    }
}
