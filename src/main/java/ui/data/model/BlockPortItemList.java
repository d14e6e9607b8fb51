package ui.data.model;

/**
 * A list of BlockPortItem objects handed to the engine by its handle.
 */
public class BlockPortItemList extends HandleList<BlockPortItem> {
}
