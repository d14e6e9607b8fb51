/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.styles.B;
import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.I;
import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.utils.O;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A folding view: its graph mirrors the master graph, with each collapsed group shown as a folder
 * node and the edges into it redirected to the folder (through the edge converter). The view
 * brings itself up to date on the next query after the master changed; changes made on the view
 * (layouts, styles, labels, bends, removals) are written back to the master items they stand for,
 * and to the folder state for folder nodes.
 */
final class FoldingView implements dL, GraphListener {
    private final bj manager;
    private final Z master;
    private final ViewGraph view = new ViewGraph();
    private final Map<dY, dY> m2v = new IdentityHashMap<>();
    private final Map<dY, dY> v2m = new IdentityHashMap<>();
    private final Map<dF, List<dF>> foldingEdges = new IdentityHashMap<>();
    private final Map<INode, Map<eb, IPort>> folderPorts = new IdentityHashMap<>();
    private final Set<dY> directItems = Z.identitySet();
    private final List<A<?>> collapsedListeners = new CopyOnWriteArrayList<>();
    private final List<A<?>> expandedListeners = new CopyOnWriteArrayList<>();
    private boolean dirty = true;
    private boolean syncing;
    private boolean writingBack;
    private boolean disposed;

    FoldingView(bj manager) {
        this.manager = manager;
        this.master = (Z) manager.mo();
        master.addGraphListener(this);
        view.putLookup(dL.class, this);
    }

    public void graphChanged(Z graph, dY item, Change change) {
        if (!writingBack) {
            invalidate();
        }
    }

    void invalidate() {
        dirty = true;
        view.changed();
    }

    void dispose() {
        disposed = true;
        master.removeGraphListener(this);
    }

    // ------------------------------------------------------------------ dL
    public dM getGraph() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T extends dY> T x(T viewItem) {
        sync();
        return (T) v2m.get(viewItem);
    }

    @SuppressWarnings("unchecked")
    public <T extends dY> T z(T masterItem) {
        sync();
        return (T) m2v.get(masterItem);
    }

    public boolean y(INode viewNode) {
        sync();
        INode mn = (INode) v2m.get(viewNode);
        return mn == null || !isFolder(mn);
    }

    public boolean ai(INode viewNode) {
        return y(viewNode);
    }

    public bj od() {
        return manager;
    }

    private INode toMaster(INode node) {
        sync();
        dY m = v2m.get(node);
        if (m instanceof INode) {
            return (INode) m;
        }
        return master.b(node) ? node : null;
    }

    public void collapse(INode group) {
        INode mg = toMaster(group);
        if (mg == null || !master.y(mg) || manager.isCollapsed(mg)) {
            return;
        }
        manager.setCollapsed(mg, true);
        sync();
        fire(collapsedListeners, (INode) m2v.get(mg));
    }

    public void expand(INode group) {
        INode mg = toMaster(group);
        if (mg == null || !manager.isCollapsed(mg)) {
            return;
        }
        manager.setCollapsed(mg, false);
        sync();
        fire(expandedListeners, (INode) m2v.get(mg));
    }

    private void fire(List<A<?>> listeners, INode viewNode) {
        if (viewNode == null) {
            return;
        }
        com.yworks.yfiles.utils.I<INode> args = new com.yworks.yfiles.utils.I<>(viewNode);
        for (A<?> l : listeners) {
            l.onEvent(this, args);
        }
    }

    public void addGroupCollapsedListener(A<?> listener) {
        collapsedListeners.add(listener);
    }

    public void addGroupExpandedListener(A<?> listener) {
        expandedListeners.add(listener);
    }

    public void removeGroupCollapsedListener(A<?> listener) {
        collapsedListeners.remove(listener);
    }

    public void removeGroupExpandedListener(A<?> listener) {
        expandedListeners.remove(listener);
    }

    // ------------------------------------------------------------------ sync
    private boolean isFolder(INode masterNode) {
        return master.y(masterNode) && manager.isCollapsed(masterNode);
    }

    /** The visible view representative's master node: the node, or its outermost collapsed ancestor. */
    private INode representative(INode masterNode) {
        INode rep = masterNode;
        for (INode p = master.getParent(masterNode); p != null; p = master.getParent(p)) {
            if (manager.isCollapsed(p)) {
                rep = p;
            }
        }
        return rep;
    }

    private void map(dY m, dY v) {
        m2v.put(m, v);
        v2m.put(v, m);
    }

    void sync() {
        if (!dirty || syncing || disposed) {
            return;
        }
        syncing = true;
        try {
            dirty = false;
            syncNodes();
            syncEdges();
        } finally {
            syncing = false;
        }
    }

    private void syncNodes() {
        X converter = manager.getFolderNodeConverter();
        Set<dY> keep = Z.identitySet();
        directItems.clear();
        for (INode mn : master.getNodesInHierarchyOrder()) {
            if (representative(mn) != mn) {
                continue;
            }
            boolean folder = isFolder(mn);
            dY mapped = m2v.get(mn);
            eS vn = mapped instanceof eS && view.nodeList().contains(mapped) ? (eS) mapped : null;
            if (vn == null) {
                vn = (eS) view.createNode(mn.getLayout().iB());
                map(mn, vn);
            }
            keep.add(vn);
            INode mp = master.getParent(mn);
            INode vp = mp == null ? null : (INode) m2v.get(mp);
            if (view.getParent(vn) != vp) {
                view.setParent(vn, vp);
            }
            view.setIsGroupNode(vn, master.y(mn) && !folder);
            vn.setTag(mn.getTag());
            if (folder) {
                aZ state = manager.P(mn);
                converter.initialize(state, this, vn, mn);
                vn.mutableLayout().a(state.getLayout());
                vn.setStyle(state.getStyle() != null ? state.getStyle() : mn.getStyle());
                if (!converter.isCopyTag()) {
                    vn.setTag(null);
                }
                vn.g(state.getLabels());
                for (IPort p : vn.jD().dG()) {
                    if (v2m.get(p) != null && !isFolderPort(vn, p)) {
                        view.remove(p);
                    }
                }
            } else {
                directItems.add(vn);
                folderPorts.remove(vn);
                vn.mutableLayout().a(mn.getLayout());
                vn.setStyle(mn.getStyle());
                copyLabels(mn, vn);
                Set<IPort> keepPorts = Z.identitySet();
                for (IPort mport : mn.jD()) {
                    dY m = m2v.get(mport);
                    GraphPort vport = m instanceof GraphPort && vn.jD().includes(m) ? (GraphPort) m : null;
                    if (vport == null) {
                        vport = (GraphPort) view.addPort(vn, mport.getLocationParameter());
                        map(mport, vport);
                    }
                    vport.setLocationParameter(mport.getLocationParameter());
                    vport.setStyle(mport.getStyle());
                    vport.setTag(mport.getTag());
                    copyLabels(mport, vport);
                    keepPorts.add(vport);
                    directItems.add(vport);
                }
                for (IPort p : vn.jD().dG()) {
                    if (!keepPorts.contains(p)) {
                        view.remove(p);
                    }
                }
            }
        }
        for (INode vn : new ArrayList<>(view.nodeList())) {
            if (!keep.contains(vn)) {
                dY m = v2m.remove(vn);
                if (m != null && m2v.get(m) == vn) {
                    m2v.remove(m);
                }
                folderPorts.remove(vn);
                view.remove(vn);
            }
        }
    }

    private boolean isFolderPort(INode vn, IPort p) {
        Map<eb, IPort> ports = folderPorts.get(vn);
        return ports != null && ports.containsValue(p);
    }

    private void copyLabels(dR masterOwner, dR viewOwner) {
        O<ILabel> list = new O<>();
        for (ILabel ml : masterOwner.getLabels()) {
            eQ vl = new eQ(viewOwner, ml.getText(), ml.getLayoutParameter());
            vl.setStyle(ml.getStyle());
            vl.setPreferredSize(ml.getPreferredSize());
            vl.setTag(ml.getTag());
            list.add(vl);
            map(ml, vl);
            directItems.add(vl);
        }
        if (viewOwner instanceof eS) {
            ((eS) viewOwner).g(list);
        } else if (viewOwner instanceof GraphPort) {
            ((GraphPort) viewOwner).labels.clear();
            for (ILabel l : list) {
                ((GraphPort) viewOwner).labels.add(l);
            }
        } else if (viewOwner instanceof GraphEdge) {
            ((GraphEdge) viewOwner).labels.clear();
            for (ILabel l : list) {
                ((GraphEdge) viewOwner).labels.add(l);
            }
        }
    }

    private void syncEdges() {
        Y converter = manager.getFoldingEdgeConverter();
        Set<dY> keep = Z.identitySet();
        Map<INode, Set<IPort>> usedFolderPorts = new IdentityHashMap<>();
        foldingEdges.clear();
        for (IEdge me : master.jC()) {
            INode ms = me.nZ(), mt = me.oa();
            if (ms == null || mt == null) {
                continue;
            }
            INode rs = representative(ms), rt = representative(mt);
            INode vs = (INode) m2v.get(rs), vt = (INode) m2v.get(rt);
            if (vs == null || vt == null) {
                continue;
            }
            boolean sourceFolded = rs != ms || isFolder(ms);
            boolean targetFolded = rt != mt || isFolder(mt);
            if (!sourceFolded && !targetFolded) {
                IPort sp = (IPort) m2v.get(me.getSourcePort()), tp = (IPort) m2v.get(me.getTargetPort());
                if (sp == null || tp == null) {
                    continue;
                }
                dY mapped = m2v.get(me);
                GraphEdge ve = mapped instanceof GraphEdge && view.edgeList().contains(mapped) ? (GraphEdge) mapped : null;
                if (ve == null) {
                    ve = (GraphEdge) view.createEdge(sp, tp, me.getStyle(), me.getTag());
                    map(me, ve);
                } else if (ve.getSourcePort() != sp || ve.getTargetPort() != tp) {
                    ve.setPorts(sp, tp);
                }
                ve.setStyle(me.getStyle());
                ve.setTag(me.getTag());
                ve.bends.clear();
                for (PointD b : me.getBendLocations()) {
                    ve.bends.add(b);
                }
                copyLabels(me, ve);
                directItems.add(ve);
                keep.add(ve);
            } else {
                if (rs == rt && !converter.isKeepLoops()) {
                    m2v.remove(me);
                    continue;
                }
                Context ctx = new Context(me, vs, vt, sourceFolded, targetFolded, keep, usedFolderPorts);
                dF ve = converter.a(ctx, this, me, vs, sourceFolded, vt, targetFolded);
                if (ve != null) {
                    keep.add(ve);
                    m2v.put(me, ve);
                    v2m.putIfAbsent(ve, me);
                }
            }
        }
        for (IEdge ve : new ArrayList<>(view.edgeList())) {
            if (!keep.contains(ve)) {
                dY m = v2m.remove(ve);
                if (m != null && m2v.get(m) == ve) {
                    m2v.remove(m);
                }
                view.remove(ve);
            }
        }
        for (Map.Entry<INode, Map<eb, IPort>> e : folderPorts.entrySet()) {
            Set<IPort> used = usedFolderPorts.getOrDefault(e.getKey(), java.util.Collections.emptySet());
            for (java.util.Iterator<Map.Entry<eb, IPort>> it = e.getValue().entrySet().iterator(); it.hasNext();) {
                Map.Entry<eb, IPort> pe = it.next();
                if (!used.contains(pe.getValue())) {
                    v2m.remove(pe.getValue());
                    view.remove(pe.getValue());
                    it.remove();
                }
            }
        }
    }

    /** The folding edge context for one master edge. */
    private final class Context implements dK {
        private final IEdge masterEdge;
        private final INode source;
        private final INode target;
        private final Set<dY> keep;
        private final Map<INode, Set<IPort>> usedFolderPorts;

        Context(IEdge masterEdge, INode source, INode target, boolean sourceFolded, boolean targetFolded, Set<dY> keep,
                Map<INode, Set<IPort>> usedFolderPorts) {
            this.masterEdge = masterEdge;
            this.source = source;
            this.target = target;
            this.keep = keep;
            this.usedFolderPorts = usedFolderPorts;
        }

        public dF M(boolean ignoreDirection) {
            for (dF ve : foldingEdges.keySet()) {
                if (!keep.contains(ve)) {
                    continue;
                }
                if ((ve.nZ() == source && ve.oa() == target) || (ignoreDirection && ve.nZ() == target && ve.oa() == source)) {
                    return ve;
                }
            }
            return null;
        }

        public dF v(dF existing) {
            List<dF> masters = foldingEdges.get(existing);
            if (masters != null) {
                masters.add(masterEdge);
            }
            return existing;
        }

        private IPort folderPort(INode viewNode, eb masterPort, I style) {
            Map<eb, IPort> ports = folderPorts.computeIfAbsent(viewNode, k -> new IdentityHashMap<>());
            IPort p = ports.get(masterPort);
            if (p == null || !viewNode.jD().includes(p)) {
                p = view.addPort(viewNode, FreeNodePortLocationModel.NODE_CENTER_ANCHORED);
                ports.put(masterPort, p);
            }
            I s = style != null ? style : manager.getFolderNodeConverter().getPortStyle();
            ((GraphPort) p).setStyle(s instanceof com.yworks.yfiles.graph.styles.IPortStyle
                    ? (com.yworks.yfiles.graph.styles.IPortStyle) s : null);
            v2m.put(p, masterPort);
            usedFolderPorts.computeIfAbsent(viewNode, k -> Z.identitySet()).add(p);
            return p;
        }

        public dF b(eb sourcePort, eb targetPort) {
            Y converter = manager.getFoldingEdgeConverter();
            IPort sp = sourcePort != null ? (IPort) sourcePort
                    : folderPort(source, masterEdge.getSourcePort(), converter.getSourcePortStyle());
            IPort tp = targetPort != null ? (IPort) targetPort
                    : folderPort(target, masterEdge.getTargetPort(), converter.getTargetPortStyle());
            dY mapped = m2v.get(masterEdge);
            GraphEdge ve = mapped instanceof GraphEdge && view.edgeList().contains(mapped) && !keep.contains(mapped)
                    ? (GraphEdge) mapped : null;
            B style = converter.isCopyStyle() ? masterEdge.getStyle() : view.getEdgeDefaults().getStyle();
            if (ve == null) {
                ve = (GraphEdge) view.createEdge(sp, tp, style, null);
            } else {
                ve.setPorts(sp, tp);
                ve.setStyle((com.yworks.yfiles.graph.styles.IEdgeStyle) style);
            }
            ve.setTag(converter.isCopyTag() ? masterEdge.getTag() : null);
            if (converter.isCopyBends()) {
                ve.bends.clear();
                for (PointD b : masterEdge.getBendLocations()) {
                    ve.bends.add(b);
                }
            }
            if (converter.isCopyLabels()) {
                copyLabels(masterEdge, ve);
                if (converter.isCopyFirstLabelOnly()) {
                    while (ve.labels.size() > 1) {
                        ve.labels.remove(ve.labels.getItem(ve.labels.size() - 1));
                    }
                }
            } else {
                ve.labels.clear();
            }
            List<dF> masters = new ArrayList<>();
            masters.add(masterEdge);
            foldingEdges.put(ve, masters);
            map(masterEdge, ve);
            keep.add(ve);
            return ve;
        }
    }

    // ------------------------------------------------------------------ write back
    private void writeBack(Runnable r) {
        writingBack = true;
        try {
            r.run();
        } finally {
            writingBack = false;
        }
    }

    /** The view graph: queries bring it up to date, changes go back to the master. */
    final class ViewGraph extends Z {
        @Override
        protected void beforeQuery() {
            sync();
        }

        void changed() {
            fire(null, GraphListener.Change.CHANGED);
        }

        java.util.Collection<INode> nodeList() {
            sync();
            return super.nodeList();
        }

        List<IEdge> edgeList() {
            return jC().dG();
        }

        private void writeLayout(INode node) {
            if (syncing) {
                return;
            }
            dY m = v2m.get(node);
            if (!(m instanceof INode)) {
                return;
            }
            final INode mn = (INode) m;
            final RectD r = node.getLayout().iB();
            if (isFolder(mn)) {
                manager.P(mn).setLayout(r);
            } else {
                writeBack(() -> master.a(mn, r));
            }
        }

        @Override
        public void a(INode node, RectD layout) {
            super.a(node, layout);
            writeLayout(node);
        }

        @Override
        public void a(INode node, PointD center) {
            super.a(node, center);
            writeLayout(node);
        }

        @Override
        public void a(INode node, F style) {
            super.a(node, style);
            if (syncing) {
                return;
            }
            dY m = v2m.get(node);
            if (m instanceof INode) {
                if (isFolder((INode) m)) {
                    manager.P((INode) m).setStyle(style);
                } else {
                    writeBack(() -> master.a((INode) m, style));
                }
            }
        }

        @Override
        public void a(eb port, I style) {
            super.a(port, style);
            if (!syncing && directItems.contains(port) && v2m.get(port) instanceof eb) {
                writeBack(() -> master.a((eb) v2m.get(port), style));
            }
        }

        @Override
        public ILabel a(dR owner, String text, n parameter, D style, SizeD preferredSize) {
            ILabel label = super.a(owner, text, parameter, style, preferredSize);
            if (!syncing && directItems.contains(owner) && v2m.get(owner) instanceof dR) {
                final dR mo = (dR) v2m.get(owner);
                writeBack(() -> {
                    ILabel ml = master.a(mo, text, label.getLayoutParameter(), label.getStyle(), label.getPreferredSize());
                    map(ml, label);
                });
                directItems.add(label);
            }
            return label;
        }

        @Override
        public void remove(dY item) {
            final dY m = v2m.get(item);
            boolean direct = directItems.contains(item);
            super.remove(item);
            if (syncing || m == null || !direct) {
                return;
            }
            v2m.remove(item);
            m2v.remove(m);
            directItems.remove(item);
            writeBack(() -> master.remove(m));
        }

        private void writeBends(dF edge) {
            if (syncing || !directItems.contains(edge) || !(v2m.get(edge) instanceof dF)) {
                return;
            }
            final dF me = (dF) v2m.get(edge);
            final List<PointD> bends = edge.getBendLocations().dG();
            writeBack(() -> master.setBends(me, bends));
        }

        @Override
        public void y(dF edge) {
            super.y(edge);
            writeBends(edge);
        }

        @Override
        public void addBend(dF edge, PointD location) {
            super.addBend(edge, location);
            writeBends(edge);
        }

        @Override
        public void setBends(dF edge, List<PointD> bends) {
            super.setBends(edge, bends);
            writeBends(edge);
        }

        @Override
        public void setStyle(dF edge, B style) {
            super.setStyle(edge, style);
            if (!syncing && directItems.contains(edge) && v2m.get(edge) instanceof dF) {
                writeBack(() -> master.setStyle((dF) v2m.get(edge), style));
            }
        }

        private void writeLabel(dP label, java.util.function.Consumer<dP> action) {
            if (!syncing && directItems.contains(label) && v2m.get(label) instanceof dP) {
                writeBack(() -> action.accept((dP) v2m.get(label)));
            }
        }

        @Override
        public void a(dP label, D style) {
            super.a(label, style);
            writeLabel(label, ml -> master.a(ml, style));
        }

        @Override
        public void setLabelLayoutParameter(dP label, n parameter) {
            super.setLabelLayoutParameter(label, parameter);
            writeLabel(label, ml -> master.setLabelLayoutParameter(ml, parameter));
        }

        @Override
        public void setLabelText(dP label, String text) {
            super.setLabelText(label, text);
            writeLabel(label, ml -> master.setLabelText(ml, text));
        }

        @Override
        public void u(dP label) {
            super.u(label);
            writeLabel(label, ml -> master.setLabelPreferredSize(ml, label.getPreferredSize()));
        }
    }
}
