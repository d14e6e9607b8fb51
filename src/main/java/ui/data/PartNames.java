package ui.data;

/**
 * How part names are shown in the GUI: the part's name in lower case, as the
 * engine's commands take it, or "(none)" for a design without part.
 */
public final class PartNames
{
    static final String NONE = "(none)";

    private PartNames()
    {
    }

    public static String format(Part part)
    {
        return part == null ? NONE : format(part.toString());
    }

    public static String format(String partName)
    {
        String n = partName == null ? "" : partName.trim();
        return n.isEmpty() ? NONE : n.toLowerCase(java.util.Locale.ROOT);
    }
}
