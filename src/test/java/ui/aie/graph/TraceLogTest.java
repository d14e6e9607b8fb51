/*
 * Checks SolutionGraph.loadTrace, which reads a simulator trace into a TraceLog reachable through
 * getTraceLog and also sets the graph's counter model and time scale. Core-ready times are kept
 * per tile. A graph loaded from empty JSON is enough to attach a trace to.
 */
package ui.aie.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A simulator trace attached to a compiled graph (SolutionGraph.loadTrace): core-ready times per tile. */
class TraceLogTest {

    @TempDir
    Path dir;

    @Test
    void loadTraceKeepsFirstReadyTimePerTile() throws Exception {
        File f = dir.resolve("trace.txt").toFile();
        // Tile (2,1) is ready twice, at 3000 and 7000, and tile (4,1) once, at 9000.
        Files.writeString(f.toPath(), "time=1000,type=TRACE_START,col=0,row=1,x=0\n"
                + "time=3000,type=CORE_READY,col=2,row=1,pc=0x10\n"
                + "time=7000,type=CORE_READY,col=2,row=1,pc=0x20\n"
                + "time=9000,type=CORE_READY,col=4,row=1,pc=0x30\n");
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)), null, null, null, null);

        graph.loadTrace(f);
        TraceLog trace = graph.getTraceLog();
        assertNotNull(trace);
        assertNotNull(graph.getCounterModel());
        assertTrue(trace.isThousandScale());
        // Only the first ready time of a tile is kept; no stall event was traced.
        // Times are in nanoseconds (thousand scale): 3000 ps gives 3.
        assertEquals(3, trace.getReadyTime(new CellItem(2, 1)));
        // 9000 likewise scales to 9.
        assertEquals(9, trace.getReadyTime(new CellItem(4, 1)));
        assertTrue(trace.getAllEvents().isEmpty());
        // The last time is at least the last ready time, 9.
        assertTrue(trace.getLastTime() >= trace.getReadyTime(new CellItem(4, 1)));
        // The graph's time scale is the trace's.
        assertTrue(graph.getTimeScale().isThousandScale());
    }

    @Test
    void readToANeighbourTileThatHasNotLoggedYetStillLoads() throws Exception {
        File f = dir.resolve("trace.txt").toFile();
        // The DM_READ_REQ at 2000 names port N2 of tile (2,1) before tile (2,2) has any event of
        // its own.
        Files.writeString(f.toPath(), "time=1000,type=CORE_READY,col=2,row=1,pc=0x10\n"
                + "time=2000,type=DM_READ_REQ,col=2,row=1,port=N2\n"
                + "time=3000,type=CORE_READY,col=2,row=2,pc=0x20\n");
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)), null, null, null, null);

        graph.loadTrace(f);
        // Loading went on past that read: the ready time 3000 of tile (2,2) comes out as 3.
        assertEquals(3, graph.getTraceLog().getReadyTime(new CellItem(2, 2)));
    }
}
