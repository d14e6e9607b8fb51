/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.q;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.O;

/**
 * What a collapsed group node (a folder node) looks like while it is collapsed: its layout, style
 * and labels. A folding manager keeps one per master group node (bj.P(group)).
 */
public class aZ {
    private final q layout = new q();
    private F style;
    private final O<ILabel> labels = new O<>();
    private boolean initialized;

    public IRectangle getLayout() {
        return layout;
    }

    public void setLayout(RectD r) {
        layout.a(r);
    }

    public F getStyle() {
        return style;
    }

    public void setStyle(F style) {
        this.style = style;
    }

    /** The labels of the folder node; each is a {@link bi} whose text, size and tag can be set. */
    public IListEnumerable<ILabel> getLabels() {
        return labels;
    }

    /** Adds a label (owned by the folder node owner given) and returns it. */
    public bi addLabel(dR owner, String text, com.yworks.yfiles.graph.labelmodels.n parameter) {
        eQ label = new eQ(owner, text, parameter);
        labels.add(label);
        return label;
    }

    public void clearLabels() {
        labels.clear();
    }

    boolean isInitialized() {
        return initialized;
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
