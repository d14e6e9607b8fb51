/*
 * Lists each distinct array tile reached by the solution's endpoint groups, one row per column and
 * row pair. Each column value is worked out again on every call by rescanning the solution: the
 * function channels of every endpoint at that tile, and the buffers placed on it.
 */
package aie.compile.solution.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ui.aie.graph.BufferNode;
import ui.aie.graph.CellItem;
import ui.aie.graph.Channel;
import ui.aie.graph.ChannelStatus.NodeKind;
import ui.aie.graph.StreamEndpoint;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/** The "Tiles" tab: the array tiles the graph uses, with their kernels and buffers. */
public class TileTable extends SolutionTreeTable {

    private static final long serialVersionUID = 1L;

    public TileTable(CompileSolutionView view, HResource resource) {
        super(view, resource, "AIE_TILES_TABLE_GROUP_BY", "Tile", "Column", "Row", "Kernels", "Buffers");
    }

    @Override
    protected boolean isGroupable() {
        return false;
    }

    @Override
    protected Collection<? extends SelectableObject> getObjects() {
        List<CellItem> tiles = new ArrayList<>();
        // An endpoint whose column and row match a tile already listed is skipped, so two
        // endpoints on tile (2,0) give a single row.
        outer:
        for (StreamEndpoint endpoint : solution.getEndpointGroups().keySet()) {
            for (CellItem tile : tiles) {
                if (endpoint.getColumn() == tile.getColumn() && endpoint.getRow() == tile.getRow()) {
                    continue outer;
                }
            }
            tiles.add(new CellItem(endpoint));
        }
        return tiles;
    }

    private List<Channel> kernelsOf(CellItem tile) {
        List<Channel> kernels = new ArrayList<>();
        // Several endpoint keys can share a tile, so every group at the tile's column and row is
        // scanned, and only FUNCTION channels count as kernels.
        for (Map.Entry<StreamEndpoint, ArrayList<Channel>> entry : solution.getEndpointGroups().entrySet()) {
            if (entry.getKey().getColumn() == tile.getColumn() && entry.getKey().getRow() == tile.getRow()) {
                for (Channel node : entry.getValue()) {
                    if (node.getKind() == NodeKind.FUNCTION) {
                        kernels.add(node);
                    }
                }
            }
        }
        return kernels;
    }

    private int bufferCount(CellItem tile) {
        int n = 0;
        for (BufferNode buffer : solution.getAllBufferNodes()) {
            // Buffers with no tile column or row are never counted; the null checks run before the
            // comparisons that unbox those values.
            if (buffer.getTileColumn() != null && buffer.getTileColumn() == tile.getColumn()
                    && buffer.getTileRow() != null && buffer.getTileRow() == tile.getRow()) {
                n++;
            }
        }
        return n;
    }

    @Override
    protected Object getValue(SelectableObject object, int column) {
        CellItem tile = (CellItem) object;
        switch (column) {
            case 1: return tile.getColumn();
            case 2: return tile.getRow();
            case 3: {
                List<Channel> kernels = kernelsOf(tile);
                // A single kernel shows its name, so a tile holding only k1 shows "k1"; zero or
                // several kernels go through count instead.
                return kernels.size() == 1 ? nameOf(kernels.get(0)) : count(kernels);
            }
            case 4: {
                int n = bufferCount(tile);
                // A tile with zero buffers shows a blank cell rather than 0.
                return n == 0 ? "" : (Object) n;
            }
        }
        // Column 0 and any unknown index fall through to an empty value here.
        return "";
    }
}
