package ui.data.model;

/**
 * One step of an address path between two interfaces, inside a block (an interconnect, a
 * hierarchy) or the design.
 */
public abstract class PathConnection {

    protected final BlockNode owner;
    protected final BlockInstance source;
    protected final BlockInstance target;

    protected PathConnection(BlockNode owner, BlockInstance source, BlockInstance target) {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    /** The block the step lies in (its scope's block; the design's top block at the top). */
    public BlockNode getOwner() {
        return owner;
    }

    public BlockInstance getSourceBlock() {
        return source;
    }

    public BlockInstance getTargetBlock() {
        return target;
    }
}
