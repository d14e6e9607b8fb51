package ui.data.floorplan.shape;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.floorplan.pblocks.Pblock;

/**
 * One rectangle of a pblock: a site range such as "SLICE_X0Y0:SLICE_X9Y19" of the pblock's
 * GRID_RANGES. Two rectangles are equal when they are the same range of the same pblock.
 */
public class PblockRect implements SelectableObject {

    private final Pblock pblock;
    private final String range;

    public PblockRect(Pblock pblock, String range) {
        this.pblock = pblock;
        this.range = range == null ? "" : range.trim();
    }

    /** A copy of another rectangle. */
    public PblockRect(PblockRect other) {
        this(other.pblock, other.range);
    }

    public Pblock getPblock() {
        return pblock;
    }

    public String getRange() {
        return range;
    }

    @Override
    public String getName() {
        return pblock.getName() + " " + range;
    }

    @Override
    public String getSelectableName(Object on) {
        return range;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.PBLOCK_RECT;
    }

    @Override
    public String getTypeName() {
        return getObjectType().toString();
    }

    @Override
    public String getInfo(boolean word) {
        return "Pblock Rectangle" + (word ? " " : ": ") + getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PblockRect && ((PblockRect) o).pblock.equals(pblock) && ((PblockRect) o).range.equals(range);
    }

    @Override
    public int hashCode() {
        return pblock.hashCode() * 31 + range.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
