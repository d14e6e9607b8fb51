/*
 * Builds a CompileSolutionView on the Swing thread over a small compiled graph and checks which
 * tabs appear for which inputs. A runtime status file adds Tile Status, DMA Status and Error
 * Events; a simulator trace adds Stalls; a memory-violation guidance report adds Memory
 * Violations; with none of them, only the design tables appear. Each test loads GRAPH and writes a
 * one-byte waveform file for the AieTraceReport that view() hands in as runtime data. Tests that
 * drive the filters show the view in a frame, reach its inner JTable and JComboBox with find(),
 * and finally call cleanup() and dispose the window.
 */
package aie.compile.solution.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.xilinx.frank.frameworks.BuildSummary;

import ui.PlanAhead;
import ui.aie.events.AieTraceReport;
import ui.aie.graph.AieStatusFile;
import ui.aie.graph.SolutionGraph;
import ui.aie.views.report.context.ReportContext;
import ui.core.reports.base.ReportBase;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;

/** The tabs of a compiled graph's solution view and the grouping of its design tables. */
class CompileSolutionViewTest {

    /**
     * Kernels k0 (full name top.sub.k0) and k1 (top.k1) both sit on tile (3,1), and the PL I/O
     * node in0 sits at shim column 3. net0 feeds in0 into k0, and net1 runs from k0 to k1. The two
     * full names give the two subgraphs, "top" and "top.sub", that the grouping test counts.
     */
    private static final String GRAPH = "{"
            + "\"block_types\":{"
            + "  \"conv\":{\"kind\":\"function\",\"domain\":\"aie\",\"ports\":[{\"name\":\"in\",\"type\":\"stream\",\"direction\":\"in\"},{\"name\":\"out\",\"type\":\"stream\",\"direction\":\"out\"}]},"
            + "  \"plio\":{\"kind\":\"plio\",\"domain\":\"pl\",\"ports\":[{\"name\":\"p\",\"type\":\"stream\",\"direction\":\"out\"}]}},"
            + "\"nodes\":{"
            + "  \"n0\":{\"block_type\":\"conv\",\"label\":\"k0\",\"full_name\":\"top.sub.k0\"},"
            + "  \"n1\":{\"block_type\":\"conv\",\"label\":\"k1\",\"full_name\":\"top.k1\"},"
            + "  \"n2\":{\"block_type\":\"plio\",\"full_name\":\"in0\"}},"
            + "\"connections\":{\"c0\":{\"node\":\"n0\",\"port\":\"in\"},\"c1\":{\"node\":\"n2\",\"port\":\"p\"},\"c2\":{\"node\":\"n0\",\"port\":\"out\"},\"c3\":{\"node\":\"n1\",\"port\":\"in\"}},"
            + "\"nets\":{\"net0\":{\"source\":\"c1\",\"target\":\"c0\"},\"net1\":{\"source\":\"c2\",\"target\":\"c3\"}},"
            + "\"solution\":{\"nodes\":{\"n0\":{\"column\":3,\"row\":1},\"n1\":{\"column\":3,\"row\":1},\"n2\":{\"column\":-1,\"row\":0,\"shim_column\":3}},\"connections\":{}}"
            + "}";

    /**
     * JUnit gives each test a fresh folder, so the status, trace and waveform files written by one
     * test never reach another.
     */
    @TempDir
    Path dir;

    /**
     * The main window is created before the view. The report context returns no resource and
     * returns the trace report over the waveform file as its runtime data.
     */
    private static CompileSolutionView view(SolutionGraph graph, File wdb) {
        PlanAhead.getInstance().createWindow();
        AieTraceReport report = new AieTraceReport(wdb);
        return new CompileSolutionView(new ReportContext() {
            public HResource getResource() { return null; }
            public ReportBase getRuntimeData() { return report; }
        }, graph, false);
    }

    @Test
    void aRuntimeStatusAddsTheStatusTabs() throws Exception {
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        File status = dir.resolve("status.json").toFile();
        // One core tile at (3,1) carries a program counter and an ECC_ERROR count of 2, so the
        // status table should hold one row.
        Files.writeString(status.toPath(), "{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\",\"core\":{\"pc\":\"0x40\"},"
                + "\"errors\":{\"ECC_ERROR\":2}}]}]}");
        graph.setStatusFile(new AieStatusFile(status.getPath(), null, null));
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        // The waveform file only has to exist, so a single zero byte is enough.
        Files.write(wdb.toPath(), new byte[] { 0 });
        List<String> tabs = new ArrayList<>();
        // A one-element array lets the lambda store a result that is read after invokeAndWait
        // returns.
        int[] rows = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            CompileSolutionView v = view(graph, wdb);
            // Only the first three titles are read, since the status tabs are expected to come
            // first.
            for (int i = 0; i < 3; i++) {
                tabs.add(v.getTitleAt(i));
            }
            rows[0] = v.runtimeStatusTable.getTable().getRowCount();
            v.cleanup();
        });
        assertEquals(List.of("Tile Status", "DMA Status", "Error Events"), tabs);
        assertEquals(1, rows[0]);
    }

    /** The Error Events filter: each choice refilters the rows, and "All Error Events" brings them all back. */
    @Test
    void theErrorEventsFilterRefiltersOnEachChoice() throws Exception {
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        File status = dir.resolve("status.json").toFile();
        // Two tiles each report a different error kind: ECC_ERROR on (3,1) and PARITY_ERROR on
        // (4,1). Together they give two rows when nothing is filtered.
        Files.writeString(status.toPath(), "{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\",\"errors\":{\"ECC_ERROR\":2}},"
                + "{\"column\":\"4\",\"row\":\"1\",\"errors\":{\"PARITY_ERROR\":1}}]}]}");
        graph.setStatusFile(new AieStatusFile(status.getPath(), null, null));
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        Files.write(wdb.toPath(), new byte[] { 0 });
        List<Integer> rows = new ArrayList<>();
        CompileSolutionView[] v = new CompileSolutionView[1];
        // The view is shown in a real frame, on the Error Events tab, before its filter is driven.
        SwingUtilities.invokeAndWait(() -> shown(v[0] = view(graph, wdb), "Error Events"));
        javax.swing.JTable table = find(v[0].errorEventsTable, javax.swing.JTable.class);
        // Choices 1 and 2 each keep a single error kind, giving 1 row each; choice 0, "All Error
        // Events", brings both back, giving 2. Each choice and its row count run in separate
        // invokeAndWait calls, so the refilter finishes before the rows are counted.
        for (int i : new int[] { 1, 2, 0 }) {
            SwingUtilities.invokeAndWait(() -> find(v[0].errorEventsTable, javax.swing.JComboBox.class).setSelectedIndex(i));
            SwingUtilities.invokeAndWait(() -> rows.add(table.getRowCount()));
        }
        SwingUtilities.invokeAndWait(() -> {
            v[0].cleanup();
            SwingUtilities.getWindowAncestor(v[0]).dispose();
        });
        assertEquals(List.of(1, 1, 2), rows);
    }

    /** Stalls tab: the count of each stall's tile and port, and Stalled Only keeps the stall still open at the trace's end (not one ending on its last line). */
    @Test
    void stallCountsAndStalledOnly() throws Exception {
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        // Tile (3,1) stalls at 2000, is ready at 3000, then stalls again at 4000 and stays stalled
        // to the end. Tile (4,1) stalls at 4000 and is ready at 5000, on the last line. So tile
        // (3,1) has two stalls, and only its second stall is still open when the trace ends.
        Files.writeString(dir.resolve("trace.txt"), "time=1000,type=CORE_READY,col=3,row=1,pc=0x10\n"
                + "time=2000,type=CORE_WAIT,col=3,row=1,stream_stall=1,stall_pc=120\ntime=3000,type=CORE_READY,col=3,row=1,pc=0x14\n"
                + "time=4000,type=CORE_WAIT,col=3,row=1,stream_stall=1,stall_pc=130\ntime=4000,type=CORE_WAIT,col=4,row=1,stream_stall=1,stall_pc=140\n"
                + "time=5000,type=CORE_READY,col=4,row=1,pc=0x18\n");
        graph.loadTrace(dir.resolve("trace.txt").toFile());
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        Files.write(wdb.toPath(), new byte[] { 0 });
        List<Object> seen = new ArrayList<>();
        CompileSolutionView[] v = new CompileSolutionView[1];
        SwingUtilities.invokeAndWait(() -> shown(v[0] = view(graph, wdb), "Stalls"));
        javax.swing.JTable table = find(v[0].getStallTable(), javax.swing.JTable.class);
        SwingUtilities.invokeAndWait(() -> {
            // Row 0 is expected to hold a count of 2, the two stalls of tile (3,1). Choice 1 of
            // the combo box then switches to Stalled Only.
            seen.add(table.getValueAt(0, StallTable.COUNT_COLUMN));
            find(v[0].getStallTable(), javax.swing.JComboBox.class).setSelectedIndex(1);
        });
        SwingUtilities.invokeAndWait(() -> {
            seen.add(table.getRowCount());
            // Only one row, Tile_3_1, is expected to remain, and the test expects its start time
            // of 4000 to read as 4.
            seen.add(table.getValueAt(0, StallTable.TILE_COLUMN) + " " + table.getValueAt(0, StallTable.START_TIME_COLUMN));
            v[0].cleanup();
            SwingUtilities.getWindowAncestor(v[0]).dispose();
        });
        assertEquals(List.of(2, 1, "Tile_3_1 4"), seen);
    }

    /** Shows the view in a window, on the tab of that title (as the report shows it). */
    private static void shown(CompileSolutionView v, String tab) {
        // The frame is sized and made visible so that the view is laid out as it is in the report;
        // the tab is then picked by its title.
        javax.swing.JFrame f = new javax.swing.JFrame();
        f.add(v);
        f.setSize(900, 500);
        f.setVisible(true);
        v.setSelectedIndex(v.indexOfTab(tab));
    }

    /**
     * Searches depth-first, checking the component itself before its children. It returns the
     * first match of the given type, or null when there is none.
     */
    private static <T> T find(java.awt.Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        // A component that is not a container yields an empty array, which ends the recursion at
        // that branch.
        for (java.awt.Component k : c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents() : new java.awt.Component[0]) {
            T found = find(k, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A simulator trace adds the Stalls tab, a memory-violation guidance report the Memory Violations tab. */
    @Test
    void traceAndGuidanceAddStallAndViolationTabs() throws Exception {
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        // The trace holds only a TRACE_START line and a CORE_READY line for tile (3,1), with no
        // waits, yet it is still expected to add the Stalls tab.
        Files.writeString(dir.resolve("trace.txt"), "time=1000,type=TRACE_START,col=0,row=1,x=0\ntime=3000,type=CORE_READY,col=3,row=1,pc=0x10\n");
        graph.loadTrace(dir.resolve("trace.txt").toFile());
        // The guidance file reports one out-of-bounds memory write on tile_3_1 at 1200 ns, which
        // should give one row in the violations table.
        Files.writeString(dir.resolve("g.json"), "{\n\"tile_3_1\": {\n\"timestamp\": \"1200 ns\",\n\"prog_cntr\": \"496\",\n\"module\": \"memory\",\n"
                + "\"address\": \"0x8000\",\n\"msg\": \"x [ERROR] out of bounds write\"\n}}\n");
        // The summary lists g.json with the memory-access-violation guidance type.
        // setMemoryGuidance is given dir as the folder from which that file name is read.
        Files.writeString(dir.resolve("s.aiesim_summary"), "{\"files\":[{\"name\":\"g.json\",\"type\":\"AIE_SIM_MEMORY_ACCESS_VIOLATION_GUIDANCE\"}]}");
        graph.setMemoryGuidance(new BuildSummary(dir.resolve("s.aiesim_summary")), dir.toFile());
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        Files.write(wdb.toPath(), new byte[] { 0 });
        List<String> tabs = new ArrayList<>();
        int[] rows = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            CompileSolutionView v = view(graph, wdb);
            tabs.add(v.getTitleAt(0));
            tabs.add(v.getTitleAt(1));
            rows[0] = v.memoryViolationsTable.getTable().getRowCount();
            v.cleanup();
        });
        // Memory Violations is expected first, and Stalls second.
        assertEquals(List.of("Memory Violations", "Stalls"), tabs);
        assertEquals(1, rows[0]);
    }

    @Test
    void tabsAndKernelGrouping() throws Exception {
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        Files.write(wdb.toPath(), new byte[] { 0 });
        List<String> tabs = new ArrayList<>();
        int[] rows = new int[3];
        SwingUtilities.invokeAndWait(() -> {
            // The setting is made before the view is built, so the kernels table starts out
            // grouped by subgraph.
            AppSettings.getInstance().setString("AIE_KERNELS_TABLE_GROUP_BY", "GROUP_BY_SUBGRAPH");
            CompileSolutionView view = view(graph, wdb);
            for (int i = 0; i < view.getTabCount(); i++) {
                tabs.add(view.getTitleAt(i));
            }
            // two subgraph rows ("top", "top.sub"), each over one kernel
            view.kernelsTable.expandAll();
            // 4 rows are expected: the two subgraph rows plus one kernel under each.
            rows[0] = view.kernelsTable.getTable().getRowCount();
            AppSettings.getInstance().setString("AIE_KERNELS_TABLE_GROUP_BY", "NO_GROUP");
            // rebuildRows picks up the changed setting; with NO_GROUP only the two kernel rows
            // remain.
            view.kernelsTable.rebuildRows();
            rows[1] = view.kernelsTable.getTable().getRowCount();
            // without stall data there is no Stalls tab
            rows[2] = view.getStallTable() == null ? 0 : 1;
            view.cleanup();
        });
        // With no status, trace or guidance data, only the seven design tables are expected, in
        // this order.
        assertEquals(List.of("Kernels", "I/O", "Buffers", "Ports", "Nets", "Tiles", "Interface Channels"), tabs);
        assertEquals(4, rows[0]);
        assertEquals(2, rows[1]);
        assertEquals(0, rows[2]);
    }
}
