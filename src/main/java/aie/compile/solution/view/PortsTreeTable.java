/*
 * Gathers the ports of every node in the graph's node map into one list for the base tree table.
 * Each port row shows its owner's name, its direction, its nets and how many buffers it has.
 * Subgraph and tile grouping both go through the owning node, so a port is filed with its node.
 */
package aie.compile.solution.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.aie.graph.Channel;
import ui.aie.graph.ConnectionEntry;
import ui.aie.graph.Location;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/** The "Ports" tab: the ports of the graph's nodes, with their node, direction, nets and buffers. */
public class PortsTreeTable extends SolutionTreeTable {

    private static final long serialVersionUID = 1L;

    public PortsTreeTable(CompileSolutionView view, HResource resource) {
        super(view, resource, "AIE_PORTS_TABLE_GROUP_BY", "Port", "Node", "Direction", "Nets", "Buffers");
    }

    /** The ports of the graph's nodes (the loaded graph keeps its connections only on its nodes). */
    @Override
    protected Collection<? extends SelectableObject> getObjects() {
        List<ConnectionEntry> ports = new ArrayList<>();
        for (Channel node : solution.getNodes().values()) {
            ports.addAll(node.getPorts());
        }
        return ports;
    }

    @Override
    protected Object getValue(SelectableObject object, int column) {
        ConnectionEntry port = (ConnectionEntry) object;
        switch (column) {
            case 1: return port.getOwner() != null ? nameOf(port.getOwner()) : "";
            // Any port that is not an input is shown as "Output".
            case 2: return port.isInput() ? "Input" : "Output";
            // A port with exactly one net shows that net's name, one with three nets shows 3, and
            // one with none shows a blank cell.
            case 3: return port.getNets().size() == 1 ? port.getNets().get(0).getName() : count(port.getNets());
            case 4: return count(port.getBuffers());
        }
        return "";
    }

    @Override
    protected String getSubgraph(SelectableObject object) {
        ConnectionEntry port = (ConnectionEntry) object;
        // A port without an owner has no subgraph and is grouped under "Top level".
        return port.getOwner() != null ? port.getOwner().getGroupPath() : null;
    }

    @Override
    protected Location getTile(SelectableObject object) {
        ConnectionEntry port = (ConnectionEntry) object;
        // The owner must exist and have a placed column; otherwise the port is listed under
        // "Unplaced".
        return port.getOwner() != null && port.getOwner().getPlacedColumn() != null ? port.getOwner().getTile() : null;
    }
}
