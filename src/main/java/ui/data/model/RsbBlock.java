package ui.data.model;

/**
 * A block (cell) of a block design as the selection sees it.
 */
public interface RsbBlock extends RsbObject {
    /** True for a block design container (a cell that references another block design). */
    boolean isContainer();

    /** True when the block may be edited: it is not read-only and not inside a locked IP. */
    boolean isWritable();
}
