package ui.aie.graph;

/** The memory-module end of a route inside a tile (a DMA-less memory access of a mem tile or core). */
public class MemEndpoint extends TileLocation {

    public MemEndpoint(int column, int row) {
        super(column, row, false);
    }

    @Override
    public String getName() {
        return "Memory " + placeText();
    }
}
