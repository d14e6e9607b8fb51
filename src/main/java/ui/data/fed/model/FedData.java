package ui.data.fed.model;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.AbstractList;
import java.util.ArrayList;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierNode2;
import ui.data.device.bel.Device;
import ui.data.device.items.DeviceMap;
import ui.data.device.site.Site;
import ui.data.netlist.NetlistPin;
import ui.data.xgd.model.XgdModel;

/**
 * The route layer of the device view: where the flylines of a pin start, the center of the site
 * its cell is placed on, or of the cell's BEL.
 */
public class FedData {

	private final XgdModel layout;
	private final DeviceMap deviceMap;

	public FedData(XgdModel layout, DeviceMap deviceMap) {
		this.layout = layout;
		this.deviceMap = deviceMap;
	}

	/**
	 * The flyline points of a pin: with siteCenter the center of its cell's site, else the center
	 * of its cell's BEL (the site's when the BEL is unknown). Empty when the pin is not placed.
	 */
	public AbstractList<Point> getPoints(NetlistPin pin, boolean siteCenter) {
		ArrayList<Point> out = new ArrayList<>();
		EngineObject o = pin == null ? null : Engine.get(pin.getHandle(), EngineObject.class);
		EngineObject cell = o == null ? null : o.parent;
		if (cell == null || !HierNode2.CELL.equals(cell.kind)) {
			return out;
		}
		Site site = deviceMap.getDeviceModel().findSite(cell.getString("LOC", ""));
		if (site == null) {
			return out;
		}
		Rectangle r = null;
		String bel = cell.getString("BEL", "");
		if (!siteCenter && !bel.isEmpty()) {
			r = layout.getBelBounds(new Device(site, bel));
		}
		if (r == null) {
			r = layout.getSiteBounds(site);
		}
		if (r != null) {
			out.add(new Point((int) r.getCenterX(), (int) r.getCenterY()));
		}
		return out;
	}
}
