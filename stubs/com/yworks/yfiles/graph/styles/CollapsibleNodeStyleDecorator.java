/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.n;

/**
 * Wraps a node style and adds a collapse/expand button (tz() is its style), placed in the node by
 * the button placement (an interior label parameter).
 */
public class CollapsibleNodeStyleDecorator implements INodeStyle {
    private F wrapped;
    private final CollapsibleNodeStyleDecoratorRenderer renderer;
    private n buttonPlacement = InteriorLabelModel.NORTH_WEST;
    private o buttonStyle;

    public CollapsibleNodeStyleDecorator(F wrapped) {
        this(wrapped, new CollapsibleNodeStyleDecoratorRenderer());
    }

    public CollapsibleNodeStyleDecorator(F wrapped, CollapsibleNodeStyleDecoratorRenderer renderer) {
        this.wrapped = wrapped;
        this.renderer = renderer;
    }

    public F getWrapped() {
        return wrapped;
    }

    public void setWrapped(F wrapped) {
        this.wrapped = wrapped;
    }

    public n getButtonPlacement() {
        return buttonPlacement;
    }

    public void setButtonPlacement(n placement) {
        this.buttonPlacement = placement;
    }

    /** The button style; a 14 x 14 button unless a subclass gives another. */
    public o tz() {
        if (buttonStyle == null) {
            buttonStyle = new o(new SizeD(14, 14), true);
        }
        return buttonStyle;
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
}
