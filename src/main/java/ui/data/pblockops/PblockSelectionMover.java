package ui.data.pblockops;

import ui.data.Design;
import ui.data.common.NativeInterface;
import ui.data.common.TileRectangle;
import ui.data.floorplan.pblocks.Pblock;

/**
 * A PblockSelectionMover checks, for pre-selected rectangles,
 * whether a proposed rectangle needs a selection.
 */
public class PblockSelectionMover extends NativeInterface {

    /**
     * Wraps a handle supplied by the caller and does not take control of it.
     */
    public PblockSelectionMover(long stealObject) {
        super(stealObject, false);
    }

    /**
     * Creates and controls a new native SelectionMover. A null pblock is passed as handle 0.
     */
    public PblockSelectionMover(Design design, Pblock pblock) {
        super(pblockopsi.new_SelectionMover(design.getNativeHandle(), 
                                            pblock == null ? 0 : pblock.getNativeHandle()), true);
    }

    public void addPreSelectedRectangle(TileRectangle preSelectedRectangle)
    {
        pblockopsi.SelectionMover_addPreSelectedRectangle(nativeHandle, preSelectedRectangle.getNativeHandle());
    }

    public boolean needsSelection(TileRectangle proposedGridRect) {
        // The answer depends on the rectangles added through addPreSelectedRectangle before this
        // call.
        return pblockopsi.SelectionMover_needsSelection(nativeHandle, proposedGridRect.getNativeHandle());
    }

    /**
     * Deletes the native SelectionMover only when this wrapper controls it, that is when the
     * design and pblock constructor created it.
     */
    @Override
    public void release() {
        super.release();
    }
}


// Custom Emacs Indentation Information
// Local Variables:
// c-basic-offset: 4
// indent-tabs-mode: nil 
// tab-width: 4
// standard-indent: 4
// End:
