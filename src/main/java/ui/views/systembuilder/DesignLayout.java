package ui.views.systembuilder;

import java.awt.Color;
import java.awt.Font;

import ui.data.model.CommentBlock;

/**
 * The layout facts of a canvas that the format dialogs read and change: the font and border of
 * comments.
 */
public class DesignLayout {

    private final DesignPanel panel;

    public DesignLayout(DesignPanel panel) {
        this.panel = panel;
    }

    public Font getFont(CommentBlock comment) {
        return new Font("SansSerif", Font.ITALIC, comment.getFontSize());
    }

    public int getBorderWidth(CommentBlock comment) {
        return comment.getBorderWidth();
    }

    /** Sets the format of a comment and draws the canvas again. */
    public void applyFormat(CommentBlock comment, int borderWidth, int fontSize, Color text, Color fill, Color border) {
        comment.setFormat(borderWidth, fontSize, text, fill, border);
        panel.refreshDesign();
    }
}
