package ui.data.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ui.data.DesignObjectType;
import ui.frmwork.rsbcmdi;

/**
 * A scope of a block design: the design's top, or the inside of a hierarchical cell. It holds
 * blocks, the ports of its boundary (the design's ports at the top, the hierarchy's pins inside
 * it), and the nets and interface connections between them.
 */
public class Cell extends RsbElement {

    /** Names that the engine keeps for itself. */
    private static final Set<String> RESERVED = Set.of("top", "design", "bd", "hier");

    /**
     * What the canvas of a scope shows: the kinds of nets and interface connections, the VLNVs of
     * generic connections and the single nets and connections that the layers view hid. Kept with
     * the design while it is open.
     */
    public static class Visibility {
        private final long cell;

        Visibility(long cell) {
            this.cell = cell;
        }

        @SuppressWarnings("unchecked")
        private Set<Object> hidden(SystemModel model) {
            String key = "hidden:" + cell;
            Set<Object> s = (Set<Object>) model.getViewState(key);
            if (s == null) {
                s = new HashSet<>();
                model.setViewState(key, s);
            }
            return s;
        }

        public boolean isVisible(SystemModel model, BlockPortItem.Kind kind) {
            return !hidden(model).contains(kind);
        }

        public boolean isVisible(SystemModel model, BlockInstance.Kind kind) {
            return !hidden(model).contains(kind);
        }

        public boolean isVisible(SystemModel model, NetConnectionAutomation net) {
            return !hidden(model).contains(net) && !hidden(model).contains(net.getKind());
        }

        public boolean isVisible(SystemModel model, InterfaceConnection conn) {
            Set<Object> h = hidden(model);
            BlockInstance.Kind kind = conn.getKind();
            return !h.contains(conn) && !h.contains(kind)
                    && !(kind == BlockInstance.Kind.Generic && h.contains("vlnv:" + conn.getVlnv()));
        }

        private void set(SystemModel model, Object item, boolean visible) {
            if (visible) {
                hidden(model).remove(item);
            } else {
                hidden(model).add(item);
            }
        }

        public void setVisible(SystemModel model, BlockPortItem.Kind kind, boolean visible) {
            set(model, kind, visible);
        }

        public void setVisible(SystemModel model, BlockInstance.Kind kind, boolean visible) {
            set(model, kind, visible);
        }

        /** A null net makes every single net visible again. */
        public void setVisible(SystemModel model, NetConnectionAutomation net, boolean visible) {
            if (net == null) {
                hidden(model).removeIf(o -> o instanceof NetConnectionAutomation);
            } else {
                set(model, net, visible);
            }
        }

        /** A null connection makes every single interface connection visible again. */
        public void setVisible(SystemModel model, InterfaceConnection conn, boolean visible) {
            if (conn == null) {
                hidden(model).removeIf(o -> o instanceof InterfaceConnection);
            } else {
                set(model, conn, visible);
            }
        }

        /** A null VLNV makes every VLNV visible again. */
        public void setVisible(SystemModel model, String vlnv, boolean visible) {
            if (vlnv == null) {
                hidden(model).removeIf(o -> o instanceof String);
            } else {
                set(model, "vlnv:" + vlnv, visible);
            }
        }

        /** The single nets hidden by the user. */
        public ArrayList<NetConnectionAutomation> getHiddenNetTypes(SystemModel model) {
            ArrayList<NetConnectionAutomation> out = new ArrayList<>();
            for (Object o : hidden(model)) {
                if (o instanceof NetConnectionAutomation) {
                    out.add((NetConnectionAutomation) o);
                }
            }
            return out;
        }

        public ArrayList<String> getHiddenVlnvs(SystemModel model) {
            ArrayList<String> out = new ArrayList<>();
            for (Object o : hidden(model)) {
                if (o instanceof String && ((String) o).startsWith("vlnv:")) {
                    out.add(((String) o).substring(5));
                }
            }
            return out;
        }

        public void resetVisibility(SystemModel model) {
            hidden(model).clear();
        }
    }

    protected Cell(long handle) {
        super(handle);
    }

    /** The scope of a cell's handle. */
    public static Cell of(long handle) {
        return cached(handle, Cell.class, Cell::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return isTop() ? DesignObjectType.RSB_SYSTEM : DesignObjectType.RSB_HIERBLOCK;
    }

    @Override
    public String getName() {
        return isTop() ? getModel().getName() : super.getName();
    }

    /** The path of the scope ("/" for the top). */
    public String getPath() {
        return getFullName();
    }

    public boolean isTop() {
        return rsbcmdi.DESIGN.equals(rsbcmdi.HRSBObject_getKind(parentHandle()));
    }

    public boolean isTopLevel() {
        return isTop();
    }

    /** The hierarchy block whose inside this is (the design's top block for the top). */
    public HierBlock getOwnerBlock() {
        return (HierBlock) BlockNode.of(handle);
    }

    public HierBlock getOwner() {
        return getOwnerBlock();
    }

    public HierBlock getParentBlock() {
        return getOwnerBlock();
    }

    public HierBlock getCellInstance() {
        return getOwnerBlock();
    }

    public HierBlock getCell() {
        return getOwnerBlock();
    }

    /** The scope around this one (the top has none and gives itself). */
    public Cell getScope() {
        return isTop() ? this : Cell.of(parentHandle());
    }

    // ---- contents ----------------------------------------------------------------------------------

    /** The blocks of this scope, in creation order. */
    public ArrayList<BlockNode> getChildren() {
        ArrayList<BlockNode> out = new ArrayList<>();
        for (long h : children(rsbcmdi.CELL)) {
            out.add(BlockNode.of(h));
        }
        return out;
    }

    /** The blocks of this scope and, recursively, of the hierarchies in it. */
    public ArrayList<BlockNode> getBlockNodes() {
        return getBlocks(true);
    }

    /** The blocks of this scope; with recursive, also those inside its hierarchies. */
    public ArrayList<BlockNode> getBlocks(boolean recursive) {
        ArrayList<BlockNode> out = new ArrayList<>();
        for (BlockNode b : getChildren()) {
            out.add(b);
            if (recursive && b instanceof HierBlock) {
                out.addAll(((HierBlock) b).getInnerCell().getBlocks(true));
            }
        }
        return out;
    }

    /** The block this scope is the inside of (the design's top block for the top). */
    public HierBlock getTarget() {
        return getOwnerBlock();
    }

    public BlockNode findChild(String name) {
        for (BlockNode b : getChildren()) {
            if (b.getName().equals(name)) {
                return b;
            }
        }
        return null;
    }

    /** The scalar ports of the boundary, seen from inside. */
    public ArrayList<ExternalPortAutomation> getPortItems() {
        ArrayList<ExternalPortAutomation> out = new ArrayList<>();
        for (long h : children(isTop() ? rsbcmdi.PORT : rsbcmdi.PIN)) {
            out.add(ExternalPortAutomation.of(h));
        }
        return out;
    }

    /** The interface ports of the boundary, seen from inside. */
    public ArrayList<ExternalInterface> getBlockInstances() {
        ArrayList<ExternalInterface> out = new ArrayList<>();
        for (long h : children(isTop() ? rsbcmdi.INTF_PORT : rsbcmdi.INTF_PIN)) {
            out.add(ExternalInterface.of(h));
        }
        return out;
    }

    public ExternalInterface findInterface(String name) {
        for (ExternalInterface e : getBlockInstances()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    public ExternalPortAutomation findPort(String name) {
        for (ExternalPortAutomation e : getPortItems()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    public ArrayList<NetConnectionAutomation> getNets() {
        ArrayList<NetConnectionAutomation> out = new ArrayList<>();
        for (long h : children(rsbcmdi.NET)) {
            out.add(NetConnectionAutomation.of(h));
        }
        return out;
    }

    public ArrayList<InterfaceConnection> getInterfaceConnections() {
        ArrayList<InterfaceConnection> out = new ArrayList<>();
        for (long h : children(rsbcmdi.INTF_NET)) {
            out.add(InterfaceConnection.of(h));
        }
        return out;
    }

    public NetConnectionAutomation findNet(String name) {
        for (NetConnectionAutomation n : getNets()) {
            if (n.getName().equals(name)) {
                return n;
            }
        }
        return null;
    }

    public InterfaceConnection findIntfNet(String name) {
        for (InterfaceConnection n : getInterfaceConnections()) {
            if (n.getName().equals(name)) {
                return n;
            }
        }
        return null;
    }

    /** True when a block, port, net or connection of this scope has the name. */
    public boolean hasName(String name) {
        for (long h : children(null)) {
            if (rsbcmdi.HRSBObject_getName(h).equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The first of base_0, base_1... that no object of this scope uses. */
    public String generateUniqueName(String base) {
        int i = 0;
        while (hasName(base + "_" + i)) {
            i++;
        }
        return base + "_" + i;
    }

    // ---- clocks and resets (signal tree) -----------------------------------------------------------

    private ArrayList<Automation> sources(String type) {
        ArrayList<Automation> out = new ArrayList<>();
        for (ExternalPortAutomation p : getPortItems()) {
            if (p.getTypeValue().equals(type) && p.getDirection() == PortDirection.INPUT) {
                out.add(p);
            }
        }
        for (BlockNode b : getChildren()) {
            for (NamedPortItem p : b.getPins()) {
                if (p.getTypeValue().equals(type) && p.getDirection() == PortDirection.OUTPUT) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    private ArrayList<Automation> terminals(String type) {
        ArrayList<Automation> out = new ArrayList<>();
        for (BlockNode b : getChildren()) {
            for (NamedPortItem p : b.getPins()) {
                if (p.getTypeValue().equals(type) && p.getDirection() == PortDirection.INPUT && p.getNet() == null) {
                    out.add(p);
                }
            }
        }
        for (ExternalPortAutomation p : getPortItems()) {
            if (p.getTypeValue().equals(type) && p.getDirection() == PortDirection.OUTPUT && p.getNet() == null) {
                out.add(p);
            }
        }
        return out;
    }

    /** The clock sources of the scope: clock input ports and clock outputs of its blocks. */
    public ArrayList<Automation> getClockNodes() {
        return sources("clk");
    }

    /** The clock inputs of blocks (and clock output ports) that nothing drives. */
    public ArrayList<Automation> getClockPorts() {
        return terminals("clk");
    }

    public ArrayList<Automation> getResetNodes() {
        return sources("rst");
    }

    public ArrayList<Automation> getResetPorts() {
        return terminals("rst");
    }

    /** What a source drives: the other pins and ports of its net. */
    public ArrayList<Automation> getChildren(Automation source) {
        ArrayList<Automation> out = new ArrayList<>();
        if (source instanceof BlockPortItem) {
            NetConnectionAutomation net = ((BlockPortItem) source).getConnection();
            if (net != null) {
                for (BlockPortItem p : net.getPins()) {
                    if (!p.equals(source)) {
                        out.add(p);
                    }
                }
            }
        }
        return out;
    }

    // ---- layers ------------------------------------------------------------------------------------

    public Visibility getVisibility() {
        return new Visibility(handle);
    }

    public void collectNets(Collection<NetConnectionAutomation> nets) {
        nets.addAll(getNets());
    }

    public void collectInterfaceConnections(Collection<InterfaceConnection> connections) {
        connections.addAll(getInterfaceConnections());
    }

    public void collectNetTypes(Collection<BlockPortItem.Kind> kinds) {
        for (NetConnectionAutomation n : getNets()) {
            if (!kinds.contains(n.getKind())) {
                kinds.add(n.getKind());
            }
        }
    }

    public void collectConnectionTypes(Collection<BlockInstance.Kind> kinds) {
        for (InterfaceConnection c : getInterfaceConnections()) {
            if (!kinds.contains(c.getKind())) {
                kinds.add(c.getKind());
            }
        }
    }

    public void collectNetsOfType(Cell scope, BlockPortItem.Kind kind, Collection<NetConnectionAutomation> nets) {
        for (NetConnectionAutomation n : scope.getNets()) {
            if (n.getKind() == kind) {
                nets.add(n);
            }
        }
    }

    public void collectInstances(BlockInstance.Kind kind, Collection<InterfaceConnection> connections) {
        for (InterfaceConnection c : getInterfaceConnections()) {
            if (c.getKind() == kind) {
                connections.add(c);
            }
        }
    }

    public void collectVlnvNets(String vlnv, Collection<InterfaceConnection> connections) {
        for (InterfaceConnection c : getInterfaceConnections()) {
            if (c.getVlnv().equals(vlnv)) {
                connections.add(c);
            }
        }
    }

    // ---- names -------------------------------------------------------------------------------------

    /** The error of a name for a block, a port or a design, or null when it is valid. */
    public static String getNameError(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "The name cannot be empty.";
        }
        if (!Character.isLetter(name.charAt(0))) {
            return "The name '" + name + "' must start with a letter.";
        }
        if (!name.matches("[A-Za-z0-9_]*")) {
            return "The name '" + name + "' may only hold letters, digits and underscores.";
        }
        if (RESERVED.contains(name.toLowerCase())) {
            return "'" + name + "' is a reserved name.";
        }
        return null;
    }

    public static String checkName(String name) {
        return getNameError(name);
    }

    public static String validateCellName(String name) {
        return getNameError(name);
    }

    public static String checkInterfaceName(String name) {
        return getNameError(name);
    }

    /** The interface net of this cell of that name, or null. */
    public InterfaceConnection findInterfaceNet(String name) {
        return findIntfNet(name);
    }

    /** A name for a new interface of this cell: the base, or the base with a number when taken. */
    public String uniqueInterfaceName(String base) {
        return generateUniqueName(base);
    }
}
