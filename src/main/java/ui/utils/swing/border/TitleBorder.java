package ui.utils.swing.border;

import java.awt.Font;

/**
 * A titled border whose title is bold, for the top-level sections of a page. It can also draw only
 * the line under the title (no box), which suits sections stacked vertically.
 */
public class TitleBorder extends TitledBorder {

    private static final long serialVersionUID = 1L;

    public TitleBorder(String title, boolean bold, boolean lineOnly) {
        super(title);
        if (bold && getTitleFont() != null) {
            setTitleFont(getTitleFont().deriveFont(Font.BOLD));
        }
        if (lineOnly) {
            setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0,
                    javax.swing.UIManager.getColor("Separator.foreground") != null
                            ? javax.swing.UIManager.getColor("Separator.foreground") : java.awt.Color.GRAY));
        }
    }

    public TitleBorder(String title) {
        this(title, true, false);
    }
}
