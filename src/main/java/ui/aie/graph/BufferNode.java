package ui.aie.graph;

import java.util.ArrayList;

import ui.aie.graph.ChannelStatus.NodeKind;
import ui.aie.graph.model.json.BufferPlacement;
import ui.aie.graph.model.json.GraphModel;
import ui.aie.graph.model.json.LockEntry;
import ui.aie.graph.model.json.StackBuffer;
import ui.core.aie.graph.model.BufferDef;
import ui.core.aie.graph.model.BufferRef;
import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/**
 * A buffer (or lock) of the compiled AIE design: its name, the tile and memory bank it sits in,
 * its offset in the bank and size in bytes, the locks that guard it and, for a net's buffer, the
 * net and the route edge (DMA channels) it was bound to.
 */
public class BufferNode implements ColumnValue {

    /** The tile that holds the buffer's memory. */
    public class Holder {
        public Location getLocation() {
            if (column == null || row == null) {
                return null;
            }
            return memTile ? new MemTileLocation(column, row) : new CellItem(column, row);
        }
    }

    /** The ports that write and read the buffer (the ends of its net). */
    public class Connection {
        public ConnectionEntry getWritePort() {
            return net != null ? net.getSrcEnd() : port;
        }

        public ConnectionEntry getReadPort() {
            return net != null ? net.getDstEnd() : port;
        }
    }

    private final String name;
    private Integer column;
    private Integer row;
    private int bank = -1;
    private long offset;
    private long size;
    private boolean memTile;
    private final ArrayList<Integer> lockIds = new ArrayList<>();
    private AieStreamNet net;
    private ConnectionEntry port;
    private EdgeItem route;

    /** A lock of the graph file (its id and tile). */
    public BufferNode(String name, GraphModel.Lock lock) {
        this.name = name;
        if (lock != null) {
            this.column = lock.getColumn();
            this.row = lock.getRow();
            if (lock.getId() != null) {
                lockIds.add(lock.getId());
            }
        }
    }

    /** A kernel's stack. */
    public BufferNode(StackBuffer item) {
        this(item.getName(), item.getColumn(), item.getRow(), item.getBank(), item.getOffset(), item.getSize());
    }

    /** A buffer the compiler placed for a net. */
    public BufferNode(BufferDef def, AieStreamNet net, SolutionGraph g) {
        this(def.getName(), def.getColumn(), def.getRow(), def.getBank(), def.getOffset(), def.getSize());
        this.net = net;
    }

    public BufferNode(BufferRef ref, AieStreamNet net, SolutionGraph g) {
        this(ref.getName(), ref.getColumn(), ref.getRow(), null, null, null);
        this.net = net;
    }

    /** A buffer the mapper placed for a port. */
    public BufferNode(BufferPlacement item, ConnectionEntry port) {
        this(item.getName(), item.getColumn(), item.getRow(), item.getBank(), item.getOffset(), item.getSize());
        this.port = port;
        this.memTile = port != null && port.getOwner().getKind() == NodeKind.SHAREDBUFFER;
    }

    private BufferNode(String name, Integer column, Integer row, Integer bank, Long offset, Long size) {
        this.name = name != null ? name : "";
        this.column = column;
        this.row = row;
        this.bank = bank != null ? bank : -1;
        this.offset = offset != null ? offset : 0;
        this.size = size != null ? size : 0;
    }

    @Override
    public String getName() { return name; }

    // ------------------------------------------------------------------ place

    public Integer getTileColumn() { return column; }

    public Integer getTileRow() { return row; }

    public Integer getPlacedColumn() { return column; }

    public Integer getPlacedRow() { return row; }

    public Integer getColumnIndex() { return column; }

    public Integer getRowIndex() { return row; }

    public boolean isMemTile() { return memTile; }

    /** The bank the buffer sits in, or null when it has no bank (a lock). */
    public Bank getBank() {
        return bank >= 0 && column != null && row != null ? new Bank(column, row, bank, memTile) : null;
    }

    public int getBankIndex() { return Math.max(bank, 0); }

    /** The offset of the buffer in its bank, in bytes. */
    public int getBankOffset() { return (int) offset; }

    public int getOffset() { return (int) offset; }

    public int getSize() { return (int) size; }

    public Holder getHolder() { return new Holder(); }

    // ------------------------------------------------------------------ locks

    public ArrayList<Integer> getLockIds() { return lockIds; }

    /** Adds a lock the allocator gave the buffer. */
    public void applyLockAllocation(LockEntry alloc) {
        if (alloc.getId() != null && !lockIds.contains(alloc.getId())) {
            lockIds.add(alloc.getId());
        }
    }

    // ------------------------------------------------------------------ net and route

    public AieStreamNet getNet() { return net; }

    public void setNet(AieStreamNet net) { this.net = net; }

    /** The port the buffer was placed or locked for, or null. */
    public ConnectionEntry getPort() { return port; }

    public void setPort(ConnectionEntry port) { this.port = port; }

    public Connection getConnection() {
        return net != null || port != null ? new Connection() : null;
    }

    public void bindRoute(EdgeItem route) { this.route = route; }

    public EdgeItem getRoute() { return route; }

    /** The DMA channel that reads the buffer into a stream (MM2S), -1 when none. */
    public int getSourceChannel() { return route != null && route.getSource() instanceof BdPosition ? route.getSourceChannel() : -1; }

    /** The DMA channel that writes the buffer from a stream (S2MM), -1 when none. */
    public int getTargetChannel() { return route != null && route.getTarget() instanceof BdPosition ? route.getTargetChannel() : -1; }

    /** The buffer's DMA channel: S2MM for outgoing (stream to memory) events, MM2S otherwise. */
    public int getChannelId(boolean outgoing) { return outgoing ? getTargetChannel() : getSourceChannel(); }

    /** A buffer a DMA reads or writes. */
    public boolean isDma() { return getSourceChannel() >= 0 || getTargetChannel() >= 0; }

    public boolean isDmaBuffer() { return isDma(); }

    public int getDmaChannel() { return getTargetChannel() >= 0 ? getTargetChannel() : getSourceChannel(); }

    /** The DMA channel of the buffer, -1 for a buffer no DMA touches. */
    public int getChannelIndex() { return getDmaChannel(); }

    /** A buffer of no size: a stream's holding register rather than memory. */
    public boolean hasRegisterBit() { return size == 0 && lockIds.isEmpty(); }

    /** The second (pong) half of a double buffer. */
    public boolean isShadow() {
        String n = name.toLowerCase();
        return n.endsWith("_pong") || n.endsWith(".pong") || n.endsWith("_d");
    }

    // ------------------------------------------------------------------ selectable

    @Override
    public String getSelectableName(Object on) { return name; }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_BUFFER_INSTANCE; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) {
        String text = "Buffer: " + name;
        if (verbose && column != null && row != null) {
            text += " (" + column + ", " + row + (bank >= 0 ? ", bank " + bank : "") + ")";
        }
        return text;
    }

    @Override
    public String toString() { return name; }

    /** The port the buffer belongs to: the writing end of its net, else the port it was placed for. */
    public ConnectionEntry getOwner() {
        return net != null && net.getSrcEnd() != null ? net.getSrcEnd() : port;
    }
}
