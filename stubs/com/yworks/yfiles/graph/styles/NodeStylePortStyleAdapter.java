/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.q;
import com.yworks.yfiles.graph.eS;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

/** Draws a port with a node style, in a box of the render size centered on the port. */
public class NodeStylePortStyleAdapter implements IPortStyle {
    private INodeStyle nodeStyle;
    private SizeD renderSize = new SizeD(5, 5);
    private final Renderer renderer = new Renderer();

    public NodeStylePortStyleAdapter(INodeStyle nodeStyle) {
        this.nodeStyle = nodeStyle;
    }

    public INodeStyle getNodeStyle() {
        return nodeStyle;
    }

    public void setNodeStyle(INodeStyle nodeStyle) {
        this.nodeStyle = nodeStyle;
    }

    public SizeD getRenderSize() {
        return renderSize;
    }

    public void setRenderSize(SizeD renderSize) {
        this.renderSize = renderSize;
    }

    public PortStyleRenderer getRenderer() {
        return renderer;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class Renderer extends AbstractPortRenderer {
        private RectD box() {
            NodeStylePortStyleAdapter s = (NodeStylePortStyleAdapter) style;
            return RectD.fromCenter(port.getLocation(), s.getRenderSize());
        }

        @Override
        public RectD getBounds(bj context) {
            return box();
        }

        @Override
        public by a(bt context) {
            NodeStylePortStyleAdapter s = (NodeStylePortStyleAdapter) style;
            RectD box = box();
            if (s.getNodeStyle() == null || box.width <= 0 || box.height <= 0) {
                return null;
            }
            eS dummy = new eS();
            dummy.n(new q(box));
            dummy.setStyle(s.getNodeStyle());
            return s.getNodeStyle().nw().getVisualCreator(dummy, s.getNodeStyle()).a(context);
        }

        @Override
        public boolean isHit(com.yworks.yfiles.view.input.cP context, PointD location) {
            // In this stub, a hit is any point inside the plain render box, widened by the
            // context's hit tolerance. The yFiles adapter asks the node style to hit-test instead,
            // so a point near the corner of a round node style counts as a hit here but not there.
            return box().c(location, context == null ? 0 : context.jZ());
        }
    }
}
