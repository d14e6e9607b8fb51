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

    /** The part whose cells these are (its engine "part" object holds them); null for every cell the engine holds. */
    private final ui.views.DesignPart part;

    public CellLibrary() {
        this(null);
    }

    public CellLibrary(ui.views.DesignPart part) {
        this.part = part;
    }

    /** The names of the library's cells, sorted. */
    public List<String> getCellTypeNames() {
        TreeSet<String> names = new TreeSet<>();
        for (EngineObject o : Engine.all(KIND)) {
            if (part == null || (o.parent != null && o.parent.kind.equals("part") && o.parent.name.equals(part.getName()))) {
                names.add(o.name);
            }
        }
        return new ArrayList<>(names);
    }
}
