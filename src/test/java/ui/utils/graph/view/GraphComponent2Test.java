/*
 * Builds a GraphComponent2 on the event thread with one node that is never moved, calls
 * flushChanges, and checks that canUndo is false. The result is passed out through a one-element
 * array, since the lambda cannot assign a local variable.
 */
package ui.utils.graph.view;

import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.SwingUtilities;

import com.yworks.yfiles.geometry.RectD;

import org.junit.jupiter.api.Test;

import ui.utils.labeling.DataGraph;

/** Recording the node positions makes an undo step only when a node moved. */
class GraphComponent2Test {

    @Test
    void unmovedNodesMakeNoUndoStep() throws Exception {
        boolean[] canUndo = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            GraphComponent2 view = new GraphComponent2(null);
            DataGraph graph = new DataGraph();
            graph.createNode(new RectD(0, 0, 40, 30));
            view.setGraphs(graph, null);
            view.flushChanges();
            canUndo[0] = view.canUndo();
        });
        assertFalse(canUndo[0]);
    }
}
