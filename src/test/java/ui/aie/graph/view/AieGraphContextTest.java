/*
 * Builds a run folder in a temporary directory (a compile work folder with a graph, a compile
 * summary, a runtime status snapshot, a simulator trace and a memory map), then opens the run
 * summary and digs the compile-table view out of its Graph report. Each test calls open with its
 * own trace text and reads the returned view's tabs by title, using find to walk the Swing
 * component tree. The window and the view are built on the event thread through invokeAndWait, so
 * the tables are fully built before any test reads them.
 */
package ui.aie.graph.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import aie.compile.solution.view.CompileSolutionView;
import ui.PlanAhead;
import ui.buildsummary.RunSummaryData;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.frmwork.AppSettings;

/** A run's Graph item shows the compile tables of its design, with the run's status and the graph's ports. */
class AieGraphContextTest {

    /**
     * JUnit gives each test a fresh temporary directory, so every open call writes into an empty
     * folder.
     */
    @TempDir
    Path dir;

    /** The compile tables under the Graph item of a run whose compile folder, status and simulator trace are written here. */
    private CompileSolutionView open(String trace) throws Exception {
        // Work is the compiler work folder named in the run summary below; the graph, the compile
        // summary and the memory map are all written into it.
        Files.createDirectories(dir.resolve("Work"));
        // The trace folder must exist before events.txt is written, because Files.writeString does
        // not create parent directories.
        Files.createDirectories(dir.resolve("trdata.aiesim"));
        // Kernel n0 is placed on tile column 3 row 1, and PL block n1 sits at column -1 with
        // shim_column 3; net0 runs from n1's port p (c1) to n0's port in (c0).
        Files.writeString(dir.resolve("Work/graph.json"), "{\"block_types\":{"
                + "\"conv\":{\"kind\":\"function\",\"domain\":\"aie\",\"ports\":[{\"name\":\"in\",\"type\":\"stream\",\"direction\":\"in\"},{\"name\":\"out\",\"type\":\"stream\",\"direction\":\"out\"}]},"
                + "\"plio\":{\"kind\":\"plio\",\"domain\":\"pl\",\"ports\":[{\"name\":\"p\",\"type\":\"stream\",\"direction\":\"out\"}]}},"
                + "\"nodes\":{\"n0\":{\"block_type\":\"conv\",\"label\":\"k0\",\"full_name\":\"top.k0\"},\"n1\":{\"block_type\":\"plio\",\"full_name\":\"in0\"}},"
                + "\"connections\":{\"c0\":{\"node\":\"n0\",\"port\":\"in\"},\"c1\":{\"node\":\"n1\",\"port\":\"p\"}},"
                + "\"nets\":{\"net0\":{\"source\":\"c1\",\"target\":\"c0\"}},"
                + "\"solution\":{\"nodes\":{\"n0\":{\"column\":3,\"row\":1},\"n1\":{\"column\":-1,\"row\":0,\"shim_column\":3}},\"connections\":{}}}");
        // The compiler step's build_dir is "." so its outputs resolve to Work itself, and
        // graph.json is listed as the AIE graph.
        Files.writeString(dir.resolve("Work/aie.compile_summary"), "{\"build_target\":{\"steps\":[{\"name\":\"aiecompiler\",\"build_dir\":\".\"}]},"
                + "\"files\":[{\"name\":\"graph.json\",\"type\":\"AIE_GRAPH\"}]}");
        // One core tile at column 3 row 1, matching n0's placement, with PC 0x40 and one stalled
        // DMA input request; this gives the single row that the Tile Status and DMA Status tests
        // count.
        Files.writeString(dir.resolve("status.json"), "{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\",\"core\":{\"pc\":\"0x40\"},"
                + "\"dma\":{\"input_channels\":{\"requests\":[{\"id\":\"0\",\"state\":\"stalled\"}]}}}]}]}");
        // The trace is the only input that differs between the tests.
        Files.writeString(dir.resolve("trdata.aiesim/events.txt"), trace);
        // The map file is named after the tile's column and row (3_1); its line for 0x40 gives
        // k0_filter, the symbol the Kernel test expects for the status PC 0x40.
        Files.writeString(dir.resolve("Work/3_1.map"), "0x0 _main_init\n0x40 k0_filter\n");
        // The run summary is the entry point and names the work folder, the graph and the status
        // snapshot by relative path, so all of them must sit under dir.
        Path run = Files.writeString(dir.resolve("host.run_summary"), "{\"files\":[{\"name\":\"Work\",\"type\":\"AIE_COMPILER_WORKDIR\"},"
                + "{\"name\":\"Work/graph.json\",\"type\":\"AIE_GRAPH\"},{\"name\":\"status.json\",\"type\":\"AIE_RUNTIME_STATUS\"}]}");
        // A one-element array carries the view out of the lambda, which may only capture
        // effectively final locals.
        CompileSolutionView[] view = new CompileSolutionView[1];
        // An exception inside the lambda is rethrown from invokeAndWait and fails the test.
        SwingUtilities.invokeAndWait(() -> {
            PlanAhead.getInstance().createWindow();
            // With no grouping, the Ports table has no group rows, so its row count counts ports
            // only.
            AppSettings.getInstance().setString("AIE_PORTS_TABLE_GROUP_BY", "NO_GROUP");
            // get() throws if the run has no AIE graph report, which fails the test at this point.
            ReportBase graph = new RunSummaryData(run.toFile()).getReports().stream()
                    .filter(r -> r.getReportKind() == ReportKind.AIE_GRAPH_REPORT).findFirst().get();
            // The report's view is a container; the compile tables are the first
            // CompileSolutionView among its descendants.
            view[0] = find(graph.getView(), CompileSolutionView.class);
        });
        return view[0];
    }

    @Test
    void theRunsStatusShowsInTheTileAndDmaStatusTabs() throws Exception {
        CompileSolutionView view = open("time=1000,type=TRACE_START,col=0,row=1,x=0\n");
        // indexOfTab returns -1 for a missing title, which makes getComponentAt throw, so a
        // missing tab fails the test as well.
        assertEquals(1, find(view.getComponentAt(view.indexOfTab("Tile Status")), JTable.class).getRowCount());
        assertEquals(1, find(view.getComponentAt(view.indexOfTab("DMA Status")), JTable.class).getRowCount());
    }

    /** The Kernel column: the symbol of the tile's PC in the compile folder's memory map. */
    @Test
    void theTileStatusKernelIsTheSymbolAtThePc() throws Exception {
        CompileSolutionView view = open("time=1000,type=TRACE_START,col=0,row=1,x=0\n");
        JTable table = find(view.getComponentAt(view.indexOfTab("Tile Status")), JTable.class);
        // The column is looked up by its header name, so the check does not depend on column
        // order.
        assertEquals("k0_filter", table.getValueAt(0, table.getColumnModel().getColumnIndex("Kernel")));
        // its core has no status: the Status cell is empty
        assertEquals("", table.getValueAt(0, table.getColumnModel().getColumnIndex("Status")));
    }

    @Test
    void thePortsTabListsThePortsOfTheGraphsBlocks() throws Exception {
        CompileSolutionView view = open("time=1000,type=TRACE_START,col=0,row=1,x=0\n");
        assertEquals(2, find(view.getComponentAt(view.indexOfTab("Ports")), JTable.class).getRowCount());
    }

    @Test
    void aTraceThatCannotBeReadLeavesTheCompileTables() throws Exception {
        CompileSolutionView view = open("not a trace\n");
        // An unreadable trace must not take the compile tables with it: the Kernels tab is still
        // there.
        assertTrue(view.indexOfTab("Kernels") >= 0);
    }

    /**
     * Depth-first search that includes c itself and returns the first match in child order, or
     * null if there is none; a component that is not a Container has no children to visit.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T found = find(k, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
