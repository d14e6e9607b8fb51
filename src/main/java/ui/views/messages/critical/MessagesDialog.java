package ui.views.messages.critical;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons.DialogOption;
import ui.frmwork.Preferences;
import ui.frmwork.resource.HResource;
import ui.views.container.ViewContainer;

/**
 * Shows the messages a collector gathered (critical warnings and errors of a command) under a
 * summary line, with a "Don't show this dialog again" box: the type names the preference that
 * keeps the dialog coming (true by default). Subclasses word the summary (updateSummary) and
 * adjust the buttons (customizeButtons).
 */
public class MessagesDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    protected final MessageCollector content;
    protected final ViewContainer window;
    protected final String type;
    protected String summaryText = "";
    protected final JCheckBox dontShowAgainCheckBox = new JCheckBox("Don't show this dialog again");

    public MessagesDialog(Component parent, String title, ViewContainer window, String type, MessageCollector content,
            HResource resource) {
        super(parent, title, DialogOption.OK_OPTION);
        this.content = content;
        this.window = window;
        this.type = type;
        // The run is over once the dialog is made: later output is not this command's.
        content.stop();
        customizeButtons();
    }

    /** The summary above the messages (see updateSummary). */
    @Override
    protected Component createHeader() {
        updateSummary();
        return new JLabel(summaryText);
    }

    @Override
    protected Component createContentPanel() {
        JTextArea text = new JTextArea();
        text.setEditable(false);
        StringBuilder b = new StringBuilder();
        for (MessageCollector.Message m : content.getMessages()) {
            b.append(m.getText()).append('\n');
        }
        text.setText(b.toString());
        text.setCaretPosition(0);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(560, 220));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(scroll, BorderLayout.CENTER);
        panel.add(dontShowAgainCheckBox, BorderLayout.SOUTH);
        return panel;
    }

    /** Words the summary: by default the counts of the messages. */
    protected void updateSummary() {
        summaryText = getMessageSummary(true, true);
    }

    /** Adjusts the buttons and the check box after construction; nothing by default. */
    protected void customizeButtons() {
    }

    /**
     * The counts of the messages as a phrase, e.g. "2 critical warnings and 1 error occurred"
     * ("No messages occurred" when there are none).
     *
     * @param critical count the critical warnings
     * @param errors count the errors
     */
    public String getMessageSummary(boolean critical, boolean errors) {
        StringBuilder b = new StringBuilder();
        if (critical) {
            int n = content.count(MessageCollector.Severity.CRITICAL_WARNING);
            b.append(n).append(n == 1 ? " critical warning" : " critical warnings");
        }
        if (errors) {
            int n = content.count(MessageCollector.Severity.ERROR);
            if (b.length() > 0) {
                b.append(" and ");
            }
            b.append(n).append(n == 1 ? " error" : " errors");
        }
        return b.length() == 0 ? "No messages occurred" : b.append(" occurred").toString();
    }

    /** Shows the messages unless the user turned this dialog off. */
    @Override
    public void showDialog() {
        if (type != null && !Preferences.getInstance().getBoolean(type, true)) {
            return;
        }
        initDialog();
        super.showDialog();
        if (type != null && dontShowAgainCheckBox.isVisible() && dontShowAgainCheckBox.isSelected()) {
            Preferences.getInstance().setBoolean(type, false);
        }
    }
}
