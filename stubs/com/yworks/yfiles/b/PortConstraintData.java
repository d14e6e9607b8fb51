/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.graph.dF;

/** The side constraints of one end of the edges: xF() maps edges to ca (side, strong). */
public class PortConstraintData {
    private final ItemMapper<dF, ca> mapper = new ItemMapper<>();

    public ItemMapper<dF, ca> xF() {
        return mapper;
    }
}
