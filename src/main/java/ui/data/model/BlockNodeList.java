package ui.data.model;

/**
 * A list of BlockNode objects handed to the engine by its handle.
 */
public class BlockNodeList extends HandleList<BlockNode> {
}
