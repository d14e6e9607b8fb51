/*
 * Renders system nodes through SystemNodeVisual and decides which points count as inside them. A
 * new visual gets the style's name, label position, compact flag, emphasis and alert when it is
 * created. On later repaints only colour, layout, flat and alert are pushed into the kept visual.
 * Both paths first call the graph's a with the node and Colors.nodeStyleFor when the canvas is a
 * GraphComponent, then ask Colors whether the node is flat or alerting. The node colour comes from
 * its tag before the style's own fill colour.
 */
package ui.views.systembuilder.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.n;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cP;
import com.yworks.yfiles.view.input.db;

import java.awt.Color;

import ui.utils.events.Colors;
import ui.utils.graph.tags.SvgTag;
import ui.views.systembuilder.layout.AddressNodeInsetsProvider;

public class SystemNodeStyle extends com.yworks.yfiles.graph.styles.f {

	private Color fillColor;
	private String m_name;
	private boolean highlighted;
	private boolean labelAtBottom;
	private boolean compact;
	private boolean emphasized;
	private boolean alert;

	/**
	 * The constructor chain fills in the name "Unknown", a bottom label, a non-compact layout and
	 * Colors.DEFAULT_FILL_COLOR, while emphasized and alert start false.
	 */
	public SystemNodeStyle() {
		this("Unknown");
	}

	public SystemNodeStyle(String name) {
		this(name, true, false);
	}

	public SystemNodeStyle(String name, boolean labelAtBottom, boolean compact) {
		this(name, labelAtBottom, compact, Colors.DEFAULT_FILL_COLOR);
	}

	public SystemNodeStyle(String name, boolean labelAtBottom, boolean compact, Color fillColor) {
		this.fillColor = fillColor;
		this.m_name = name;
		highlighted = false;
		this.labelAtBottom = labelAtBottom;
		this.compact = compact;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setLabelAtBottom(boolean labelAtBottom) {
		this.labelAtBottom = labelAtBottom;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * A Color tag wins, and an SvgTag with a non-null colour comes next. Anything else, including
	 * a null tag or an SvgTag without a colour, falls back to fillColor.
	 */
	public Color getNodeColor(INode node) {
		Object tag = node.getTag();
		if (tag != null) {
			if (tag instanceof Color) {
				return (Color) tag;
			} else if (tag instanceof SvgTag) {
				Color color = ((SvgTag) tag).getColor();
				if (color != null) {
					return color;
				}
			}
		}
		return fillColor;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setEmphasized(boolean emphasized) {
		this.emphasized = emphasized;
	}

	public boolean isEmphasized() {
		return emphasized;
	}

	/**
	 * This sets the alert field, which only affects visuals created after the call, because c
	 * passes it to the new visual's constructor.
	 */
	public void setDfx(boolean alert) {
		this.alert = alert;
	}

	public boolean isDfx() {
		return alert;
	}

	protected by c(bt context, INode node) {
		SystemNodeVisual container = new SystemNodeVisual(m_name, labelAtBottom, compact, emphasized, alert);
		CanvasComponent canvas = context.jY();
		if (canvas instanceof GraphComponent) {
			GraphComponent graphComponent = (GraphComponent) canvas;
			dM builder = graphComponent.getGraph();
			builder.a(node, Colors.nodeStyleFor(builder, node));
		}
		// When the canvas is not a GraphComponent, it is passed to Colors as null.
		boolean flat = Colors.isFlat(node, canvas instanceof GraphComponent ? (GraphComponent) canvas : null);
		boolean alert = Colors.hasAlert(node, canvas instanceof GraphComponent ? (GraphComponent) canvas : null);
		// This local alert from Colors.hasAlert hides the field.
		container.update(getNodeColor(node), node.getLayout(), flat, alert);
		return container;
	}

	/**
	 * oldVisual must be a SystemNodeVisual from c; only colour, layout, flat and alert go in
	 * again here.
	 */
	protected by a(bt context, by oldVisual, INode node) {
		SystemNodeVisual container = (SystemNodeVisual) oldVisual;
		CanvasComponent canvas = context.jY();
		if (canvas instanceof GraphComponent) {
			GraphComponent graphComponent = (GraphComponent) canvas;
			dM builder = graphComponent.getGraph();
			builder.a(node, Colors.nodeStyleFor(builder, node));
		}
		boolean flat = Colors.isFlat(node, canvas instanceof GraphComponent ? (GraphComponent) canvas : null);
		boolean alert = Colors.hasAlert(node, canvas instanceof GraphComponent ? (GraphComponent) canvas : null);
		container.update(getNodeColor(node), node.getLayout(), flat, alert);
		return container;
	}

	protected com.yworks.yfiles.geometry.a aF(INode node) {
		com.yworks.yfiles.geometry.a gp = Colors.createShape(node.getLayout(), Colors.getNodeCornerSize(node));
		gp.c(new n(
				1.0, 0.0, 0.0, 1.0,
				node.getLayout().getX(),
				node.getLayout().getY()));
		return gp;
	}

	@Override
	protected Object a(INode node, Class type) {
		// Lookups for db get a fresh AddressNodeInsetsProvider each time, and all other types go
		// to the base style.
		if (type == db.class) {
			return new AddressNodeInsetsProvider();
		}
		return super.a(node, type);
	}

	/**
	 * This is the public entry to the protected hit test below.
	 */
	public boolean c(cP context, PointD location, INode node) {
		return a(context, location, node);
	}

	@Override
	protected boolean a(cP context, PointD location, INode node) {
		// A point is inside when it lies in the body below the 40-unit header, or in a header tab
		// at the left edge. The tab is 48 wide when Colors.isWide accepts the value in width, and
		// 18 otherwise. For a wide node at (0,0) with width 200 and height 100, the point (10,20)
		// hits the tab but (100,20) misses.
		double x = node.getLayout().getX();
		double y = node.getLayout().getY();
		double width = node.getLayout().cO();
		double height = node.getLayout().getHeight();

		// Body below the 40px header
		RectD bottom = new RectD(x, y + 40.0, width, height - 40.0);

		if (bottom.c(location, context.jZ())) {
			return true;
		}

		int w = Colors.isWide(width) ? 48 : 18;
		RectD top = new RectD(x, y, w, 40.0);

		return top.c(location, context.jZ());
	}
}
