package ui.data.model;

/**
 * A list of NetConnectionAutomation objects handed to the engine by its handle.
 */
public class NetConnectionList extends HandleList<NetConnectionAutomation> {
}
