package ui.data.dataflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;

/**
 * A dataflow path of a design: from a source cell to a destination cell through the cells and
 * nets it passes, with its latency range and bandwidth. It reads the engine object behind its
 * handle: properties NAME, SOURCE_REF, DESTINATION_REF, SOURCE_CELL, DESTINATION_CELL, PATH,
 * MIN_LATENCY, MAX_LATENCY, BANDWIDTH, and CELLS/NETS (the handles of its cells and nets,
 * separated by spaces).
 */
public class DataflowPath implements SelectableObject {

    private final long handle;

    public DataflowPath(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    private String property(String key) {
        EngineObject o = object();
        return o == null ? "" : o.getString(key, "");
    }

    private Long number(String key) {
        String text = property(key).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<HierNode2> members(String key) {
        List<HierNode2> out = new ArrayList<HierNode2>();
        for (String word : property(key).trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            try {
                HierNode2 node = HierNode2.of(Long.parseLong(word));
                if (node != null) {
                    out.add(node);
                }
            } catch (NumberFormatException e) {
                // not a handle: skipped
            }
        }
        return out;
    }

    @Override
    public String getName() {
        EngineObject o = object();
        String name = property("NAME");
        return name.isEmpty() && o != null ? o.name : name;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.DATAFLOW_PATH;
    }

    @Override
    public String getTypeName() {
        return ObjectType.DATAFLOW_PATH.getName();
    }

    @Override
    public String getInfo(boolean word) {
        return getTypeName() + (word ? " " : ": ") + getName();
    }

    public String getSourceRef() {
        return property("SOURCE_REF");
    }

    public String getDestinationRef() {
        return property("DESTINATION_REF");
    }

    public String getSourceCellName() {
        return property("SOURCE_CELL");
    }

    public String getDestinationCellName() {
        return property("DESTINATION_CELL");
    }

    /** The path as text (the cells it passes, in order). */
    public String getPath() {
        return property("PATH");
    }

    /** The least latency in cycles, null when unknown. */
    public Long getMinLatency() {
        return number("MIN_LATENCY");
    }

    /** The greatest latency in cycles, null when unknown. */
    public Long getMaxLatency() {
        return number("MAX_LATENCY");
    }

    public String getBandwidth() {
        return property("BANDWIDTH");
    }

    /** The cells of the path. */
    public Collection<HierNode> getNodes() {
        List<HierNode> out = new ArrayList<HierNode>();
        for (HierNode2 n : members("CELLS")) {
            if ((Object) n instanceof HierNode) {
                out.add((HierNode) (Object) n);
            }
        }
        return out;
    }

    /** The cells of the path (the instances shown in its properties). */
    public Collection<HierNode> getInstances() {
        return getNodes();
    }

    /** The nets of the path. */
    public Collection<HierNet> getNets() {
        List<HierNet> out = new ArrayList<HierNet>();
        for (HierNode2 n : members("NETS")) {
            if (n instanceof HierNet) {
                out.add((HierNet) n);
            }
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataflowPath && ((DataflowPath) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getName();
    }
}
