package ui.data.pblockops;

import ui.data.common.NativeInterface;

/**
 * Wrapper for a native rectilinear line segment, giving its
 * from and to positions, its side and its sited state.
 *
 */
public class RectLineSegment extends NativeInterface {


    /**
     * Wraps a native segment without owning it, and release() frees nothing.
     */
    public RectLineSegment(long rectLineSegment) {
        super(rectLineSegment, false);
    }

    @Override
    public void release() {
        // Do nothing for release here.
    }

    public int getSitedState()
    {
        // The native accessors are named RectalinearLineSegment, and each getter reads directly
        // from the handle.
        return pblockopsi.RectalinearLineSegment_getSitedState(nativeHandle);
    }

    public int getFromX()
    {
        return pblockopsi.RectalinearLineSegment_getFromX(nativeHandle);
    }

    public int getFromY()
    {
        return pblockopsi.RectalinearLineSegment_getFromY(nativeHandle);
    }

    public int getToX()
    {
        return pblockopsi.RectalinearLineSegment_getToX(nativeHandle);
    }

    public int getToY()
    {
        return pblockopsi.RectalinearLineSegment_getToY(nativeHandle);
    }

    public int getSide()
    {
        return pblockopsi.RectalinearLineSegment_getSide(nativeHandle);
    }

    /**
     * These are named sited state values 0 to 3.
     */
    public static final int SITED_STATE_0 = 0;

    public static final int SITED_STATE_1 = 1;

    public static final int SITED_STATE_2 = 2;

    public static final int SITED_STATE_3 = 3;
}

// Custom Emacs Indentation Information
// Local Variables:
// tab-width: 4
// standard-indent: 4
// End:
