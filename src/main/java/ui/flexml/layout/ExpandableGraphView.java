package ui.flexml.layout;

import com.yworks.yfiles.b.O;
import com.yworks.yfiles.b.P;
import com.yworks.yfiles.b.R;
import com.yworks.yfiles.b.aX;
import com.yworks.yfiles.b.au;
import com.yworks.yfiles.b.bO;
import com.yworks.yfiles.b.bP;
import com.yworks.yfiles.b.ba;
import com.yworks.yfiles.b.bb;
import com.yworks.yfiles.b.c.z;
import com.yworks.yfiles.b.ck;
import com.yworks.yfiles.b.cm;
import com.yworks.yfiles.b.cr;
import com.yworks.yfiles.b.e;
import com.yworks.yfiles.b.i;
import com.yworks.yfiles.b.j.a.p;
import com.yworks.yfiles.b.j.m;
import com.yworks.yfiles.b.l.c;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.X;
import com.yworks.yfiles.graph.Y;
import com.yworks.yfiles.graph.bj;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dK;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.dw;
import com.yworks.yfiles.graph.eb;
import com.yworks.yfiles.graph.styles.I;
import com.yworks.yfiles.graph.styles.NodeStylePortStyleAdapter;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.y;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import ui.flexml.graph.nodes.ClusterNode;
import ui.flexml.graph.nodes.ModuleNode;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.SwingUtils;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.model.tags.ElementTagWithName;

/**
 * Layout controller that lays out the children of collapsed clusters as a grid and marks ports
 * whose edges are hidden.
 *
 */
public class ExpandableGraphView extends LayoutController {
    // original ports mapped to their saved style and labels
    private HashMap<eb, Pair2<I, ArrayList<dP>>> savedPortStyles = new HashMap<>();

    /**
     * Creates new instance.
     *
     * @param grd graph report data
     * @param gem editor input mode
     * @param crp report panel
     */
    ExpandableGraphView(GraphReportData grd, GroupingGraphEditorMode gem, GraphReportPanel crp) {
        super(grd, gem, crp);
    }

    @Override
    protected boolean allowsEdgeTarget() {
        return false;
    }

    /**
     * Customizes the edge creator with a green ellipse port style.
     */
    @Override
    protected X createEdgeCreator() {
        X edgeCreator = super.createEdgeCreator();
        edgeCreator.c(createEllipsePortStyle(Color.green));
        return edgeCreator;
    }

    /**
     * Configures the builder with a CollapseEdgeRouter.
     */
    @Override
    protected void configureBuilder(bj builder) {
        CollapseEdgeRouter routet = new CollapseEdgeRouter();
        routet.D(true);
        routet.E(true);
        routet.y(true);
        routet.z(false);
        routet.w(true);
        routet.x(true);
        routet.u(true);
        routet.s(false);
        routet.a(createEllipsePortStyle(Color.blue));
        routet.v(true);
        routet.t(false);
        routet.b(createEllipsePortStyle(Color.red));
        builder.a(routet);
    }


    /**
     * One color both fills and outlines the ellipse. The orange version from this method marks
     * ports with hidden edges, and savedPortStyles holds what those ports had before.
     */
    protected NodeStylePortStyleAdapter createEllipsePortStyle(Color color) {
        ShapeNodeStyle portStyle = new ShapeNodeStyle();
        portStyle.setPaint(color);
        portStyle.setPen(new Pen(color, SwingUtils.scale(1)));
        portStyle.setShape(ShapeNodeShape.ELLIPSE);
        NodeStylePortStyleAdapter portStyleAdapter = new NodeStylePortStyleAdapter(portStyle);
        portStyleAdapter.setRenderSize(new SizeD(SwingUtils.scale(5), SwingUtils.scale(5)));
        return portStyleAdapter;
    }

    /**
     * Whether the node is a collapsed cluster.
     *
     * @param n node.
     * @return true if n is a collapsed cluster.
     */
    private boolean isGroupNode(INode n) {
        return n.getTag() != null && n.getTag() instanceof ClusterNode
                && ((ClusterNode) n.getTag()).isCollapsed();
    }

    /**
     * Number of grid rows of a cluster.
     *
     * @param n node.
     * @return row in Grid structure, 0 if not a cluster node.
     */
    private int getNodeRow(INode n) {
        return n.getTag() != null && n.getTag() instanceof ClusterNode
                ? ((ClusterNode) n.getTag()).getRow() : 0;
    }

    /**
     * Number of grid columns of a cluster.
     *
     * @param n node.
     * @return column in Grid structure, 0 if not a cluster node
     */
    private int getNodeColumn(INode n) {
        return n.getTag() != null && n.getTag() instanceof ClusterNode
                ? ((ClusterNode) n.getTag()).getColumn() : 0;
    }

    /**
     * Shifts all rows and columns of the grid by the same amount.
     *
     * @param l grid
     * @param x shift amount
     */
    private void shiftLayout(bO l, double x) {
        for (Iterator<e> it = l.py().iterator(); it.hasNext(); ) {
            e copy = it.next();
            copy.aj(copy.zj() + x);
            copy.ak(copy.zk() + x);
        }
        for (Iterator<cr> it = l.px().iterator(); it.hasNext(); ) {
            cr copy = it.next();
            copy.aX(copy.FF() + x);
            copy.aW(copy.FE() + x);
        }
    }

    /**
     * Finds the displayed node whose tag name contains the given name.
     *
     * @param name name to look for.
     * @return the matching displayed node, or null.
     */
    private INode findNodeByName(String name) {
        // Returns the first displayed node, in graph iteration order, whose name contains the text
        // as a substring, so a search for "ab" also matches "cab".
        dM g = getMapper().getGraph();
        for (Iterator<INode> it = g.jB().iterator(); it.hasNext(); ) {
            INode sn = it.next();
            ElementTagWithName proxy = sn.getTag() != null
                    && sn.getTag() instanceof ElementTagWithName
                    ? (ElementTagWithName) sn.getTag() : null;
            if (proxy != null && proxy.getName().contains(name)) {
                return sn;
            }
        }
        return null;
    }

    /**
     * Override expandAll to restore the saved styles of ports.
     */
    @Override
    public void expandAll() {
        // The base expansion runs first, so the displayed graph already holds the expanded nodes
        // whose ports get their saved styles back.
        super.expandAll();
        restoreAllEdgeStyles();
    }

    /**
     * Override collapseAll to recolor ports whose edges are hidden.
     */
    @Override
    public void collapseAll() {
        // The base collapse runs first, because recoloring depends on the edge-count differences
        // that the collapse produces.
        super.collapseAll();
        saveAllEdgeStyles();
    }

    /**
     * Handle interactive move.
     *
     * @param sender     sender to listeger
     * @param param      argument
     * @param cancelled wheather move event was canceled
     */
    @Override
    protected void moveNodeGroup(Object sender, com.yworks.yfiles.utils.I<INode> param,
            boolean cancelled) {
        dL mapper = getMapper();
        INode n = (INode) param.getItem();
        INode org = (INode) mapper.x(n);

        if (!cancelled) {    // recalculates potitions of the node and its adjacent edges
            dM g = getGraphView().getGraph();
            dw gh = g.om();

            // Both moved sets are cleared on every move, so nodes from earlier moves do not feed
            // into the next animation.
            movedNodes.clear();
            movedEdges.clear();

            movedNodes.add(n);
            g.e(n).forEach(i -> movedEdges.add(i));
            Iterable<INode> adj = gh.ac(n);
            adj.forEach(k -> {
                movedNodes.add(k);
                g.e(k).forEach(i -> movedEdges.add(i));
            });

            // set top level node
            g.a(n, computeNodeBounds(mapper.od().P(org).getLayout().getTopRight(), n.getLayout()));

            // The node's own bounds were set just above, so each neighbour is placed at the node's
            // new center, not its old one.
            adj.forEach(k -> {
                g.e(k).forEach(i -> g.y(i));
                g.a(k, n.getLayout().getCenter());
            });

            g.e(n).forEach(i -> g.y(i));
            // Ports touched by this move get their saved styles back before the animated layout
            // runs.
            restoreEdgeStyles(movedNodes);
            animateLayout(n);
        }
    }

    /**
     * Update bounds of adjacent edges.
     *
     * @param sender     sender to listeger
     * @param param      argument
     * @param cancelled wheather move event was canceled
     */
    @Override
    protected void moveSingleNode(Object sender, com.yworks.yfiles.utils.I<INode> param, boolean cancelled) {
        INode n = (INode) param.getItem();
        INode org = (INode) getMapper().x(n);

        if (!cancelled) {   // recalculates potitions of the node and its adjacent edges
            movedNodes.clear();
            movedEdges.clear();

            // node
            dM g = getGraphView().getGraph();
            movedNodes.add(n);
            g.e(n).forEach(i -> movedEdges.add(i));

            // set top level node
            g.a(n, computeNodeBounds(org.getLayout().getTopRight(), n.getLayout()));

            g.e(n).forEach(i -> g.y(i));
            // Edges were collected before the node was repositioned. Their end nodes are recolored
            // only after the move.
            processEdgesOfNodes(movedEdges);
            animateLayout(n);
        }
    }

    /**
     * Recolors the ports of the source and target nodes of the given edges where edges at those
     * ports are hidden.
     *
     * @param edges the edges.
     */
    private void processEdgesOfNodes(Set<dY> edges) {
        for (dY e : edges) {
            dF ae = (dF) e;
            saveAndRecolorEdges(ae.nZ());
            saveAndRecolorEdges(ae.oa());
        }
    }

    /**
     * For every port of the node that has hidden edges, saves the style and labels of the
     * corresponding original port, then gives the port an orange ellipse style and removes its
     * labels. Does nothing if the mapper reports the node as expanded.
     *
     * @param n the node which will have its ports modified
     */
    private void saveAndRecolorEdges(INode n) {
        if (!getMapper().y(n)) {
            // Matching ports are gathered first and changed afterwards, so the port collection is
            // not walked while the graph is being edited.
            ArrayList<eb> af = new ArrayList<>();
            n.jD().forEach(port -> {
                if (hasHiddenEdges(port))
                    af.add(port);
            });
            af.forEach(port -> {
                eb originalPort = (eb) getMapper().x(port);
                // Only the first save per original port is kept, so a later recolor never
                // overwrites the style to be restored. Keys are original ports because
                // restoreEdgeStyles looks them up through the mapper again.
                if (!savedPortStyles.containsKey(originalPort)) {
                    savedPortStyles.put(originalPort, new Pair2<I, ArrayList<dP>>(originalPort.getStyle(), new ArrayList<dP>(originalPort.getLabels().dG())));
                }
                getMapper().getGraph().a(port, createEllipsePortStyle(Color.orange));
                // This walks a snapshot list, so removing labels from the graph does not change
                // the list being iterated.
                new ArrayList<dP>(port.getLabels().dG()).stream().forEach(label -> getMapper().getGraph().a(label));
            });
        }
    }

    /**
     * When called with a port (with edges incident to it), determines if any of those edges are
     * hidden
     *
     * @param port the displayed port
     * @return true if the displayed port has fewer edges than its original port
     */
    private boolean hasHiddenEdges(eb port) {
        // Any difference in edge count counts as hidden. An original port with 3 edges shown with
        // 1 gives true; 3 shown with 3 gives false.
        return !(getMapper().getGraph().A(port).size() == getMapper().od().mo().A((eb) getMapper().x(port)).size());
    }

    /**
     * This method intends to do the reverse of saveAndRecolorEdges in terms of port restoration.
     * Given a list of nodes, this method retrieves the edges incident to the nodes.
     * 
     * For the port at the other end of each edge it looks up the corresponding original port; if
     * a style was saved for it, the saved style and labels are put back on the port.
     * 
     * @param nodes the nodes which will have their ports restored
     */
    private void restoreEdgeStyles(Collection<INode> nodes) {
        nodes.forEach(n -> {
            getMapper().getGraph().e(n).forEach(af -> {
                eb p = af.nZ() == n ? af.getTargetPort() : af.getSourcePort();
                eb syntheticPort = (eb) getMapper().x(p);

                if (savedPortStyles.containsKey(syntheticPort)) {
                    Pair2<I, ArrayList<dP>> labelsAndStyles = savedPortStyles.get(syntheticPort);
                    getMapper().getGraph().a(p, labelsAndStyles.getFirst());
                    labelsAndStyles.getSecond().forEach(label -> {
                        getMapper().getGraph().a(p, label.getText(), label.getLayoutParameter(),
                                label.getStyle());
                    });
                    // The entry is dropped once restored, so a later collapse saves the style
                    // afresh instead of skipping the port.
                    savedPortStyles.remove(syntheticPort);
                }
            });
        });
    }

    /**
     * Applies saveAndRecolorEdges to every node of the displayed graph.
     */
    private void saveAllEdgeStyles() {
        dM g = getMapper().getGraph();
        g.jB().forEach(n -> saveAndRecolorEdges(n));
    }

    /**
     * Applies restoreEdgeStyles to every node of the displayed graph.
     */
    private void restoreAllEdgeStyles() {
        dM g = getMapper().getGraph();
        restoreEdgeStyles(g.jB().dG());
    }


    /**
     * Overriden to change layout of ports and edges.
     *
     * @param incremental whether layout is incremental or not.
     */
    @Override
    protected aX createEdgeLayout(boolean incremental) {
        com.yworks.yfiles.b.c.D el = new com.yworks.yfiles.b.c.D(); // edge layout
        el.o(getGraphView().jan());
        setLabelStyles(el);

        cm hlm = new cm();
        hlm.K(node -> { // collapsed clusters get their own layout, others the hierarchic one
            c gip = new c();
            gip.a(com.yworks.yfiles.b.l.a.cfk);
            // c is an au, so the cast through Object always holds.
            return isGroupNode(node) ? (au) (Object) gip
                            : createHierarchyLayout(incremental);
        });
        hlm.O(node -> createGridLayout(node));

        applyPortStyles(getGraphView().jam(), hlm, incremental);

        // animateLayout takes the D back out of this composite, so the edge layout has to stay
        // inside it.
        return new i(new aX[]{hlm, el});
    }

    /**
     * Creates a grid layout for the children of a collapsed cluster.
     *
     * @param node the cluster node.
     * @return the grid layout, null if node is not a collapsed cluster.
     */
    private bP createGridLayout(INode node) {
        if (isGroupNode(node)) {
            Map returnTable = new HashMap<>();
            bP returnVal = new bP();
            dM gh = getMapper().getGraph();
            IListEnumerable<INode> nonGroupNode = gh.v(node);
            int rows = getNodeRow(node);
            int columns = getNodeColumn(node);

            bO l = new bO(rows, columns);
            shiftLayout(l, SwingUtils.scale(20.0F)); // offset the grid inside the group node
            returnVal.a(l);

            int countWidth = 0;
            int countLength = 0;

            INode oldNode = null;

            final List<String> childNodes = getChildOrder(node);
            // Children are ordered by the position of their id in the cluster's child names. Nodes
            // without an id, or with an id not in the list, get index -1 and come first: names [a,
            // b] with ids b, x, a sort to x, a, b.
            List<INode> sortedList = nonGroupNode.stream().sorted((n1, n2) -> {
                String n1String = (n1.getTag() instanceof ElementTagWithId) ? ((ElementTagWithId) n1.getTag()).getId() : "";
                String n2String = (n2.getTag() instanceof ElementTagWithId) ? ((ElementTagWithId) n2.getTag()).getId() : "";
                return childNodes.indexOf(n1String) - childNodes.indexOf(n2String);
            }).collect(Collectors.toList());

            // Cells fill row by row. With 3 columns, 7 children take (0,0) (0,1) (0,2) (1,0) (1,1)
            // (1,2) (2,0).
            for (INode n : sortedList) {
                if (oldNode == null)
                    oldNode = n;

                returnTable.put(n, l.p(countLength, countWidth));

                countWidth++;
                if (countWidth == columns) { // wrap to new line once row capacity is reached
                    countLength++;
                    countWidth = 0;
                    oldNode = null;
                }
            }
            returnVal.w(returnTable);
            return returnVal;
        }
        return null;
    }

    /**
     * Gets the child order of a cluster node, empty list if not a cluster node.
     *
     * @param n node.
     */
    private List<String> getChildOrder(INode n) {
        // instanceof is false for a null tag, so nodes without a tag also get the empty list.
        if (n.getTag() instanceof ClusterNode)
            return ((ClusterNode) n.getTag()).getChildNames();

        return new ArrayList<>();
    }

    /**
     * Create an au with predefined settings. Change animation speed here.
     *
     * @param layout    to animate.
     * @param oriented not used
     */
    private au
            createLayoutExecutor(z layout, boolean oriented) {
        p
                executor = new p();
        executor.aeL().a(m.bMQ);
        executor.aeL().dG(0.0D);
        executor.a(com.yworks.yfiles.b.j.u.bPr);
        executor.g(1000L);
        ck
                mq = new ck(layout);
        mq.bs(true);
        mq.c(executor);
        mq.bd(executor.zh());

        return mq;
    }

    /**
     * Runs the full layout and reports when it has finished.
     *
     * @param oriented passed to setBusy
     */
    @Override
    protected void runLayout(boolean oriented) {
        setBusy(oriented);

        z
                layout = createHierarchyLayout(false);
        au mq = createLayoutExecutor(layout,false);
        aX ca = createEdgeLayout(false);
        bb famq = createAnimation(mq, ca);
        // The start time is taken before the animation starts, so onLayoutFinished measures the
        // whole run. The anonymous listener captures it.
        long start = System.nanoTime();

        famq.cX(new com.yworks.yfiles.utils.A<ba>() {
            public void onFinished(Object sender, ba mqc) {
                onLayoutFinished(start);
            }

            @Override
            public void onEvent(Object sender, com.yworks.yfiles.utils.z arg) {
                // The generic event callback is routed to onFinished, so both paths report
                // completion the same way.
                onFinished(sender, (ba) (Object) arg);
            }

        });
        famq.start();
    }

    /**
     * Animates an incremental layout of the moved nodes and edges.
     *
     * @param n node handed to the layout stage, may be null.
     */
    @Override
    protected void animateLayout(INode n) {
        z
                h = createHierarchyLayout(false);
        au executor = createLayoutExecutor(h, true);
        aX el = createEdgeLayout(true);
        // createEdgeLayout in this class returns an i, so the D is pulled out of it. get() throws
        // NoSuchElementException if the composite holds none.
        com.yworks.yfiles.b.c.D del = (el instanceof com.yworks.yfiles.b.c.D)
                ? (com.yworks.yfiles.b.c.D) el
                        : (el instanceof i ? (com.yworks.yfiles.b.c.D) (((i) el).zD().stream()
                                .filter(x -> x instanceof com.yworks.yfiles.b.c.D).findFirst().get()) : null);

        if (del != null) {
            // The move handlers fill the moved sets before they call this method.
            del.Ki().T(getMovedNodes());
            del.Ki().U(getMovedEdges());
        }

        P i = new P();
        i.a(R.awE);
        h.a(i);
        O icl = new O();
        // A null node adds nothing to icl.
        if (n != null)
            icl.bh(n);
        bb famq = new bb(getGraphView(), executor);
        famq.aT(false);
        famq.aV(true);
        famq.aQ(true);
        famq.aW(true);
        Duration duration = Duration.ofMillis(500l);
        famq.d(duration);
        famq.b(new i(new aX[]{el, icl}));
        famq.start();
    }

    /**
     * Edge router that treats edges at module nodes separately.
     */
    private static class CollapseEdgeRouter extends Y {
        /**
         * Override to create edge between two nodes.
         *
         * @param edgeCreationContext edge creation context.
         * @param g                   mapper.
         * @param edge                edge.
         * @param sourceNode          source node
         * @param l                   source flag
         * @param targetNode          target node
         * @param r                   target flag
         */
        @Override
        public dF a(dK edgeCreationContext, dL g, dF edge, INode sourceNode, boolean l,
                INode targetNode, boolean r) {
            y lastModifiedEdge = com.yworks.yfiles.utils.i.al(edgeCreationContext.M(false));
            // This branch is taken only when one end is a module node and the flag of the other
            // end is set. All other edges go to the base router.
            if ((this.isEdgeRouteTagged(sourceNode) && r)
                    || (l && this.isEdgeRouteTagged(targetNode))) {
                if (lastModifiedEdge.aQ()) {
                    return edgeCreationContext.v((dF) lastModifiedEdge.D());
                } else {
                    return this.createEdgeBetweenPorts(edgeCreationContext, g, edge, sourceNode, l,
                            targetNode, r);
                }
            }

            return super.a(edgeCreationContext, g, edge, sourceNode, l, targetNode, r);
        }

        private boolean isEdgeRouteTagged(INode n) {
            return n.getTag() != null && n.getTag() instanceof ModuleNode;
        }

        /**
         * Creates an edge between the mapped source and target ports; a side whose flag is set
         * gets null.
         *
         * @param edgeCreationContext edge creation context.
         * @param g                   mapper.
         * @param edge                edge.
         * @param sourcePort          source node
         * @param l                   source flag
         * @param targetPort          target node
         * @param r                   target flag
         */
        protected dF createEdgeBetweenPorts(dK edgeCreationContext, dL g, dF edge,
                INode sourcePort, boolean l, INode targetPort, boolean r) {
            // When reached from the module branch, at least one flag is set, so at least one of
            // the two ports passed on is null.
            eb sourcePortCopy = null;
            eb targetPortCopy = null;
            if (!l) {
                sourcePortCopy = (eb) g.z(edge.getSourcePort());
            }
            if (!r) {
                targetPortCopy = (eb) g.z(edge.getTargetPort());
            }
            return edgeCreationContext.b(sourcePortCopy, targetPortCopy);
        }
    }
}
