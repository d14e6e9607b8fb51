package ui.data.memory;

/** A memory bank of a tile: the tile's position and the bank's id in the tile. */
public final class MemoryBank {
    private final TilePosition tile;
    private final int id;

    public MemoryBank(TilePosition tile, int id) {
        this.tile = tile;
        this.id = id;
    }

    public TilePosition getTile() {
        return tile;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MemoryBank && ((MemoryBank) o).tile.equals(tile) && ((MemoryBank) o).id == id;
    }

    @Override
    public int hashCode() {
        return tile.hashCode() * 31 + id;
    }

    /** "Tile (row,column) Bank id". */
    @Override
    public String toString() {
        return "Tile " + tile + " Bank " + id;
    }
}
