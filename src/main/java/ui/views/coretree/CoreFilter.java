package ui.views.coretree;

import ui.data.coregen.InterfaceItem;

/**
 * Leaves cores out of the IP catalog tree (they are counted in the total but get no row).
 */
public interface CoreFilter {

    /** True when the core gets no row. */
    boolean excludes(InterfaceItem item);
}
