package ui.data.model;

/**
 * A list of InterfaceConnection objects handed to the engine by its handle.
 */
public class InterfaceConnectionList extends HandleList<InterfaceConnection> {
}
