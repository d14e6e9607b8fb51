/*
 * Builds a graph view from a GraphReportData model and lays it out. setLayoutData creates or
 * clears the DataGraph, fills it with the model's items and then its connections, and starts a
 * layout run whose overlay is hidden again in onLayoutFinished. Edges attach to ports whose side
 * depends on the vertical-layout setting and on weighting, and any edge labels that get added are
 * recorded in labelStyles, which each edge-layout stage receives. moveSingleNode and moveNodeGroup
 * reposition nodes, record what moved in movedNodes and movedEdges, and start an animated layout
 * that reads those sets. Most public methods just forward to graphView, and cleanup releases the
 * graphs and the mapper.
 */
package ui.flexml.layout;

import com.google.common.collect.Lists;
import com.yworks.yfiles.b.O;
import com.yworks.yfiles.b.P;
import com.yworks.yfiles.b.R;
import com.yworks.yfiles.b.aT;
import com.yworks.yfiles.b.aX;
import com.yworks.yfiles.b.au;
import com.yworks.yfiles.b.bC;
import com.yworks.yfiles.b.ba;
import com.yworks.yfiles.b.bb;
import com.yworks.yfiles.b.bx;
import com.yworks.yfiles.b.c.af;
import com.yworks.yfiles.b.c.aw;
import com.yworks.yfiles.b.c.z;
import com.yworks.yfiles.b.ca;
import com.yworks.yfiles.b.ci;
import com.yworks.yfiles.b.cj;
import com.yworks.yfiles.b.cm;
import com.yworks.yfiles.b.i;
import com.yworks.yfiles.b.j.a.N;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.r;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.X;
import com.yworks.yfiles.graph.Y;
import com.yworks.yfiles.graph.aZ;
import com.yworks.yfiles.graph.bi;
import com.yworks.yfiles.graph.bj;
import com.yworks.yfiles.graph.dE;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dT;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.dw;
import com.yworks.yfiles.graph.eb;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.utils.A;
import com.yworks.yfiles.utils.I;
import com.yworks.yfiles.view.bc;
import com.yworks.yfiles.view.input.dd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import ui.flexml.graph.Connection;
import ui.flexml.graph.Element2;
import ui.flexml.graph.ParameterInfo;
import ui.flexml.graph.nodes.EdgeLabelFactory;
import ui.flexml.graph.nodes.ParameterPort;
import ui.frmwork.Activatable;
import ui.frmwork.AppSettings;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.view.GraphComponent2;
import ui.utils.swing.SwingUtils;
import ui.views.diagram.layout.actions.GraphEditActions;

public class LayoutController implements Activatable, GraphEditActions {
    /**
     * Used only to show or hide the busy overlay in setBusy.
     */
    private final GraphReportPanel host;
    private final GraphComponent2 graphView;

    /**
     * Created or adopted on the first setLayoutData call and cleared on later calls; it is set to
     * null again by cleanup.
     */
    private DataGraph graph;
    /**
     * Obtained from graphMapper, so it is replaced together with the mapper and never on its own.
     */
    private dM layoutGraph;
    private dL graphMapper;
    private GraphReportData layoutModel;
    /**
     * Rewritten by each move and read by animateLayout through the getters, so they describe only
     * the most recent move.
     */
    protected Set<INode> movedNodes = new HashSet<>();
    protected Set<dY> movedEdges = new HashSet<>();
    /**
     * Filled by addLabelEntry and handed to every edge layout by setLabelStyles; entries are keyed
     * by the label item they were created for.
     */
    private HashMap<dP, cj> labelStyles = new HashMap<>();

    /**
     * graphView must be assigned before setLayoutData runs, because setLayoutData returns at once
     * without storing the model when graphView is null.
     */
    LayoutController(GraphReportData layoutData, GroupingGraphEditorMode graphView, GraphReportPanel host)
    {
        this.graphView = graphView;
        this.host = host;
        setLayoutData(layoutData);
    }


    protected GraphComponent2 getGraphView()
    {
        return graphView;
    }

    protected dL getMapper()
    {
        return graphMapper;
    }


    /**
     * The first call adopts the view's graph when it is a DataGraph, otherwise it creates one, and
     * it builds the mapper and the layout graph from it. Later calls only clear the graph and keep
     * the existing mapper and layout graph, so the settings made below are applied once.
     */
    public void setLayoutData(GraphReportData layoutModel) {
        if (graphView == null) {
            return;
        }

        this.layoutModel = layoutModel;

        if (graph == null) {
            if (graphView.getGraph() instanceof DataGraph) {
                graph = (DataGraph) graphView.getGraph();
            }
            if (graph == null) {
                graph = new DataGraph();
            }
            graphView.getGraphModelManager().a(bc.cFd);

            bj builder = new bj(graph);
            graphMapper = builder.mp();
            layoutGraph = graphMapper.getGraph();

            // Must follow the assignment of layoutGraph above, since the provider is registered on
            // that graph.
            registerSizeProvider();
            installNodeFactory(builder);
            configureBuilder(builder);

            // The builder receives a predicate that returns false for every node.
            builder.h((node) -> {
                return false;
            });
        } else {
            graph.clear();
        }

        // Both graphs are passed again on every call, including after a clear.
        graphView.setGraphs(graph, layoutGraph);

        // Population must come before updateView and startLayout so that the view and the layout
        // see the new items.
        populateGraph();
        graphView.updateView();

        startLayout();
    }


    /**
     * Hook for subclasses; the default sets four flags on a fresh options object and hands it to
     * the builder.
     */
    protected void configureBuilder(bj builder) {
        Y options = new Y();
        options.D(true);
        options.x(true);
        options.z(true);
        options.w(true);
        builder.a(options);
    }


    protected void installNodeFactory(bj builder) {
        X creator = createEdgeCreator();
        builder.a(creator);
    }


    /**
     * The overridden callback acts only when jy() is true. If the target node and the edge each
     * have at least one label, the target's first label text, preferred size and tag are copied
     * onto the edge's first label. Otherwise f and g are called with the same arguments.
     */
    protected X createEdgeCreator() {
        X creator = new X() {
             protected void b(aZ edge, dL mapper, INode source, INode target) {
                 if (jy()) {
                     if (target.getLabels().size() > 0 && edge.getLabels().size() > 0) {
                         dP sourceLabel = (dP) target.getLabels().getItem(0);
                         bi edgeLabel = (bi)edge.getLabels().getItem(0);
                         edgeLabel.setText(sourceLabel.getText());
                         edgeLabel.setPreferredSize(sourceLabel.getPreferredSize());
                         edgeLabel.setTag(sourceLabel.getTag());
                     } else {
                         f(edge, mapper, source, target);
                         g(edge, mapper, source, target);
                     }
                 }
             }
         };
        creator.z(true);
        creator.A(true);
        // The default node size is 60 by 60 before SwingUtils.scale adjusts it for the display.
        creator.f(new SizeD(SwingUtils.scale(60f), SwingUtils.scale(60f)));
        creator.w(true);
        creator.a(InteriorLabelModel.CENTER);
        creator.C(true);
        creator.B(false);

        return creator;
    }

    /**
     * For INode lookups on the layout graph, a request for type dd yields a new LabelSizeProvider
     * each time, and any other type yields null.
     */
    protected void registerSizeProvider() {
        ((dT)layoutGraph.b(dT.class)).a(INode.class, dE.h((context, type) -> {
            if (type == dd.class) {
                return new LabelSizeProvider();
            }
            return null;
        }));
    }


    /**
     * Items are added before the connections because addLayoutEdge finds each endpoint through
     * graph.findItems. An endpoint that has not been added yet would be left out, and so would its
     * edge.
     */
    private void populateGraph() {
        layoutModel.getEdgeData().forEach((edge) -> {
            graph.addNodeItem(edge);
        });
        layoutModel.getNodeData().forEach((node) -> {
            graph.addNodeItem(node);
        });
        graph.installItems(Lists.newArrayList(layoutModel.getGroupData()));
        layoutModel.getPortData().forEach((port) -> {
            graph.addNodeItem(port);
        });
        layoutModel.getRootNodes().forEach((edge) -> {
            addLayoutEdge(edge);
        });
    }

    /**
     * An endpoint id is looked up among nodes first and then among ports. The edge is added only
     * when both ports resolve, so a connection with an unknown id is dropped without an error.
     */
    private void addLayoutEdge(Connection edge) {
        Element2 srcNode = layoutModel.findNode(edge.getSourceId());
        if (srcNode == null) {
            srcNode = layoutModel.findPort(edge .getSourceId());
        }
        Element2 trgNode = layoutModel.findNode(edge.getTargetId());
        if (trgNode == null) {
            trgNode = layoutModel.findPort(edge.getTargetId());
        }

        eb srcPort = srcNode != null ? resolvePort(srcNode, getPortModel(true, srcNode.isWeighted())) : null;
        eb trgPort = trgNode != null ? resolvePort(trgNode, getPortModel(false, trgNode.isWeighted())) : null;

        EdgeLabelFactory edgeLabeler = new EdgeLabelFactory(edge);
        // The target's help text becomes the label text only when both endpoints exist,
        // allowsEdgeTarget permits it and the text is non-empty.
        if ((srcNode != null) && (trgNode != null) && allowsEdgeTarget()) {
            if (StringUtils3.hasText(trgNode.getHelpText())) {
                edgeLabeler.setLabelText(trgNode.getHelpText());
            }
        }

        if ((srcPort != null) && (trgPort != null)) {
            dF newEdge = graph.addEdge(edgeLabeler, srcPort, trgPort);

            // A label is added only when the tensor-info setting is on; addLabelEntry also skips
            // empty text.
            if (isTensorInfoVisible()) {
                addLabelEntry(graph, newEdge, edgeLabeler);
            }
        }
    }


    /**
     * Hook for subclasses: returning false keeps target help text off edge labels.
     */
    protected boolean allowsEdgeTarget() {
        return true;
    }


    // Weighted elements keep their ports on the side even in the vertical layout.
    private com.yworks.yfiles.graph.portlocationmodels.e getPortModel(boolean isSource, boolean isWeighted) {
        // For example, a horizontal layout always gives sources NODE_RIGHT_ANCHORED and targets
        // NODE_LEFT_ANCHORED; a vertical layout with an unweighted source gives
        // NODE_BOTTOM_ANCHORED.
        if (isSource) {
            return isVerticalLayout() && !isWeighted ? FreeNodePortLocationModel.NODE_BOTTOM_ANCHORED : FreeNodePortLocationModel.NODE_RIGHT_ANCHORED;
        }
        return isVerticalLayout() && !isWeighted ? FreeNodePortLocationModel.NODE_TOP_ANCHORED : FreeNodePortLocationModel.NODE_LEFT_ANCHORED;
    }


    /**
     * A ParameterInfo resolves to the port item already registered for it, and portModel is
     * ignored. Any other element resolves to a port on its node item. The result is null when no
     * item is found.
     */
    private eb resolvePort(Element2 node, com.yworks.yfiles.graph.portlocationmodels.e portModel) {
        eb res = null;
        if (node instanceof ParameterInfo) {
            res = findPortFor((ParameterInfo) node);
        } else {
            INode parent = findNodeFor(node);
            if (parent != null) {
                res = getOrCreatePort(parent, portModel);
            }
        }
        return res;
    }

    /**
     * Reusing a matching port makes every edge on the same side of a node share a single port
     * instead of creating one per edge.
     */
    private eb getOrCreatePort(INode parent, com.yworks.yfiles.graph.portlocationmodels.e portModel) {
        eb res = findExistingPort(parent, portModel);
        if (res == null) {
            res = graph.a(parent, portModel);
        }
        return res;
    }


    /**
     * Linear scan of the node's ports that returns the first port whose location parameter equals
     * the requested one.
     */
    private eb findExistingPort(INode parent, com.yworks.yfiles.graph.portlocationmodels.e portModel) {
        for (Iterator iterator = parent.jD().iterator(); iterator.hasNext();) {
            eb port = (eb) iterator.next();
            if (port.getLocationParameter().equals(portModel)) {
                return port;
            }
        }
        return null;
    }


    /**
     * Each label created here gets a new cj entry in labelStyles, which setLabelStyles later hands
     * to every edge layout.
     */
    private void addLabelEntry(dM model, dF edge,  EdgeLabelFactory edgeLabeler) {

        if (StringUtils3.hasText(edgeLabeler.getLabelText())) {
            dP label = edgeLabeler.addEdgeLabel(model, edge, edgeLabeler.getLabelText());
            cj labelStyle = new cj();
            labelStyles.put(label,labelStyle);
        }
    }


    /**
     * The setting defaults to true when it has not been stored.
     */
    private boolean isTensorInfoVisible() {
        return AppSettings.getInstance().getBoolSetting("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE", true);
    }

    /**
     * Only the first item found is considered; if that item is not an INode, the result is null
     * even when a later item would qualify.
     */
    private INode findNodeFor(Element2 layoutNode) {
        ArrayList results = graph.findItems(layoutNode);
        if ((results != null) && (results.size() > 0)) {
            dY item = (dY) results.get(0);
            if (item instanceof INode) {
                return (INode)item;
            }
        }
        return null;
    }

    /**
     * As with findNodeFor, only the first item is checked, and it must be a port.
     */
    private eb findPortFor(ParameterInfo layoutNode) {
        ArrayList results = graph.findItems(layoutNode);
        if ((results != null) && (results.size() > 0)) {
            dY item = (dY) results.get(0);
            if (item instanceof eb) {
                return (eb)item;
            }
        }
        return null;
    }


    /**
     * Does nothing on undo. The group node and all its members are recorded as moved, with their
     * edges, as in moveSingleNode.
     */
    protected void moveNodeGroup(Object sender, I<INode> args, boolean undo) {
        dL graphMapper = getMapper();
        INode item = args.getItem();
        // The node obtained from the mapper is the one whose top-right corner anchors the group.
        INode node = (INode) graphMapper.x(item);
        if (!undo) {
            dM graph = getGraphView().getGraph();
            dw groupManager = graph.om();
            // The sets are cleared first so that animateLayout receives only the items of this
            // move.
            movedNodes.clear();
            movedEdges.clear();
            movedNodes.add(item);
            graph.e(item).forEach(movedEdges::add);
            Iterable<INode> members = groupManager.ac(item);
            members.forEach(movedNodes::add);
            members.forEach((mn) -> graph.e(mn).forEach(movedEdges::add));

            // The group keeps its own size and gets its top-right corner at that of the mapped
            // node. Each member is then moved to the group's centre, and the edges of the members
            // and of the group are passed to graph.y.
            graph.a(item, computeNodeBounds(graphMapper.od().P(node).getLayout().getTopRight(), item.getLayout()));
            members.forEach((mn) -> {
                graph.e(mn).forEach(graph::y);
                graph.a(mn, item.getLayout().getCenter());
            });
            graph.e(item).forEach(graph::y);
            animateLayout(item);
        }
    }


    /**
     * Same pattern as moveNodeGroup for a single node: nothing happens on undo, and otherwise the
     * node and its edges are recorded, the node is moved and an animated layout starts.
     */
    protected void moveSingleNode(Object sender, I<INode> args, boolean undo) {
        INode item = args.getItem();
        INode node = (INode) getMapper().x(item);
        if (!undo) {
            movedNodes.clear();
            movedEdges.clear();
            dM graph = graphView.getGraph();

            movedNodes.add(item);
            graph.e(item).forEach(movedEdges::add);

            // Example: if the mapped node's top-right corner is (300, 40) and size.cO() returns
            // 120, the new rectangle starts at x = 180, y = 40.
            graph.a(item, computeNodeBounds(node.getLayout().getTopRight(), item.getLayout()));
            graph.e(item).forEach(graph::y);
            animateLayout(item);
        }
    }


    /**
     * Returns the live set rather than a copy, so it reflects later moves.
     */
    protected Set<dY> getMovedEdges() {
        return movedEdges;
    }

    protected Set<INode> getMovedNodes() {
        return movedNodes;
    }

    /**
     * The point becomes the top-right corner: x is moved left by size.cO(), which is also used as
     * the width, while y and the height are kept as they are.
     */
    protected RectD computeNodeBounds(PointD center, com.yworks.yfiles.geometry.l size) {
        return new RectD(center.getX() - size.cO(), center.getY(), size.cO(),  size.getHeight());
    }


    /**
     * Runs only when the layout is a z and the edge layout is a D. The moved nodes and edges are
     * handed to the edge layout, and the moved item, if not null, is placed in selData, which is
     * paired with the edge layout. The animation then lasts 500 ms, unlike the 0 ms used by
     * createAnimation.
     */
    protected void animateLayout(INode item) {
        au layout = createLayout(true);
        aX edgeLayout = createEdgeLayoutInternal(true);
        if ((layout instanceof z) && (edgeLayout instanceof com.yworks.yfiles.b.c.D)) {
            ((z)layout).a(af.aTv);
            ((com.yworks.yfiles.b.c.D)edgeLayout).Ki().T(getMovedNodes());
            ((com.yworks.yfiles.b.c.D)edgeLayout).Ki().U(getMovedEdges());
            P clp = new P();
            clp.a(R.awE);
            ((z)layout).a(clp);

            O selData = new O();
            if (item != null) {
                selData.bh(item);
            }
            bb lib  = new bb(graphView, layout);
            lib.aT(false);
            lib.aV(true);
            lib.aQ(true);
            lib.aW(true);
            lib.d(Duration.ofMillis(500L));
            lib.b(new i(edgeLayout, selData));
            lib.start();
        }
    }

    /**
     * Always shows the overlay; onLayoutFinished hides it again.
     */
    void startLayout() {
        runLayout(true);
    }


    /**
     * The start time is captured before the animation starts so that logTiming measures the whole
     * run. The listener calls onLayoutFinished and then calls af(true) on the event; onEvent casts
     * the generic event and forwards it to e.
     */
    protected void runLayout(boolean shouldDisplayOverlay) {
        setBusy(shouldDisplayOverlay);
        bb lib = createAnimation(createLayout(false), createEdgeLayoutInternal(false));
        long startTime = System.nanoTime();
        lib.cX(new A<ba>() {
            public void e(Object sender, ba event) {
                onLayoutFinished(startTime);
                event.af(true);
            }

            @Override
            public void onEvent(Object sender, com.yworks.yfiles.utils.z event) {
                e(sender, (ba) (Object) event);
            }
        });
        lib.start();
    }


    protected void setBusy(boolean shouldDisplayOverlay) {
        host.setOverlayVisible(shouldDisplayOverlay);
    }


    /**
     * The view updates are queued with invokeLater to run on the Swing event thread. The null
     * check is repeated inside the Runnable because that code runs later. The overlay is hidden
     * after the view is refreshed and before the content bounds are updated.
     */
    protected void onLayoutFinished(long startTime) {
        if (graphView == null) {
            return;
        }

        logTiming("Layout - ", startTime);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (graphView != null) {
                    graphView.refreshView();
                    setBusy(false);
                    graphView.updateContentBounds();
                    graphView.setLayoutReady(true);
                }
            }
        });
    }


    /**
     * A zero duration means the layout result is applied without visible motion; several flags
     * here are the reverse of those in animateLayout.
     */
    protected bb createAnimation(au layout, aX edgeLayout) {
        bb lib = new bb(graphView, layout);
        lib.aT(false);
        lib.aV(false);
        lib.aQ(false);
        lib.aW(true);
        lib.d(Duration.ofMillis(0));
        lib.b(edgeLayout);
        lib.aS(true);
        lib.aR(true);
        return lib;
    }


    /** The edge layout stage of a layout run; subclasses replace it (see ExpandableGraphView). */
    protected aX createEdgeLayout(boolean incremental) {
        // Passes the flag unchanged as isAnimated. runLayout and animateLayout call
        // createEdgeLayoutInternal directly, so an override of this method does not reach those
        // two paths.
        return createEdgeLayoutInternal(incremental);
    }

    /**
     * Each call builds a new stage from the view's current layout options, the labelStyles map and
     * port styles computed for the edges of the displayed graph at that moment.
     */
    protected aX createEdgeLayoutInternal(boolean isAnimated) {
        com.yworks.yfiles.b.c.D edgeLayout = new com.yworks.yfiles.b.c.D();
        edgeLayout.o(graphView.getLayoutOptions());
        setLabelStyles(edgeLayout);
        applyPortStyles(graphView.getDisplayedGraph(), edgeLayout, isAnimated);
        return edgeLayout;
    }


    protected void setLabelStyles(com.yworks.yfiles.b.c.D layout) {
        layout.ac(labelStyles);
    }


    /**
     * Read again on every call, so port models and port styles follow the setting as it is at the
     * time each is computed.
     */
    protected boolean isVerticalLayout() {
        return AppSettings.getInstance().getBoolSetting("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE", true);
    }

    private au createLayout(boolean forAnimation) {
        return createHierarchyLayout(forAnimation);
    }

    /**
     * Orientation comes from isVerticalLayout. af.aTv is set only when forAnimation is true, and
     * animateLayout sets it again on the returned layout.
     */
    protected z createHierarchyLayout(boolean forAnimation) {
        z layout = new z();
        layout.a(isVerticalLayout() ? bx.aBo : bx.aBp);
        layout.g(100000L);
        if (forAnimation) {
            layout.a(af.aTv);
        }
        layout.cb(true);
        layout.aE(true);

        layout.Jk().bU(true);
        layout.bZ(true);
        layout.ca(true);
        layout.bW(false);
        layout.bf(true);

        // A separate aw object with two flags enabled is installed on the layout.
        aw hds = new aw();
        hds.cr(true);
        hds.co(true);
        layout.a(hds);

        return layout;
    }


    /**
     * Gets the object from layout.CN(), casts it to aT and turns off its auto flipping.
     */
    private void disableAutoFlipping(bC layout) {
        aT registry = (aT) (Object) layout.CN();
        registry.setAutoFlippingEnabled(false);
    }


    /**
     * The three branches have identical bodies: for each edge, a source entry and a target entry
     * are built from getPortStyle and the forAnimation flag. A layout of any other type gets no
     * port settings.
     */
    protected void applyPortStyles(dM graph, aX layout, boolean forAnimation) {
        if (layout instanceof com.yworks.yfiles.b.c.D) {
            com.yworks.yfiles.b.c.D hl = (com.yworks.yfiles.b.c.D) layout;
            graph.jC().forEach((edge) -> {
                hl.As().xF().h(edge, ca.a(getPortStyle(edge, true), forAnimation));
                hl.At().xF().h(edge, ca.a(getPortStyle(edge, false), forAnimation));
            });
        } else if ((Object) layout instanceof N) {
            N hl = (N) (Object) layout;
            graph.jC().forEach((edge) -> {
                hl.As().xF().h(edge, ca.a(getPortStyle(edge, true), forAnimation));
                hl.At().xF().h(edge, ca.a(getPortStyle(edge, false), forAnimation));
            });
        } else if (layout instanceof cm) {
            cm hl = (cm) layout;
            graph.jC().forEach((edge) -> {
                hl.As().xF().h(edge, ca.a(getPortStyle(edge, true), forAnimation));
                hl.At().xF().h(edge, ca.a(getPortStyle(edge, false), forAnimation));
            });
        }
    }


    /**
     * For ParameterPort tags, weighted ports swap orientation: a weighted input in the vertical
     * layout gets aEY, the constant an unweighted input gets in the horizontal layout, and the
     * reverse also holds. This matches the side anchoring in getPortModel. Ports without that tag
     * fall back to the source or target default for the current orientation.
     */
    private ci getPortStyle(dF edge, boolean forSource) {
        eb port = forSource ? edge.getSourcePort() : edge.getTargetPort();
        Object tag = port.getTag();
        if (tag instanceof ParameterPort) {
            ParameterPort pp = (ParameterPort)tag;
            if (isVerticalLayout()) {
                return pp.isInput() ? (pp.isWeighted() ? ci.aEY : ci.aEV) : (pp.isWeighted() ? ci.aEX : ci.aEW);
            } else {
                return pp.isInput() ? (pp.isWeighted() ? ci.aEV : ci.aEY) : (pp.isWeighted() ? ci.aEW : ci.aEX);
            }
        }
        if (isVerticalLayout()) {
            return forSource ? ci.aEW : ci.aEV;
        } else {
            return forSource ? ci.aEX : ci.aEY;
        }
    }

    /**
     * This method and those below do nothing, or return false, when graphView is null; otherwise
     * they forward to the view.
     */
    public void expandAll() {
        if (graphView != null) {
            graphView.expandAll();
        }
    }

    public void collapseAll() {
        if (graphView != null) {
            graphView.collapseAll();
        }
    }

    public void updateView() {
        if (graphView != null) {
            graphView.updateView();
        }
    }

    @Override
    public boolean canUndo() {
        return (graphView != null) && graphView.canUndo();
    }

    @Override
    public boolean canRedo() {
        return (graphView != null) && graphView.canRedo();
    }

    @Override
    public boolean canDelete() {
        return (graphView != null) && graphView.canDelete();
    }

    @Override
    public void undo() {
        if (graphView != null) {
            graphView.undo();
        }
    }

    @Override
    public void redo() {
        if (graphView != null) {
            graphView.redo();
        }
    }

    @Override
    public void refreshView() {
        if (graphView != null) {
            graphView.refreshView();
        }
    }

    @Override
    public void clearHistory() {
        if (graphView != null) {
            graphView.clearHistory();
        }
    }

    public boolean isEmptyView() {
        return (graphView != null) && graphView.isEmptyView();
    }

    public void fitContent() {
        if (graphView != null) {
            graphView.fitContent();
        }
    }

    @Override
    public void flushChanges() {
        if (graphView != null) {
            graphView.flushChanges();
        }
    }

    public boolean canExport() {
        return (graphView != null) && graphView.canExport();
    }

    /**
     * Only disposes the view and leaves the graphs and the mapper in place; cleanup is the method
     * that releases those.
     */
    public void disposeGraphView() {
        if (graphView != null) {
            graphView.disposeView();
        }
    }

    /**
     * The mapper's od() result is disposed first, then both graphs are cleared and the view is
     * cleaned up. Because graph is set to null, a later setLayoutData call rebuilds the graph, the
     * mapper and the layout graph from scratch.
     */
    public void cleanup() {
        if (graphMapper != null) {
            graphMapper.od().dispose();
        }
        if (layoutGraph != null) {
            layoutGraph.clear();
        }
        if (graph != null) {
            graph.clear();
        }
        if (graphView != null) {
            graphView.cleanup();
        }
        layoutGraph = null;
        graph = null;
        graphMapper = null;
    }

    /**
     * Logs only in debug and internal environments. The conversion to milliseconds truncates, so
     * 1,999,999 ns is reported as 1 ms.
     */
    private void logTiming(String msg, long startTime) {
        if (AppEnvironment.isDebug() && AppEnvironment.isInternal()) {
            AppEnvironment.out("");
            AppEnvironment.out(msg);
            long timeDiff = System.nanoTime() - startTime;
            AppEnvironment.out("Time: " + TimeUnit.MILLISECONDS.convert(timeDiff, TimeUnit.NANOSECONDS) + " ms");
            if (graph != null) {
                AppEnvironment.out("Nodes = " + graph.jB().size() + " Labels = " + graph.getLabels().size() + " Ports = " + graph.jD().size() + " Edges = " + graph.jC().size());
            }
        }
    }

    /**
     * Supplies node sizes computed from labels, plus an infinite maximum and an empty rectangle
     * for the other two queries.
     */
    private static class LabelSizeProvider implements dd {
        /**
         * Only labels placed with InteriorLabelModel are counted, and SwingUtils.scale(30f) is
         * added for each one. The height is the largest label height. A node without such labels
         * returns the size built from the starting -1, -1 values.
         */
        public final SizeD as(INode node) {
            r size = new r(-1.0, -1.0);
            for (Iterator iterator = node.getLabels().iterator(); iterator.hasNext();) {
                dP label = (dP) iterator.next();
                Object model = label.getLayoutParameter().getModel();
                InteriorLabelModel labelModel = (model instanceof InteriorLabelModel) ?
                        (InteriorLabelModel) model : null;
                if (labelModel != null) {
                    SizeD labelSize = labelModel.m(label, label.getLayoutParameter());
                    size.I(Math.max(size.cO(), labelSize.width) + SwingUtils.scale(30f));
                    size.setHeight(Math.max(size.getHeight(), labelSize.height));
                }
            }
            return SizeD.c(size);
        }

        public final SizeD at(INode node) {
            return SizeD.INFINITE;
        }

        public final RectD au(INode node) {
            return RectD.EMPTY;
        }
    }
}
