package ui.data.timing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.HierNode;
import ui.data.HierarchicalObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.PblockMapper;
import ui.data.ahier.HierNet;
import ui.data.timing.constraint.model.CommitState;
import ui.data.timing.constraint.model.TimingStatus;
import ui.data.timing.sdc.constraints.ConstraintState;
import ui.views.floorplan.RouteItem;

/**
 * A timing path: a timed path that the timer reported (start and end point, clocks, delay, the
 * cells and nets it passes), or a constraint row that names such paths. Paths reported by the
 * engine are read from the engine object behind their handle; constraint rows (the subclasses)
 * hold their own values.
 */
public class TimingPath implements SelectableObject {

    /** The clock name a path has when its start or end point is not clocked. */
    public static final String NO_CLOCK = "<no clock>";

    /** Engine kind of a routed net segment (see {@link RouteItem}). */
    public static final String SEGMENT = "segment";

    protected long m_handle;
    protected int m_index;
    protected Object m_design;
    protected String m_name = "";
    protected String m_srcClockName = NO_CLOCK;
    protected String m_dstClockName = NO_CLOCK;
    protected long m_delay = -1L;
    protected int m_status = TimingStatus.SC_VALID_TIMING.getId();
    protected CommitState m_commitState = CommitState.COMMITTED_UNMODIFIED;
    protected ConstraintState m_state = ConstraintState.UNCHANGED;
    protected boolean m_locked;
    protected boolean m_marked;
    protected final List<HierNode> m_nodes = new ArrayList<HierNode>();
    protected final List<HierNet> m_nets = new ArrayList<HierNet>();

    /** A path that is not backed by the engine (a constraint row). */
    protected TimingPath() {
    }

    /**
     * The path the engine holds under a handle, as the index-th path of a report of a design.
     * Its name, clocks, delay and flags are read from the engine object's properties
     * (name, src_clock, dst_clock, delay in ps, status, locked, marked) and its cells and nets
     * from the children of kind "cell" and "net" that carry a "node" property.
     */
    public TimingPath(long handle, int index, Object design) {
        m_handle = handle;
        m_index = index;
        m_design = design;
        Object o = handle == 0 ? null : Engine.get(handle);
        if (o instanceof EngineObject) {
            EngineObject eo = (EngineObject) o;
            m_name = eo.name != null ? eo.name : eo.getString("name", "");
            m_srcClockName = eo.getString("src_clock", NO_CLOCK);
            m_dstClockName = eo.getString("dst_clock", NO_CLOCK);
            m_delay = parseLong(eo.get("delay"), -1L);
            m_status = (int) parseLong(eo.get("status"), m_status);
            m_locked = Boolean.parseBoolean(eo.getString("locked", "false"));
            m_marked = Boolean.parseBoolean(eo.getString("marked", "false"));
            for (EngineObject child : eo.children) {
                Object node = child.get("node");
                if (node instanceof HierNet) {
                    m_nets.add((HierNet) node);
                } else if (node instanceof HierNode) {
                    m_nodes.add((HierNode) node);
                }
            }
        } else {
            m_name = "Path " + (index + 1);
        }
    }

    private static long parseLong(Object v, long dflt) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v != null) {
            try {
                return Long.parseLong(v.toString().trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
        return dflt;
    }

    public long getHandle() {
        return m_handle;
    }

    public int getIndex() {
        return m_index;
    }

    public Object getDesign() {
        return m_design;
    }

    @Override
    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name == null ? "" : name;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.PATH;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean word) {
        StringBuilder b = new StringBuilder(getTypeName()).append(word ? " " : ": ").append(getName());
        if (m_delay != -1L) {
            b.append(" (").append(m_delay).append(" ps)");
        }
        return b.toString();
    }

    public String getSrcClockName() {
        return m_srcClockName;
    }

    public String getDstClockName() {
        return m_dstClockName;
    }

    public void setClocks(String src, String dst) {
        m_srcClockName = src == null || src.isEmpty() ? NO_CLOCK : src;
        m_dstClockName = dst == null || dst.isEmpty() ? NO_CLOCK : dst;
    }

    /** The path delay in ps, -1 when there is none. */
    public long getDelay() {
        return m_delay;
    }

    public void setDelay(long delay) {
        m_delay = delay;
    }

    /** The timer's status id (see TimingStatus). */
    public int getStatus() {
        return m_status;
    }

    public void setStatus(int status) {
        m_status = status;
    }

    public CommitState getCommitState() {
        return m_commitState;
    }

    public void setCommitState(CommitState commitState) {
        m_commitState = commitState;
    }

    public ConstraintState getState() {
        return m_state;
    }

    public void setState(ConstraintState state) {
        m_state = state;
    }

    public boolean isLocked() {
        return m_locked;
    }

    public void setLocked(boolean locked) {
        m_locked = locked;
    }

    /** True for a path the timer marked (a critical path shown with its own colour). */
    public boolean isMarked() {
        return m_marked;
    }

    public void setMarked(boolean marked) {
        m_marked = marked;
    }

    /** The cells the path passes, in path order. */
    public Collection<HierNode> getNodes() {
        return Collections.unmodifiableList(m_nodes);
    }

    public Collection<HierNode> getInstances() {
        return getNodes();
    }

    /** The cells of the path that have a hierarchical name. */
    public Collection<HierarchicalObject> getCells() {
        List<HierarchicalObject> cells = new ArrayList<HierarchicalObject>();
        for (HierNode node : m_nodes) {
            if (node instanceof HierarchicalObject) {
                cells.add((HierarchicalObject) node);
            }
        }
        return cells;
    }

    public Iterator<HierNode> cellIterator() {
        return getNodes().iterator();
    }

    public Collection<HierNet> getNets() {
        return Collections.unmodifiableList(m_nets);
    }

    public void addNode(HierNode node) {
        m_nodes.add(node);
    }

    public void addNet(HierNet net) {
        m_nets.add(net);
    }

    /**
     * The routed segments of the path's nets, net by net: the engine objects of kind "segment"
     * under each net, else the segments whose NET property names the net. A path of a netlist
     * without routing has none.
     */
    public List<RouteItem> getRouteItems(PblockMapper netlist) {
        List<RouteItem> items = new ArrayList<RouteItem>();
        if (netlist == null) {
            return items;
        }
        for (HierNet net : m_nets) {
            long netHandle = net.getHandle();
            EngineObject eo = Engine.get(netHandle, EngineObject.class);
            List<EngineObject> segments = eo == null ? Collections.<EngineObject>emptyList() : eo.children(SEGMENT);
            if (segments.isEmpty()) {
                segments = new ArrayList<EngineObject>();
                for (EngineObject seg : Engine.all(SEGMENT)) {
                    if (String.valueOf(netHandle).equals(seg.getString("NET", ""))) {
                        segments.add(seg);
                    }
                }
            }
            for (EngineObject seg : segments) {
                items.add(new RouteItem(seg.handle()));
            }
        }
        return items;
    }

    /** The routed segments of the path in a netlist (its root cell), as getRouteItems. */
    public List<RouteItem> getRoutes(PblockMapper rootCell) {
        return getRouteItems(rootCell);
    }

    /**
     * The start point of a reported path as a timing command names it: the engine object's
     * "startpoint" property, of the kind "startpoint_type" gives (see TimingTarget.of); null for
     * none (a constraint row, a path without a start point).
     */
    public TimingTarget getStartTarget() {
        return pointTarget("startpoint");
    }

    /** The end point of a reported path ("endpoint", "endpoint_type"), as getStartTarget. */
    public TimingTarget getEndTarget() {
        return pointTarget("endpoint");
    }

    private TimingTarget pointTarget(String key) {
        EngineObject eo = m_handle == 0 ? null : Engine.get(m_handle, EngineObject.class);
        return eo == null ? null : TimingTarget.of(eo.getString(key, ""), eo.getString(key + "_type", ""));
    }

    /**
     * The Tcl text that names this path: for a reported path the report_timing command for its
     * clocks; constraint rows give their own constraint command.
     */
    public String getCmdStr() {
        StringBuilder b = new StringBuilder("report_timing");
        if (!NO_CLOCK.equals(m_srcClockName)) {
            b.append(" -from [get_clocks ").append(Engine.quote(m_srcClockName)).append(']');
        }
        if (!NO_CLOCK.equals(m_dstClockName)) {
            b.append(" -to [get_clocks ").append(Engine.quote(m_dstClockName)).append(']');
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return getName();
    }
}
