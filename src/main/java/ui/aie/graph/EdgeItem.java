package ui.aie.graph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.utils.collections.tuples.Triple;

/**
 * A connection between two locations of the array: a route hop between stream switches, or one
 * end of a stream or DMA channel (the other end then is null).
 * <p>
 * The source end is also called input, master or S2MM end; the target end output, slave, sink or
 * MM2S end. Each end has a port number (-1 when unbound), a channel or stream id (-1 when
 * unbound), the side of the tile it leaves or enters and a lane.
 * <p>
 * An end written as text (routes of the router solution, trace keys, "source|target" bindings)
 * is a list of tokens separated by '_', ':', '.', ',' or blanks: an optional kind word (DMA or BD
 * for a DMA, CORE or ME for a core stream end, SHIM or PL for the PL side of an interface tile,
 * MEMORY for a memory end, TRACE for an interface tile's trace, PKT for a packet switch, MEM or
 * MEMTILE for a mem tile's switch, otherwise a stream switch), then column and row, then optionally a side word (NORTH, SOUTH, EAST, WEST), a port
 * number and a lane (a number, or "L" followed by a number). Example: "3_1_SOUTH_2" is port 2 on
 * the south side of the switch of tile (3, 1); "DMA_3_1_0" is channel 0 of that tile's DMA. Text
 * without column and row gives a null end.
 */
public class EdgeItem implements SelectableObject {

    /** The side of a tile a route leaves or enters. */
    public enum Direction { NORTH, SOUTH, EAST, WEST }

    /** The side of a tile an interface channel is on; same meaning as Direction. */
    public enum Side { NORTH, SOUTH, EAST, WEST }

    private Location source;
    private Location target;
    private int sourcePort = -1;
    private int targetPort = -1;
    private int sourceChannel = -1;
    private int targetChannel = -1;
    private int sourceLane = -1;
    private int targetLane = -1;
    private Direction sourceDirection;
    private Direction targetDirection;

    public EdgeItem(Location source, Location target) {
        this.source = source;
        this.target = target;
    }

    public EdgeItem(String source, String target) {
        this.source = parseEnd(source, true);
        this.target = parseEnd(target, false);
    }

    private Location parseEnd(String text, boolean isSource) {
        if (text == null)
            return null;
        String kind = "";
        List<Integer> numbers = new ArrayList<>();
        Direction side = null;
        int lane = -1;
        boolean trace = false;
        for (String token : text.trim().split("[_:.,\\s]+")) {
            if (token.isEmpty())
                continue;
            String upper = token.toUpperCase();
            if (upper.matches("-?\\d+")) {
                numbers.add(Integer.valueOf(upper));
            } else if (upper.matches("L\\d+")) {
                lane = Integer.parseInt(upper.substring(1));
            } else if (upper.equals("NORTH") || upper.equals("SOUTH") || upper.equals("EAST") || upper.equals("WEST")) {
                side = Direction.valueOf(upper);
            } else if (kind.isEmpty()) {
                kind = upper;
            } else if (upper.equals("TRACE")) {
                trace = true;
            }
        }
        if (numbers.size() < 2)
            return null;
        int column = numbers.get(0);
        int row = numbers.get(1);
        int port = numbers.size() > 2 ? numbers.get(2) : -1;
        if (numbers.size() > 3)
            lane = numbers.get(3);
        Location end;
        if (trace && (kind.equals("CORE") || kind.equals("ME") || kind.equals("AIE")) && row >= 0)
            end = new ui.aie.graph.model.AieTrace(column, row);
        else if (trace && (kind.equals("MEMORY") || kind.equals("MEM")) && row >= 0)
            end = new ui.aie.graph.model.MemoryTrace(column, row);
        else if (trace)
            end = new InterfaceTileTrace(column);
        else if (kind.equals("DMA") || kind.equals("BD"))
            end = new BdPosition(column, row);
        else if (kind.equals("CORE") || kind.equals("ME"))
            end = new StreamEndpoint(column, row);
        else if (kind.equals("SHIM") || kind.equals("PL"))
            end = new ShimEndpoint(column, row);
        else if (kind.equals("MEMORY"))
            end = new MemEndpoint(column, row);
        else if (kind.equals("TRACE"))
            end = new InterfaceTileTrace(column);
        else if (kind.equals("PKT"))
            end = new PacketEndpoint(column, row);
        else if (kind.equals("CTRL") || kind.equals("CONTROL"))
            end = new ControlEndpoint(column, row);
        else
            end = new StreamPort(column, row, kind.equals("MEM") || kind.equals("MEMTILE"));
        if (isSource) {
            sourcePort = port;
            sourceDirection = side;
            sourceLane = lane;
        } else {
            targetPort = port;
            targetDirection = side;
            targetLane = lane;
        }
        return end;
    }

    /** Orders channel ends by column, sources before targets, then by channel number. */
    public static Comparator<EdgeItem> channelComparator() {
        return Comparator.<EdgeItem>comparingInt(e -> e.getEnd().getColumn())
                .thenComparing(e -> e.getSource() == null)
                .thenComparingInt(e -> e.getSource() != null ? e.getSourceChannel() : e.getTargetChannel());
    }

    private Location getEnd() {
        return source != null ? source : target;
    }

    public Location getSource() { return source; }
    public Location getTarget() { return target; }
    public Location getSink() { return target; }
    public Location getInput() { return source; }
    public Location getOutput() { return target; }
    public Location getInputTile() { return source; }
    public Location getOutputTile() { return target; }
    public Location getMasterPort() { return source; }
    public Location getSlavePort() { return target; }

    /** The port number of the output (target) end, or null when the edge has no target. */
    public Integer getOutputPort() {
        return target != null ? Integer.valueOf(targetPort) : null;
    }

    public int getSourcePort() { return sourcePort; }
    public void setSourcePort(int port) { sourcePort = port; }
    public void setInputPort(int port) { sourcePort = port; }
    public int getTargetPort() { return targetPort; }
    public void setTargetPort(int port) { targetPort = port; }
    public void setOutputPort(int port) { targetPort = port; }
    public int getSinkPort() { return targetPort; }
    public void setSinkPort(int port) { targetPort = port; }

    public int getSourceChannel() { return sourceChannel; }
    public void setSourceChannel(int channel) { sourceChannel = channel; }
    public void setInputChannel(int channel) { sourceChannel = channel; }
    public int getInputChannel() { return sourceChannel; }
    public void setS2mmChannel(int channel) { sourceChannel = channel; }
    public void setSourceStream(int id) { sourceChannel = id; }
    public int getMasterStreamId() { return sourceChannel; }
    public int getSourceId() { return sourceChannel; }
    public int getTargetChannel() { return targetChannel; }
    public void setTargetChannel(int channel) { targetChannel = channel; }
    public void setOutputChannel(int channel) { targetChannel = channel; }
    public int getOutputChannel() { return targetChannel; }
    public void setMm2sChannel(int channel) { targetChannel = channel; }
    public void setTargetStream(int id) { targetChannel = id; }
    public int getSlaveStreamId() { return targetChannel; }
    public int getTargetId() { return targetChannel; }

    public int getSourceLane() { return sourceLane; }
    public int getTargetLane() { return targetLane; }

    public Direction getSourceDirection() { return sourceDirection; }
    public void setSourceDirection(Direction d) { sourceDirection = d; }
    public Direction getTargetDirection() { return targetDirection; }
    public void setTargetDirection(Direction d) { targetDirection = d; }
    public Direction getSinkDirection() { return targetDirection; }
    public void setSinkDirection(Direction d) { targetDirection = d; }

    public Side getSourceSide() { return sourceDirection == null ? null : Side.valueOf(sourceDirection.name()); }
    public void setSourceSide(Side s) { sourceDirection = s == null ? null : Direction.valueOf(s.name()); }
    public Side getTargetSide() { return targetDirection == null ? null : Side.valueOf(targetDirection.name()); }
    public void setTargetSide(Side s) { targetDirection = s == null ? null : Direction.valueOf(s.name()); }

    /** True when the edge starts in a core or a DMA: the source end of a net. */
    public boolean isSourceEnd() {
        return source instanceof StreamEndpoint || source instanceof BdPosition;
    }

    /** True when the edge ends in a core or a DMA: the sink end of a net. */
    public boolean isTargetEnd() {
        return target instanceof StreamEndpoint || target instanceof BdPosition;
    }

    /** (column, row, port) of the source end, or null without source. */
    public Triple<Integer, Integer, Integer> getSourceKey() {
        return source == null ? null : new Triple<>(source.getColumn(), source.getRow(), sourcePort);
    }

    /** (column, row, port) of the target end, or null without target. */
    public Triple<Integer, Integer, Integer> getTargetKey() {
        return target == null ? null : new Triple<>(target.getColumn(), target.getRow(), targetPort);
    }

    /** "A -> B" for a hop; for one channel end, the end and its master/slave channel. */
    @Override
    public String getName() {
        if (source != null && target != null)
            return source.getName() + " -> " + target.getName();
        if (source != null)
            return source.getName() + " Master ch" + sourceChannel;
        if (target != null)
            return target.getName() + " Slave ch" + targetChannel;
        return "";
    }

    @Override
    public String getSelectableName(Object on) { return getName(); }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_SITE_CONNECTION; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) { return getName(); }

    @Override
    public String toString() { return getName(); }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EdgeItem))
            return false;
        EdgeItem o = (EdgeItem) obj;
        return java.util.Objects.equals(source, o.source) && java.util.Objects.equals(target, o.target)
                && sourcePort == o.sourcePort && targetPort == o.targetPort
                && sourceChannel == o.sourceChannel && targetChannel == o.targetChannel
                && sourceDirection == o.sourceDirection && targetDirection == o.targetDirection;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(source, target, sourcePort, targetPort, sourceChannel, targetChannel,
                sourceDirection, targetDirection);
    }
}
