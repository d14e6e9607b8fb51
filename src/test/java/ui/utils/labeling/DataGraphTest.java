package ui.utils.labeling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.flexml.graph.DataTransfer;
import ui.flexml.graph.Network;
import ui.flexml.graph.ParameterInfo;
import ui.flexml.graph.nodes.ModuleNode;

/**
 * A data transfer of a dataflow network becomes a module node with one port per parameter in the
 * DataGraph, which maps each data object to its graph items.
 */
class DataGraphTest {

    @TempDir
    Path dir;

    @Test
    void mapsDataObjectsToNodesAndPorts() throws Exception {
        File f = dir.resolve("ir.json").toFile();
        Files.writeString(f.toPath(), "{\"document\":{\"dataTransfers\":[{\"name\":\"input0\",\"type\":\"input\","
                + "\"attrs\":[{\"id\":\"d0\",\"name\":\"o\",\"direction\":\"output\"},{\"id\":\"d1\",\"name\":\"o2\",\"direction\":\"output\"}]}]}}");
        Network network = new Network(f);
        DataTransfer dt = network.getDataTransfer("input0");
        ParameterInfo port = network.getPort("d0");

        DataGraph graph = new DataGraph();
        ModuleNode module = new ModuleNode(dt);
        INode node = graph.addNodeItem(module);

        // The node is on the stack and stands for the data transfer.
        assertSame(node, graph.peekNode());
        assertSame(module, node.getTag());
        assertEquals(1, graph.edgesFor(dt).size());
        assertSame(node, graph.edgesFor(dt).get(0));

        // Each parameter got a graph port on the node, found through its data object.
        assertEquals(2, graph.jD().size());
        assertTrue(graph.findItems(port).get(0) instanceof IPort);
        assertSame(node, ((IPort) graph.findItems(port).get(0)).getOwner());
        // Two output ports: the node is at least (2 + 1) * 50 wide.
        assertTrue(node.getLayout().getWidth() >= 150);

        // A second item for the same object turns the entry into a list.
        ModuleNode again = new ModuleNode(dt);
        graph.addNodeItem(again);
        assertEquals(2, graph.edgesFor(dt).size());

        // Clearing forgets every mapping and empties the graph.
        graph.clear();
        assertTrue(graph.edgesFor(dt).isEmpty());
        assertEquals(0, graph.jB().size());
        assertTrue(module.getDataObjects().isEmpty());
        assertNotNull(graph.getNodeSettings());
    }
}
