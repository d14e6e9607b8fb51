package ui.utils.graph.model;

import ui.utils.graph.items.EdgeElement;

/**
 * Base of the edge tags of the dataflow graphs: an edge element that stands for a connection of
 * the model (its data object).
 */
public abstract class AbstractEdge extends EdgeElement {

    protected AbstractEdge() {
    }
}
