package ui.aie.graph;

import java.util.Objects;

/**
 * A memory bank of a tile: column, row, bank number and whether the tile is a mem tile (the
 * 3-argument form is a core tile's data memory). Used as the key of buffers by bank.
 */
public class Bank {

    private final int column;
    private final int row;
    private final int bankId;
    private final boolean memTile;

    public Bank(int column, int row, int bankId) {
        this(column, row, bankId, false);
    }

    public Bank(int column, int row, int bankId, boolean memTile) {
        this.column = column;
        this.row = row;
        this.bankId = bankId;
        this.memTile = memTile;
    }

    public Bank(int column, int row, int bankId, Kind tileKind) {
        this(column, row, bankId, tileKind == Kind.MEM_TILE);
    }

    public int getColumn() { return column; }
    public int getRow() { return row; }
    public int getBankId() { return bankId; }
    public boolean isMemTile() { return memTile; }

    /** The tile holding the bank: a MemTileLocation or a CellItem. */
    public Location getTile() {
        return memTile ? new MemTileLocation(column, row) : new CellItem(column, row);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Bank))
            return false;
        Bank b = (Bank) obj;
        return b.column == column && b.row == row && b.bankId == bankId && b.memTile == memTile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(column, row, bankId, memTile);
    }

    @Override
    public String toString() {
        return (memTile ? "MemTile_" : "Tile_") + column + "_" + row + " bank " + bankId;
    }
}
