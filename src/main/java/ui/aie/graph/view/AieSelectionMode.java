/*
 * Graph component for the AIE graph that adds context-menu entries, HTML tooltips and highlighting
 * driven by the AieStatusFile selection held by the context. getGraphItems is overridden so that
 * EdgeItem and CounterEvent selections resolve to stream-net or group elements, and
 * refreshSelection runs highlightSelection before the base refresh. Helper methods map domain
 * objects to graph items through super.getGraphItems. A BufferNode without items, or any Location,
 * falls back to a cell or interface tile built from its column and row, and collectEdgesBetween
 * finds the edges between a connection entry and buffer nodes. The context is shared by all of
 * these and dropped by cleanup().
 */
package ui.aie.graph.view;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.eb;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.view.input.fs;
import com.yworks.yfiles.view.input.hB;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.PlanAhead;
import ui.aie.graph.AieStatusFile;
import ui.aie.graph.AieStreamNet;
import ui.aie.graph.BdPosition;
import ui.aie.graph.BufferNode;
import ui.aie.graph.CellItem;
import ui.aie.graph.CounterEvent;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.ConnectionEntry;
import ui.aie.graph.ElementWithCounterpart;
import ui.aie.graph.InterfaceTile;
import ui.aie.graph.Location;
import ui.aie.graph.SelectionKey;
import ui.aie.graph.SolutionGraph;
import ui.core.report.aie.graph.color.ColorProvider;
import aie.compile.solution.view.AieContextMenu;
import ui.data.ObjectFilter;
import ui.data.SelectableObject;
import ui.frmwork.AppSettings;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.graph.model.ItemTag;
import ui.utils.graph.style.Manager;
import ui.utils.graph.view.GraphComponent2;
import ui.utils.html.HtmlUtils;

class AieSelectionMode extends GraphComponent2{

    /**
     * Source of the solution graph, tooltips, view and status selection; it is null after
     * cleanup(), so getStatusSelection, highlightSelection and the menu and tooltip handlers must
     * run before that.
     */
    private AieGraphContext m_context;

    AieSelectionMode(AieGraphContext context) {
        super(PlanAhead.getInstance().getMainFrame());
        m_context = context;
    }

    @Override
    public void cleanup() {
        // The context is cleaned up and then released before the base cleanup runs.
        if (m_context != null) {
            m_context.cleanup();
        }
        m_context = null;
        super.cleanup();
    }

    @Override
    public void populateContextMenu(fs eventArgs) {
        super.populateContextMenu(eventArgs);
        // Nothing is added when eventArgs.xp() is true after the base handling.
        if (eventArgs.xp()) {
            return;
        }
        Object popup = eventArgs.asK();
        if (popup instanceof JPopupMenu) {
            // Entries go in a fixed order: selection, navigation, view and context items, then a
            // separator and the default item.
            AieContextMenu contextMenu = new AieContextMenu(m_context.getSolutionGraph());
            contextMenu.addSelectionItems((JPopupMenu)popup);
            contextMenu.addNavigationItems((JPopupMenu)popup);
            contextMenu.addViewItems((JPopupMenu)popup);
            contextMenu.addContextItems(m_context, (JPopupMenu)popup);
            ((JPopupMenu)popup).addSeparator();
            ((JPopupMenu)popup).add(createDefaultMenuItem());
        }
        eventArgs.af(true);
    }

    @Override
    public void queryToolTip(hB queryItemToolTipEventArgs) {
        super.queryToolTip(queryItemToolTipEventArgs);
        if (queryItemToolTipEventArgs.xp()) {
            return;
        }
        // getItemsAt can yield a list of graph items or an HtmlLabelStyle.a; each gets its own
        // tooltip, and other results get none.
        Object item = getItemsAt(queryItemToolTipEventArgs.aAV());
        if (item instanceof ArrayList) {
            if (((ArrayList) item).size() > 0) {
                // Only the tag of the first item at the location is used.
                Object tag = ((dY)((ArrayList) item).get(0)).getTag();
                if (tag instanceof ItemTag) {
                    ArrayList<SelectableObject> objects = ((ItemTag)tag).getObjects();
                    if (objects.size() > 0) {
                        String tooltip = "";
                        // Each object with non-empty info adds its bold info plus any report
                        // tooltip, separated by blank lines; objects without info are skipped even
                        // if they have a report tooltip. For example, "Tile" with report text "x"
                        // followed by "Buf" with none gives "<b>Tile</b>x<br><br><b>Buf</b>".
                        for (SelectableObject obj : objects) {
                            String info = obj.getInfo(false);
                            if (StringUtils3.hasText(info)) {
                                String reportTooltip = m_context.getTooltip(obj);
                                String objectTooltip = "<b>" + info + "</b>";
                                if (StringUtils3.hasText(reportTooltip)) {
                                    objectTooltip += reportTooltip;
                                }
                                if (StringUtils3.hasText(tooltip)) {
                                    tooltip += "<br><br>";
                                }
                                tooltip += objectTooltip;
                            }
                        }
                        // The tooltip is set only when at least one object contributed, after
                        // HtmlUtils.toHtml conversion.
                        if (StringUtils3.hasText(tooltip)) {
                            queryItemToolTipEventArgs
                                    .dW(HtmlUtils.toHtml(tooltip, false));
                        }
                    }
                }
            }
        } else if (item instanceof HtmlLabelStyle.a) {
            queryItemToolTipEventArgs.dW("Open " + ((HtmlLabelStyle.a)item).getDescription());
        }
        queryItemToolTipEventArgs.af(true);
    }

    @Override
    protected void openLink(String dock) {
        if (m_context != null && m_context.getSolutionGraph() != null) {
            // Links open only while both the context and its solution graph exist.
            AieContextMenu.openLink(m_context.getSolutionGraph(), dock, m_context);
        }
    }

    @Override
    protected void fitToSelection() {
        // Fitting is skipped while the view reports it is updating.
        if (m_context != null && m_context.getView() != null && m_context.getView().isUpdating()) {
            return;
        }
        super.fitToSelection();
    }

    @Override
    protected boolean isAutoFitSelection() {
        // Auto-fit is off unless the user setting enables it.
        return AppSettings.getInstance().getBoolean("AUTO_FIT_SELECTION_AIE_GRAPH_VIEW", false);
    }

    @Override
    protected ArrayList<dY> getGraphItems(SelectableObject parent) {
        // Edge items resolve through the stream net, and counter events resolve through their
        // group; all other objects use the base lookup.
        if (parent instanceof EdgeItem) {
            return getConnectedElements((EdgeItem) parent);
        } else if (parent instanceof CounterEvent) {
            return getElementsForGroup((CounterEvent) parent);
        }
        return super.getGraphItems(parent);
    }

    public AieStatusFile getStatusSelection() {
        return m_context.getSelection();
    }

    public void highlightSelection() {
        // Highlighting makes three passes over the status: lock pairs, targets, then stall
        // requests.
        AieStatusFile status = getStatusSelection();
        if (status == null) {
            return;
        }

        Color selectionColor = Manager.getSelectionColor();
        Color max = AppSettings.getInstance().getColor(AppSettings.ColorKey.AIE_ARRAY_STALLED_LOCK_REQUEST);

        // Locks
        for (Pair2<ConnectionEntry, BufferNode> lockPair : status.getLockPairs()) {
            ArrayList<BufferNode> entryList = lockPair.getFirst().getBufferNodes();

            // These are the edges between the connection entry and every buffer node it lists, not
            // only the paired node.
            ArrayList<dY> edges = collectEdgesBetween(lockPair.getFirst(), entryList);

            // A lock whose entry and node pair is in the object filter is drawn in the selection
            // colour; the others get the stalled-lock colour.
            boolean isImportedEntry = getObjectFilter()
                    .contains(new SelectionKey(lockPair.getFirst(),
                            Collections.singletonList(lockPair.getSecond())));

            // The raw List cast matches toGraphElements, which takes an untyped list.
            for (dY lockItem : toGraphElements(
                    (List) Collections.singletonList(lockPair.getSecond().getOwner()))) {
                // Of the owner's graph items, only those that are among the collected edges are
                // selected and highlighted.
                if (edges.contains(lockItem)) {
                    // Add Element To Graph Selection
                    selectionHelper.select(lockItem, true, getInputModeContext());
                    // Add Element To Highlight
                    getHighlighter()
                            .highlight(lockItem,
                                    isImportedEntry ? selectionColor : max);
                }
            }
        }

        for (SelectableObject tile : status.getAllTargets()) {
            // Targets already in the object filter are left as they are.
            if (getObjectFilter().contains(tile)) {
                continue;
            }
            // Each target is selected and then highlighted in the colour ColorProvider gives for
            // it.
            Color tileColor = ColorProvider.getColor(tile);
            selectObject(tile);
            for (dY element : toGraphElements((List) Collections
                    .singletonList(tile))) {
                getHighlighter().highlight(element, tileColor);
            }
        }

        ObjectFilter filter = getObjectFilter();
        // Stall requests not in the filter have their connected elements selected and highlighted
        // in the stalled-lock colour.
        for (EdgeItem fire : status.getStallRequests()) {
            if (filter.contains(fire)) {
                continue;
            }
            for (dY element : getConnectedElements(fire)) {
                selectionHelper.select(element, true, getInputModeContext());
                getHighlighter().highlight(element, max);
            }
        }
    }

    @Override
    public void refreshSelection(boolean updateDetailView) {
        // Selection highlights are applied before the base refresh runs.
        highlightSelection();
        super.refreshSelection(updateDetailView);
    }

    /**
     * The result is empty unless a status selection exists, one end of the edge is a BdPosition,
     * and the graph has a stream net for it.
     */
    private ArrayList<dY> getConnectedElements(EdgeItem fire) {

        ArrayList<dY> ret = new ArrayList<>();

        SolutionGraph graph = m_context.getSolutionGraph();

        // When both ends are BdPosition, the source end decides everything below.
        boolean isFrom = fire.getSource() instanceof BdPosition;

        if (getStatusSelection() != null
                && (fire.getSource() instanceof BdPosition || fire
                        .getTarget() instanceof BdPosition)) {
            AieStreamNet net = graph.getStreamNet(fire);
            if (net != null) {
                boolean isPushEvnet;
                if (isFrom) {
                    // The pending state is read from the BdPosition end: the source if isFrom,
                    // otherwise the target.
                    isPushEvnet = fire.getSource().isPending();
                } else {
                    isPushEvnet = fire.getTarget().isPending();
                }

                if (isPushEvnet) {
                    // A pending end yields the items of the opposite end of the net: the
                    // destination end when the source is the BdPosition.
                    Collection<? extends SelectableObject> bufferEntries = isFrom ? net
                            .getDstEnd().getItems() : net.getSrcEnd().getItems();
                    // A null item collection falls through and returns the empty list.
                    if (bufferEntries != null) {
                        return toGraphElements(new ArrayList<>(bufferEntries));
                    }
                } else {
                    // A non-pending end yields the edges between the same-side net end and the
                    // edge's buffer nodes.
                    ConnectionEntry connectionEntry = isFrom ? net.getSrcEnd()
                            : net.getDstEnd();
                    if (connectionEntry != null) {
                        ret = collectEdgesBetween(connectionEntry,
                                graph.getBufferNodes(fire));
                    }
                }
            }
        }
        return ret;
    }

    private ArrayList<dY> getElementsForGroup(CounterEvent selection) {
        ArrayList<dY> ret = new ArrayList<>();
        // The list starts with whatever is already highlighted, so it is never empty when earlier
        // highlights exist.
        ret.addAll(getHighlighter().getHighlightedItems());

        // If the event is not in the current graph, no new highlighting is done.
        if (m_context == null || m_context.getSolutionGraph() == null
                || !m_context.getSolutionGraph().contains(selection)) {
            return ret;
        }

        SolutionGraph graph = m_context.getSolutionGraph();
        Color selectionColor = Manager.getSelectionColor();

        // highlight group elements
        ArrayList<SelectableObject> groupElement = selection.getGroupElements(graph);
        if (groupElement.size() > 0) {
            getHighlighter().highlightAll(toGraphElements(groupElement),
                    selectionColor);
        }

        // highlight connected elements by type
        for (SelectableObject object : selection.getConnectedElements(graph)) {
            // Each connected element gets the colour ColorProvider assigns to its type.
            Color objectColor = ColorProvider.getColor(object);
            for (dY element : toGraphElements(Collections.singletonList(object))) {
                getHighlighter().highlight(element, objectColor);
            }
        }

        // Edges between the source entry and the pending buffer node
        if (selection instanceof ElementWithCounterpart) {
            // Only events with a counterpart get their source-entry-to-pending-buffer edges drawn
            // in the stalled-lock colour; a null entry skips this.
            ConnectionEntry srcNode = ((ElementWithCounterpart) selection).getSourceEntry(
                    graph);
            if (srcNode != null) {
                Color max = AppSettings.getInstance().getColor(
                        AppSettings.ColorKey.AIE_ARRAY_STALLED_LOCK_REQUEST);
                for (dY pendingEdge : collectEdgesBetween(srcNode, Collections
                        .singletonList(((ElementWithCounterpart) selection)
                                .getPendingBuffer()))) {
                    getHighlighter().highlight(pendingEdge, max);
                }
            }
        }

        // The items highlighted by the steps above are appended to the starting list.
        ret.addAll(getHighlighter().getHighlightedItems());
        return ret;
    }

    /**
     * For each node-type graph item of each buffer node, every value from jD() is paired with
     * every eb-type item of the entry. getGraph().d is tried with the arguments in one order, then
     * swapped, and any non-null result is added without de-duplication.
     */
    private ArrayList<dY> collectEdgesBetween(ConnectionEntry entry,
            List<BufferNode> nodes) {
        ArrayList<dY> edges = new ArrayList<>();

        // Entry
        ArrayList<dY> entryNodes = super.getGraphItems(entry);

        // BufferNodes
        for (BufferNode node : nodes) {
            for (dY bufferNode : super.getGraphItems(node)) {
                if (bufferNode instanceof INode) {
                    for (eb incomingPort : ((INode) bufferNode)
                            .jD()) {
                        for (dY entryNode : entryNodes) {
                            if (entryNode instanceof eb) {
                                // Connection
                                dF edge = getGraph().d(
                                        incomingPort,
                                        (eb) entryNode);
                                if (edge == null) {
                                    // Check reverse direction
                                    edge = getGraph().d(
                                            (eb) entryNode, incomingPort);
                                }

                                if (edge != null) {
                                    edges.add(edge);
                                }
                            }
                        }
                    }
                }
            }
        }
        return edges;
    }

    /**
     * Every element must be a SelectableObject, because the loop casts each element to that type.
     */
    private ArrayList<dY> toGraphElements(List objects) {
        ArrayList<dY> ret = new ArrayList<>();
        for (SelectableObject object : (List<SelectableObject>) objects) {
            ArrayList<dY> graphElements = super.getGraphItems(object);
            // if no match and its a buffer node create empty location object
            if (object instanceof BufferNode && graphElements.isEmpty()) {
                SelectableObject mem = createItem(
                        ((BufferNode) object).getTileColumn(),
                        ((BufferNode) object).getTileRow());
                if (mem != null) {
                    ret.addAll(super.getGraphItems(mem));
                }
            } else if (object instanceof Location) {
                SelectableObject mem = createItem(
                        ((Location) object).getColumn(),
                        ((Location) object).getRow());
                if (mem != null) {
                    ret.addAll(super.getGraphItems(mem));
                }
            } else {
                ret.addAll(graphElements);
            }
        }
        return ret;
    }

    // A cell for a valid column and row, an interface tile when only the row is -1
    private SelectableObject createItem(Integer mTile, Integer mRow) {
        SelectableObject result = null;
        if (mRow == null || mTile == null || mTile.intValue() == -1
                || mRow.intValue() == -1) {
            if (mRow != null && mTile != null && mTile.intValue() != -1
                    && mRow.intValue() == -1) {
                result = new InterfaceTile(mTile);
            }
        } else {
            result = new CellItem(mTile, mRow);
        }
        return result;
    }

}
