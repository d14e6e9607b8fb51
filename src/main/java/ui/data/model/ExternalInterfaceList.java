package ui.data.model;

/**
 * A list of ExternalInterface objects handed to the engine by its handle.
 */
public class ExternalInterfaceList extends HandleList<ExternalInterface> {
}
