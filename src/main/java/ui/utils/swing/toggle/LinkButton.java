package ui.utils.swing.toggle;

import java.awt.Cursor;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import com.jidesoft.swing.JideButton;

import ui.frmwork.resource.HResource;

/**
 * A hyperlink: blue text, underlined under the mouse (or always), hand cursor, no button frame.
 */
public class LinkButton extends TileCounters {

    private static final long serialVersionUID = 1L;

    public LinkButton(String text, HResource resource) {
        super(text, resource);
        setButtonStyle(JideButton.HYPERLINK_STYLE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setFocusable(false);
        setOpaque(false);
        setForeground(getNormalColor());
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
                if (isHoverable()) setForeground(getRolloverColor());
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
                if (isHoverable()) setForeground(getNormalColor());
            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                if (isHoverable()) setForeground(getPressedColor());
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent e) {
                if (isHoverable()) setForeground(contains(e.getPoint()) ? getRolloverColor() : getNormalColor());
            }
        });
    }

    private boolean recordable = true;

    /** Whether the link takes the rollover colour under the mouse (subclasses that paint their own states say no). */
    public boolean isHoverable() {
        return true;
    }

    /** Whether the GUI test robot records presses of the link (links inside table cells are not). */
    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    public boolean isRecordable() {
        return recordable;
    }

    /** The colour of the link text. */
    protected java.awt.Color getNormalColor() {
        return new java.awt.Color(0, 102, 204);
    }

    /** The colour of the link text while the mouse presses it. */
    protected java.awt.Color getPressedColor() {
        return getRolloverColor();
    }

    /** The colour of the link text under the mouse. */
    protected java.awt.Color getRolloverColor() {
        return new java.awt.Color(0, 51, 153);
    }

    public LinkButton(String text, Icon icon, HResource resource) {
        this(text, resource);
        setIcon(icon);
    }

    public LinkButton(String text, ActionListener listener, HResource resource) {
        this(text, resource);
        if (listener != null) addActionListener(listener);
    }

    public LinkButton(String text, Icon icon, ActionListener listener, HResource resource) {
        this(text, icon, resource);
        if (listener != null) addActionListener(listener);
    }
}
