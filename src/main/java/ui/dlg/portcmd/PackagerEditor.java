package ui.dlg.portcmd;

import java.util.List;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceParameter;
import ui.data.coregen.AddressingObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.ChangeTransactions;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.PortDefinition;
import ui.data.coregen.PowerUtils;
import ui.data.coregen.Register;
import ui.data.coregen.RegisterParameter;
import ui.data.coregen.Segment;
import ui.data.coregen.UserParameter;

/**
 * The packager's edits that remove or reload objects of the packaged component. Each removal
 * sends PACKAGER_OBJECT_DELETE before the object goes (so the pages can still find its row) and
 * PACKAGER_OBJECT_CHANGE on the component after it; a quiet removal sends nothing.
 */
public final class PackagerEditor {

    private PackagerEditor() {
    }

    private static EngineObject child(CoreGenParams params, String kind, String name) {
        EngineObject c = params == null ? null : Engine.get(params.getHandle(), EngineObject.class);
        if (c != null) {
            for (EngineObject o : c.children(kind)) {
                if (o.name.equals(name)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static void remove(EngineObject o, boolean quiet) {
        EngineObject parent = o.parent;
        if (!quiet) {
            Engine.fire(new EngineEvent("PACKAGER_OBJECT_DELETE", "pre", new long[] {o.handle()}, new String[0]));
        }
        if (parent != null) {
            parent.children.remove(o);
        }
        Engine.release(o.handle());
        if (!quiet && parent != null && !ChangeTransactions.isActive()) {
            Engine.fire(EngineEvent.post("PACKAGER_OBJECT_CHANGE", parent.handle()));
        }
    }

    /** Removes a port without telling the pages (the caller refreshes once at the end). */
    public static void removePortQuietly(CoreGenParams params, String portName) {
        EngineObject port = child(params, PowerUtils.KIND, portName);
        if (port != null) {
            removeMaps(params, portName);
            remove(port, true);
        }
    }

    /**
     * Removes a port and the port maps that name it; with removeEmptyInterfaces, an interface left
     * without port maps goes too.
     */
    public static void removePort(CoreGenParams params, String portName, boolean removeEmptyInterfaces) {
        EngineObject port = child(params, PowerUtils.KIND, portName);
        if (port == null) {
            return;
        }
        removeMaps(params, portName);
        if (removeEmptyInterfaces) {
            for (BusInterface b : params.getBusInterfaces()) {
                if (b.getPortMaps().isEmpty()) {
                    remove(Engine.get(b.getHandle(), EngineObject.class), false);
                }
            }
        }
        remove(port, false);
    }

    private static void removeMaps(CoreGenParams params, String portName) {
        for (BusInterface b : params.getBusInterfaces()) {
            EngineObject bus = Engine.get(b.getHandle(), EngineObject.class);
            for (EngineObject m : bus.children(BusInterface.PORT_MAP)) {
                if (m.getString("PHYSICAL_NAME", "").equals(portName)) {
                    bus.children.remove(m);
                    Engine.release(m.handle());
                }
            }
        }
    }

    /** Removes bus interfaces (the ports they mapped stay, as ports of no interface). */
    public static void removeInterfaces(CoreGenParams params, List<?> interfaces) {
        for (Object o : interfaces) {
            if (o instanceof BusInterface) {
                EngineObject bus = Engine.get(((BusInterface) o).getHandle(), EngineObject.class);
                if (bus != null) {
                    remove(bus, false);
                }
            }
        }
        if (params != null) {
            Engine.fire(EngineEvent.post("PACKAGER_OBJECT_ADD", params.getHandle()));
        }
    }

    /** Reads a bus definition again after it was written (its definition file). */
    public static void reloadDefinition(BusDefinition definition) {
        if (definition != null) {
            Engine.fire(EngineEvent.post("CREATE_IP_CATALOG", definition.getHandle()));
        }
    }

    /** Reads an abstraction definition again after it was written. */
    public static void reloadDefinition(PortDefinition definition) {
        if (definition != null) {
            reloadDefinition(definition.getBusDefinition());
        }
    }

    /** A new user parameter of a name (value ""); null when the component has a parameter of that name. */
    public static UserParameter createUserParameter(CoreGenParams params, String name) {
        EngineObject c = params == null ? null : Engine.get(params.getHandle(), EngineObject.class);
        if (c == null || child(params, UserParameter.KIND, name) != null) {
            return null;
        }
        EngineObject p = Engine.create(UserParameter.KIND, name, c).set("VALUE", "").set("FORMAT", "string");
        Engine.fire(EngineEvent.post("PACKAGER_OBJECT_ADD", p.handle()));
        return new UserParameter(p.handle());
    }

    public static void removeUserParameter(CoreGenParams params, String name) {
        EngineObject p = child(params, UserParameter.KIND, name);
        if (p != null) {
            remove(p, false);
        }
    }

    public static void removeHdlParameter(CoreGenParams params, String name) {
        EngineObject p = child(params, HdlParameter.KIND, name);
        if (p != null) {
            remove(p, false);
        }
    }

    /** A new parameter of a name (value "") on a bus interface; the existing one when it has one. */
    public static BusParameter addBusParameter(BusInterface intf, String name) {
        EngineObject b = intf == null ? null : Engine.get(intf.getHandle(), EngineObject.class);
        if (b == null) {
            return null;
        }
        BusParameter existing = intf.findParameter(name);
        if (existing != null) {
            return existing;
        }
        EngineObject p = Engine.create(BusParameter.KIND, name, b).set("VALUE", "");
        Engine.fire(EngineEvent.post("PACKAGER_OBJECT_ADD", p.handle()));
        return new BusParameter(p.handle());
    }

    /** Removes the parameter of a name from a bus interface. */
    public static void removeBusParameter(BusInterface intf, String name) {
        BusParameter p = intf == null ? null : intf.findParameter(name);
        if (p != null) {
            remove(Engine.get(p.getHandle(), EngineObject.class), false);
        }
    }

    private static long handleOf(Object o) {
        return AddressConverter.getHandle(o);
    }

    /** Adds a memory map of a name to the component (nothing when it has one of that name). */
    public static MemoryMap addMemoryMap(CoreGenParams params, String name) {
        long h = AddressingObject.addChild(handleOf(params), MemoryMap.KIND, name);
        return h == 0 ? null : new MemoryMap(h, false);
    }

    public static void removeMemoryMap(CoreGenParams params, String name) {
        AddressingObject.removeChild(handleOf(params), MemoryMap.KIND, name);
    }

    /** Adds a register of a name (offset 0, 32 bits) to an address block. */
    public static Register addRegister(AddressBlock block, String name) {
        long h = AddressingObject.addChild(handleOf(block), Register.KIND, name, "ADDRESS_OFFSET", "0", "SIZE", "32");
        return h == 0 ? null : new Register(h, false);
    }

    public static void removeRegister(AddressBlock block, String name) {
        AddressingObject.removeChild(handleOf(block), Register.KIND, name);
    }

    public static void addAddressBlockParameter(AddressBlock block, String name) {
        AddressingObject.addChild(handleOf(block), AddressBlockParameter.KIND, name, "VALUE", "");
    }

    public static void addRegisterParameter(Register register, String name) {
        AddressingObject.addChild(handleOf(register), RegisterParameter.KIND, name, "VALUE", "");
    }

    public static void removeParameter(AddressBlock block, String name) {
        AddressingObject.removeChild(handleOf(block), AddressBlockParameter.KIND, name);
    }

    public static void removeParameter(Register register, String name) {
        AddressingObject.removeChild(handleOf(register), RegisterParameter.KIND, name);
    }

    /** Adds an address space of a name (32 bits wide, 4G) to the component. */
    public static AddressSpace addAddressSpace(CoreGenParams params, String name) {
        long h = AddressingObject.addChild(handleOf(params), AddressSpace.KIND, name, "RANGE", "4294967296", "WIDTH", "32");
        return h == 0 ? null : new AddressSpace(h, false);
    }

    public static void removeAddressSpace(CoreGenParams params, String name) {
        AddressingObject.removeChild(handleOf(params), AddressSpace.KIND, name);
    }

    /** Adds a segment of a name (offset 0, range 4K) to an address space. */
    public static void addSegment(AddressSpace space, String name) {
        AddressingObject.addChild(handleOf(space), Segment.KIND, name, "ADDRESS_OFFSET", "0", "RANGE", "4096");
    }

    public static void removeSegment(AddressSpace space, String name) {
        AddressingObject.removeChild(handleOf(space), Segment.KIND, name);
    }

    public static void addParameter(AddressSpace space, String name) {
        AddressingObject.addChild(handleOf(space), AddressSpaceParameter.KIND, name, "VALUE", "");
    }

    public static void removeParameter(AddressSpace space, String name) {
        AddressingObject.removeChild(handleOf(space), AddressSpaceParameter.KIND, name);
    }

    /** Closes the packager views of the component of a packager key, in every window. */
    public static void closePackager(String packagerKey) {
        ui.PlanAhead app = ui.PlanAhead.getInstanceIfCreated();
        if (app == null || packagerKey == null) {
            return;
        }
        for (ui.frmwork.AppContext window : app.getWindows()) {
            ui.views.manager.ViewManager manager = window.getViewManager();
            if (manager == null) {
                continue;
            }
            for (ui.views.BaseView v : new java.util.ArrayList<>(manager.getViews())) {
                if (v instanceof ui.views.packager.PackagerView
                        && packagerKey.equals(((ui.views.packager.PackagerView) v).getCoreGenParams().getPackagerKey())) {
                    manager.closeView(v, false);
                }
            }
        }
    }
}
