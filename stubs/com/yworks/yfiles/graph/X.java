/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.styles.I;

/**
 * Sets up the folder node state (aZ) of a group when it is collapsed, and refreshes it while it
 * stays collapsed: b(state, view, folderNode, masterGroup). Options: z copy the group's first label
 * (jy()), A give the folder the group's style, w give the folder the folder size f(size) instead
 * of the group's size, C give the folder the group's tag, B place the copied label with the label
 * parameter a(param) instead of the group label's own; c(style) is the style of folder ports.
 */
public class X {
    private boolean copyFirstLabel;
    private boolean copyStyle = true;
    private boolean useFolderSize;
    private boolean copyTag = true;
    private boolean useLabelParameter;
    private SizeD folderSize = new SizeD(60, 30);
    private n labelParameter;
    private I portStyle;

    public void z(boolean copyFirstLabel) {
        this.copyFirstLabel = copyFirstLabel;
    }

    public void A(boolean copyStyle) {
        this.copyStyle = copyStyle;
    }

    public void w(boolean useFolderSize) {
        this.useFolderSize = useFolderSize;
    }

    public void C(boolean copyTag) {
        this.copyTag = copyTag;
    }

    public void B(boolean useLabelParameter) {
        this.useLabelParameter = useLabelParameter;
    }

    public void f(SizeD folderSize) {
        this.folderSize = folderSize;
    }

    public void a(n labelParameter) {
        this.labelParameter = labelParameter;
    }

    public void c(I portStyle) {
        this.portStyle = portStyle;
    }

    public I getPortStyle() {
        return portStyle;
    }

    public boolean isCopyStyle() {
        return copyStyle;
    }

    public boolean isCopyTag() {
        return copyTag;
    }

    /** Whether the group's first label is copied to the folder. */
    protected boolean jy() {
        return copyFirstLabel;
    }

    /** Sets up the state on collapse and refreshes it on every update. */
    protected void b(aZ state, dL view, INode folderNode, INode masterGroup) {
        if (jy()) {
            f(state, view, folderNode, masterGroup);
        }
        g(state, view, folderNode, masterGroup);
    }

    /** Copies the group's first label (text, style, size, tag) as the folder's only label. */
    protected void f(aZ state, dL view, INode folderNode, INode masterGroup) {
        state.clearLabels();
        if (masterGroup.getLabels().size() > 0) {
            dP first = masterGroup.getLabels().getItem(0);
            n p = useLabelParameter && labelParameter != null ? labelParameter : first.getLayoutParameter();
            bi label = state.addLabel(folderNode, first.getText(), p);
            ((eQ) label).setStyle(first.getStyle());
            label.setPreferredSize(first.getPreferredSize());
            label.setTag(first.getTag());
        }
    }

    /** Sizes the folder (folder size or group size) at the group's top left, on first set-up only. */
    protected void g(aZ state, dL view, INode folderNode, INode masterGroup) {
        if (!state.isInitialized()) {
            RectD g = masterGroup.getLayout().iB();
            SizeD size = useFolderSize && folderSize != null ? folderSize : g.iw();
            state.setLayout(new RectD(g.x, g.y, size.width, size.height));
            state.setInitialized(true);
        }
        if (copyStyle) {
            state.setStyle(masterGroup.getStyle());
        }
    }

    void initialize(aZ state, dL view, INode folderNode, INode masterGroup) {
        if (!state.isInitialized()) {
            g(state, view, folderNode, masterGroup);
        }
        b(state, view, folderNode, masterGroup);
    }
}
