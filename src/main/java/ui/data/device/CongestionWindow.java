/*
 * Describes a named congested region of the device as a selectable object. Its tiles are kept in
 * two forms: a list of tile wrappers, filled by addTile and checked for duplicates, and a list of
 * lower-left/upper-right pairs, filled by addTileRange. It also keeps one separate corner pair and
 * the engine element, each set by its own setter. Every setter only stores its value, and no
 * method here reads the range-mode flag.
 */
package ui.data.device;

import java.util.ArrayList;
import java.util.List;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.common.HxmElement;
import ui.data.device.tile.Tile;

/**
 * A congested region of the device that a QoR suggestion names: its tiles (the rectangle between a
 * lower-left and an upper-right tile, or several such ranges) and the engine element of the window.
 */
public class CongestionWindow implements SelectableObject {

    /** A tile of the window as a selectable object. */
    public static final class TileObject implements SelectableObject {
        private final Tile tile;

        TileObject(Tile tile) {
            this.tile = tile;
        }

        public Tile getTile() {
            return tile;
        }

        @Override
        public String getName() {
            return tile.getName();
        }

        @Override
        public String getSelectableName(Object on) {
            return tile.getName();
        }

        @Override
        public ResourceBackedObject getObjectType() {
            return ObjectType.TILE;
        }

        @Override
        public String getTypeName() {
            return "Tile";
        }

        @Override
        public String getInfo(boolean word) {
            return "Tile " + tile.getName();
        }

        @Override
        public boolean equals(Object o) {
            // Matches another wrapper or a bare Tile whenever the wrapped tiles are equal.
            return o instanceof TileObject ? ((TileObject) o).tile.equals(tile) : o instanceof Tile && o.equals(tile);
        }

        @Override
        public int hashCode() {
            // Uses the tile's hash, so wrappers that are equal also hash equally.
            return tile.hashCode();
        }
    }

    private final String name;
    private final List<SelectableObject> tiles = new ArrayList<>();
    private final List<Tile[]> tileRanges = new ArrayList<>();
    private boolean tileRangeMode;
    private Tile lowerLeft;
    private Tile upperRight;
    private HxmElement hxmElement;

    public CongestionWindow(String name) {
        // A null name becomes "", so getName, getInfo and toString never return null.
        this.name = name == null ? "" : name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSelectableName(Object on) {
        return name;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.CONGESTION_REGION;
    }

    @Override
    public String getTypeName() {
        return "Congestion Region";
    }

    @Override
    public String getInfo(boolean word) {
        // Counts only the distinct tiles that addTile added; for example, two addTile calls with
        // the same tile plus any number of ranges give "(1 tiles)".
        return "Congestion Region " + name + " (" + tiles.size() + " tiles)";
    }

    /** The tiles of the window (each once). */
    public List<SelectableObject> getTiles() {
        // Returns the live list, not a copy, so anything added through it skips the duplicate
        // check in addTile.
        return tiles;
    }

    public void addTile(Tile tile) {
        if (tile != null) {
            TileObject t = new TileObject(tile);
            // The contains check relies on wrapper equality, so adding one tile twice keeps a
            // single entry.
            if (!tiles.contains(t)) {
                tiles.add(t);
            }
        }
    }

    public boolean isTileRangeMode() {
        return tileRangeMode;
    }

    public void setTileRangeMode(boolean tileRangeMode) {
        this.tileRangeMode = tileRangeMode;
    }

    /** Records a rectangle of the window (range mode). */
    public void addTileRange(Tile lowerLeftTile, Tile upperRightTile) {
        // Each call appends a two-element pair, repeated pairs included; the single corners from
        // setLowerLeftTile and setUpperRightTile are left unchanged.
        tileRanges.add(new Tile[] {lowerLeftTile, upperRightTile});
    }

    public List<Tile[]> getTileRanges() {
        // The live list of pairs, each in lower-left, upper-right order.
        return tileRanges;
    }

    public Tile getLowerLeftTile() {
        return lowerLeft;
    }

    public void setLowerLeftTile(Tile tile) {
        lowerLeft = tile;
    }

    public Tile getUpperRightTile() {
        return upperRight;
    }

    public void setUpperRightTile(Tile tile) {
        upperRight = tile;
    }

    public HxmElement getHxmElement() {
        return hxmElement;
    }

    public void setHxmElement(HxmElement element) {
        hxmElement = element;
    }

    @Override
    public String toString() {
        return name;
    }
}
