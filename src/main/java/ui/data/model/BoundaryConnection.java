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

    /** The path graph marks the boundary of a container (emphasized box, markers at its pins); not a plain block's. */
    @Override
    public boolean isSourceArrow() {
        return isBdc();
    }

    /** The path graph marks the boundary of a reconfigurable partition (DFX box, markers at its pins). */
    @Override
    public boolean isTargetArrow() {
        return isDfx();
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
