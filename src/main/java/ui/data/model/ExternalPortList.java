package ui.data.model;

/**
 * A list of ExternalPortAutomation objects handed to the engine by its handle.
 */
public class ExternalPortList extends HandleList<ExternalPortAutomation> {
}
