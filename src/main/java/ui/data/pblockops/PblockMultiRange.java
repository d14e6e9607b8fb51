package ui.data.pblockops;

import java.util.ArrayList;
import java.util.BitSet;

import ui.data.Design;
import ui.data.common.NativeInterface;
import ui.data.common.TileRectangle;
import ui.data.device.archi;
import ui.data.device.archrcs;
import ui.data.floorplan.floorplani;
import ui.data.floorplan.pblocks.Pblock;
import ui.dlg.props.GridSelectionPanel;

/**
 * Capture the site grid ranges of a resource range.
 *
 * This is the wrapper class for the native MultiRange data structure.
 * It can hold a clock region range, an SLR region range, or one
 * range per site grid type.
 *
 */
public class PblockMultiRange extends NativeInterface {

    /**
     * Creates a new native MultiRange and passes true as the control flag, so this wrapper owns
     * the handle and release() deletes it.
     */
    public PblockMultiRange() {
        super(archrcs.new_MultiRange(), true);
    }

    /**
     * Wraps an existing handle and passes both arguments through unchanged. collectMacroMorphs
     * passes false for handles it reads from a change request.
     */
    public PblockMultiRange(long nativeHandle, boolean controlHandle) {
        super(nativeHandle, controlHandle);
    }

    @Override
    public void release() {
        // Deletes the native MultiRange, so no other wrapper may still use this handle afterwards.
        archrcs.delete_MultiRange(nativeHandle);
    }

    /**
     * Clear this object to remove all ranges.
     */
    public void clear() {
        archrcs.MultiRange_clear(nativeHandle);
    }

    /**
     * Clear this object and set it from a rectangle,
     * using the part of the specified design.
     *
     * @param  design  the active design
     * @param  rectangle  the input tile rectangle
     */
    public void setFromTileRectangle(Design design, TileRectangle rectangle) {
        // Clears first, so the result holds only what the native derivation writes for this
        // rectangle.
        clear();
        // The part is looked up through the design's native handle, so design must not be null.
        long part = floorplani.Floorplan_getPart(design.getNativeHandle());
        archrcs.MultiRange_deriveFromTileRectangle(nativeHandle, part, rectangle.getNativeHandle());
    }

    /**
     * Set the range of the specified grid type from a tile rectangle.
     *
     * @param  gridIndex  the index of the grid type
     * @param  rectangle  the input tile rectangle
     */
    public void setRange(int gridIndex, TileRectangle rectangle) {
        archrcs.MultiRange_setRange(nativeHandle, gridIndex, rectangle.getNativeHandle());
    }

    /**
     * Set this range from its string representation.
     *
     * @param  design  the active design
     * @param  rangeStr  a string representation of the range
     */
    public void setRangeFromString(Design design, String rangeStr) {
        // Unlike setFromTileRectangle, this does not clear existing ranges before parsing the
        // string.
        long part = floorplani.Floorplan_getPart(design.getNativeHandle());
        archrcs.MultiRange_setRangeFromString(nativeHandle, part, rangeStr);
    }

    /**
     * Return whether this range is a clock region range
     * with respect to the specified rectangle.
     *
     * @param  rectangle  a tile rectangle
     * @return true if this range is a clock region range
     */
    public boolean isClockRegionWithin(TileRectangle rectangle) {
        return archrcs.MultiRange_isClockRegion(nativeHandle, rectangle.getNativeHandle());
    }

    /**
     * Makes the same native check as isClockRegionWithin, but with an all -1 rectangle in place of
     * a caller's rectangle.
     */
    public boolean isClockRegion() {
        TileRectangle dummy = new TileRectangle(-1, -1, -1, -1);
        return archrcs.MultiRange_isClockRegion(nativeHandle, dummy.getNativeHandle());
    }

    /**
     * Append the clock region range string.
     *
     * @param  sb  a string buffer to fill with the clock region range string
     * @return true if the clock region range string is not empty
     */
    public boolean appendClockRegionRange(StringBuilder sb) {
        // Uses the all -1 rectangle, as isClockRegion does. An empty native string leaves sb
        // untouched and returns false.
        TileRectangle dummy = new TileRectangle(-1, -1, -1, -1);
        String str = archrcs.MultiRange_getClockRegionRangeAsString(nativeHandle, dummy.getNativeHandle());
        if (!str.isEmpty()) {
            sb.append(str);
            return true;
        }
        return false;
    }

    /**
     * Return whether this range is an SLR region range.
     *
     * @return true if this range is an SLR region range
     */
    public boolean isSlrRegion() {
        // Uses the same all -1 rectangle as the clock region checks.
        TileRectangle dummy = new TileRectangle(-1, -1, -1, -1);
        return archrcs.MultiRange_isSlrRegion(nativeHandle, dummy.getNativeHandle());
    }

    /**
     * Return the SLR range string of this range.
     *
     * @param  design  the design (containing chip info)
     * @return an SLR range string
     */
    public String getSlrRangeAsString(Design design) {
        return archrcs.MultiRange_slrRangeAsString(nativeHandle, design.getDeviceInfo().getNativeHandle());
    }

    /**
     * Return whether this range includes a site range of the given grid type.
     *
     * @param  gridIndex  a grid type
     * @return true if a site range is present
     */
    public boolean hasRange(int gridIndex) {
        // The __SWIG_0 and __SWIG_1 suffixes are how SWIG names the two native overloads of
        // hasRange.
        return archrcs.MultiRange_hasRange__SWIG_0(nativeHandle, gridIndex);
    }

    /**
     * Return whether this range includes a site range of the given
     * grid type with respect to the specified tile rectangle.
     *
     * @param  gridIndex  a grid type
     * @param  rectangle  a tile rectangle
     * @return true if a matching site range is present
     */
    public boolean hasRangeAt(int gridIndex, TileRectangle rectangle) {
        return archrcs.MultiRange_hasRange__SWIG_1(nativeHandle, gridIndex, rectangle.getNativeHandle());
    }

    /**
     * Return a bit-set of the grid types of this range.
     *
     * @param  design  the design (containing chip info)
     * @return returns a grid type bitset
     */
    public BitSet getSiteGridTypeSet(Design design) {
        return archrcs.MultiRange_getSiteGridTypeSetBM(nativeHandle, design.getDeviceInfo().getNativeHandle());
    }

    /**
     * Return the site range string for the site range with
     * the specified grid type.
     *
     * @param  gridIndex  a grid type
     * @return a site range string for the specified grid type
     */
    /** The range of the grid type with its site count, or "no range". */
    public String describe(Design design, int gridIndex) {
        return hasRange(gridIndex)
            ? getSiteRangeAsString(gridIndex) + ", " + getSiteCount(design, gridIndex) + " sites"
            : "no range";
    }

    public String getSiteRangeAsString(int gridIndex) {
        return archrcs.MultiRange_siteRangeAsString(nativeHandle, gridIndex);
    }

    /**
     * Get the number of sites of the specified grid type in this MultiRange.
     *
     * @param  design  the active design
     * @param  gridIndex  the grid index
     */
    public int getSiteCount(Design design, int gridIndex) {
        // The count uses the design's native handle, not the device info handle used by the grid
        // type queries.
        return pblockopsi.HPBOgetSiteCount(design.getNativeHandle(), nativeHandle, gridIndex);
    }

    /**
     * Get the number of sites of the specified grid type
     * in the gridded rectangle defined by the limits of this MultiRange.
     *
     * @param  design  the active design
     * @param  gridIndex  the grid index
     */
    public int getSiteCountPerLimits(Design design, int gridIndex) {
        return pblockopsi.HPBOgetSiteCountPerLimits(design.getNativeHandle(), nativeHandle, gridIndex);
    }

    /**
     * Add the additions of this MultiRange to the target change request.
     *
     * @param  request  the change request
     */
    public void addAdditionsTo(PblockChangeRequest request) {
        pblockopsi.PblockChangeRequest_addAdditions(request.getNativeHandle(), nativeHandle);
    }

    /**
     * Add the removals of this MultiRange to the target change request.
     *
     * @param  request  the change request
     */
    public void addRemovalsTo(PblockChangeRequest request) {
        pblockopsi.PblockChangeRequest_addRemovals(request.getNativeHandle(), nativeHandle);
    }

    /**
     * Builds a replace-mode request from this range's additions. It then moves site ranges and
     * recalculates rectangles in that order, because recalculation follows moveSiteRanges.
     */
    public void applyAsPblockChange(Design design, Pblock pblock) {
        PblockChangeRequest request = new PblockChangeRequest(design, pblock);
        request.setReplaceMode(true);
        addAdditionsTo(request);
        request.moveSiteRanges();
        request.recalculateRectanglesFromSiteRanges();
    }

    /**
     * Bounds of the site grid types iterated by getRangeStrings().
     **/
    public static final int SLICE_GRID = archi.get_SiteGridType_GRID_SLICE();
    /**
     * This is an exclusive upper bound: getRangeStrings stops before the unknown grid type.
     */
    public static final int GRID_TYPE_LIMIT = archi.get_SiteGridType_GRID_UNKNOWN();

    public void clearClockRegion() {
        archrcs.MultiRange_clearClockRegion(nativeHandle);
    }

    public void clearSlrRegion() {
        archrcs.MultiRange_clearSlrRegion(nativeHandle);
    }

    public void clearUnselectedFrom(GridSelectionPanel panel, Design design) {
        // Passes the panel's selected sites as the BitSet argument of clearUnselected.
        clearUnselected(panel.getSelectedSites(), design);
    }

    public void clearUnselected(BitSet unselectedSites, Design design) {
        archrcs.MultiRange_clearUnselected(nativeHandle, unselectedSites, design.getDeviceInfo().getNativeHandle());
    }

    public BitSet getSiteGridTypeBitSet(Design design) {
        // Calls the same native function as getSiteGridTypeSet, so both methods give the same
        // result.
        return archrcs.MultiRange_getSiteGridTypeSetBM(nativeHandle, design.getDeviceInfo().getNativeHandle());
    }

    /**
     * Get a list of individual range strings: the clock range,
     * or else one site range per grid type present.
     *
     * @return the range strings
     */
    public ArrayList<String> getRangeStrings()
    {
        ArrayList<String> rangeStrings = new ArrayList<String>();
        // This rectangle is all zeros, unlike the all -1 rectangles used by the other methods of
        // this class.
        TileRectangle rectangle = new TileRectangle(0,0,0,0);
        // A clock region range gives exactly one string. Otherwise there is one string per grid
        // type, in index order. The list is empty when no grid type has a range.
        if (isClockRegionWithin(rectangle)) {
            String clockRangeString = archrcs.MultiRange_clockRangeAsString(nativeHandle);
            rangeStrings.add(clockRangeString);
        } else {
            for (int i = SLICE_GRID; i < GRID_TYPE_LIMIT; i++) {
                if (hasRange(i))
                {
                    String siteRangeString = getSiteRangeAsString(i);
                    rangeStrings.add(siteRangeString);
                }
            }
        }
        return rangeStrings;
    }
}

// Custom Emacs Indentation Information
// Local Variables:
// tab-width: 4
// standard-indent: 4
// End:
