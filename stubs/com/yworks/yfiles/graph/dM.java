/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.b.bF;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.portlocationmodels.e;
import com.yworks.yfiles.graph.styles.B;
import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.I;
import com.yworks.yfiles.utils.IListEnumerable;

/**
 * A graph: nodes (with grouping), ports, edges with bends, labels, defaults for new items, and
 * lookups. The short names are the ones the tree calls; the long ones say the same.
 */
public interface dM {
    // ---- items
    IListEnumerable<INode> jB();

    IListEnumerable<IEdge> jC();

    IListEnumerable<IPort> jD();

    IListEnumerable<ILabel> getLabels();

    /** The edges at a node. */
    IListEnumerable<IEdge> e(INode node);

    /** The edges at a port. */
    IListEnumerable<IEdge> A(eb port);

    /** The edge from one port to the other, or null. */
    IEdge d(eb source, eb target);

    /** Whether the graph holds the node. */
    boolean b(INode node);

    boolean contains(dY item);

    /** The children of a group node (top level for null). */
    IListEnumerable<INode> v(INode group);

    INode getParent(INode node);

    /** Whether the node is a group node. */
    boolean y(INode node);

    void setParent(INode node, INode parent);

    void setIsGroupNode(INode node, boolean group);

    dw om();

    do_ ol();

    /** Lookup on the graph (e.g. dT for item lookups, dL for a folding view graph). */
    <T> T b(Class<T> type);

    // ---- defaults
    NodeDefaults getNodeDefaults();

    NodeDefaults getGroupNodeDefaults();

    EdgeDefaults getEdgeDefaults();

    /** The defaults used for items added to this node (its labels, for example). */
    NodeDefaults m(INode node);

    // ---- nodes
    /** A node at (0, 0) with the default size and style. */
    INode ok();

    INode createNode(RectD bounds);

    INode a(RectD bounds, F style, Object tag);

    /** A node centered at the point. */
    INode y(PointD center);

    /** An empty group node. */
    INode oj();

    /** A group node below the parent (null for top level); null bounds or style take the defaults. */
    INode a(INode parent, RectD bounds, F style, Object tag);

    void a(INode node, RectD layout);

    /** Moves the node so that its center is at the point. */
    void a(INode node, PointD center);

    void a(INode node, F style);

    // ---- ports
    IPort a(INode node, e locationParameter);

    /** A port at the default location. */
    IPort a(ed owner);

    /** A port at the default location. */
    IPort b(ed owner);

    void a(eb port, I style);

    // ---- edges
    IEdge c(eb source, eb target);

    /** An edge between the nodes, through new ports at their default location. */
    IEdge r(INode source, INode target);

    /** Removes all bends. */
    void y(dF edge);

    void addBend(dF edge, PointD location);

    void setStyle(dF edge, B style);

    // ---- labels
    ILabel a(dR owner, String text);

    ILabel a(dR owner, String text, n parameter);

    ILabel a(dR owner, String text, n parameter, D style);

    ILabel a(dR owner, String text, n parameter, D style, SizeD preferredSize);

    void a(dP label, D style);

    /** Sets the label's preferred size to what its style wants. */
    void u(dP label);

    void setLabelLayoutParameter(dP label, n parameter);

    void setLabelText(dP label, String text);

    // ---- removal
    /** Removes a label. */
    void a(dP label);

    void remove(dY item);

    void clear();

    // ---- settings kept per node
    void setNodeInsets(INode node, bF insets);
}
