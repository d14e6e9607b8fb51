/*
 * Lists every value of the graph's net map. Each row names the net's source and destination as
 * "owner/port" and shows its switch count, FIFO count and latency. Subgraph and tile grouping both
 * follow the owner of the source end, so a net is filed with the node it leaves.
 */
package aie.compile.solution.view;

import java.util.Collection;

import ui.aie.graph.AieStreamNet;
import ui.aie.graph.ConnectionEntry;
import ui.aie.graph.Location;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/** The "Nets" tab: the stream nets with their source and destination ports and their route. */
public class NetTreeTable extends SolutionTreeTable {

    private static final long serialVersionUID = 1L;

    public NetTreeTable(CompileSolutionView view, HResource resource) {
        super(view, resource, "AIE_NETS_TABLE_GROUP_BY", "Net", "Source", "Destination", "Switches", "FIFOs", "Latency");
    }

    @Override
    protected Collection<? extends SelectableObject> getObjects() {
        return solution.getNets().values();
    }

    /**
     * Builds the end label. An end owned by a node named "k1" with port "in0" gives "k1/in0", an
     * end without an owner gives just the port name, and a missing end gives "".
     */
    private static String endName(ConnectionEntry end) {
        if (end == null) {
            return "";
        }
        return end.getOwner() != null ? nameOf(end.getOwner()) + "/" + end.getName() : end.getName();
    }

    @Override
    protected Object getValue(SelectableObject object, int column) {
        AieStreamNet net = (AieStreamNet) object;
        switch (column) {
            case 1: return endName(net.getSrcEnd());
            case 2: return endName(net.getDstEnd());
            case 3: return net.getSwitchCount();
            case 4: return net.getFifoCount();
            case 5: return net.getLatency();
        }
        return "";
    }

    @Override
    protected String getSubgraph(SelectableObject object) {
        ConnectionEntry source = ((AieStreamNet) object).getSrcEnd();
        // When the source end or its owner is missing this is null, and the net goes under "Top
        // level".
        return source != null && source.getOwner() != null ? source.getOwner().getGroupPath() : null;
    }

    @Override
    protected Location getTile(SelectableObject object) {
        ConnectionEntry source = ((AieStreamNet) object).getSrcEnd();
        // The owner must have a placed column; otherwise this is null, and tile grouping lists the
        // net under "Unplaced".
        return source != null && source.getOwner() != null && source.getOwner().getPlacedColumn() != null
                ? source.getOwner().getTile() : null;
    }
}
