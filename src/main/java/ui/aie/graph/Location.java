package ui.aie.graph;

import java.awt.Rectangle;

import ui.data.SelectableObject;
import ui.view.device.grid.layout.metrics.GridMetrics;

/**
 * A place in the AI Engine array: a column and a row. Row -1 is the interface (shim) row; the
 * mem tile rows and core rows are above it. Locations are selectable and know their bounds in
 * the grid view.
 */
public interface Location extends SelectableObject {

    int getColumn();

    int getRow();

    /** Same as getColumn. */
    default int getCol() {
        return getColumn();
    }

    /** Whether the location has a request waiting (a DMA channel that is not idle in a status snapshot). */
    default boolean isPending() {
        return false;
    }

    default boolean isMemTile() {
        return false;
    }

    default boolean isCoreTile() {
        return !isMemTile() && getRow() >= 0;
    }

    /** True for the second of two locations that share a tile (e.g. the alternate side of a DMA). */
    default boolean isSecondary() {
        return false;
    }

    default Kind getTileKind() {
        if (isMemTile())
            return Kind.MEM_TILE;
        return getRow() < 0 ? Kind.INTERFACE : Kind.CORE;
    }

    /**
     * The tile's rectangle in the grid: rows count upward from the interface row, so row 0 is the
     * lowest row above it and the highest row is drawn at the top.
     */
    default Rectangle getBounds(GridMetrics gridSpec) {
        int rows = gridSpec.getCoreRowCount() + gridSpec.getMemoryRowCount();
        int step = gridSpec.getTileHeight() + gridSpec.getTileGap();
        int x = gridSpec.getMargin() + getColumn() * (gridSpec.getTileWidth() + gridSpec.getTileGap());
        if (getRow() < 0)
            return new Rectangle(x, gridSpec.getMargin() + rows * step, gridSpec.getTileWidth(), gridSpec.getInterfaceTileHeight());
        int y = gridSpec.getMargin() + (rows - 1 - getRow()) * step;
        return new Rectangle(x, y, gridSpec.getTileWidth(), gridSpec.getTileHeight());
    }
}
