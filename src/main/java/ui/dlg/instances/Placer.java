package ui.dlg.instances;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import ui.data.DesignModel;
import ui.data.device.ports.DevicePort;
import ui.data.grip.grip;
import ui.data.signal.Bus2;
import ui.project.projecti;

/**
 * Places the memory controller instances of a design on device ports (I/O banks), through the
 * design's I/O placement manager.
 */
public class Placer {

    public static final String PLACED = "Placed";
    public static final String UNPLACED = "Unplaced";

    private final long mgr;

    public Placer(DesignModel design) {
        mgr = projecti.Design_getGripMgr(design.getProject().getHandle());
    }

    /** "Placed" when the controller holds ports, else "Unplaced". */
    public String getStatus(Bus2 controller) {
        return getPorts(controller).isEmpty() ? UNPLACED : PLACED;
    }

    public String getPerformance(Bus2 controller) {
        return grip.GripMgr_getControllerPerformance(mgr, controller.getCPtr());
    }

    /** The controller's type, e.g. "hard mc"; "" when it has none. */
    public String getControllerType(Bus2 controller) {
        return grip.GripMgr_getControllerType(mgr, controller.getCPtr());
    }

    /** The ports the controller holds. */
    public ArrayList<DevicePort> getPorts(Bus2 controller) {
        return ports(grip.GripMgr_getControllerPorts(mgr, controller.getCPtr()));
    }

    /** The ports the controller can take: the free ones and its own. */
    public ArrayList<DevicePort> getAvailablePorts(Bus2 controller) {
        return ports(grip.GripMgr_getAvailablePorts(mgr, controller.getCPtr()));
    }

    /** The controllers of the list that hold ports. */
    public ArrayList<Bus2> getPlacedInstances(List<Bus2> controllers) {
        ArrayList<Bus2> placed = new ArrayList<Bus2>();
        for (Bus2 c : controllers) {
            if (!getPorts(c).isEmpty()) {
                placed.add(c);
            }
        }
        return placed;
    }

    /** Gives the controller exactly these ports; null on success, else the reason it failed. */
    public String assignPorts(Bus2 controller, List<DevicePort> ports) {
        List<Long> handles = new ArrayList<Long>();
        for (DevicePort p : ports) {
            handles.add(p.getNativeHandle());
        }
        long list = Engine.register(handles);
        try {
            String message = grip.GripMgr_assignControllerPorts(mgr, controller.getCPtr(), list);
            return message == null || message.isEmpty() ? null : message;
        } finally {
            Engine.release(list);
        }
    }

    /** Places the controllers that hold no ports; null on success, else which found none. */
    public String autoAssign(List<Bus2> controllers) {
        long list = controllerList(controllers);
        try {
            String message = grip.GripMgr_autoAssignControllers(mgr, list);
            return message == null || message.isEmpty() ? null : message;
        } finally {
            Engine.release(list);
        }
    }

    /** Frees the ports of the controllers. */
    public void unplace(List<Bus2> controllers) {
        long list = controllerList(controllers);
        try {
            grip.GripMgr_unassignControllers(mgr, list);
        } finally {
            Engine.release(list);
        }
    }

    private static long controllerList(List<Bus2> controllers) {
        List<Long> handles = new ArrayList<Long>();
        for (Bus2 c : controllers) {
            handles.add(c.getCPtr());
        }
        return Engine.register(handles);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<DevicePort> ports(long list) {
        ArrayList<DevicePort> out = new ArrayList<DevicePort>();
        List<Long> handles = Engine.get(list, List.class);
        if (handles != null) {
            for (Long h : handles) {
                out.add(new DevicePort(h));
            }
        }
        Engine.release(list);
        return out;
    }
}
