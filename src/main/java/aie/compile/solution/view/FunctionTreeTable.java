/*
 * Feeds the base tree table with only the FUNCTION-kind nodes of the graph's node map. Each kernel
 * row shows its placed tile and how many inputs, outputs and buffers it has. The kernel's group
 * path and tile decide where subgraph or tile grouping puts it.
 */
package aie.compile.solution.view;

import java.util.ArrayList;
import java.util.Collection;

import ui.aie.graph.Channel;
import ui.aie.graph.ChannelStatus.NodeKind;
import ui.aie.graph.Location;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/** The "Kernels" tab: the kernels (function nodes) of the graph with their tile, ports and buffers. */
public class FunctionTreeTable extends SolutionTreeTable {

    private static final long serialVersionUID = 1L;

    public FunctionTreeTable(CompileSolutionView view, HResource resource) {
        super(view, resource, "AIE_KERNELS_TABLE_GROUP_BY", "Kernel", "Tile", "Inputs", "Outputs", "Buffers");
    }

    @Override
    protected Collection<? extends SelectableObject> getObjects() {
        // Nodes of other kinds, such as PLIO and GMIO, are left out. The list's order does not
        // matter, because rebuildRows sorts all rows by name.
        ArrayList<Channel> kernels = new ArrayList<>();
        for (Channel node : solution.getNodes().values()) {
            if (node.getKind() == NodeKind.FUNCTION) {
                kernels.add(node);
            }
        }
        return kernels;
    }

    @Override
    protected Object getValue(SelectableObject object, int column) {
        Channel kernel = (Channel) object;
        switch (column) {
            case 1: return place(kernel.getPlacedColumn(), kernel.getPlacedRow());
            // count gives "" for an empty or null list, so a kernel with no inputs shows a blank
            // cell rather than 0.
            case 2: return count(kernel.getInputs());
            case 3: return count(kernel.getOutputs());
            case 4: return count(kernel.getBuffers());
        }
        return "";
    }

    @Override
    protected String getSubgraph(SelectableObject object) {
        return ((Channel) object).getGroupPath();
    }

    @Override
    protected Location getTile(SelectableObject object) {
        // The placed column decides placement: when it is null the kernel has no tile, and tile
        // grouping shows it under "Unplaced".
        return ((Channel) object).getPlacedColumn() != null ? ((Channel) object).getTile() : null;
    }
}
