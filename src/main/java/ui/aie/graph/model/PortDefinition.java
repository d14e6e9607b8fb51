package ui.aie.graph.model;

/**
 * A port declared by a block type of the AIE graph: its name, its kind of data (stream, memory,
 * cascade...), its direction and, for PL/GMIO ends, the channel name it is bound to.
 */
public class PortDefinition {

    /** The kind of data a port carries. */
    public enum PortType {
        STREAM, PKTSTREAM, MEM, MEMREF, CASCADE, LUT, RTP, GMEM;

        /** Reads "stream", "pktstream", "mem", ... (any case); unknown text gives STREAM. */
        public static PortType fromText(String text) {
            if (text != null) {
                for (PortType t : values()) {
                    if (t.name().equalsIgnoreCase(text.trim()))
                        return t;
                }
            }
            return STREAM;
        }
    }

    private final String portName;
    private final PortType type;
    private final boolean input;
    private final String channelName;

    public PortDefinition(String portName, PortType type, boolean input, String channelName) {
        this.portName = portName;
        this.type = type;
        this.input = input;
        this.channelName = channelName;
    }

    public String getPortName() { return portName; }
    public PortType getType() { return type; }
    public PortType getPortType() { return type; }
    public boolean isInput() { return input; }
    public String getChannelName() { return channelName; }

    @Override
    public String toString() { return portName; }
}
