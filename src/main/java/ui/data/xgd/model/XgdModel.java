package ui.data.xgd.model;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.List;

import ui.data.ahier.HierAttr;
import ui.data.device.bel.Device;
import ui.data.device.items.DeviceItem;
import ui.data.device.items.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.site.SiteItem;
import ui.data.device.tile.Tile;
import ui.data.xgd.XgdContext;
import ui.data.xgd.model.layout.elements.XgdElement;
import ui.data.xgd.model.layout.elements.XgdOption;
import ui.data.xgd.model.layout.elements.XgdPath;
import ui.data.xgd.model.layout.tiles.TileXgd;
import ui.data.xgd.types.XgdTypes.XgdElementType;
import ui.data.xgd.util.XgdOptions;

/**
 * The layout of the device: each tile is a square of the tile grid (by its COLUMN and ROW), its
 * sites are stacked in it from top to bottom and the BELs of a site are side by side in it. Layout
 * units are turned into view units with the context's origin and scale. Items are drawn on the
 * graphics of the paint in progress (the context's graphics).
 */
public class XgdModel {

	/** The side of a tile, in layout units. */
	public static final int TILE_SIZE = 40;
	/** The space between a tile's border and its sites, in layout units. */
	private static final int INSET = 4;

	public final XgdContext context = new XgdContext();
	private final DeviceModel device;

	public XgdModel(DeviceModel device) {
		this.device = device;
	}

	public DeviceModel getDeviceModel() {
		return device;
	}

	/** Whether there is a device layout: the part has tiles. */
	public boolean isLoaded() {
		return device != null && !device.getTiles().isEmpty();
	}

	private Rectangle toView(double x, double y, double w, double h) {
		double s = context.scale;
		return new Rectangle((int) Math.round(context.originX + x * s), (int) Math.round(context.originY + y * s),
				(int) Math.round(w * s), (int) Math.round(h * s));
	}

	private static double[] tileBox(Tile tile) {
		return new double[] { tile.getColumnIndex() * TILE_SIZE, tile.getRowIndex() * TILE_SIZE, TILE_SIZE, TILE_SIZE };
	}

	private double[] siteBox(Site site) {
		Tile tile = site.getTile();
		if (tile == null || tile.getPointer() == 0) {
			return null;
		}
		List<Site> sites = device.getSites(tile);
		int i = sites.indexOf(site);
		if (i < 0) {
			return null;
		}
		double[] t = tileBox(tile);
		double h = (t[3] - 2 * INSET) / sites.size();
		return new double[] { t[0] + INSET, t[1] + INSET + i * h, t[2] - 2 * INSET, h - 1 };
	}

	private double[] belBox(Device bel) {
		double[] s = bel.getSite() == null ? null : siteBox(bel.getSite());
		if (s == null) {
			return null;
		}
		List<Device> bels = device.getBels(bel.getSite());
		int i = bels.indexOf(bel);
		if (i < 0) {
			return null;
		}
		double w = s[2] / bels.size();
		return new double[] { s[0] + i * w + w / 4, s[1] + s[3] / 4, w / 2, s[3] / 2 };
	}

	/** The tile of an index (its INDEX), or null. */
	public Tile getTile(int index) {
		for (Tile t : device.getTiles()) {
			if (t.getIndex() == index) {
				return t;
			}
		}
		return null;
	}

	public Rectangle getTileBounds(Tile tile) {
		if (tile == null || tile.getPointer() == 0) {
			return null;
		}
		double[] b = tileBox(tile);
		return toView(b[0], b[1], b[2], b[3]);
	}

	/** The bounds of a site in view units, or null when it is not in a tile of the device. */
	public Rectangle getSiteBounds(Site site) {
		double[] b = site == null ? null : siteBox(site);
		return b == null ? null : toView(b[0], b[1], b[2], b[3]);
	}

	/** The bounds of a BEL in view units, or null. */
	public Rectangle getBelBounds(Device bel) {
		double[] b = bel == null ? null : belBox(bel);
		return b == null ? null : toView(b[0], b[1], b[2], b[3]);
	}

	/**
	 * The option under which the layout draws a site in detail (its BEL outlines), or null when
	 * the layout is not drawn in detail or the site has no BELs.
	 */
	public XgdOption getSiteXgd(Site site) {
		if (!context.renderState.isDetailed() || site == null || device.getBels(site).isEmpty()) {
			return null;
		}
		return XgdOptions.getOption("XGD_BEL_OUTLINE");
	}

	/**
	 * The layout of a BEL: one XGD_BEL element whose two paths are the BEL's input wire (from the
	 * site's left side) and output wire (to its right side), in layout units. Null for a BEL
	 * outside the device.
	 */
	public TileXgd getTileXgd(Device bel) {
		double[] b = bel == null ? null : belBox(bel);
		if (b == null) {
			return null;
		}
		double[] s = siteBox(bel.getSite());
		double mid = b[1] + b[3] / 2;
		XgdPath in = new XgdPath(new double[] { s[0], b[0] }, new double[] { mid, mid });
		XgdPath out = new XgdPath(new double[] { b[0] + b[2], s[0] + s[2] }, new double[] { mid, mid });
		return new TileXgd(new XgdElement(XgdElementType.XGD_BEL, in, out));
	}

	/** Draws a route connection from the center of its first site to that of its second. */
	public void drawItem(DeviceItem item) {
		Graphics2D g = context.graphics;
		Rectangle a = g == null || item == null ? null : getSiteBounds(item.getFrom());
		Rectangle b = a == null ? null : getSiteBounds(item.getTo());
		if (b == null) {
			return;
		}
		context.lineRenderer.drawSegment(g, new Line2D.Double(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY()),
				true, HierAttr.Direction.OUT);
	}

	/** Fills the bounds of a site item. */
	public void drawSiteItem(SiteItem item) {
		Graphics2D g = context.graphics;
		Rectangle r = g == null || item == null ? null : getSiteBounds(item.getSite());
		if (r != null) {
			g.fill(r);
		}
	}
}
