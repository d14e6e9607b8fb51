package ui.views.systembuilder.layout;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.labelmodels.EdgeSegmentLabelModel;
import com.yworks.yfiles.graph.labelmodels.EdgeSides;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.PanelNodeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.view.P;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.TextAlignment;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import ui.data.model.AddressPath;
import ui.data.model.AssignmentConnection;
import ui.data.model.BlockInstance;
import ui.data.model.Block;
import ui.data.model.Connection;
import ui.data.model.PathConnection;
import ui.data.model.ExternalInterface;
import ui.utils.collections.ListUtils;
import ui.utils.common.tags.DataTag;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.view.DataGraphComponent;
import ui.views.systembuilder.builders.AddressSpaceGroupBuilder;
import ui.views.systembuilder.builders.AddressSpaceLeafBuilder;
import ui.views.systembuilder.builders.DualSubnetNodeBuilder;
import ui.views.systembuilder.builders.GroupNode;
import ui.views.systembuilder.builders.NetworkNodeBuilder;
import ui.views.systembuilder.builders.SubnetGroupBuilder;
import ui.views.systembuilder.elements.ConnectionSpec;
import ui.views.systembuilder.styles.RectangleNodeStyle;
import ui.views.systembuilder.styles.TextLabelStyle;
import ui.views.systembuilder.styles.TriangleNodeStyle;

/**
 * Lays out one address path as a horizontal row. Builder items are nested into groups by
 * connection and centered on one line, then neighbouring triangle and rectangle nodes are joined
 * by edges. Each instance owns one DataGraph, which is installed on the component at construction.
 */
public class SystemBuilderLayout {

    private final DataGraphComponent graphComponent;
    private DataGraph graph;
    private DataGraph secondaryGraph;
    /**
     * Set once any edge runs from a higher-order owner to a lower-order block. Nothing in this
     * class clears it again.
     */
    private boolean reordered;

    /**
     * Instantiates a new system builder layout and stores the given graph component.
     * @param graphComponent the associated graph component
     */
    public SystemBuilderLayout(DataGraphComponent graphComponent) {
        this.graphComponent = graphComponent;
        // The graph is installed and its defaults are set before buildLayout adds anything, so
        // every node, group and edge it creates takes these styles.
        graph = new DataGraph();
        this.graphComponent.setGraph(graph);
        configureGroupDefaults(graph);
        configureEdgeDefaults(graph);
        configureNodeDefaults(graph);
    }

    /**
     * Configures group defaults for the given graph object.
     * @param graph the graph whose group defaults are to be configured
     */
    private void configureGroupDefaults(dM graph) {
        PanelNodeStyle groupStyle = new PanelNodeStyle();
        groupStyle.setColor(P.czY);
        // Zero insets leave no padding between a group's border and its children.
        groupStyle.setInsets(new InsetsD(0, 0, 0, 0));
        graph.getGroupNodeDefaults().setStyle(groupStyle);
        DefaultLabelStyle groupLabelStyle = new DefaultLabelStyle();
        groupLabelStyle.setTextAlignment(TextAlignment.RIGHT);
        graph.getGroupNodeDefaults().getLabelDefaults().setStyle(groupLabelStyle);
        // Group labels sit outside the group, below it, right-aligned.
        graph.getGroupNodeDefaults().getLabelDefaults()
                .setLayoutParameter(ExteriorLabelModel.SOUTH);
    }

    private void configureEdgeDefaults(dM graph) {

        // configure edge defaults
        PolylineEdgeStyle polyStyle = new PolylineEdgeStyle();
        polyStyle.setTargetArrow(new Arrow(ArrowType.TRIANGLE, AddressColors.edgeColor));
        polyStyle.setPen(new Pen(AddressColors.edgeColor));
        graph.getEdgeDefaults().setStyle(polyStyle);

        // configure edge label defaults for left labels
        EdgeSegmentLabelModel leftSegmentLabel = new EdgeSegmentLabelModel();
        // Edge labels are placed on the left side of the edge, 2 units away from it.
        leftSegmentLabel.setDistance(2);
        n leftModelParam = leftSegmentLabel.a(0, 0.3, EdgeSides
                        .LEFT_OF_EDGE);
        graph.getEdgeDefaults().getLabelDefaults().setLayoutParameter(leftModelParam);
        DefaultLabelStyle leftLabelStyle = new DefaultLabelStyle();
        leftLabelStyle.setFont(new java.awt.Font(Font.MONOSPACED, Font.PLAIN, 10));
        leftLabelStyle.setTextPaint(P.cxx);
        graph.getEdgeDefaults().getLabelDefaults().setStyle(leftLabelStyle);

    }

    private void configureNodeDefaults(dM graph){

        // configure node defaults
        TextLabelStyle nodeLabelStyle = new TextLabelStyle();
        graph.getNodeDefaults().getLabelDefaults().setStyle(nodeLabelStyle);
        // Node labels also sit below their node, matching the group labels.
        graph.getNodeDefaults().getLabelDefaults().setLayoutParameter(
                ExteriorLabelModel.SOUTH);
    }

    /**
     * Builds the graph nodes corresponding to the specified address path into the
     * previously given graph component, and then connects adjacent nodes.
     * @param path the Address path for which we build the graph nodes
     */
    public void buildLayout(AddressPath path) {
        // A null path adds nothing, but the centering and edge steps still run on whatever nodes
        // the graph already holds.
        List<ElementTagWithId> items = null;
        // if the address path is non null, then, collect the nodes we add to the
        // graph, and write the nodes into the graph
        if (path != null) {
            items = collectItems(path);
        }
        addNodesToGraph(items);
        // Edges come last because connectAdjacentNodes pairs nodes by x position, which must be
        // settled first.
        arrangeNodesVertically();  // move nodes to the center

        connectAdjacentNodes(); // now we can finally link the nodes
    }

    /**
     * Collects the items for the given address path in a list using the stack.
     * @param addressPath the address path for which we collect the items
     * @return the list of items as a collection for the given address path
     */
    private List<ElementTagWithId> collectItems(AddressPath addressPath) {
        // The stack holds builder items, group nodes and open Connection markers. A connection
        // that is not target-side opens a group, and a target-side one closes it. Everything
        // pushed since the nearest open marker becomes that group's children. Example: stack R,
        // C1, X followed by a target-side C2 leaves R, G, where G wraps X together with C1 and C2.
        Stack<Object> nodesToAdd = new Stack<>();
        pushRootItem(nodesToAdd, addressPath);

        // first loop through all connections.
        // for each connection found, push an item on the stack
        // two types of connections are handled (Connection and AssignmentConnection)
        for (PathConnection connection : addressPath.getConnections()) {
            if (connection instanceof AssignmentConnection) {
                // Assignment connections never open or close a group. They add a single
                // dual-subnet entry at the current nesting level.
                AssignmentConnection assConnection = (AssignmentConnection) connection;
                // build the dual-subnet item node and push it on the stack
                DualSubnetNodeBuilder dualSubnetNodeBuilder = new DualSubnetNodeBuilder(
                        connection.getOwner(),
                        connection.getTargetBlock(),
                        connection.getSourceBlock(),
                        assConnection.getAssignment(),
                        addressPath);
                nodesToAdd.push(dualSubnetNodeBuilder);
            } else if (connection instanceof Connection) {
                Connection dynConnection = (Connection) connection;

                if (((Connection) connection).isTargetSide()) {
                    List<ElementTagWithId> subNodes = new LinkedList<>();

                    // clear stack until we find the previous connection
                    while (!nodesToAdd.isEmpty() && !(nodesToAdd.peek() instanceof Connection)
                            && !dynConnection.isSourceSide()) {
                        Object obj = nodesToAdd.pop();
                        if (obj instanceof ElementTagWithId) {
                            // Inserting at the front restores the order in which entries were
                            // pushed, i.e. path order.
                            subNodes.add(0, (ElementTagWithId) obj);
                        }
                    }

                    if (!nodesToAdd.isEmpty() && nodesToAdd.peek() instanceof Connection) {
                        // Unless the closing connection is also source-side, the loop stopped at a
                        // Connection, and that is this group's opening connection.
                        Connection laterConnection = (Connection) nodesToAdd.pop();
                        GroupNode groupNode = createGroupItem(
                                laterConnection, dynConnection, subNodes, addressPath);
                        if (groupNode != null) {
                            nodesToAdd.push(groupNode);
                        }
                    } else {
                        // No open marker is on top, so the group is built from the closing
                        // connection alone.
                        GroupNode laterItem = createGroupItem(null, dynConnection,
                                subNodes, addressPath);
                        if (laterItem != null) {
                            nodesToAdd.push(laterItem);
                        }
                    }
                } else {
                    // Pushed as a marker; the next target-side connection closes the group it
                    // opens.
                    nodesToAdd.push(dynConnection);
                }
            }
        }

        // push an extra tail item on the stack
        pushTailItem(nodesToAdd, addressPath);

        // now pop items from the stack and build dynamic node groups
        List<ElementTagWithId> nodeList = null;
        LinkedList<ElementTagWithId> subNodes;
        // Connections still open after the tail are closed from the innermost outward. Each group
        // is pushed back so it becomes a child of the next outer group. The pass that finds no
        // Connection empties the stack, and its list is the result.
        while (!nodesToAdd.isEmpty()) {

            subNodes = new LinkedList<>();
            while (!nodesToAdd.isEmpty() && !(nodesToAdd.peek() instanceof Connection)) {
                Object obj = nodesToAdd.pop();
                if (obj instanceof ElementTagWithId) {
                    subNodes.add(0, (ElementTagWithId) obj);
                }
            }

            if (!nodesToAdd.isEmpty()) {
                Connection laterConnection = (Connection) nodesToAdd.pop();

                GroupNode laterItem = createGroupItem(laterConnection, null,
                        subNodes, addressPath);
                if (laterItem != null) {
                    nodesToAdd.push(laterItem);
                }
            }
            nodeList = subNodes;
        }
        // Null only when nothing was pushed: no root, no connection entry and no tail.
        return nodeList;
    }

    private void pushRootItem(Stack<Object> nodeAdds, AddressPath addressPath) {
        // A source that is neither a Block nor an ExternalInterface adds no root entry.
        if (addressPath != null) {
            BlockInstance source = addressPath.getSource();
            if (source instanceof Block) {
                Block sourceSub = (Block) source;
                SubnetGroupBuilder rootNodeBuilder = new SubnetGroupBuilder(
                        sourceSub.getOwner(),
                        sourceSub,
                        addressPath);
                nodeAdds.push(rootNodeBuilder);
            } else if (source instanceof ExternalInterface) {
                ExternalInterface eiface = (ExternalInterface) source;
                AddressSpaceGroupBuilder itemBuilder = new AddressSpaceGroupBuilder(
                        eiface,
                        addressPath);
                nodeAdds.push(itemBuilder);
            }
        }
    }

    private void pushTailItem(Stack<Object> nodeAdds, AddressPath addressPath) {
        // addressPath must be non-null here; collectItems is only reached with a non-null path.
        BlockInstance sink = addressPath.getSink();
        if (sink instanceof Block) {
            Block sinkSub = (Block) sink;
            NetworkNodeBuilder tailNodeBuilder = new NetworkNodeBuilder(
                    sinkSub.getOwner(),
                    sinkSub,
                    addressPath);
            // Stack.add appends at the end, which is the top, the same as push.
            nodeAdds.add(tailNodeBuilder);
        } else if (sink instanceof ExternalInterface) {
            ExternalInterface sinkEIface = (ExternalInterface) sink;
            AddressSpaceLeafBuilder itemBuilder = new AddressSpaceLeafBuilder(
                    sinkEIface,
                    addressPath);
            nodeAdds.add(itemBuilder);
        }
    }

    /**
     * Returns the group item of the database graph which contains a list of items,
     * each corresponding to the connection specifications of the given connections
     * @param conn1 the first connection
     * @param conn2 the second connection
     * @param subNodes the sub nodes collected
     * @param addressPath the address path from which to extract the features
     * @return the group item for the given connections, or null if the sub nodes are empty
     */
    private GroupNode createGroupItem(
            Connection conn1,
            Connection conn2,
            List<ElementTagWithId> subNodes,
            AddressPath addressPath) {
        // An empty child list yields no group, so the caller drops this connection pair. A null
        // list is passed on to GroupNode.
        if (subNodes != null && subNodes.size() == 0) {
            return null;
        }

        List<ConnectionSpec> connSpecs = new ArrayList<>();
        if (conn1 != null) {
            // The opening connection is flagged source-side and the closing one target-side. Arrow
            // flags are taken from the connection itself.
            ConnectionSpec spec = new ConnectionSpec(conn1.getSourceBlock(), conn1.getTargetBlock(),
                    true, false,
                    conn1.isSourceArrow(), conn1.isTargetArrow());
            connSpecs.add(spec);
        }
        if (conn2 != null) {
            ConnectionSpec spec = new ConnectionSpec(conn2.getSourceBlock(), conn2.getTargetBlock(),
                    false, true,
                    conn2.isSourceArrow(), conn2.isTargetArrow());
            connSpecs.add(spec);
        }

        String text = null;
        // The label prefers the opening connection's owner. It stays null when neither connection
        // has an owner.
        if (conn1 != null && conn1.getOwner() != null) {
            text = conn1.getOwner().getName();
        } else if (conn2 != null && conn2.getOwner() != null) {
            text = conn2.getOwner().getName();
        }

        GroupNode groupNode = new GroupNode(subNodes, text, connSpecs, addressPath);
        return groupNode;
    }

    /**
     * Writes the given list of items into the graph.
     * @param items the list of items to be transferred into the graph
     */
    private void addNodesToGraph(List<ElementTagWithId> items) {
        // Null or empty lists add nothing; null entries are skipped.
        if (!ListUtils.isNotEmpty(items)) {
            return;
        }
        // finally we build the graph out of the collected items, by adding all
        // added item nodes into the graph
        for (int i = 0 ; i < items.size() ; i++) {
            if (items.get(i) != null) {
                graph.addNodeItem(items.get(i));
            }
        }
    }

    /**
     * Connects directly adjacent nodes for the given DataGraph.
     */
    private void connectAdjacentNodes() {
        // Sorting happens in a separate list, so the graph's own node collection keeps its order.
        List<INode> nodeList = graph.jB().dG();
        List<INode> srcNodes = new ArrayList<>();
        for (INode oNode : nodeList) {
            INode node = oNode;
            srcNodes.add(node);
        }
        // first sort the list by x
        Collections.sort(srcNodes, new Comparator() {
            public int compareByX(INode nodea, INode nodeb) {
                if (nodea.getLayout().getX() > nodeb.getLayout().getX()) {
                    return 1;
                } else if (nodea.getLayout().getX() < nodeb.getLayout().getX()) {
                    return -1;
                } else {
                    return 0;
                }
            }

            @Override
            public int compare(Object ca, Object cb) {
                return compareByX((INode) ca, (INode) cb);
            }
        });

        // build edges between directly adjacent nodes
        for (int nindex = 0; nindex < srcNodes.size() - 1; nindex++) {
            INode tNode = srcNodes.get(nindex);
            if (tNode != null && tNode.getStyle() != null
                    && tNode.getStyle() instanceof TriangleNodeStyle) {
                INode pNode = null;
                for (nindex += 1; nindex < srcNodes.size(); nindex++) {
                    INode tNodeTemp = srcNodes.get(nindex);
                    if (tNodeTemp != null && tNodeTemp.getStyle() instanceof RectangleNodeStyle) {
                        pNode = tNodeTemp; break;
                    }
                }

                if (pNode != null) {
                    dF edge = graph.r(tNode, pNode);
                    // adjust the edge when the nodes' order is reversed
                    if (tNode.getTag() != null && tNode.getTag() instanceof DataTag
                            && pNode.getTag() != null && pNode.getTag() instanceof DataTag) {
                        Object ownerObj = ((DataTag) tNode.getTag()).getData();
                        Object blockItemObj = ((DataTag) pNode.getTag()).getData();

                        if (ownerObj instanceof BlockInstance && blockItemObj instanceof BlockInstance) {
                            BlockInstance ownerSub = (BlockInstance) ownerObj;
                            BlockInstance blockItem = (BlockInstance) blockItemObj;
                            // An owner ordered after its block means the edge runs backwards. The
                            // layout is then marked reordered and the edge is handed to
                            // AddressGraphUtils.addAliasEdgeBends.
                            if (ownerSub.getOrder() > blockItem.getOrder()) {
                                reordered = true;
                                AddressGraphUtils.addAliasEdgeBends(
                                        tNode, pNode, graph, edge);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Arranges the nodes vertically so that they're on the same line within the layout
     */
    private void arrangeNodesVertically() {
        List<INode> nodeList = graph.jB().dG();

        // These starting extremes ensure the first node sets both minY and maxY.
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;

        for (INode node : nodeList) {
            minY = Math.min(minY, node.getLayout().getTopLeft().getY());
            maxY = Math.max(maxY, node.getLayout().getBottomLeft().getY());
        }
        // Every node is centered on the middle of the combined vertical extent. Example: nodes
        // spanning y 0..40 and 10..30 give midY 20, so a 20-high node gets top 10.
        double midY = minY + (maxY - minY) * 0.5;

        for (INode node : nodeList) {
            // x is unchanged apart from truncation. All four values are cast to int, e.g. 12.7
            // becomes 12.
            graph.setNodeSetting(node,
                    new RectD(
                            (int) node.getLayout().getX(),
                            (int) (midY - node.getLayout().getHeight() * 0.5),
                            (int) node.getLayout().cO(),
                            (int) node.getLayout().getHeight())
            );
        }

    }

    /**
     * Flag used to indicate whether we reordered anything
     * @return whether we reordered anything
     */
    public boolean isReordered() {
        return reordered;
    }
}
