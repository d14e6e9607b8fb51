package ui.data.pblockops;

import java.util.BitSet;

import ui.data.DesignModel;
import ui.data.common.TileRectangle;

/**
 * The site grid types a resize may add: when the new rectangle reaches tiles outside the old one,
 * the grid types the design allows there; a rectangle that only shrinks adds none.
 */
public class ResizeCandidates {

    private final DesignModel model;

    public ResizeCandidates(DesignModel model) {
        this.model = model;
    }

    public BitSet computeCandidates(TileRectangle start, TileRectangle end) {
        if (end == null || end.isEmpty() || (start != null && !start.isEmpty() && start.contains(end))) {
            return new BitSet();
        }
        return model.getAllowedGridTypes();
    }
}
