/*
 * Checks what SolutionGraph.load builds from a compiled-graph JSON. Nodes are typed by
 * block_types, and nets join node ports through named connections. Tile placement comes from the
 * solution section, and subgraph groups come from dotted full names. A second test loads the same
 * JSON through loadFromTarget and shows that the file type in the summary alone decides
 * isPartitioned.
 */
package ui.aie.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.xilinx.frank.frameworks.BuildSummary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads a compiled-graph JSON the way the data miner does (SolutionGraph.load) and looks it up. */
class SolutionGraphTest {

    /**
     * Four nodes: two conv kernels placed together in tile (3,1), a PLIO at column -1 with
     * shim_column 3, and a pl node without ports and without placement. Net net0 runs the PLIO's
     * port p into k0's in, and net1 runs k0's out into k1's in.
     */
    private static final String GRAPH = "{"
            + "\"block_types\":{"
            + "  \"conv\":{\"kind\":\"function\",\"domain\":\"aie\",\"ports\":[{\"name\":\"in\",\"type\":\"stream\",\"direction\":\"in\"},{\"name\":\"out\",\"type\":\"stream\",\"direction\":\"out\"}]},"
            + "  \"plio\":{\"kind\":\"plio\",\"domain\":\"pl\",\"ports\":[{\"name\":\"p\",\"type\":\"stream\",\"direction\":\"out\"}]},"
            + "  \"empty\":{\"kind\":\"other\",\"domain\":\"pl\",\"ports\":[]}},"
            + "\"nodes\":{"
            + "  \"n0\":{\"block_type\":\"conv\",\"label\":\"k0\",\"full_name\":\"top.sub.k0\"},"
            + "  \"n1\":{\"block_type\":\"conv\",\"label\":\"k1\",\"full_name\":\"top.k1\"},"
            + "  \"n2\":{\"block_type\":\"plio\",\"full_name\":\"in0\"},"
            + "  \"n3\":{\"block_type\":\"empty\",\"full_name\":\"dropped\"}},"
            + "\"connections\":{\"c0\":{\"node\":\"n0\",\"port\":\"in\"},\"c1\":{\"node\":\"n2\",\"port\":\"p\"},\"c2\":{\"node\":\"n0\",\"port\":\"out\"},\"c3\":{\"node\":\"n1\",\"port\":\"in\"}},"
            + "\"nets\":{\"net0\":{\"source\":\"c1\",\"target\":\"c0\"},\"net1\":{\"source\":\"c2\",\"target\":\"c3\"}},"
            + "\"solution\":{\"nodes\":{\"n0\":{\"column\":3,\"row\":1},\"n1\":{\"column\":3,\"row\":1},\"n2\":{\"column\":-1,\"row\":0,\"shim_column\":3}},\"connections\":{}}"
            + "}";

    @Test
    void loadsNodesNetsPlacementAndGroups() {
        SolutionGraph g = SolutionGraph.load(new ByteArrayInputStream(GRAPH.getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        assertNotNull(g);

        // A node without ports outside the AIE domain is dropped.
        assertEquals(3, g.getNodes().size());
        assertNull(g.getNodes().get("n3"));

        // Both kernels sit in tile (3,1), numbered in the order they were placed.
        assertEquals(2, g.getNodesAt(3, 1).size());
        // k0 gets index 0 and k1 gets 1, the same order as in the solution's nodes.
        assertEquals(0, g.getNodes().get("n0").getIndex().intValue());
        assertEquals(1, g.getNodes().get("n1").getIndex().intValue());

        // Nets join the ports named by the connections.
        AieStreamNet net = g.findNet("net0");
        // Each net end is a port, and its owner is the node holding it, here the PLIO with full
        // name in0.
        assertEquals("in0", net.getSrcEnd().getOwner().getFullName());
        assertEquals("in", net.getDstEnd().getName());
        assertTrue(g.getNodes().get("n0").getNets().contains(g.findNet("net1")));
        assertEquals(g.getNodes().get("n1"), g.findNet("net1").getDstEnd().getOwner());

        // Without a constraints file the grid is at least 50 x 8.
        assertEquals(49, g.getMaxColumn());

        // The hierarchical names build the subgraph groups.
        assertNotNull(g.getGroupsByPath().get("top.sub"));
        // The group path top.sub is k0's full name top.sub.k0 without its last part.
        assertTrue(g.getGroupsByPath().get("top.sub").getNodes().contains(g.getNodes().get("n0")));
        // findLabeledNode matches the label k0, not the full name.
        assertEquals(g.getNodes().get("n0"), g.findLabeledNode("k0"));
    }

    @TempDir
    Path dir;

    @Test
    void aGraphLoadedFromThePartitionReportIsPartitioned() throws Exception {
        Files.writeString(dir.resolve("graph.json"), GRAPH);
        Path summary = dir.resolve("app.compile_summary");
        // Only the type in the summary differs between the two loads; the graph file stays the
        // same.
        Files.writeString(summary, "{\"files\":[{\"name\":\"graph.json\",\"type\":\"AIE_GRAPH_PARTITION\"}]}");
        BuildSummary partitioned = new BuildSummary(summary);
        // The type AIE_GRAPH_PARTITION marks the loaded graph as partitioned.
        assertTrue(SolutionGraph.loadFromTarget(partitioned.getBuildTarget(), partitioned).isPartitioned());

        // The summary is rewritten and a new BuildSummary is built, so the same path is read again
        // with the mapped type.
        Files.writeString(summary, "{\"files\":[{\"name\":\"graph.json\",\"type\":\"AIE_GRAPH_MAPPED\"}]}");
        BuildSummary mapped = new BuildSummary(summary);
        assertFalse(SolutionGraph.loadFromTarget(mapped.getBuildTarget(), mapped).isPartitioned());
    }
}
