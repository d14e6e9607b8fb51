package ui.data.device.items;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNode2;
import ui.data.device.bel.Device;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.netlist.NetlistCell;
import ui.utils.collections.pairs.Pair2;

/**
 * The tile grid of a part as the engine holds it: "tile" objects (COLUMN, ROW) under the part,
 * their "site" children and the "bel" children of those. With no part name, every tile the engine
 * holds.
 */
public class DeviceModel {

	private final String part;

	public DeviceModel(String part) {
		this.part = part == null ? "" : part;
	}

	private List<EngineObject> tileObjects() {
		EngineObject p = part.isEmpty() ? null : Engine.find("part", part);
		return p != null ? p.children("tile") : part.isEmpty() ? Engine.all("tile") : new ArrayList<>();
	}

	public List<Tile> getTiles() {
		List<Tile> out = new ArrayList<>();
		for (EngineObject t : tileObjects()) {
			out.add(new Tile(t.handle()));
		}
		return out;
	}

	public int getNumRows() {
		int n = 0;
		for (Tile t : getTiles()) {
			n = Math.max(n, t.getRowIndex() + 1);
		}
		return n;
	}

	public int getNumColumns() {
		int n = 0;
		for (Tile t : getTiles()) {
			n = Math.max(n, t.getColumnIndex() + 1);
		}
		return n;
	}

	/** The tile at a row and column, or null. */
	public Tile getTile(int row, int column) {
		for (Tile t : getTiles()) {
			if (t.getRowIndex() == row && t.getColumnIndex() == column) {
				return t;
			}
		}
		return null;
	}

	public List<Site> getSites(Tile tile) {
		List<Site> out = new ArrayList<>();
		EngineObject t = tile == null || tile.getPointer() == 0 ? null : Engine.get(tile.getPointer(), EngineObject.class);
		if (t != null) {
			for (EngineObject s : t.children(Site.KIND)) {
				out.add(new Site(s.handle()));
			}
		}
		return out;
	}

	public List<Site> getAllSites() {
		List<Site> out = new ArrayList<>();
		for (Tile t : getTiles()) {
			out.addAll(getSites(t));
		}
		return out;
	}

	/** The BELs of a site, in their order in the site. */
	public List<Device> getBels(Site site) {
		List<Device> out = new ArrayList<>();
		EngineObject s = site == null || site.getPointer() == 0 ? null : Engine.get(site.getPointer(), EngineObject.class);
		if (s != null) {
			for (EngineObject b : s.children(Device.KIND)) {
				out.add(new Device(site, b.name));
			}
		}
		return out;
	}

	/** The site of a name or LOC, or null. */
	public Site findSite(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (Site s : getAllSites()) {
			if (name.equals(s.getName()) || name.equals(s.getLoc())) {
				return s;
			}
		}
		return null;
	}

	/**
	 * The BEL pins a placed leaf cell uses: first a mask of its connected input (1) and output (2)
	 * pins, second the index of its BEL in the site. Null when the cell is not on a BEL of a site.
	 */
	public Pair2<Integer, Integer> getBelPins(NetlistCell cell) {
		HierInstance inst = cell == null ? null : cell.getInstance();
		EngineObject o = inst == null ? null : Engine.get(inst.getHandle(), EngineObject.class);
		if (o == null) {
			return null;
		}
		Site site = findSite(o.getString("LOC", ""));
		String bel = o.getString("BEL", "");
		if (site == null || bel.isEmpty()) {
			return null;
		}
		List<Device> bels = getBels(site);
		int index = bels.indexOf(new Device(site, bel));
		if (index < 0) {
			return null;
		}
		int mask = 0;
		for (EngineObject p : o.children(HierNode2.PIN)) {
			if (p.get("NET") == null) {
				continue;
			}
			HierAttr.Direction d = new HierAttr(p.handle()).getDirection();
			mask |= d == HierAttr.Direction.OUT ? 2 : 1;
		}
		return new Pair2<>(mask, index);
	}
}
