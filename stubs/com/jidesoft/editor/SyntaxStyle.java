// Stand-in for JIDE's code editor text style (com.jidesoft.editor.SyntaxStyle, commercial): how one
// kind of token is drawn: foreground and background colours, bold and italic, and an effect
// (underline, strike-through or wave) in its own colour, with an optional stripe colour.
package com.jidesoft.editor;

import java.awt.Color;
import java.awt.Font;

public class SyntaxStyle {

    public static final int NO_EFFECT = 0;
    public static final int UNDERLINE_EFFECT = 1;
    public static final int STRIKE_THROUGH_EFFECT = 2;
    public static final int WAVE_EFFECT = 3;

    private Color foreground;
    private Color background;
    private boolean bold;
    private boolean italic;
    private int effect = NO_EFFECT;
    private Color effectColor;
    private Color stripeColor;

    public SyntaxStyle() {
    }

    public SyntaxStyle(Color foreground, boolean italic, boolean bold) {
        this.foreground = foreground;
        this.italic = italic;
        this.bold = bold;
    }

    public SyntaxStyle(SyntaxStyle other) {
        this.foreground = other.foreground;
        this.background = other.background;
        this.bold = other.bold;
        this.italic = other.italic;
        this.effect = other.effect;
        this.effectColor = other.effectColor;
        this.stripeColor = other.stripeColor;
    }

    /** Font.PLAIN, BOLD, ITALIC or BOLD|ITALIC, from the bold and italic flags. */
    public int getFontStyle() {
        return (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public Color getEffectColor() {
        return effectColor;
    }

    public void setEffectColor(Color effectColor) {
        this.effectColor = effectColor;
    }

    public Color getStripeColor() {
        return stripeColor;
    }

    public void setStripeColor(Color stripeColor) {
        this.stripeColor = stripeColor;
    }
}
