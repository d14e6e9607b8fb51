package ui.aie.graph;

import ui.aie.graph.model.PortDefinition;

/**
 * The kind and direction of a port as the lock and stall lookups see it: a cascade, stream or
 * memory port, read (IN) or written (OUT) by its node.
 */
public class LockLink {

    /** The port kinds, under the name the lookups use (the same constants as PortDefinition.PortType). */
    public interface PortType {
        PortDefinition.PortType STREAM = PortDefinition.PortType.STREAM;
        PortDefinition.PortType PKTSTREAM = PortDefinition.PortType.PKTSTREAM;
        PortDefinition.PortType MEM = PortDefinition.PortType.MEM;
        PortDefinition.PortType MEMREF = PortDefinition.PortType.MEMREF;
        PortDefinition.PortType CASCADE = PortDefinition.PortType.CASCADE;
        PortDefinition.PortType LUT = PortDefinition.PortType.LUT;
        PortDefinition.PortType RTP = PortDefinition.PortType.RTP;
        PortDefinition.PortType GMEM = PortDefinition.PortType.GMEM;
    }

    /** Whether the node reads (IN) or writes (OUT) through the port. */
    public enum Direction {
        IN, OUT
    }

    private final PortDefinition.PortType portType;
    private final Direction direction;

    public LockLink(PortDefinition.PortType portType, Direction direction) {
        this.portType = portType;
        this.direction = direction;
    }

    public PortDefinition.PortType getPortType() {
        return portType;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return portType + " " + direction;
    }
}
