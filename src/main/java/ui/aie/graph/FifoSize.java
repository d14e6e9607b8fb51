package ui.aie.graph;

import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;

/** A FIFO site of a tile (by index), e.g. one of the FIFOs of an interface tile. */
public class FifoSize extends TileLocation {

    private final int id;

    public FifoSize(int column, int row, int id) {
        super(column, row, false);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return "FIFO " + id + " " + placeText();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_AIE_FIFO_SITE;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && ((FifoSize) obj).id == id;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + id;
    }
}
