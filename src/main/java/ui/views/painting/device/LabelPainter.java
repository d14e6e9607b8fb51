/*
 * Draws tile names and site locations over the tiles in the painted area, each kind only when its
 * named xgd option exists and is visible. Both draw methods set the device foreground colour, walk
 * the context's visible tiles, pass each box and text to drawLabel, then restore the colour.
 * drawLabel caps the box height, lets the context's label layouter pick font and position, and
 * draws the string. cleanup drops the painter, so draw calls must come before it.
 */
package ui.views.painting.device;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.xgd.model.layout.elements.XgdOption;
import ui.data.xgd.util.XgdOptions;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.utils.TextAlignment;
import ui.utils.swing.geom.labels.LabelLayout;
import ui.views.painting.context.ViewContext;

/** Draws the names of the tiles and sites in the painted area, when their xgd options are on. */
public class LabelPainter {

	private DevicePainter painter;

	public LabelPainter(DevicePainter painter) {
		this.painter = painter;
	}

	public void cleanup() {
		painter = null;
	}

	/**
	 * An option that XgdOptions does not know counts as off.
	 */
	private static boolean isOn(String option) {
		XgdOption o = XgdOptions.getOption(option);
		return o != null && o.isVisible();
	}

	private void drawLabel(Graphics2D g, Rectangle box, String text, TextAlignment.Vertical vAlign) {
		ViewContext ctx = painter.context;
		if (box == null || text == null || text.isEmpty()) {
			return;
		}
		Rectangle r = new Rectangle(box);
		// The cap is scale(24): at a pixel size of 2, a box 100 units tall is cut to 48.
		r.height = Math.min(r.height, ctx.getMaxLabelHeight());
		LabelLayout layout = ctx.labelLayouter.layout(g, r, text, LabelLayout.Orientation.HORIZONTAL,
				TextAlignment.Horizontal.LEFT, vAlign);
		// The layout's font stays set on the graphics afterwards; only the colour is restored by
		// the callers.
		g.setFont(layout.font);
		ctx.drawString(g, text, layout.x, layout.y);
	}

	public void drawTileLabels(Graphics2D g) {
		if (!isOn("XGD_TILE_LABELS")) {
			return;
		}
		ViewContext ctx = painter.context;
		Color old = g.getColor();
		g.setColor(AppSettings.getInstance().getColor(ColorKey.DEVICE_FOREGROUND));
		for (Tile t : ctx.getVisibleTiles()) {
			drawLabel(g, ctx.xgdModel.getTileBounds(t), t.getName(), TextAlignment.Vertical.TOP);
		}
		g.setColor(old);
	}

	public void drawSiteLabels(Graphics2D g) {
		if (!isOn("XGD_SITE_LABELS")) {
			return;
		}
		ViewContext ctx = painter.context;
		Color old = g.getColor();
		g.setColor(AppSettings.getInstance().getColor(ColorKey.DEVICE_FOREGROUND));
		for (Tile t : ctx.getVisibleTiles()) {
			for (Site s : ctx.deviceModel.getSites(t)) {
				drawLabel(g, ctx.xgdModel.getSiteBounds(s), s.getLoc(), TextAlignment.Vertical.CENTER);
			}
		}
		g.setColor(old);
	}
}
