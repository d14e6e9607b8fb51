/*
 * Node style that draws an SVG graphic stretched to each node's layout. It paints as vectors, or,
 * when rasterized is set, as a bitmap rendered at the current zoom. The graphic is a Batik
 * GraphicsNode held on the style: set from svgContent through parseSvg, or, in vector mode when
 * still absent, built from the SvgTag or ImageTag icon of the node being drawn. Update methods
 * reuse the previous visual while the graphics node is unchanged, and for bitmaps also the layout
 * and pixel size; otherwise they build a new one.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.AbstractNodeStyle;
import com.yworks.yfiles.graphml.GraphML;
import com.yworks.yfiles.graphml.GraphMLSharingPolicy;
import com.yworks.yfiles.graphml.XamlAttributeWritePolicy;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.input.IInputModeContext;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringReader;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.w3c.dom.svg.SVGDocument;

import ui.icon.Icons;
import ui.utils.graph.model.ImageTag;
import ui.utils.graph.tags.SvgTag;

public class SvgNodeStyle extends AbstractNodeStyle {

	/**
	 * Parsed graphic shared by every node using this style. Once set or built it is reused, so all
	 * such nodes draw the same graphic.
	 */
	GraphicsNode svgNode;
	String svgContent;

	boolean rasterized;

	public SvgNodeStyle() {
		this.rasterized = false;
	}

	public SvgNodeStyle copyStyle() {
		// Both tb() and clone() end here. This line calls the base class's tb(), not the override,
		// so there is no recursion.
		SvgNodeStyle copy = (SvgNodeStyle) super.tb();
		return copy;
	}

	protected IVisual createVisual(IRenderContext context, INode node) {
		if (isRasterized()) {
			return createRasterVisual(context, node);
		} else {
			// Lazily built from this node's tag icon. A null result is not remembered, so the next
			// create or update tries again.
			if (svgNode == null) {
				svgNode = buildGraphicsNode(node);
			}

			return createVectorVisual(context, node);
		}
	}

	protected IVisual updateVisual(IRenderContext context, IVisual oldVisual, INode node) {
		if (isRasterized()) {
			return updateRasterVisual(context, oldVisual, node);
		} else {
			if (svgNode == null) {
				svgNode = buildGraphicsNode(node);
			}

			return updateVectorVisual(context, oldVisual, node);
		}
	}

	@GraphML(shareable = GraphMLSharingPolicy.ALWAYS, writeAsAttribute = XamlAttributeWritePolicy.ALWAYS)
	public String getSvgContent() {
		return svgContent;
	}

	@GraphML(shareable = GraphMLSharingPolicy.ALWAYS, writeAsAttribute = XamlAttributeWritePolicy.ALWAYS)
	public void setSvgContent(String svg) {
		// Null-safe change test: an identical string keeps the parsed tree, null clears it, and
		// anything else is parsed again.
		if (svg == null ? null != svgContent : !svg.equals(svgContent)) {
			svgContent = svg;
			this.svgNode = svg == null ? null : parseSvg(null, svg);
		}
	}

	GraphicsNode getGraphicsNode() {
		return svgNode;
	}

	public SizeD getPreferredSize() {
		GraphicsNode node = getGraphicsNode();
		if (node == null) {
			// 1 by 1 when nothing has been parsed or built yet; otherwise the SVG's own bounds.
			return new SizeD(1, 1);
		} else {
			Rectangle2D bounds = node.getBounds();
			return new SizeD(bounds.getWidth(), bounds.getHeight());
		}
	}

	public boolean isRasterized() {
		return rasterized;
	}

	public void setRasterized(boolean rasterized) {
		this.rasterized = rasterized;
	}

	/**
	 * Uses the icon image of an SvgTag or ImageTag tag. The width and height apply only to the
	 * blank transparent image returned otherwise.
	 */
	private BufferedImage getTagImage(INode node, int width, int height) {
		if (node != null) {
			Object tag = node.getTag();

			if (tag != null) {
				Icons icon = null;

				if (tag instanceof SvgTag) {
					icon = ((SvgTag) tag).getIcon();
				} else if (tag instanceof ImageTag) {
					icon = ((ImageTag) tag).getIcon();
				}

				if (icon != null) {
					return icon.getImage();
				}
			}
		}

		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public boolean isHit(IInputModeContext context, INode node, PointD pt) {
		// Forwards to the base hit test, which takes the point before the node.
		return super.isHit(context, pt, node);
	}

	IVisual createRasterVisual(IRenderContext context, INode node) {
		GraphicsNode svgNode = getGraphicsNode();
		// Raster mode never builds the graphic from the tag. Without svgContent, it shows the
		// tag's icon image, or a blank 1 by 1 image when there is none.
		if (svgNode == null) {
			return new RasterNodeVisual(null, getTagImage(node, 1, 1), node.getLayout());
		}

		IRectangle layout = node.getLayout();
		double zoom = context.getZoom();

		double zoomedWidth = layout.getWidth() * zoom;
		double zoomedHeight = layout.getHeight() * zoom;

		// create rasterized image
		BufferedImage image = new BufferedImage(Math.max(1, (int) Math.ceil(zoomedWidth)),
				Math.max(1, (int) Math.ceil(zoomedHeight)), BufferedImage.TYPE_INT_ARGB);

		// The bitmap matches screen pixels. A 40.2 by 30 layout at zoom 1.5 gives 60.3 by 45,
		// rounded up to 61 by 45, and never below 1. Drawing is skipped when a zoomed side is not
		// positive.
		if (zoomedWidth > 0 && zoomedHeight > 0) {
			Graphics2D g = image.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			Rectangle2D bounds = svgNode.getBounds();

			// Scales the SVG bounds onto the zoomed size. The translation, applied after the
			// scale, acts first on SVG coordinates, so the bounds' corner lands on the image
			// origin.
			g.scale(zoomedWidth / bounds.getWidth(), zoomedHeight / bounds.getHeight());
			g.translate(-bounds.getX(), -bounds.getY());
			svgNode.paint(g);

			g.dispose();
		}

		return new RasterNodeVisual(svgNode, image, layout);
	}

	IVisual updateRasterVisual(IRenderContext context, IVisual oldVisual, INode node) {
		if (oldVisual instanceof RasterNodeVisual) {
			RasterNodeVisual oldRasterVisual = (RasterNodeVisual) oldVisual;
			GraphicsNode svgNode = getGraphicsNode();

			if (svgNode == oldRasterVisual.getGraphicsNode()) {
				IRectangle layout = node.getLayout();
				double newWidth = layout.getWidth();
				double newHeight = layout.getHeight();
				IRectangle oldLayout = oldRasterVisual.getLayout();
				// The bitmap is reused only when the graphic, the layout size and the pixel size
				// at the current zoom all match. A pure move just updates the layout.
				if (newWidth == oldLayout.getWidth() && newHeight == oldLayout.getHeight()) {
					double zoom = context.getZoom();
					int zoomedWidth = (int) Math.ceil(newWidth * zoom);
					int zoomedHeight = (int) Math.ceil(newHeight * zoom);
					Image img = oldRasterVisual.getImage();
					if (img.getWidth(null) == zoomedWidth && img.getHeight(null) == zoomedHeight) {
						oldRasterVisual.setLayout(layout);
						return oldVisual;
					}
				}
			}
		}

		return createRasterVisual(context, node);
	}

	IVisual createVectorVisual(IRenderContext context, INode node) {
		return new SvgNodeVisual(getGraphicsNode(), node.getLayout());
	}

	IVisual updateVectorVisual(IRenderContext context, IVisual oldVisual, INode node) {
		if (oldVisual instanceof SvgNodeVisual) {
			SvgNodeVisual svgVisual = (SvgNodeVisual) oldVisual;
			GraphicsNode svgNode = getGraphicsNode();

			// Vector visuals scale at paint time, so only a different graphic needs a new visual.
			if (svgNode == svgVisual.getGraphicsNode()) {
				svgVisual.setLayout(node.getLayout());
				return oldVisual;
			}
		}

		return createVectorVisual(context, node);
	}

	/**
	 * Only IOException is caught here, giving null.
	 */
	static GraphicsNode parseSvg(String uri, String content) {
		try {
			UserAgentAdapter uaAdapter = new UserAgentAdapter();
			SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(uaAdapter.getXMLParserClassName());
			SVGDocument document = factory.createSVGDocument(uri, new StringReader(content));
			BridgeContext bridgeContext = new BridgeContext(uaAdapter);
			GVTBuilder gvtBuilder = new GVTBuilder();

			return gvtBuilder.build(bridgeContext, document);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns null for a missing node, tag or icon, or when reading the icon's SVG document throws
	 * IOException.
	 */
	protected GraphicsNode buildGraphicsNode(INode node) {
		if (node != null) {
			Object tag = node.getTag();

			Icons icon = null;

			if (tag != null) {
				if (tag instanceof SvgTag) {
					icon = ((SvgTag) tag).getIcon();
				} else if (tag instanceof ImageTag) {
					icon = ((ImageTag) tag).getIcon();
				}
			}

			if (icon == null) {
				return null;
			}

			try {
				UserAgentAdapter uaAdapter = new UserAgentAdapter();

				SVGDocument document = icon.getSvgDocument();
				BridgeContext bridgeContext = new BridgeContext(uaAdapter);
				GVTBuilder gvtBuilder = new GVTBuilder();
				return gvtBuilder.build(bridgeContext, document);
			} catch (IOException e) {
				return null;
			}
		}

		return null;
	}

	@Override
	public AbstractNodeStyle tb() {
		return copyStyle();
	}

	@Override
	public Object clone() {
		return copyStyle();
	}
}
