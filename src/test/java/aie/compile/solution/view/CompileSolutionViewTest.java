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

    @TempDir
    Path dir;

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
        Files.writeString(status.toPath(), "{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\",\"core\":{\"pc\":\"0x40\"},"
                + "\"errors\":{\"ECC_ERROR\":2}}]}]}");
        graph.setStatusFile(new AieStatusFile(status.getPath(), null, null));
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        Files.write(wdb.toPath(), new byte[] { 0 });
        List<String> tabs = new ArrayList<>();
        int[] rows = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            CompileSolutionView v = view(graph, wdb);
            for (int i = 0; i < 3; i++) {
                tabs.add(v.getTitleAt(i));
            }
            rows[0] = v.runtimeStatusTable.getTable().getRowCount();
            v.cleanup();
        });
        assertEquals(List.of("Tile Status", "DMA Status", "Error Events"), tabs);
        assertEquals(1, rows[0]);
    }

    /** P6-3: a simulator trace adds the Stalls tab, a memory-violation guidance report the Memory Violations tab. */
    @Test
    void traceAndGuidanceAddStallAndViolationTabs() throws Exception {
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        Files.writeString(dir.resolve("trace.txt"), "time=1000,type=TRACE_START,col=0,row=1,x=0\ntime=3000,type=CORE_READY,col=3,row=1,pc=0x10\n");
        graph.loadTrace(dir.resolve("trace.txt").toFile());
        Files.writeString(dir.resolve("g.json"), "{\n\"tile_3_1\": {\n\"timestamp\": \"1200 ns\",\n\"prog_cntr\": \"496\",\n\"module\": \"memory\",\n"
                + "\"address\": \"0x8000\",\n\"msg\": \"x [ERROR] out of bounds write\"\n}}\n");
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
            AppSettings.getInstance().setString("AIE_KERNELS_TABLE_GROUP_BY", "GROUP_BY_SUBGRAPH");
            CompileSolutionView view = view(graph, wdb);
            for (int i = 0; i < view.getTabCount(); i++) {
                tabs.add(view.getTitleAt(i));
            }
            // two subgraph rows ("top", "top.sub"), each over one kernel
            view.kernelsTable.expandAll();
            rows[0] = view.kernelsTable.getTable().getRowCount();
            AppSettings.getInstance().setString("AIE_KERNELS_TABLE_GROUP_BY", "NO_GROUP");
            view.kernelsTable.rebuildRows();
            rows[1] = view.kernelsTable.getTable().getRowCount();
            // without stall data there is no Stalls tab
            rows[2] = view.getStallTable() == null ? 0 : 1;
            view.cleanup();
        });
        assertEquals(List.of("Kernels", "I/O", "Buffers", "Ports", "Nets", "Tiles", "Interface Channels"), tabs);
        assertEquals(4, rows[0]);
        assertEquals(2, rows[1]);
        assertEquals(0, rows[2]);
    }
}
