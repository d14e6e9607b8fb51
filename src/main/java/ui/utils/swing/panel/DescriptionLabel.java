package ui.utils.swing.panel;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only descriptive text that wraps at word boundaries to the width it is given, drawn like a
 * label (no border, no background).
 */
public class DescriptionLabel extends JTextArea {

    private static final long serialVersionUID = 1L;

    public DescriptionLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(null);
        setLineWrap(true);
        setWrapStyleWord(true);
        if (UIManager.getFont("Label.font") != null) setFont(UIManager.getFont("Label.font"));
        Color fg = UIManager.getColor("Label.foreground");
        if (fg != null) setForeground(fg);
    }

    /** A description in the given colour. */
    public DescriptionLabel(String text, Color color) {
        this(text);
        if (color != null) setForeground(color);
    }

    /** Whether long text wraps onto further lines (at words) or stays on one line. */
    public void setWordWrap(boolean wrap) {
        setLineWrap(wrap);
        setWrapStyleWord(wrap);
    }
}
