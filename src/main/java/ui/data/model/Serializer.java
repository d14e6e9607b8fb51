package ui.data.model;

/**
 * Turns the object an engine event names by handle back into a design object.
 */
public final class Serializer {

    private Serializer() {
    }

    /** The design object of a handle (in its usual role), or null. */
    public static Object deserialize(long handle) {
        return Automation.wrap(handle);
    }
}
