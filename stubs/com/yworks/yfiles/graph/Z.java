/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.b.bF;
import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.q;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.FreeEdgeLabelModel;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.portlocationmodels.e;
import com.yworks.yfiles.graph.styles.B;
import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.I;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.graph.styles.PanelNodeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.O;
import com.yworks.yfiles.view.input.INodeInsetsProvider;
import com.yworks.yfiles.view.input.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The graph: holds nodes, ports, edges and labels, the grouping, the defaults for new items, and
 * tells its listeners about every change.
 */
public class Z implements dM {
    private final List<INode> nodes = new ArrayList<>();
    private final List<IEdge> edges = new ArrayList<>();
    private final Map<INode, INode> parents = new IdentityHashMap<>();
    private final Set<INode> groups = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<INode, NodeDefaults> nodeDefaults = new IdentityHashMap<>();
    private final Map<INode, InsetsD> insets = new IdentityHashMap<>();
    private final Map<Class<?>, Object> lookups = new HashMap<>();
    private final List<GraphListener> listeners = new CopyOnWriteArrayList<>();
    private final NodeDefaults defaults = new NodeDefaults();
    private final NodeDefaults groupDefaults = new NodeDefaults();
    private final EdgeDefaults edgeDefaults = new EdgeDefaults();
    private final dT lookupDecorator = new dT();
    private final do_ decorator = new do_();
    private final dw grouping = new dw(this);

    public Z() {
        defaults.setStyle(new ShapeNodeStyle());
        defaults.getLabelDefaults().setStyle(new DefaultLabelStyle());
        defaults.getLabelDefaults().setLayoutParameter(InteriorLabelModel.CENTER);
        groupDefaults.setStyle(new PanelNodeStyle());
        groupDefaults.setSize(new SizeD(80, 60));
        groupDefaults.getLabelDefaults().setStyle(new DefaultLabelStyle());
        groupDefaults.getLabelDefaults().setLayoutParameter(InteriorLabelModel.NORTH);
        edgeDefaults.setStyle(new PolylineEdgeStyle());
        edgeDefaults.getLabelDefaults().setStyle(new DefaultLabelStyle());
        edgeDefaults.getLabelDefaults().setLayoutParameter(FreeEdgeLabelModel.INSTANCE.qF());
    }

    // ------------------------------------------------------------------ listeners
    public void addGraphListener(GraphListener l) {
        listeners.add(l);
    }

    public void removeGraphListener(GraphListener l) {
        listeners.remove(l);
    }

    protected void fire(dY item, GraphListener.Change change) {
        for (GraphListener l : listeners) {
            l.graphChanged(this, item, change);
        }
    }

    /** Called before every query; a graph that mirrors another brings itself up to date here. */
    protected void beforeQuery() {
    }

    /** Makes b(type) answer the given object. */
    public <T> void putLookup(Class<T> type, T value) {
        lookups.put(type, value);
    }

    // ------------------------------------------------------------------ queries
    public IListEnumerable<INode> jB() {
        beforeQuery();
        return IListEnumerable.of(new ArrayList<>(nodes));
    }

    public IListEnumerable<INode> getNodes() {
        return jB();
    }

    public IListEnumerable<IEdge> jC() {
        beforeQuery();
        return IListEnumerable.of(new ArrayList<>(edges));
    }

    public IListEnumerable<IEdge> getEdges() {
        return jC();
    }

    public IListEnumerable<IPort> jD() {
        beforeQuery();
        List<IPort> ports = new ArrayList<>();
        for (INode node : nodes) {
            for (IPort p : node.jD()) {
                ports.add(p);
            }
        }
        return IListEnumerable.of(ports);
    }

    public IListEnumerable<ILabel> getLabels() {
        beforeQuery();
        List<ILabel> labels = new ArrayList<>();
        for (INode node : nodes) {
            addAll(labels, node.getLabels());
            for (IPort p : node.jD()) {
                addAll(labels, p.getLabels());
            }
        }
        for (IEdge edge : edges) {
            addAll(labels, edge.getLabels());
        }
        return IListEnumerable.of(labels);
    }

    private static void addAll(List<ILabel> target, IListEnumerable<ILabel> source) {
        for (ILabel l : source) {
            target.add(l);
        }
    }

    public IListEnumerable<IEdge> e(INode node) {
        beforeQuery();
        List<IEdge> result = new ArrayList<>();
        for (IEdge edge : edges) {
            if (edge.nZ() == node || edge.oa() == node) {
                result.add(edge);
            }
        }
        return IListEnumerable.of(result);
    }

    public IListEnumerable<IEdge> getEdgesAt(INode node) {
        return e(node);
    }

    public IListEnumerable<IEdge> A(eb port) {
        beforeQuery();
        List<IEdge> result = new ArrayList<>();
        for (IEdge edge : edges) {
            if (edge.getSourcePort() == port || edge.getTargetPort() == port) {
                result.add(edge);
            }
        }
        return IListEnumerable.of(result);
    }

    public IEdge d(eb source, eb target) {
        beforeQuery();
        for (IEdge edge : edges) {
            if (edge.getSourcePort() == source && edge.getTargetPort() == target) {
                return edge;
            }
        }
        return null;
    }

    public IEdge getEdge(eb source, eb target) {
        return d(source, target);
    }

    public boolean b(INode node) {
        beforeQuery();
        return node != null && nodes.contains(node);
    }

    public boolean contains(dY item) {
        beforeQuery();
        if (item instanceof INode) {
            return nodes.contains(item);
        }
        if (item instanceof IEdge) {
            return edges.contains(item);
        }
        if (item instanceof eb) {
            return ((eb) item).getOwner() instanceof INode && nodes.contains(((eb) item).getOwner());
        }
        if (item instanceof dP) {
            dR owner = ((dP) item).getOwner();
            return owner != null && contains(owner) && owner.getLabels().includes(item);
        }
        return false;
    }

    /** Whether the node is shown by this graph. */
    public boolean isVisibleNode(INode node) {
        return b(node);
    }

    public IListEnumerable<INode> v(INode group) {
        beforeQuery();
        List<INode> result = new ArrayList<>();
        for (INode node : nodes) {
            if (parents.get(node) == group) {
                result.add(node);
            }
        }
        return IListEnumerable.of(result);
    }

    public IListEnumerable<INode> getChildren(INode group) {
        return v(group);
    }

    public INode getParent(INode node) {
        beforeQuery();
        return parents.get(node);
    }

    public INode getParentNode(INode node) {
        return getParent(node);
    }

    public boolean y(INode node) {
        beforeQuery();
        if (groups.contains(node)) {
            return true;
        }
        for (INode n : nodes) {
            if (parents.get(n) == node) {
                return true;
            }
        }
        return false;
    }

    public boolean isGroupNode(INode node) {
        return y(node);
    }

    public void setParent(INode node, INode parent) {
        for (INode p = parent; p != null; p = parents.get(p)) {
            if (p == node) {
                throw new IllegalArgumentException("a node cannot be its own ancestor");
            }
        }
        if (parent == null) {
            parents.remove(node);
        } else {
            parents.put(node, parent);
            groups.add(parent);
        }
        fire(node, GraphListener.Change.HIERARCHY);
    }

    public void setIsGroupNode(INode node, boolean group) {
        if (group) {
            groups.add(node);
        } else {
            groups.remove(node);
        }
        fire(node, GraphListener.Change.HIERARCHY);
    }

    public dw om() {
        return grouping;
    }

    public dw getGroupingSupport() {
        return grouping;
    }

    public do_ ol() {
        return decorator;
    }

    public do_ getDecorator() {
        return decorator;
    }

    public <T> T b(Class<T> type) {
        Object o = lookups.get(type);
        if (type.isInstance(o)) {
            return type.cast(o);
        }
        if (type == dT.class) {
            return type.cast(lookupDecorator);
        }
        if (type == dw.class) {
            return type.cast(grouping);
        }
        if (type == do_.class) {
            return type.cast(decorator);
        }
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        return null;
    }

    /** The lookup of an item: the links added through b(dT.class) first, then the item itself. */
    public <T> T lookup(dY item, Class<T> type) {
        T t = lookupDecorator.lookup(item, type);
        if (t != null) {
            return t;
        }
        return item == null ? null : item.b(type);
    }

    /** The area covered by nodes, edge points and labels; empty for an empty graph. */
    public RectD getBounds() {
        beforeQuery();
        RectD r = RectD.EMPTY;
        for (INode node : nodes) {
            r = r.add(node.getLayout().iB());
        }
        for (IEdge edge : edges) {
            for (PointD p : edge.getControlPoints()) {
                r = r.add(p);
            }
        }
        for (ILabel label : getLabels()) {
            r = r.add(label.getLayout().getBounds());
        }
        return r;
    }

    // ------------------------------------------------------------------ defaults
    public NodeDefaults getNodeDefaults() {
        return defaults;
    }

    public NodeDefaults getGroupNodeDefaults() {
        return groupDefaults;
    }

    public EdgeDefaults getEdgeDefaults() {
        return edgeDefaults;
    }

    public NodeDefaults m(INode node) {
        return nodeDefaults.computeIfAbsent(node, k -> new NodeDefaults());
    }

    public NodeDefaults getDefaultsFor(INode node) {
        return m(node);
    }

    // ------------------------------------------------------------------ nodes
    protected eS newNodeItem() {
        return new eS();
    }

    private INode addNode(RectD bounds, F style, Object tag, boolean group, INode parent) {
        NodeDefaults d = group ? groupDefaults : defaults;
        eS node = newNodeItem();
        SizeD size = d.getSize();
        RectD r = bounds == null || bounds.isEmpty() ? new RectD(bounds == null ? 0 : bounds.x, bounds == null ? 0 : bounds.y,
                size.width, size.height) : bounds;
        node.n(new q(r));
        node.setStyle(style != null ? style : d.getStyle() != null ? d.getStyle() : new ShapeNodeStyle());
        node.setTag(tag);
        node.g(new O<ILabel>());
        nodes.add(node);
        if (group) {
            groups.add(node);
        }
        if (parent != null) {
            parents.put(node, parent);
            groups.add(parent);
        }
        fire(node, GraphListener.Change.CREATED);
        return node;
    }

    public INode ok() {
        return addNode(null, null, null, false, null);
    }

    public INode createNode() {
        return ok();
    }

    public INode newNode() {
        return ok();
    }

    public INode addEmptyNode() {
        return ok();
    }

    public INode createNode(RectD bounds) {
        return addNode(bounds, null, null, false, null);
    }

    public INode createNode(RectD bounds, F style) {
        return addNode(bounds, style, null, false, null);
    }

    public INode createNode(RectD bounds, F style, Object tag) {
        return addNode(bounds, style, tag, false, null);
    }

    public INode a(RectD bounds, F style, Object tag) {
        return createNode(bounds, style, tag);
    }

    public INode y(PointD center) {
        SizeD s = defaults.getSize();
        return createNode(RectD.fromCenter(center, s));
    }

    public INode oj() {
        return addNode(null, null, null, true, null);
    }

    public INode createGroupNode() {
        return oj();
    }

    public INode a(INode parent, RectD bounds, F style, Object tag) {
        return addNode(bounds, style, tag, true, parent);
    }

    public INode createGroupNode(INode parent, RectD bounds, F style, Object tag) {
        return a(parent, bounds, style, tag);
    }

    /** A new group node holding the given nodes, sized around them. */
    public INode groupNodes(Iterable<? extends INode> children) {
        List<INode> list = new ArrayList<>();
        for (INode n : children) {
            if (n != null) {
                list.add(n);
            }
        }
        INode common = null;
        if (!list.isEmpty()) {
            common = parents.get(list.get(0));
            for (INode n : list) {
                if (parents.get(n) != common) {
                    common = null;
                    break;
                }
            }
        }
        INode group = addNode(null, null, null, true, common);
        for (INode n : list) {
            parents.put(n, group);
        }
        if (!list.isEmpty()) {
            a(group, getGroupBounds(group));
        }
        fire(group, GraphListener.Change.HIERARCHY);
        return group;
    }

    public INode groupNodes(INode... children) {
        return groupNodes(java.util.Arrays.asList(children));
    }

    public INode groupNodeList(List<? extends INode> children) {
        return groupNodes(children);
    }

    /** The insets a group keeps around its children: set ones, else its style's, else none. */
    public InsetsD getGroupInsets(INode group) {
        InsetsD in = insets.get(group);
        if (in != null) {
            return in;
        }
        INodeStyle style = group.getStyle();
        if (style != null) {
            db p = style.nw().getContext(group, style).b(db.class);
            if (p != null && p.ar(group) != null) {
                return p.ar(group);
            }
            INodeInsetsProvider p2 = style.nw().getContext(group, style).b(INodeInsetsProvider.class);
            if (p2 != null && p2.getInsets(group) != null) {
                return p2.getInsets(group);
            }
        }
        return InsetsD.EMPTY;
    }

    /** The box around the group's children (with their labels) grown by the group's insets. */
    public RectD getGroupBounds(INode group) {
        RectD r = RectD.EMPTY;
        for (INode child : v(group)) {
            r = r.add(child.getLayout().iB());
        }
        if (r.isEmpty()) {
            return group.getLayout().iB();
        }
        return r.getEnlarged(getGroupInsets(group));
    }

    public void setNodeInsets(INode node, bF insets) {
        if (insets instanceof InsetsD) {
            this.insets.put(node, (InsetsD) insets);
        } else if (insets == null) {
            this.insets.remove(node);
        }
        fire(node, GraphListener.Change.CHANGED);
    }

    /** Same as setNodeInsets (the obfuscated name). */
    public void a(INode node, bF insets) {
        setNodeInsets(node, insets);
    }

    public InsetsD getNodeInsets(INode node) {
        return insets.get(node);
    }

    public void a(INode node, RectD layout) {
        if (node.getLayout().iB().equals(layout)) {
            return;
        }
        ((eS) node).mutableLayout().a(layout);
        fire(node, GraphListener.Change.CHANGED);
    }

    public void setNodeLayout(INode node, RectD layout) {
        a(node, layout);
    }

    public void a(INode node, PointD center) {
        q r = ((eS) node).mutableLayout();
        r.setCenter(center);
        fire(node, GraphListener.Change.CHANGED);
    }

    public void setNodeCenter(INode node, PointD center) {
        a(node, center);
    }

    public void a(INode node, F style) {
        if (node.getStyle() == style) {
            return;
        }
        ((eS) node).setStyle(style);
        fire(node, GraphListener.Change.CHANGED);
    }

    public void setStyle(INode node, F style) {
        a(node, style);
    }

    public void setNodeStyle(INode node, F style) {
        a(node, style);
    }

    // ------------------------------------------------------------------ ports
    public IPort a(INode node, e locationParameter) {
        return addPort(node, locationParameter);
    }

    public IPort addPort(ed owner, e locationParameter) {
        // Port style and location always come from the plain node defaults here, even when the
        // owner is a group node; yFiles takes them from the group node defaults for group nodes.
        NodeDefaults d = owner instanceof INode ? defaults : defaults;
        I style = d.getPortDefaults().getStyle();
        GraphPort port = new GraphPort(owner, locationParameter == null ? d.getPortDefaults().getLocationParameter()
                : locationParameter, style instanceof IPortStyle ? (IPortStyle) style : null);
        ((eS) owner).addPort(port);
        fire(port, GraphListener.Change.CREATED);
        return port;
    }

    public IPort a(ed owner) {
        return addPort(owner, null);
    }

    public IPort b(ed owner) {
        return addPort(owner, null);
    }

    public IPort addPort(ed owner) {
        return addPort(owner, null);
    }

    public void a(eb port, I style) {
        ((GraphPort) port).setStyle((IPortStyle) style);
        fire(port, GraphListener.Change.CHANGED);
    }

    public void setStyle(eb port, I style) {
        a(port, style);
    }

    public void setPortLocationParameter(eb port, e parameter) {
        ((GraphPort) port).setLocationParameter(parameter);
        fire(port, GraphListener.Change.CHANGED);
    }

    // ------------------------------------------------------------------ edges
    public IEdge c(eb source, eb target) {
        return createEdge(source, target, null, null);
    }

    public IEdge createEdge(eb source, eb target) {
        return c(source, target);
    }

    public IEdge createEdge(eb source, eb target, B style, Object tag) {
        B s = style != null ? style : edgeDefaults.getStyle();
        GraphEdge edge = new GraphEdge((IPort) source, (IPort) target,
                s instanceof IEdgeStyle ? (IEdgeStyle) s : new PolylineEdgeStyle());
        edge.setTag(tag);
        edges.add(edge);
        fire(edge, GraphListener.Change.CREATED);
        return edge;
    }

    public IEdge r(INode source, INode target) {
        return c(a((ed) source), a((ed) target));
    }

    public IEdge createEdge(INode source, INode target) {
        return r(source, target);
    }

    public void y(dF edge) {
        ((GraphEdge) edge).bends.clear();
        fire(edge, GraphListener.Change.CHANGED);
    }

    public void clearBends(dF edge) {
        y(edge);
    }

    public void addBend(dF edge, PointD location) {
        ((GraphEdge) edge).bends.add(location);
        fire(edge, GraphListener.Change.CHANGED);
    }

    public void setBends(dF edge, List<PointD> bends) {
        ((GraphEdge) edge).bends.clear();
        ((GraphEdge) edge).bends.addAll(bends);
        fire(edge, GraphListener.Change.CHANGED);
    }

    public void setStyle(dF edge, B style) {
        ((GraphEdge) edge).setStyle((IEdgeStyle) style);
        fire(edge, GraphListener.Change.CHANGED);
    }

    public void setEdgePorts(dF edge, eb source, eb target) {
        ((GraphEdge) edge).setPorts((IPort) source, (IPort) target);
        fire(edge, GraphListener.Change.CHANGED);
    }

    // ------------------------------------------------------------------ labels
    private LabelDefaults labelDefaultsFor(dR owner) {
        if (owner instanceof INode) {
            NodeDefaults own = nodeDefaults.get(owner);
            LabelDefaults graphDefaults = (y((INode) owner) ? groupDefaults : defaults).getLabelDefaults();
            if (own != null && (own.getLabelDefaults().getStyle() != null || own.getLabelDefaults().getLayoutParameter() != null)) {
                LabelDefaults merged = new LabelDefaults();
                merged.setStyle(own.getLabelDefaults().getStyle() != null ? own.getLabelDefaults().getStyle() : graphDefaults.getStyle());
                merged.setLayoutParameter(own.getLabelDefaults().getLayoutParameter() != null
                        ? own.getLabelDefaults().getLayoutParameter() : graphDefaults.getLayoutParameter());
                return merged;
            }
            return graphDefaults;
        }
        if (owner instanceof eb) {
            ed portOwner = ((eb) owner).getOwner();
            LabelDefaults ld = new LabelDefaults();
            LabelDefaults base = portOwner instanceof INode ? labelDefaultsFor((INode) portOwner) : defaults.getLabelDefaults();
            ld.setStyle(base.getStyle());
            // Labels on a port always get ExteriorLabelModel.NORTH here, with the label style of
            // the port's owner node; yFiles takes the defaults for port labels from the port
            // defaults.
            ld.setLayoutParameter(ExteriorLabelModel.NORTH);
            return ld;
        }
        return edgeDefaults.getLabelDefaults();
    }

    public ILabel a(dR owner, String text) {
        return a(owner, text, null, null, null);
    }

    public ILabel a(dR owner, String text, n parameter) {
        return a(owner, text, parameter, null, null);
    }

    public ILabel a(dR owner, String text, n parameter, D style) {
        return a(owner, text, parameter, style, null);
    }

    public ILabel a(dR owner, String text, n parameter, D style, SizeD preferredSize) {
        LabelDefaults ld = labelDefaultsFor(owner);
        n p = parameter != null ? parameter : ld.getLayoutParameter();
        eQ label = new eQ(owner, text, p);
        D s = style != null ? style : ld.getStyle();
        if (s != null) {
            label.setStyle(s);
        }
        label.setPreferredSize(preferredSize != null ? preferredSize : label.getPreferredSize());
        labelList(owner).add(label);
        fire(label, GraphListener.Change.CREATED);
        return label;
    }

    public ILabel addLabel(dR owner, String text) {
        return a(owner, text);
    }

    public ILabel addLabel(dR owner, String text, n parameter) {
        return a(owner, text, parameter);
    }

    public ILabel addLabel(dR owner, String text, n parameter, D style) {
        return a(owner, text, parameter, style);
    }

    public ILabel addLabel(dR owner, String text, n parameter, D style, SizeD preferredSize) {
        return a(owner, text, parameter, style, preferredSize);
    }

    @SuppressWarnings("unchecked")
    private O<ILabel> labelList(dR owner) {
        if (owner instanceof GraphEdge) {
            return ((GraphEdge) owner).labels;
        }
        if (owner instanceof GraphPort) {
            return ((GraphPort) owner).labels;
        }
        IListEnumerable<ILabel> l = owner.getLabels();
        if (l instanceof O) {
            return (O<ILabel>) l;
        }
        O<ILabel> list = new O<>();
        for (ILabel x : l) {
            list.add(x);
        }
        ((eS) owner).g(list);
        return list;
    }

    public void a(dP label, D style) {
        ((eQ) label).setStyle(style);
        fire(label, GraphListener.Change.CHANGED);
    }

    public void setStyle(dP label, D style) {
        a(label, style);
    }

    public void u(dP label) {
        eQ l = (eQ) label;
        l.setPreferredSize(null);
        l.setPreferredSize(l.getPreferredSize());
        fire(label, GraphListener.Change.CHANGED);
    }

    public void adjustLabelPreferredSize(dP label) {
        u(label);
    }

    public void setLabelLayoutParameter(dP label, n parameter) {
        ((eQ) label).setLayoutParameter(parameter);
        fire(label, GraphListener.Change.CHANGED);
    }

    public void setLabelParameter(dP label, n parameter) {
        setLabelLayoutParameter(label, parameter);
    }

    public void setLabelText(dP label, String text) {
        ((eQ) label).setText(text);
        fire(label, GraphListener.Change.CHANGED);
    }

    public void setLabelPreferredSize(dP label, SizeD size) {
        ((eQ) label).setPreferredSize(size);
        fire(label, GraphListener.Change.CHANGED);
    }

    // ------------------------------------------------------------------ removal
    public void a(dP label) {
        remove(label);
    }

    public void remove(dY item) {
        if (item instanceof dP) {
            dR owner = ((dP) item).getOwner();
            if (owner != null && labelList(owner).remove(item)) {
                fire(item, GraphListener.Change.REMOVED);
            }
        } else if (item instanceof IEdge) {
            if (edges.remove(item)) {
                fire(item, GraphListener.Change.REMOVED);
            }
        } else if (item instanceof GraphPort) {
            GraphPort port = (GraphPort) item;
            for (IEdge edge : A(port)) {
                remove(edge);
            }
            if (port.getOwner() instanceof eS) {
                ((eS) port.getOwner()).removePort(port);
            }
            fire(item, GraphListener.Change.REMOVED);
        } else if (item instanceof INode) {
            INode node = (INode) item;
            if (!nodes.contains(node)) {
                return;
            }
            for (IEdge edge : e(node)) {
                remove(edge);
            }
            INode parent = parents.get(node);
            for (INode child : v(node)) {
                if (parent == null) {
                    parents.remove(child);
                } else {
                    parents.put(child, parent);
                }
            }
            nodes.remove(node);
            parents.remove(node);
            groups.remove(node);
            nodeDefaults.remove(node);
            insets.remove(node);
            fire(item, GraphListener.Change.REMOVED);
        }
    }

    public void clear() {
        nodes.clear();
        edges.clear();
        parents.clear();
        groups.clear();
        nodeDefaults.clear();
        insets.clear();
        // All items go at once here, with a single CLEARED event whose item is null; yFiles
        // removes the items one by one and raises a removal event for each.
        fire(null, GraphListener.Change.CLEARED);
    }

    /** The nodes in painting order: parents before their children. */
    public List<INode> getNodesInHierarchyOrder() {
        beforeQuery();
        List<INode> result = new ArrayList<>();
        Set<INode> seen = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
        for (INode n : nodes) {
            addWithAncestors(n, result, seen);
        }
        return result;
    }

    private void addWithAncestors(INode n, List<INode> result, Set<INode> seen) {
        if (seen.contains(n)) {
            return;
        }
        INode p = parents.get(n);
        if (p != null && nodes.contains(p)) {
            addWithAncestors(p, result, seen);
        }
        seen.add(n);
        result.add(n);
    }

    /** The depth of a node in the grouping (0 for top level). */
    public int getDepth(INode node) {
        int d = 0;
        for (INode p = parents.get(node); p != null; p = parents.get(p)) {
            d++;
        }
        return d;
    }

    Collection<INode> nodeList() {
        return nodes;
    }

    static <T> Set<T> identitySet() {
        return java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    }

    static <T> Set<T> ordered() {
        return new LinkedHashSet<>();
    }

    static <K, V> Map<K, V> hashMap() {
        return new HashMap<>();
    }

    static <T> Set<T> hashSet() {
        return new HashSet<>();
    }
}
