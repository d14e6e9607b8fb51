/*
 * Places an interface tile in the device grid drawing, addressed by column only with row -1. It
 * also lists the smaller locations drawn inside it: one FifoSize per FIFO, a StreamPort, an
 * InterfaceTileTrace and an InterfaceTileSite. Equality and hashing use the column index alone.
 */
package ui.aie.graph;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

import ui.core.sysdiagram.ColumnValue;
import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.view.device.grid.layout.metrics.GridMetrics;

public class InterfaceTile implements ColumnValue, Location {

    private int tileIndex;

    public InterfaceTile(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    @Override
    public Rectangle getBounds(GridMetrics gridSpec) {
        // Columns are spaced by tile width plus gap. Example: margin 10, width 100, gap 5 and
        // index 2 give x = 10 + 200 + 10 = 220.
        int x = gridSpec.getMargin() + tileIndex*gridSpec.getTileWidth() + tileIndex * gridSpec.getTileGap();
        // The tile sits below all core and memory rows. Example: margin 10, 4 core rows, 1 memory
        // row, height 80 and gap 5 give y = 10 + 400 + 25 = 435.
        int y = gridSpec.getMargin() +
                (gridSpec.getCoreRowCount() + gridSpec.getMemoryRowCount()) * gridSpec.getTileHeight() +
                (gridSpec.getCoreRowCount() + gridSpec.getMemoryRowCount()) * gridSpec.getTileGap();
        return new Rectangle(x, y, gridSpec.getTileWidth(), gridSpec.getInterfaceTileHeight());
    }

    public Collection<Location> getSubTiles(GridMetrics gridSpec) {
        ArrayList<Location> l = new ArrayList<>();
        for (int i = 0; i < gridSpec.getFifoCount(); i++) {
            l.add(new FifoSize(tileIndex, -1, i));
        }
        l.add(new StreamPort(tileIndex, -1));
        l.add(new InterfaceTileTrace(tileIndex));
        l.add(new InterfaceTileSite(tileIndex));
        return l;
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

    /**
     * Two instances with the same index are equal and hash alike, so newly built objects work as
     * lookup keys.
     */
    @Override
    public boolean equals(Object obj) {return (obj instanceof InterfaceTile && ((InterfaceTile)obj).tileIndex == tileIndex);}

    @Override
    public int hashCode() {return tileIndex;}

    @Override
    public String getSelectableName(Object source) {return getName();}

    @Override
    public ResourceBackedObject getObjectType() {return ObjectTypes.FRANK_AIE_SHIM_TILE;}

    @Override
    public String getTypeName() {return getObjectType().getName();}

    @Override
    public String getInfo(boolean verbose) {return getName();}

    @Override
    public String getName() {return "Interface Tile " + tileIndex;}

    @Override
    public String toString() {return getName();}

}
