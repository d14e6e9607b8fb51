package ui.data.floorplan.pblocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.data.common.TileRectangle;

/**
 * The site ranges of a pblock that cover exactly one tile rectangle (one rectangle of the pblock,
 * found from the rectangle the user grabbed).
 */
public class PblockTileMatch {

    private final TileRectangle rectangle;
    private final List<String> ranges;

    public PblockTileMatch(TileRectangle rectangle, List<String> ranges) {
        this.rectangle = rectangle;
        this.ranges = Collections.unmodifiableList(new ArrayList<>(ranges));
    }

    public TileRectangle getRectangle() {
        return rectangle;
    }

    /** The matched site ranges ("SLICE_X0Y0:SLICE_X9Y19"...). */
    public List<String> getRanges() {
        return ranges;
    }
}
