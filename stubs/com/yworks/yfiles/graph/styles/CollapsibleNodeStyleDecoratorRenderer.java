/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.eQ;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.bt;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cP;

import java.awt.Graphics2D;

/**
 * Renders a CollapsibleNodeStyleDecorator: the wrapped style, then the button. gN() is the node,
 * tA() the decorator, tC() the wrapped style. Lookups the decorator does not answer go to the
 * wrapped style.
 */
public class CollapsibleNodeStyleDecoratorRenderer extends AbstractNodeRenderer {

    public INode gN() {
        return node;
    }

    public CollapsibleNodeStyleDecorator tA() {
        return (CollapsibleNodeStyleDecorator) style;
    }

    public F tC() {
        return tA().getWrapped();
    }

    /** Whether the node shows as expanded: asks the folding view of the canvas's graph, if any. */
    protected boolean isExpanded(bj context) {
        CanvasComponent canvas = context == null ? null : context.jY();
        if (canvas != null) {
            Object graph = canvas.b(dM.class);
            if (graph instanceof dM) {
                dL view = ((dM) graph).b(dL.class);
                if (view != null && view.getGraph().b(node)) {
                    return view.ai(node);
                }
            }
        }
        return true;
    }

    /** Whether the node has a button: group or folder nodes of a folding view; every node otherwise. */
    protected boolean hasButton(bj context) {
        CanvasComponent canvas = context == null ? null : context.jY();
        if (canvas != null) {
            Object graph = canvas.b(dM.class);
            if (graph instanceof dM) {
                dL view = ((dM) graph).b(dL.class);
                if (view != null && view.getGraph().b(node)) {
                    Object master = view.x(node);
                    return master instanceof INode && view.od().mo().y((INode) master);
                }
            }
        }
        return true;
    }

    /** The world box of the button. */
    protected RectD getButtonBounds() {
        SizeD size = tA().tz().tw();
        eQ probe = new eQ(node, "", tA().getButtonPlacement());
        probe.setPreferredSize(size);
        IOrientedRectangle box = probe.getLayout();
        return box.getBounds();
    }

    @Override
    public by a(bt context) {
        F wrapped = tC();
        by inner = wrapped == null ? null : wrapped.nw().getVisualCreator(node, wrapped).a(context);
        by button = null;
        RectD box = null;
        if (hasButton(context)) {
            o buttonStyle = tA().tz();
            buttonStyle.W(isExpanded(context));
            button = buttonStyle.a(context);
            box = getButtonBounds();
        }
        return new DecoratedVisual(inner, button, box);
    }

    @Override
    public boolean isHit(cP context, PointD location) {
        F wrapped = tC();
        if (wrapped != null && wrapped.nw().getHitTestable(node, wrapped).isHit(context, location)) {
            return true;
        }
        return getButtonBounds().c(location, context == null ? 0 : context.jZ());
    }

    @Override
    public <T> T lookup(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        F wrapped = tC();
        if (wrapped != null) {
            T t = wrapped.nw().getContext(node, wrapped).b(type);
            // the wrapped renderer was configured for the wrapped style; this one stays configured
            if (t != null) {
                return t;
            }
        }
        return super.lookup(type);
    }

    private static final class DecoratedVisual implements by {
        private final by inner;
        private final by button;
        private final RectD box;

        DecoratedVisual(by inner, by button, RectD box) {
            this.inner = inner;
            this.button = button;
            this.box = box;
        }

        @Override
        public void a(bt context, Graphics2D g) {
            if (inner != null) {
                inner.a(context, g);
            }
            if (button != null && box != null) {
                Graphics2D bg = (Graphics2D) g.create();
                try {
                    bg.translate(box.x, box.y);
                    button.a(context, bg);
                } finally {
                    bg.dispose();
                }
            }
        }
    }
}
