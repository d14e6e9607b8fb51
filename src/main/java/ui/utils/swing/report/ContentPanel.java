package ui.utils.swing.report;

import java.awt.Insets;

import javax.swing.border.Border;

import ui.dialog.FormPanel;

/**
 * The form that holds the content of a report or dialog section: no border of its own unless one is
 * given, with the given cell insets.
 */
public class ContentPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    public ContentPanel() {
        super(false);
    }

    public ContentPanel(Border border, Insets insets) {
        super(border, insets);
    }
}
