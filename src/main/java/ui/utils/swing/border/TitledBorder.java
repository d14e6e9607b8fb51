package ui.utils.swing.border;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

/**
 * The titled border used around groups of fields: a light etched line with the title at its top
 * left in the label font, plus a small inner padding.
 */
public class TitledBorder extends javax.swing.border.TitledBorder {

    private static final long serialVersionUID = 1L;

    public TitledBorder(String title) {
        super(BorderFactory.createEtchedBorder(), title, LEADING, TOP);
        Font font = UIManager.getFont("Label.font");
        if (font != null) setTitleFont(font);
        Color color = UIManager.getColor("Label.foreground");
        if (color != null) setTitleColor(color);
    }

    @Override
    public Insets getBorderInsets(java.awt.Component c, Insets insets) {
        Insets i = super.getBorderInsets(c, insets);
        i.left += 2;
        i.right += 2;
        i.bottom += 2;
        return i;
    }
}
