/*
 * Draws one scope of a block design and keeps that drawing in step with the design model and the
 * application's selection. Each rebuild makes a new graph and empties the item maps. It then
 * places boundary ports and blocks in columns by signal flow, adds comment boxes, and only then
 * draws the connections, since those need every pin's port. Selecting on the canvas goes through
 * the selection manager when one is set, and manager changes come back through handleEvent into
 * the graph selection. Blocks the user drags keep their dropped place by handle across rebuilds.
 * The host learns of hierarchy double clicks, popups and moved blocks through the three handlers
 * it sets.
 */
package ui.views.systembuilder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.Z;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.styles.NodeStylePortStyleAdapter;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.Pen;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.model.Automation;
import ui.data.model.Block;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.model.BlockPortItem;
import ui.data.model.Cell;
import ui.data.model.CommentBlock;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.HierBlock;
import ui.data.model.InterfaceConnection;
import ui.data.model.InterfaceMode;
import ui.data.model.NamedPortItem;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.PortDirection;
import ui.data.model.SystemModel;
import ui.frmwork.event.Event2;
import ui.frmwork.rsbcmdi;
import ui.frmwork.event.EventListener2;
import ui.views.systembuilder.layout.AddressColors;
import ui.views.systembuilder.styles.RectangleNodeStyle;
import ui.views.systembuilder.styles.TextLabelStyle;
import ui.views.systembuilder.styles.TriangleNodeStyle;

/**
 * The drawing of one scope of a block design on the graph canvas: its blocks (with their pins and
 * interface pins as ports), the ports of its boundary, and its nets and interface connections as
 * edges. It rebuilds the graph from the model when the design changes, keeps the graph selection
 * and the application's selection in step, and reports double clicks on hierarchies, popup
 * requests and moved blocks to its host.
 */
public class BlockDiagramCanvas extends GraphComponent implements SystemModel.SystemChangeListener, EventListener2 {

    /**
     * Layout measures in world units: the narrowest block, the vertical step between pins (also
     * the top margin), a boundary port's square, and the gaps between columns and between stacked
     * items.
     */
    static final double BLOCK_WIDTH = 170;
    static final double PIN_PITCH = 20;
    static final double PORT_SIZE = 16;
    static final double COLUMN_GAP = 120;
    static final double ROW_GAP = 50;

    /**
     * One label model serves every pin; addPins asks it for a parameter per pin from the pin's
     * side and height ratio.
     */
    private static final InteriorLabelModel PIN_LABELS = new InteriorLabelModel();
    private static final Color HIER_FILL = new Color(0xE6, 0xEE, 0xD9);
    private static final Color IP_FILL = AddressColors.BACKGROUND_COLOR;
    private static final Color INTERFACE_COLOR = new Color(0x2E, 0x4C, 0x86);
    private static final Color NET_COLOR = new Color(0x36, 0x36, 0x36);
    private static final Color CLOCK_COLOR = new Color(0x1E, 0x7B, 0x34);
    private static final Color RESET_COLOR = new Color(0xA3, 0x33, 0x33);

    private final SystemModel model;
    private Cell scope;
    private SelectionManager selectionManager;
    /**
     * Each object maps to the first item registered for it: a block's node, because the node is
     * registered before its labels, or a net's first edge. select, highlight and fit look objects
     * up here.
     */
    private final Map<Object, dY> itemOf = new HashMap<>();
    /**
     * Filled while blocks and boundary ports are added; connect reads it, so connections can only
     * be drawn after all nodes exist.
     */
    private final Map<Object, IPort> portOf = new HashMap<>();
    /**
     * Every registered item (node, label, port or edge) maps back to its object, keyed by item
     * identity. Several items can therefore share one object.
     */
    private final Map<dY, SelectableObject> objectOf = new IdentityHashMap<>();
    /**
     * Dropped places by handle. rebuild never clears this map, and location() prefers it to the
     * saved LOCATION, so a moved block stays put after the design changes.
     */
    private final Map<Long, PointD> moved = new HashMap<>();
    private final List<SelectableObject> highlighted = new ArrayList<>();
    private Consumer<HierBlock> openHierarchy;
    private BiConsumer<MouseEvent, List<SelectableObject>> popup;
    private BiConsumer<BlockNode, PointD> blockMoved;
    private boolean editable = true;
    private boolean netsHidden;
    private boolean areaSelection;
    private Point areaStart;
    /**
     * Set while the graph selection is being copied from the manager, so a nested selection event
     * does not start a second copy.
     */
    private boolean syncing;
    /**
     * Drag state: onPressed arms it, onDragged reads it and onReleased clears it; dragged stays
     * null when the press was not on a movable node.
     */
    private INode dragged;
    private PointD dragStart;
    private RectD dragOrigin;
    /**
     * Also counts rebuilds of a scope that no longer exists.
     */
    private int rebuildCount;

    /**
     * Sets zoom limits, routes surface mouse events to the handlers below, subscribes to model
     * changes until dispose, and draws the scope once.
     */
    public BlockDiagramCanvas(SystemModel model, Cell scope) {
        this.model = model;
        this.scope = scope;
        setMinimumZoom(0.05);
        setMaximumZoom(8);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                onPressed(e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                onDragged(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                onReleased(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // A left double click opens a hierarchy only when the object hit is a HierBlock
                // and a handler has been set.
                if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    SelectableObject o = objectAt(e.getPoint());
                    if (o instanceof HierBlock && openHierarchy != null) {
                        openHierarchy.accept((HierBlock) o);
                    }
                }
            }
        };
        // The adapter is added as both a mouse listener and a motion listener, because
        // mouseDragged arrives only through the motion listener.
        getSurface().addMouseListener(mouse);
        getSurface().addMouseMotionListener(mouse);
        model.addListener(this);
        rebuild();
    }

    // ---- host hooks --------------------------------------------------------------------------------

    /** Follows and drives the application's selection. */
    public void setSelectionManager(SelectionManager manager) {
        // Leaving the old manager stops its events from resyncing this canvas; null detaches
        // completely, which dispose relies on.
        if (selectionManager != null) {
            selectionManager.removeListener(this);
        }
        selectionManager = manager;
        if (manager != null) {
            manager.addListener(this);
            // The canvas shows the new manager's selection at once rather than waiting for its
            // next change.
            syncFromSelection();
        }
    }

    public void setOpenHierarchyHandler(Consumer<HierBlock> handler) {
        openHierarchy = handler;
    }

    public void setPopupHandler(BiConsumer<MouseEvent, List<SelectableObject>> handler) {
        popup = handler;
    }

    /** Called with the block and its new top-left corner when the user dropped a moved block. */
    public void setBlockMovedHandler(BiConsumer<BlockNode, PointD> handler) {
        blockMoved = handler;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setNetsHidden(boolean hidden) {
        // Hidden nets are only read while building, so the graph is built anew straight away.
        netsHidden = hidden;
        rebuild();
    }

    public boolean isNetsHidden() {
        return netsHidden;
    }

    /** With area selection on, dragging on the background selects the blocks it encloses. */
    public void setAreaSelection(boolean on) {
        // Read only when a press lands on empty space.
        areaSelection = on;
    }

    public boolean isAreaSelection() {
        return areaSelection;
    }

    /** The blocks and ports whose node lies inside a world rectangle. */
    public List<SelectableObject> objectsInside(RectD area) {
        // Only nodes are tested against the area, so edges and labels are never picked. Each
        // object is listed once even when several of its nodes fall inside.
        List<SelectableObject> out = new ArrayList<>();
        for (Map.Entry<dY, SelectableObject> e : objectOf.entrySet()) {
            if (e.getKey() instanceof INode && area.contains(((INode) e.getKey()).getLayout().iB())
                    && !out.contains(e.getValue())) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    public SystemModel getModel() {
        return model;
    }

    public Cell getScope() {
        return scope;
    }

    /** Shows another scope of the same design. */
    public void setScope(Cell scope) {
        // The new scope is drawn at once and zoomed to fit.
        this.scope = scope;
        rebuild();
        fitGraphBounds();
    }

    /** How often the graph was built (for views that wait for a redraw). */
    public int getRebuildCount() {
        return rebuildCount;
    }

    public void dispose() {
        // The canvas stops following the model and its selection manager; the graph itself stays
        // as drawn.
        model.removeListener(this);
        setSelectionManager(null);
    }

    // ---- model -> graph -------------------------------------------------------------------------------

    @Override
    public void notifyRSBSystemChange(boolean removed) {
        // A removal notice leaves the graph as it is; every other change redraws it.
        if (!removed) {
            rebuild();
        }
    }

    /** The design object an item of the graph stands for, or null. */
    public SelectableObject getObject(dY item) {
        return objectOf.get(item);
    }

    /** The graph item that stands for a design object, or null when it is not drawn. */
    public dY getItem(Object object) {
        return itemOf.get(object);
    }

    /** The design objects drawn, in drawing order. */
    public List<SelectableObject> getDrawnObjects() {
        return new ArrayList<>(new LinkedHashMap<dY, SelectableObject>(objectOf).values());
    }

    /** Builds the graph anew from the model (blocks, boundary ports, nets, interface connections). */
    public void rebuild() {
        // Counted before the early return, so waiting views see a rebuild even when the scope is
        // gone.
        rebuildCount++;
        Z graph = new Z();
        // All three maps start empty, so getItem and getObject never return items of the replaced
        // graph.
        itemOf.clear();
        portOf.clear();
        objectOf.clear();
        // A scope that no longer exists shows an empty graph; selection and content bounds are
        // left untouched.
        if (!scope.exists()) {
            setGraph(graph);
            repaint();
            return;
        }
        // Column numbers: 0 for input-side boundary items, 1 and up for blocks, and one past the
        // highest block level for output-side ones.
        Map<Object, Integer> level = levels();
        int maxLevel = 0;
        for (int l : level.values()) {
            maxLevel = Math.max(maxLevel, l);
        }
        Map<Integer, List<Object>> columns = new HashMap<>();
        for (Map.Entry<Object, Integer> e : level.entrySet()) {
            columns.computeIfAbsent(e.getValue(), k -> new ArrayList<>()).add(e.getKey());
        }
        double x = 0;
        // Columns run from 0 to maxLevel + 1, and x moves right by each column's widest item plus
        // COLUMN_GAP. A first column of 16-wide ports puts the next column at 16 + 120 = 136.
        for (int col = 0; col <= maxLevel + 1; col++) {
            List<Object> items = columns.getOrDefault(col, new ArrayList<>());
            // Sorting by name makes the order within a column independent of map order. The cast
            // holds because every key is a boundary port, an interface or a block.
            items.sort(Comparator.comparing(o -> ((Automation) o).getName()));
            double y = 0;
            double width = 0;
            for (Object o : items) {
                RectD r;
                if (o instanceof BlockNode) {
                    r = addBlock(graph, (BlockNode) o, x, y);
                } else {
                    r = addBoundaryPort(graph, (Automation) o, x, y);
                }
                // Items stack downward from the bounds actually used. A block with a saved or
                // dropped place therefore pushes the rest of its column to below that place.
                y = r.y + r.height + ROW_GAP;
                width = Math.max(width, r.width);
            }
            x += width + COLUMN_GAP;
        }
        // Comments form one row at y = -120. Each advances by its own estimated width, the same
        // formula as addComment, plus PIN_PITCH. Ten characters at size 12 give 10*12*0.6+20 = 92,
        // so the next comment starts 112 further right.
        double commentX = 0;
        for (CommentBlock c : CommentBlock.of(scope)) {
            addComment(graph, c, commentX, (maxLevel + 2) * 0 - 120);
            commentX += Math.max(80, c.getText().length() * c.getFontSize() * 0.6 + 20) + PIN_PITCH;
        }
        // Drawn last, because connect needs the ports of both ends in portOf.
        addConnections(graph);
        setGraph(graph);
        // The new graph's items start unselected, so the manager's selection is applied again.
        syncFromSelection();
        updateContentRect();
        repaint();
    }

    /** Columns: input ports first, then blocks by the longest chain of drivers, output ports last. */
    private Map<Object, Integer> levels() {
        // The insertion-ordered map keeps the key order stable for the column loop. A level of -1
        // marks items that belong in the last column; they are moved there once the block levels
        // are known.
        Map<Object, Integer> level = new LinkedHashMap<>();
        List<BlockNode> blocks = scope.getChildren();
        for (ExternalPortAutomation p : scope.getPortItems()) {
            level.put(p, p.getDirection() == PortDirection.OUTPUT ? -1 : 0);
        }
        for (ExternalInterface e : scope.getBlockInstances()) {
            level.put(e, e.getMode().isMaster() ? -1 : 0);
        }
        for (BlockNode b : blocks) {
            level.put(b, 1);
        }
        // Each pass sets a block one column right of its highest driver that has a level of 0 or
        // more, so output-side markers never push blocks. Example: input port p at 0 drives A and
        // A drives B; pass one gives A = 1 and B = 2, and pass two changes nothing and stops. The
        // pass count and the cap of blocks.size() + 1 bound the growth when blocks drive each
        // other in a loop.
        for (int pass = 0; pass < blocks.size(); pass++) {
            boolean changed = false;
            for (BlockNode b : blocks) {
                int l = 1;
                for (Automation driver : driversOf(b)) {
                    Integer dl = level.get(driver);
                    // Drivers outside this scope have no level and are ignored.
                    if (dl != null && dl >= 0) {
                        l = Math.max(l, dl + 1);
                    }
                }
                if (l != level.get(b) && l <= blocks.size() + 1) {
                    level.put(b, l);
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }
        // last is the highest level, at least 1, so output-side items land right of every block.
        // Blocks reaching level 3 put outputs in column 4; with no blocks they sit in column 2
        // with column 1 empty.
        int last = 1;
        for (int l : level.values()) {
            last = Math.max(last, l);
        }
        for (Map.Entry<Object, Integer> e : level.entrySet()) {
            if (e.getValue() < 0) {
                e.setValue(last + 1);
            }
        }
        return level;
    }

    /** The blocks and boundary ports that drive a block's inputs. */
    private List<Automation> driversOf(BlockNode b) {
        // A plain pin's driver counts as its owning cell, and a boundary port counts as itself.
        // Duplicates do no harm, because only the maximum level is used.
        List<Automation> out = new ArrayList<>();
        for (NamedPortItem p : b.getPins()) {
            // Outputs and unconnected inputs add no driver.
            if (p.getDirection() != PortDirection.INPUT || p.getNet() == null) {
                continue;
            }
            BlockPortItem d = p.getNet().getNetObject();
            if (d instanceof NamedPortItem) {
                out.add(((NamedPortItem) d).getCell());
            } else if (d != null) {
                out.add(d);
            }
        }
        for (Block i : b.getInterfacePins()) {
            InterfaceConnection c = i.getIntfConnection();
            // Master interface pins drive rather than receive, so they add no driver.
            if (c == null || i.getMode().isMaster()) {
                continue;
            }
            BlockInstance d = c.getDriver();
            // A connection whose driver is the pin itself adds nothing.
            if (d instanceof Block && !d.equals(i)) {
                out.add(((Block) d).getCell());
            } else if (d != null && !d.equals(i)) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * Precondition: pin is a BlockPortItem or a BlockInstance. Inputs and non-master, non-monitor
     * interfaces go on the left; outputs, masters and monitors go on the right.
     */
    private static boolean leftSide(Automation pin) {
        if (pin instanceof BlockPortItem) {
            return ((BlockPortItem) pin).getDirection() != PortDirection.OUTPUT;
        }
        InterfaceMode m = ((BlockInstance) pin).getMode();
        return !m.isMaster() && m != InterfaceMode.MONITOR;
    }

    private RectD addBlock(Z graph, BlockNode block, double x, double y) {
        List<Automation> left = new ArrayList<>();
        List<Automation> right = new ArrayList<>();
        // Interface pins are listed before plain pins, so they sit at the top of each side.
        for (Block i : block.getInterfacePins()) {
            (leftSide(i) ? left : right).add(i);
        }
        for (NamedPortItem p : block.getPins()) {
            (leftSide(p) ? left : right).add(p);
        }
        // Example: 3 left and 5 right pins give 5*20 + 40 = 140, with 20 above the first pin and
        // 40 below the last.
        double height = Math.max(left.size(), right.size()) * PIN_PITCH + 2 * PIN_PITCH;
        PointD at = location(block, x, y);
        RectD bounds = new RectD(at.x, at.y, blockWidth(left, right), height);
        RectangleNodeStyle style = new RectangleNodeStyle();
        style.setInteriorColor(block instanceof HierBlock ? HIER_FILL : IP_FILL);
        style.setBorderColor(block.isReadOnly() ? AddressColors.DISABLED_COLOR : AddressColors.BORDER_COLOR);
        // The node is registered before its labels, so itemOf keeps the node for the block.
        INode node = graph.createNode(bounds, style, block);
        register(node, block);
        TextLabelStyle nameStyle = new TextLabelStyle();
        nameStyle.setFont(new Font("SansSerif", Font.BOLD, 11));
        register(graph.addLabel(node, block.getName(), ExteriorLabelModel.NORTH, nameStyle), block);
        // Hierarchies get no type label, and an IP block with an empty IP name gets none either.
        String kind = block instanceof HierBlock ? "" : block.getIpName();
        if (!kind.isEmpty()) {
            register(graph.addLabel(node, kind, InteriorLabelModel.SOUTH, new TextLabelStyle()), block);
        }
        // Side 0 puts ports on the left edge and side 1 on the right.
        addPins(graph, node, left, 0, height);
        addPins(graph, node, right, 1, height);
        return bounds;
    }

    /** Wide enough for the longest pin names of both sides side by side. */
    static double blockWidth(List<Automation> left, List<Automation> right) {
        // Each name character is allowed 6.5 units plus 60 for the middle. Longest names of 10 and
        // 12 characters give 22*6.5+60 = 203, wider than the 170 minimum.
        int l = 0;
        int r = 0;
        for (Automation a : left) {
            l = Math.max(l, a.getName().length());
        }
        for (Automation a : right) {
            r = Math.max(r, a.getName().length());
        }
        return Math.max(BLOCK_WIDTH, (l + r) * 6.5 + 60);
    }

    private void addPins(Z graph, INode node, List<Automation> pins, double side, double height) {
        for (int i = 0; i < pins.size(); i++) {
            Automation pin = pins.get(i);
            // Pin i sits (i + 1) pitches below the top. In a 140-high block the first pin is at
            // 20/140 ≈ 0.14 of the height and the fifth at 100/140 ≈ 0.71.
            double ratio = (PIN_PITCH * (i + 1)) / height;
            IPort port = graph.addPort(node, FreeNodePortLocationModel.INSTANCE.createParameter(new PointD(side, ratio)));
            graph.setStyle(port, portStyle(pin));
            register(port, pin);
            portOf.put(pin, port);
            TextLabelStyle ls = new TextLabelStyle();
            ls.setFont(new Font("SansSerif", pin instanceof BlockInstance ? Font.BOLD : Font.PLAIN, 9));
            // The label takes the same side and ratio as the port, so each name sits inside the
            // block beside its port.
            ILabel label = graph.addLabel(node, pin.getName(),
                    PIN_LABELS.createParameter(side, ratio), ls);
            register(label, pin);
        }
    }

    /**
     * Interface ports are drawn at 10 in the interface colour; plain pins are drawn at 7 in their
     * kind's colour with a dark border.
     */
    private NodeStylePortStyleAdapter portStyle(Automation pin) {
        TriangleNodeStyle tri = new TriangleNodeStyle();
        boolean intf = pin instanceof BlockInstance;
        tri.setInteriorColor(intf ? INTERFACE_COLOR : colorOf(pin));
        tri.setBorderColor(intf ? INTERFACE_COLOR : NET_COLOR);
        NodeStylePortStyleAdapter a = new NodeStylePortStyleAdapter(tri);
        a.setRenderSize(new com.yworks.yfiles.geometry.SizeD(intf ? 10 : 7, intf ? 10 : 7));
        return a;
    }

    /**
     * Plain pins are coloured by kind (clock, reset, other); anything else gets the interface
     * colour.
     */
    private static Color colorOf(Automation pin) {
        if (pin instanceof BlockPortItem) {
            switch (((BlockPortItem) pin).getKind()) {
                case Clock:
                    return CLOCK_COLOR;
                case Reset:
                    return RESET_COLOR;
                default:
                    return NET_COLOR;
            }
        }
        return INTERFACE_COLOR;
    }

    /**
     * A PORT_SIZE square node with a single port. Input-side ports have it on their right edge and
     * output-side ports on their left, and the name label goes on the opposite outer side.
     */
    private RectD addBoundaryPort(Z graph, Automation port, double x, double y) {
        PointD at = location(port, x, y);
        RectD bounds = new RectD(at.x, at.y, PORT_SIZE, PORT_SIZE);
        TriangleNodeStyle style = new TriangleNodeStyle();
        style.setInteriorColor(port instanceof BlockInstance ? INTERFACE_COLOR : colorOf(port));
        INode node = graph.createNode(bounds, style, port);
        register(node, port);
        boolean input = leftSide(port);
        IPort p = graph.addPort(node, input ? FreeNodePortLocationModel.NODE_RIGHT_ANCHORED
                : FreeNodePortLocationModel.NODE_LEFT_ANCHORED);
        register(p, port);
        portOf.put(port, p);
        register(graph.addLabel(node, port.getName(), input ? ExteriorLabelModel.WEST : ExteriorLabelModel.EAST,
                new TextLabelStyle()), port);
        return bounds;
    }

    private void addComment(Z graph, CommentBlock comment, double x, double y) {
        PointD at = location(comment, x, y);
        TextLabelStyle ls = new TextLabelStyle();
        ls.setFont(new Font("SansSerif", Font.ITALIC, comment.getFontSize()));
        // Width is estimated from the text: 20 characters at size 10 give 20*10*0.6+20 = 140, at
        // least 80. Height is 2.5 times the font size.
        double w = Math.max(80, comment.getText().length() * comment.getFontSize() * 0.6 + 20);
        RectangleNodeStyle style = new RectangleNodeStyle();
        style.setInteriorColor(DesignPanel.parseColor(comment.getFillColor()));
        // A border width of 0 draws the border in the fill colour.
        style.setBorderColor(DesignPanel.parseColor(comment.getBorderWidth() == 0 ? comment.getFillColor() : comment.getBorderColor()));
        INode node = graph.createNode(new RectD(at.x, at.y, w, comment.getFontSize() * 2.5), style, comment);
        register(node, comment);
        register(graph.addLabel(node, comment.getText(), InteriorLabelModel.CENTER, ls), comment);
    }

    /** The saved place of a block (LOCATION "x y"), a place the user moved it to, or the computed one. */
    private PointD location(Automation o, double x, double y) {
        // A dropped place wins, then the LOCATION property, then the computed column place.
        PointD m = moved.get(o.getHandle());
        if (m != null) {
            return m;
        }
        String loc = o.getProperty("LOCATION").trim();
        if (!loc.isEmpty()) {
            // Braces are stripped and the text split on whitespace, so "{120 40}" gives (120, 40).
            // A missing or non-numeric second value throws and falls back below.
            String[] p = loc.replace("{", "").replace("}", "").split("\\s+");
            try {
                return new PointD(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
            } catch (RuntimeException e) {
                // a bad location falls back to the computed place
            }
        }
        return new PointD(x, y);
    }

    /**
     * Hidden nets skip the net loop entirely; interface connections are always drawn if visible in
     * the scope.
     */
    private void addConnections(Z graph) {
        Cell.Visibility visibility = scope.getVisibility();
        if (!netsHidden) {
            for (NetConnectionAutomation net : scope.getNets()) {
                if (!visibility.isVisible(model, net)) {
                    continue;
                }
                BlockPortItem driver = net.getNetObject();
                List<BlockPortItem> pins = net.getPins();
                // A net without a driving object is drawn from its first pin.
                if (driver == null && !pins.isEmpty()) {
                    driver = pins.get(0);
                }
                // Nets are drawn as stars: one edge from the driver to every other pin, so a
                // driver with two other pins gives two edges.
                for (BlockPortItem p : pins) {
                    if (!p.equals(driver)) {
                        connect(graph, driver, p, net, new Pen(colorOf(driver), 1));
                    }
                }
            }
        }
        for (InterfaceConnection c : scope.getInterfaceConnections()) {
            if (!visibility.isVisible(model, c)) {
                continue;
            }
            BlockInstance driver = c.getDriver();
            for (BlockInstance b : c.getEndpoints()) {
                if (!b.equals(driver)) {
                    connect(graph, driver, b, c, new Pen(INTERFACE_COLOR, 3));
                }
            }
        }
    }

    /**
     * An end without a port in this drawing drops the edge silently. The net keeps its first edge
     * in itemOf and every edge in objectOf.
     */
    private void connect(Z graph, Automation from, Automation to, SelectableObject net, Pen pen) {
        IPort a = portOf.get(from);
        IPort b = portOf.get(to);
        if (a == null || b == null) {
            return;
        }
        PolylineEdgeStyle style = new PolylineEdgeStyle();
        style.setPen(pen);
        IEdge edge = graph.createEdge(a, b, style, net);
        route(graph, edge);
        objectOf.put(edge, net);
        itemOf.putIfAbsent(net, edge);
    }

    /** An orthogonal route: out of the source, across in the middle, into the target. */
    private static void route(Z graph, IEdge edge) {
        // Ends within 0.5 in height get a straight edge.
        PointD s = edge.getSourcePort().getLocation();
        PointD t = edge.getTargetPort().getLocation();
        graph.clearBends(edge);
        if (Math.abs(s.y - t.y) > 0.5) {
            // A forward edge bends twice at the middle x: s=(300,100), t=(500,160) gives bends
            // (400,100) and (400,160). A backward edge leaves 40 right of the source, runs
            // PIN_PITCH below the lower end, and enters from 40 left of the target: s=(500,100),
            // t=(300,160) gives (540,100), (540,180), (260,180), (260,160).
            double mx = t.x > s.x ? (s.x + t.x) / 2 : s.x + COLUMN_GAP / 3;
            graph.addBend(edge, new PointD(mx, s.y));
            if (t.x > s.x) {
                graph.addBend(edge, new PointD(mx, t.y));
            } else {
                double below = Math.max(s.y, t.y) + PIN_PITCH;
                graph.addBend(edge, new PointD(mx, below));
                graph.addBend(edge, new PointD(t.x - COLUMN_GAP / 3, below));
                graph.addBend(edge, new PointD(t.x - COLUMN_GAP / 3, t.y));
            }
        }
    }

    /**
     * objectOf records every item, but itemOf keeps only the first item registered for an object.
     */
    private void register(dY item, SelectableObject object) {
        objectOf.put(item, object);
        itemOf.putIfAbsent(object, item);
    }

    // ---- selection and highlight ------------------------------------------------------------------

    /** The design object under a point of the surface (pins before blocks, blocks before nets). */
    public SelectableObject objectAt(Point p) {
        PointD world = toWorldCoordinates(p);
        SelectableObject found = null;
        int rank = Integer.MAX_VALUE;
        for (dY item : getHitItems(world)) {
            SelectableObject o = objectOf.get(item);
            // Lower rank wins: port 0, label 1, node 2, anything else 3. Equal ranks keep the
            // earlier hit, and items with no object are skipped.
            int r = item instanceof IPort ? 0 : item instanceof INode ? 2 : item instanceof ILabel ? 1 : 3;
            if (o != null && r < rank) {
                rank = r;
                found = o;
            }
        }
        return found;
    }

    /** The design objects selected on the canvas. */
    public List<SelectableObject> getSelectedObjects() {
        List<SelectableObject> out = new ArrayList<>();
        for (dY item : getSelection().getSelectedItems()) {
            SelectableObject o = objectOf.get(item);
            // Several items of one object can be selected together, so each object is listed once.
            if (o != null && !out.contains(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Selects the objects on the canvas (and in the application, when there is a selection manager). */
    public void select(Collection<? extends SelectableObject> objects, boolean add) {
        // With a manager the graph selection is not touched here. The manager's list is extended,
        // or replaced when add is false, without duplicates, and handleEvent brings the change
        // back onto the canvas.
        if (selectionManager != null) {
            List<SelectableObject> all = new ArrayList<>(add ? selectionManager.getSelection() : List.of());
            for (SelectableObject o : objects) {
                if (!all.contains(o)) {
                    all.add(o);
                }
            }
            selectionManager.setSelection(all.iterator(), this);
        } else {
            if (!add) {
                getSelection().clear();
            }
            // Objects not drawn in this scope are skipped.
            for (SelectableObject o : objects) {
                dY item = itemOf.get(o);
                if (item != null) {
                    getSelection().setSelected(item, true);
                }
            }
        }
        repaint();
    }

    private void syncFromSelection() {
        // syncing stops a nested call while a copy is under way.
        if (selectionManager == null || syncing) {
            return;
        }
        syncing = true;
        try {
            getSelection().clear();
            for (SelectableObject o : selectionManager.getSelection()) {
                dY item = itemOf.get(o);
                if (item != null) {
                    getSelection().setSelected(item, true);
                }
            }
        } finally {
            // Reset in finally so an exception cannot leave syncing stuck on.
            syncing = false;
        }
        repaint();
    }

    @Override
    public void handleEvent(Event2 event) {
        if (event.getId() == SelectionManager.SELECTION_CHANGED) {
            syncFromSelection();
        }
    }

    /** Marks the objects (their graph items) as highlighted. */
    public void highlightObjects(Collection<? extends SelectableObject> objects) {
        // Adds to the current highlights. Objects not drawn are neither highlighted nor recorded.
        for (SelectableObject o : objects) {
            dY item = itemOf.get(o);
            if (item != null) {
                setHighlighted(item, true);
                highlighted.add(o);
            }
        }
        repaint();
    }

    public void clearHighlight() {
        clearHighlights();
        highlighted.clear();
        repaint();
    }

    public List<SelectableObject> getHighlightedObjects() {
        return new ArrayList<>(highlighted);
    }

    /** Zooms so that the selected items fill the view. */
    public void fitObjects(Collection<? extends SelectableObject> objects) {
        RectD r = null;
        for (SelectableObject o : objects) {
            dY item = itemOf.get(o);
            // Nodes contribute their own layout and ports a 40 by 40 box around their location;
            // objects with neither contribute nothing.
            RectD b = item instanceof INode ? ((INode) item).getLayout().iB()
                    : item instanceof IPort ? RectD.fromCenter(((IPort) item).getLocation(),
                            new com.yworks.yfiles.geometry.SizeD(40, 40)) : null;
            if (b != null) {
                r = r == null ? b : r.add(b);
            }
        }
        if (r != null) {
            // A 40 margin on every side: a single port at (100,50) zooms to (40,-10,120,120).
            zoomTo(new RectD(r.x - 40, r.y - 40, r.width + 80, r.height + 80));
        }
    }

    // ---- mouse -------------------------------------------------------------------------------------

    private void onPressed(MouseEvent e) {
        SelectableObject o = objectAt(e.getPoint());
        // The popup trigger is checked on press here and on release in onReleased, as Swing
        // platforms report it on either.
        if (e.isPopupTrigger()) {
            popupAt(e, o);
            return;
        }
        if (e.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        // Ctrl or Shift adds to the selection instead of replacing it.
        boolean add = (e.getModifiersEx() & (InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)) != 0;
        if (o == null) {
            if (!add) {
                select(List.of(), false);
            }
            // Area selection starts only from empty space.
            areaStart = areaSelection ? e.getPoint() : null;
        } else if (add && selectionManager != null && selectionManager.isSelected(o)) {
            // Ctrl or Shift on an already selected object deselects it, which works only with a
            // manager.
            selectionManager.deselect(o, this);
        } else {
            select(List.of(o), add);
        }
        dragged = null;
        dY item = o == null ? null : itemOf.get(o);
        // A drag is armed only when editable and the object's first item is a block or comment
        // node. Pressing a block's name label drags the block, while pressing a pin selects the
        // pin and drags nothing.
        if (editable && item instanceof INode && (o instanceof BlockNode || o instanceof CommentBlock)) {
            dragged = (INode) item;
            dragStart = toWorldCoordinates(e.getPoint());
            dragOrigin = dragged.getLayout().iB();
        }
    }

    private void onDragged(MouseEvent e) {
        if (dragged == null) {
            return;
        }
        PointD p = toWorldCoordinates(e.getPoint());
        Z graph = (Z) getGraph();
        // The node follows the mouse by the distance moved since the press; its edges are rerouted
        // to stay orthogonal.
        graph.setNodeLayout(dragged, new RectD(dragOrigin.x + p.x - dragStart.x, dragOrigin.y + p.y - dragStart.y,
                dragOrigin.width, dragOrigin.height));
        for (IEdge edge : graph.getEdgesAt(dragged)) {
            route(graph, edge);
        }
        repaint();
    }

    private void onReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popupAt(e, objectAt(e.getPoint()));
            return;
        }
        if (areaStart != null) {
            PointD a = toWorldCoordinates(areaStart);
            PointD b = toWorldCoordinates(e.getPoint());
            areaStart = null;
            // The two corners may come in any order; the enclosed objects replace the selection.
            select(objectsInside(RectD.fromPoints(a, b)), false);
            return;
        }
        if (dragged != null) {
            RectD now = dragged.getLayout().iB();
            // A movement of 1 or less counts as a click and is not recorded.
            if (Math.abs(now.x - dragOrigin.x) > 1 || Math.abs(now.y - dragOrigin.y) > 1) {
                SelectableObject o = objectOf.get(dragged);
                // Recorded by handle so the next rebuild keeps the dropped place.
                moved.put(((Automation) o).getHandle(), new PointD(now.x, now.y));
                if (o instanceof CommentBlock) {
                    // Comments save their place themselves as whole numbers: (120.7, 40.2) is
                    // written as "120 40". Blocks are left to the host's handler.
                    rsbcmdi.HRSBObject_setProperty(((CommentBlock) o).getHandle(), "LOCATION",
                            (int) now.x + " " + (int) now.y);
                } else if (blockMoved != null) {
                    blockMoved.accept((BlockNode) o, new PointD(now.x, now.y));
                }
            }
            dragged = null;
        }
    }

    private void popupAt(MouseEvent e, SelectableObject o) {
        // Right-clicking an unselected object first makes it the only selection, so the popup acts
        // on what was clicked.
        if (o != null && (selectionManager == null || !selectionManager.isSelected(o))) {
            select(List.of(o), false);
        }
        if (popup != null) {
            popup.accept(e, getSelectedObjects());
        }
    }

    /** A solid stroke for items the canvas draws itself. */
    static BasicStroke stroke(float width) {
        return new BasicStroke(width);
    }
}
