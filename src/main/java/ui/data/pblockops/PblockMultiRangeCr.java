package ui.data.pblockops;

import java.util.BitSet;

import ui.data.Design;
import ui.data.common.TileRectangle;

/**
 * Capture the clock and site grid ranges of a resource range.
 *
 * This is the wrapper class for the native MultiRangeCr data structure.
 *
 */
public class PblockMultiRangeCr extends PblockMultiRange {

    /**
     * Creates a native MultiRangeCr through pblockopsi and owns it. release() is inherited from
     * PblockMultiRange.
     */
    public PblockMultiRangeCr() {
        super(pblockopsi.new_MultiRangeCr(), true);
    }

    public PblockMultiRangeCr(long nativeHandle, boolean controlHandle) {
        super(nativeHandle, controlHandle);
    }

    /**
     * Set this MultiRange from a rectangle and a set of grid types.
     *
     * @param  design  the active design
     * @param  rectangle  the rectangle that we are fitting to
     * @param  gridTypes a set of grid types
     */
    public void setWithGridTypes(Design design, TileRectangle rectangle, BitSet gridTypes) {
        // Takes the design's own handle, not the part handle that the base class setters use.
        pblockopsi.MultiRangeCr_set(nativeHandle, design.getNativeHandle(), rectangle.getNativeHandle(), gridTypes);
    }

    /**
     * Compute a change request that represents the resize from
     * the specified source MultiRange to this MultiRange.
     *
     * @param  fromRange  a MultiRange representing the pre-resize range
     * @param  targetRequest  a change request object into which the derived change request is written
     */
    void deriveResizeRequest(PblockMultiRange fromRange,
                             PblockChangeRequest targetRequest) {
        // Package-private. The result is written into targetRequest, not returned.
        pblockopsi.MultiRangeCr_deriveChangeRequestForResizeTo(nativeHandle, fromRange.getNativeHandle(), targetRequest.getNativeHandle());
    }

    /**
     * Convert this MultiRangeCr to an 'additions only' change request.
     *
     * @param  crq  the target change request
     */
    @Override
    public void addAdditionsTo(PblockChangeRequest crq) {
        // Because this overrides addAdditionsTo, the inherited applyAsPblockChange uses the
        // MultiRangeCr conversion for its additions.
        pblockopsi.MultiRangeCr_asAdditionChangeRequest(nativeHandle, crq.getNativeHandle());
    }

    /**
     * Return the SLR range string of this range.
     *
     * @param  design  the design (containing chip info)
     * @return an SLR range string
     */
    @Override
    public String getSlrRangeAsString(Design design) {
        return pblockopsi.MultiRangeCr_slrRangeAsString(nativeHandle, design.getDeviceInfo().getNativeHandle());
    }

    @Override
    public boolean isSlrRegion() {
        // Uses the same all -1 rectangle convention as the base class, but calls the MultiRangeCr
        // native check.
        TileRectangle dummy = new TileRectangle(-1, -1, -1, -1);
        return pblockopsi.MultiRangeCr_isSlrRegion(nativeHandle, dummy.getNativeHandle());
    }

    /**
     * Clear the SLR region information of this range.
     */
    @Override
    public void clearSlrRegion() {
        pblockopsi.MultiRangeCr_clearSlrRegion(nativeHandle);
    }
}

// Custom Emacs Indentation Information
// Local Variables:
// tab-width: 4
// standard-indent: 4
// End:
