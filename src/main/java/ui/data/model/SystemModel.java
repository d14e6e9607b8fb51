package ui.data.model;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;
import ui.frmwork.rsbcmdi;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * A block design as the GUI sees it: the engine's design under a handle, its top cell, the cell the
 * canvas shows (the current container), and the listeners that hear about each change the engine
 * makes to it. The static helpers give the paths and display names of its objects.
 */
public class SystemModel extends DesignNode implements Automation {

    /** Hears about changes of a block design; the flag is true when the design goes away. */
    public interface SystemChangeListener {
        void notifyRSBSystemChange(boolean flag);
    }

    /** A listener of the design's changes (signal tree, isolation editor, address path views). */
    public interface Listener extends SystemChangeListener, ui.frmwork.event.EventListener2 {
        /**
         * A change of one kind in the design (RSB_CONNECTION_CHANGE, RSB_PROPERTY_CHANGE,
         * RSB_UPDATE_ADDRASSIGN); isIp tells that the design is an IP's own design.
         */
        default void handleChange(ui.frmwork.event.TclEventType id, boolean isIp) {
        }

        @Override
        default void notifyRSBSystemChange(boolean removed) {
        }

        /**
         * An event of the project (views that follow the project as well as the design register
         * there too); the design's own changes come through the methods above.
         */
        @Override
        default void handleEvent(ui.frmwork.event.Event2 event) {
        }
    }

    /** A listener of the design's changes (address editor). */
    public interface ModelListener extends SystemChangeListener {
    }

    /** A listener of the design's changes (NoC views). */
    public interface ChangeListener extends SystemChangeListener {
    }

    /**
     * The hierarchy paths among a set of objects (removed objects of an event), to find out whether
     * a hierarchy view shows one of them or something inside one of them.
     */
    public static class Lookup {
        private final Set<String> paths = new HashSet<>();

        public Lookup(Iterable<?> objects) {
            for (Object o : objects) {
                if (o instanceof RsbObject) {
                    paths.add(((RsbObject) o).getFullName());
                } else if (o != null) {
                    paths.add(o.toString());
                }
            }
        }

        /** True when the path or one of its parents is in the set. */
        public boolean contains(String path) {
            String p = path;
            while (p != null && !p.isEmpty()) {
                if (paths.contains(p)) {
                    return true;
                }
                int slash = p.lastIndexOf('/');
                p = slash <= 0 ? null : p.substring(0, slash);
            }
            return false;
        }
    }

    /** Tells whether an object is among those a filter holds (by identity or by full name). */
    public static class ObjectMatcher {
        private final Collection<?> filter;

        public ObjectMatcher(Collection<?> filter) {
            this.filter = filter;
        }

        public boolean matches(SelectableObject object) {
            if (filter.contains(object)) {
                return true;
            }
            if (object instanceof RsbObject) {
                String name = ((RsbObject) object).getFullName();
                for (Object o : filter) {
                    if (o instanceof RsbObject && ((RsbObject) o).getFullName().equals(name)
                            || name.equals(String.valueOf(o))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private static final Map<Long, SystemModel> MODELS = new HashMap<>();

    private final List<SystemChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable engineListener = this::engineChanged;
    /** The kinds of change ("cell", "net", "address", "property"...) the engine reported since the last notice. */
    private final Set<String> pendingKinds = new HashSet<>();
    private final java.util.function.Consumer<engine.EngineEvent> changeKinds = e -> {
        if (e.type.equals("RSB_DESIGN_CHANGE") && e.handles.length > 0 && e.handles[0] == getHandle()
                && e.args.length > 0) {
            synchronized (pendingKinds) {
                pendingKinds.add(e.args[0]);
            }
        }
    };
    private long currentCell;
    private boolean notifyPending;
    private final Map<String, Object> viewState = new HashMap<>();
    private ui.data.design.NetworkRegistry networks;

    protected SystemModel(long handle) {
        super(projectOf(handle), handle);
        rsbcmdi.HRSBDesign_addListener(handle, engineListener);
        engine.Engine.listen(changeKinds);
    }

    /** The project a design belongs to (null for a design outside any project). */
    private static Project projectOf(long design) {
        long p = rsbcmdi.HRSBObject_getParent(design);
        return p == 0 ? null : new Project(p);
    }

    /** The block design of an engine handle (one object per design), null for 0. */
    public static synchronized SystemModel forHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        SystemModel m = MODELS.get(handle);
        if (m == null) {
            m = new BlockDesign(handle, true);
            MODELS.put(handle, m);
        }
        return m;
    }

    static synchronized void register(SystemModel model) {
        MODELS.putIfAbsent(model.getHandle(), model);
    }

    /** The open block designs of a project (engine handle of the project; 0 for all). */
    public static List<BlockDesign> getDesigns(long project) {
        List<BlockDesign> out = new ArrayList<>();
        for (long h : rsbcmdi.HRSBDesign_getDesigns(project)) {
            out.add((BlockDesign) forHandle(h));
        }
        return out;
    }

    /** The engine's current block design, or null. */
    public static BlockDesign getCurrent() {
        return (BlockDesign) forHandle(rsbcmdi.HRSBTcCommands_getCurrentDesign());
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_SYSTEM;
    }

    @Override
    public String getFullName() {
        return getName();
    }

    @Override
    public String getName() {
        return rsbcmdi.HRSBObject_getName(getHandle());
    }

    /** The design itself (the views ask a design for its block design or system model). */
    public BlockDesign getBlockDesign() {
        return (BlockDesign) forHandle(getHandle());
    }

    public SystemModel getSystemModel() {
        return getBlockDesign();
    }

    @Override
    public String toString() {
        return getName();
    }

    // ---- listeners ---------------------------------------------------------------------------------

    public void addListener(SystemChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SystemChangeListener listener) {
        listeners.remove(listener);
    }

    public void addSystemChangeListener(SystemChangeListener listener) {
        addListener(listener);
    }

    public void removeSystemChangeListener(SystemChangeListener listener) {
        removeListener(listener);
    }

    public void addModelListener(SystemChangeListener listener) {
        addListener(listener);
    }

    public void removeModelListener(SystemChangeListener listener) {
        removeListener(listener);
    }

    public void addChangeListener(SystemChangeListener listener) {
        addListener(listener);
    }

    public void removeChangeListener(SystemChangeListener listener) {
        removeListener(listener);
    }

    /**
     * Called by the engine after a change. The listeners hear about it on the event thread, once
     * for the changes that come before they run.
     */
    private void engineChanged() {
        if (EventQueue.isDispatchThread()) {
            fireChanged(!exists());
            return;
        }
        synchronized (this) {
            if (notifyPending) {
                return;
            }
            notifyPending = true;
        }
        EventQueue.invokeLater(() -> {
            synchronized (this) {
                notifyPending = false;
            }
            fireChanged(!exists());
        });
    }

    /** Tells every listener that the design changed (removed: the design is closed). */
    public void fireChanged(boolean removed) {
        for (SystemChangeListener l : listeners) {
            l.notifyRSBSystemChange(removed);
        }
        List<String> kinds;
        synchronized (pendingKinds) {
            kinds = new ArrayList<>(pendingKinds);
            pendingKinds.clear();
        }
        if (removed) {
            return;
        }
        // The kinds of change, as the listeners of one kind of change (address path views) know them.
        Set<ui.frmwork.event.TclEventType> types = new java.util.LinkedHashSet<>();
        for (String kind : kinds) {
            String name = kind.equals("address") ? "RSB_UPDATE_ADDRASSIGN"
                    : kind.equals("property") ? "RSB_PROPERTY_CHANGE" : "RSB_CONNECTION_CHANGE";
            for (ui.frmwork.event.TclEventType t : ui.frmwork.event.TclEventType.values()) {
                if (t.name().equals(name)) {
                    types.add(t);
                }
            }
        }
        for (SystemChangeListener l : listeners) {
            if (l instanceof Listener) {
                for (ui.frmwork.event.TclEventType t : types) {
                    ((Listener) l).handleChange(t, isIp());
                }
            }
        }
    }

    // ---- the design --------------------------------------------------------------------------------

    /** The design file (.bd). */
    public String getFileName() {
        return getProperty("FILE_NAME");
    }

    public boolean isModified() {
        return "1".equals(getProperty("IS_MODIFIED"));
    }

    /**
     * Whether the design's validation, and with it its NoC solution, is up to date: the engine sets
     * NEEDS_VALIDATION on a change and clears it when the design is validated.
     */
    public boolean isUpToDate() {
        return !"1".equals(getProperty("NEEDS_VALIDATION"));
    }

    /** Marks the design modified (a view change the engine must save). */
    public void markModified() {
        rsbcmdi.HRSBObject_setProperty(getHandle(), "IS_MODIFIED", "1");
    }

    /** True when the design is an IP's own block design (packaged). */
    public boolean isIp() {
        return "1".equals(getProperty("IS_IP"));
    }

    /** True when the engine locked the design (IP upgrade, another user); the reason goes to the builder. */
    public boolean isLocked(StringBuilder reason) {
        if ("1".equals(getProperty("IS_LOCKED"))) {
            String why = getProperty("LOCK_REASON");
            reason.append(why.isEmpty() ? "it is locked." : why);
            return true;
        }
        return false;
    }

    public boolean isLocked() {
        return isLocked(new StringBuilder());
    }

    /** True when the design is locked or the object itself is locked or read-only (IS_LOCKED / READ_ONLY). */
    public boolean isLocked(Automation object) {
        if (isLocked()) {
            return true;
        }
        return object != null && ("1".equals(object.getProperty("IS_LOCKED")) || "1".equals(object.getProperty("READ_ONLY")));
    }

    /** The context property reads are made in: this design. */
    public SystemModel getPropertyContext() {
        return this;
    }

    /** Read-only: locked, or opened as an IP's design. */
    public boolean isReadOnly() {
        return isLocked() || "1".equals(getProperty("READ_ONLY"));
    }

    /** A frozen design (platform view) may not change its structure. */
    public boolean isFrozen() {
        return "1".equals(getProperty("IS_FROZEN"));
    }

    /** A pinned design stays open when the project closes all others. */
    public boolean isPinned() {
        return "1".equals(getProperty("IS_PINNED"));
    }

    /** True when a cell of the design is locked (an out-of-date IP the user did not upgrade). */
    public boolean hasLockedObjects() {
        for (BlockNode b : getAllBlocks()) {
            if (b.isReadOnly()) {
                return true;
            }
        }
        return false;
    }

    public boolean isOverrideAllowed() {
        return "1".equals(getProperty("ALLOW_LOCKED_OVERRIDE"));
    }

    /** The design's top cell (its outermost scope). */
    public Cell getTopCell() {
        return Cell.of(rsbcmdi.HRSBDesign_getTopCell(getHandle()));
    }

    /** The design's top cell as a block (its hierarchy, for the paths of new cells). */
    public HierBlock getTopHierBlock() {
        return (HierBlock) BlockNode.of(rsbcmdi.HRSBDesign_getTopCell(getHandle()));
    }

    public HierBlock getTopBlock() {
        return getTopHierBlock();
    }

    /** The cell the canvas shows (the top cell until a hierarchy is opened). */
    public Cell getCurrentCell() {
        Cell c = currentCell == 0 ? null : Cell.of(currentCell);
        if (c == null || !c.exists()) {
            return getTopCell();
        }
        return c;
    }

    public Cell getCurrentContainer() {
        return getCurrentCell();
    }

    public Cell getCell() {
        return getCurrentCell();
    }

    public void setCurrentCell(Cell cell) {
        currentCell = cell == null ? 0 : cell.getHandle();
    }

    /** The object of a path in the design ("/hier_0/gpio_0"), or null. */
    public Automation findObject(String path) {
        return Automation.wrap(rsbcmdi.HRSBDesign_find(getHandle(), path.startsWith("/") ? path : "/" + path));
    }

    /** The block of a path ("/hier_0/gpio_0" or "hier_0/gpio_0"), or null. */
    public BlockNode findBlock(String path) {
        Automation a = findObject(path);
        return a instanceof BlockNode ? (BlockNode) a : null;
    }

    /** The cell of a name or path as a selectable block, or null. */
    public BlockNode findCell(String name) {
        BlockNode b = findBlock(name);
        if (b != null) {
            return b;
        }
        for (BlockNode n : getAllBlocks()) {
            if (n.getName().equals(name)) {
                return n;
            }
        }
        return null;
    }

    /** The cells of the names or paths, in order; unknown names are skipped. */
    public ArrayList<BlockNode> findCells(Collection<String> names) {
        ArrayList<BlockNode> out = new ArrayList<>();
        for (String n : names) {
            BlockNode b = findCell(n);
            if (b != null && !out.contains(b)) {
                out.add(b);
            }
        }
        return out;
    }

    /** Every block of the design, depth first. */
    public ArrayList<BlockNode> getAllBlocks() {
        ArrayList<BlockNode> out = new ArrayList<>();
        collectBlocks(getTopCell(), out);
        return out;
    }

    private static void collectBlocks(Cell cell, List<BlockNode> out) {
        for (BlockNode b : cell.getChildren()) {
            out.add(b);
            if (b instanceof HierBlock) {
                collectBlocks(((HierBlock) b).getInnerCell(), out);
            }
        }
    }

    /**
     * The platform interfaces a cell offers: each of its interface pins, in the pin's mode, enabled
     * when the cell's "PFM.<mode>" property lists the pin's name. No stored options (null).
     */
    public List<PfmInterfaceOption> getPfmInterfaceOptions(BlockNode cell) {
        List<PfmInterfaceOption> out = new ArrayList<>();
        for (Block pin : cell.getInterfacePins()) {
            InterfaceMode mode = pin.getMode();
            String declared = " " + cell.getProperty("PFM." + mode.getValue().toUpperCase()) + " ";
            out.add(new PfmInterfaceOption(cell, null, mode, pin.getName(), null, declared.contains(" " + pin.getName() + " ")));
        }
        return out;
    }

    /** The hierarchy block that holds an object (null for an object at the top). */
    public HierBlock findParentHier(SelectableObject object) {
        if (!(object instanceof Automation)) {
            return null;
        }
        long p = rsbcmdi.HRSBObject_getParent(((Automation) object).getHandle());
        while (p != 0) {
            if (rsbcmdi.HRSBObject_getKind(p).equals(rsbcmdi.CELL)) {
                BlockNode b = BlockNode.of(p);
                if (b instanceof HierBlock) {
                    return !((HierBlock) b).isTop() ? (HierBlock) b : null;
                }
            }
            p = rsbcmdi.HRSBObject_getParent(p);
        }
        return null;
    }

    /** The address networks of the design (the address editor's rows). */
    public synchronized ui.data.design.NetworkRegistry getNetworkRegistry() {
        if (networks == null) {
            networks = new ui.data.design.NetworkRegistry(this);
        }
        return networks;
    }

    public ui.data.design.NetworkRegistry getAddressMap() {
        return getNetworkRegistry();
    }

    /** True when the design's addresses are locked, or the segment's own lock forbids changes. */
    public boolean isAddressLockedFor(AddressSegment segment) {
        return "1".equals(getProperty("ADDRESS_LOCKED")) || segment.getLockIndex() == 2;
    }

    /**
     * The pins and ports a scalar pin or port can be connected to: pins of the blocks and ports of
     * the scope with a direction that fits (an output drives inputs that nothing drives yet, an
     * undriven input is driven by an output; bidirectional fits both), a width that matches and a
     * type that fits.
     */
    public void collectPins(BlockPortItem driver, ArrayList<BlockNode> nodes, ArrayList<BlockPortItem> skip,
            ArrayList<ExternalPortAutomation> externals, ui.data.design.PortCollector collector) {
        boolean drives = driver.isDriver();
        int width = driver.isScalar() ? 1 : Math.abs(driver.getLeft() - driver.getRight()) + 1;
        List<BlockPortItem> candidates = new ArrayList<>();
        for (BlockNode n : nodes) {
            if (driver instanceof NamedPortItem && n.equals(((NamedPortItem) driver).getCell())) {
                continue;
            }
            candidates.addAll(n.getPins());
        }
        candidates.addAll(externals);
        for (BlockPortItem p : candidates) {
            if (p.equals(driver) || skip.contains(p)) {
                continue;
            }
            int w = p.isScalar() ? 1 : Math.abs(p.getLeft() - p.getRight()) + 1;
            boolean bidir = p.getDirection() == PortDirection.INOUT || driver.getDirection() == PortDirection.INOUT;
            // a receiver that a net already drives would get a second driver
            BlockPortItem receiver = bidir ? null : drives ? p : driver;
            if (w == width && (bidir || p.isDriver() != drives) && typesFit(driver.getPortType(), p.getPortType())
                    && (receiver == null || receiver.getNet() == null || receiver.getNet().getDriver() == null)) {
                collector.add(p);
            }
        }
    }

    /** Pins of one type connect, and data (or untyped) pins to any: a clock input takes no interrupt. */
    private static boolean typesFit(BlockPortItem.PortType a, BlockPortItem.PortType b) {
        return a == b || a == BlockPortItem.PortType.DATA || b == BlockPortItem.PortType.DATA
                || a == BlockPortItem.PortType.UNDEF || b == BlockPortItem.PortType.UNDEF;
    }

    /** The interface ends an interface end can be connected to (same bus definition, modes that fit). */
    public void collectNodes(BlockInstance source, List<BlockNode> nodes, List<? extends BlockInstance> externals,
            NodeCollector collector) {
        List<BlockInstance> candidates = new ArrayList<>();
        for (BlockNode n : nodes) {
            if (source instanceof Block && n.equals(((Block) source).getCell())) {
                continue;
            }
            candidates.addAll(n.getInterfacePins());
        }
        candidates.addAll(externals);
        BlockDesign bd = getBlockDesign();
        for (BlockInstance b : candidates) {
            if (!b.equals(source) && bd.canConnect(source, b, new StringBuffer())) {
                collector.add(b);
            }
        }
    }

    /** A value the views keep with the design while it is open (zoom, visibility...). */
    public Object getViewState(String key) {
        return viewState.get(key);
    }

    public void setViewState(String key, Object value) {
        viewState.put(key, value);
    }

    // ---- names -------------------------------------------------------------------------------------

    /** The Tcl path of an object (for get_bd_* commands). */
    public static String getPath(Automation object) {
        return object == null ? "/" : object.getFullName();
    }

    public static String getPath(AddressSegment segment) {
        return getPath((Automation) segment);
    }

    public static String getPath(AddressBlock block) {
        return getPath((Automation) block);
    }

    public static String getPath(ExternalInterface port) {
        return getPath((Automation) port);
    }

    public static String getPath(ExternalPortAutomation port) {
        return getPath((Automation) port);
    }

    public static String getPath(InterfaceConnection net) {
        return getPath((Automation) net);
    }

    public static String getPath(NetConnectionAutomation net) {
        return getPath((Automation) net);
    }

    /** The path shown for an object: its full name, "/" for the top. */
    public static String getPathName(Automation object) {
        if (object == null) {
            return "/";
        }
        String p = object.getFullName();
        return p.isEmpty() ? "/" : p;
    }

    public static String getPathName(BlockPortItem port) {
        return getPathName((Automation) port);
    }

    /** The name shown in trees: the path without its leading "/". */
    public static String displayName(Automation object) {
        if (object == null) {
            return "";
        }
        String p = object.getFullName();
        return p.startsWith("/") ? p.substring(1) : p;
    }

    public static String getDisplayName(Automation object) {
        return displayName(object);
    }

    /** The display name of an object the address path gives by its name (segments): the name. */
    public static String getDisplayName(String name) {
        return name == null ? "" : name;
    }

    public static String getDisplayName(AddressBlock block) {
        return displayName(block);
    }

    public static String getFullName(AddressSegment segment) {
        return segment == null ? "" : segment.getFullName();
    }

    public static String getFullName(AddressNameRegistry space) {
        return space == null ? "" : space.getFullName();
    }

    /** "space (cell)" for tool tips: the address space and its master block. */
    public static String formatAddressSpace(AddressNameRegistry space) {
        if (space == null) {
            return "";
        }
        BlockNode master = space.getMasterBlock();
        return space.getName() + (master == null ? "" : " (" + displayName(master) + ")");
    }

    // ---- automation lookups the trees and the automation dialog reach through the design ---------

    private static final AutomationRecommendations RECOMMENDATIONS = new AutomationRecommendations();

    /** Finds the automation rule of an object (the hierarchy tree's "Run ... Automation" item). */
    public AutomationLookup getAutomationResolver() {
        return new AutomationLookup(this);
    }

    /** The automations the user chose to hide in the designer assistance of a design. */
    public AutomationRecommendations getAutomationRecommendations() {
        return RECOMMENDATIONS;
    }

    /** Looks up the automation rule that applies to an object. */
    public static class AutomationLookup {
        private final SystemModel model;

        AutomationLookup(SystemModel model) {
            this.model = model;
        }

        /**
         * Adds the rule's description (a menu label) to labels and its id to ids; false when no rule
         * applies to the object.
         */
        public boolean resolve(Automation object, ArrayList<String> labels, ArrayList<String> ids) {
            ui.data.design.AutomationRules rules = ui.data.design.AutomationRules.of(model.getBlockDesign());
            String rule = rules.getRule(object);
            if (rule.isEmpty()) {
                return false;
            }
            labels.add(rules.getDescription(object, rule));
            ids.add(rule);
            return true;
        }

        public boolean lookupNames(Automation object, ArrayList<String> labels, ArrayList<String> ids) {
            return resolve(object, labels, ids);
        }
    }

    /** Per design, the automation targets the user hid (kept while the program runs). */
    public static class AutomationRecommendations {
        private final Map<Long, Set<Long>> hidden = new HashMap<>();

        /** The hidden targets of a design: block automation ones, or connection ones. */
        public synchronized ArrayList<Automation> getHiddenAutomations(SystemModel model, boolean connection) {
            ArrayList<Automation> result = new ArrayList<>();
            for (long h : hidden.getOrDefault(model.getHandle(), new HashSet<>())) {
                if (rsbcmdi.HRSBObject_exists(h)) {
                    Automation a = Automation.wrap(h);
                    if (a != null && (a instanceof BlockNode) != connection) {
                        result.add(a);
                    }
                }
            }
            return result;
        }

        public synchronized void hideAutomation(SystemModel model, Automation object) {
            hidden.computeIfAbsent(model.getHandle(), k -> new HashSet<>()).add(object.getHandle());
        }

        public synchronized void unhideAutomation(SystemModel model, Automation object) {
            Set<Long> set = hidden.get(model.getHandle());
            if (set != null) {
                set.remove(object.getHandle());
            }
        }

        public synchronized boolean isHidden(SystemModel model, Automation object) {
            return hidden.getOrDefault(model.getHandle(), new HashSet<>()).contains(object.getHandle());
        }
    }

    /** A design built from a platform's system file (a system design): see BlockDesign.isSystemDesign. */
    public boolean isSystemBased() {
        return "1".equals(getProperty("IS_SYSTEM_DESIGN"));
    }

    /** The name of a block (or of any design object) as messages quote it. */
    public static String getBlockName(Automation object) {
        return object == null ? "" : object.getName();
    }

    /** The platform interface of a block by its name, or null. */
    public PlatformInterface findInterface(BlockNode owner, String name) {
        if (owner == null) {
            return null;
        }
        for (PlatformInterface p : PlatformInterface.of(owner)) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The platform interface at a path ("/cell/intf"), or null. */
    public PlatformInterface findInterfaceByPath(String path) {
        Automation a = findObject(path);
        return a instanceof PlatformInterface ? (PlatformInterface) a : null;
    }
}
