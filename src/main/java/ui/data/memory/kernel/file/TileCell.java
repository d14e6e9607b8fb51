package ui.data.memory.kernel.file;

/** Where a kernel buffer lives: the tile (row, column) and the memory bank id in it. */
public final class TileCell {
    private final int row;
    private final int column;
    private final int id;

    public TileCell(int row, int column, int id) {
        this.row = row;
        this.column = column;
        this.id = id;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getId() {
        return id;
    }
}
