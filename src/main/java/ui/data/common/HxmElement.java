package ui.data.common;

/**
 * An engine element (by its pointer) that a GUI object, such as a congestion window, stands for.
 */
public class HxmElement {

    private final long pointer;
    private final Object owner;

    public HxmElement(long pointer, Object owner) {
        this.pointer = pointer;
        this.owner = owner;
    }

    public long getPointer() {
        return pointer;
    }

    /** The GUI object the element belongs to. */
    public Object getOwner() {
        return owner;
    }
}
