package aie.compile.solution.view;

import java.util.Collection;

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

    @Override
    protected Collection<? extends SelectableObject> getObjects() {
        return solution.getConnections().values();
    }

    @Override
    protected Object getValue(SelectableObject object, int column) {
        ConnectionEntry port = (ConnectionEntry) object;
        switch (column) {
            case 1: return port.getOwner() != null ? nameOf(port.getOwner()) : "";
            case 2: return port.isInput() ? "Input" : "Output";
            case 3: return port.getNets().size() == 1 ? port.getNets().get(0).getName() : count(port.getNets());
            case 4: return count(port.getBuffers());
        }
        return "";
    }

    @Override
    protected String getSubgraph(SelectableObject object) {
        ConnectionEntry port = (ConnectionEntry) object;
        return port.getOwner() != null ? port.getOwner().getGroupPath() : null;
    }

    @Override
    protected Location getTile(SelectableObject object) {
        ConnectionEntry port = (ConnectionEntry) object;
        return port.getOwner() != null && port.getOwner().getPlacedColumn() != null ? port.getOwner().getTile() : null;
    }
}
