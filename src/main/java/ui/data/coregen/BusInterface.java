package ui.data.coregen;

import java.util.LinkedList;

import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A bus interface of a packaged component (an engine object of kind "ipx_bus_interface" under the
 * component). Properties: BUS_TYPE and ABSTRACTION_TYPE (VLNVs), MODE (master, slave...),
 * BOARD_INTERFACE (the board interface it is bound to). Children: its parameters
 * ("ipx_bus_param") and its port maps ("ipx_port_map": LOGICAL_NAME, PHYSICAL_NAME).
 */
public class BusInterface extends CoreGenObject implements SelectableObject {

    public static final String KIND = "ipx_bus_interface";
    public static final String PORT_MAP = "ipx_port_map";

    /** An interface with no engine object (a facet table uses one as the token of the type). */
    public BusInterface() {
        super(0L);
    }

    public BusInterface(long handle, boolean ownsMemory) {
        super(handle);
    }

    public static long getCPtr(BusInterface intf) {
        return intf == null ? 0 : intf.handle;
    }

    /** The VLNV of the bus definition the interface follows. */
    public Vlnv getBusVLNV() {
        return Vlnv.parse(property("BUS_TYPE"));
    }

    public Vlnv getBusTypeRef() {
        return getBusVLNV();
    }

    /** The name of the bus type ("aximm", "clock", "reset"...). */
    public String getBusTypeName() {
        return getBusVLNV().getName();
    }

    public String getMode() {
        return property("MODE");
    }

    public boolean isBoardInterface() {
        String b = property("BOARD_INTERFACE");
        return !b.isEmpty() && !b.equals("0");
    }

    public BusParameterList getParameters() {
        return new BusParameterList(object());
    }

    /** The parameter of a name (case-insensitive), or null. */
    public BusParameter findParameter(String name) {
        BusParameterIterator i = getParameters().parameterIterator();
        while (i.hasNext()) {
            BusParameter p = i.nextParameter();
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public LinkedList<PortMapEntry> getPortMaps() {
        LinkedList<PortMapEntry> out = new LinkedList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject m : o.children(PORT_MAP)) {
                out.add(new PortMapEntry(m.handle()));
            }
        }
        return out;
    }

    /** The parameters the bus definition recommends, or null when the interface has no bus type. */
    public RecommendedParameterSet getRecommendedParameterSet() {
        return property("BUS_TYPE").isEmpty() ? null : RecommendedParameterSet.forBus(getBusVLNV());
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_BUS_INTERFACE;
    }

    @Override
    public String getTypeName() {
        return "Bus Interface";
    }

    @Override
    public String getInfo(boolean word) {
        return getName() + " (" + getBusVLNV().getKey() + ")";
    }
}
