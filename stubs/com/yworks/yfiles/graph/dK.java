/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

/**
 * The context in which a folding edge converter makes the view edge for one master edge whose
 * ends are (partly) inside collapsed groups: M(any) finds a view edge that already connects the
 * same view nodes, v(edge) lets an existing view edge also stand for the master edge, b(source,
 * target) creates a view edge between view ports (null: a port of the folder node).
 */
public interface dK {
    dF M(boolean ignoreDirection);

    dF v(dF existingViewEdge);

    dF b(eb sourcePort, eb targetPort);
}
