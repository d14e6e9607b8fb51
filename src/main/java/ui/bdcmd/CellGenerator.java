package ui.bdcmd;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.Design;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.device.bel.Device;
import ui.data.device.database.DeviceUtils;
import ui.data.device.iostandard.IoStandard;
import ui.project.DesignNode;

/**
 * Netlist edits of the ECO commands that make new cells and ports.
 */
public final class CellGenerator {

    private CellGenerator() {
    }

    /**
     * Connects a net to a new top-level output port placed on a location with an I/O standard: the
     * port becomes one of the design's ports (its NET the net), and the design's ports are
     * announced as changed (an open I/O Ports view adds it). The caller checked the net with
     * Design.canPunchOut.
     */
    public static void punchNetToPort(Design design, String portName, HierNet net, DeviceUtils location, IoStandard ioStandard) {
        EngineObject n = Engine.get(net.getHandle(), EngineObject.class);
        if (n == null) {
            throw new IllegalArgumentException("the net " + net.getName() + " is not in the design");
        }
        EngineObject d = Engine.get(design.getHandle(), EngineObject.class);
        EngineObject port = Engine.create(HierNode2.PORT, portName, d);
        port.set("DIRECTION", "OUT").set("NET", net.getName()).set("PACKAGE_PIN", location.getLoc())
                .set("IOSTANDARD", ioStandard.getName());
        if (d != null) {
            d.set("IS_MODIFIED", "1");
        }
        Engine.fire(new EngineEvent("PORT_CHANGE", "post", new long[] {design.getHandle()}, new String[] {portName}));
        Engine.fire(EngineEvent.post("SIGNAL_ADD", port.handle())); // an open I/O Ports view adds the port
    }

    /**
     * The names of new cells: the name itself, or with array naming name[i] for each i from start to
     * end (counting down when end is below start). The list can be changed by the caller.
     */
    public static java.util.List<String> createNames(String name, boolean array, int start, int end) {
        java.util.List<String> names = new java.util.ArrayList<>();
        if (!array) {
            names.add(name);
            return names;
        }
        int step = end >= start ? 1 : -1;
        for (int i = start; i != end + step; i += step) {
            names.add(name + "[" + i + "]");
        }
        return names;
    }

    /**
     * Makes cells under the instances their hierarchical names lead to (the names are joined with the
     * design's separator; the instances must exist): a cell of a library type (with the LUT INIT
     * when one is given), or, with a reference name, a hierarchical cell of that module. A cell made
     * on a place location is placed there (LOC of the site, BEL) and fixed when asked. The netlist
     * is announced as changed once.
     *
     * @return the new instances in the order of the names
     */
    public static java.util.List<HierInstance> createCells(Design design, java.util.List<String> names, String cellType,
            String referenceName, String lutInit, Device device, boolean fixed) {
        EngineObject top = Engine.get(design.getHandle(), EngineObject.class);
        if (top == null) {
            throw new IllegalArgumentException("the design is not open");
        }
        String separator = design.getHierarchySeparator();
        java.util.List<HierInstance> made = new java.util.ArrayList<>();
        for (String name : names) {
            EngineObject parent = top;
            String[] parts = name.split(java.util.regex.Pattern.quote(separator));
            for (int i = 0; i < parts.length - 1; i++) {
                EngineObject next = null;
                for (EngineObject c : parent.children(HierNode2.CELL)) {
                    if (c.name.equals(parts[i])) {
                        next = c;
                        break;
                    }
                }
                if (next == null) {
                    throw new IllegalArgumentException("no instance " + parts[i] + " on the path of " + name);
                }
                parent = next;
            }
            EngineObject cell = Engine.create(HierNode2.CELL, parts[parts.length - 1], parent);
            if (referenceName != null) {
                cell.set("REF_NAME", referenceName).set("IS_PRIMITIVE", "false");
            } else {
                cell.set("REF_NAME", cellType).set("PRIMITIVE_TYPE", cellType).set("IS_PRIMITIVE", "true");
                if (lutInit != null) {
                    cell.set("INIT", lutInit);
                }
                if (device != null) {
                    cell.set("LOC", device.getSite() == null ? "" : device.getSite().getLoc()).set("BEL", device.getName())
                            .set("IS_LOC_FIXED", fixed ? "1" : "0").set("IS_BEL_FIXED", fixed ? "1" : "0");
                }
            }
            made.add(new HierInstance(cell.handle()));
        }
        top.set("IS_MODIFIED", "1");
        Engine.fire(new EngineEvent("NETLIST_UPDATE", "post", new long[] {design.getHandle()}, names.toArray(new String[0])));
        return made;
    }

    /** As above, for the design of a design node. */
    public static void punchNetToPort(DesignNode design, String portName, HierNet net, DeviceUtils location, IoStandard ioStandard) {
        punchNetToPort(design.getDesign(), portName, net, location, ioStandard);
    }
}
