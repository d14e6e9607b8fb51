package ui.data.model;

import java.util.List;

/**
 * A step of an address path through a block: it enters the block at its source side and leaves it
 * at its target side. The path graph draws the blocks a path crosses as groups opened by the
 * source-side step and closed by the target-side one.
 */
public class Connection extends Connection2 {

    private final boolean sourceSide;
    private final boolean targetSide;

    public Connection(BlockNode owner, BlockInstance source, BlockInstance target, List<Aperture> sourceApertures,
            List<Aperture> targetApertures, boolean sourceSide, boolean targetSide) {
        super(owner, source, target, sourceApertures, targetApertures);
        this.sourceSide = sourceSide;
        this.targetSide = targetSide;
    }

    /** The step enters a block (opens a group of the graph). */
    public boolean isSourceSide() {
        return sourceSide;
    }

    /** The step leaves a block (closes a group of the graph). */
    public boolean isTargetSide() {
        return targetSide;
    }

    /** A plain connection between two interfaces (not an address assignment). */
    public boolean isConnection() {
        return !isAssignmentConnection();
    }

    public boolean isAssignmentConnection() {
        return false;
    }

    /** The arrow at the source end: a master drives the step. */
    public boolean isSourceArrow() {
        return source != null && !source.getMode().isMaster() && source instanceof Block;
    }

    public boolean isTargetArrow() {
        return target != null && !target.getMode().isMaster();
    }
}
