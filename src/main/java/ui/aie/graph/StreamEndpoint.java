package ui.aie.graph;

/** The stream end inside a core tile (the kernel's stream input or output). */
public class StreamEndpoint extends TileLocation {

    public StreamEndpoint(int column, int row) {
        super(column, row, false);
    }

    public StreamEndpoint(CellItem tile) {
        this(tile.getColumn(), tile.getRow());
    }

    @Override
    public String getName() {
        return "Core " + placeText();
    }
}
