package ui.utils.graph.view;

import ui.data.ObjectFilter;
import ui.data.SelectionManager;
import ui.frmwork.AppContext;
import ui.views.ViewContext;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.view.CanvasContext;
import com.yworks.yfiles.view.input.GraphViewerInputMode;
import com.yworks.yfiles.view.input.NavigationMode;
import com.yworks.yfiles.view.input.fs;
import com.yworks.yfiles.view.input.hB;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;

import javax.swing.JMenuItem;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.data.SelectableObject;
import ui.utils.graph.coloring.NodeColorProvider;
import ui.utils.graph.labels.LabelStyles;
import ui.utils.labeling.DataGraph;
import ui.utils.model.tags.ElementTagWithName;

/**
 * The graph view of the dataflow and address graphs: it shows the displayed graph (a folding view
 * of a master data graph), wires context menus and tooltips to overridable hooks, expands and
 * collapses groups, keeps an undo history of node positions, colours highlighted ports and shows a
 * message while there is nothing to show.
 */
public class GraphComponent2 extends DataGraphComponent {

    private final Window owner;
    private NavigationMode navigationMode;
    private dM displayedGraph;
    private boolean layoutReady;
    private String message;
    private final Map<String, Object> layoutOptions = new HashMap<>();
    private final Map<dY, Color> highlightColors = new IdentityHashMap<>();
    private final Deque<Map<INode, RectD>> undoStack = new ArrayDeque<>();
    private final Deque<Map<INode, RectD>> redoStack = new ArrayDeque<>();
    private Map<INode, RectD> lastState;
    private Runnable viewOptionsAction;

    public GraphComponent2(Window owner) {
        this.owner = owner;
        layoutOptions.put("orthogonal", Boolean.TRUE);
        configureInputModes();
        // A click on a link of a label opens it (openLink).
        getSurface().addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (e.getClickCount() == 1 && javax.swing.SwingUtilities.isLeftMouseButton(e)) {
                    HtmlLabelStyle.a link = getLinkAt(toWorldCoordinates(e.getPoint()));
                    if (link != null) {
                        openLink(link.getDescription());
                    }
                }
            }
        });
    }

    /** An HTML label style with the default font (see LabelStyles). */
    public static HtmlLabelStyle createHtmlLabelStyle() {
        return LabelStyles.createHtmlLabelStyle();
    }

    public Window getOwnerWindow() {
        return owner;
    }

    // ------------------------------------------------------------------ input

    /**
     * Installs a viewer input mode whose context menu and tooltip queries go to
     * onPopulateContextMenu and onQueryToolTip. Called from the constructor.
     */
    protected void configureInputModes() {
        GraphViewerInputMode mode = new GraphViewerInputMode();
        mode.addPopulateItemContextMenuListener((s, args) -> {
            if (args instanceof fs) {
                onPopulateContextMenu((fs) args);
            }
        });
        mode.addQueryItemToolTipListener((s, args) -> {
            if (args instanceof hB) {
                onQueryToolTip((hB) args);
            }
        });
        // A click selects in the view (the mode); the selection the report views follow gets the
        // selected items' objects (a graph report's Properties show them).
        mode.addItemClickedListener((s, args) -> selectClickedObjects());
        mode.addCanvasClickedListener((s, args) -> selectClickedObjects());
        setInputMode(mode);
        setNavigationInputMode(mode.getNavigationInputMode());
    }

    private void selectClickedObjects() {
        List<SelectableObject> objects = new ArrayList<>();
        for (dY item : getSelection().getSelectedItems()) {
            if (item.getTag() instanceof ElementTagWithName) {
                objects.addAll(((ElementTagWithName) item.getTag()).getDataObjects());
            }
        }
        AppContext.getObjectManager().getSelectionManager().setSelection(objects.iterator(), this);
    }

    public NavigationMode getNavigationInputMode() {
        return navigationMode;
    }

    public void setNavigationInputMode(NavigationMode mode) {
        this.navigationMode = mode;
        if (mode != null) {
            mode.install(this);
        }
    }

    /** Whether the user can collapse and expand groups (through the navigation mode). */
    public void setFoldingEnabled(boolean enabled) {
        if (navigationMode != null) {
            navigationMode.setEnabled(enabled);
        }
    }

    public boolean isFoldingEnabled() {
        return navigationMode != null && navigationMode.isEnabled();
    }

    private boolean nodeGroupingEnabled;

    /** Whether nodes may be grouped (put into and taken out of group nodes). */
    public void setNodeGroupingEnabled(boolean enabled) {
        nodeGroupingEnabled = enabled;
    }

    public boolean isNodeGroupingEnabled() {
        return nodeGroupingEnabled;
    }

    /** Context-menu hook; the base lets populateContextMenu fill the menu. */
    public void onPopulateContextMenu(fs args) {
        populateContextMenu(args);
    }

    /** Selects the item the menu was opened on (alone) unless it is already selected. */
    public void populateContextMenu(fs args) {
        dY item = args.getItem();
        if (item != null && !getSelection().isSelected(item)) {
            getSelection().clear();
            getSelection().setSelected(item, true);
        }
    }

    /** Tooltip hook; the base lets queryToolTip answer. */
    public void onQueryToolTip(hB args) {
        queryToolTip(args);
    }

    /** Gives the text of a link under the pointer as the tooltip (nothing otherwise). */
    public void queryToolTip(hB args) {
        HtmlLabelStyle.a link = getLinkAt(args.aAV());
        if (link != null && link.getDescription() != null) {
            args.dW(link.getDescription());
        }
    }

    /**
     * The graph items under a world point (an ArrayList, the topmost first), or the HTML link
     * there when there is one.
     */
    public Object getItemsAt(PointD location) {
        HtmlLabelStyle.a link = getLinkAt(location);
        if (link != null) {
            return link;
        }
        return new ArrayList<>(getHitItems(location));
    }

    /** What the "View Options..." menu item opens (the view's options dialog). */
    public void setViewOptionsAction(Runnable action) {
        this.viewOptionsAction = action;
    }

    /** The "View Options..." context-menu item; disabled while the view has no options dialog. */
    protected JMenuItem createViewOptionsItem() {
        JMenuItem item = new JMenuItem("View Options...");
        item.setEnabled(viewOptionsAction != null);
        item.addActionListener(e -> {
            if (viewOptionsAction != null) {
                viewOptionsAction.run();
            }
        });
        return item;
    }

    /** Fits the whole graph into the view. */
    public void attachToViewer() {
        fitContent();
    }

    // ------------------------------------------------------------------ graphs

    /**
     * Shows a master data graph through its displayed graph (the folding view's graph, or the
     * master itself when null), and applies the defaults and decorations to it.
     */
    public void setGraphs(DataGraph master, dM displayed) {
        dM shown = displayed != null ? displayed : master;
        this.displayedGraph = shown;
        super.setGraph(master);
        if (shown != master) {
            setGraph(shown);
        }
        configureDefaults(shown);
        configureDecorations(shown);
        clearHistory();
    }

    @Override
    public void setGraph(dM graph) {
        super.setGraph(graph);
        displayedGraph = graph;
    }

    /** Sets the default label styles of new nodes on the graph. */
    protected void configureDefaults(dM graph) {
        graph.getNodeDefaults().getLabelDefaults().setStyle(LabelStyles.createLabelStyle(createHtmlLabelStyle(), LabelStyles.getLabelOffsetRatio()));
    }

    /** Hook for decorations (highlight renderers) on the graph; the base adds the port colours. */
    protected void configureDecorations(dM graph) {
        highlightColors.keySet().removeIf(item -> !graph.contains(item));
    }

    /** The graph on screen (a folding view of the master graph, or the master graph). */
    public dM getDisplayedGraph() {
        return displayedGraph != null ? displayedGraph : getGraph();
    }

    public dM jam() {
        return getDisplayedGraph();
    }

    /** The master graph behind the folding view (the shown graph when there is no folding). */
    public dM getMasterGraph() {
        dL mapper = getMapper();
        return mapper != null ? mapper.od().mo() : getGraph();
    }

    /** The folding view of the displayed graph, or null. */
    public dL getMapper() {
        dM g = getDisplayedGraph();
        return g == null ? null : g.b(dL.class);
    }

    /** Options for the edge router ("orthogonal": Boolean). */
    public Object getLayoutOptions() {
        return layoutOptions;
    }

    public Object jan() {
        return getLayoutOptions();
    }

    public boolean isEmptyView() {
        dM g = getDisplayedGraph();
        return g == null || g.jB().size() == 0;
    }

    public void setLayoutReady(boolean ready) {
        this.layoutReady = ready;
        if (ready) {
            flushChanges();
        }
        getSurface().repaint();
    }

    public boolean isLayoutReady() {
        return layoutReady;
    }

    public void updateView() {
        updateContentRect();
        getSurface().repaint();
    }

    public void refreshView() {
        revalidate();
        getSurface().repaint();
    }

    public void updateContentBounds() {
        updateContentRect();
        if (isAutoFitSelection() && getSelection().size() > 0) {
            fitToSelection();
        } else {
            fitContent();
        }
    }

    /** Zooms in by a quarter around the view's centre. */
    public void zoomIn() {
        setZoom(Math.min(getMaximumZoom(), getZoom() * 1.25));
    }

    /** Zooms out by a quarter around the view's centre. */
    public void zoomOut() {
        setZoom(Math.max(getMinimumZoom(), getZoom() / 1.25));
    }

    /** Fits the graph into the view. */
    public void fitContent() {
        fitGraphBounds();
    }

    /** Whether the view zooms to the selection when it changes (off by default). */
    protected boolean isAutoFitSelection() {
        return false;
    }

    /** Zooms to the selected nodes (nothing when none is selected). */
    protected void fitToSelection() {
        RectD box = null;
        for (INode n : getSelection().aqu()) {
            IRectangle l = n.getLayout();
            RectD r = new RectD(l.getX(), l.getY(), l.getWidth(), l.getHeight());
            box = box == null ? r : box.add(r);
        }
        if (box != null) {
            zoomTo(box);
        }
    }

    /** The items of the displayed graph drawn for a data object. */
    protected ArrayList<dY> getGraphItems(SelectableObject object) {
        ArrayList<dY> result = new ArrayList<>();
        if (!(getMasterGraph() instanceof DataGraph)) {
            return result;
        }
        dL mapper = getMapper();
        for (dY item : ((DataGraph) getMasterGraph()).edgesFor(object)) {
            dY shown = mapper != null ? mapper.z(item) : item;
            if (shown != null) {
                result.add(shown);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ folding

    public void expandAll() {
        dM master = getMasterGraph();
        if (master != null) {
            expandAll(master.jB().dG().iterator());
        }
    }

    public void collapseAll() {
        dM master = getMasterGraph();
        if (master != null) {
            collapseAll(master.jB().dG().iterator());
        }
    }

    /** Expands the given master groups and every group below them. */
    public void expandAll(Iterator<INode> masterNodes) {
        dL mapper = getMapper();
        dM master = getMasterGraph();
        if (mapper == null || master == null) {
            return;
        }
        List<INode> todo = new ArrayList<>();
        masterNodes.forEachRemaining(todo::add);
        while (!todo.isEmpty()) {
            INode n = todo.remove(todo.size() - 1);
            if (master.y(n)) {
                mapper.expand(n);
                todo.addAll(master.v(n).dG());
            }
        }
        updateView();
    }

    /** Collapses the given master groups, innermost first. */
    public void collapseAll(Iterator<INode> masterNodes) {
        dL mapper = getMapper();
        dM master = getMasterGraph();
        if (mapper == null || master == null) {
            return;
        }
        List<INode> groups = new ArrayList<>();
        masterNodes.forEachRemaining(n -> {
            if (master.y(n)) {
                groups.add(n);
            }
        });
        for (int i = groups.size() - 1; i >= 0; i--) {
            mapper.collapse(groups.get(i));
        }
        updateView();
    }

    // ------------------------------------------------------------------ history

    private Map<INode, RectD> snapshot() {
        Map<INode, RectD> state = new IdentityHashMap<>();
        dM g = getDisplayedGraph();
        if (g != null) {
            for (INode n : g.jB()) {
                IRectangle l = n.getLayout();
                state.put(n, new RectD(l.getX(), l.getY(), l.getWidth(), l.getHeight()));
            }
        }
        return state;
    }

    private void restore(Map<INode, RectD> state) {
        dM g = getDisplayedGraph();
        if (g == null) {
            return;
        }
        state.forEach((n, r) -> {
            if (g.contains(n)) {
                g.a(n, r);
            }
        });
        lastState = state;
        getSurface().repaint();
    }

    /** Records the node positions as a step that undo returns to (when they changed). */
    public void flushChanges() {
        Map<INode, RectD> now = snapshot();
        if (lastState != null && !sameState(lastState, now)) {
            undoStack.push(lastState);
            redoStack.clear();
        }
        lastState = now;
    }

    private static boolean sameState(Map<INode, RectD> a, Map<INode, RectD> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (Map.Entry<INode, RectD> e : a.entrySet()) {
            if (!b.containsKey(e.getKey()) || !e.getValue().equals(b.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            redoStack.push(snapshot());
            restore(undoStack.pop());
        }
    }

    public void redo() {
        if (canRedo()) {
            undoStack.push(snapshot());
            restore(redoStack.pop());
        }
    }

    public void clearHistory() {
        undoStack.clear();
        redoStack.clear();
        lastState = snapshot();
    }

    /** A viewer deletes nothing. */
    public boolean canDelete() {
        return false;
    }

    /** An image can be exported once there is something to show. */
    public boolean canExport() {
        return !isEmptyView();
    }

    // ------------------------------------------------------------------ highlight and messages

    /** Highlights an item in a colour (a port's colour is also used by the port highlight). */
    public void highlight(dY item, Color color) {
        highlightColors.put(item, color);
        setHighlighted(item, true);
    }

    public void clearHighlight() {
        highlightColors.clear();
        clearHighlights();
    }

    /** The colours of highlighted ports, for the port highlight renderer. */
    public NodeColorProvider getRenderContext() {
        return (IPort port) -> highlightColors.get(port);
    }

    /** Shows a message (e.g. why the view is empty) over the view until the graph is shown. */
    protected void showMessage(String text) {
        this.message = text;
        getSurface().repaint();
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected void paintContent(Graphics2D g, CanvasContext ctx) {
        super.paintContent(g, ctx);
        if (message != null && isEmptyView()) {
            g.setColor(Color.GRAY);
            g.drawString(message, 10, 20);
        }
    }

    /** The items highlighted in their colours, as the subclasses drive them. */
    public class Highlighter {
        public void highlight(dY item, Color color) {
            GraphComponent2.this.highlight(item, color);
        }

        public void highlightAll(java.util.List<dY> items, Color color) {
            for (dY item : items) {
                highlight(item, color);
            }
        }

        /** The highlighted items, in the order they were highlighted first. */
        public java.util.List<dY> getHighlightedItems() {
            return new ArrayList<>(highlightColors.keySet());
        }
    }

    private final Highlighter highlighter = new Highlighter();

    public Highlighter getHighlighter() {
        return highlighter;
    }

    /** Selects and unselects graph items for code (not the user's clicks). */
    public class SelectionHelper {
        public void select(dY item, boolean selected, Object inputModeContext) {
            if (item != null) {
                getSelection().setSelected(item, selected);
            }
        }
    }

    protected final SelectionHelper selectionHelper = new SelectionHelper();

    /** The context selection changes made by code run in. */
    public CanvasContext getInputModeContext() {
        return createInputModeContext();
    }

    /** Selects the items drawn for a data object. */
    public void selectObject(SelectableObject object) {
        for (dY item : getGraphItems(object)) {
            selectionHelper.select(item, true, getInputModeContext());
        }
    }

    /** The objects selected in the window the view is in (empty outside a window). */
    public ObjectFilter getObjectFilter() {
        ViewContext context = null;
        try {
            context = AppContext.getViewContext();
        } catch (RuntimeException e) {
            context = null;
        }
        return context != null ? context.getSelectionManager() : new SelectionManager();
    }

    /** Shows the selection again: zooms to it when auto-fit is on and repaints the view. */
    public void refreshSelection(boolean updateDetailView) {
        if (isAutoFitSelection() && getSelection().size() > 0) {
            fitToSelection();
        }
        getSurface().repaint();
    }

    /** Whether the view is being laid out (its layout is not ready yet). */
    public boolean isUpdating() {
        return !isLayoutReady();
    }

    /** Opens a link of a label: a file, "path" or "path:line", in the editor. */
    protected void openLink(String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        int line = 0;
        String path = link;
        int colon = link.lastIndexOf(':');
        if (colon > 1 && link.substring(colon + 1).matches("\\d+")) {
            line = Integer.parseInt(link.substring(colon + 1));
            path = link.substring(0, colon);
        }
        AppContext.openFile(this, new java.io.File(path), line);
    }

    /** The item every context menu of the view ends with: the view's options. */
    protected JMenuItem createDefaultMenuItem() {
        return createViewOptionsItem();
    }

    // ------------------------------------------------------------------ disposal

    private ui.utils.yfiles.display.GraphComponentHandler componentHandler;

    /** The handler that keeps the view in its container (null: none). */
    public void setComponentHandler(ui.utils.yfiles.display.GraphComponentHandler handler) {
        this.componentHandler = handler;
    }

    public ui.utils.yfiles.display.GraphComponentHandler getComponentHandler() {
        return componentHandler;
    }

    /** Forgets the shown graphs and the history. */
    public void cleanup() {
        clearHighlight();
        undoStack.clear();
        redoStack.clear();
        lastState = null;
        getSelection().clear();
    }

    public void disposeView() {
        cleanup();
        displayedGraph = null;
        setInputMode(null);
    }
}
