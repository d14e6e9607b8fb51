package ui.data.coregen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;

/**
 * The edits of the IP packager on the component it packages, on the engine objects that hold it
 * (see CoreGenParams, BusInterface, BusParameter): each edit changes the objects and sends the
 * engine event IPX_CHANGE with the changed object's handle, which the packager pages redraw on.
 * Bus interfaces registered by name (registerBusInterface) can be found again with findRegistered.
 */
public final class CoreGenService {

    public static final String CHANGE_EVENT = "IPX_CHANGE";

    private static final Map<String, BusInterface> registered = new LinkedHashMap<>();

    private CoreGenService() {
    }

    private static EngineObject object(long handle) {
        return Engine.get(handle, EngineObject.class);
    }

    private static void changed(long handle) {
        Engine.fire(new engine.EngineEvent(CHANGE_EVENT, "post", new long[] {handle}, new String[0]));
    }

    // ---- creating ---------------------------------------------------------------------------------

    /** A new component: vendor, library, name, version (its VLNV) and the root directory. */
    public static CoreGenParams createParams(String vendor, String library, String name, String version, String rootDirectory) {
        EngineObject o = Engine.create(CoreGenParams.KIND, name, null);
        o.set("VLNV", vendor + ":" + library + ":" + name + ":" + version);
        o.set("ROOT_DIRECTORY", rootDirectory == null ? "" : rootDirectory);
        o.set("REVISION", "1");
        return new CoreGenParams(o.handle(), false);
    }

    /** A bus parameter of a name and value (with its description) made for a component. */
    public static BusParameter createBusParameter(String name, String value, String description, CoreGenParams params) {
        EngineObject owner = params == null ? null : object(params.getHandle());
        EngineObject p = Engine.create(BusParameter.KIND, name, null);
        p.set("VALUE", value == null ? "" : value).set("DESCRIPTION", description == null ? "" : description);
        if (owner != null) {
            p.set("COMPONENT", Long.toString(owner.handle()));
        }
        return new BusParameter(p.handle());
    }

    /** A bus interface of a name holding a parameter (moved under it); it joins the parameter's component. */
    public static BusInterface createBusInterface(String name, BusParameter parameter) {
        EngineObject component = null;
        EngineObject p = parameter == null ? null : object(parameter.getHandle());
        if (p != null && !p.getString("COMPONENT", "").isEmpty()) {
            component = object(Long.parseLong(p.getString("COMPONENT", "0")));
        }
        EngineObject b = Engine.create(BusInterface.KIND, name, component);
        if (p != null) {
            p.reparent(b);
        }
        if (component != null) {
            changed(component.handle());
        }
        return new BusInterface(b.handle(), false);
    }

    /**
     * A bus interface of a bus type on a component, mapping the selected ports (logical name = the
     * port's name); named after the bus type, made unique with a number.
     */
    public static BusInterface createBusInterface(CoreGenParams params, List<String> portNames, String busVlnv) {
        EngineObject c = object(params.getHandle());
        String base = Vlnv.parse(busVlnv).getName().replaceAll("[^A-Za-z0-9_]", "_");
        String name = base;
        for (int i = 1; c != null && hasChild(c, BusInterface.KIND, name); i++) {
            name = base + "_" + i;
        }
        EngineObject b = Engine.create(BusInterface.KIND, name, c);
        b.set("BUS_TYPE", busVlnv).set("MODE", "slave");
        for (String port : portNames) {
            Engine.create(BusInterface.PORT_MAP, port, b).set("LOGICAL_NAME", port.toUpperCase()).set("PHYSICAL_NAME", port);
        }
        changed(params.getHandle());
        return new BusInterface(b.handle(), false);
    }

    private static boolean hasChild(EngineObject o, String kind, String name) {
        for (EngineObject c : o.children(kind)) {
            if (c.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static void registerBusInterface(String name, BusInterface busInterface) {
        synchronized (registered) {
            registered.put(name, busInterface);
        }
    }

    public static BusInterface findRegistered(String name) {
        synchronized (registered) {
            return registered.get(name);
        }
    }

    // ---- checks -----------------------------------------------------------------------------------

    /**
     * Checks a component: its VLNV is complete and, as asked, it has a root directory, at least one
     * port, unique bus interface names, port maps that name existing ports, and a display name.
     */
    public static boolean check(CoreGenParams params, boolean rootDir, boolean ports, boolean uniqueInterfaces, boolean portMaps, boolean displayName) {
        if (!isValid(params)) {
            return false;
        }
        EngineObject c = object(params.getHandle());
        if (rootDir && params.getRootDirectory().isEmpty()) {
            return false;
        }
        List<String> portList = new ArrayList<>();
        for (EngineObject p : c.children("ipx_port")) {
            portList.add(p.name);
        }
        if (ports && portList.isEmpty()) {
            return false;
        }
        if (uniqueInterfaces) {
            List<String> names = new ArrayList<>();
            for (EngineObject b : c.children(BusInterface.KIND)) {
                if (names.contains(b.name.toLowerCase())) {
                    return false;
                }
                names.add(b.name.toLowerCase());
            }
        }
        if (portMaps) {
            for (EngineObject b : c.children(BusInterface.KIND)) {
                for (EngineObject m : b.children(BusInterface.PORT_MAP)) {
                    if (!portList.contains(m.getString("PHYSICAL_NAME", ""))) {
                        return false;
                    }
                }
            }
        }
        return !displayName || !params.getDisplayName().isEmpty();
    }

    /** The engine holds the component and its VLNV has four non-empty parts. */
    public static boolean isValid(CoreGenParams params) {
        if (params == null || object(params.getHandle()) == null) {
            return false;
        }
        Vlnv v = params.getVLNV();
        return !v.getVendor().isEmpty() && !v.getLibrary().isEmpty() && !v.getName().isEmpty() && !v.getVersion().isEmpty();
    }

    // ---- packaging --------------------------------------------------------------------------------

    public static void setRevision(CoreGenParams params, long revision) {
        params.set("REVISION", Long.toString(revision));
        changed(params.getHandle());
    }

    /** Stamps the component with the current time (CORE_CREATION_DATE_TIME, ISO-8601). */
    public static void updateTimestamp(CoreGenParams params) {
        params.set("CORE_CREATION_DATE_TIME", java.time.LocalDateTime.now().withNano(0).toString());
    }

    public static void setIncludeSourceProject(CoreGenParams params, boolean include) {
        params.set("INCLUDE_SOURCE_PROJECT", include ? "1" : "0");
    }

    /** The component was packaged from this project and has not changed since (not UNSAVED_CHANGES). */
    public static boolean isUpToDate(String projectName, CoreGenParams params) {
        return params.getSourceProject().isEmpty() || (projectName.equals(params.property("PACKAGED_FROM")) && !params.flag("UNSAVED_CHANGES"));
    }

    /** Clears a pending upgrade: the upgrade source VLNV, the major/minor change counts and the message. */
    public static void resetUpgradeInfo(CoreGenParams params, String fromVlnv, int major, int minor, String message) {
        params.set("UPGRADE_PENDING", "0");
        params.set("UPGRADE_FROM", fromVlnv);
        params.set("UPGRADE_VERSIONS", major + "." + minor);
        params.set("UPGRADE_MESSAGE", message);
    }

    /** Records the board interfaces the component's bus interfaces are bound to (BOARD_SUPPORT). */
    public static void updateBoardSupport(CoreGenParams params) {
        List<String> names = new ArrayList<>();
        EngineObject c = object(params.getHandle());
        if (c != null) {
            for (EngineObject b : c.children(BusInterface.KIND)) {
                String v = b.getString("BOARD_INTERFACE", "");
                if (!v.isEmpty() && !v.equals("0")) {
                    names.add(v);
                }
            }
        }
        params.set("BOARD_SUPPORT", String.join(" ", names));
    }

    /** Records the kinds of files of the component's file groups (FILE_GROUPS), from its root directory. */
    public static void updateFileGroups(CoreGenParams params) {
        java.io.File root = new java.io.File(params.getRootDirectory());
        List<String> groups = new ArrayList<>();
        java.io.File[] files = root.listFiles();
        if (files != null) {
            for (java.io.File f : files) {
                String n = f.getName().toLowerCase();
                String g = n.endsWith(".v") || n.endsWith(".sv") || n.endsWith(".vhd") ? "synthesis" : n.endsWith(".xdc") ? "constraints" : null;
                if (g != null && !groups.contains(g)) {
                    groups.add(g);
                }
            }
        }
        params.set("FILE_GROUPS", String.join(" ", groups));
    }

    /** The control protocol of an RTL kernel (CONTROL_PROTOCOL, "ap_ctrl_hs" unless set). */
    public static String getControlProtocol(CoreGenParams params) {
        String p = params.property("CONTROL_PROTOCOL");
        return p.isEmpty() ? "ap_ctrl_hs" : p;
    }

    public static void updateKernelProperties(CoreGenParams params, boolean kernel, boolean modified, boolean first, boolean second) {
        params.set("SDX_KERNEL", kernel ? "1" : "0");
        params.set("KERNEL_MODIFIED", modified ? "1" : "0");
    }

    /** Copies the packaged component back to the repository it came from (REPOSITORY_PATH). */
    public static void updateRepositoryCopy(CoreGenParams params) {
        params.set("REPOSITORY_COPY", params.getRepositoryPath());
        changed(params.getHandle());
    }

    /** Deletes the edit project of a name (its engine project). */
    public static void deleteProject(String projectName) {
        Engine.eval("close_project -quiet");
        EngineObject p = Engine.find(engine.ProjectCommands.KIND, projectName);
        if (p != null) {
            Engine.release(p.handle());
        }
    }

    /** Ends a packaging session: closes the edit project when asked; deploy records the request. */
    public static void completePackaging(boolean deleteProject, boolean deploy) {
        EngineObject p = engine.ProjectCommands.current();
        if (p != null) {
            p.set("PACKAGING_DEPLOYED", deploy ? "1" : "0");
            if (deleteProject) {
                deleteProject(p.name);
            }
        }
    }

    // ---- interfaces -------------------------------------------------------------------------------

    public static void makeBoardInterface(BusInterface intf) {
        intf.set("BOARD_INTERFACE", intf.getName());
        changed(intf.getHandle());
    }

    public static void removeBoardSupport(BusInterface intf) {
        intf.set("BOARD_INTERFACE", "");
        changed(intf.getHandle());
    }

    /** A master memory-mapped interface gets an address space named after it (if it has none). */
    public static void autoInferAddressSpace(BusInterface intf) {
        EngineObject b = object(intf.getHandle());
        EngineObject c = b == null ? null : b.parent;
        if (c == null || hasChild(c, "ipx_address_space", intf.getName())) {
            return;
        }
        Engine.create("ipx_address_space", intf.getName(), c).set("RANGE", "4294967296").set("WIDTH", "32");
        b.set("MODE", "master").set("ADDRESS_SPACE_REF", intf.getName());
        changed(c.handle());
    }

    /** A slave memory-mapped interface gets a memory map with one address block named after it. */
    public static void autoInferAddressBlock(BusInterface intf) {
        EngineObject b = object(intf.getHandle());
        EngineObject c = b == null ? null : b.parent;
        if (c == null || hasChild(c, "ipx_memory_map", intf.getName())) {
            return;
        }
        EngineObject map = Engine.create("ipx_memory_map", intf.getName(), c);
        Engine.create("ipx_address_block", "reg0", map).set("BASE_ADDRESS", "0").set("RANGE", "4096").set("WIDTH", "32").set("USAGE", "register");
        b.set("MODE", "slave").set("MEMORY_MAP_REF", intf.getName());
        changed(c.handle());
    }

    /**
     * Associates a reset or other interface (key = its name) with a clock interface: the clock's
     * ASSOCIATED_RESET (for a reset) or ASSOCIATED_BUSIF parameter gains or loses the name.
     */
    public static void updateClockAssociation(CoreGenParams params, String resetName, String busName, String clockName, boolean add) {
        EngineObject c = object(params.getHandle());
        if (c == null) {
            return;
        }
        EngineObject clock = null;
        for (EngineObject b : c.children(BusInterface.KIND)) {
            if (b.name.equals(clockName)) {
                clock = b;
            }
        }
        if (clock == null) {
            return;
        }
        String paramName = resetName != null && !resetName.isEmpty() ? "ASSOCIATED_RESET" : "ASSOCIATED_BUSIF";
        String value = resetName != null && !resetName.isEmpty() ? resetName : busName;
        EngineObject param = null;
        for (EngineObject p : clock.children(BusParameter.KIND)) {
            if (p.name.equals(paramName)) {
                param = p;
            }
        }
        if (param == null) {
            param = Engine.create(BusParameter.KIND, paramName, clock).set("VALUE", "");
        }
        List<String> names = new ArrayList<>();
        for (String s : param.getString("VALUE", "").split(":")) {
            if (!s.isEmpty()) {
                names.add(s);
            }
        }
        names.remove(value);
        if (add) {
            names.add(value);
        }
        param.set("VALUE", String.join(":", names));
        changed(clock.handle());
    }

    /**
     * A single-bit (signal) interface of a bus type for one port of a component (the component of
     * a name): named after the port, its port map has the bus name in upper case as logical name.
     * A port already mapped by an interface of that name is left as it is.
     */
    public static BusInterface createSignalInterface(String componentName, PowerUtils port, String busVlnv) {
        EngineObject c = Engine.find(CoreGenParams.KIND, componentName);
        if (c == null || port == null || hasChild(c, BusInterface.KIND, port.getName())) {
            return null;
        }
        EngineObject b = Engine.create(BusInterface.KIND, port.getName(), c);
        String mode = "in".equalsIgnoreCase(port.getProperty("DIRECTION")) ? "slave" : "master";
        b.set("BUS_TYPE", busVlnv).set("ABSTRACTION_TYPE", busVlnv.replaceFirst(":([^:]*):([^:]*)$", ":$1_rtl:$2")).set("MODE", mode);
        Engine.create(BusInterface.PORT_MAP, port.getName(), b).set("LOGICAL_NAME", Vlnv.parse(busVlnv).getName().toUpperCase())
            .set("PHYSICAL_NAME", port.getName());
        changed(c.handle());
        return new BusInterface(b.handle(), false);
    }

    private static void userParamChanged(EngineObject p, boolean added) {
        Engine.fire(engine.EngineEvent.post(added ? "PACKAGER_OBJECT_ADD" : "PACKAGER_OBJECT_CHANGE", p.handle()));
    }

    /** Shows the user parameter of a GUI parameter in the customization GUI again (SHOW_IN_GUI). */
    public static void syncGuiParam(ui.customizerjni.HACGPGuiParam guiParam, CoreGenParams params) {
        UserParameter u = guiParam == null || params == null ? null : params.findUserParameter(guiParam.getName());
        if (u != null) {
            EngineObject p = object(u.getHandle());
            p.set("SHOW_IN_GUI", "1");
            userParamChanged(p, false);
        }
    }

    /**
     * Shows an HDL parameter in the customization GUI: a user parameter of its name and value is
     * made for it (unless there is one).
     */
    public static void showInGui(HdlParameter hdl) {
        CoreGenParams params = hdl.getOwnerParams();
        if (params == null || params.findUserParameter(hdl.getName()) != null) {
            return;
        }
        EngineObject p = Engine.create(UserParameter.KIND, hdl.getName(), object(params.getHandle()));
        p.set("VALUE", hdl.getValue()).set("SHOW_IN_GUI", "1");
        userParamChanged(p, true);
    }

    /**
     * Adds a parameter to the customization GUI of a component: the user parameter of the name is
     * shown in the GUI, with a value when one is given. The name/value pairs are its GUI settings.
     */
    public static void createParameter(String name, String value, CoreGenParams params, ui.customizerjni.HACGCVectorPairStrStr settings) {
        UserParameter u = params == null ? null : params.findUserParameter(name);
        if (u == null) {
            return;
        }
        EngineObject p = object(u.getHandle());
        p.set("SHOW_IN_GUI", "1");
        if (value != null) {
            p.set("VALUE", value);
        }
        userParamChanged(p, false);
    }

    /** Adds an address block of a name (base 0, range 4K, 32 bits, register usage) to a memory map. */
    public static AddressBlock addAddressBlock(MemoryMap map, String name) {
        long h = AddressingObject.addChild(map == null ? 0L : map.getHandle(), AddressBlock.KIND, name,
                "BASE_ADDRESS", "0", "RANGE", "4096", "WIDTH", "32", "USAGE", "register");
        return h == 0 ? null : new AddressBlock(h, false);
    }

    public static void removeAddressBlock(MemoryMap map, String name) {
        AddressingObject.removeChild(map == null ? 0L : map.getHandle(), AddressBlock.KIND, name);
    }

    /** Adds a subspace map of a name (base 0) to a memory map. */
    public static SubspaceMap addSubspaceMap(MemoryMap map, String name) {
        long h = AddressingObject.addChild(map == null ? 0L : map.getHandle(), SubspaceMap.KIND, name, "BASE_ADDRESS", "0");
        return h == 0 ? null : new SubspaceMap(h, false);
    }

    public static void removeSubspaceMap(MemoryMap map, String name) {
        AddressingObject.removeChild(map == null ? 0L : map.getHandle(), SubspaceMap.KIND, name);
    }

    /**
     * Merges the edit-IP project's changes of a packager page (message group) into the component:
     * the pending "ipx_project_change" objects of the group are taken into the component and go.
     */
    public static void mergeProjectChanges(CoreGenParams params, int messageGroup) {
        EngineObject c = params == null ? null : object(params.getHandle());
        if (c == null) {
            return;
        }
        boolean merged = false;
        for (EngineObject change : c.children("ipx_project_change")) {
            if (change.getString("GROUP", "").equals(Integer.toString(messageGroup))) {
                String key = change.getString("PROPERTY", "");
                if (!key.isEmpty()) {
                    Engine.setProperty(c, key, change.getString("VALUE", ""));
                }
                c.children.remove(change);
                Engine.release(change.handle());
                merged = true;
            }
        }
        if (merged) {
            Engine.fire(engine.EngineEvent.post("PACKAGER_OBJECT_CHANGE", c.handle()));
        }
    }
}
