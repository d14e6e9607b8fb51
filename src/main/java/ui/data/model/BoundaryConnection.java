package ui.data.model;

import java.util.List;

/**
 * A step of an address path across the boundary of a hierarchy (in or out of a block's inside).
 */
public class BoundaryConnection extends Connection {

    public BoundaryConnection(BlockNode owner, BlockInstance source, BlockInstance target, List<Aperture> sourceApertures,
            List<Aperture> targetApertures, boolean sourceSide, boolean targetSide) {
        super(owner, source, target, sourceApertures, targetApertures, sourceSide, targetSide);
    }

    /** True when the hierarchy is a reconfigurable partition. */
    public boolean isDfx() {
        return owner != null && owner.isDfxBlock();
    }

    /** True when the hierarchy is a block design container (a design of its own). */
    public boolean isBdc() {
        return owner != null && owner.isContainer();
    }
}
