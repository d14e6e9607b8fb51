/*
 * Fills the base tree table with the PLIO and GMIO nodes of the graph. Each row shows the node's
 * kind, its interface column, its channel, a direction and the number of its nets. Tile grouping
 * puts each node under an InterfaceTile built from its interface column.
 */
package aie.compile.solution.view;

import java.util.ArrayList;
import java.util.Collection;

import ui.aie.graph.Channel;
import ui.aie.graph.ChannelStatus.NodeKind;
import ui.aie.graph.InterfaceTile;
import ui.aie.graph.Location;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/**
 * The "I/O" tab: the PL and global-memory ends of the graph (PLIO and GMIO nodes) with the
 * interface column and channel they are placed on.
 */
public class PlTable extends SolutionTreeTable {

    private static final long serialVersionUID = 1L;

    public PlTable(CompileSolutionView view, HResource resource) {
        super(view, resource, "AIE_PL_TABLE_GROUP_BY", "Name", "Type", "Interface Column", "Channel", "Direction", "Nets");
    }

    @Override
    protected Collection<? extends SelectableObject> getObjects() {
        ArrayList<Channel> ends = new ArrayList<>();
        for (Channel node : solution.getNodes().values()) {
            if (node.getKind() == NodeKind.PLIO || node.getKind() == NodeKind.GMIO) {
                ends.add(node);
            }
        }
        return ends;
    }

    @Override
    protected Object getValue(SelectableObject object, int column) {
        Channel end = (Channel) object;
        switch (column) {
            // Only PLIO and GMIO nodes reach this table, so any node that is not GMIO is labelled
            // PLIO.
            case 1: return end.getKind() == NodeKind.GMIO ? "GMIO" : "PLIO";
            case 2: return end.getShimColumn() != null ? (Object) end.getShimColumn() : "";
            // A null interface column or a negative channel id leaves its cell blank.
            case 3: return end.getChannelId() >= 0 ? (Object) end.getChannelId() : "";
            // The direction comes from which port list is empty. No outputs gives "Output",
            // outputs but no inputs gives "Input", and both gives "Input/Output". A node with
            // neither list filled matches the first test and shows "Output".
            case 4: return end.getOutputs().isEmpty() ? "Output" : end.getInputs().isEmpty() ? "Input" : "Input/Output";
            case 5: return count(end.getNets());
        }
        return "";
    }

    @Override
    protected String getSubgraph(SelectableObject object) {
        return ((Channel) object).getGroupPath();
    }

    @Override
    protected Location getTile(SelectableObject object) {
        Integer column = ((Channel) object).getShimColumn();
        // A node without an interface column gets no tile and falls under "Unplaced" when grouping
        // by tile.
        return column != null ? new InterfaceTile(column) : null;
    }
}
