package ui.data.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableObject;
import ui.frmwork.rsbcmdi;

/**
 * A block design opened in the project (the engine's design under a handle). Adds to the model the
 * design-level facts the views ask about: the blocks that need an upgrade, the addressing and
 * isolation it has, and whether two interfaces may be connected.
 */
public class BlockDesign extends SystemModel {

    private boolean upgradeDeferred;

    public BlockDesign(long handle) {
        super(handle);
    }

    BlockDesign(long handle, boolean shared) {
        super(handle);
    }

    /** The design of a handle, shared with every other view of it. */
    public static BlockDesign of(long handle) {
        return (BlockDesign) forHandle(handle);
    }

    /** True when the design is a platform's system design (its file says so). */
    public boolean isSystemDesign() {
        return "1".equals(getProperty("IS_SYSTEM_DESIGN"));
    }

    /** The full names of the blocks whose IP has a newer version. */
    public ArrayList<String> getBlocksToUpgrade() {
        ArrayList<String> out = new ArrayList<>();
        for (BlockNode b : getAllBlocks()) {
            if (b.isUpgradeAvailable()) {
                out.add(b.getFullName());
            }
        }
        return out;
    }

    public int getUpgradeCount() {
        return getBlocksToUpgrade().size();
    }

    /** The user chose "Upgrade Later": the banner stays away until the design is reopened. */
    public void deferUpgrade() {
        upgradeDeferred = true;
    }

    public boolean isUpgradeDeferred() {
        return upgradeDeferred;
    }

    /** The result of the design's last IP upgrade: the blocks it changed. */
    public static final class UpgradeResult {
        private final List<ui.data.design.DesignInstance> instances;

        UpgradeResult(List<ui.data.design.DesignInstance> instances) {
            this.instances = instances;
        }

        public List<ui.data.design.DesignInstance> getInstances() {
            return instances;
        }
    }

    /** The blocks the last upgrade changed: those recording the VLNV they had (UPGRADED_FROM). */
    public UpgradeResult getUpgradeResult() {
        List<ui.data.design.DesignInstance> out = new ArrayList<>();
        for (BlockNode b : getAllBlocks()) {
            String from = b.getProperty("UPGRADED_FROM");
            if (from != null && !from.isEmpty()) {
                out.add(new ui.data.design.DesignInstance(b.getFullName(), from, b.getVlnv()));
            }
        }
        return new UpgradeResult(out);
    }

    /** True when the block is part of an IP's own design (a block inside a packaged IP). */
    public boolean isInsideIp(BlockNode block) {
        for (long p = rsbcmdi.HRSBObject_getParent(block.getHandle()); p != 0; p = rsbcmdi.HRSBObject_getParent(p)) {
            if ("1".equals(rsbcmdi.HRSBObject_getProperty(p, "IS_IP"))) {
                return true;
            }
        }
        return false;
    }

    /** True when a master reaches a slave (the design has address spaces). */
    public boolean hasAddressing() {
        for (BlockNode b : getAllBlocks()) {
            if (b.children(rsbcmdi.ADDR_SPACE).length > 0) {
                return true;
            }
        }
        return false;
    }

    /** True when address segments exist (the address map page has something to show). */
    public boolean hasAddressMap() {
        for (BlockNode b : getAllBlocks()) {
            for (long space : b.children(rsbcmdi.ADDR_SPACE)) {
                if (rsbcmdi.HRSBObject_getChildren(space, rsbcmdi.ADDR_SEG).length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when a block of the design declares isolation (CONFIG.ISOLATION set). */
    public boolean hasIsolation() {
        for (BlockNode b : getAllBlocks()) {
            if (!b.getProperty("CONFIG.ISOLATION").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** True when the address assignment of the design is locked. */
    public boolean isAddressLocked() {
        return "1".equals(getProperty("ADDRESS_LOCKED"));
    }

    /**
     * Whether two interfaces may be connected: different objects, the same bus definition, and
     * compatible modes (a master to a slave, or to a boundary port of the same mode). The reason
     * goes to the buffer otherwise.
     */
    public boolean canConnect(BlockInstance a, BlockInstance b, StringBuffer reason) {
        if (a == null || b == null || a.equals(b)) {
            reason.append("Select two different interfaces.");
            return false;
        }
        String va = a.getVlnv();
        String vb = b.getVlnv();
        if (!va.isEmpty() && !vb.isEmpty() && !va.equals(vb)) {
            reason.append("Interface '").append(a.getFullName()).append("' (").append(va).append(") and '")
                    .append(b.getFullName()).append("' (").append(vb).append(") are of different types.");
            return false;
        }
        InterfaceMode ma = a.getMode();
        InterfaceMode mb = b.getMode();
        boolean boundary = a instanceof ExternalInterface || b instanceof ExternalInterface;
        boolean ok = boundary ? ma == mb || ma.isMaster() != mb.isMaster() : ma.isMaster() != mb.isMaster()
                || ma == InterfaceMode.MONITOR || mb == InterfaceMode.MONITOR;
        if (!ok) {
            reason.append("Interfaces of mode ").append(ma.getValue()).append(" and ").append(mb.getValue())
                    .append(" cannot be connected.");
        }
        return ok;
    }

    /** The design's connections to board components. */
    public ModuleAssociationModel getModuleAssociations() {
        return new ModuleAssociationModel(this);
    }

    /** The automation rules of the design. */
    public ui.data.design.AutomationRules getAutomationRules() {
        return new ui.data.design.AutomationRules(this);
    }

    /** The designs that the engine has open, for a project (0: all). */
    public static List<BlockDesign> all(long project) {
        return getDesigns(project);
    }

    // ---- facts the views reach through the design --------------------------------------------------

    /** The address editor's lookup of the automation rule of an object (same as the resolver). */
    public AutomationLookup getAddressLookup() {
        return getAutomationResolver();
    }

    /** Whether the design's window has shown it (the diagram sets it once the canvas is up). */
    public DisplayState getDisplayState() {
        return new DisplayState();
    }

    public class DisplayState {
        public void setShown(boolean shown) {
            setViewState("SHOWN", shown);
        }

        public boolean isShown() {
            return Boolean.TRUE.equals(getViewState("SHOWN"));
        }
    }

    /** The design's settings as the IP status report reads them. */
    public Settings getSettings() {
        return new Settings();
    }

    public class Settings {
        /** True while blocks of the design wait for an upgrade. */
        public boolean isUpgradable() {
            return getUpgradeCount() > 0;
        }
    }

    /** The connectivity of the design: which node an interface end belongs to. */
    public Netlist getNetlist() {
        return new Netlist();
    }

    public class Netlist {
        /** Adds the interface end itself (its getNode() is the block or port that owns it). */
        public void collectNodes(BlockInstance end, NodeCollector collector) {
            if (end != null && end.exists()) {
                collector.add(end);
            }
        }
    }

    /**
     * The board's interfaces as the design uses them: a board interface is connected when a port of
     * the design carries its name in BOARD_INTERFACE.
     */
    public BoardConnections getBoardConnections() {
        return new BoardConnections();
    }

    public class BoardConnections {
        public boolean isMaster(Object boardObject) {
            return boardObject instanceof ui.data.device.board.BoardInterface
                    && ((ui.data.device.board.BoardInterface) boardObject).isMaster();
        }

        public boolean isConnected(Object boardObject) {
            return boardObject instanceof ui.frmwork.NamedObject
                    && isBoardInterfaceConnected(((ui.frmwork.NamedObject) boardObject).getName());
        }
    }

    public boolean isBoardInterfaceConnected(ui.data.device.board.BoardInterface boardInterface) {
        return boardInterface != null && isBoardInterfaceConnected(boardInterface.getName());
    }

    private boolean isBoardInterfaceConnected(String name) {
        for (long h : rsbcmdi.HRSBObject_getChildren(getTopCell().getHandle(), rsbcmdi.PORT)) {
            if (name.equals(rsbcmdi.HRSBObject_getProperty(h, "BOARD_INTERFACE"))) {
                return true;
            }
        }
        for (long h : rsbcmdi.HRSBObject_getChildren(getTopCell().getHandle(), rsbcmdi.INTF_PORT)) {
            if (name.equals(rsbcmdi.HRSBObject_getProperty(h, "BOARD_INTERFACE"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an IP (an IP definition of the catalog) may be added to the design: not while the
     * design is locked or read-only.
     */
    public boolean canAdd(Object ip) {
        return ip != null && !isReadOnly();
    }

    /** Whether a catalog IP may be placed in this design (the callers check the IP's own catalog flags). */
    public boolean isIpAllowed(Object ip) {
        return canAdd(ip);
    }

    /** The hierarchy block whose canvas shows an object (null when the top shows it). */
    public HierBlock findContainingHierBlock(SelectableObject object) {
        return findParentHier(object);
    }

    /** True when an object lies inside a packaged IP's own design (it cannot be changed there). */
    public boolean isPartOfIp(SelectableObject object) {
        if (!(object instanceof Automation)) {
            return false;
        }
        for (long p = rsbcmdi.HRSBObject_getParent(((Automation) object).getHandle()); p != 0; p = rsbcmdi
                .HRSBObject_getParent(p)) {
            if (rsbcmdi.HRSBObject_getKind(p).equals(rsbcmdi.CELL) && "1".equals(rsbcmdi.HRSBObject_getProperty(p, "IS_IP"))) {
                return true;
            }
        }
        return false;
    }

    /** True when the design is an IP's design that ships an example design (EXAMPLE_DESIGN names it). */
    public boolean hasIpExampleDesign() {
        return isIp() && !getProperty("EXAMPLE_DESIGN").isEmpty();
    }

    /**
     * True when a hierarchy has variant sources (a block design container with more than one
     * source: its LIST_SYNTH_BD / LIST_SIM_BD name several designs); the cell's name then goes to
     * the buffer.
     */
    public boolean hasVariantSources(HierBlock block, StringBuffer cellName) {
        if (block == null || !block.isContainer()) {
            return false;
        }
        java.util.Set<String> sources = new java.util.LinkedHashSet<>();
        for (String key : new String[] { "CONFIG.LIST_SYNTH_BD", "CONFIG.LIST_SIM_BD" }) {
            for (String s : block.getProperty(key).split("[:\\s]+")) {
                if (!s.isEmpty()) {
                    sources.add(s);
                }
            }
        }
        if (sources.size() > 1) {
            cellName.append(block.getFullName());
            return true;
        }
        return false;
    }

    /**
     * The catalog definition of a block's IP (looked up by its VLNV in the current project's catalog);
     * null for a hierarchy or module, without a project, or when the catalog lacks the IP.
     */
    public ui.data.coregen.IpDefinition findIpDefinition(BlockNode block) {
        if (block == null || !block.isIp()) {
            return null;
        }
        ui.project.Project project = ui.bdcmd.ProjectGuard.getCurrentProject();
        if (project == null) {
            return null;
        }
        return project.getIpCatalog().findDefinition(block.getVlnv());
    }
}
