package ui.data.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.frmwork.rsbcmdi;

/**
 * The path from a master's address space to one slave address block: the segment that places
 * the block in the space (assigned at an offset, unassigned, or excluded), the interfaces it goes
 * through and the apertures on the way.
 */
public class AddressPath implements SelectableObject {

    /** The placement of the slave in the master's space. */
    public class Assignment {
        /** The offset the slave is placed at in the master's space. */
        public long getOffset() {
            return segment.getOffsetValue();
        }

        public long getRangeBytes() {
            return segment.getRangeBytes();
        }

        /** The address width of the master's space. */
        public long getWidth() {
            return segment.getOwner().getWidth();
        }

        /** The aperture an interface of the path sees: the master its space, the rest the segment. */
        public Aperture getAperture(BlockInstance instance) {
            if (instance != null && instance.equals(getMasterInterface())) {
                return new Aperture(0, segment.getOwner().getRangeBytes());
            }
            return new Aperture(getOffset(), getRangeBytes());
        }

        public AddressRange getRangeFor(BlockInstance instance) {
            return getAperture(instance).getRange();
        }

        /** Excluded by the user (not because it cannot be reached). */
        public boolean isForcedExclude() {
            return segment.isExcluded();
        }
    }

    /** Whether the segment's place may move (float) or is locked (fixed). */
    public class SpaceMode {
        public boolean isFixed() {
            return segment.getLockIndex() != 0;
        }
    }

    private final AddressSegment segment;

    public AddressPath(AddressSegment segment) {
        this.segment = segment;
    }

    public AddressSegment getSegment() {
        return segment;
    }

    @Override
    public String getName() {
        return segment.getName();
    }

    /** The segment's path: "/cpu_0/Data/SEG_gpio_0_Reg". */
    public String getFullName() {
        return segment.getFullName();
    }

    // ---- master side -------------------------------------------------------------------------------

    public AddressNameRegistry getAddressSpace() {
        return segment.getOwner();
    }

    public AddressNameRegistry getMasterSpace() {
        return getAddressSpace();
    }

    /** The master interface the space belongs to. */
    public Block getMasterInterface() {
        return getAddressSpace().getMasterInterface();
    }

    public Block getMaster() {
        return getMasterInterface();
    }

    public BlockNode getMasterBlock() {
        return getAddressSpace().getMasterBlock();
    }

    /** A master port of the design that drives the space from outside (none in this design model). */
    public ExternalInterface getExternalMaster() {
        return null;
    }

    /** The name of the segment as the master sees it. */
    public String getMasterSegment() {
        return segment.getName();
    }

    // ---- slave side --------------------------------------------------------------------------------

    public SlaveInterface getSlave() {
        return segment.getSlave();
    }

    public BlockInstance getSlaveInterface() {
        return segment.getInterfaceRef();
    }

    /** The slave's address block the path's segment places (null when there is none). */
    public AddressBlock getSlaveBlock() {
        return segment.getTargetSegment();
    }

    /** The block that owns the slave interface (null for an interface port of the design). */
    private BlockNode getSlaveOwner() {
        SlaveInterface s = getSlave();
        return s == null ? null : s.getSlaveBlock();
    }

    /** The name of the slave's address block. */
    public String getSlaveSegment() {
        AddressBlock b = segment.getTargetSegment();
        return b == null ? "" : b.getName();
    }

    // ---- route ---------------------------------------------------------------------------------------

    private List<BlockInstance> route() {
        List<BlockInstance> out = new ArrayList<>();
        for (long h : rsbcmdi.HRSBAddress_getRoute(segment.getHandle())) {
            Automation a = Automation.wrap(h);
            if (a instanceof Block && ((Block) a).isInterconnectLike() && ((Block) a).getMode().isMaster()
                    && getSlaveBlock() != null) {
                // an interconnect's pin towards the slave passes this path's slave (as a pin it passes the first one)
                a = new Block(h) {
                    @Override
                    public AddressBlock getAddressBlock() {
                        return getSlaveBlock();
                    }
                };
            }
            if (a instanceof BlockInstance) {
                out.add((BlockInstance) a);
            }
        }
        return out;
    }

    /** The interface the path starts at (the master). */
    public BlockInstance getSource() {
        return getMasterInterface();
    }

    /** The interface the path ends at (the slave). */
    public BlockInstance getDestination() {
        return getSlaveInterface();
    }

    public BlockInstance getSink() {
        return getDestination();
    }

    public BlockInstance getBlock() {
        return getDestination();
    }

    private static GroupBlock containerOf(BlockInstance b) {
        if (!(b instanceof Block)) {
            return null;
        }
        for (Cell c = ((Block) b).getCell().getParentCell(); !c.isTop(); c = c.getScope()) {
            if (c.getOwnerBlock() instanceof GroupBlock) {
                return (GroupBlock) c.getOwnerBlock();
            }
        }
        return null;
    }

    public GroupBlock getSourceGroup() {
        return containerOf(getSource());
    }

    public GroupBlock getDestinationGroup() {
        return containerOf(getDestination());
    }

    /**
     * The steps of the path: plain steps along interface connections; for each interconnect or
     * hierarchy crossed, the step entering it (from the interface outside to its pin) and the step
     * leaving it (from its pin to the interface outside), with the assignment across each
     * interconnect between them (the path graph draws a crossed block as a box around what lies
     * between); with no interconnect crossed, the assignment at the end.
     */
    public List<Connection2> getConnections() {
        List<Connection2> out = new ArrayList<>();
        List<BlockInstance> r = route();
        Assignment a = getAssignment();
        boolean crossed = false;
        for (int i = 0; i + 1 < r.size(); i++) {
            BlockInstance x = r.get(i);
            BlockInstance y = r.get(i + 1);
            List<Aperture> ax = aperturesOf(x);
            List<Aperture> ay = aperturesOf(y);
            if (crosses(r, i)) {
                crossed = true;
                if (isAssigned()) {
                    out.add(new AssignmentConnection(((Block) x).getCell(), x, y, ax, ay, a));
                }
                continue;
            }
            // the path graph's legend reads every step into or out of a block as a boundary (DFX, BDC or neither)
            boolean leaves = i > 0 && (crosses(r, i - 1) || within(r.get(i - 1), x));
            boolean enters = i + 2 < r.size() && (crosses(r, i + 1) || within(r.get(i + 2), y));
            if (leaves) {
                out.add(new BoundaryConnection(((Block) x).getCell(), x, y, ax, ay, false, true));
            }
            if (enters) {
                out.add(new BoundaryConnection(((Block) y).getCell(), x, y, ax, ay, true, false));
            }
            if (!leaves && !enters) {
                BlockNode owner = x instanceof Block ? ((Block) x).getCell().getParentCell().getOwnerBlock()
                        : ((ExternalInterface) x).getScope().getOwnerBlock();
                out.add(new Connection2(owner, x, y, ax, ay));
            }
        }
        if (!r.isEmpty() && isAssigned() && !crossed) {
            BlockInstance m = r.get(0);
            BlockInstance s = r.get(r.size() - 1);
            out.add(new AssignmentConnection(getMasterBlock(), m, s, List.of(a.getAperture(m)), List.of(a.getAperture(s)), a));
        }
        return out;
    }

    /** The route's step i passes through a block (an interconnect): its two ends are pins of that block. */
    private static boolean crosses(List<BlockInstance> r, int i) {
        BlockInstance x = r.get(i);
        BlockInstance y = r.get(i + 1);
        return x instanceof Block && y instanceof Block
                && ((Block) x).getCell().getHandle() == ((Block) y).getCell().getHandle();
    }

    /** The interface lies inside the hierarchy whose pin is given. */
    private static boolean within(BlockInstance b, BlockInstance pin) {
        if (!(b instanceof Block) || !(pin instanceof Block) || !(((Block) pin).getCell() instanceof HierBlock)) {
            return false;
        }
        for (Cell c = ((Block) b).getCell().getParentCell(); !c.isTop(); c = c.getScope()) {
            if (c.getOwnerBlock() != null && c.getOwnerBlock().getHandle() == ((Block) pin).getCell().getHandle()) {
                return true;
            }
        }
        return false;
    }

    public List<Aperture> getSourceApertures() {
        return aperturesOf(getSource());
    }

    public List<Aperture> getDestinationApertures() {
        return aperturesOf(getDestination());
    }

    /**
     * The window an interface of the path passes: the master its space, the rest the slave's block
     * (from 0 while the path is unassigned).
     */
    private List<Aperture> aperturesOf(BlockInstance b) {
        return List.of(new Assignment().getAperture(b));
    }

    /** The apertures of every interface of the path, in path order. */
    public ArrayList<ApertureEntry> getApertureEntries() {
        ArrayList<ApertureEntry> out = new ArrayList<>();
        for (BlockInstance b : route()) {
            out.addAll(aperturesOf(b).stream().map(x -> new ApertureEntry(b, x)).toList());
        }
        return out;
    }

    // ---- assignment ----------------------------------------------------------------------------------

    /** The path's placement; null while it is unassigned (an excluded path keeps one). */
    public Assignment getAssignment() {
        return isAssigned() || isExcluded() ? new Assignment() : null;
    }

    public SpaceMode getSpaceMode() {
        return new SpaceMode();
    }

    public boolean isAssigned() {
        return !segment.isUnmapped() && !segment.isExcluded();
    }

    public boolean isExcluded() {
        return segment.isExcluded();
    }

    public boolean isExclusion() {
        return isExcluded();
    }

    /** The path is reached and placed at an offset (not unassigned, not excluded). */
    public boolean isAssignmentEnabled() {
        return isValid() && isAssigned();
    }

    /** "0x4000_0000 - 0x4000_FFFF", or why there is no address. */
    public String getAssignedAddress() {
        if (isExcluded()) {
            return "Excluded";
        }
        if (!isAssigned()) {
            return "Unassigned";
        }
        return new AddressRange(segment.getOffsetValue(), segment.getRangeBytes()).toDisplayString();
    }

    public String getAssignmentDescription() {
        return isAssigned() ? "Offset " + segment.getMasterBase().toDisplayString() + ", range " + segment.getRangeText()
                : getAssignedAddress();
    }

    /** A note for the gap the path leaves before the next segment of the space ("" when none). */
    public String getGapLabel() {
        if (!isAssigned()) {
            return "";
        }
        long end = segment.getOffsetValue() + segment.getRangeBytes();
        long next = Long.MAX_VALUE;
        for (AddressSegment s : getAddressSpace().getSegments()) {
            if (!s.isUnmapped() && !s.isExcluded() && s.getOffsetValue() >= end) {
                next = Math.min(next, s.getOffsetValue());
            }
        }
        return next == Long.MAX_VALUE || next == end ? "" : "gap " + new AddressValue(next - end).getSizeString();
    }

    // ---- state ---------------------------------------------------------------------------------------

    /** The segment still exists and its slave is still reached from the master. */
    public boolean isValid() {
        return segment.exists() && !route().isEmpty();
    }

    public String getInvalidReason() {
        if (!segment.exists()) {
            return "The segment was removed.";
        }
        return route().isEmpty() ? "'" + getSlaveSegment() + "' is no longer reached from '"
                + getAddressSpace().getFullName() + "'." : "";
    }

    /** A warning for the path: its segment overlaps another one of the space ("" when none). */
    public String getWarning() {
        AddressSegment o = segment.findOverlap();
        return o == null ? "" : "'" + segment.getName() + "' overlaps '" + o.getName() + "'.";
    }

    /** Both ends are interfaces of the same block (a path inside an IP). */
    public boolean isInternal() {
        BlockNode m = getMasterBlock();
        BlockNode s = getSlaveOwner();
        return m != null && m.equals(s);
    }

    public boolean isExternal() {
        return getSlaveOwner() == null;
    }

    public boolean hasSlaveAddresses() {
        return segment.getTargetSegment() != null;
    }

    public boolean isReadOnly() {
        return segment.getModel().isReadOnly() || segment.getModel().isAddressLockedFor(segment);
    }

    public boolean isMovable() {
        return !isReadOnly() && segment.getLockIndex() == 0;
    }

    public boolean isShown() {
        return true;
    }

    public boolean canAssign() {
        return isValid() && !isAssigned() && !isReadOnly();
    }

    /** True when the path's segment went away and the view must be built again. */
    public boolean needsRebuild() {
        return !segment.exists();
    }

    // ---- selectable ---------------------------------------------------------------------------------

    @Override
    public String getSelectableName(Object on) {
        return getFullName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_ADDR_PATH;
    }

    @Override
    public String getTypeName() {
        return DesignObjectType.RSB_ADDR_PATH.getName();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + getFullName() : getFullName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AddressPath && ((AddressPath) o).segment.equals(segment);
    }

    @Override
    public int hashCode() {
        return segment.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
