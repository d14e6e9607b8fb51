/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;

/** Base for port styles: createVisual paints the port, getBounds gives its area (the port point by default). */
public abstract class AbstractPortStyle implements IPortStyle {
    private final Renderer renderer = new Renderer();

    protected abstract IVisual createVisual(IRenderContext context, IPort port);

    protected IVisual updateVisual(IRenderContext context, IVisual oldVisual, IPort port) {
        return createVisual(context, port);
    }

    protected RectD getBounds(ICanvasContext context, IPort port) {
        PointD p = port.getLocation();
        return new RectD(p.x, p.y, 0, 0);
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
        @Override
        public by a(bt context) {
            return by.of(createVisual((IRenderContext) context, (IPort) port));
        }

        @Override
        public by a(bt context, by oldVisual) {
            if (oldVisual == null) {
                return a(context);
            }
            return by.of(updateVisual((IRenderContext) context, by.unwrap(oldVisual), (IPort) port));
        }

        @Override
        public RectD getBounds(bj context) {
            return AbstractPortStyle.this.getBounds(context instanceof ICanvasContext ? (ICanvasContext) context : null,
                    (IPort) port);
        }
    }
}
