package ui.data;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import engine.Engine;
import engine.EngineObject;

/**
 * The library of cells a design can instantiate: the engine's objects of kind "lib_cell" (the cells
 * of the part's library), by name.
 */
public class CellLibrary {

    public static final String KIND = "lib_cell";

    /** The names of the library's cells, sorted. */
    public List<String> getCellTypeNames() {
        TreeSet<String> names = new TreeSet<>();
        for (EngineObject o : Engine.all(KIND)) {
            names.add(o.name);
        }
        return new ArrayList<>(names);
    }
}
