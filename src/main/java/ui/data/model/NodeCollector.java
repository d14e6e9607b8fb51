package ui.data.model;

import ui.data.design.BlockInstanceIterator;

/**
 * Collects interface ends (interface pins and ports) for the engine: the ends to disconnect, or
 * the ends a connected network reaches.
 */
public class NodeCollector extends HandleList<BlockInstance> {

    public BlockInstanceIterator instanceIterator() {
        return new BlockInstanceIterator(getItems());
    }
}
