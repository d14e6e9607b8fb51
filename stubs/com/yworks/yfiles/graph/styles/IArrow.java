/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;

import java.awt.Graphics2D;

/** An arrow head at an edge end; the edge path is shortened by getLength(). */
public interface IArrow {
    IArrow NONE = new Arrow(ArrowType.NONE, null);

    /** Paints the head with its tip at tip, pointing along the unit vector direction. */
    void paint(Graphics2D g, PointD tip, PointD direction);

    double getLength();
}
