/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.ICanvasContext;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.cP;

/** Base for node styles: createVisual paints the node, updateVisual may reuse the old visual. */
public abstract class AbstractNodeStyle implements INodeStyle {
    private final Renderer renderer = new Renderer();

    protected abstract IVisual createVisual(IRenderContext context, INode node);

    protected IVisual updateVisual(IRenderContext context, IVisual oldVisual, INode node) {
        return createVisual(context, node);
    }

    protected boolean isHit(IInputModeContext context, PointD location, INode node) {
        double eps = context == null ? 0 : context.jZ();
        return node.getLayout().iB().c(location, eps);
    }

    protected RectD getBounds(ICanvasContext context, INode node) {
        return node.getLayout().iB();
    }

    protected boolean isInBox(IInputModeContext context, RectD box, INode node) {
        return box.intersects(node.getLayout().iB());
    }

    protected Object lookup(INode node, Class<?> type) {
        return null;
    }

    public NodeStyleRenderer nw() {
        return renderer;
    }

    /** A shallow copy. */
    public AbstractNodeStyle tb() {
        try {
            return (AbstractNodeStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object clone() {
        return tb();
    }

    private final class Renderer extends AbstractNodeRenderer {
        @Override
        public by a(bt context) {
            return by.of(createVisual((IRenderContext) context, node));
        }

        @Override
        public by a(bt context, by oldVisual) {
            if (oldVisual == null) {
                return a(context);
            }
            return by.of(updateVisual((IRenderContext) context, by.unwrap(oldVisual), node));
        }

        @Override
        public RectD getBounds(bj context) {
            return AbstractNodeStyle.this.getBounds(context instanceof ICanvasContext ? (ICanvasContext) context : null, node);
        }

        @Override
        public boolean isHit(cP context, PointD location) {
            return AbstractNodeStyle.this.isHit(context instanceof IInputModeContext ? (IInputModeContext) context : null,
                    location, node);
        }

        @Override
        public boolean isInBox(cP context, RectD box) {
            return AbstractNodeStyle.this.isInBox(context instanceof IInputModeContext ? (IInputModeContext) context : null,
                    box, node);
        }

        @Override
        public <T> T lookup(Class<T> type) {
            Object o = AbstractNodeStyle.this.lookup(node, type);
            if (type.isInstance(o)) {
                return type.cast(o);
            }
            return super.lookup(type);
        }
    }
}
