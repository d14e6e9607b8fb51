/*
 * Routes edges as horizontal and vertical segments from the source port to the target port, and
 * holds the pen and arrows used to draw them. The style only stores settings. getRenderer returns
 * a new OrthogonalEdgeRenderer, which reads offsets, arrows and pen from the style it renders each
 * time it is asked, so setter changes show the next time the path is built. With positive offsets
 * the route leaves the source heading right.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.GeneralPath;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.Tangent;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.IArrow;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.IEdgeStyleRenderer;
import com.yworks.yfiles.graph.styles.PathBasedEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrthogonalEdgeStyle implements IEdgeStyle {
	/**
	 * Distance to the right of the source port where the first vertical segment is placed.
	 */
	private int sourceOffset;
	/**
	 * Used to decide whether a detour is needed and, if so, how far left of the target the last
	 * vertical segment sits.
	 */
	private int targetOffset;
	/**
	 * Vertical size of the detour taken when there is no horizontal room for a direct route.
	 */
	private int bendOffset;
	private int smoothingLength;
	private Pen pen;
	private IArrow targetArrow;
	private IArrow sourceArrow;

	public OrthogonalEdgeStyle(Color fallbackColor) {
		// Defaults: first bend 20 right of the source, 10 left of the target, pen width 1.
		this(20, 10, fallbackColor);
	}

	public OrthogonalEdgeStyle(int sourceOffset, int targetOffset, Color fallbackColor) {
		this(sourceOffset, targetOffset, fallbackColor, 1);
	}

	public OrthogonalEdgeStyle(int sourceOffset, int targetOffset, Color fallbackColor, int penWidth) {
		this.targetOffset = targetOffset;
		this.sourceOffset = sourceOffset;
		bendOffset = 32;
		smoothingLength = 25;
		pen = new Pen(fallbackColor, penWidth);
		sourceArrow = Arrow.NONE;
		targetArrow = new Arrow(ArrowType.DEFAULT, fallbackColor);
	}

	public int getSourceOffset() {
		return sourceOffset;
	}

	public void setSourceOffset(int offset) {
		sourceOffset = offset;
	}

	public int getTargetOffset() {
		return targetOffset;
	}

	public void setTargetOffset(int offset) {
		targetOffset = offset;
	}

	public int getBendOffset() {
		return bendOffset;
	}

	public void setBendOffset(int offset) {
		bendOffset = offset;
	}

	public int getSmoothingLength() {
		return smoothingLength;
	}

	public void setSmoothingLength(int value) {
		smoothingLength = value;
	}

	public IArrow getSourceArrow() {
		return sourceArrow;
	}

	public void setSourceArrow(IArrow arrow) {
		sourceArrow = arrow;
	}

	public IArrow getTargetArrow() {
		return targetArrow;
	}

	public void setTargetArrow(IArrow arrow) {
		targetArrow = arrow;
	}

	public Pen getPen() {
		return pen;
	}

	public void setPen(Pen pen) {
		this.pen = pen;
	}

	@Override
	public IEdgeStyleRenderer getRenderer() {
		return new OrthogonalEdgeRenderer();
	}

	@Override
	public Object clone() {
		// The colour passed here is discarded because the pen and both arrows are overwritten
		// below. The copy shares the same pen and arrow objects.
		OrthogonalEdgeStyle copy = new OrthogonalEdgeStyle(sourceOffset, targetOffset, Color.BLACK);
		copy.bendOffset = bendOffset;
		copy.smoothingLength = smoothingLength;
		copy.pen = pen;
		copy.sourceArrow = sourceArrow;
		copy.targetArrow = targetArrow;
		return copy;
	}

	protected static class OrthogonalEdgeRenderer extends PathBasedEdgeStyleRenderer<OrthogonalEdgeStyle> {
		OrthogonalEdgeRenderer() {
			super(OrthogonalEdgeStyle.class);
		}

		protected double getSmoothingLength() {
			return ((OrthogonalEdgeStyle) getStyle()).getSmoothingLength();
		}

		/**
		 * Builds 2, 4 or 6 points. With offsets 20 and 10, source (0,0) and target (100,50) put
		 * the bends at x 20 and 90. Since 20 <= 90 and the heights differ, the points are
		 * (0,0),(20,0),(20,50),(100,50).
		 */
		private List<PointD> computeWaypoints(IEdge edge) {
			PointD srcLocation = edge.getSourcePort().getLocation();
			PointD tgtLocation = edge.getTargetPort().getLocation();

			ArrayList<PointD> result = new ArrayList<>();
			result.add(srcLocation);

			double sourceXBendLocation = srcLocation.getX() + ((OrthogonalEdgeStyle) getStyle()).getSourceOffset();
			double targetXBendLocation = tgtLocation.getX() - ((OrthogonalEdgeStyle) getStyle()).getTargetOffset();
			// Without room, the route goes out past the source, steps bendOffset toward the
			// target's side, runs back left of the target, then meets its height. Source (100,0),
			// target (50,80), bendOffset 32: 120 > 40, adding (120,0),(120,32),(40,32),(40,80).
			if (sourceXBendLocation > targetXBendLocation) {
				double yInsert = srcLocation.getY() <= tgtLocation.getY()
						? srcLocation.getY() + ((OrthogonalEdgeStyle) getStyle()).getBendOffset()
						: srcLocation.getY() - ((OrthogonalEdgeStyle) getStyle()).getBendOffset();

				result.add(new PointD(sourceXBendLocation, srcLocation.getY()));
				result.add(new PointD(sourceXBendLocation, yInsert));
				result.add(new PointD(targetXBendLocation, yInsert));
				result.add(new PointD(targetXBendLocation, tgtLocation.getY()));
			} else if (srcLocation.getY() != tgtLocation.getY()) {
				result.add(new PointD(sourceXBendLocation, srcLocation.getY()));
				result.add(new PointD(sourceXBendLocation, tgtLocation.getY()));
			}
			result.add(tgtLocation);

			return result;
		}

		protected GeneralPath createPath() {
			GeneralPath path = new GeneralPath();
			// The list always holds at least both port locations, so the path starts with moveTo
			// and continues with lineTo.
			Iterator<PointD> iter = computeWaypoints(uX()).iterator();
			if (iter.hasNext()) {
				path.moveTo(iter.next());
			}
			while (iter.hasNext()) {
				path.lineTo(iter.next());
			}
			return path;
		}

		public Tangent getTangent(double length) {
			return getPath().getTangent(length);
		}

		public Tangent getTangent(int segmentIndex, double ratio) {
			return getPath().getTangent(segmentIndex, ratio);
		}

		public int getSegmentCount() {
			// Recomputes the waypoints rather than reading the path, giving 1, 3 or 5 segments,
			// matching createPath.
			return computeWaypoints(uX()).size() - 1;
		}

		protected IArrow getTargetArrow() {
			return ((OrthogonalEdgeStyle) getStyle()).getTargetArrow();
		}

		protected IArrow getSourceArrow() {
			return ((OrthogonalEdgeStyle) getStyle()).getSourceArrow();
		}

		protected Pen getPen() {
			return ((OrthogonalEdgeStyle) getStyle()).getPen();
		}
	}
}
