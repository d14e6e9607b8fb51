/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.q;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.O;

/**
 * A node that stands alone or belongs to a graph: n(rect) sets the layout object itself (it is
 * kept, not copied), g(list) sets the list of labels it reports.
 */
public class eS implements INode {
    private IRectangle layout = new q();
    private INodeStyle style;
    private Object tag;
    private IListEnumerable<ILabel> labels = new O<>();
    private final O<IPort> ports = new O<>();

    public eS() {
    }

    public IRectangle getLayout() {
        return layout;
    }

    /** Sets the layout rectangle (kept by reference). */
    public void n(IRectangle layout) {
        this.layout = layout;
    }

    /** Sets the labels this node reports. */
    @SuppressWarnings("unchecked")
    public void g(IListEnumerable<? extends ILabel> labels) {
        this.labels = (IListEnumerable<ILabel>) labels;
    }

    public INodeStyle getStyle() {
        if (style == null) {
            style = new ShapeNodeStyle();
        }
        return style;
    }

    public void setStyle(F style) {
        this.style = (INodeStyle) style;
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

    public IListEnumerable<IPort> jD() {
        return ports;
    }

    void addPort(IPort port) {
        ports.add(port);
    }

    void removePort(IPort port) {
        ports.remove(port);
    }

    /** The layout as a mutable rectangle (replacing a read-only one by a copy). */
    q mutableLayout() {
        if (!(layout instanceof q)) {
            layout = new q(layout);
        }
        return (q) layout;
    }

    @Override
    public String toString() {
        return "node " + (tag == null ? "" : tag.toString()) + " " + layout;
    }
}
