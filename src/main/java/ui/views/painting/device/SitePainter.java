package ui.views.painting.device;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ui.data.HierNode;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.data.device.SiteShape;
import ui.data.device.bels.Bel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.physdb.PhysCell;
import ui.data.timing.TimingPath;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.utils.TextAlignment;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.geom.labels.LabelLayout;
import ui.views.floorplan.RouteItem;
import ui.views.painting.context.ViewContext;

/**
 * Draws the sites of the device (occupied ones filled), BELs, the cells of timing paths and of
 * selections with their names, and floorplan route segments.
 */
public class SitePainter {

	private DevicePainter painter;
	/** The sites holding cells, collected on the first paint after a refresh. */
	private Set<Site> occupied;

	public SitePainter(DevicePainter painter) {
		this.painter = painter;
	}

	public void cleanup() {
		painter = null;
		occupied = null;
	}

	/** Forgets the occupied sites; the next paint reads the placement again. */
	public void refresh() {
		occupied = null;
	}

	private ViewContext context() {
		return painter.context;
	}

	private Set<Site> occupied() {
		if (occupied == null) {
			Set<Site> sites = new HashSet<>();
			Iterator<Site> it = context().placement.getSites().siteIterator();
			while (it.hasNext()) {
				sites.add(it.next());
			}
			occupied = sites;
		}
		return occupied;
	}

	private List<Site> visibleSites() {
		List<Site> out = new ArrayList<>();
		for (Tile t : context().getVisibleTiles()) {
			out.addAll(context().deviceModel.getSites(t));
		}
		return out;
	}

	/** Every site of the painted area: occupied sites filled in the foreground colour, others outlined. */
	public void paintSites(Graphics2D g) {
		ViewContext ctx = context();
		Color old = g.getColor();
		Color fill = ColorScheme.fade(AppSettings.getInstance().getColor(ColorKey.DEVICE_FOREGROUND), 0.4);
		for (Site s : visibleSites()) {
			Rectangle r = ctx.xgdModel.getSiteBounds(s);
			if (r == null) {
				continue;
			}
			if (occupied().contains(s)) {
				g.setColor(fill);
				ctx.drawSite(g, r);
			} else {
				ctx.drawSiteOutline(g, r);
			}
		}
		g.setColor(old);
	}

	/** The outline of every site of the painted area in the given shape, in the current colour. */
	public void drawSiteShapes(Graphics2D g, SiteShape shaper) {
		for (Site s : visibleSites()) {
			Rectangle r = context().xgdModel.getSiteBounds(s);
			if (r != null) {
				g.draw(shaper.getShape(r));
			}
		}
	}

	public void drawFloorplanCells(Graphics2D g, Collection<RouteItem> routeItems) {
		for (RouteItem item : routeItems) {
			context().drawRouteItem(g, item);
		}
	}

	/** Each path: the boxes of its cells, joined in path order by arrows. */
	public void drawTimingPaths(Graphics2D g, Collection<TimingPath> timingPaths) {
		ViewContext ctx = context();
		for (TimingPath path : timingPaths) {
			Rectangle prev = null;
			for (HierNode node : path.getNodes()) {
				Rectangle r = ctx.view.getInstanceBounds(node);
				if (r == null) {
					continue;
				}
				g.draw(r);
				if (prev != null) {
					ctx.xgdModel.context.lineRenderer.drawSegment(g,
							new Line2D.Double(prev.getCenterX(), prev.getCenterY(), r.getCenterX(), r.getCenterY()), true,
							HierAttr.Direction.OUT);
				}
				prev = r;
			}
		}
	}

	/** A BEL's box, filled with composite and outlined with bComposite, in the current colour. */
	public void drawBel(Graphics2D g, Bel bel, Composite composite, Composite bComposite) {
		ViewContext ctx = context();
		Shape r = ctx.xgdModel.getBelBounds(bel);
		ctx.drawShape(g, r, null, composite, bComposite, ctx.belStroke, ctx.belStroke, true, true, false);
	}

	/** The nets with their pins, and the sites of the cells outlined with the cell names. */
	public void drawSiteLabels(Graphics2D g, ArrayList<HierNet> nets, ArrayList<PhysCell> cells) {
		ViewContext ctx = context();
		ctx.drawNets(g, nets, true);
		for (PhysCell cell : cells) {
			Site site = ctx.deviceModel.findSite(cell.getLoc());
			Rectangle r = site == null ? null : ctx.xgdModel.getSiteBounds(site);
			if (r == null) {
				continue;
			}
			g.draw(r);
			Rectangle box = new Rectangle(r.x, r.y - Math.min(r.height, ctx.getMaxLabelHeight()), r.width,
					Math.min(r.height, ctx.getMaxLabelHeight()));
			LabelLayout layout = ctx.labelLayouter.layout(g, box, cell.getName(), LabelLayout.Orientation.HORIZONTAL,
					TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.BOTTOM);
			Composite oComp = g.getComposite();
			g.setComposite(AlphaComposite.SrcOver);
			g.setFont(layout.font);
			ctx.drawString(g, cell.getName(), layout.x, layout.y);
			g.setComposite(oComp);
		}
	}
}
