package ui.aie.graph;

/**
 * The stream switch of a tile: the place where routes enter and leave a tile. Row -1 is the
 * switch of the interface (shim) tile.
 */
public class StreamPort extends TileLocation {

    public StreamPort(int column, int row) {
        this(column, row, false);
    }

    public StreamPort(int column, int row, boolean memTile) {
        super(column, row, memTile);
    }

    public boolean isShimRow() {
        return row < 0;
    }

    @Override
    public String getName() {
        return "Switch " + placeText();
    }

    /** The tile the switch belongs to: the core tile, the memory tile, or the interface tile for row -1. */
    public Location getTile() {
        if (isShimRow()) {
            return new InterfaceTile(column);
        }
        return memTile ? new MemTileLocation(column, row) : new CellItem(column, row);
    }
}
