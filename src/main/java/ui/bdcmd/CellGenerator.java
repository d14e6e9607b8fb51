package ui.bdcmd;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.Design;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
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
     * port becomes one of the design's ports (and a port of the net), and the design's ports are
     * announced as changed. The caller checked the net with Design.canPunchOut.
     */
    public static void punchNetToPort(Design design, String portName, HierNet net, DeviceUtils location, IoStandard ioStandard) {
        EngineObject n = Engine.get(net.getHandle(), EngineObject.class);
        if (n == null) {
            throw new IllegalArgumentException("the net " + net.getName() + " is not in the design");
        }
        EngineObject port = Engine.create(HierNode2.PORT, portName, n);
        port.set("DIRECTION", "OUT").set("NET", net.getName()).set("PACKAGE_PIN", location.getLoc())
                .set("IOSTANDARD", ioStandard.getName());
        EngineObject d = Engine.get(design.getHandle(), EngineObject.class);
        if (d != null) {
            d.set("IS_MODIFIED", "1");
        }
        Engine.fire(new EngineEvent("PORT_CHANGE", "post", new long[] {design.getHandle()}, new String[] {portName}));
    }

    /** As above, for the design of a design node. */
    public static void punchNetToPort(DesignNode design, String portName, HierNet net, DeviceUtils location, IoStandard ioStandard) {
        punchNetToPort(design.getDesign(), portName, net, location, ioStandard);
    }
}
