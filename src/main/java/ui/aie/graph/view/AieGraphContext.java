package ui.aie.graph.view;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dY;

import aie.compile.solution.view.CompileSolutionView;
import aie.compile.solution.view.SolutionContext;
import ui.aie.graph.AieStatusFile;
import ui.aie.graph.BufferNode;
import ui.aie.graph.CellItem;
import ui.aie.graph.Channel;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.AieStreamNet;
import ui.aie.graph.SolutionGraph;
import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.ReportView;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.graph.model.ItemTag;
import ui.utils.graph.view.GraphComponent2;
import ui.utils.labeling.DataGraph;
import ui.utils.model.tags.ElementTagWithName;

/**
 * The view of an AIE graph report: the graph of a compiled design (AieSelectionMode) over the
 * report's solution graph, above the design's compile tables (CompileSolutionView: kernels, ports,
 * nets, tiles and, with a runtime status, the Tile and DMA Status tabs). Tool tips add what the runtime status snapshot says about an object
 * (tile stalls, channel requests, lock values) or the description of a kernel node.
 */
@SuppressWarnings("serial")
public class AieGraphContext extends ReportView implements SolutionContext {

    private final SolutionGraph graph;
    private AieSelectionMode view;
    private CompileSolutionView tables;
    private boolean cleaning = false;

    public AieGraphContext(AieGraphReport report, SolutionGraph graph) {
        super(report);
        this.graph = graph;
        view = new AieSelectionMode(this);
        add(view, BorderLayout.CENTER);
        if (graph != null) {
            // the compile tables of the design (with its runtime status tabs) under the graph
            tables = new CompileSolutionView(this);
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, view, tables);
            split.setResizeWeight(0.5);
            add(split, BorderLayout.CENTER);
            view.setGraphs(buildGraph(graph), null);
            // fitted once the canvas has its size
            view.addComponentListener(new java.awt.event.ComponentAdapter() {
                @Override
                public void componentResized(java.awt.event.ComponentEvent e) {
                    e.getComponent().removeComponentListener(this);
                    ((GraphComponent2) e.getComponent()).fitContent();
                }
            });
        }
    }

    /**
     * The graph drawn for a solution: a node per graph node at its tile (column across, row up; the
     * nodes of one tile stacked; PL nodes below their shim column) and an edge per net between its
     * ends' nodes. Nodes and edges are registered for their objects (selection, highlights) and
     * tagged with them (tool tips).
     */
    static DataGraph buildGraph(SolutionGraph graph) {
        DataGraph data = new DataGraph();
        Map<String, Integer> stacked = new HashMap<>();
        for (Channel node : graph.getNodes().values()) {
            boolean placed = node.getPlacedColumn() != null && node.getPlacedColumn() >= 0 && node.getPlacedRow() != null;
            int col = placed ? node.getPlacedColumn() : node.getShimColumn() != null ? node.getShimColumn() : 0;
            int row = placed ? node.getPlacedRow() : -1;
            int index = stacked.merge(col + "_" + row, 1, Integer::sum) - 1;
            INode n = data.createNode(node);
            data.a(n, new RectD(col * 160, -row * 160 + index * 50, 120, 40));
            data.createLabel(n, StringUtils3.hasText(node.getLabel()) ? node.getLabel() : node.getFullName(), false);
            register(data, n, node);
        }
        for (AieStreamNet net : graph.getNets().values()) {
            INode src = net.getSrcEnd() != null ? data.getNodeFor(net.getSrcEnd().getOwner()) : null;
            INode dst = net.getDstEnd() != null ? data.getNodeFor(net.getDstEnd().getOwner()) : null;
            if (src != null && dst != null) {
                dF edge = data.connect(false, data.a(src), dst);
                data.trackEdge(edge);
                register(data, edge, net);
            }
        }
        return data;
    }

    private static void register(DataGraph data, dY item, SelectableObject object) {
        ElementTagWithName tag = new ElementTagWithName(object.getName());
        tag.addDataObject(object);
        tag.setGraphItem(item);
        data.registerItem(tag);
        item.setTag(new ItemTag(Collections.singletonList(object)));
    }

    @Override
    public SolutionGraph getSolutionGraph() {
        return graph;
    }

    /** The tables' texts come from their own resources. */
    @Override
    public HResource getResource() {
        return null;
    }

    /** The graph report: the run whose trace, status and profile the tables show. */
    @Override
    public ReportBase getRuntimeData() {
        return getReport();
    }

    /** The compile tables under the graph, or null without a graph. */
    public CompileSolutionView getTables() {
        return tables;
    }

    /** The graph component (null after cleanup). */
    public GraphComponent2 getView() {
        return view;
    }

    /** The runtime status snapshot attached to the graph, or null when there is none. */
    public AieStatusFile getSelection() {
        return graph != null ? graph.getStatusFile() : null;
    }

    /** What the report knows about an object beyond its name; "" when nothing. */
    public String getTooltip(SelectableObject object) {
        if (graph == null || object == null) {
            return "";
        }
        AieStatusFile status = getSelection();
        String text = null;
        if (status != null) {
            if (object instanceof CellItem) {
                text = status.describeStalls((CellItem) object);
            } else if (object instanceof EdgeItem) {
                text = status.describeReason((EdgeItem) object);
            } else if (object instanceof BufferNode) {
                text = status.describeLockValues((BufferNode) object);
            }
        }
        if ((text == null || text.isEmpty()) && object instanceof Channel) {
            text = graph.describeNode((Channel) object);
        }
        return text == null ? "" : text;
    }

    /** Cleans the graph component and the view once (the component calls back here). */
    @Override
    public void cleanup() {
        if (cleaning) {
            return;
        }
        cleaning = true;
        AieSelectionMode component = view;
        view = null;
        if (component != null) {
            component.cleanup();
        }
        if (tables != null) {
            tables.cleanup();
        }
        super.cleanup();
    }
}
