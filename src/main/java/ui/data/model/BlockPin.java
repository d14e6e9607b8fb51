package ui.data.model;

/**
 * A pin or interface pin of a block: the starting point of connection automation.
 */
public interface BlockPin extends RsbObject {
    /** The block the pin belongs to. */
    BlockNode getBlock();
}
