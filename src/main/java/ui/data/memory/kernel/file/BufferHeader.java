package ui.data.memory.kernel.file;

/** The header of a kernel buffer entry: the source (port) name and the buffer's display name ("" when unnamed). */
public final class BufferHeader {
    private final String name;
    private final String displayName;

    public BufferHeader(String name, String displayName) {
        this.name = name == null ? "" : name;
        this.displayName = displayName == null ? "" : displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }
}
