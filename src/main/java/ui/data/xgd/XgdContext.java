package ui.data.xgd;

import java.awt.Graphics2D;

import ui.data.xgd.render.LineRenderer;

/**
 * The state the device layout layer draws with: the graphics of the paint in progress, the
 * origin and scale of the layout, whether it is drawn in detail, and the line renderer.
 */
public class XgdContext {

	/** Whether the layout is drawn in detail (BELs and wires) or as site boxes only. */
	public static class RenderState {
		private volatile boolean detailed;

		public boolean isDetailed() {
			return detailed;
		}

		public void setDetailed(boolean detailed) {
			this.detailed = detailed;
		}
	}

	public final RenderState renderState = new RenderState();
	public final LineRenderer lineRenderer = new LineRenderer();
	/** The view position of the layout's origin. */
	public double originX;
	public double originY;
	/** View units per layout unit. */
	public double scale = 1.0;
	/** The graphics of the paint in progress; null between paints. */
	public Graphics2D graphics;
}
