package ui.aie.graph;

/** A core tile of the array, named "Tile_<column>_<row>". */
public class CellItem extends TileLocation {

    public CellItem(int column, int row) {
        super(column, row, false);
    }

    public CellItem(Integer column, Integer row) {
        this(column.intValue(), row.intValue());
    }

    /** The tile that holds the given stream endpoint. */
    public CellItem(StreamEndpoint endpoint) {
        this(endpoint.getColumn(), endpoint.getRow());
    }

    @Override
    public String getName() {
        return "Tile_" + column + "_" + row;
    }
}
