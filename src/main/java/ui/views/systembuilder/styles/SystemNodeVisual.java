/*
 * Draws a system node from paths cached in its own coordinates: a body built from the size and the
 * name's measured width, an optional outline, and a centred name label. The style creates it once
 * and then calls update on every repaint. Update always records the top-left corner but rebuilds
 * the paths only when fill colour, size or flat change, and paint translates the cached paths to
 * that corner. Paint needs update to have run first, since topLeft and size start null.
 */
package ui.views.systembuilder.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.k;
import com.yworks.yfiles.geometry.n;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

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
import ui.utils.swing.SwingUtils;
import ui.views.systembuilder.layout.AddressColors;

public class SystemNodeVisual implements by {

	private static final Color defaultBorderColor = AddressColors.BORDER_COLOR;
	private static final Color defaultFillColor = AddressColors.FILL_COLOR;

	private static final n identityTransform = new n();
	private static final float strokeWidth = 4.0f;

	private static final float labelBaseline = 14.0f;
	private static final Font labelFont = SwingUtils.labelFont();
	private static final FontMetrics labelFontMetrics = SwingUtils.labelFontMetrics();
	private static final Color labelColor = Color.decode("#333333");

	private final int nameWidth;
	private Color lastFillColor;
	private SizeD size;
	private PointD topLeft;

	private Path2D.Double outlinePath;
	private Path2D.Double bodyPath;
	private Paint fillPaint;
	private Paint borderPaint;

	private String m_name;
	boolean flat;
	boolean labelAtBottom;
	boolean compact;

	public SystemNodeVisual(String name, boolean labelAtBottom, boolean compact, boolean emphasized, boolean alert) {
		this.m_name = name;
		this.nameWidth = Colors.measureName(this.m_name);
		this.outlinePath = new Path2D.Double();
		this.bodyPath = new Path2D.Double();
		this.labelAtBottom = labelAtBottom;
		this.compact = compact;
		borderPaint = defaultBorderColor;
		fillPaint = defaultFillColor;
		// Alert takes priority over emphasis, and the fill chosen here is never changed by update.
		if (alert) {
			fillPaint = AddressColors.ALERT_COLOR;
		} else if (emphasized) {
			fillPaint = AddressColors.EMPHASIZED_COLOR;
		}
	}

	void update(Color fillColor, k layout, boolean flat, boolean alert) {
		update(fillColor, layout, flat, true, alert);
	}

	void update(Color fillColor, k layout, boolean flat, boolean headersVisible, boolean alert) {
		topLeft = layout.getTopLeft();
		SizeD newSize = layout.iw();

		// lastFillColor starts null, so the first call always builds the paths, and fillColor must
		// not be null. A change in alert alone does not rebuild the outline.
		if (!fillColor.equals(lastFillColor) || !newSize.equals(size) || flat != this.flat) {

			this.lastFillColor = fillColor;
			this.size = newSize;
			if (headersVisible) {
				Colors.createBody(newSize, nameWidth).a(bodyPath, identityTransform);
			}
			this.flat = flat;
			// In flat mode the outline path is left as it was, and paint skips it.
			if (!this.flat) {
				Colors.createOutline(newSize, false, alert).a(outlinePath, identityTransform);
			}
		}
	}

	@Override
	public void a(bt context, Graphics2D gr) {
		Graphics2D cgr = (Graphics2D) gr.create();
		try {
			cgr.translate(topLeft.getX(), topLeft.getY());
			cgr.setPaint(borderPaint);
			cgr.setStroke(new BasicStroke(strokeWidth));
			cgr.draw(bodyPath);
			cgr.fill(bodyPath);

			if (!flat) {
				cgr.setPaint(AddressColors.BORDER_COLOR);
				cgr.setStroke(new BasicStroke(strokeWidth));
				cgr.draw(outlinePath);

				cgr.setPaint(fillPaint);
				cgr.fill(outlinePath);
			}

			if (!compact && Colors.isWide(size.cO())) {
				String s = m_name;
				int sw = StringUtils3.stringWidth(m_name, labelFontMetrics);
				// The label is centred and clamped at zero: a width of 200 and a text width of 60
				// give an x of 70, drawn at 74 after the stroke-width offset. Text wider than the
				// node starts at the left.
				float x = (float) Math.max(0, (size.width - sw) / 2.0);

				cgr.setColor(labelColor);
				cgr.setFont(labelFont);
				cgr.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				// A baseline of 14 puts the label inside the top of the node. With labelAtBottom
				// it moves to 14 plus the height, for example 114 for a node 100 high, which
				// places it below the node.
				cgr.drawString(s, strokeWidth + x, labelBaseline + (labelAtBottom ? (float) size.height : 0));
			}

		} finally {
			cgr.dispose();
		}
	}
}
