// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): the look of one cell; unset (null / -1) parts
// leave the renderer's own value.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * Optional look settings for one cell, where null or -1 means unset. mergeFrom copies each part
 * that the other style has set, replacing a part this style already has only when override is
 * true; the copy constructor merges with override on.
 */
public class CellStyle
{
    private Color _background;
    private Color _foreground;
    private Color _selectionBackground;
    private Color _selectionForeground;
    private Font _font;
    private int _fontStyle = -1;
    private int _horizontalAlignment = -1;
    private int _verticalAlignment = -1;
    private int _horizontalTextPosition = -1;
    private Icon _icon;
    private String _text;
    private Border _border;
    private String _toolTipText;
    private boolean _ignoreEmptyValue;

    public CellStyle()
    {
    }

    public CellStyle(CellStyle other)
    {
        if (other != null)
            mergeFrom(other, true);
    }

    /** Copies the set parts of other into this style (all of them with override, else only where this is unset). */
    public void mergeFrom(CellStyle other, boolean override)
    {
        if (other._background != null && (override || _background == null)) _background = other._background;
        if (other._foreground != null && (override || _foreground == null)) _foreground = other._foreground;
        if (other._selectionBackground != null && (override || _selectionBackground == null)) _selectionBackground = other._selectionBackground;
        if (other._selectionForeground != null && (override || _selectionForeground == null)) _selectionForeground = other._selectionForeground;
        if (other._font != null && (override || _font == null)) _font = other._font;
        if (other._fontStyle != -1 && (override || _fontStyle == -1)) _fontStyle = other._fontStyle;
        if (other._horizontalAlignment != -1 && (override || _horizontalAlignment == -1)) _horizontalAlignment = other._horizontalAlignment;
        if (other._verticalAlignment != -1 && (override || _verticalAlignment == -1)) _verticalAlignment = other._verticalAlignment;
        if (other._horizontalTextPosition != -1 && (override || _horizontalTextPosition == -1)) _horizontalTextPosition = other._horizontalTextPosition;
        if (other._icon != null && (override || _icon == null)) _icon = other._icon;
        if (other._text != null && (override || _text == null)) _text = other._text;
        if (other._border != null && (override || _border == null)) _border = other._border;
        if (other._toolTipText != null && (override || _toolTipText == null)) _toolTipText = other._toolTipText;
    }

    public Color getBackground() { return _background; }
    public void setBackground(Color c) { _background = c; }
    public Color getForeground() { return _foreground; }
    public void setForeground(Color c) { _foreground = c; }
    public Color getSelectionBackground() { return _selectionBackground; }
    public void setSelectionBackground(Color c) { _selectionBackground = c; }
    public Color getSelectionForeground() { return _selectionForeground; }
    public void setSelectionForeground(Color c) { _selectionForeground = c; }
    public Font getFont() { return _font; }
    public void setFont(Font f) { _font = f; }
    public int getFontStyle() { return _fontStyle; }
    public void setFontStyle(int s) { _fontStyle = s; }
    public int getHorizontalAlignment() { return _horizontalAlignment; }
    public void setHorizontalAlignment(int a) { _horizontalAlignment = a; }
    public int getVerticalAlignment() { return _verticalAlignment; }
    public void setVerticalAlignment(int a) { _verticalAlignment = a; }
    public int getHorizontalTextPosition() { return _horizontalTextPosition; }
    public void setHorizontalTextPosition(int p) { _horizontalTextPosition = p; }
    public Icon getIcon() { return _icon; }
    public void setIcon(Icon icon) { _icon = icon; }
    public String getText() { return _text; }
    public void setText(String text) { _text = text; }
    public Border getBorder() { return _border; }
    public void setBorder(Border b) { _border = b; }
    public String getToolTipText() { return _toolTipText; }
    public void setToolTipText(String t) { _toolTipText = t; }
    public boolean isIgnoreEmptyValue() { return _ignoreEmptyValue; }
    public void setIgnoreEmptyValue(boolean b) { _ignoreEmptyValue = b; }
}
