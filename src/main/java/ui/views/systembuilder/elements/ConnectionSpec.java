package ui.views.systembuilder.elements;

import ui.data.model.BlockInstance;

/**
 * Class representing a connection: two block instances together with two side flags
 * and two arrow flags
 */
public class ConnectionSpec {

    private BlockInstance source;
    private BlockInstance target;

    /**
     * Side flags mark which end of a group a connection belongs to. The layout sets sourceSide for
     * a group's opening connection and targetSide for its closing one.
     */
    private boolean sourceSide;
    private boolean targetSide;
    private boolean sourceArrow;
    private boolean targetArrow;

    /**
     * Construct with a given set of features
     * @param src the source block instance
     * @param tgt the target block instance
     * @param srcSideLeft the source side flag
     * @param tgtSideLeft the target side flag
     * @param srcCon the source arrow flag
     * @param tgtCon the target arrow flag
     */
    public ConnectionSpec(BlockInstance src, BlockInstance tgt, boolean srcSideLeft,
                          boolean tgtSideLeft, boolean srcCon, boolean tgtCon) {
        // References are stored as given, not copied, and every field can be changed later through
        // its setter.
        source = src;
        target = tgt;
        sourceSide = srcSideLeft;
        targetSide = tgtSideLeft;
        sourceArrow = srcCon;
        targetArrow = tgtCon;
    }

    public BlockInstance getSource() {
        return source;
    }

    public void setSource(BlockInstance src) {
        source = src;
    }

    public BlockInstance getTarget() {
        return target;
    }

    public void setTarget(BlockInstance tgt) {
        target = tgt;
    }

    public void setSourceSide(boolean sL) {
        sourceSide = sL;
    }

    public boolean isSourceSide() {
        return sourceSide;
    }

    public void setTargetSide(boolean tR) {
        targetSide = tR;
    }

    public boolean isTargetSide() {
        return targetSide;
    }

    public boolean isSourceArrow() {
        return sourceArrow;
    }

    public void setSourceArrow(boolean src) {
        sourceArrow = src;
    }

    public boolean isTargetArrow() {
        return targetArrow;
    }

    public void setTargetArrow(boolean tgt) {
        targetArrow = tgt;
    }

}
