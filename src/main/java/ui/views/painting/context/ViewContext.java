package ui.views.painting.context;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import ui.data.Design;
import ui.data.HierNode;
import ui.data.HighlightManager;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.data.device.bel.Device;
import ui.data.device.items.DeviceItem;
import ui.data.device.items.DeviceMap;
import ui.data.device.items.DeviceModel;
import ui.data.device.nodes.Node;
import ui.data.device.site.Site;
import ui.data.device.site.SiteItem;
import ui.data.device.site.SitePlacement;
import ui.data.device.tile.Tile;
import ui.data.fed.model.FedData;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.metrics.Metric;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistPin;
import ui.data.signal.Signal;
import ui.data.xgd.model.XgdModel;
import ui.data.xgd.render.LineRenderer;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.geom.GeometryUtils;
import ui.utils.swing.geom.labels.LabelLayouter;
import ui.views.floorplan.RouteItem;
import ui.views.painting.view.DeviceLayoutView;

/**
 * What the device painter paints with: the device view (its layout and display state), the
 * device models and placement, the design, the highlights and metrics, the clip of the paint in
 * progress, and the drawing of single objects (shapes, sites, nets, ports, labels).
 */
public class ViewContext {

	/** Where the highlight groups of the window are. */
	public interface HighlightSource {
		HighlightManager getHighlightManager();
	}

	/** The metrics the view shows. */
	public class MetricsModel {
		public List<Metric> getMetrics() {
			return view.getShownMetrics();
		}
	}

	/** Hides device nodes whose name does not match a pattern (no pattern: none hidden). */
	public static class NodeFilter {
		private volatile Pattern pattern;

		public void setPattern(String regex) {
			pattern = regex == null || regex.isEmpty() ? null : Pattern.compile(regex);
		}

		public boolean isFiltered(Node node) {
			Pattern p = pattern;
			return p != null && node != null && !p.matcher(node.getName()).matches();
		}
	}

	/** The drawing surface of the view: its node filter. */
	public static class Canvas {
		public final NodeFilter nodeFilter = new NodeFilter();
	}

	/** Selection tests on device objects. */
	public class Selection {
		public boolean isSelected(Device device) {
			return designData.getSelection() != null && designData.getSelection().isDeviceSelected(device);
		}
	}

	public final DeviceLayoutView view;
	public final DeviceModel deviceModel;
	public final DeviceModel device;
	public final SitePlacement placement;
	public final DeviceMap deviceMap;
	public final XgdModel xgdModel;
	public final DesignData designData;
	public final HighlightSource highlights;
	public final Canvas canvas = new Canvas();
	public final MetricsModel metricsModel = new MetricsModel();
	public final LabelLayouter labelLayouter = new LabelLayouter(new Font(Font.DIALOG, Font.PLAIN, 12), 6, 24);
	/** The part of the view being painted, in view coordinates; at first the whole device. */
	public Rectangle clipBounds;
	public boolean deviceLoaded;
	public Stroke highlightStroke = new BasicStroke(1f);
	public Stroke belStroke = new BasicStroke(1f);
	/** The instances shown (by id); null when all are. */
	public Set<Long> visibleInstanceIds;

	private final NameProvider nameProvider = new NameProvider();
	private final FedData fedData;
	private final Selection selection = new Selection();
	private final Deque<Object[]> savedState = new ArrayDeque<>();
	private LineRenderer.ArrowStyle arrowStyle = LineRenderer.ArrowStyle.FILLED;
	private volatile boolean busy;

	public ViewContext(DeviceLayoutView view, DesignData designData, HighlightSource highlights) {
		this.view = view;
		this.deviceModel = view.deviceModel;
		this.device = view.deviceModel;
		this.placement = view.placement;
		this.deviceMap = view.deviceMap;
		this.xgdModel = view.layout;
		this.designData = designData;
		this.highlights = highlights;
		this.fedData = new FedData(xgdModel, deviceMap);
		this.deviceLoaded = xgdModel.isLoaded();
		for (Tile t : deviceModel.getTiles()) {
			Rectangle r = xgdModel.getTileBounds(t);
			clipBounds = clipBounds == null ? r : clipBounds.union(r);
		}
	}

	// state

	public boolean isBusy() {
		return busy;
	}

	/** Set while the models are being loaded: nothing is painted then. */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/** Keeps the graphics state (restored by endPaint) and lets the layout draw on the graphics. */
	public void beginPaint(Graphics2D g) {
		savedState.push(new Object[] { g.getColor(), g.getStroke(), g.getComposite(), g.getFont() });
		xgdModel.context.graphics = g;
	}

	public void endPaint(Graphics2D g) {
		Object[] s = savedState.poll();
		if (s != null) {
			g.setColor((Color) s[0]);
			g.setStroke((Stroke) s[1]);
			g.setComposite((Composite) s[2]);
			g.setFont((Font) s[3]);
		}
		if (savedState.isEmpty()) {
			xgdModel.context.graphics = null;
		}
	}

	public Collection<Tile> getVisibleTiles() {
		List<Tile> out = new ArrayList<>();
		for (Tile t : deviceModel.getTiles()) {
			Rectangle r = xgdModel.getTileBounds(t);
			if (clipBounds == null || GeometryUtils.intersects(r, clipBounds)) {
				out.add(t);
			}
		}
		return out;
	}

	public int getVisibleTileCount() {
		return getVisibleTiles().size();
	}

	public DesignState getDesignState() {
		return new DesignState(designData);
	}

	public NameProvider getNameProvider() {
		return nameProvider;
	}

	public FedData getFedData() {
		return fedData;
	}

	public Selection getSelection() {
		return selection;
	}

	public LineRenderer.ArrowStyle getArrowStyle() {
		return arrowStyle;
	}

	public void setArrowStyle(LineRenderer.ArrowStyle arrowStyle) {
		this.arrowStyle = arrowStyle;
	}

	// strokes, colours, sizes

	public Color getSelectionColor() {
		return AppSettings.getInstance().getColor(ColorKey.DEVICE_SELECTION);
	}

	public Stroke getSelectionStroke() {
		return new BasicStroke((float) (2 * view.pixelSize));
	}

	public Stroke getBorderStroke() {
		return new BasicStroke((float) view.pixelSize);
	}

	public Composite getBorderComposite() {
		return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
	}

	/** A size in screen pixels as layout units at the current zoom. */
	public int scale(int pixels) {
		return (int) Math.round(pixels * view.pixelSize);
	}

	public int getMaxLabelHeight() {
		return scale(24);
	}

	// drawing

	public void drawString(Graphics2D g, String text, int x, int y) {
		if (text != null && !text.isEmpty()) {
			g.drawString(text, x, y);
		}
	}

	/**
	 * Draws a shape in the current colour: filled (with comp) or outlined (with stroke); then,
	 * with outline, its border (border, else the shape) with bComp and bStroke, dashed if asked.
	 */
	public void drawShape(Graphics2D g, Shape shape, Shape border, Composite comp, Composite bComp, Stroke stroke,
			Stroke bStroke, boolean fill, boolean outline, boolean dashed) {
		if (shape == null) {
			return;
		}
		Composite oComp = g.getComposite();
		Stroke oStroke = g.getStroke();
		if (fill) {
			if (comp != null) {
				g.setComposite(comp);
			}
			g.fill(shape);
		} else {
			if (stroke != null) {
				g.setStroke(stroke);
			}
			g.draw(shape);
		}
		if (outline) {
			if (bComp != null) {
				g.setComposite(bComp);
			}
			Stroke s = bStroke != null ? bStroke : oStroke;
			if (dashed && s instanceof BasicStroke) {
				float w = ((BasicStroke) s).getLineWidth();
				s = new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3 * w, 3 * w }, 0f);
			}
			g.setStroke(s);
			g.draw(border != null ? border : shape);
		}
		g.setComposite(oComp);
		g.setStroke(oStroke);
	}

	/** Fills the union of the shapes (with comp when fill, else outlines it) and draws its border. */
	public void fillShapes(Graphics2D g, List<Shape> shapes, Composite comp, Composite bComp, boolean fill) {
		Area area = new Area();
		for (Shape s : shapes) {
			area.add(new Area(s));
		}
		drawShape(g, area, null, comp, bComp, getBorderStroke(), getBorderStroke(), fill, true, false);
	}

	/** Fills a site box in the current colour. */
	public void drawSite(Graphics2D g, Rectangle rect) {
		if (rect != null) {
			g.fill(rect);
		}
	}

	private void drawOutline(Graphics2D g, Rectangle rect, double amount) {
		if (rect == null) {
			return;
		}
		Color oColor = g.getColor();
		Stroke oStroke = g.getStroke();
		g.setColor(ColorScheme.fade(AppSettings.getInstance().getColor(ColorKey.DEVICE_FOREGROUND), amount));
		g.setStroke(new BasicStroke((float) view.pixelSize));
		g.draw(rect);
		g.setColor(oColor);
		g.setStroke(oStroke);
	}

	public void drawSiteOutline(Graphics2D g, Rectangle rect) {
		drawOutline(g, rect, 0.5);
	}

	public void drawDeviceOutline(Graphics2D g, Rectangle rect) {
		drawOutline(g, rect, 0.7);
	}

	/** A port marker: the box filled in the colour of the key, with a border. */
	public void drawPortMarker(Graphics2D g, ColorKey key, Rectangle rect) {
		Color color = AppSettings.getInstance().getColor(key);
		g.setColor(color);
		g.fill(rect);
		Color oColor = g.getColor();
		g.setColor(color.darker());
		g.draw(rect);
		g.setColor(oColor);
	}

	/**
	 * Draws a net in the current colour: the route connections at its driver pins (flylines
	 * between the pins when it has none); withPins also fills the shapes of its placed pins.
	 */
	public void drawNet(Graphics2D g, HierNet net, boolean withPins) {
		if (net == null) {
			return;
		}
		NetRef ref = net instanceof NetRef ? (NetRef) net : new NetRef(net.getHandle());
		Collection<NetlistPin> pins = designData.getNetlist().getPins(ref, null, false);
		boolean routed = false;
		for (NetlistPin pin : pins) {
			if (pin.getDirection() != HierAttr.Direction.OUT) {
				continue;
			}
			for (DeviceItem item : deviceMap.getRouteItems(pin)) {
				Shape s = view.getItemShape(item);
				if (s instanceof Line2D) {
					xgdModel.context.lineRenderer.drawSegment(g, (Line2D) s, true, HierAttr.Direction.OUT);
					routed = true;
				}
			}
		}
		if (!routed) {
			List<Point> points = new ArrayList<>();
			for (NetlistPin pin : pins) {
				points.addAll(fedData.getPoints(pin, true));
			}
			for (int i = 1; i < points.size(); i++) {
				xgdModel.context.lineRenderer.drawFlyline(g, points.get(0), points.get(i));
			}
		}
		if (withPins) {
			for (NetlistPin pin : pins) {
				Shape s = view.getPinShape(pin);
				if (s != null) {
					g.fill(s);
				}
			}
		}
	}

	public void drawNets(Graphics2D g, Collection<? extends HierNet> nets, boolean withPins) {
		for (HierNet net : nets) {
			drawNet(g, net, withPins);
		}
	}

	/**
	 * Draws one design object in the current colour. Highlights and metrics are filled with comp;
	 * other modes are outlined with stroke.
	 */
	public void drawObject(Graphics2D g, SelectableObject object, Composite comp, Composite bComp, Stroke stroke,
			Stroke bStroke, Design.Mode mode) {
		boolean fill = mode == Design.Mode.HIGHLIGHT || mode == Design.Mode.METRIC;
		Shape shape = null;
		if (object instanceof HierNet) {
			drawNet(g, (HierNet) object, true);
			return;
		} else if (object instanceof SiteItem) {
			shape = view.getSiteBounds(((SiteItem) object).getSite());
		} else if (object instanceof Signal) {
			shape = view.getPortBounds((Signal) object, false);
		} else if (object instanceof Pblock) {
			shape = ((Pblock) object).getBounds(view, null);
		} else if (object instanceof RouteItem) {
			drawRouteItem(g, (RouteItem) object);
			return;
		} else if (object instanceof HierAttr) {
			shape = view.getPinShape(new NetlistPin(((HierAttr) object).getHandle()));
		} else if (object instanceof HierNode && object.getObjectType() == ObjectType.INSTANCE) {
			shape = view.getInstanceBounds((HierNode) object);
		}
		drawShape(g, shape, null, comp, bComp, stroke, bStroke, fill, true, false);
	}

	/** A route segment: the line from its source pin's cell to its sink pin's cell. */
	public void drawRouteItem(Graphics2D g, RouteItem item) {
		HierAttr src = item.getSource();
		HierAttr dst = item.getSink();
		if (src == null || dst == null) {
			return;
		}
		Shape a = view.getPinShape(new NetlistPin(src.getHandle()));
		Shape b = view.getPinShape(new NetlistPin(dst.getHandle()));
		if (a == null || b == null) {
			return;
		}
		Rectangle ra = a.getBounds();
		Rectangle rb = b.getBounds();
		xgdModel.context.lineRenderer.drawSegment(g,
				new Line2D.Double(ra.getCenterX(), ra.getCenterY(), rb.getCenterX(), rb.getCenterY()), true,
				HierAttr.Direction.OUT);
	}

	/** The site bounds of a site, or null. */
	public Rectangle getSiteBounds(Site site) {
		return view.getSiteBounds(site);
	}
}
