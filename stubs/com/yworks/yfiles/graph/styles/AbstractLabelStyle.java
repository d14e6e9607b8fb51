/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.cP;

import java.awt.geom.AffineTransform;

/** Base for label styles: createVisual paints in label-local coordinates set up by b(layout, flip). */
public abstract class AbstractLabelStyle implements ILabelStyle {
    private final Renderer renderer = new Renderer();

    protected abstract IVisual createVisual(IRenderContext context, ILabel label);

    protected IVisual updateVisual(IRenderContext context, IVisual oldVisual, ILabel label) {
        return createVisual(context, label);
    }

    protected abstract SizeD getPreferredSize(ILabel label);

    protected boolean isHit(IInputModeContext context, PointD location, ILabel label) {
        return label.getLayout().contains(location, context == null ? 0 : context.jZ());
    }

    protected RectD getBounds(ICanvasContext context, ILabel label) {
        return label.getLayout().getBounds();
    }

    /**
     * The transform from label-local coordinates, (0, 0) at the top left of the label box with x
     * along its width and y down its height, to world coordinates. With autoFlip, a box whose up
     * vector points downwards is turned by 180 degrees so text stays upright.
     */
    protected static AffineTransform b(IOrientedRectangle layout, boolean autoFlip) {
        PointD up = layout.it();
        PointD topLeft = layout.getTopLeft();
        double wx = -up.y, wy = up.x;
        double dx = -up.x, dy = -up.y;
        if (autoFlip && up.y > 0) {
            PointD a = layout.getAnchorLocation();
            topLeft = new PointD(a.x + wx * layout.cO(), a.y + wy * layout.cO());
            wx = -wx;
            wy = -wy;
            dx = -dx;
            dy = -dy;
        }
        return new AffineTransform(wx, wy, dx, dy, topLeft.x, topLeft.y);
    }

    public LabelStyleRenderer nm() {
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

    private final class Renderer extends AbstractLabelRenderer {
        @Override
        protected SizeD getPreferredSize() {
            return AbstractLabelStyle.this.getPreferredSize((ILabel) label);
        }

        @Override
        public by a(bt context) {
            return by.of(createVisual((IRenderContext) context, (ILabel) label));
        }

        @Override
        public by a(bt context, by oldVisual) {
            if (oldVisual == null) {
                return a(context);
            }
            return by.of(updateVisual((IRenderContext) context, by.unwrap(oldVisual), (ILabel) label));
        }

        @Override
        public RectD getBounds(bj context) {
            return AbstractLabelStyle.this.getBounds(context instanceof ICanvasContext ? (ICanvasContext) context : null,
                    (ILabel) label);
        }

        @Override
        public boolean isHit(cP context, PointD location) {
            return AbstractLabelStyle.this.isHit(context instanceof IInputModeContext ? (IInputModeContext) context : null,
                    location, (ILabel) label);
        }
    }
}
