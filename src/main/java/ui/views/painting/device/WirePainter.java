package ui.views.painting.device;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNode2;
import ui.data.device.items.DeviceItem;
import ui.data.netlist.NetlistPin;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.color.ColorScheme;
import ui.views.painting.context.ViewContext;

/**
 * Draws the routed connections of the design's nets (the wires): prepare collects those in the
 * painted area, the draw methods draw them as the device layer, as a highlight or by selection.
 */
public class WirePainter {

	private DevicePainter painter;
	private final List<DeviceItem> wires = new ArrayList<>();
	private boolean prepared;

	public WirePainter(DevicePainter painter) {
		this.painter = painter;
	}

	public void cleanup() {
		painter = null;
		wires.clear();
		prepared = false;
	}

	private ViewContext context() {
		return painter.context;
	}

	/** Collects the route connections of the driver pins that touch the painted area. */
	public void prepare() {
		wires.clear();
		ViewContext ctx = context();
		for (EngineObject p : Engine.all(HierNode2.PIN)) {
			NetlistPin pin = new NetlistPin(p.handle());
			if (pin.getDirection() != HierAttr.Direction.OUT) {
				continue;
			}
			for (DeviceItem item : ctx.deviceMap.getRouteItems(pin)) {
				Shape s = ctx.view.getItemShape(item);
				if (s == null) {
					continue;
				}
				Rectangle b = s.getBounds();
				b.grow(1, 1);
				if (ctx.clipBounds == null || b.intersects(ctx.clipBounds)) {
					wires.add(item);
				}
			}
		}
		prepared = true;
	}

	private void draw(Graphics2D g, List<DeviceItem> items) {
		ViewContext ctx = context();
		for (DeviceItem item : items) {
			Shape s = ctx.view.getItemShape(item);
			if (s instanceof Line2D) {
				ctx.xgdModel.context.lineRenderer.drawSegment(g, (Line2D) s, true, HierAttr.Direction.OUT);
			}
		}
	}

	/** The wires as the device layer: in the device foreground colour, faded. */
	public void drawWires(Graphics2D g) {
		Color old = g.getColor();
		g.setColor(ColorScheme.fade(AppSettings.getInstance().getColor(ColorKey.DEVICE_FOREGROUND), 0.4));
		draw(g, wires);
		g.setColor(old);
	}

	/** The wires in the current colour and stroke (collected first if not yet). */
	public void paintWires(Graphics2D g) {
		if (!prepared) {
			prepare();
		}
		draw(g, wires);
	}

	public void drawWireLayerStroke(Graphics2D g, Stroke stroke) {
		Stroke old = g.getStroke();
		g.setStroke(stroke);
		paintWires(g);
		g.setStroke(old);
	}

	/**
	 * The wires in two groups, first those of unselected nets, second those of selected nets. For
	 * each group an outline (a wider line in the outline colour) and the line itself (in the pair
	 * colour) are drawn when asked.
	 */
	public void drawWireLayer(Graphics2D g, Pair2<Boolean, Boolean> drawPairs, Pair2<Boolean, Boolean> drawOutline,
			Pair2<Color, Color> outlineColors, Pair2<Color, Color> pairColors) {
		if (!prepared) {
			prepare();
		}
		List<DeviceItem> unselected = new ArrayList<>();
		List<DeviceItem> selected = new ArrayList<>();
		for (DeviceItem w : wires) {
			boolean sel = context().designData.getSelection() != null && w.getNet() != null
					&& context().designData.getSelection().isSelected(w.getNet());
			(sel ? selected : unselected).add(w);
		}
		Color oColor = g.getColor();
		Stroke oStroke = g.getStroke();
		float width = oStroke instanceof BasicStroke ? ((BasicStroke) oStroke).getLineWidth() : 1f;
		drawGroup(g, unselected, drawOutline.getFirst(), outlineColors.getFirst(), drawPairs.getFirst(), pairColors.getFirst(), width);
		drawGroup(g, selected, drawOutline.getSecond(), outlineColors.getSecond(), drawPairs.getSecond(), pairColors.getSecond(), width);
		g.setColor(oColor);
		g.setStroke(oStroke);
	}

	private void drawGroup(Graphics2D g, List<DeviceItem> items, Boolean outline, Color outlineColor, Boolean line,
			Color lineColor, float width) {
		if (Boolean.TRUE.equals(outline) && outlineColor != null) {
			g.setColor(outlineColor);
			g.setStroke(new BasicStroke(width * 3));
			draw(g, items);
		}
		if (Boolean.TRUE.equals(line) && lineColor != null) {
			g.setColor(lineColor);
			g.setStroke(new BasicStroke(width));
			draw(g, items);
		}
	}
}
