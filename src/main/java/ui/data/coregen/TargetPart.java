package ui.data.coregen;

/**
 * The part a design targets, as IP definitions check it (supported, deprecated for it...): the
 * part name and the family it belongs to (its FAMILY in the part list).
 */
public class TargetPart {

    private final String part;

    public TargetPart(String part) {
        this.part = part == null ? "" : part.trim();
    }

    public String getPart() {
        return part;
    }

    /** The family: the part list's FAMILY of the part ("" for a part the list does not hold). */
    public String getFamily() {
        engine.EngineObject p = engine.Engine.find("part", part);
        return p == null ? "" : p.getString("family", "");
    }

    public boolean isEmpty() {
        return part.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TargetPart && ((TargetPart) o).part.equalsIgnoreCase(part);
    }

    @Override
    public int hashCode() {
        return part.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return part;
    }
}
