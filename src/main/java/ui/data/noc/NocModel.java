package ui.data.noc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The NoC connections of a design, in the order they were added. */
public class NocModel {
    private final List<NocConnection> connections = new ArrayList<>();

    public void addConnection(NocConnection connection) {
        connections.add(connection);
    }

    public List<NocConnection> getConnections() {
        return Collections.unmodifiableList(connections);
    }
}
