package ui.data.device.items;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.HierNode;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.device.bel.Device;
import ui.data.device.site.Site;
import ui.data.device.site.SitePlacement;
import ui.data.device.tile.Tile;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistPin;
import ui.data.signal.Signal;

/**
 * Maps design objects to the device: cells to the BELs they are placed on, ports to their sites,
 * and the pins of routed nets to the connections of the route between their sites.
 */
public class DeviceMap {

	private final DeviceModel device;
	private final SitePlacement placement;

	public DeviceMap(DeviceModel device, SitePlacement placement) {
		this.device = device;
		this.placement = placement;
	}

	public DeviceModel getDeviceModel() {
		return device;
	}

	/** Every BEL of the device. */
	public List<Device> getAllDevices() {
		List<Device> out = new ArrayList<>();
		for (Site s : device.getAllSites()) {
			out.addAll(device.getBels(s));
		}
		return out;
	}

	/**
	 * The BELs the objects' leaf cells are placed on (an instance stands for the leaf cells below
	 * it); with tiles given, only BELs in those tiles.
	 */
	public List<Device> getDevices(List<HierNode> objects, Collection<Tile> tiles) {
		List<Device> out = new ArrayList<>();
		for (HierNode n : objects) {
			EngineObject o = Engine.get(n.getHandle(), EngineObject.class);
			if (o != null) {
				collect(o, tiles, out);
			}
		}
		return out;
	}

	private void collect(EngineObject cell, Collection<Tile> tiles, List<Device> out) {
		if (!HierNode2.CELL.equals(cell.kind)) {
			return;
		}
		Site site = device.findSite(cell.getString("LOC", ""));
		String bel = cell.getString("BEL", "");
		if (site != null && !bel.isEmpty() && (tiles.isEmpty() || tiles.contains(site.getTile()))) {
			Device d = new Device(site, bel);
			if (!out.contains(d)) {
				out.add(d);
			}
		}
		for (EngineObject c : cell.children(HierNode2.CELL)) {
			collect(c, tiles, out);
		}
	}

	public Site getPortSite(Signal port) {
		return placement.getPortSite(port);
	}

	/** The site of a pin: that of its cell, or of the port for a top-level port. */
	private Site siteOf(HierAttr term) {
		EngineObject o = Engine.get(term.getHandle(), EngineObject.class);
		if (o == null) {
			return null;
		}
		if (HierNode2.PORT.equals(o.kind)) {
			return placement.getPortSite(new Signal(o.handle()));
		}
		return o.parent == null ? null : device.findSite(o.parent.getString("LOC", ""));
	}

	private static boolean isRouted(HierNet net) {
		switch (net.getRoutingState()) {
		case FULLY_ROUTED:
		case PARTIALLY_ROUTED:
		case INTERNALLY_ROUTED:
		case ROUTED_HIERPORT:
			return true;
		default:
			return false;
		}
	}

	/**
	 * The connections of a pin's routed net at the pin: from a driver pin to the site of each load,
	 * from a load to it from the driver. Empty when the net is not routed or a site is unknown.
	 */
	public ArrayList<DeviceItem> getRouteItems(NetlistPin pin) {
		ArrayList<DeviceItem> out = new ArrayList<>();
		NetRef net = pin == null ? null : pin.getNet();
		if (net == null || !isRouted(net)) {
			return out;
		}
		Site here = siteOf(pin);
		if (here == null) {
			return out;
		}
		boolean driver = HierNode2.PORT.equals(kind(pin)) ? pin.getDirection() == HierAttr.Direction.IN
				: pin.getDirection() == HierAttr.Direction.OUT;
		for (HierAttr t : net.getTerminals()) {
			if (t.getHandle() == pin.getHandle()) {
				continue;
			}
			boolean otherDrives = HierNode2.PORT.equals(kind(t)) ? t.getDirection() == HierAttr.Direction.IN
					: t.getDirection() == HierAttr.Direction.OUT;
			if (driver == otherDrives) {
				continue;
			}
			Site there = siteOf(t);
			if (there != null && !there.equals(here)) {
				out.add(driver ? new DeviceItem(net, here, there) : new DeviceItem(net, there, here));
			}
		}
		return out;
	}

	private static String kind(HierAttr t) {
		EngineObject o = Engine.get(t.getHandle(), EngineObject.class);
		return o == null ? "" : o.kind;
	}
}
