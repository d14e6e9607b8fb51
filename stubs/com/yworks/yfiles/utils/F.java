/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.utils;

import java.awt.image.BufferedImage;

/** Image helpers: b(w, h, alpha) creates an image of at least 1x1 pixels. */
public final class F {
    private F() {
    }

    public static BufferedImage b(int width, int height, boolean alpha) {
        return new BufferedImage(Math.max(1, width), Math.max(1, height),
                alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    }
}
