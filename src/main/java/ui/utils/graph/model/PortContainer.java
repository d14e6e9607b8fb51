package ui.utils.graph.model;

import java.util.List;

import ui.utils.labeling.DataGraph;

/**
 * A graph element that carries ports: it keeps them, counts inputs and outputs, and puts them on
 * its node in a data graph.
 */
public interface PortContainer {

    List<Port> getPorts();

    void addPort(Port port);

    void addPorts(List<Port> ports);

    void removePort(Port port);

    void clearPorts();

    int getInputCount();

    int getOutputCount();

    /** Puts every port on the element's node in the graph (after the node exists). */
    default void registerPorts(DataGraph graph) {
        for (Port port : getPorts()) {
            graph.addCustomItem(port);
        }
    }

    /** Same as registerPorts. */
    default void realizePorts(DataGraph graph) {
        registerPorts(graph);
    }
}
