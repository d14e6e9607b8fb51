/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.portlocationmodels.e;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.O;

/** The ports of a graph. */
public class GraphPort implements IPort {
    private final ed owner;
    private e locationParameter;
    private IPortStyle style;
    private Object tag;
    final O<ILabel> labels = new O<>();

    public GraphPort(ed owner, e locationParameter, IPortStyle style) {
        this.owner = owner;
        this.locationParameter = locationParameter;
        this.style = style;
    }

    public ed getOwner() {
        return owner;
    }

    public e getLocationParameter() {
        return locationParameter;
    }

    void setLocationParameter(e p) {
        this.locationParameter = p;
    }

    public IPortStyle getStyle() {
        return style;
    }

    void setStyle(IPortStyle style) {
        this.style = style;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public IListEnumerable<ILabel> getLabels() {
        return labels;
    }

    @Override
    public String toString() {
        return "port " + getLocation();
    }
}
