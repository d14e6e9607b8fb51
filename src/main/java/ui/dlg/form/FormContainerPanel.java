package ui.dlg.form;

import java.awt.Insets;

import javax.swing.BoxLayout;

import ui.dialog.FormPanel;
import ui.utils.swing.panel.BorderPanel;

/** A panel that stacks forms top to bottom; each form made by createFormPanel is added to it. */
public class FormContainerPanel extends BorderPanel {
    private final boolean bordered;

    public FormContainerPanel(boolean bordered) {
        this.bordered = bordered;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** A new form, added below the forms made before. */
    public FormPanel createFormPanel() {
        FormPanel form = new FormPanel(bordered, new Insets(2, 3, 2, 3));
        form.setAlignmentX(LEFT_ALIGNMENT);
        add(form);
        return form;
    }
}
