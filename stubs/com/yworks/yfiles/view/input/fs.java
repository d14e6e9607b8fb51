/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.utils.HandledArgs;

/** Asks listeners to fill the context menu (asK()) for the item (may be null) at a world location. */
public class fs extends HandledArgs {
    private final Object menu;
    private final PointD location;
    private final dY item;

    public fs(Object menu, PointD location, dY item) {
        this.menu = menu;
        this.location = location;
        this.item = item;
    }

    /** The menu to fill (a JPopupMenu). */
    public Object asK() {
        return menu;
    }

    public PointD getQueryLocation() {
        return location;
    }

    public dY getItem() {
        return item;
    }
}
