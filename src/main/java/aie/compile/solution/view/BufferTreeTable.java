/*
 * Lists each buffer node of the solution graph as one SolutionTreeTable row. getValue fills the
 * Tile, Bank, Offset, Size and Port columns from the buffer. getSubgraph and getTile tell the base
 * table which group the buffer falls under.
 */
package aie.compile.solution.view;

import java.util.Collection;

import ui.aie.graph.BufferNode;
import ui.aie.graph.CellItem;
import ui.aie.graph.Location;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/** The "Buffers" tab: the buffers placed in tile memory, with their tile, bank, offset and size. */
public class BufferTreeTable extends SolutionTreeTable {

    private static final long serialVersionUID = 1L;

    public BufferTreeTable(CompileSolutionView view, HResource resource) {
        super(view, resource, "AIE_BUFFERS_TABLE_GROUP_BY", "Buffer", "Tile", "Bank", "Offset", "Size", "Port");
    }

    @Override
    protected Collection<? extends SelectableObject> getObjects() {
        return solution.getAllBufferNodes();
    }

    @Override
    protected Object getValue(SelectableObject object, int column) {
        BufferNode buffer = (BufferNode) object;
        switch (column) {
            // place returns "" when the tile column is null, and "(3, 2)" for column 3, row 2.
            case 1: return place(buffer.getTileColumn(), buffer.getTileRow());
            case 2: return buffer.getBankIndex();
            case 3: return buffer.getOffset();
            case 4: return buffer.getSize();
            // A buffer with no port leaves the Port cell blank.
            case 5: return buffer.getPort() != null ? buffer.getPort().getName() : "";
        }
        return "";
    }

    /**
     * The subgraph comes from the node that owns the buffer's port; with no port or no owner it is
     * null, so subgraph grouping files the buffer under "Top level".
     */
    @Override
    protected String getSubgraph(SelectableObject object) {
        BufferNode buffer = (BufferNode) object;
        return buffer.getPort() != null && buffer.getPort().getOwner() != null ? buffer.getPort().getOwner().getGroupPath() : null;
    }

    @Override
    protected Location getTile(SelectableObject object) {
        BufferNode buffer = (BufferNode) object;
        // A null tile column means the buffer is not placed, and tile grouping puts it under
        // "Unplaced".
        return buffer.getTileColumn() != null ? new CellItem(buffer.getTileColumn(), buffer.getTileRow()) : null;
    }
}
