/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cM;
import com.yworks.yfiles.view.input.cP;

/**
 * Base of node style renderers. A renderer is configured with a node and a style by each getX(node,
 * style) call and then answers for that pair; visuals it creates keep their own copies of what they
 * paint.
 */
public abstract class AbstractNodeRenderer
        implements NodeStyleRenderer, VisualCreator, BoundsProvider, VisibilityTest, cM, MarqueeTest, ItemLookup {
    protected INode node;
    protected F style;

    protected void configure(INode node, F style) {
        this.node = node;
        this.style = style;
    }

    public VisualCreator getVisualCreator(INode node, F style) {
        configure(node, style);
        return this;
    }

    public BoundsProvider getBoundsProvider(INode node, F style) {
        configure(node, style);
        return this;
    }

    public VisibilityTest getVisibilityTestable(INode node, F style) {
        configure(node, style);
        return this;
    }

    public cM getHitTestable(INode node, F style) {
        configure(node, style);
        return this;
    }

    public MarqueeTest getMarqueeTestable(INode node, F style) {
        configure(node, style);
        return this;
    }

    public ItemLookup getContext(INode node, F style) {
        configure(node, style);
        return this;
    }

    public com.yworks.yfiles.geometry.a getOutline(INode node, F style) {
        configure(node, style);
        return createOutline();
    }

    /** The outline of the configured node; the layout rectangle unless a style says otherwise. */
    protected com.yworks.yfiles.geometry.a createOutline() {
        return new com.yworks.yfiles.geometry.a(node.getLayout().iB().toRectangle2D());
    }

    public abstract by a(bt context);

    public by a(bt context, by oldVisual) {
        return a(context);
    }

    public RectD getBounds(bj context) {
        return node.getLayout().iB();
    }

    public boolean isVisible(bj context, RectD clip) {
        return clip == null || getBounds(context).getEnlarged(2).intersects(clip);
    }

    public boolean isHit(cP context, PointD location) {
        double eps = context == null ? 0 : context.jZ();
        return node.getLayout().iB().c(location, eps);
    }

    public boolean isInBox(cP context, RectD box) {
        return box.intersects(node.getLayout().iB());
    }

    /** The lookup of the configured node: this renderer, or the node, when they are of the type. */
    public <T> T lookup(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        if (node != null && type.isInstance(node)) {
            return type.cast(node);
        }
        return null;
    }

    public <T> T b(Class<T> type) {
        return lookup(type);
    }
}
