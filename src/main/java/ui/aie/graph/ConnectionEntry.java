package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ui.aie.graph.model.PortDefinition;
import ui.aie.graph.model.json.BufferPlacement;
import ui.aie.graph.model.json.GraphModel;
import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;
import ui.utils.collections.pairs.Pair2;

/**
 * A port of a node of the compiled AIE graph (a connection of the graph file): its owner node, the
 * port declared by the owner's block type, the nets on it, the buffers placed for it and, once
 * routed, the route edge it is bound to (its stream switch port and lane).
 */
public class ConnectionEntry implements ColumnValue {

    /** The data type of a port (from its routing options). */
    public static class PortInfo {
        private final String dataType;

        PortInfo(String dataType) {
            this.dataType = dataType;
        }

        public String getDataType() {
            return dataType;
        }
    }

    private final Channel owner;
    private final PortDefinition port;
    private final String portName;
    private final ArrayList<AieStreamNet> nets = new ArrayList<>();
    private final ArrayList<BufferNode> buffers = new ArrayList<>();
    private final ArrayList<BufferNode> boundBuffers = new ArrayList<>();
    private final HashMap<String, Object> options = new HashMap<>();
    private BufferNode lockBuffer;
    private EdgeItem edge;
    private Integer placedColumn;
    private Integer placedRow;
    private Integer channel;
    private Integer bankId;
    private Integer packetId;

    public ConnectionEntry(Channel owner, PortDefinition port, GraphModel.Port item) {
        this.owner = owner;
        this.port = port;
        this.portName = port != null ? port.getPortName() : (item != null ? item.getPortName() : "");
    }

    // ------------------------------------------------------------------ owner and port

    public Channel getOwner() { return owner; }

    public Channel getChannel() { return owner; }

    public Channel getNode() { return owner; }

    public Channel getEndpoint() { return owner; }

    public PortDefinition getPort() { return port; }

    @Override
    public String getName() { return portName; }

    public boolean isInput() { return port != null && port.isInput(); }

    public boolean isLookupTable() { return port != null && port.getPortType() == PortDefinition.PortType.LUT; }

    /** The port's kind and direction, for lock and stall lookups. */
    public LockLink getLink() {
        return new LockLink(port != null ? port.getPortType() : PortDefinition.PortType.STREAM,
                isInput() ? LockLink.Direction.IN : LockLink.Direction.OUT);
    }

    /** The port's position among the owner's ports of the same direction. */
    public Integer getPortIndex() {
        ArrayList<ConnectionEntry> same = isInput() ? owner.getInputs() : owner.getOutputs();
        int i = same.indexOf(this);
        return i >= 0 ? i : null;
    }

    /** The stream switch port the route binds the port to (the route edge's port), else its index. */
    public int getPortId() {
        if (edge != null) {
            return isInput() ? edge.getTargetPort() : edge.getSourcePort();
        }
        Integer i = getPortIndex();
        return i != null ? i : -1;
    }

    /** The slot (channel) the mapper gave the port, -1 when none. */
    public int getSlotIndex() { return channel != null ? channel : -1; }

    /** The port's stream lane ("lane" option), or null. */
    public Integer getLane() {
        Object v = options.get("lane");
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        return owner.getDefaultLane();
    }

    /** The port's tile and DMA channel, or null when not placed. */
    public Pair2<StreamEndpoint, Integer> getChannelInfo() {
        if (placedColumn == null || placedRow == null || channel == null) {
            return null;
        }
        return new Pair2<>(new StreamEndpoint(placedColumn, placedRow), channel);
    }

    public PortInfo getPortInfo() {
        Object t = options.get("data_type");
        if (t == null) {
            t = options.get("type");
        }
        return new PortInfo(t != null ? t.toString() : "");
    }

    /** The item the port stands for in violation checks: the port's owner node. */
    public Channel getSourceObject() { return owner; }

    public void applyOption(Map<String, Object> item) {
        if (item != null) {
            options.putAll(item);
        }
    }

    public void setPacketId(int packetId) { this.packetId = packetId; }

    public Integer getPacketId() { return packetId; }

    public void setBankId(Integer bankId) { this.bankId = bankId; }

    public Integer getBankId() { return bankId; }

    /** Takes the tile and channel the mapper chose for the port. */
    @SuppressWarnings("rawtypes")
    public void applyPlacement(GraphModel.Placed item, HashMap tilesMap) {
        placedColumn = item.getColumn();
        placedRow = item.getRow();
        channel = item.getChannel();
    }

    // ------------------------------------------------------------------ nets

    public void addNet(AieStreamNet net) {
        if (!nets.contains(net)) {
            nets.add(net);
        }
    }

    public ArrayList<AieStreamNet> getNets() { return nets; }

    public ArrayList<AieStreamNet> getChildren() { return nets; }

    /** A port joined by more than one net (a merged stream). */
    public boolean isMerged() { return nets.size() > 1; }

    /** A port with a single net to a single peer (no merge or broadcast). */
    public boolean isDirect() { return nets.size() == 1 && getPeers().size() == 1; }

    /** The other ends of the port's nets. */
    public ArrayList<ConnectionEntry> getPeers() {
        ArrayList<ConnectionEntry> result = new ArrayList<>();
        for (AieStreamNet n : nets) {
            ConnectionEntry other = n.getSrcEnd() == this ? n.getDstEnd() : n.getSrcEnd();
            if (other != null && !result.contains(other)) {
                result.add(other);
            }
        }
        return result;
    }

    public ArrayList<ConnectionEntry> getConnections() { return getPeers(); }

    /** The first other end of the port's nets, or null. */
    public ConnectionEntry getPeer() {
        ArrayList<ConnectionEntry> peers = getPeers();
        return peers.isEmpty() ? null : peers.get(0);
    }

    /** The port and its nets, for selection. */
    public ArrayList<ColumnValue> getItems() {
        ArrayList<ColumnValue> result = new ArrayList<>();
        result.add(this);
        result.addAll(nets);
        return result;
    }

    // ------------------------------------------------------------------ route

    /** Binds the port to the route edge that ends at its stream switch port. */
    public void bindRoute(EdgeItem route) { this.edge = route; }

    public EdgeItem getEdge() { return edge; }

    // ------------------------------------------------------------------ buffers

    public void addBuffer(BufferNode buffer) {
        if (buffer != null && !buffers.contains(buffer)) {
            buffers.add(buffer);
            if (buffer.getNet() != null) {
                boundBuffers.add(buffer);
            }
        }
    }

    /** A buffer the mapper placed for the port. */
    public void addBuffer(BufferPlacement placement) {
        addBuffer(new BufferNode(placement, this));
    }

    public ArrayList<BufferNode> getBuffers() { return buffers; }

    /** The buffers, without shadow (ping-pong copy) buffers when asked. */
    public ArrayList<BufferNode> getBuffers(boolean excludeShadow) { return listBuffers(excludeShadow); }

    public ArrayList<BufferNode> listBuffers(boolean excludeShadow) {
        ArrayList<BufferNode> result = new ArrayList<>();
        for (BufferNode b : buffers) {
            if (!excludeShadow || !b.isShadow()) {
                result.add(b);
            }
        }
        if (lockBuffer != null && !result.contains(lockBuffer)) {
            result.add(lockBuffer);
        }
        return result;
    }

    public boolean hasBuffers() { return !buffers.isEmpty() || lockBuffer != null; }

    /** The buffers bound to a route (placed for a net). */
    public Collection<BufferNode> getBoundBuffers() { return boundBuffers; }

    public boolean hasBoundBuffers() { return !boundBuffers.isEmpty(); }

    /** The port's buffers when it has any, else null. */
    public ArrayList<BufferNode> getBufferSpec() { return buffers.isEmpty() ? null : buffers; }

    /** The lock (buffer) the net through the port synchronises on. */
    public void setLockBuffer(BufferNode lock) {
        this.lockBuffer = lock;
        if (lock != null) {
            lock.setPort(this);
        }
    }

    public BufferNode getLockBuffer() { return lockBuffer; }

    // ------------------------------------------------------------------ selectable

    @Override
    public String getSelectableName(Object on) { return owner.getFullName() + "/" + portName; }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_BLOCK_INSTANCE_PORT; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) { return "Port: " + getSelectableName(null); }

    @Override
    public String toString() { return getSelectableName(null); }

    /** The buffers placed for the port, then those of its nets. */
    public ArrayList<BufferNode> getBufferNodes() {
        ArrayList<BufferNode> result = new ArrayList<>(buffers);
        for (AieStreamNet net : nets) {
            for (BufferNode b : net.getBuffers()) {
                if (!result.contains(b)) result.add(b);
            }
        }
        return result;
    }
}
