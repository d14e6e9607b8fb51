package ui.data.metrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.device.items.DeviceMap;
import ui.data.device.items.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.site.SiteItem;
import ui.data.device.tile.Tile;
import ui.frmwork.AppSettings;

/**
 * A metric shown over the device: a named measure whose values are drawn in the colours of its
 * entries (bands). Its display settings (hidden, opacity) default from the settings keys
 * METRIC_&lt;key&gt;_HIDDEN and METRIC_&lt;key&gt;_OPACITY.
 */
public class Metric implements SelectableObject {

	public static final int DEFAULT_OPACITY = 50;

	private final String name;
	private final String key;
	private List<MetricEntry> entries = new ArrayList<>();
	private boolean hidden;
	private int opacity = DEFAULT_OPACITY;

	public Metric(String name, List<MetricEntry> entries) {
		this.name = name;
		this.key = name.toUpperCase().replaceAll("[^A-Z0-9]", "_");
		setEntries(entries);
	}

	/** Takes the metric's display settings from settings (their defaults where unset). */
	public synchronized void applyDefaults(AppSettings settings) {
		hidden = settings.getBool("METRIC_" + key + "_HIDDEN", false);
		opacity = Math.max(0, Math.min(100, settings.getInt("METRIC_" + key + "_OPACITY", DEFAULT_OPACITY)));
	}

	public synchronized List<MetricEntry> getEntries() {
		return new ArrayList<>(entries);
	}

	public synchronized void setEntries(List<MetricEntry> entries) {
		this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
	}

	/** The entry whose band holds the value, or null. */
	public synchronized MetricEntry getEntry(double value) {
		for (MetricEntry e : entries) {
			if (e.contains(value))
				return e;
		}
		return null;
	}

	public synchronized boolean isHidden() {
		return hidden;
	}

	public synchronized void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public synchronized int getOpacity() {
		return opacity;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getSelectableName(Object on) {
		return name;
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectType.NONE;
	}

	@Override
	public String getTypeName() {
		return "Metric";
	}

	@Override
	public String getInfo(boolean word) {
		return word ? "Metric " + name : name;
	}

	@Override
	public String toString() {
		return name;
	}

	/** The colours of the metric's values (its entries). */
	public MetricPalette getPalette() {
		return new MetricPalette(this);
	}

	/**
	 * The sites of the tiles (all sites of the device when no tile is given) that have a value of
	 * the metric: the site's property METRIC_&lt;key&gt;, a number.
	 */
	public Iterator<MetricObject> getObjects(DeviceMap deviceMap, Collection<Tile> tiles) {
		List<MetricObject> out = new ArrayList<>();
		DeviceModel device = deviceMap.getDeviceModel();
		List<Site> sites = new ArrayList<>();
		if (tiles == null || tiles.isEmpty()) {
			sites.addAll(device.getAllSites());
		} else {
			for (Tile t : tiles)
				sites.addAll(device.getSites(t));
		}
		for (Site s : sites) {
			EngineObject o = Engine.get(s.getPointer(), EngineObject.class);
			String v = o == null ? "" : o.getString("METRIC_" + key, "").trim();
			try {
				if (!v.isEmpty())
					out.add(new MetricObject(new SiteItem(s), Double.parseDouble(v)));
			} catch (NumberFormatException e) {
				// not a number: the site has no value
			}
		}
		return out.iterator();
	}
}
