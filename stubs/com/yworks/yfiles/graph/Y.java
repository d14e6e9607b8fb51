/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.styles.I;

/**
 * Makes the view edges for master edges that end inside collapsed groups:
 * a(context, view, masterEdge, sourceNode, sourceFolded, targetNode, targetFolded). Options: D merge
 * such edges that connect the same view nodes, E merge regardless of direction, z keep edges whose
 * both ends fall into the same folder (as a loop), y/w/x/u/s/v/t copy label, style, tag, bends,
 * ... from the master edge (see the setters); a(style) and b(style) style the folder ports at the
 * source and target side.
 */
public class Y {
    private boolean merge;
    private boolean ignoreDirection;
    private boolean keepLoops;
    private boolean copyLabels = true;
    private boolean copyStyle = true;
    private boolean copyTag = true;
    private boolean copyBends;
    private boolean reuseMasterPorts = true;
    private boolean dropPortLabels;
    private boolean copyFirstLabelOnly;
    private I sourcePortStyle;
    private I targetPortStyle;

    public void D(boolean merge) {
        this.merge = merge;
    }

    public void E(boolean ignoreDirection) {
        this.ignoreDirection = ignoreDirection;
    }

    public void z(boolean keepLoops) {
        this.keepLoops = keepLoops;
    }

    public void y(boolean copyLabels) {
        this.copyLabels = copyLabels;
    }

    public void w(boolean copyStyle) {
        this.copyStyle = copyStyle;
    }

    public void x(boolean copyTag) {
        this.copyTag = copyTag;
    }

    public void u(boolean reuseMasterPorts) {
        this.reuseMasterPorts = reuseMasterPorts;
    }

    public void s(boolean copyBends) {
        this.copyBends = copyBends;
    }

    public void v(boolean copyFirstLabelOnly) {
        this.copyFirstLabelOnly = copyFirstLabelOnly;
    }

    public void t(boolean dropPortLabels) {
        this.dropPortLabels = dropPortLabels;
    }

    public void a(I sourcePortStyle) {
        this.sourcePortStyle = sourcePortStyle;
    }

    public void b(I targetPortStyle) {
        this.targetPortStyle = targetPortStyle;
    }

    public I getSourcePortStyle() {
        return sourcePortStyle;
    }

    public I getTargetPortStyle() {
        return targetPortStyle;
    }

    public boolean isMerge() {
        return merge;
    }

    public boolean isIgnoreDirection() {
        return ignoreDirection;
    }

    public boolean isKeepLoops() {
        return keepLoops;
    }

    public boolean isCopyLabels() {
        return copyLabels;
    }

    public boolean isCopyFirstLabelOnly() {
        return copyFirstLabelOnly;
    }

    public boolean isCopyStyle() {
        return copyStyle;
    }

    public boolean isCopyTag() {
        return copyTag;
    }

    public boolean isCopyBends() {
        return copyBends;
    }

    public boolean isReuseMasterPorts() {
        return reuseMasterPorts;
    }

    public boolean isDropPortLabels() {
        return dropPortLabels;
    }

    /**
     * The view edge for the master edge. With merging on, an existing view edge between the same
     * view nodes is reused; otherwise a new one is made, at the folder's port on a folded side and
     * at the view copy of the master port on the other.
     */
    public dF a(dK context, dL view, dF masterEdge, INode sourceNode, boolean sourceFolded, INode targetNode,
            boolean targetFolded) {
        if (merge) {
            dF existing = context.M(ignoreDirection);
            if (existing != null) {
                return context.v(existing);
            }
        }
        eb source = sourceFolded || !reuseMasterPorts ? null : view.z(masterEdge.getSourcePort());
        eb target = targetFolded || !reuseMasterPorts ? null : view.z(masterEdge.getTargetPort());
        return context.b(source, target);
    }
}
