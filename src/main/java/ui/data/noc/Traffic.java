/*
 * Wraps one NocConnection as a selectable traffic path, reading its name, source and destination
 * from the connection on each call rather than keeping copies of them.
 */
package ui.data.noc;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/** The traffic path of a NoC connection: from its manager (source) to its subordinate (destination). */
public class Traffic implements SelectableObject {

    private final NocConnection connection;

    public Traffic(NocConnection connection) {
        this.connection = connection;
    }

    public NocConnection getConnection() {
        return connection;
    }

    public NocEndpoint getSource() {
        return connection.getMaster();
    }

    public NocEndpoint getDestination() {
        return connection.getSlave();
    }

    @Override
    public String getName() {
        return connection.getName();
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.NOC_TRAFFIC_PATH;
    }

    @Override
    public String getTypeName() {
        // Reads the name from ObjectType.NOC_TRAFFIC_PATH through getObjectType, so the two stay
        // in step.
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean word) {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both defer to the connection, so two Traffic objects over the same
        // connection count as one in sets and maps.
        return o instanceof Traffic && ((Traffic) o).connection.equals(connection);
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
