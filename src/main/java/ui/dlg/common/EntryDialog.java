package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.dialog.BaseDialog;

/** A dialog that asks for one line of text under a prompt (OK takes it, Cancel leaves it unset). */
public class EntryDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    private final String prompt;
    private final JTextField field;
    private String value;

    public EntryDialog(Object parent, String title, String prompt, String initialText) {
        super(parent, title);
        this.prompt = prompt;
        this.field = new JTextField(initialText == null ? "" : initialText, 30);
        init();
    }

    @Override
    protected Component createContent() {
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.add(new JLabel(prompt), BorderLayout.NORTH);
        panel.add(field, BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void okPressed() {
        value = field.getText();
        super.okPressed();
    }

    /** The text taken with OK, or null. */
    public String getValue() {
        return value;
    }
}
