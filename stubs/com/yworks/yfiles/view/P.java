/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import java.awt.Color;

/** Named colours. */
public final class P {
    /** Black. */
    public static final Color cxx = Color.BLACK;
    /** White. */
    public static final Color czT = Color.WHITE;
    /** Light grey (group backgrounds). */
    public static final Color czY = new Color(0xE0, 0xE0, 0xE0);

    private P() {
    }
}
