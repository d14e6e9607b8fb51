package ui.data.model;

/**
 * One end of a net: the pin or port and the net it belongs to.
 */
public class NetPinConnection {

    private final NetConnectionAutomation net;
    private final BlockPortItem port;

    public NetPinConnection(NetConnectionAutomation net, BlockPortItem port) {
        this.net = net;
        this.port = port;
    }

    public BlockPortItem getPort() {
        return port;
    }

    public NetConnectionAutomation getNet() {
        return net;
    }

    public boolean isDriver() {
        return port.isDriver();
    }
}
