package ui.aie.graph;

import ui.aie.graph.model.json.LockStateEntry;
import ui.utils.data.tuple.Pair;

/**
 * The state of one lock from the compiler placement: its name (the key it was listed under),
 * tile and id, value and whether it is taken. Keyed by (interface tile of its column, lock id).
 */
public class LockState {

    private final String name;
    private final LockStateEntry entry;

    public LockState(String name, LockStateEntry entry) {
        this.name = name;
        this.entry = entry;
    }

    public String getName() {
        return entry.getName() != null && !entry.getName().isEmpty() ? entry.getName() : name;
    }

    public Pair<InterfaceTile, Integer> getKey() {
        int column = entry.getColumn() != null ? entry.getColumn() : -1;
        int id = entry.getId() != null ? entry.getId() : -1;
        return new Pair<>(new InterfaceTile(column), id);
    }

    public boolean isLocked() {
        return entry.isLocked();
    }

    public Integer getValue() {
        return entry.getValue();
    }
}
