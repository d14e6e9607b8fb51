package ui.aie.graph;

/** A mem tile of the array, named "MemTile_<column>_<row>". */
public class MemTileLocation extends TileLocation {

    public MemTileLocation(int column, int row) {
        super(column, row, true);
    }

    @Override
    public String getName() {
        return "MemTile_" + column + "_" + row;
    }
}
