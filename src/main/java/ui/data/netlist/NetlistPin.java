package ui.data.netlist;

import ui.data.HierNode;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;

/**
 * A pin of a netlist instance (an engine object of kind "pin" under its cell), as the net and
 * instance tables, the device painter and the routing code use it.
 */
public class NetlistPin extends HierAttr {

    public NetlistPin(long handle) {
        super(handle);
    }

    /** The engine handle, as the native routing calls take it. */
    public long getPointer() {
        return getHandle();
    }

    /** The net outside the instance that the pin connects to, or null. */
    @Override
    public NetRef getNet() {
        HierNet n = super.getNet();
        return n == null ? null : new NetRef(n.getHandle());
    }

    /** The instance (cell) the pin belongs to. */
    public HierNode getHierNode() {
        return getInstance();
    }

    /** Whether a route status can be shown for the pin: it is on a net that is routed. */
    public boolean hasRouteStatus() {
        NetRef net = getNet();
        return net != null && net.isRoutable();
    }

    // ---- placement: the cell's LOC (site) and BEL, the pin's BEL_PIN, partition pin properties ----

    private String pinProperty(String key) {
        engine.EngineObject o = object();
        return o == null ? "" : o.getString(key, "").trim();
    }

    private String cellProperty(String key) {
        engine.EngineObject o = object();
        return o == null || o.parent == null ? "" : o.parent.getString(key, "").trim();
    }

    /** The site the pin's cell is placed on (the cell's LOC), or null when it is not placed. */
    public ui.data.device.site.Site getSite(ui.data.DesignModel.DeviceSites device) {
        String loc = cellProperty("LOC");
        return device == null || loc.isEmpty() ? null : device.findSite(loc);
    }

    /** The BEL the pin's cell is placed on (the cell's BEL within its site), or null. */
    public ui.data.device.bel.Device getBel(ui.data.DesignModel.DeviceSites device) {
        ui.data.device.site.Site site = getSite(device);
        String bel = cellProperty("BEL");
        return site == null || bel.isEmpty() ? null : new ui.data.device.bel.Device(site, bel);
    }

    /** The tile of the site the pin's cell is placed on, or null. */
    public ui.data.device.tile.TileRef getTile(ui.data.DesignModel.DeviceSites device) {
        ui.data.device.site.Site site = getSite(device);
        long tile = site == null ? 0L : site.getTile().getPointer();
        return tile == 0L ? null : new ui.data.device.tile.TileRef(tile);
    }

    /**
     * The BEL pins the pin lands on: those its BEL_PIN names (separated by blanks), else the pin of
     * the same name on its BEL. Empty when the cell is not placed on a BEL.
     */
    public java.util.ArrayList<ui.data.device.bel.Instance> getInstances(ui.data.DesignModel.DeviceSites device) {
        java.util.ArrayList<ui.data.device.bel.Instance> out = new java.util.ArrayList<>();
        ui.data.device.bel.Device bel = getBel(device);
        if (bel == null) {
            return out;
        }
        for (String name : pinProperty("BEL_PIN").split("\\s+")) {
            if (!name.isEmpty()) {
                out.add(new ui.data.device.bel.Instance(bel, name.substring(name.lastIndexOf('/') + 1)));
            }
        }
        engine.EngineObject b = engine.Engine.get(bel.getPointer(), engine.EngineObject.class);
        if (out.isEmpty() && b != null && b.kind.equals(ui.data.device.bel.Device.KIND)) {
            for (engine.EngineObject p : b.children(ui.data.device.bel.Instance.KIND)) {
                if (p.name.equals(getName())) {
                    out.add(new ui.data.device.bel.Instance(bel, p.name));
                }
            }
        }
        return out;
    }

    /** Whether the pin is inverted at its BEL (IS_INVERTED). */
    public boolean isInverted(ui.data.DesignModel.DeviceSites device) {
        String v = pinProperty("IS_INVERTED");
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** Whether the pin is a partition pin: it is given a place in the interconnect (HD.PARTPIN_LOCS). */
    public boolean isPartitionPin(ui.data.Design physicalNetlist) {
        return !pinProperty("HD.PARTPIN_LOCS").isEmpty();
    }

    /**
     * A tile a partition pin connects to: its interconnect tile (HD.PARTPIN_LOCS names it), or the
     * CLB tile next to it (the interconnect tile's CLB_TILE); null when there is none.
     */
    public ui.data.device.tile.TileRef getConnectedTile(ui.data.Design physicalNetlist, boolean interconnect) {
        engine.EngineObject tile = engine.Engine.find("tile", pinProperty("HD.PARTPIN_LOCS"));
        if (tile != null && !interconnect) {
            tile = engine.Engine.find("tile", tile.getString("CLB_TILE", ""));
        }
        return tile == null ? null : new ui.data.device.tile.TileRef(tile.handle());
    }

    /** Whether the pin is one of a design's partition pins. */
    public boolean isPartitionPin(ui.data.hd.PartitionPinSet partitionPins) {
        return partitionPins != null && partitionPins.contains(getHandle());
    }

    /** The connections of the route of the pin's net at this pin, on the device of the map. */
    public java.util.ArrayList<ui.data.device.items.DeviceItem> getRouteItems(ui.data.device.items.DeviceMap deviceMap) {
        return deviceMap.getRouteItems(this);
    }

    /** Whether the pin's net is routed at this pin on the device of the map. */
    public boolean hasRoute(ui.data.device.items.DeviceMap deviceMap) {
        return !getRouteItems(deviceMap).isEmpty();
    }

    /** The routing node of a partition pin (its HD.PARTPIN_NODE), or null. */
    public ui.data.device.node.NodeRef getNode(ui.data.Design physicalNetlist) {
        engine.EngineObject node = engine.Engine.find("node", pinProperty("HD.PARTPIN_NODE"));
        return node == null ? null : new ui.data.device.node.NodeRef(node.handle());
    }
}
