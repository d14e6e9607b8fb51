/*
 * Writes a small IR JSON document to a temporary folder and builds a Network from it. It checks
 * the parsed designs, layers, slots, ports, blocks, data transfers and connections. It also checks
 * two fallback cases: a missing file and a file whose block matrix fails to parse both give the
 * built-in demo network with three designs.
 */
package ui.flexml.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A flexml graph report's Network read from an IR JSON file: designs, layers, blocks, ports, connections. */
class NetworkTest {

    @TempDir
    Path dir;

    /**
     * One Conv type supplies slot conv0's return type, and layer L1 is weighted through
     * hidden.isWeight. It has ports p0 (input) and p1 (output). Block B1 is parent of B2 and has a
     * hidden.matrix of 2x3 and an int size of 42. Data transfer input0 has output port d0, and
     * connection c1 runs from d0 to p0. The trailing unknown key must not stop the load.
     */
    private static final String IR = "{\"document\":{"
            + "\"types\":[{\"name\":\"Conv\",\"returnType\":\"tensor\"}],"
            + "\"designs\":[{\"name\":\"D1\"}],"
            + "\"layers\":[{\"name\":\"L1\",\"designName\":\"D1\",\"params\":[{\"name\":\"hidden.isWeight\",\"value\":\"true\"}],"
            + "  \"slots\":[{\"name\":\"conv0\",\"type\":\"Conv\",\"attrs\":[{\"id\":\"p0\",\"name\":\"in\",\"direction\":\"input\"},"
            + "                                                        {\"id\":\"p1\",\"name\":\"out\",\"direction\":\"output\"}]}]}],"
            + "\"blocks\":[{\"name\":\"B1\",\"properties\":{\"children\":[\"B2\"]},"
            + "             \"params\":[{\"name\":\"hidden.matrix\",\"value\":\"2x3\"},{\"name\":\"size\",\"type\":\"int\",\"value\":\"42\"}]},"
            + "            {\"name\":\"B2\"}],"
            + "\"dataTransfers\":[{\"name\":\"input0\",\"type\":\"input\",\"attrs\":[{\"id\":\"d0\",\"name\":\"o\",\"direction\":\"output\"}]}],"
            + "\"connections\":[{\"id\":\"c1\",\"sourceKey\":\"d0\",\"targetName\":\"p0\"}],"
            + "\"unknown\":1}}";

    @Test
    void readsIrDocument() throws Exception {
        File f = dir.resolve("ir.json").toFile();
        Files.writeString(f.toPath(), IR);
        // ReportFile.getModel does exactly this (new Network(getFile())); ReportFile waits on ModelView.
        Network n = new Network(f);

        assertEquals(1, n.getDesigns().size());
        Layer l1 = n.getLayers().get(0);
        assertTrue(l1.isWeighted());
        MethodInfo conv = l1.getSlots().get(0);
        assertEquals("tensor", conv.getReturnType());
        assertTrue(n.getPort("p0").isInput());
        assertTrue(n.getPort("p1").isOutput());

        Block b1 = n.getBlocksMap().get("B1");
        // B2's parent is B1 because B1 lists it under properties.children.
        assertSame(b1, n.getBlocksMap().get("B2").getParent());
        assertTrue(b1.hasMatrix());
        // The matrix "2x3" gives column 3, the number after the x.
        assertEquals(3, b1.getColumn());
        // Typed int, so the value is compared with the Integer 42, not the string "42".
        assertEquals(42, b1.getAttribute("size").getValue());

        assertTrue(n.getDataTransfer("input0").isInput());
        // d0 is declared on a data transfer, yet getPort finds it, so transfer ports share the
        // lookup with slot ports.
        assertNotNull(n.getPort("d0"));
        Connection c = n.getConnections().get(0);
        // sourceKey becomes the source id and targetName the target id.
        assertEquals("d0", c.getSourceId());
        assertEquals("p0", c.getTargetId());

        // A file that cannot be read gives the built-in demo network (three designs).
        assertEquals(3, new Network(dir.resolve("missing.json").toFile()).getDesigns().size());
    }

    @Test
    void fileThatFailsToLoadGivesOnlyTheDefaultNetwork() throws Exception {
        File f = dir.resolve("bad.json").toFile();
        // layer L1 loads, then block B1's matrix "2xa" fails
        Files.writeString(f.toPath(), IR.replace("2x3", "2xa"));
        // A single failure discards what had loaded before it: L1 is gone, and the demo network's
        // nine layers, the first named "Layer 1", come back instead.
        Network n = new Network(f);
        assertEquals(3, n.getDesigns().size());
        assertEquals(9, n.getLayers().size());
        assertEquals("Layer 1", n.getLayers().get(0).getName());
    }
}
