package ui.dialog;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.text.TextField;

/**
 * A "Command:" line under a dialog's form that shows the Tcl command the form's values make. The
 * dialogs refresh it with {@link #setCommandText} whenever a field changes and run what it holds.
 */
public class CommandTextPanel extends JPanel {

    private final RecordableLabel label = new RecordableLabel("Command:");
    private final TextField commandField = new TextField((ui.frmwork.resource.HResource) null);

    public CommandTextPanel() {
        super(new BorderLayout(SwingUtils.scale(5), 0));
        setBorder(SwingUtils.createEmptyBorder(6, 0, 0, 0));
        label.setLabelFor(commandField);
        commandField.setLabelComponent(label);
        add(label, BorderLayout.WEST);
        add(commandField, BorderLayout.CENTER);
    }

    /** Shows a command (the start of a long one stays in view). */
    public void setCommandText(String text) {
        commandField.setText(text == null ? "" : text);
        commandField.setCaretPosition(0);
    }

    /** The command as shown (as edited, when the field is editable). */
    public String getCommandText() {
        return commandField.getText();
    }

    /** The field that holds the command. */
    public TextField getCommandField() {
        return commandField;
    }

    /** The command's text component (to make it read-only, for example). */
    public JTextComponent getTextComponent() {
        return commandField;
    }
}
