package ui.data.device.site;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;
import ui.data.HierNode;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNode2;
import ui.data.device.bel.Device;
import ui.data.device.items.DeviceModel;
import ui.data.device.sets.SiteSet;
import ui.data.netlist.NetlistCell;
import ui.data.signal.Signal;

/**
 * The placement of the design's leaf cells on the device: a cell's LOC names its site and BEL its
 * BEL in it; IS_LOC_FIXED marks a fixed placement and EXCLUDE_PLACEMENT a cell the placer leaves
 * out. A port is on the site its PACKAGE_PIN (else LOC) names.
 */
public class SitePlacement {

	private final DeviceModel device;

	public SitePlacement(DeviceModel device) {
		this.device = device;
	}

	private static EngineObject object(long handle) {
		return handle == 0 ? null : Engine.get(handle, EngineObject.class);
	}

	private static boolean flag(EngineObject o, String key) {
		return o != null && Boolean.parseBoolean(o.getString(key, "false").trim());
	}

	/** The leaf cells that are placed on a site. */
	private List<EngineObject> placedCells() {
		List<EngineObject> out = new ArrayList<>();
		for (EngineObject c : Engine.all(HierNode2.CELL)) {
			if (!c.getString("LOC", "").isEmpty()) {
				out.add(c);
			}
		}
		return out;
	}

	/** The sites that hold at least one cell, in the order of the cells. */
	public SiteSet getSites() {
		Set<Site> sites = new LinkedHashSet<>();
		for (EngineObject c : placedCells()) {
			Site s = device.findSite(c.getString("LOC", ""));
			if (s != null) {
				sites.add(s);
			}
		}
		return new SiteSet(sites);
	}

	public boolean hasSites() {
		return getSites().size() > 0;
	}

	/** The site of a cell (a single leaf cell), or null when it is not placed. */
	public Site getSite(NetlistCell cell) {
		HierInstance inst = cell == null ? null : cell.getInstance();
		EngineObject o = inst == null ? null : object(inst.getHandle());
		return o == null ? null : device.findSite(o.getString("LOC", ""));
	}

	/** The site of a port, or null. */
	public Site getPortSite(Signal port) {
		EngineObject o = port == null ? null : object(port.getHandle());
		if (o == null) {
			return null;
		}
		String pin = o.getString("PACKAGE_PIN", "");
		return device.findSite(pin.isEmpty() ? o.getString("LOC", "") : pin);
	}

	/** The BELs of cells whose BEL is set but whose site is not (or is not on the device). */
	public Collection<Device> getUnplacedDevices() {
		List<Device> out = new ArrayList<>();
		for (EngineObject c : Engine.all(HierNode2.CELL)) {
			String bel = c.getString("BEL", "");
			if (!bel.isEmpty() && device.findSite(c.getString("LOC", "")) == null) {
				out.add(new Device(null, bel));
			}
		}
		return out;
	}

	public boolean isExcluded(HierNode inst) {
		return inst != null && flag(object(inst.getHandle()), "EXCLUDE_PLACEMENT");
	}

	public boolean isFixed(NetlistCell cell) {
		HierInstance inst = cell == null ? null : cell.getInstance();
		return inst != null && flag(object(inst.getHandle()), "IS_LOC_FIXED");
	}
}
