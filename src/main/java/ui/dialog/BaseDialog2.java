package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.toggle.DialogButton;

/**
 * A message dialog: the icon of its message type (JOptionPane ERROR/INFORMATION/WARNING/QUESTION)
 * beside the message ({@link #getMessage()} or the description, then {@link #getInstructions()}),
 * optional content below, and the buttons, which subclasses may replace in {@link #addButtons(JPanel)}.
 * OK runs {@link #performOk()}; Yes runs {@link #onYes()}.
 */
public class BaseDialog2 extends BaseDialog implements java.awt.event.ActionListener {

    private static final long serialVersionUID = 1L;

    private final int messageType;
    protected DialogButton yesOptionButton;
    protected DialogButton noOptionButton;

    public BaseDialog2(Object parent, String title) {
        this(parent, JOptionPane.PLAIN_MESSAGE, DialogOption.OK_CANCEL_OPTION, title);
    }

    public BaseDialog2(Object parent, int messageType, String title) {
        this(parent, messageType, DialogOption.OK_CANCEL_OPTION, title);
    }

    public BaseDialog2(Object parent, int messageType, DialogOption option, String title) {
        super(parent, title, option);
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    /** A button with the text and resource, not yet placed. */
    protected DialogButton createButton(String text, HResource resource) {
        return new DialogButton(text, resource);
    }

    @Override
    protected final void addButtonBar(JPanel buttonBar) {
        addButtons(buttonBar);
    }

    /** Puts the buttons into the row; by default those of the dialog option. */
    protected void addButtons(JPanel panel) {
        super.addButtonBar(panel);
        yesOptionButton = yesButton;
        noOptionButton = noButton;
    }

    @Override
    protected Component createHeader() {
        return createMessage();
    }

    /** The icon of the message type beside the message text. */
    protected Component createMessage() {
        StringBuilder text = new StringBuilder();
        String msg = resolveDescription();
        if (msg != null) text.append(msg);
        String instructions = getInstructions();
        if (instructions != null && !instructions.isEmpty()) {
            if (text.length() > 0) text.append("\n\n");
            text.append(instructions);
        }
        Icon icon = iconFor(messageType);
        if (text.length() == 0 && icon == null) return null;
        JPanel panel = new JPanel(new BorderLayout(12, 0));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
        if (icon != null) {
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setVerticalAlignment(JLabel.TOP);
            panel.add(iconLabel, BorderLayout.WEST);
        }
        if (text.length() > 0) {
            DescriptionLabel label = new DescriptionLabel(text.toString());
            label.setColumns(40);
            panel.add(label, BorderLayout.CENTER);
        }
        return panel;
    }

    private static Icon iconFor(int type) {
        switch (type) {
            case JOptionPane.ERROR_MESSAGE:
                return UIManager.getIcon("OptionPane.errorIcon");
            case JOptionPane.INFORMATION_MESSAGE:
                return UIManager.getIcon("OptionPane.informationIcon");
            case JOptionPane.WARNING_MESSAGE:
                return UIManager.getIcon("OptionPane.warningIcon");
            case JOptionPane.QUESTION_MESSAGE:
                return UIManager.getIcon("OptionPane.questionIcon");
            default:
                return null;
        }
    }

    /** Text shown under the message. */
    protected String getInstructions() {
        return null;
    }

    /** The help topic of the dialog, or null. */
    protected String getHelpTopic() {
        return null;
    }

    @Override
    protected void doOk() {
        performOk();
    }

    /** OK: continues the OK chain (onOk), which closes the dialog. */
    public void performOk() {
        super.doOk();
    }

    @Override
    protected void yesPressed() {
        onYes();
    }

    /** Yes: records Yes and closes. */
    protected void onYes() {
        setResult(JOptionPane.YES_OPTION);
        dismiss();
    }

    @Override
    protected void noPressed() {
        setResult(JOptionPane.NO_OPTION);
        dismiss();
    }

    /**
     * Buttons a subclass adds itself report here by action command: "ok", "apply", "cancel",
     * "yes" and "no" run the same steps as the dialog's own buttons.
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        String cmd = e.getActionCommand();
        if ("ok".equals(cmd)) {
            doOk();
        } else if ("apply".equals(cmd)) {
            applyPressed();
        } else if ("cancel".equals(cmd) || "close".equals(cmd)) {
            cancelPressed();
        } else if ("yes".equals(cmd)) {
            yesPressed();
        } else if ("no".equals(cmd)) {
            noPressed();
        }
    }

    /** Resizes the dialog to its content, within the screen. */
    public void fitToContent() {
        pack();
        Dimension d = SwingUtils.fitSize(getSize());
        setSize(d);
    }
}
