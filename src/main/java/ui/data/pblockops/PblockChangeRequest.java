package ui.data.pblockops;

import java.awt.Component;
import java.util.ArrayList;
import java.util.BitSet;

import ui.data.Design;
import ui.data.common.NativeInterface;
import ui.data.device.archi;
import ui.data.floorplan.pblocks.Pblock;
import ui.dlg.props.GridSelectionDialog;
import ui.dlg.props.GridSelectionPanel;

/**
 * Interface to C++ PblockChangeRequest object.
 *
 */
public class PblockChangeRequest extends NativeInterface implements PblockApplier {

    /**
     * A null pblock is passed as handle 0, and setPblock or applyAsPblockChange can supply it
     * later. The wrapper is marked as owning the handle.
     */
    public PblockChangeRequest(Design design, Pblock pblock) {
        super(pblockopsi.new_PblockChangeRequest(design.getNativeHandle(),
                                                 pblock == null ? 0 : pblock.getNativeHandle()), true);
    }

    public void setPblock(Pblock pblock)
    {
        // Unlike the constructor, this has no null check, so pblock must be non-null.
        pblockopsi.PblockChangeRequest_setPblock(nativeHandle, pblock.getNativeHandle());
    }

    /**
     * Set how locations within the resource being changed are handled
     * (moved, kept where they are, or deleted).
     */
    public void setLocMode(int cmode) {
        // cmode is expected to be one of the *_MODE constants declared at the end of this class.
        pblockopsi.PblockChangeRequest_setLocMode(nativeHandle, cmode);
    }

    public int getLocMode() {
        return pblockopsi.PblockChangeRequest_getLocMode(nativeHandle);
    }

    public void setReplaceMode(boolean replaceMode) {
        pblockopsi.PblockChangeRequest_setReplaceMode(nativeHandle, replaceMode);
    }

    public boolean getReplaceMode() {
        return pblockopsi.PblockChangeRequest_getReplaceMode(nativeHandle);
    }

    public int getMorphCount() {
        return pblockopsi.PblockChangeRequest_getMorphCount(nativeHandle);
    }

    public String getMorphFromAsString(int index) {
        return pblockopsi.PblockChangeRequest_getMorphFromAsString(nativeHandle, index);
    }

    public String getMorphToAsString(int index) {
        return pblockopsi.PblockChangeRequest_getMorphToAsString(nativeHandle, index);
    }

    public void addMorph(String fromStr, String toStr)
    {
        pblockopsi.PblockChangeRequest_addMorph(nativeHandle, fromStr, toStr);
    }

    public void addMorphFromCrToMultiRange(String fromRangeStr, PblockMultiRange toRange)
    {
        pblockopsi.PblockChangeRequest_addMorphFromCrToMultiRange(nativeHandle, fromRangeStr, toRange.getNativeHandle());
    }

    public void addMorphFromMultiRangeToCr(PblockMultiRange fromRange, String toRangeStr)
    {
        pblockopsi.PblockChangeRequest_addMorphFromMultiRangeToCr(nativeHandle, fromRange.getNativeHandle(), toRangeStr);
    }

    public int getMacroMorphCount()
    {
        return pblockopsi.PblockChangeRequest_getMacroMorphCount(nativeHandle);
    }

    /**
     * For each macro morph, add a list of strings representing the 'from' of the morph
     * and a list of strings representing the 'to' of the morph.
     *
     * @param fromRangeMorphs receives the 'from' strings of each morph
     * @param toRangeMorphs receives the 'to' strings of each morph
     */
    public void collectMacroMorphs(ArrayList<ArrayList<String>> fromRangeMorphs, ArrayList<ArrayList<String>> toRangeMorphs) {
        // For each macro morph, each side is read as a MultiRange when its handle is non-zero, and
        // otherwise as a single column-range string.
        int morphCount = getMacroMorphCount();
        for (int i = 0; i < morphCount; i++) {
            long fromRangeHandle = pblockopsi.PblockChangeRequest_getFromMultiRangeAt(nativeHandle, i);
            ArrayList<String> fromRangeStrings = null;
            if (fromRangeHandle != 0) {
                // The handle belongs to this request, so the temporary wrapper is created without
                // control.
                PblockMultiRange fromRange = new PblockMultiRange(fromRangeHandle, false);
                fromRangeStrings = fromRange.getRangeStrings();
                // A single range string is padded with "--": ["A"] becomes ["A", "--"]. Lists of
                // two or more strings, and empty lists, are left as they are.
                if (fromRangeStrings.size() == 1) {
                    fromRangeStrings.add("--");
                }
            } else {
                // A column-range side always yields exactly one string.
                fromRangeStrings = new ArrayList<String>();
                String fromRangeString = pblockopsi.PblockChangeRequest_getMacroMorphFromCrAsString(nativeHandle, i);
                fromRangeStrings.add(fromRangeString);
            }
            long toRangeHandle = pblockopsi.PblockChangeRequest_getToMultiRangeAt(nativeHandle, i);
            ArrayList<String> toRangeStrings = null;
            if (toRangeHandle != 0) {
                PblockMultiRange toRange = new PblockMultiRange(toRangeHandle, false);
                toRangeStrings = toRange.getRangeStrings();
                if (toRangeStrings.size() == 1) {
                    toRangeStrings.add("--");
                }
            } else {
                toRangeStrings = new ArrayList<String>();
                String toRangeString = pblockopsi.PblockChangeRequest_getMacroMorphToCrAsString(nativeHandle, i);
                toRangeStrings.add(toRangeString);
            }
            // Both lists grow by exactly one entry per morph, so index i refers to the same morph
            // in each.
            fromRangeMorphs.add(fromRangeStrings);
            toRangeMorphs.add(toRangeStrings);
        }
    }

    public int getAdditionCount()
    {
        return pblockopsi.PblockChangeRequest_getAdditionCount(nativeHandle);
    }

    public String getAdditionAsString(int index)
    {
        return pblockopsi.PblockChangeRequest_getAdditionAsString(nativeHandle, index);
    }

    /**
     * Get the count of column range additions of a PblockChangeRequest.
     * @return the count of column range additions
     */
    public int getCrAdditionCount()
    {
        return pblockopsi.PblockChangeRequest_getCrAdditionCount(nativeHandle);
    }

    /**
     * Get the count of SLR region range additions of the PblockChangeRequest.
     * @return the count of SLR region range additions
     */
    public int getSlrAdditionCount()
    {
        return pblockopsi.PblockChangeRequest_getSlrAdditionCount(nativeHandle);
    }

    /**
     * Get the column range addition of the PblockChangeRequest as a string.
     *
     * @param index the index of the column range addition.
     *
     * @return the string of the column range addition
     */
    public String getCrAdditionAsString(int index)
    {
        return pblockopsi.PblockChangeRequest_getCrAdditionAsString(nativeHandle, index);
    }

    public void addAddition(String rangeStr)
    {
        pblockopsi.PblockChangeRequest_addAddition(nativeHandle, rangeStr);
    }

    public void addAdditionsFromGridMultRect(GridMultRect additions)
    {
        pblockopsi.PblockChangeRequest_addAdditionsFromGridMultRect(nativeHandle, additions.getNativeHandle());
    }

    public BitSet getAdditionalSiteGridTypes()
    {
        return pblockopsi.PblockChangeRequest_getAdditionalSiteGridTypes(nativeHandle);
    }

    public static final int SLICE_GRID = archi.get_SiteGridType_GRID_SLICE();

    public static final int MULT18X18_GRID = archi.get_SiteGridType_GRID_MULT18X18();

    public static final int RAMB16_GRID = archi.get_SiteGridType_GRID_RAMB16();

    public static final int DSP48_GRID = archi.get_SiteGridType_GRID_DSP48();

    public static final int RAMB36_GRID = archi.get_SiteGridType_GRID_RAMB36();

    public static final int UNKNOWN_GRID = archi.get_SiteGridType_GRID_UNKNOWN();

    /**
     * This is an exclusive upper bound equal to UNKNOWN_GRID, matching
     * PblockMultiRange.GRID_TYPE_LIMIT.
     */
    public static final int GRID_TYPE_LIMIT = UNKNOWN_GRID;

    protected BitSet askGridTypes(Component parentWindow, String title, String subtitle, Pblock source, BitSet initSet, boolean dynamicUpdateOnly) {
        if (subtitle == null) {
            // The default subtitle reads source.getName(), so source must be non-null when
            // subtitle is null.
            subtitle = "Which grids should be added to " + source.getName() + "?";
        }
        GridSelectionPanel gsPanel = new GridSelectionPanel();
        gsPanel.setSelectedBits(initSet);
        String nodeGrids = "Grids";
        GridSelectionDialog dialog = new GridSelectionDialog(parentWindow, title, subtitle, gsPanel.buildPanel(nodeGrids, true));
        // In dynamic-update mode the OK button is not bound to the panel.
        if (!dynamicUpdateOnly) {
            gsPanel.bindOkButton(dialog.getOkButton());
        }
        dialog.show();
        BitSet selected;
        if (dialog.isAccepted()) {
            selected = gsPanel.getSelectedSites();
        } else {
            // On cancel this returns bits 0 to 127 set (128 bits) rather than null, so callers
            // always get a set back.
            BitSet sites = new BitSet();
            sites.set(0, 128);
            selected = sites;
        }
        return selected;
    }

    public void filterUnselectedAdditions(BitSet unselectedSites)
    {
        pblockopsi.PblockChangeRequest_filterUnselectedAdditions(nativeHandle, unselectedSites);
    }

    public int getRemovalCount()
    {
        return pblockopsi.PblockChangeRequest_getRemovalCount(nativeHandle);
    }

    public String getRemovalAsString(int index)
    {
        return pblockopsi.PblockChangeRequest_getRemovalAsString(nativeHandle, index);
    }

    public void addRemoval(String rangeStr)
    {
        pblockopsi.PblockChangeRequest_addRemoval(nativeHandle, rangeStr);
    }

    public int getCrRemovalCount()
    {
        return pblockopsi.PblockChangeRequest_getCrRemovalCount(nativeHandle);
    }

    /**
     * Get the count of SLR region range removals of the PblockChangeRequest.
     * @return the count of SLR region range removals
     */
    public int getSlrRemovalCount()
    {
        return pblockopsi.PblockChangeRequest_getSlrRemovalCount(nativeHandle);
    }

    /**
     * Get a column range removal of the PblockChangeRequest as a string.
     * 
     * @param index the index of the column range removal.
     *
     * @return the string of the column range removal
     */
    public String getCrRemovalAsString(int index)
    {
        return pblockopsi.PblockChangeRequest_getCrRemovalAsString(nativeHandle, index);
    }

    /**
     * Return a string describing the fact that a change request operation
     * has failed, including the reason.
     *
     * @return a string describing the failure reason
     */
    public String getFailureReason()
    {
        return pblockopsi.PblockChangeRequest_getFailureReason(nativeHandle);
    }

    /**
     * Return the count of failed operations of this request.
     *
     * @return the failure count
     */
    public int getFailureCount()
    {
        return pblockopsi.PblockChangeRequest_getFailureCount(nativeHandle);
    }

    /**
     * Get the total number of LOCs of this change request.
     *
     * @return the number of LOCs
     */
    public int getTotalLocs()
    {
        return pblockopsi.PblockChangeRequest_getTotalLocs(nativeHandle);
    }

    /**
     * Apply the already prepared change request as a set of site range changes only
     * to a PBlock.
     */
    public void moveSiteRanges()
    {
        pblockopsi.PblockChangeRequest_moveSiteRanges(nativeHandle);
    }

    /**
     * Apply the already prepared change request to the selection
     * of the given mover.
     */
    public void moveSelection(PblockSelectionMover mover)
    {
        pblockopsi.PblockChangeRequest_moveSelection(nativeHandle, mover.getNativeHandle());
    }

    /**
     * Recalculate the gridded rectangles of a PBlock after you have
     * applied this change request using the method moveSiteRanges() above.
     */
    public void recalculateRectanglesFromSiteRanges()
    {
        pblockopsi.PblockChangeRequest_recalculateRectanglesFromSiteRanges(nativeHandle);
    }

    public void deriveFromSiteGridTypeAdditions(BitSet gridTypes)
    {
        pblockopsi.PblockChangeRequest_deriveFromSiteGridTypeAdditions(nativeHandle, gridTypes);
    }

    public void deriveFromSiteGridTypeRemovals(BitSet gridTypes)
    {
        pblockopsi.PblockChangeRequest_deriveFromSiteGridTypeRemovals(nativeHandle, gridTypes);
    }

    @Override
    public void applyAsPblockChange(Design design, Pblock pblock)
    {
        // Binds the pblock first, then moves site ranges, then recalculates rectangles, which
        // depends on the move. The design argument is not read.
        setPblock(pblock);
        moveSiteRanges();
        recalculateRectanglesFromSiteRanges();
    }

    /**
     * Nothing is freed here, even though the constructor marks the handle as controlled.
     */
    @Override
    public void release() {
    }

    /**
     * These location modes are read from the native library when the class loads. PblockResizer
     * starts with KEEP_ALL_MODE.
     */
    public static final int MOVE_MODE = pblockopsi.get_PblockChangeRequest_Move();

    public static final int MOVE_UNFIXED_MODE = pblockopsi.get_PblockChangeRequest_MoveUnfixed();

    public static final int KEEP_ALL_MODE = pblockopsi.get_PblockChangeRequest_KeepAll();

    public static final int TRIM_MODE = pblockopsi.get_PblockChangeRequest_Trim();

    public static final int TRIM_UNFIXED_MODE = pblockopsi.get_PblockChangeRequest_TrimUnfixed();

    public static final int KEEP_ONLY_FIXED_MODE = pblockopsi.get_PblockChangeRequest_KeepOnlyFixed();

    public static final int KEEP_NONE_MODE = pblockopsi.get_PblockChangeRequest_KeepNone();

}

// Custom Emacs Indentation Information
// Local Variables:
// tab-width: 4
// standard-indent: 4
// End:
