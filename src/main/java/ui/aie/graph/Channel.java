package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.aie.graph.ChannelStatus.Domain;
import ui.aie.graph.ChannelStatus.NodeKind;
import ui.aie.graph.model.PortDefinition;
import ui.aie.graph.model.json.CompilerPlacement;
import ui.aie.graph.model.json.GraphModel;
import ui.aie.graph.model.json.PacketSwitchInfo;
import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/**
 * A node of the compiled AIE graph (a kernel, DMA, PL or GMIO end, buffer, packet split/merge...):
 * its block type, its hierarchical name, its ports (connection entries) and, once mapped, the tile
 * it was placed on, its index among the kernels of that tile and the shim column of a PL end.
 */
public class Channel implements ColumnValue {

    private final String nodeId;
    private final ChannelStatus type;
    private final String label;
    private final String fullName;
    private final ArrayList<ConnectionEntry> ports = new ArrayList<>();
    private final LinkedHashMap<String, Object> attributes = new LinkedHashMap<>();
    private final HashMap<String, Object> routeOptions = new HashMap<>();

    private Integer placedColumn;
    private Integer placedRow;
    private Integer shimColumn;
    private Integer channelId;
    private Integer index = -1;
    private PacketEndpoint packetEndpoint;
    private GroupNode owner;

    public Channel(String nodeId, ChannelStatus type, GraphModel.Node item) {
        this.nodeId = nodeId;
        this.type = type != null ? type : new ChannelStatus("", new GraphModel.BlockType());
        this.label = item != null ? item.getLabel() : "";
        this.fullName = item != null && item.getFullName() != null && !item.getFullName().isEmpty() ? item.getFullName() : nodeId;
    }

    // ------------------------------------------------------------------ identity

    /** The key of the node in the graph file. */
    public String getNodeId() { return nodeId; }

    @Override
    public String getName() { return nodeId; }

    /** The full hierarchical name ("graph.sub.kernel"), the node id when the file gives none. */
    public String getFullName() { return fullName; }

    public String getLabel() { return label; }

    /** The last part of the full name. */
    public String getInstanceName() {
        int dot = fullName.lastIndexOf('.');
        return dot >= 0 ? fullName.substring(dot + 1) : fullName;
    }

    /** The subgraph path of the node ("graph.sub" for "graph.sub.kernel"), null at the top level. */
    public String getGroupPath() {
        int dot = fullName.lastIndexOf('.');
        return dot > 0 ? fullName.substring(0, dot) : null;
    }

    /** True for a node at the top level of the graph (no subgraph). */
    public boolean isRoot() { return getGroupPath() == null; }

    public GroupNode getOwner() { return owner; }

    public void setOwner(GroupNode owner) { this.owner = owner; }

    // ------------------------------------------------------------------ type

    public ChannelStatus getType() { return type; }

    public ChannelStatus getStatus() { return type; }

    /** The kernel's block type (its function name). */
    public ChannelStatus getKernel() { return type; }

    public NodeKind getKind() { return type.getKind(); }

    public Domain getDomain() { return type.getDomain(); }

    public boolean isAie() { return getDomain() == Domain.AIE; }

    /** Kernels have performance counters. */
    public boolean isCountable() { return getKind() == NodeKind.FUNCTION; }

    /** Nodes the mapper places on the array (kernels and shared buffers of the AIE domain). */
    public boolean isMappable() {
        return isAie() && (getKind() == NodeKind.FUNCTION || getKind() == NodeKind.SHAREDBUFFER);
    }

    /** Nodes reached through memory (DMA, shared and external buffers, global memory). */
    public boolean isMemoryPort() {
        NodeKind k = getKind();
        return k == NodeKind.DMA || k == NodeKind.SHAREDBUFFER || k == NodeKind.EXTERNALBUFFER || k == NodeKind.GMIO;
    }

    /** Nodes whose streams share a link: packet split/merge and interface ends with several ports. */
    public boolean isMultiplexed() {
        NodeKind k = getKind();
        return k == NodeKind.PKTSPLIT || k == NodeKind.PKTMERGE
                || ((k == NodeKind.PLIO || k == NodeKind.GMIO) && ports.size() > 1);
    }

    /** A DMA node written through a register (a holding register of a stream). */
    public boolean isHoldingRegister() {
        return getKind() == NodeKind.DMA && ports.stream().noneMatch(p -> p.getPort() != null && p.getPort().getPortType() == PortDefinition.PortType.MEM);
    }

    /** True when one of the node's ports moves data through a DMA (memory ports). */
    public boolean hasDmaPorts() {
        for (ConnectionEntry p : ports) {
            if (p.getPort() != null && (p.getPort().getPortType() == PortDefinition.PortType.MEM
                    || p.getPort().getPortType() == PortDefinition.PortType.MEMREF || p.getPort().getPortType() == PortDefinition.PortType.GMEM)) {
                return true;
            }
        }
        return getKind() == NodeKind.DMA;
    }

    /** True when the node's attributes set "block" (a blocking node). */
    public boolean hasBlockFlag() {
        Object v = attributes.get("block");
        return v instanceof Boolean ? (Boolean) v : v != null && "true".equalsIgnoreCase(v.toString());
    }

    // ------------------------------------------------------------------ ports

    public void addConnection(ConnectionEntry entry) {
        ports.add(entry);
    }

    public ArrayList<ConnectionEntry> getPorts() { return ports; }

    public ArrayList<ConnectionEntry> getEntries() { return ports; }

    /** The ports that connect the node to others (those with nets). */
    public ArrayList<ConnectionEntry> getEndpoints() {
        ArrayList<ConnectionEntry> result = new ArrayList<>();
        for (ConnectionEntry p : ports) {
            if (!p.getNets().isEmpty()) {
                result.add(p);
            }
        }
        return result;
    }

    public int getPortCount() { return ports.size(); }

    public ArrayList<ConnectionEntry> getInputs() {
        ArrayList<ConnectionEntry> result = new ArrayList<>();
        for (ConnectionEntry p : ports) {
            if (p.isInput()) {
                result.add(p);
            }
        }
        return result;
    }

    public ArrayList<ConnectionEntry> getOutputs() {
        ArrayList<ConnectionEntry> result = new ArrayList<>();
        for (ConnectionEntry p : ports) {
            if (!p.isInput()) {
                result.add(p);
            }
        }
        return result;
    }

    public Collection<ConnectionEntry> getInputPorts() { return getInputs(); }

    public Collection<ConnectionEntry> getOutputPorts() { return getOutputs(); }

    public int getInputCount() { return getInputs().size(); }

    /** The ports that send data (a source of nets). */
    public Collection<ConnectionEntry> getSourceConnections() { return getOutputs(); }

    /** The ports that receive data (a sink of nets). */
    public Collection<ConnectionEntry> getSinkConnections() { return getInputs(); }

    /** The ports data comes from into this node. */
    public Collection<ConnectionEntry> getSources() { return getInputs(); }

    /** Every net on one of the node's ports, once. */
    public ArrayList<AieStreamNet> getNets() {
        ArrayList<AieStreamNet> result = new ArrayList<>();
        for (ConnectionEntry p : ports) {
            for (AieStreamNet n : p.getNets()) {
                if (!result.contains(n)) {
                    result.add(n);
                }
            }
        }
        return result;
    }

    /** The buffers of the node's ports. */
    public ArrayList<BufferNode> getBuffers() {
        ArrayList<BufferNode> result = new ArrayList<>();
        for (ConnectionEntry p : ports) {
            for (BufferNode b : p.getBuffers()) {
                if (!result.contains(b)) {
                    result.add(b);
                }
            }
        }
        return result;
    }

    /** The node's buffers when it has any, else null. */
    public ArrayList<BufferNode> getBufferSpec() {
        ArrayList<BufferNode> b = getBuffers();
        return b.isEmpty() ? null : b;
    }

    // ------------------------------------------------------------------ placement

    /**
     * Takes the tile (and shim column and channel) the mapper chose. Kernels are numbered in the
     * order they reach a tile: tilesMap counts the kernels placed per tile so far.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void applyPlacement(GraphModel.Placed item, HashMap tilesMap) {
        placedColumn = item.getColumn();
        placedRow = item.getRow();
        shimColumn = item.getShimColumn();
        channelId = item.getChannel();
        if (getKind() == NodeKind.FUNCTION && placedColumn != null && placedRow != null && placedColumn >= 0) {
            StreamEndpoint tile = new StreamEndpoint(placedColumn, placedRow);
            Integer count = (Integer) tilesMap.get(tile);
            index = count == null ? 0 : count;
            tilesMap.put(tile, index + 1);
        }
        if (getKind() == NodeKind.PKTCONTROL && placedColumn != null && placedRow != null) {
            packetEndpoint = new PacketEndpoint(placedColumn, placedRow);
        }
    }

    /** The compiler's placement (when it differs from the graph file's) and its packet switch. */
    public void applyCompilerPlacement(CompilerPlacement.NodePlacement item) {
        if (item.getColumn() != null) {
            placedColumn = item.getColumn();
        }
        if (item.getRow() != null) {
            placedRow = item.getRow();
        }
        PacketSwitchInfo ps = item.getPacketSwitch();
        if (ps != null && ps.getColumn() != null && ps.getRow() != null) {
            packetEndpoint = new PacketEndpoint(ps.getColumn(), ps.getRow());
        }
    }

    public void applyAttributes(Map<String, Object> item) {
        if (item != null) {
            attributes.putAll(item);
        }
    }

    public Map<String, Object> getAttributes() { return attributes; }

    /** A routing option of the node (e.g. a tile constraint); "column"/"row" pin the node. */
    public void applyRouteOption(Map<String, Object> item, HashMap<String, Channel> original) {
        if (item == null) {
            return;
        }
        routeOptions.putAll(item);
        Integer c = asInteger(item.get("column")), r = asInteger(item.get("row"));
        if (placedColumn == null && c != null) {
            placedColumn = c;
        }
        if (placedRow == null && r != null) {
            placedRow = r;
        }
    }

    /** A routing option of one port; returns that port, or null when the node has none of that name. */
    public ConnectionEntry applyPortOption(Map<String, Object> item, HashMap<String, Channel> original, String portName) {
        for (ConnectionEntry p : ports) {
            if (p.getPort() != null && p.getPort().getPortName().equals(portName)) {
                p.applyOption(item);
                return p;
            }
        }
        return null;
    }

    public Map<String, Object> getRouteOptions() { return routeOptions; }

    private static Integer asInteger(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? null : Integer.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Integer getPlacedColumn() { return placedColumn; }

    public Integer getPlacedRow() { return placedRow; }

    public Integer getTileColumn() { return placedColumn; }

    public Integer getTileRow() { return placedRow; }

    public Integer getColumnIndex() { return placedColumn; }

    public Integer getRowIndex() { return placedRow; }

    /** The kernel's number within its tile (-1 for nodes that are not kernels or not placed). */
    public Integer getIndex() { return index; }

    public Integer getShimColumn() { return shimColumn; }

    public Integer getInterfaceColumn() { return shimColumn; }

    /** The shim column a multiplexed interface end enters the array at. */
    public Integer getPortColumn() { return shimColumn; }

    /** The stream channel (port number) of the node on its tile, -1 when not given. */
    public int getChannelId() { return channelId != null ? channelId : -1; }

    public int getChannelNumber() { return getChannelId(); }

    public int getPort() { return getChannelId(); }

    /** The lane the node's stream uses by default ("lane" attribute), or null. */
    public Integer getDefaultLane() { return asInteger(attributes.get("lane")); }

    /** The tile's stream endpoint, or null when the node is not placed on a tile. */
    public StreamEndpoint getEndpoint() {
        return placedColumn != null && placedRow != null && placedColumn >= 0 ? new StreamEndpoint(placedColumn, placedRow) : null;
    }

    /** The site the node occupies (its tile endpoint), or null. */
    public Location getSite() { return getEndpoint(); }

    /** The core tile of the node, or null. */
    public Location getTile() {
        return placedColumn != null && placedRow != null && placedColumn >= 0 ? new CellItem(placedColumn, placedRow) : null;
    }

    /** The memory tile of a shared buffer, or null. */
    public MemTileLocation getMemTile() {
        return getKind() == NodeKind.SHAREDBUFFER && placedColumn != null && placedRow != null && placedColumn >= 0
                ? new MemTileLocation(placedColumn, placedRow) : null;
    }

    public PacketEndpoint getPacketEndpoint() {
        if (packetEndpoint == null && placedColumn != null && placedRow != null) {
            return new PacketEndpoint(placedColumn, placedRow);
        }
        return packetEndpoint;
    }

    // ------------------------------------------------------------------ selectable

    @Override
    public String getSelectableName(Object on) { return fullName; }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_BLOCK_INSTANCE; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) {
        String text = (getKind() == NodeKind.FUNCTION ? "Kernel: " : "Node: ") + fullName;
        if (verbose && placedColumn != null && placedRow != null) {
            text += " (" + placedColumn + ", " + placedRow + ")";
        }
        return text;
    }

    @Override
    public String toString() { return fullName; }
}
