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

    private Color color(String key, Color dflt) {
        String v = getProperty(key);
        try {
            return v.isEmpty() ? dflt : new Color(Integer.parseInt(v));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public Color getTextColor() {
        return color("TEXT_COLOR", Color.BLACK);
    }

    public Color getFillColor() {
        return color("FILL_COLOR", new Color(0xFF, 0xFB, 0xD6));
    }

    public Color getBorderColor() {
        return color("BORDER_COLOR", new Color(0x80, 0x80, 0x80));
    }

    public int getFontSize() {
        String v = getProperty("FONT_SIZE");
        return v.isEmpty() ? 11 : Integer.parseInt(v);
    }

    public int getBorderWidth() {
        String v = getProperty("BORDER_WIDTH");
        return v.isEmpty() ? 1 : Integer.parseInt(v);
    }

    /** Sets size, border and colors in one go (one change notice). */
    public void setFormat(int borderWidth, int fontSize, Color text, Color fill, Color border) {
        rsbcmdi.HRSBDesign_beginBatch();
        try {
            rsbcmdi.HRSBObject_setProperty(handle, "BORDER_WIDTH", String.valueOf(borderWidth));
            rsbcmdi.HRSBObject_setProperty(handle, "FONT_SIZE", String.valueOf(fontSize));
            rsbcmdi.HRSBObject_setProperty(handle, "TEXT_COLOR", String.valueOf(text.getRGB() & 0xFFFFFF));
            rsbcmdi.HRSBObject_setProperty(handle, "FILL_COLOR", String.valueOf(fill.getRGB() & 0xFFFFFF));
            rsbcmdi.HRSBObject_setProperty(handle, "BORDER_COLOR", String.valueOf(border.getRGB() & 0xFFFFFF));
        } finally {
            rsbcmdi.HRSBDesign_endBatch();
        }
    }
}
