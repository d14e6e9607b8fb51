package ui.core.reports.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.buildsummary.RunSummaryData;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;

/** The analyzer's report registry: which report a file opens as, and the reports of a run summary. */
class ReportFilesTest {

    @TempDir
    Path dir;

    @Test
    void aRunSummaryOpensWithItsReports() throws Exception {
        try (InputStream in = ReportFilesTest.class.getResourceAsStream("/ui/profile/tables/profile_summary.pb")) {
            Files.copy(in, dir.resolve("profile_summary.pb"));
        }
        Files.writeString(dir.resolve("deadlock.txt"), "no deadlock\n");
        Path summary = Files.writeString(dir.resolve("host.run_summary"),
                "{\"schema_version\":{\"major\":\"1\"},\"generation\":{\"source\":\"vp\",\"timestamp\":\"1709287200000\"},"
                + "\"files\":[{\"name\":\"profile_summary.pb\",\"type\":\"PROFILE_SUMMARY\"},"
                + "{\"name\":\"deadlock.txt\",\"type\":\"PL_DEADLOCK\"},{\"name\":\"gone.txt\",\"type\":\"RUN_LOG\"}]}");

        assertEquals(ReportKind.RUN_SUMMARY_REPORT, ReportFiles.kindOf(summary.toFile()));
        assertEquals(ReportKind.PROFILE_SUMMARY_REPORT, ReportFiles.kindOf(dir.resolve("profile_summary.pb").toFile()));
        // a .pb file that is not a profile summary is not opened as one
        assertNull(ReportFiles.kindOf(Files.writeString(dir.resolve("other.pb"), "\u0008garbage").toFile()));
        assertNull(ReportFiles.createReport(dir.resolve("picture.bmp").toFile()));

        RunSummaryData run = new RunSummaryData(summary.toFile());
        assertEquals("host", run.getName());
        assertEquals("sample_u250_gen3x16_xdma_4_1", run.getPlatform());
        // the profile summary and the deadlock report become report items; the run log does not
        assertEquals(2, run.getReports().size());
        ReportBase profile = run.getReports().get(0);
        assertEquals(ReportKind.PROFILE_SUMMARY_REPORT, profile.getReportKind());
        assertSame(run, ReportFiles.findRunSummary(profile));
        assertTrue(ReportFiles.isAvailable(profile));
        // the missing run log is reported in the status
        assertEquals("1 report file not found", run.getStatusInfo().getFirst());
    }

    /** A link strategy's diagram and strategy items and a graph compile summary's item show their content. */
    @Test
    void linkAndGraphCompileItemsShowTheirContent() throws Exception {
        Files.createDirectories(dir.resolve("link"));
        try (InputStream in = ReportFilesTest.class.getResourceAsStream("/ui/sysdiagram/model/system_diagram.json")) {
            Files.copy(in, dir.resolve("link/system_diagram.json"));
        }
        Files.writeString(dir.resolve("link/strategy.tmp"), "strategy=Default\n");
        Path link = Files.writeString(dir.resolve("b.link_summary"), "{\"build_target\":{\"steps\":[{\"name\":\"impl_1\",\"build_dir\":\"link\","
                + "\"files\":[{\"name\":\"link/system_diagram.json\",\"type\":\"SYSTEM_DIAGRAM\"}]}]}}");
        ReportBase diagram = ReportFiles.createReport(link.toFile());
        assertEquals(ReportKind.SYSTEM_DIAGRAM_REPORT, diagram.getReportKind());
        assertTrue(text(diagram.getView()).contains("out -> vmul_1.in (stream)"));
        ReportBase strategy = ((ui.buildsummary.LinkStrategySelectable) diagram.getStrategy()).getSelectables().stream()
                .filter(r -> r.getReportKind() == ReportKind.STRATEGY_REPORT).findFirst().get();
        assertTrue(text(strategy.getView()).contains("strategy=Default"));
        Path flexml = Files.writeString(dir.resolve("d.flexml_summary"), "{\"files\":[]}");
        assertTrue(text(ReportFiles.createReport(flexml.toFile()).getView()).contains("\"files\""));
    }

    /** A strategy's Timing Summary shows its formatted slacks and whether its constraints are met. */
    @Test
    void aStrategysTimingSummaryShowsItsSlacksAndWhetherTheConstraintsAreMet() throws Exception {
        Files.createDirectories(dir.resolve("link"));
        Files.writeString(dir.resolve("link/timing.rpt"),
                "wns=-0.250\ntns=-3.100\nsetupErrCnt=4\nsetupTtlCnt=90\nconstraintsMetMsg=Timing constraints are not met.\n");
        Path link = Files.writeString(dir.resolve("t.link_summary"), "{\"build_target\":{\"steps\":[{\"name\":\"impl_1\",\"build_dir\":\"link\","
                + "\"files\":[{\"name\":\"link/timing.rpt\",\"type\":\"GLOBAL_REPORT_TIMING_SUMMARY\",\"file_type\":\"TEXT\"}]}]}}");
        String shown = text(ReportFiles.createReport(link.toFile()).getView());
        assertTrue(shown.startsWith("Timing constraints: not met (Timing constraints are not met.)"), shown);
        assertTrue(shown.contains("worst slack (WNS) -0.250 ns, total slack (TNS) -3.100 ns, failing endpoints 4 of 90"), shown);
    }

    /** The run page's compile directory link opens the folder's compile summary (its Graph item). */
    @Test
    void aCompileFolderOpensAsItsCompileSummary() throws Exception {
        Files.createDirectories(dir.resolve("Work"));
        Files.writeString(dir.resolve("Work/graph.json"), "{\"nodes\":{}}");
        Path summary = Files.writeString(dir.resolve("Work/aie.compile_summary"), "{\"files\":[{\"name\":\"graph.json\",\"type\":\"AIE_GRAPH\"}]}");
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ui.PlanAhead.getInstance().createWindow();
            ReportFiles.install();
            ui.frmwork.AppContext.openFile(dir.resolve("Work").toFile());
        });
        assertTrue(ReportFiles.getHolders().stream().anyMatch(h -> h.getFile().equals(summary.toFile())));
        assertTrue(ReportFiles.getOpenReports(true).stream().anyMatch(r -> r.getReportKind() == ReportKind.AIE_GRAPH_REPORT));
    }

    /** A second run summary opened gets its own tab (it was taken for the first, both having no files of their own). */
    @Test
    void twoRunSummariesOpenInTwoTabs() throws Exception {
        Path a = Files.writeString(dir.resolve("a.run_summary"), "{\"files\":[]}");
        Path b = Files.writeString(dir.resolve("b.run_summary"), "{\"files\":[]}");
        boolean[] tabs = new boolean[2];
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ui.views.manager.ViewManager vm = ui.PlanAhead.getInstance().createWindow().getViewManager();
            ReportFiles.openFile(a.toFile());
            ReportFiles.openFile(b.toFile());
            for (int i = 0; i < 2; i++) {
                ReportBase page = ReportFiles.findOpenReport((i == 0 ? a : b).toFile());
                tabs[i] = page != null && vm.getDocumentTabs().getViews().contains(page.getView());
            }
        });
        assertTrue(tabs[0] && tabs[1]);
    }

    private static String text(java.awt.Component c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof javax.swing.JTextArea) {
            sb.append(((javax.swing.JTextArea) c).getText());
        } else if (c instanceof javax.swing.JTree) {
            javax.swing.JTree t = (javax.swing.JTree) c;
            for (int i = 0; i < t.getRowCount(); i++) {
                sb.append(t.getPathForRow(i).getLastPathComponent()).append('\n');
            }
        }
        if (c instanceof java.awt.Container) {
            for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
                sb.append(text(k));
            }
        }
        return sb.toString();
    }
}
