package ui.data.timing.sdc;

/**
 * Direction of a port as timing constraints name it; the engine keeps it in a port's DIRECTION
 * property ("IN", "OUT", "INOUT").
 */
public enum PortDirection {
    IN("IN"), OUT("OUT"), INOUT("INOUT");

    private final String m_value;

    PortDirection(String value) {
        m_value = value;
    }

    /** The DIRECTION property value. */
    public String getValue() {
        return m_value;
    }

    /** Whether an object with this DIRECTION value passes a filter of this direction (INOUT passes both). */
    public boolean accepts(String direction) {
        return direction != null && (direction.equalsIgnoreCase(m_value) || direction.equalsIgnoreCase(INOUT.m_value));
    }
}
