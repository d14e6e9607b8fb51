package ui.data.pblockops;

import ui.data.common.NativeInterface;

/**
 * A native multi-grid rectangle: for each site grid type of the device, the tile rectangle chosen for
 * it (the engine holds it under the handle; change requests and resizing read it by that handle).
 */
public class GridMultRect extends NativeInterface {

    public GridMultRect(long handle, boolean controlHandle) {
        super(handle, controlHandle);
    }
}
