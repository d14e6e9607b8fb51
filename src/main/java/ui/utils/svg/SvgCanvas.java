package ui.utils.svg;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.swing.JSVGCanvas;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

import ui.frmwork.resource.HResource;

/**
 * A canvas that shows an SVG document (Batik). It carries a resource (its id for the GUI robot),
 * and finds where on the screen an element of the document is drawn.
 */
public class SvgCanvas extends JSVGCanvas {

  private static final long serialVersionUID = 1L;

  private final HResource resource;

  public SvgCanvas(HResource resource) {
    this.resource = resource;
    if (resource != null) {
      setName(resource.getEnumName());
    }
    setDocumentState(ALWAYS_DYNAMIC);
  }

  public HResource getResource() {
    return resource;
  }

  /**
   * The screen location of the centre of the element with an id, or null when the document has no
   * such element or it is not drawn (not rendered yet, not shown).
   */
  public Point locateElement(String id) {
    SVGDocument doc = getSVGDocument();
    BridgeContext ctx = bridgeContext;
    if (doc == null || ctx == null || id == null || !isShowing()) {
      return null;
    }
    Element e = doc.getElementById(id);
    GraphicsNode node = e == null ? null : ctx.getGraphicsNode(e);
    if (node == null) {
      return null;
    }
    Rectangle2D bounds = node.getBounds();
    if (bounds == null) {
      return null;
    }
    AffineTransform toCanvas = new AffineTransform(getRenderingTransform());
    AffineTransform global = node.getGlobalTransform();
    if (global != null) {
      toCanvas.concatenate(global);
    }
    Rectangle r = toCanvas.createTransformedShape(bounds).getBounds();
    Point p = new Point((int) r.getCenterX(), (int) r.getCenterY());
    SwingUtilities.convertPointToScreen(p, this);
    return p;
  }
}
