package ui.utils.swing.border.titled;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import ui.utils.swing.border.TitleBorder;
import ui.utils.swing.border.TitledBorder;

/** Puts a titled border on a panel. */
public class TitledBorders {

    /**
     * Gives the panel a titled border with the title; {@code bold} uses the bold section title. The
     * panel's earlier border stays inside the title frame.
     */
    public static void apply(JComponent panel, String title, boolean bold) {
        TitledBorder titled = bold ? new TitleBorder(title) : new TitledBorder(title);
        if (panel.getBorder() != null) {
            panel.setBorder(BorderFactory.createCompoundBorder(titled, panel.getBorder()));
        } else {
            panel.setBorder(titled);
        }
    }
}
