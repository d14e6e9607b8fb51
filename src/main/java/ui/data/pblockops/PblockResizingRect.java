package ui.data.pblockops;

import java.util.BitSet;

import ui.data.Design;
import ui.data.common.NativeInterface;
import ui.data.common.TileRectangle;
import ui.data.floorplan.pblocks.Pblock;

public class PblockResizingRect extends NativeInterface {

    /**
     * A null pblock is passed as handle 0. The wrapper owns the native object and release()
     * deletes it.
     */
    public PblockResizingRect(Design design, Pblock pblock, int pblockRectMode) {
        super(pblockopsi.new_ResizingPblockRect(design.getNativeHandle(),
                pblock == null ? 0 : pblock.getNativeHandle(),
                pblockRectMode), true);
    }

    @Override
    public void release() {
        pblockopsi.delete_ResizingPblockRect(nativeHandle);
    }

    /**
     * Collect the locations within the given tile rectangle.
     *
     * @param viewWindowRectangle the tile rectangle
     */
    public void collectLocs(TileRectangle viewWindowRectangle)
    {
        // Only locations inside the given rectangle are collected. collectAllLocs has no such
        // limit.
        pblockopsi.ResizingPblockRect_collectLocs(nativeHandle, viewWindowRectangle.getNativeHandle());
    }

    public void collectAllLocs()
    {
        pblockopsi.ResizingPblockRect_collectAllLocs(nativeHandle);
    }

    /**
     * Return the count of collected locations.
     * @return the count of collected locations
     */
    public int getLocCount()
    {
        // Reports what the last collect call gathered, so collectLocs or collectAllLocs should run
        // first.
        return pblockopsi.ResizingPblockRect_getLocCount(nativeHandle);
    }

    /**
     * Adjust a tile rectangle to the sites.
     * @param resizingRect
     */
    public boolean adjustTileRectangleToSites(TileRectangle resizingRect)
    {
        // The boolean result comes straight from the native call. The rectangle is passed by its
        // handle.
        return pblockopsi.ResizingPblockRect_adjustTileRectangleToSites(nativeHandle, resizingRect.getNativeHandle());
    }

    /**
     * Compute a change request that represents the proposed resize operation.
     *
     * @param startTileRectangle  a tile rectangle representing the start range of the pblock before the resize
     * @param endTileRectangle  a tile rectangle representing the proposed resized location
     * @param hasClock  whether the resized range is a clock region range
     * @param hasSlrRange  whether the resized range is an SLR region range
     * @param explicitGrids  the explicit grid types of the resized range
     * @param targetRequest  a change request object into which the details of the derived change request is to be written
     */
    public void deriveChangeRequest(TileRectangle startTileRectangle,
                                    TileRectangle endTileRectangle,
                                    boolean hasClock,
                                    boolean hasSlrRange,
                                    BitSet explicitGrids,
                                    PblockChangeRequest targetRequest)
    {
        // explicitGrids is passed to the native side as a BitSet. PblockResizer passes the
        // candidate grid types minus the removals.
        pblockopsi.ResizingPblockRect_deriveChangeRequest(nativeHandle, startTileRectangle.getNativeHandle(), endTileRectangle.getNativeHandle(), hasClock, hasSlrRange, explicitGrids, targetRequest.getNativeHandle());
    }

    public void deriveChangeRequestGeneral(TileRectangle startTileRectangle,
                                           GridMultRect endGridMultRect,
                                    PblockChangeRequest targetRequest) {
        pblockopsi.ResizingPblockRect_deriveChangeRequestGeneral(nativeHandle, startTileRectangle.getNativeHandle(), endGridMultRect.getNativeHandle(), targetRequest.getNativeHandle());
    }

    public boolean canResize(TileRectangle endTileRectangle)
    {
        // The __SWIG_0 and __SWIG_1 suffixes are the SWIG names of the two native canResize
        // overloads.
        return pblockopsi.ResizingPblockRect_canResize__SWIG_0(nativeHandle, endTileRectangle.getNativeHandle());
    }

    public boolean canResizeWithRange(PblockMultiRange range)
    {
        return pblockopsi.ResizingPblockRect_canResize__SWIG_1(nativeHandle, range.getNativeHandle());
    }

    public boolean canResizeToMultRect(TileRectangle endTileRectangle, GridMultRect endGridRect)
    {
        return pblockopsi.ResizingPblockRect_canResizeToMultRect(nativeHandle, endTileRectangle.getNativeHandle(), endGridRect.getNativeHandle());
    }

    public boolean containsLocs(GridMultRect proposedRect)
    {
        return pblockopsi.ResizingPblockRect_containsLocs(nativeHandle, proposedRect.getNativeHandle());
    }

    /**
     * Return a string describing the fact that a change request operation
     * has failed, including the reason.
     *
     * @return a string describing the failure reason
     */
    public String getFailureReason()
    {
        // This describes the last failed operation on this object, so read it after a call such as
        // canResize.
        return pblockopsi.ResizingPblockRect_getFailureReason(nativeHandle);
    }

    public static final int RESIZE_MODE_0 = 0;

    public static final int RESIZE_MODE_1 = 1;

    public static final int RESIZE_MODE_2 = 2;
}

// Custom Emacs Indentation Information
// Local Variables:
// c-basic-offset: 4
// indent-tabs-mode: nil 
// tab-width: 4
// standard-indent: 4
// End:
