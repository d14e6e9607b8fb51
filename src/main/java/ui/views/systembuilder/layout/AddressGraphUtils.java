/*
 * Collects static helpers for drawing the address graph: fixed node sizes and insets, port and
 * alias rectangles derived from a node's layout, group depth for offsetting ports, and HTML
 * tooltip strings for blocks, errors and aliases. addAliasEdgeBends puts zig-zag bends on an edge
 * and stores its tooltip as the second element of a Pair2 tag, which is where AddressGraphView
 * reads tooltips from. The only mutable shared state is defaultBlockPadding. countAncestors is the
 * only instance method.
 */
package ui.views.systembuilder.layout;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.k;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dF;

import java.awt.Point;

import org.eclipse.lsp4j.jsonrpc.validation.NonNull;

import ui.data.model.AddressPath;
import ui.data.model.Aperture;
import ui.data.model.BlockInstance;
import ui.utils.collections.pairs.Pair2;
import ui.utils.html.HtmlFormatter;
import ui.utils.labeling.DataGraph;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.views.systembuilder.builders.GroupNode;
import ui.views.systembuilder.elements.TooltipHolder;

public class AddressGraphUtils
{
	private static final int ALIAS_BEND_STEP = 5;
	private static final int SECTION_DIVISOR = 3;

	private static final int MIN_NODE_WIDTH = 50;
	private static final int NODE_HEIGHT = 80;
	private static final int NODE_MAX_WIDTH = 100;

	/**
	 * The same insets are used for the alias bounds here and are returned for every node by
	 * AddressNodeInsetsProvider.
	 */
	public final static InsetsD DEFAULT_INSETS = new InsetsD(30.0, 100.0, 30.0, 100.0);

	public final static int PORT_MARGIN = 2;
	public final static int ICON_SIZE_DEFAULT = 16;
	public final static int CELL_PADDING = 3;
	public final static int HEADER_HEIGHT = 20;
	public final static int MARKER_SIZE = 3;
	public final static int GROUP_INDENT = 25;
	public final static int GROUP_SPACING = 40;

	/** The space added to the left of a block for each level it is nested in (10 by default). */
	public final static Padding defaultBlockPadding = new Padding(10);

	/** A padding in pixels that can be changed (every group indent reads it). */
	public static final class Padding
	{
		/**
		 * The field is volatile, so a value set on one thread is seen by readers on other threads
		 * without locking.
		 */
		private volatile int value;

		public Padding(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		public void setValue(int value)
		{
			this.value = value;
		}
	}

	/**
	 * Each layout value is cut to an int before it is divided. A height of 80 (NODE_HEIGHT)
	 * therefore gives a port height of 26, placed 26 below the node's y. The port width is one
	 * fifth of the cO() value.
	 */
	public static RectD createLeftPortBounds(@NonNull INode node)
	{
		int portWidth = (int) node.getLayout().cO() / 5;
		int portHeight = (int) node.getLayout().getHeight() / 3;
		int portX = (int) node.getLayout().cW();
		int portY = (int) node.getLayout().getY() + portHeight;
		return new RectD(portX, portY, portWidth, portHeight);
	}

	public static RectD createRightPortBounds(@NonNull INode node)
	{
		// The port has the same size and vertical place as the one from createLeftPortBounds, but
		// its x is the node's x minus its own width.
		int portX = (int) node.getLayout().getX() - (int) node.getLayout().cO() / 5;
		int portY = (int) node.getLayout().getY() + (int) node.getLayout().getHeight() / 3;
		int portWidth = (int) node.getLayout().cO() / 5;
		int portHeight = (int) node.getLayout().getHeight() / 3;
		return new RectD(portX, portY, portWidth, portHeight);
	}

	public static int getNodeHeight() {
		return NODE_HEIGHT;
	}

	public static int getNodeMinWidth() {
		return MIN_NODE_WIDTH;
	}

	public static int getNodeMaxWidth() {
		return NODE_MAX_WIDTH;
	}

	/**
	 * The node comes from graph.peekNode(), and a null node gives (0,0). The x is cW() plus 100 in
	 * every case. For a group node, or a node whose parent is a group, levels times
	 * DEFAULT_INSETS.iG() is added to y. For example, a group holding one nested group of leaves
	 * has depth 2, so twice that inset is added.
	 */
	public static Point getPortLocation(DataGraph graph)
	{
		INode node = graph.peekNode();
		Point port = new Point(0, 0);
		if (node != null)
			if (node.getTag() != null && 
				(node.getTag() instanceof GroupNode
					|| graph.getParentNode(node) != null && graph.getParentNode(node).getTag() instanceof GroupNode))
			{
				int levels = getTreeDepth(node.getTag() instanceof GroupNode ? (GroupNode)node.getTag()
					: (GroupNode)graph.getParentNode(node).getTag());
				port = new Point((int)(node.getLayout().cW() + 100), (int)(node.getLayout().getY() + levels * DEFAULT_INSETS.iG()));
			}
			else
				port = new Point((int)node.getLayout().cW() + 100, (int)node.getLayout().getY());
		return port;
	}

	public static RectD getAliasBounds(INode source, DataGraph graph)
	{
		// Hidden nodes get an empty rectangle.
		if (!graph.isVisibleNode(source))
			return new RectD();
		k layout = source.getLayout();
		// The node rectangle is grown by the inset values on each side and then pulled in by one
		// pixel on every edge. That is why 1 is added to x and y and 2 is taken from w and h.
		int x = (int)(layout.getX() - DEFAULT_INSETS.iH() + 1);
		int y = (int)(layout.getY() - DEFAULT_INSETS.iG() + 1);
		int w = (int)(layout.cO() + DEFAULT_INSETS.iH() + DEFAULT_INSETS.iJ() - 2);
		int h = (int)(layout.getHeight() + DEFAULT_INSETS.iG() + DEFAULT_INSETS.iI() - 2);

		RectD rc = new RectD(x, y, w, h);
		return rc;
	}

	/**
	 * A null or non-group tag counts 0. A group counts one more than its deepest child, so a group
	 * with only leaf children, or with no children, gives 1.
	 */
	public static int getTreeDepth(ElementTagWithId tag)
	{
		if (tag == null || !(tag instanceof GroupNode))
			return 0;
		int max = 0;
		for (ElementTagWithId child : ((GroupNode) tag).getChildren())
		{
			max = Math.max(max, getTreeDepth(child));
		}
		return max + 1;
	}

	/**
	 * Recurses through getParentTag until it reaches null and counts the tag itself. A tag with no
	 * parent gives 1, and null gives 0.
	 */
	public int countAncestors(ElementTagWithId tag)
	{
		if (tag == null)
			return 0;
		return countAncestors(tag.getParentTag()) + 1;
	}

	/**
	 * Returns the path's assigned address only when the block equals the path's block. Otherwise,
	 * or when either argument is null, it returns null.
	 */
	public static String getAddressSpaceName(BlockInstance block, AddressPath addressPath)
	{
		String addrspace = null;
		if (addressPath == null || block == null)
			return null;
		if (block.equals(addressPath.getBlock()))
		{
			addrspace = addressPath.getAssignedAddress();
		}
		return addrspace;
	}

	/**
	 * The message and its bold caption are wrapped at 75 by HtmlFormatter.wrap, the same width
	 * buildMessageTooltip uses. The address is inserted as given, so a null shows as the text
	 * null.
	 */
	public static String buildErrorTooltip(String message, String addrSpace)
	{
		return "<html>" +
			"<p><b>Assigned Address : </b>" + addrSpace + "</p>" +
			"<br>" +
			"<p>" + HtmlFormatter.wrap("<b>Error Message : </b>" + message, 75) + "</p>" +
			"</html>";
	}

	public static String buildMessageTooltip(String caption, String message)
	{
		return "<html>" +
			"<p><b>" + caption + "</b></p>" +
			"<br>" +
			"<p>" + HtmlFormatter.wrap(message, 75) + "</p>" +
			"</html>";
	}

	/**
	 * Example: a source with cW() 100 and center y 50, and a target at x 200 with center y 50,
	 * give a midpoint of (150,50). The bends are then (155,50), (160,45), (160,55), (165,45),
	 * (165,55), (170,45), (170,55) and (175,50): steps of 5 to the right, swinging 5 above and
	 * below, and ending on the midline.
	 */
	public static void addAliasEdgeBends(INode source, INode target, DataGraph graph, dF edge)
	{
		PointD p1 = new PointD(source.getLayout().cW(), source.getLayout().getCenter().getY());
		PointD p2 = new PointD(target.getLayout().getX(), target.getLayout().getCenter().getY());

		int h = (int) p2.getX() - (int) p1.getX();

		int hdelta = 5;
		int ydelta = 5;

		// Zig-zag bends starting just right of the midpoint between both nodes
		PointD m = new PointD((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
		PointD np1 = new PointD(m.getX() + hdelta, m.getY());
		p1 = new PointD(np1.getX(), np1.getY());

		PointD np2 = new PointD(p1.getX() + hdelta, np1.getY() - ydelta);
		PointD np3 = new PointD(p1.getX() + hdelta, np1.getY() + ydelta);
		PointD np4 = new PointD(np3.getX() + hdelta, np1.getY() - ydelta);
		PointD np5 = new PointD(np3.getX() + hdelta, np1.getY() + ydelta);
		PointD np6 = new PointD(np5.getX() + hdelta, np1.getY() - ydelta);
		PointD np7 = new PointD(np5.getX() + hdelta, np1.getY() + ydelta);
		PointD np8 = new PointD(np6.getX() + hdelta, np1.getY());

		graph.addBend(edge, p1);
		graph.addBend(edge, np2);
		graph.addBend(edge, np3);
		graph.addBend(edge, np4);
		graph.addBend(edge, np5);
		graph.addBend(edge, np6);
		graph.addBend(edge, np7);
		graph.addBend(edge, np8);

		// Setting the tag replaces any tag the edge already had. The first element is left null,
		// and the second holds the tooltip.
		edge.setTag(new Pair2<>(null, new TooltipHolder(buildAliasingTooltip(source, target))));
	}

	/**
	 * The two names and ranges are written only when both node tags are pairs whose first elements
	 * are blocks: the source, then a down arrow, then the target. In every other case the result
	 * holds only the heading.
	 */
	public static String buildAliasingTooltip(INode source, INode addrMap)
	{
		StringBuilder sb = new StringBuilder();

		sb.append("<html>");
		sb.append("<p><b>Aliasing : </b><p>");
		sb.append("<p>");

		Object add1 = source.getTag();
		Object add2 = addrMap.getTag();
		if (add1 instanceof Pair2<?,?> && add2 instanceof Pair2<?,?>)
		{
			add1 = ((Pair2<?,?>)add1).getFirst();
			add2 = ((Pair2<?,?>)add2).getFirst();
			if (add1 instanceof BlockInstance && add2 instanceof BlockInstance)
			{
				sb.append("<p style='text-align:center;'><b>").append("[").append(((BlockInstance)add1).getName()).append("]")
					.append(formatAddressRange((BlockInstance)add1)).append("</b></p>");
				sb.append("<p style='text-align:center;font-size:15px'><b>&nbsp;&nbsp;&darr;</b></p><br>");
				sb.append("<p style='text-align:center;'><b>").append("[").append(((BlockInstance)add2).getName()).append("]")
					.append(formatAddressRange((BlockInstance)add2)).append("</b></p>");
			}
		}
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * The address space line is added only when pair is non-null. Its text comes from the block's
	 * own range, not from pair. Each aperture from getApertures(false) gets its own indented line,
	 * and its size brackets have inner spaces that the range line lacks.
	 */
	public static String buildAddressTooltip(BlockInstance b, AddressPath pair)
	{
		StringBuilder sb = new StringBuilder();
		String addrspace = "";
		if (pair != null)
		{
			addrspace = b.getRange().getStart().getHexString() + " - " +
				b.getRange().getEnd().getHexString() + " [" + b.getRange().getSize().getSizeString() + "]";

		}
		sb.append("<html>");

		sb.append("<p><b> Name :</b>").append(b.getName()).append("</p>");
		if (pair != null)
			sb.append("<p><b> Address Space :</b>").append(addrspace).append("</p>");

		sb.append("<p><b> Apertures : </b></p>");
		for (Aperture aperture : b.getApertures(false))
		{
			String value = aperture.getStart().getHexString() + " - " +
				aperture.getEnd().getHexString() + " [ " + aperture.getSize().getSizeString() + " ]";
			sb.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(value).append("</p>");
		}
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * Gives start - end [size] from the block's range. This is the same text buildAddressTooltip
	 * builds for its address space line.
	 */
	public static String formatAddressRange(BlockInstance block1)
	{
		String value = block1.getRange().getStart().getHexString() + " - " +
			block1.getRange().getEnd().getHexString() + " [" + block1.getRange().getSize().getSizeString() + "]";
		return value;
	}
}
