/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.view;

import java.awt.Graphics2D;

/** Something that paints itself in world coordinates. */
public interface IVisual {
    void paint(IRenderContext context, Graphics2D graphics);
}
