package ui.data.coregen;

import java.util.ArrayList;

/** The names of the ports chosen for a new bus interface, in the order they were added. */
public class PortSelection extends ArrayList<String> {

    private static final long serialVersionUID = 1L;

    /** Adds a port by name (once). */
    public void addPort(PowerUtils port) {
        if (port != null && !contains(port.getName())) {
            add(port.getName());
        }
    }
}
