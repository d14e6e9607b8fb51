/*
 * Paints a node as a light-grey frame plus an optional body in its fill colour with a black rim,
 * and its name as a centred label. update stores the location and rebuilds the frame and body
 * paths from Colors whenever colour, size or flags change. paint draws those stored paths at that
 * location, so update must run before paint, because location and size start null.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import ui.utils.StringUtils3;
import ui.utils.events.Colors;
import ui.utils.swing.SwingHelper;

public class TitledNodeVisual implements IVisual {

	/**
	 * Label offsets: 4 from the left edge, with the baseline 14 below the top, or 14 below the
	 * body.
	 */
	private static final float textInset = 4f;
	private static final float textBaseline = 14f;
	final private static Font labelFont = SwingHelper.getDefaultFont();
	final private static FontMetrics labelMetrics = SwingHelper.getDefaultFontMetrics();
	final private static Color labelColor = Color.decode("#333333");
	private static final Color lightGrayFill = Color.LIGHT_GRAY;
	private static final Color selectionColor = Colors.SELECTION_COLOR;
	private static final com.yworks.yfiles.geometry.n identityMatrix = new com.yworks.yfiles.geometry.n();
	private final int cornerRadius;
	boolean hollow;
	boolean labelAtBottom;
	boolean labelHidden;
	private boolean lowLod;
	private Color fillColor;
	private Path2D.Double borderPath;
	private Path2D.Double fillPath;
	private Paint borderPaint;
	private Paint fillPaint;
	private SizeD size;
	private PointD location;
	private String name;

	public TitledNodeVisual(String name) {
		this(name, true, false);
	}

	public TitledNodeVisual(String name, boolean labelAtBottom, boolean labelHidden) {
		this.name = name;
		cornerRadius = Colors.getCornerRadius(this.name);
		borderPath = new Path2D.Double();
		fillPath = new Path2D.Double();
		this.labelAtBottom = labelAtBottom;
		this.labelHidden = labelHidden;
	}

	void update(Color fillColor, IRectangle layout, boolean hollow, boolean low_lod) {
		update(fillColor, layout, hollow, true, low_lod);
	}

	void update(Color fillColor, IRectangle layout, boolean hollow, boolean fillBody, boolean low_lod) {
		this.location = layout.getTopLeft();
		SizeD newSize = layout.iw();
		// Paths are rebuilt only when colour, size, the hollow flag or the detail level changes, and
		// fillColor must not be null. A pure move just updates location.
		if (!fillColor.equals(this.fillColor) || !newSize.equals(this.size) || hollow != this.hollow
				|| low_lod != this.lowLod) {
			this.fillColor = fillColor;
			this.lowLod = low_lod;
			this.size = newSize;
			// fillBody is not part of the change test. When it is false, the previous fill path
			// and paint stay; on a first update the path is still empty, so nothing is filled.
			if (fillBody) {
				Colors.createFramePath(newSize, cornerRadius).a(this.fillPath, identityMatrix);
				this.fillPaint = lightGrayFill;
			}
			this.hollow = hollow;
			// A hollow node keeps an unused old border path. Turning hollow off counts as a
			// change, so the path is rebuilt then.
			if (!this.hollow) {
				Colors.createBodyPath(newSize, false, low_lod).a(this.borderPath, identityMatrix);
				this.borderPaint = this.fillColor;
			}
		}
	}

	@Override
	public void paint(IRenderContext context, java.awt.Graphics2D graphics) {
		// Works on a copy so the translation, stroke and hints stay off the caller's graphics. The
		// paths are in node-local coordinates.
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			g.translate(location.getX(), location.getY());
			g.setPaint(fillPaint);
			g.fill(fillPath);
			if (!hollow) {
				g.setPaint(Color.BLACK);
				g.setStroke(new BasicStroke(2));
				// The fill drawn after the 2-wide stroke covers its inner half, leaving a thin
				// black rim outside.
				g.draw(borderPath);
				g.setPaint(borderPaint);
				g.fill(borderPath);
			}
			if (!labelHidden && Colors.canShowLabel(size.getWidth())) {
				final String s = name;
				int w = StringUtils3.stringWidth(name, labelMetrics);
				// Width 100 and text width 40 give x 30 plus the 4 inset; wide text clamps to 0
				// plus 4. textInset - textInset adds 0, so the baseline is 14, or height + 14.
				float x = (float) Math.max(0, (size.width - w) / 2);
				final float y = textBaseline + (labelAtBottom ? (float) size.height : textInset - textInset);
				g.setColor(labelColor);
				g.setFont(labelFont);
				g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				g.drawString(s, x + textInset, y);
			}
		} finally {
			g.dispose();
		}
	}
}
