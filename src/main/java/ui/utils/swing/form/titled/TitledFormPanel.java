package ui.utils.swing.form.titled;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import ui.dialog.FormPanel;

/**
 * A form under a title: the title is drawn in the form's border, and the fields are laid out with
 * the given cell insets (e.g. indented under the title).
 */
public class TitledFormPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    public TitledFormPanel(String title, Insets insets) {
        super(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0), title,
                TitledBorder.LEADING, TitledBorder.TOP), insets);
    }
}
