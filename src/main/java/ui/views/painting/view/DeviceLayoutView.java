package ui.views.painting.view;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.Collections;

import engine.Engine;
import engine.EngineObject;
import ui.data.HierNode;
import ui.data.ahier.HierNode2;
import ui.data.device.bel.Device;
import ui.data.device.items.DeviceItem;
import ui.data.device.items.DeviceMap;
import ui.data.device.items.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.site.SitePlacement;
import ui.data.device.tile.Tile;
import ui.data.netlist.NetlistPin;
import ui.data.signal.Signal;
import ui.data.xgd.model.XgdModel;
import ui.views.ViewCategory;
import ui.views.ViewContext2;
import ui.views.device.view.DeviceView;

/**
 * A device view that lays the part out with its device layout (XgdModel): the shapes of tiles,
 * sites, BELs, pins and ports, and the display state the device painter reads (zoom, modes).
 */
public class DeviceLayoutView extends DeviceView {

	private static final long serialVersionUID = 1L;

	public final transient DeviceModel deviceModel;
	public final transient SitePlacement placement;
	public final transient DeviceMap deviceMap;
	public final transient XgdModel layout;

	/** Zoom: the zoom level (0 fully zoomed in), the zoom factor and the layout units of a pixel. */
	public int zoomLevel;
	public double zoomScale = 1.0;
	public double pixelSize = 1.0;
	public boolean zoomedOut;
	public boolean farZoom;
	/** Sites are drawn by coarse cells of tiles (far zoom). */
	public boolean coarseTiles;
	/** The layout is drawn in detail (BELs and wires). */
	public boolean xgdDetail;
	public boolean showAllXgd;
	public boolean outlineMode;
	public boolean fillHighlights = true;
	public boolean groupHighlights;
	public boolean hideFilteredNodes;
	public boolean tilePorts;
	public boolean showFlylines;
	public boolean showPortNames;
	/** The opacity of filled highlights, in percent. */
	public int highlightOpacity = 50;

	public DeviceLayoutView(ViewCategory type, ViewContext2 context, DeviceModel device) {
		super(type, context);
		this.deviceModel = device;
		this.placement = new SitePlacement(device);
		this.deviceMap = new DeviceMap(device, placement);
		this.layout = new XgdModel(device);
		setDeviceLayout(layout);
	}

	@Override
	protected double getPixelSize() {
		return pixelSize;
	}

	public Rectangle getSiteBounds(Site site) {
		return layout.getSiteBounds(site);
	}

	public Rectangle getDeviceBounds(Device device) {
		return device == null || device.getSite() == null ? null : layout.getBelBounds(device);
	}

	/** The bounds of the sites the instance's leaf cells are placed on, or null when none is. */
	public Rectangle getInstanceBounds(HierNode inst) {
		Rectangle out = null;
		for (Device d : deviceMap.getDevices(Collections.singletonList(inst), Collections.emptyList())) {
			Rectangle r = layout.getSiteBounds(d.getSite());
			if (r != null) {
				out = out == null ? r : out.union(r);
			}
		}
		return out;
	}

	/** The pin's cell BEL (its site when the BEL is unknown), or null when the cell is not placed. */
	public Shape getPinShape(NetlistPin pin) {
		EngineObject o = pin == null ? null : Engine.get(pin.getHandle(), EngineObject.class);
		EngineObject cell = o == null ? null : o.parent;
		if (cell == null || !HierNode2.CELL.equals(cell.kind)) {
			return null;
		}
		Site site = deviceModel.findSite(cell.getString("LOC", ""));
		if (site == null) {
			return null;
		}
		String bel = cell.getString("BEL", "");
		Rectangle r = bel.isEmpty() ? null : layout.getBelBounds(new Device(site, bel));
		return r != null ? r : layout.getSiteBounds(site);
	}

	/** The line of a route connection between the centers of its sites, or null. */
	public Shape getItemShape(DeviceItem item) {
		Rectangle a = item == null ? null : layout.getSiteBounds(item.getFrom());
		Rectangle b = a == null ? null : layout.getSiteBounds(item.getTo());
		return b == null ? null : new Line2D.Double(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY());
	}

	/**
	 * The marker bounds of a port: its site, or the site's tile when ports are shown at tile level
	 * (unless exact). Null when the port is not placed.
	 */
	public Rectangle getPortBounds(Signal port, boolean exact) {
		Site site = placement.getPortSite(port);
		if (site == null) {
			return null;
		}
		return tilePorts && !exact ? layout.getTileBounds(site.getTile()) : layout.getSiteBounds(site);
	}
}
