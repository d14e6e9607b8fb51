package ui.data.coregen;

/**
 * The part a design targets, as IP definitions check it (supported, deprecated for it...): the
 * part name and the family it belongs to (the name up to its first digit).
 */
public class TargetPart {

    private final String part;

    public TargetPart(String part) {
        this.part = part == null ? "" : part.trim();
    }

    public String getPart() {
        return part;
    }

    /** The family: the letters before the first digit ("xc" of "xc7a35t..."), lower case. */
    public String getFamily() {
        int i = 0;
        while (i < part.length() && !Character.isDigit(part.charAt(i))) {
            i++;
        }
        return part.substring(0, i).toLowerCase();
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
