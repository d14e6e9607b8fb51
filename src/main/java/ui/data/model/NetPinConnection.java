package ui.data.model;

/**
 * One end of a net: the pin or port and the net it belongs to. Every pin and port of a design
 * (BlockPortItem) is such an end: its getPort() is itself.
 */
public interface NetPinConnection {

    BlockPortItem getPort();

    NetConnectionAutomation getNet();

    boolean isDriver();
}
