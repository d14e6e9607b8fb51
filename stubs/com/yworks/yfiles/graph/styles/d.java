/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cP;

/**
 * Base for label styles written as subclasses: c creates the visual, a(ctx, old, label) updates
 * it, a(ctx, label) gives bounds, a(ctx, clip, label) visibility, a(ctx, point, label) hits,
 * a(ctx, box, label) marquee membership, F(label) the preferred size.
 */
public abstract class d implements ILabelStyle {
    private final Renderer renderer = new Renderer();

    protected abstract by c(bt context, dP label);

    protected by a(bt context, by oldVisual, dP label) {
        return c(context, label);
    }

    protected RectD a(bj context, dP label) {
        return label.getLayout().getBounds();
    }

    protected boolean a(bj context, RectD clip, dP label) {
        return clip == null || a(context, label).getEnlarged(2).intersects(clip);
    }

    protected boolean a(cP context, PointD location, dP label) {
        return label.getLayout().contains(location, context == null ? 0 : context.jZ());
    }

    protected boolean a(cP context, RectD box, dP label) {
        return box.intersects(label.getLayout().getBounds());
    }

    /**
     * In this stub the preferred size falls back to the label's current layout size, while yFiles'
     * AbstractLabelStyle leaves getPreferredSize abstract for each subclass to implement.
     */
    protected SizeD F(dP label) {
        return label.getLayout().iw();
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
            return F(label);
        }

        @Override
        public by a(bt context) {
            return c(context, label);
        }

        @Override
        public by a(bt context, by oldVisual) {
            return oldVisual == null ? c(context, label) : d.this.a(context, oldVisual, label);
        }

        @Override
        public RectD getBounds(bj context) {
            return d.this.a(context, label);
        }

        @Override
        public boolean isVisible(bj context, RectD clip) {
            return d.this.a(context, clip, label);
        }

        @Override
        public boolean isHit(cP context, PointD location) {
            return d.this.a(context, location, label);
        }

        @Override
        public boolean isInBox(cP context, RectD box) {
            return d.this.a(context, box, label);
        }
    }
}
