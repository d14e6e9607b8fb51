package ui.utils.events;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.Z;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Collection;

import ui.data.HighlightManager;
import ui.data.SelectableObject;

/**
 * Colours, pens and outline shapes shared by the graph styles (system nodes, titled nodes, edges),
 * and the rules that decide how a node is drawn: wide enough for its name, flat, alerted.
 */
public class Colors {

	public static final Color BORDER_COLOR = new Color(0x41, 0x61, 0x9F);
	public static final Color LINE_COLOR = new Color(0x66, 0x66, 0x66);
	public static final Color OUTLINE_COLOR = new Color(0x88, 0x88, 0x88);
	public static final Color SELECTION_COLOR = new Color(0x92, 0xB9, 0xF1);
	public static final Color DEFAULT_FILL_COLOR = new Color(0xED, 0xF6, 0xFE);
	public static final Color DEFAULT_LEVEL_COLOR = new Color(0x9E, 0x9E, 0x9E);

	/** Border colours of cluster levels, outermost first. */
	public static final Color[] LEVEL_COLORS = {
		new Color(0x41, 0x61, 0x9F), new Color(0x3A, 0x8A, 0x5C), new Color(0xB0, 0x6A, 0x2C), new Color(0x7B, 0x4F, 0xA6)
	};

	/** Fill colours of cluster levels, outermost first: pale versions of LEVEL_COLORS. */
	public static final Color[] LEVEL_FILL_COLORS = {
		new Color(0xEE, 0xF2, 0xFA), new Color(0xEC, 0xF6, 0xF0), new Color(0xFA, 0xF1, 0xE8), new Color(0xF3, 0xEE, 0xF8)
	};

	/** Colour of edges whose data has no highlight colour. */
	public static Color defaultColor = new Color(0x4A, 0x73, 0xBC);

	/** Height of the header band of a system node; its tab is this high. */
	private static final double HEADER_HEIGHT = 40.0;
	/** Width from which a node shows its name and a wide tab. */
	private static final double WIDE_WIDTH = 80.0;
	/** Width from which a titled node shows its label. */
	private static final double LABEL_WIDTH = 40.0;
	private static final int DEFAULT_CORNER_RADIUS = 6;
	private static final Font NAME_FONT = new Font("Dialog", Font.PLAIN, 12);

	public static Color getSelectionColor() {
		return SELECTION_COLOR;
	}

	/** A lighter variant: half-way to white. */
	public static Color derive(Color c) {
		return new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2, c.getAlpha());
	}

	/** A darker variant: 80% of each component. */
	public static Color shade(Color c) {
		return new Color((int) (c.getRed() * 0.8), (int) (c.getGreen() * 0.8), (int) (c.getBlue() * 0.8), c.getAlpha());
	}

	public static Pen createPen(Color c) {
		return new Pen(c, 1.0);
	}

	/** Edge pens are a little heavier than outline pens. */
	public static Pen createEdgePen(Color c) {
		return new Pen(c, 1.5);
	}

	/**
	 * The highlight colour of the edge's data: the tag itself when it is a data object, or the first
	 * coloured object of a collection tag. Falls back to defaultColor.
	 */
	public static Color getColor(dF edge, HighlightManager highlights) {
		Color c = dataColor(edge == null ? null : edge.getTag(), highlights);
		return c != null ? c : defaultColor;
	}

	/** As getColor, but an edge whose source is highlighted takes the source's colour first. */
	public static Color getEdgeColor(dF edge, HighlightManager highlights) {
		if (edge != null && edge.nZ() != null) {
			Color c = dataColor(edge.nZ().getTag(), highlights);
			if (c != null && dataColor(edge.getTag(), highlights) == null) {
				return c;
			}
		}
		return getColor(edge, highlights);
	}

	private static Color dataColor(Object tag, HighlightManager highlights) {
		if (highlights == null || tag == null) {
			return null;
		}
		if (tag instanceof SelectableObject) {
			return highlights.getObjectColor((SelectableObject) tag);
		}
		if (tag instanceof Collection) {
			for (Object o : (Collection<?>) tag) {
				if (o instanceof SelectableObject) {
					Color c = highlights.getObjectColor((SelectableObject) o);
					if (c != null) {
						return c;
					}
				}
			}
		}
		return null;
	}

	/** The box around the group's children, grown by the group's insets. */
	public static RectD computeBounds(Z graph, INode groupNode) {
		return graph.getGroupBounds(groupNode);
	}

	/** The style that applies to the node: its own. */
	public static F nodeStyleFor(dM graph, INode node) {
		return node.getStyle();
	}

	/** A node is drawn flat (one filled shape, no inner outline) when it has no children. */
	public static boolean isFlat(INode node, GraphComponent canvas) {
		if (canvas == null || canvas.getGraph() == null || !canvas.getGraph().b(node)) {
			return true;
		}
		return !canvas.getGraph().y(node);
	}

	/** A node is alerted while the canvas highlights it. */
	public static boolean hasAlert(INode node, GraphComponent canvas) {
		return canvas != null && canvas.isHighlighted(node);
	}

	public static boolean isWide(double width) {
		return width >= WIDE_WIDTH;
	}

	public static boolean canShowLabel(double width) {
		return width >= LABEL_WIDTH;
	}

	/** The width of the name in the node font, in whole pixels. */
	public static int measureName(String name) {
		if (name == null || name.isEmpty()) {
			return 0;
		}
		FontRenderContext frc = new FontRenderContext(null, true, true);
		return (int) Math.ceil(NAME_FONT.getStringBounds(name, frc).getWidth());
	}

	/** Named nodes get rounded frames; a node without a name gets a square one. */
	public static int getCornerRadius(String name) {
		return name == null || name.isEmpty() ? 0 : DEFAULT_CORNER_RADIUS;
	}

	/** Group nodes get a larger corner than leaf nodes. */
	public static int getNodeCornerSize(INode node) {
		return node != null && node.getLayout().cO() >= WIDE_WIDTH ? 2 * DEFAULT_CORNER_RADIUS : DEFAULT_CORNER_RADIUS;
	}

	/** A rounded rectangle the size of the layout, at (0, 0). */
	public static com.yworks.yfiles.geometry.a createShape(IRectangle layout, double cornerSize) {
		return new com.yworks.yfiles.geometry.a(
				new RoundRectangle2D.Double(0, 0, layout.cO(), layout.getHeight(), 2 * cornerSize, 2 * cornerSize));
	}

	/** The rounded frame of a titled node, at (0, 0). */
	public static com.yworks.yfiles.geometry.a createFramePath(SizeD size, int cornerRadius) {
		return new com.yworks.yfiles.geometry.a(
				new RoundRectangle2D.Double(0, 0, size.width, size.height, 2 * cornerRadius, 2 * cornerRadius));
	}

	/**
	 * The body of a titled node: the frame inset by 4. At low detail it is a plain rectangle, else
	 * its corners are rounded (square when sharp is set).
	 */
	public static com.yworks.yfiles.geometry.a createBodyPath(SizeD size, boolean sharp, boolean lowDetail) {
		double w = Math.max(0, size.width - 8), h = Math.max(0, size.height - 8);
		if (lowDetail || sharp) {
			return new com.yworks.yfiles.geometry.a(new Rectangle2D.Double(4, 4, w, h));
		}
		return new com.yworks.yfiles.geometry.a(new RoundRectangle2D.Double(4, 4, w, h, 8, 8));
	}

	/**
	 * The body of a system node: a header tab as wide as the name (at least 18, at most the node)
	 * and the box below the header.
	 */
	public static com.yworks.yfiles.geometry.a createBody(SizeD size, int nameWidth) {
		double tab = Math.min(size.width, Math.max(18, nameWidth + 8));
		Area area = new Area(new Rectangle2D.Double(0, 0, tab, HEADER_HEIGHT));
		area.add(new Area(new Rectangle2D.Double(0, HEADER_HEIGHT, size.width, Math.max(0, size.height - HEADER_HEIGHT))));
		return new com.yworks.yfiles.geometry.a(area);
	}

	/**
	 * The inner outline of a system node's box, inside the stroke. An alerted node keeps a wider
	 * border (inset 6 instead of 4); a sharp one has square corners.
	 */
	public static com.yworks.yfiles.geometry.a createOutline(SizeD size, boolean sharp, boolean alert) {
		double inset = alert ? 6 : 4;
		double w = Math.max(0, size.width - 2 * inset), h = Math.max(0, size.height - HEADER_HEIGHT - 2 * inset);
		if (sharp) {
			return new com.yworks.yfiles.geometry.a(new Rectangle2D.Double(inset, HEADER_HEIGHT + inset, w, h));
		}
		return new com.yworks.yfiles.geometry.a(new RoundRectangle2D.Double(inset, HEADER_HEIGHT + inset, w, h, 6, 6));
	}
}
