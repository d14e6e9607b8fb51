package ui.data.memory;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A buffer of a math-engine kernel: its name (its own, or a handle_n made up for an unnamed one)
 * and the name of the source (kernel port) it belongs to. Two handles are the same buffer when
 * both names match.
 */
public final class BufferHandle implements SelectableObject {
    private final String name;
    private final String sourceName;

    public BufferHandle(String name, String sourceName) {
        this.name = name;
        this.sourceName = sourceName == null ? "" : sourceName;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSourceName() {
        return sourceName;
    }

    @Override
    public String getSelectableName(Object on) {
        return name;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return MemoryObjectType.BUFFER;
    }

    @Override
    public String getTypeName() {
        return MemoryObjectType.BUFFER.getName();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + name : name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BufferHandle && ((BufferHandle) o).name.equals(name)
            && ((BufferHandle) o).sourceName.equals(sourceName);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + sourceName.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
