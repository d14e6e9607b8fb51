package ui.data.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.data.DesignObjectType;
import ui.frmwork.rsbcmdi;

/**
 * A comment box on the canvas of a scope: its text, place, font size, colors and border, and the
 * design object it is attached to (if any). It is part of the design's layout.
 */
public class CommentBlock extends RsbElement {

    protected CommentBlock(long handle) {
        super(handle);
    }

    public static CommentBlock of(long handle) {
        return cached(handle, CommentBlock.class, CommentBlock::new);
    }

    /** Adds a comment to a scope at a place. */
    public static CommentBlock create(Cell scope, String text, int x, int y) {
        return of(rsbcmdi.HRSBLayout_createComment(scope.getHandle(), text, x, y));
    }

    /** The comments of a scope. */
    public static List<CommentBlock> of(Cell scope) {
        List<CommentBlock> out = new ArrayList<>();
        for (long h : rsbcmdi.HRSBObject_getChildren(scope.getHandle(), rsbcmdi.COMMENT)) {
            out.add(of(h));
        }
        return out;
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_COMMENT_BLOCK;
    }

    public String getText() {
        return getProperty("TEXT");
    }

    public void setText(String text) {
        rsbcmdi.HRSBObject_setProperty(handle, "TEXT", text);
    }

    public void delete() {
        rsbcmdi.HRSBLayout_deleteComment(handle);
    }

    /** The object the comment is attached to, or null. */
    public Automation getAssociatedObject() {
        String h = getProperty("ASSOCIATED");
        return h.isEmpty() ? null : Automation.wrap(Long.parseLong(h));
    }

    public void setAssociatedObject(Automation object) {
        rsbcmdi.HRSBObject_setProperty(handle, "ASSOCIATED", object == null ? "" : String.valueOf(object.getHandle()));
    }

    /** The text color as stored ("#RRGGBB"); "" when the comment uses the default color. */
    public String getTextColor() {
        return getProperty("TEXT_COLOR");
    }

    /** The fill color as stored ("#RRGGBB"); "" for the default. */
    public String getFillColor() {
        return getProperty("FILL_COLOR");
    }

    /** The border color as stored ("#RRGGBB"); "" for the default. */
    public String getBorderColor() {
        return getProperty("BORDER_COLOR");
    }

    private static String colorText(Color c) {
        return c == null ? "" : String.format("#%06X", c.getRGB() & 0xFFFFFF);
    }

    public int getFontSize() {
        String v = getProperty("FONT_SIZE");
        return v.isEmpty() ? 11 : Integer.parseInt(v);
    }

    public int getBorderWidth() {
        String v = getProperty("BORDER_WIDTH");
        return v.isEmpty() ? 1 : Integer.parseInt(v);
    }

    /** Sets size, border and colors in one go (one change notice); a null color means the default. */
    public void setFormat(int borderWidth, int fontSize, Color text, Color fill, Color border) {
        rsbcmdi.HRSBDesign_beginBatch();
        try {
            rsbcmdi.HRSBObject_setProperty(handle, "BORDER_WIDTH", String.valueOf(borderWidth));
            rsbcmdi.HRSBObject_setProperty(handle, "FONT_SIZE", String.valueOf(fontSize));
            rsbcmdi.HRSBObject_setProperty(handle, "TEXT_COLOR", colorText(text));
            rsbcmdi.HRSBObject_setProperty(handle, "FILL_COLOR", colorText(fill));
            rsbcmdi.HRSBObject_setProperty(handle, "BORDER_COLOR", colorText(border));
        } finally {
            rsbcmdi.HRSBDesign_endBatch();
        }
    }
}
