/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cM;
import com.yworks.yfiles.view.input.cP;

/** Base of label style renderers; configured with a label and a style by each getX(label, style) call. */
public abstract class AbstractLabelRenderer
        implements LabelStyleRenderer, VisualCreator, BoundsProvider, VisibilityTest, cM, MarqueeTest, ItemLookup {
    protected dP label;
    protected D style;

    protected void configure(dP label, D style) {
        this.label = label;
        this.style = style;
    }

    public VisualCreator getVisualCreator(dP label, D style) {
        configure(label, style);
        return this;
    }

    public BoundsProvider getBoundsProvider(dP label, D style) {
        configure(label, style);
        return this;
    }

    public VisibilityTest getVisibilityTestable(dP label, D style) {
        configure(label, style);
        return this;
    }

    public cM getHitTestable(dP label, D style) {
        configure(label, style);
        return this;
    }

    public MarqueeTest getMarqueeTestable(dP label, D style) {
        configure(label, style);
        return this;
    }

    public ItemLookup getContext(dP label, D style) {
        configure(label, style);
        return this;
    }

    public SizeD f(dP label, D style) {
        configure(label, style);
        return getPreferredSize();
    }

    protected abstract SizeD getPreferredSize();

    public abstract by a(bt context);

    public by a(bt context, by oldVisual) {
        return a(context);
    }

    public RectD getBounds(bj context) {
        return label.getLayout().getBounds();
    }

    public boolean isVisible(bj context, RectD clip) {
        return clip == null || getBounds(context).getEnlarged(2).intersects(clip);
    }

    public boolean isHit(cP context, PointD location) {
        return label.getLayout().contains(location, context == null ? 0 : context.jZ());
    }

    public boolean isInBox(cP context, RectD box) {
        return box.intersects(getBounds(context));
    }

    public <T> T lookup(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        if (label != null && type.isInstance(label)) {
            return type.cast(label);
        }
        return null;
    }

    public <T> T b(Class<T> type) {
        return lookup(type);
    }
}
