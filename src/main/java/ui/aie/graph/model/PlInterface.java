package ui.aie.graph.model;

import ui.aie.graph.Channel;
import ui.aie.graph.ChannelStatus.NodeKind;
import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;

/**
 * A PL or global-memory stream end placed on a channel of an interface tile: the graph node that
 * feeds or drains the channel, its kind (GMIO or PLIO) and the bandwidth given for it.
 */
public class PlInterface implements ColumnValue {

    private final Channel node;
    private final int column;
    private final int channel;

    public PlInterface(Channel node, int column, int channel) {
        this.node = node;
        this.column = column;
        this.channel = channel;
    }

    public Channel getNode() {
        return node;
    }

    public int getColumn() {
        return column;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isGmio() {
        return node.getKind() == NodeKind.GMIO;
    }

    /**
     * The bandwidth given for the interface (its "bandwidth" attribute, in MB/s), or null when the
     * graph gives none or the value is not a number.
     */
    public Double getBandwidth() {
        Object value = node.getAttributes() != null ? node.getAttributes().get("bandwidth") : null;
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return node.getName();
    }

    @Override
    public String getSelectableName(Object source) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_BLOCK_INSTANCE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean verbose) {
        return getName() + (isGmio() ? " (GMIO)" : " (PLIO)") + " at interface tile " + column + ", channel " + channel;
    }

    @Override
    public String toString() {
        return getName();
    }
}
