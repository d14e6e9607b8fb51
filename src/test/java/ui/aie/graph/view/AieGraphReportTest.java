package ui.aie.graph.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.aie.graph.AieStatusFile;
import ui.aie.graph.CellItem;
import ui.aie.graph.Channel;
import ui.aie.graph.SolutionGraph;
import ui.core.view.report.doc.ReportView;

/** The AIE graph report opens its graph view over its solution graph and status snapshot. */
class AieGraphReportTest {

    private static final String GRAPH = "{"
            + "\"block_types\":{\"conv\":{\"kind\":\"function\",\"domain\":\"aie\",\"ports\":[{\"name\":\"in\",\"type\":\"stream\",\"direction\":\"in\"}]}},"
            + "\"nodes\":{\"n0\":{\"block_type\":\"conv\",\"label\":\"k0\",\"full_name\":\"top.k0\"}},"
            + "\"connections\":{\"c0\":{\"node\":\"n0\",\"port\":\"in\"}},\"nets\":{},"
            + "\"solution\":{\"nodes\":{\"n0\":{\"column\":3,\"row\":1}},\"connections\":{}}}";

    @TempDir
    Path dir;

    @Test
    void viewShowsGraphAndStatusTooltipsAndCleansUpOnce() throws Exception {
        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        File status = dir.resolve("status.json").toFile();
        Files.writeString(status.toPath(), "{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\","
                + "\"core\":{\"pc\":\"0x40\",\"status\":\"Stall_Lock\"}}]}]}");
        graph.setStatusFile(new AieStatusFile(status.getPath(), null, graph));

        // the graph's compile tables (Tile and DMA Status) live in the program's main window
        javax.swing.SwingUtilities.invokeAndWait(() -> ui.PlanAhead.getInstance().createWindow());
        AieGraphReport report = new AieGraphReport();
        report.setGraph(graph);
        ReportView view = report.getView();

        // The report's view is the graph context over the report's graph, with its graph canvas.
        assertTrue(view instanceof AieGraphContext);
        AieGraphContext context = (AieGraphContext) view;
        assertSame(graph, context.getSolutionGraph());
        assertSame(graph.getStatusFile(), context.getSelection());

        // Tool tips: a tile tells its stall from the status snapshot, a kernel its description.
        CellItem tile = new CellItem(3, 1);
        String stall = graph.getStatusFile().describeStalls(tile);
        assertFalse(stall.isEmpty());
        assertEquals(stall, context.getTooltip(tile));
        Channel kernel = graph.findLabeledNode("k0");
        assertEquals(graph.describeNode(kernel), context.getTooltip(kernel));
        // The canvas draws the kernel as a node registered for it (selection and highlights find it).
        assertEquals(1, ((ui.utils.labeling.DataGraph) context.getView().getMasterGraph()).findItems(kernel).size());

        // Closing cleans the canvas and the view once (the canvas calls back into the view).
        context.cleanup();
        assertNull(context.getView());
        assertTrue(context.isCleanedUp());
    }
}
