package ui.data.design;

import java.util.ArrayList;

import ui.data.model.BlockPortItem;

/**
 * Collects the pins and ports a search finds (the targets a pin can be connected to).
 */
public class PortCollector {

    private final ArrayList<BlockPortItem> collected = new ArrayList<>();

    public void add(BlockPortItem port) {
        if (port != null && !collected.contains(port)) {
            collected.add(port);
        }
    }

    public ArrayList<BlockPortItem> getCollected() {
        return new ArrayList<>(collected);
    }

    public void clear() {
        collected.clear();
    }

    public int size() {
        return collected.size();
    }
}
