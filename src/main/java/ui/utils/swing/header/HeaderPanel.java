package ui.utils.swing.header;

import java.awt.Font;

import ui.utils.swing.border.TitleBorder;

/**
 * A page header drawn as a border: a bold, slightly larger title above a line, with the page
 * content below it. FormPanel.addToCenter takes it as the border of its center area.
 */
public class HeaderPanel extends TitleBorder {

    private static final long serialVersionUID = 1L;

    public HeaderPanel(String title) {
        super(title, true, true);
        Font f = getTitleFont();
        if (f != null) setTitleFont(f.deriveFont(f.getSize2D() + 2f));
    }
}
