package ui.data.timing;

/**
 * The start or end point of a timing path as a timing command names it: a pin, a port, a cell or
 * a net, by its hierarchical name. Two targets are equal when kind and name are.
 */
public final class TimingTarget {

    /** What a target names. */
    public enum Kind {
        PIN, PORT, CELL, NET
    }

    private final Kind kind;
    private final String name;

    public TimingTarget(Kind kind, String name) {
        this.kind = kind;
        this.name = name == null ? "" : name;
    }

    /**
     * The target of an engine point: a name with '/' is a pin (a port when the kind says so),
     * a name without is a port, unless the engine gives the kind ("pin", "port", "cell", "net").
     */
    public static TimingTarget of(String name, String kind) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (kind != null && !kind.isEmpty()) {
            try {
                return new TimingTarget(Kind.valueOf(kind.trim().toUpperCase(java.util.Locale.ROOT)), name);
            } catch (IllegalArgumentException e) {
                // an unknown kind falls back on the name's form
            }
        }
        return new TimingTarget(name.indexOf('/') >= 0 ? Kind.PIN : Kind.PORT, name);
    }

    public String getName() {
        return name;
    }

    public boolean isPinTarget() {
        return kind == Kind.PIN;
    }

    public boolean isPortTarget() {
        return kind == Kind.PORT;
    }

    public boolean isCellTarget() {
        return kind == Kind.CELL;
    }

    public boolean isNetTarget() {
        return kind == Kind.NET;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimingTarget && ((TimingTarget) o).kind == kind && ((TimingTarget) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return kind.hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return kind + " " + name;
    }
}
