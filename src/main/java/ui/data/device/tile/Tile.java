package ui.data.device.tile;

import engine.Engine;
import engine.EngineObject;

/**
 * A tile of the device grid, named by the engine pointer of the tile: its index in the device and
 * its row and column in the tile grid (engine properties INDEX, ROW, COLUMN; -1 when unknown).
 */
public class Tile {

    private final long pointer;

    public Tile(long pointer) {
        this.pointer = pointer;
    }

    public Tile(Long pointer) {
        this(pointer == null ? 0L : pointer.longValue());
    }

    public long getPointer() {
        return pointer;
    }

    private int property(String key) {
        EngineObject o = pointer == 0 ? null : Engine.get(pointer, EngineObject.class);
        if (o == null) {
            return -1;
        }
        Object v = o.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? -1 : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getName() {
        EngineObject o = pointer == 0 ? null : Engine.get(pointer, EngineObject.class);
        return o == null ? "" : o.name;
    }

    public long getIndex() {
        return property("INDEX");
    }

    public int getRowIndex() {
        return property("ROW");
    }

    public int getColumnIndex() {
        return property("COLUMN");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tile && ((Tile) o).pointer == pointer;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(pointer);
    }

    @Override
    public String toString() {
        return getName();
    }
}
