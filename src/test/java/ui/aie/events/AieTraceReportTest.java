/*
 * Opens simulator trace reports through WaveformEventsPanel and checks the events table: rows,
 * time scale, selection by time, the last column, and the case with no events file. trace() writes
 * the waveform file and, when asked, an events file in trdata.aiesim beside it. One test instead
 * reads a full run summary through RunSummaryData, which builds the compiled graph from the
 * compiler folder the summary names. It then checks the CompileSolutionView that the panel embeds
 * and that the same graph comes back on each call.
 */
package ui.aie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import aie.compile.solution.view.CompileSolutionView;
import ui.aie.graph.SolutionGraph;
import ui.buildsummary.RunSummaryData;

/** Opens a simulator trace report: its waveform panel shows the events file in the events table. */
class AieTraceReportTest {

    /**
     * Each test gets its own folder, and every file path below is resolved against it.
     */
    @TempDir
    Path dir;

    /**
     * Writes a one-byte waveform file and, if withEvents is set, three events: a core ready on
     * tile (2,3) at 1000, a lock request on the same tile at 2500, and a DMA event at 4000 on
     * (3,0) with mem_row 1.
     */
    private File trace(boolean withEvents) throws Exception {
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        Files.write(wdb.toPath(), new byte[] { 0 });
        if (withEvents) {
            File events = dir.resolve("trdata.aiesim/events.txt").toFile();
            // The trdata.aiesim folder does not exist yet, so it is created before the file is
            // written.
            events.getParentFile().mkdirs();
            Files.write(events.toPath(), ("time=1000,event=CORE_READY,col=2,row=3,pc=0x40\n"
                    + "time=2500,event=LOCK_ACQ_REQ,col=2,row=3,id=4\n"
                    + "time=4000,event=DM_DMA_S2MM_0,col=3,row=0,mem_row=1,data=0x12\n").getBytes());
        }
        return wdb;
    }

    @Test
    void eventsTableFollowsTheTraceAndSelectsByTime() throws Exception {
        File wdb = trace(true);
        EventsTable[] table = new EventsTable[1];
        SwingUtilities.invokeAndWait(() -> {
            // The report and panel are built and loaded on the Swing thread, and only the table is
            // kept for the checks.
            AieTraceReport report = new AieTraceReport(wdb);
            WaveformEventsPanel panel = new WaveformEventsPanel(report);
            panel.loadView();
            table[0] = panel.getEventsTable();
        });
        assertNotNull(table[0]);
        // Each of the three event lines gives one row.
        assertEquals(3, table[0].getTable().getRowCount());
        // The first line's time field "1000" puts the table in nanoseconds.
        assertEquals("ns", table[0].getTimeScale());
        // Time 2500 is the second event, so row 1 is expected to be selected.
        SwingUtilities.invokeAndWait(() -> table[0].selectEventAt(2500));
        assertEquals(1, table[0].getTable().getSelectedRow());
    }

    @Test
    void eventsTableShowsTheSwitchPortColumn() throws Exception {
        File wdb = trace(true);
        EventsTable[] table = new EventsTable[1];
        SwingUtilities.invokeAndWait(() -> {
            WaveformEventsPanel panel = new WaveformEventsPanel(new AieTraceReport(wdb));
            panel.loadView();
            table[0] = panel.getEventsTable();
        });
        javax.swing.table.TableModel model = table[0].getTable().getModel();
        // Switch Port is expected to be the last column of the table model.
        assertEquals("Switch Port", model.getColumnName(model.getColumnCount() - 1));
    }

    /**
     * A run whose summary names the AIE compile folder: the trace view shows the compiled design's tables,
     * with the Memory Violations and Stalls tabs of what the data miner fed the graph from the run summary.
     */
    @Test
    void aRunWithACompileFolderShowsTheSolutionTables() throws Exception {
        // Only the files written by trace() are needed here; the returned waveform file is not
        // used.
        trace(true);
        Files.createDirectories(dir.resolve("Work"));
        // The compiled graph has one kernel, k0 (full name top.k0), on tile (3,1).
        Files.writeString(dir.resolve("Work/graph.json"), "{\"block_types\":{\"conv\":{\"kind\":\"function\",\"domain\":\"aie\","
                + "\"ports\":[{\"name\":\"in\",\"type\":\"stream\",\"direction\":\"in\"}]}},\"nodes\":{\"n0\":{\"block_type\":\"conv\",\"label\":\"k0\","
                + "\"full_name\":\"top.k0\"}},\"connections\":{},\"nets\":{},\"solution\":{\"nodes\":{\"n0\":{\"column\":3,\"row\":1}},\"connections\":{}}}");
        // The compile summary names graph.json as the graph and gives "." as the compiler's build
        // folder, so paths are read from Work itself.
        Files.writeString(dir.resolve("Work/app.aiecompile_summary"), "{\"files\":[{\"name\":\"graph.json\",\"type\":\"AIE_GRAPH\"}],"
                + "\"build_target\":{\"steps\":[{\"name\":\"aiecompiler\",\"build_dir\":\".\"}]}}");
        // One core tile at (3,1) in the runtime status, which should give exactly one status tile.
        Files.writeString(dir.resolve("status.json"), "{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\",\"core\":{\"pc\":\"0x40\"}}]}]}");
        Files.writeString(dir.resolve("g.json"), "{\n\"tile_3_1\": {\n\"timestamp\": \"1200 ns\",\n\"prog_cntr\": \"496\",\n\"module\": \"memory\",\n"
                + "\"address\": \"0x8000\",\n\"msg\": \"x [ERROR] out of bounds write\"\n}}\n");
        // The run summary names the waveform file, the Work folder as the compiler workdir, the
        // runtime status and the guidance report, all relative to dir.
        File run = Files.writeString(dir.resolve("x.run_summary"), "{\"files\":[{\"name\":\"aiesim_trace.wdb\",\"type\":\"WAVEFORM_DATABASE\"},"
                + "{\"name\":\"Work\",\"type\":\"AIE_COMPILER_WORKDIR\"},{\"name\":\"status.json\",\"type\":\"AIE_RUNTIME_STATUS\"},"
                + "{\"name\":\"g.json\",\"type\":\"AIE_SIM_MEMORY_ACCESS_VIOLATION_GUIDANCE\"}]}").toFile();
        RunSummaryData data = new RunSummaryData(run);
        List<String> tabs = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            ui.PlanAhead.getInstance().createWindow();
            // The run's first report is expected to be the trace report, and the panel is built
            // over it.
            WaveformEventsPanel panel = new WaveformEventsPanel((AieTraceReport) data.getReports().get(0));
            panel.loadView();
            // The solution view is not returned by the panel, so it is found by searching its
            // component tree.
            CompileSolutionView view = find(panel);
            for (int i = 0; i < view.getTabCount(); i++) {
                tabs.add(view.getTitleAt(i));
            }
        });
        // the trace log is the events file beside the run summary
        assertEquals(List.of("Memory Violations", "Stalls", "Events", "Kernels"), tabs.subList(0, 4));
        // mined once per run: the same graph, with the run's runtime status
        SolutionGraph graph = data.getSolutionGraph();
        // A second call returns the same graph object, so the graph is built only once per run.
        assertSame(graph, data.getSolutionGraph());
        // The graph carries the run's status file, with its one tile.
        assertEquals(1, graph.getStatusFile().getTiles().size());
    }

    /**
     * Searches the component tree depth-first, checking the component itself before its children,
     * and returns the first CompileSolutionView found, or null.
     */
    private static CompileSolutionView find(java.awt.Component c) {
        if (c instanceof CompileSolutionView) {
            return (CompileSolutionView) c;
        }
        for (java.awt.Component k : c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents() : new java.awt.Component[0]) {
            CompileSolutionView v = find(k);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    void withoutEventsFileThereIsNoEventsTable() throws Exception {
        // Without an events file, the panel is expected to report no events file and to have no
        // events table.
        File wdb = trace(false);
        WaveformEventsPanel[] panel = new WaveformEventsPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new WaveformEventsPanel(new AieTraceReport(wdb));
            panel[0].loadView();
        });
        assertNull(panel[0].getEventsFile());
        assertNull(panel[0].getEventsTable());
    }
}
