// Stand-in for JIDE Charts' com.jidesoft.chart.style.LabelStyle (commercial, not served): color, font and
// rotation (degrees) of a chart label.
package com.jidesoft.chart.style;

import java.awt.Color;
import java.awt.Font;

public class LabelStyle {
    private Color color;
    private Font font;
    private int rotation;

    public LabelStyle() {
        this(Color.BLACK, null, 0);
    }

    public LabelStyle(Color color, Font font, int rotation) {
        this.color = color;
        this.font = font;
        this.rotation = rotation;
    }

    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
}
