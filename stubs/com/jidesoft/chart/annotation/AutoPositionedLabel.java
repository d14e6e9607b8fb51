// Stand-in for JIDE Charts' com.jidesoft.chart.annotation.AutoPositionedLabel (commercial, not served): the
// title of an axis, placed by the chart beside the axis.
package com.jidesoft.chart.annotation;

import java.awt.Color;
import java.awt.Font;

public class AutoPositionedLabel {
    private String label;
    private Color color = Color.DARK_GRAY;
    private Font font;

    public AutoPositionedLabel(String label) {
        this.label = label;
    }

    public AutoPositionedLabel(String label, Color color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }

    @Override
    public String toString() {
        return label;
    }
}
