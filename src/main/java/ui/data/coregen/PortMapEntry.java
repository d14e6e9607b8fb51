package ui.data.coregen;

/**
 * A port map of a bus interface: which physical port of the component plays which logical port of
 * the bus (an engine object of kind "ipx_port_map": LOGICAL_NAME, PHYSICAL_NAME).
 */
public class PortMapEntry extends CoreGenObject {

    /** The physical side of a port map. */
    public final class PhysicalPort {
        public String getPhysicalName() {
            return PortMapEntry.this.getPhysicalName();
        }
    }

    public PortMapEntry(long handle) {
        super(handle);
    }

    public String getLogicalName() {
        return property("LOGICAL_NAME");
    }

    public String getPhysicalName() {
        return property("PHYSICAL_NAME");
    }

    public PhysicalPort getPhysicalPort() {
        return new PhysicalPort();
    }
}
