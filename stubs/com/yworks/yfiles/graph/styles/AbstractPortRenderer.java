/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.eb;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cM;
import com.yworks.yfiles.view.input.cP;

/** Base of port style renderers; configured with a port and a style by each getX(port, style) call. */
public abstract class AbstractPortRenderer
        implements PortStyleRenderer, VisualCreator, BoundsProvider, VisibilityTest, cM, MarqueeTest, ItemLookup {
    protected eb port;
    protected I style;

    protected void configure(eb port, I style) {
        this.port = port;
        this.style = style;
    }

    public VisualCreator getVisualCreator(eb port, I style) {
        configure(port, style);
        return this;
    }

    public BoundsProvider getBoundsProvider(eb port, I style) {
        configure(port, style);
        return this;
    }

    public VisibilityTest getVisibilityTestable(eb port, I style) {
        configure(port, style);
        return this;
    }

    public cM getHitTestable(eb port, I style) {
        configure(port, style);
        return this;
    }

    public MarqueeTest getMarqueeTestable(eb port, I style) {
        configure(port, style);
        return this;
    }

    public ItemLookup getContext(eb port, I style) {
        configure(port, style);
        return this;
    }

    public abstract by a(bt context);

    public by a(bt context, by oldVisual) {
        return a(context);
    }

    public RectD getBounds(bj context) {
        PointD p = port.getLocation();
        return new RectD(p.x, p.y, 0, 0);
    }

    public boolean isVisible(bj context, RectD clip) {
        return clip == null || getBounds(context).getEnlarged(2).intersects(clip);
    }

    public boolean isHit(cP context, PointD location) {
        return getBounds(context).c(location, context == null ? 0 : context.jZ());
    }

    public boolean isInBox(cP context, RectD box) {
        return box.c(port.getLocation(), 0);
    }

    public <T> T lookup(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        if (port != null && type.isInstance(port)) {
            return type.cast(port);
        }
        return null;
    }

    public <T> T b(Class<T> type) {
        return lookup(type);
    }
}
