package ui.dlg.packager.model.events;

/**
 * The kinds of objects of a packaged component that packager events are about, with the engine
 * kind of each (the objects' engine objects) and its type name.
 */
public enum PackagerObjectType {
    COMPONENT("ipx_component", "Component"),
    BUS_INTERFACE("ipx_bus_interface", "Bus Interface"),
    PORT("ipx_port", "Port"),
    PORT_MAP("ipx_port_map", "Port Map"),
    MEMORY_MAP("ipx_memory_map", "Memory Map"),
    ADDRESS_BLOCK("ipx_address_block", "Address Block"),
    ADDRESS_SPACE("ipx_address_space", "Address Space"),
    ADDRESS_SPACE_PARAMETER("ipx_address_space_param", "Address Space Parameter"),
    SEGMENT("ipx_segment", "Segment"),
    SUBSPACE_MAP("ipx_subspace_map", "Subspace Map"),
    REGISTER("ipx_register", "Register"),
    ADDRESS_BLOCK_PARAMETER("ipx_address_block_param", "Address Block Parameter"),
    REGISTER_PARAMETER("ipx_register_param", "Register Parameter"),
    USER_PARAMETER("ipx_user_param", "User Parameter"),
    HDL_PARAMETER("ipx_hdl_param", "HDL Parameter"),
    UNKNOWN("", "Unknown");

    private final String m_kind;
    private final String m_name;

    PackagerObjectType(String kind, String name) {
        m_kind = kind;
        m_name = name;
    }

    /** The engine kind of objects of this type. */
    public String getKind() {
        return m_kind;
    }

    public String getName() {
        return m_name;
    }

    /** The type of a type name ("User Parameter") or constant name (USER_PARAMETER); UNKNOWN for others. */
    public static PackagerObjectType fromName(String name) {
        for (PackagerObjectType t : values()) {
            if (t.m_name.equalsIgnoreCase(name) || t.name().equalsIgnoreCase(name)) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /** The type of an engine kind; UNKNOWN for others. */
    public static PackagerObjectType fromKind(String kind) {
        for (PackagerObjectType t : values()) {
            if (!t.m_kind.isEmpty() && t.m_kind.equals(kind)) {
                return t;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
