/*
 * Gives the trace site of an interface tile as a small square between the tile's top edge and its
 * stream port. The square is placed from the bounds of a fresh InterfaceTile and StreamPort of the
 * same column. Equality and hashing use the column index alone.
 */
package ui.aie.graph;

import java.awt.Rectangle;

import ui.core.sysdiagram.ColumnValue;
import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.view.device.grid.layout.metrics.GridMetrics;

public class InterfaceTileTrace implements ColumnValue, Location {
    private int tileIndex;

    public InterfaceTileTrace(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    @Override
    public int getRow() {
        return -1;
    }

    @Override
    public int getColumn() {
        return tileIndex;
    }

    @Override
    public boolean isCoreTile() {return false;}

    private InterfaceTile getTileTile() {return new InterfaceTile(tileIndex);}

    @Override
    public Rectangle getBounds(GridMetrics gridSpec) {
        // The square's side is a quarter of the gap between the tile top and the port top. It is
        // centred horizontally a quarter of the way across the port, and vertically halfway down
        // that gap. Example: tile y 400, port y 440, port x 200 and port width 80 give size 10, x
        // 215 and y 415.
        Rectangle portRect = new StreamPort(tileIndex, -1).getBounds(gridSpec);
        Rectangle tileRect = getTileTile().getBounds(gridSpec);
        int size = (portRect.y - tileRect.y) >> 2;
        int x = portRect.x + (portRect.width >> 2) - (size >> 1);
        int y = tileRect.y + ((portRect.y - tileRect.y) >> 1) - (size >> 1);
        return new Rectangle(x, y, size, size);
    }

    @Override
    public String getSelectableName(Object source) {return getName();}

    @Override
    public ResourceBackedObject getObjectType() {return ObjectTypes.FRANK_AIE_SHIM_TRACE_SITE;}

    @Override
    public String getTypeName() {return getObjectType().getName();}

    @Override
    public String getInfo(boolean verbose) {return "Interface Tile Trace: " + tileIndex;}

    @Override
    public String getName() {return "Interface Tile Trace (" + tileIndex + ")";}

    @Override
    public boolean equals(Object obj) {return (obj instanceof InterfaceTileTrace && ((InterfaceTileTrace)obj).tileIndex == tileIndex);}

    @Override
    public int hashCode() {return tileIndex;}

}
