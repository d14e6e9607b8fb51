/*
 * Walks a copied list of names in order, wrapping each in a new Module as nextModule advances;
 * later changes to the source list are not seen, and reading past the end throws.
 */
package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks reconfigurable modules (by name).
 */
public class RmIterator {

    /** A reconfigurable module. */
    public static class Module {
        private final String name;

        Module(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final List<String> names;
    private int next;

    public RmIterator(List<String> names) {
        this.names = new ArrayList<>(names);
    }

    public boolean hasNext() {
        return next < names.size();
    }

    public Module nextModule() {
        return new Module(names.get(next++));
    }
}
