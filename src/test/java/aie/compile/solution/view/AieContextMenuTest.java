/*
 * Checks that the AIE context menu, given a tile endpoint, gathers the buffer objects that the
 * report places on that tile. A two-kernel graph is loaded together with a report that names one
 * buffer on tile (3,1). collectOfType over that single tile, asked for the buffer-instance type,
 * must return exactly that buffer.
 */
package aie.compile.solution.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.aie.graph.SolutionGraph;
import ui.aie.graph.StreamEndpoint;
import ui.core.model.ObjectTypes;
import ui.data.SelectableObject;

/** The "Select <type>" items of the AIE context menu over a selected tile. */
class AieContextMenuTest {

    /**
     * Two nodes of one kernel block type (a stream input and a stream output) sit at columns 3 and
     * 4 of row 1. net0 runs from n0's out port to n1's in port.
     */
    private static final String GRAPH = "{"
            + "\"block_types\":{\"conv\":{\"kind\":\"function\",\"domain\":\"aie\",\"ports\":[{\"name\":\"in\",\"type\":\"stream\",\"direction\":\"in\"},{\"name\":\"out\",\"type\":\"stream\",\"direction\":\"out\"}]}},"
            + "\"nodes\":{\"n0\":{\"block_type\":\"conv\",\"full_name\":\"k0\"},\"n1\":{\"block_type\":\"conv\",\"full_name\":\"k1\"}},"
            + "\"connections\":{\"c0\":{\"node\":\"n0\",\"port\":\"out\"},\"c1\":{\"node\":\"n1\",\"port\":\"in\"}},"
            + "\"nets\":{\"net0\":{\"source\":\"c0\",\"target\":\"c1\"}},"
            + "\"solution\":{\"nodes\":{\"n0\":{\"column\":3,\"row\":1},\"n1\":{\"column\":4,\"row\":1}},\"connections\":{}}"
            + "}";

    /**
     * Buffer buf0 of net0 sits at column 3, row 1, bank 2, which is n0's tile, so a lookup on tile
     * (3,1) should find it.
     */
    private static final String REPORT = "{\"placement\":{},"
            + "\"buffer_blocks\":{\"blocks\":{\"b0\":{\"name\":\"buf0\",\"net\":\"net0\",\"column\":3,\"row\":1,\"bank\":2}}}}";

    /**
     * Wraps a JSON text as a UTF-8 byte stream, the form SolutionGraph.load reads.
     */
    private static InputStream json(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void selectingBuffersOfATileCollectsTheBuffersPlacedOnIt() {
        // The graph text goes in the first place and the report in the fourth; the remaining
        // arguments are given as null and an empty JSON object.
        SolutionGraph graph = SolutionGraph.load(json(GRAPH), null, null, json(REPORT), json("{}"));
        // Only endpoint (3,1) is asked, so one result named buf0 is expected.
        List<SelectableObject> found = new AieContextMenu(graph).collectOfType(
                Collections.singletonList(new StreamEndpoint(3, 1)), ObjectTypes.FRANK_AIE_BUFFER_INSTANCE);
        assertEquals(1, found.size());
        assertEquals("buf0", found.get(0).getName());
    }
}
