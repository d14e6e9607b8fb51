/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IOrientedRectangle;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;

/**
 * A label that stands alone or belongs to a graph. Its layout is computed from its parameter and
 * owner; without a preferred size of its own it asks its style.
 */
public class eQ implements bi {
    private dR owner;
    private String text;
    private n layoutParameter;
    private ILabelStyle style;
    private SizeD preferredSize;
    private Object tag;

    public eQ(dR owner, String text, n layoutParameter) {
        this.owner = owner;
        this.text = text;
        this.layoutParameter = layoutParameter;
    }

    public dR getOwner() {
        return owner;
    }

    void setOwner(dR owner) {
        this.owner = owner;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public n getLayoutParameter() {
        return layoutParameter == null ? InteriorLabelModel.CENTER : layoutParameter;
    }

    public void setLayoutParameter(n layoutParameter) {
        this.layoutParameter = layoutParameter;
    }

    public ILabelStyle getStyle() {
        if (style == null) {
            style = new DefaultLabelStyle();
        }
        return style;
    }

    public void setStyle(D style) {
        this.style = (ILabelStyle) style;
    }

    public SizeD getPreferredSize() {
        if (preferredSize != null) {
            return preferredSize;
        }
        ILabelStyle s = getStyle();
        return s.nm().f(this, s);
    }

    public void setPreferredSize(SizeD preferredSize) {
        this.preferredSize = preferredSize;
    }

    public IOrientedRectangle getLayout() {
        return getLayoutParameter().getGeometry(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "label " + text;
    }
}
