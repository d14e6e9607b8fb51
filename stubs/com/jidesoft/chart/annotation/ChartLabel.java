// Stand-in for JIDE Charts' com.jidesoft.chart.annotation.ChartLabel (commercial, not served): a text drawn
// at a position in user (axis) coordinates, moved by a pixel offset.
package com.jidesoft.chart.annotation;

import java.awt.Point;

import com.jidesoft.chart.style.LabelStyle;
import com.jidesoft.range.Positionable;

public class ChartLabel {
    private Positionable x;
    private Positionable y;
    private String label;
    private Point pixelOffset = new Point(0, 0);
    private LabelStyle labelStyle = new LabelStyle();

    public ChartLabel(Positionable x, Positionable y, String label) {
        this.x = x;
        this.y = y;
        this.label = label;
    }

    public Positionable getX() { return x; }
    public Positionable getY() { return y; }
    public void setLocation(Positionable x, Positionable y) { this.x = x; this.y = y; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public Point getPixelOffset() { return pixelOffset; }
    public void setPixelOffset(Point offset) { this.pixelOffset = offset == null ? new Point(0, 0) : offset; }
    public LabelStyle getLabelStyle() { return labelStyle; }
    public void setLabelStyle(LabelStyle style) { this.labelStyle = style == null ? new LabelStyle() : style; }
}
