/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cP;

/**
 * Base for node styles written as subclasses: c creates the visual, a(ctx, old, node) updates it,
 * aF gives the outline, a(node, type) answers lookups and a(ctx, point, node) hit-tests.
 */
public abstract class f implements INodeStyle {
    private final Renderer renderer = new Renderer();

    protected abstract by c(bt context, INode node);

    protected by a(bt context, by oldVisual, INode node) {
        return c(context, node);
    }

    /** The outline, in world coordinates: the layout rectangle. */
    protected com.yworks.yfiles.geometry.a aF(INode node) {
        return new com.yworks.yfiles.geometry.a(node.getLayout().iB().toRectangle2D());
    }

    /** Lookup for the node; null unless a subclass answers. */
    @SuppressWarnings("rawtypes")
    protected Object a(INode node, Class type) {
        return null;
    }

    /** Hit test: the outline, grown by the context's hit radius. */
    protected boolean a(cP context, PointD location, INode node) {
        double eps = context == null ? 0 : context.jZ();
        com.yworks.yfiles.geometry.a outline = aF(node);
        if (outline != null && outline.contains(location)) {
            return true;
        }
        return node.getLayout().iB().c(location, eps);
    }

    protected RectD b(bj context, INode node) {
        return node.getLayout().iB();
    }

    public NodeStyleRenderer nw() {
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

    private final class Renderer extends AbstractNodeRenderer {
        @Override
        public by a(bt context) {
            return c(context, node);
        }

        @Override
        public by a(bt context, by oldVisual) {
            return oldVisual == null ? c(context, node) : f.this.a(context, oldVisual, node);
        }

        @Override
        protected com.yworks.yfiles.geometry.a createOutline() {
            return aF(node);
        }

        @Override
        public RectD getBounds(bj context) {
            return f.this.b(context, node);
        }

        @Override
        public boolean isHit(cP context, PointD location) {
            return f.this.a(context, location, node);
        }

        @Override
        public <T> T lookup(Class<T> type) {
            Object o = f.this.a(node, type);
            if (type.isInstance(o)) {
                return type.cast(o);
            }
            return super.lookup(type);
        }
    }
}
