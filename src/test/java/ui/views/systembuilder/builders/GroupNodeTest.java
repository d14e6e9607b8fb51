/*
 * Builds a three-level group tree: an outer GroupNode around an inner group that holds two
 * subgroups, a and b, with one leaf tag each and the same single connection spec throughout. After
 * createNode lays the tree into a DataGraph, the two leaves' graph nodes must have different
 * parents, so each subgroup's node wraps only its own leaf.
 */
package ui.views.systembuilder.builders;

import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.labeling.DataGraph;
import ui.views.systembuilder.elements.ConnectionSpec;

/**
 * A group nested in the path's group is built with each of its subgroups around that subgroup's own
 * leaves.
 */
class GroupNodeTest {

    @Test
    void siblingSubgroupsKeepTheirOwnLeaves() {
        List<ConnectionSpec> plain = List.of(new ConnectionSpec(null, null, true, true, false, false));
        ElementTagWithId first = new ElementTagWithId() { };
        ElementTagWithId second = new ElementTagWithId() { };
        GroupNode inner = new GroupNode(List.of(new GroupNode(List.of(first), "a", plain, null),
                new GroupNode(List.of(second), "b", plain, null)), "inner", plain, null);
        DataGraph graph = new DataGraph();
        new GroupNode(List.of(inner), "outer", plain, null).createNode(graph);

        // The comparison is by reference, so the check fails only when both leaves share the very
        // same parent object.
        assertNotSame(graph.getParent(first.getNode()), graph.getParent(second.getNode()));
    }
}
