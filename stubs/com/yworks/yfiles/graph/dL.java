/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.utils.A;

/**
 * A folding view of a master graph: getGraph() shows the master graph with collapsed groups as
 * folder nodes. x(viewItem) gives the master item, z(masterItem) the view item (or null);
 * y(node) and ai(node) tell whether a view node is expanded (not a folder). od() is the manager.
 */
public interface dL {
    dM getGraph();

    <T extends dY> T x(T viewItem);

    <T extends dY> T z(T masterItem);

    boolean y(INode viewNode);

    boolean ai(INode viewNode);

    bj od();

    /** Collapses a group (given as view or master node). */
    void collapse(INode group);

    /** Expands a folder (given as view or master node). */
    void expand(INode group);

    /** Listens to collapses and expansions: the args are I&lt;INode&gt; with the view node. */
    void addGroupCollapsedListener(A<?> listener);

    void addGroupExpandedListener(A<?> listener);

    void removeGroupCollapsedListener(A<?> listener);

    void removeGroupExpandedListener(A<?> listener);
}
