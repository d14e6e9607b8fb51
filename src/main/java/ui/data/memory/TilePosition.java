/*
 * An immutable row and column pair used as a value key. Two positions are equal exactly when both
 * coordinates match.
 */
package ui.data.memory;

/** The position (row, column) of a tile in the math-engine array. */
public final class TilePosition {
    private final int row;
    private final int column;

    public TilePosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TilePosition && ((TilePosition) o).row == row && ((TilePosition) o).column == column;
    }

    @Override
    public int hashCode() {
        // Row 2, column 3 hashes to 2*1009+3 = 2021.
        return row * 1009 + column;
    }

    /** "(row,column)". */
    @Override
    public String toString() {
        return "(" + row + "," + column + ")";
    }
}
