package ui.data.coregen;

import engine.EngineObject;

/**
 * The IP-XACT component that the IP packager edits (an engine object of kind "ipx_component"; its
 * children are its bus interfaces, ports, parameters, memory maps and address spaces). Properties:
 * VLNV, DISPLAY_NAME, DESCRIPTION, ROOT_DIRECTORY (where component.xml is written), REPOSITORY_PATH,
 * PACKAGER_KEY (the packager session), REVISION, SOURCE_PROJECT, IS_LOCKED, IS_SYNCED,
 * UPGRADE_PENDING, SDX_KERNEL, BOARD_PARTS, FROM_REPOSITORY, PACKAGE_LOCATION.
 */
public class CoreGenParams extends CoreGenObject {

    public static final String KIND = "ipx_component";

    public CoreGenParams(long handle, boolean ownsMemory) {
        super(handle);
    }

    public CoreGenParams(long handle) {
        super(handle);
    }

    public static long getCPtr(CoreGenParams params) {
        return params == null ? 0 : params.handle;
    }

    public Vlnv getVLNV() {
        String v = property("VLNV");
        return Vlnv.parse(v.isEmpty() ? "user.org:user:" + getName() + ":1.0" : v);
    }

    /** The identifier of the component: its VLNV text. */
    public String getIdentifier() {
        return getVLNV().toString();
    }

    public String getDisplayName() {
        String d = property("DISPLAY_NAME");
        return d.isEmpty() ? getName() : d;
    }

    public String getDescription() {
        return property("DESCRIPTION");
    }

    public String getRootDirectory() {
        return property("ROOT_DIRECTORY");
    }

    /** Where the packaged IP goes (PACKAGE_LOCATION, else the root directory). */
    public String getPackageLocation() {
        String p = property("PACKAGE_LOCATION");
        return p.isEmpty() ? getRootDirectory() : p;
    }

    public String getRepositoryPath() {
        return property("REPOSITORY_PATH");
    }

    public boolean isFromRepository() {
        return flag("FROM_REPOSITORY") || !getRepositoryPath().isEmpty();
    }

    public String getPackagerKey() {
        String k = property("PACKAGER_KEY");
        return k.isEmpty() ? getIdentifier() : k;
    }

    public long getRevision() {
        try {
            return Long.parseLong(property("REVISION").trim());
        } catch (NumberFormatException e) {
            return 1L;
        }
    }

    public String getSourceProject() {
        return property("SOURCE_PROJECT");
    }

    public boolean isLocked() {
        return flag("IS_LOCKED");
    }

    /** The customization GUI data is in step with the component's parameters (IS_SYNCED, set unless cleared). */
    public boolean isSynced() {
        return property("IS_SYNCED").isEmpty() || flag("IS_SYNCED");
    }

    public boolean isUpgradePending() {
        return flag("UPGRADE_PENDING");
    }

    public boolean isRtlKernel() {
        return flag("SDX_KERNEL");
    }

    public boolean hasBoardParts() {
        return !property("BOARD_PARTS").trim().isEmpty();
    }

    public boolean hasBoardInterfaces() {
        EngineObject o = object();
        if (o != null) {
            for (EngineObject b : o.children(BusInterface.KIND)) {
                String v = b.getString("BOARD_INTERFACE", "");
                if (!v.isEmpty() && !v.equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The component's bus interfaces, in their order. */
    public BusInterfaceList getBusInterfaces() {
        BusInterfaceList out = new BusInterfaceList();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject b : o.children(BusInterface.KIND)) {
                out.add(new BusInterface(b.handle(), false));
            }
        }
        return out;
    }

    /** The component's ports, in their order. */
    public java.util.List<PowerUtils> getPorts() {
        java.util.List<PowerUtils> out = new java.util.ArrayList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject p : o.children(PowerUtils.KIND)) {
                out.add(new PowerUtils(p.handle()));
            }
        }
        return out;
    }

    /** The port of a name, or null. */
    public PowerUtils findPort(String name) {
        for (PowerUtils p : getPorts()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The user parameter of a name, or null. */
    public UserParameter findUserParameter(String name) {
        EngineObject o = object();
        if (o != null) {
            for (EngineObject p : o.children(UserParameter.KIND)) {
                if (p.name.equals(name)) {
                    return new UserParameter(p.handle());
                }
            }
        }
        return null;
    }

    /** The HDL parameter of a name, or null. */
    public HdlParameter findHdlParameter(String name) {
        EngineObject o = object();
        if (o != null) {
            for (EngineObject p : o.children(HdlParameter.KIND)) {
                if (p.name.equals(name)) {
                    return new HdlParameter(p.handle());
                }
            }
        }
        return null;
    }

    /** The memory maps of the component, in their order. */
    public java.util.List<MemoryMap> getMemoryMaps() {
        java.util.List<MemoryMap> out = new java.util.ArrayList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject m : o.children(MemoryMap.KIND)) {
                out.add(new MemoryMap(m.handle(), false));
            }
        }
        return out;
    }

    /** The memory map of a name, or null. */
    public MemoryMap findMemoryMap(String name) {
        EngineObject m = AddressingObject.childOf(handle, MemoryMap.KIND, name);
        return m == null ? null : new MemoryMap(m.handle(), false);
    }

    /** The address spaces of the component, in their order. */
    public java.util.List<AddressSpace> getAddressSpaces() {
        java.util.List<AddressSpace> out = new java.util.ArrayList<>();
        EngineObject o = object();
        if (o != null) {
            for (EngineObject m : o.children(AddressSpace.KIND)) {
                out.add(new AddressSpace(m.handle(), false));
            }
        }
        return out;
    }

    /** The component was just written to its file: its changes are saved (MODIFIED cleared). */
    public void markSaved() {
        set("MODIFIED", "0");
        set("SAVED_REVISION", Long.toString(getRevision()));
    }

    /**
     * The messages of one packager page (a message group) about the component: the message source
     * of the component's "ipx_message_group" object of that group (made when first asked for).
     */
    public ui.frmwork.messages.MessageHandle getMessageHandle(int group) {
        EngineObject o = object();
        if (o == null || group < 0) {
            return null;
        }
        EngineObject g = null;
        for (EngineObject c : o.children("ipx_message_group")) {
            if (c.name.equals(Integer.toString(group))) {
                g = c;
            }
        }
        if (g == null) {
            g = engine.Engine.create("ipx_message_group", Integer.toString(group), o);
        }
        return ui.frmwork.messages.MessageHandle.of(g.handle(), getName() + "_" + group);
    }
}
