package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.toggle.DialogButton;

/**
 * A question or message with a "Don't show this again" check box. The answer to show the dialog is
 * kept in the application settings under the preference key (true: show). When the user has asked
 * not to see it again, {@link #showPrompt()} does not show it and the dialog answers Yes (OK) at once.
 */
public class DontShowThisDialog extends BaseDialog2 implements ActionListener {

    private static final long serialVersionUID = 1L;

    private final String preferenceKey;
    private String message;
    private final String checkBoxLabel;
    private final boolean checkBoxShown;
    private JCheckBox dontShowCheckBox;
    private Object lastSource;
    private final HResource m_resource;
    /** An optional action button (for example "Open Settings"), shown when the extra buttons include it. */
    protected DialogButton actionButton;

    /**
     * @param messageType   a JOptionPane message type
     * @param preferenceKey the settings key of "show this dialog"; empty: always shown
     * @param dontShowFirst whether the check box starts checked
     */
    public DontShowThisDialog(Object parent, int messageType, String message, String preferenceKey, String title,
            boolean dontShowFirst, DialogOption option, HResource resource) {
        this(parent, messageType, message, preferenceKey, title, "Don't show this dialog again", dontShowFirst, true, option,
                resource);
    }

    public DontShowThisDialog(Object parent, int messageType, String message, String preferenceKey, String title,
            boolean dontShowFirst, Option option, HResource resource) {
        this(parent, messageType, message, preferenceKey, title, dontShowFirst, option.toDialogOption(), resource);
    }

    /**
     * @param checkBoxLabel the check box text (empty: the default text)
     * @param checkBoxShown whether the check box is shown
     * @param modal         whether the dialog is modal
     */
    public DontShowThisDialog(Object parent, int messageType, String message, String preferenceKey, String title,
            String checkBoxLabel, boolean checkBoxShown, boolean modal, HResource resource) {
        this(parent, messageType, message, preferenceKey, title, checkBoxLabel, false, checkBoxShown,
                DialogOption.YES_NO_CANCEL_OPTION, resource);
        setModal(modal);
    }

    private DontShowThisDialog(Object parent, int messageType, String message, String preferenceKey, String title,
            String checkBoxLabel, boolean dontShowFirst, boolean checkBoxShown, DialogOption option, HResource resource) {
        super(parent, messageType, option, title);
        this.message = message;
        this.preferenceKey = preferenceKey == null ? "" : preferenceKey;
        this.checkBoxLabel = checkBoxLabel == null || checkBoxLabel.isEmpty() ? "Don't show this dialog again" : checkBoxLabel;
        this.checkBoxShown = checkBoxShown && !this.preferenceKey.isEmpty();
        this.m_resource = resource;
        if (resource != null) setName(resource.getEnumName());
        dontShowCheckBox = new JCheckBox(this.checkBoxLabel, dontShowFirst);
        actionButton = new DialogButton("", (HResource) null);
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Whether Cancel is offered with Yes and No. */
    public boolean showCancelOption() {
        return true;
    }

    /** Whether a Help button is offered. */
    public boolean hasHelpButton() {
        return false;
    }

    /** Rebuilds the dialog with its message and buttons. */
    public void initButtons() {
        if (!showCancelOption() && getDialogOption() == DialogOption.YES_NO_CANCEL_OPTION) {
            setDialogOption(DialogOption.YES_NO_OPTION);
        }
        init();
    }

    /** The button that dismisses the dialog (Cancel, else No), for relabelling. */
    public DialogButton getCancelButtonLabel() {
        return getCancelButton();
    }

    /** The action button, for adding it to the extra buttons. */
    public DialogButton getSettingsButton() {
        return actionButton;
    }

    /** Adds the check box under the message. */
    public void addDontShowCheckBox() {
        if (!checkBoxShown || dontShowCheckBox.getParent() != null) return;
        JPanel row = new JPanel(new BorderLayout());
        row.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 12));
        row.add(dontShowCheckBox, BorderLayout.WEST);
        getContentPane().add(row, BorderLayout.CENTER);
    }

    @Override
    protected Component createContentPanel() {
        Component content = super.createContentPanel();
        if (!checkBoxShown) return content;
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(content, BorderLayout.CENTER);
        JPanel row = new JPanel(new BorderLayout());
        row.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 12));
        row.add(dontShowCheckBox, BorderLayout.WEST);
        panel.add(row, BorderLayout.SOUTH);
        return panel;
    }

    /** Stores "show this dialog" (not checked) under the preference key. */
    public void saveDontShowState() {
        if (!preferenceKey.isEmpty()) AppSettings.getInstance().setBoolean(preferenceKey, !dontShowCheckBox.isSelected());
    }

    /** Whether the dialog is to be shown (the user has not asked to hide it). */
    public boolean isShowEnabled() {
        return preferenceKey.isEmpty() || AppSettings.getInstance().getBoolean(preferenceKey, true);
    }

    /**
     * Shows the question unless the user asked not to see it again (then the answer is Yes) or
     * dialogs are suppressed (then it stays unanswered).
     */
    public void showPrompt() {
        if (!isShowEnabled()) {
            setResult(JOptionPane.YES_OPTION);
            return;
        }
        if (Dialogs.isSuppressed()) return;
        if (getContentPane().getComponentCount() == 0) initButtons();
        showDialog();
    }

    public void setLastSource(Object source) {
        lastSource = source;
    }

    public Object getLastSource() {
        return lastSource;
    }

    /** Buttons that report to this dialog dispatch on their action command: yes, no, cancel, close, ok. */
    @Override
    public void actionPerformed(ActionEvent e) {
        setLastSource(e.getSource());
        String cmd = e.getActionCommand();
        if ("yes".equals(cmd)) yesPressed();
        else if ("no".equals(cmd)) noPressed();
        else if ("ok".equals(cmd)) okPressed();
        else if ("close".equals(cmd)) closePressed();
        else cancelPressed();
    }

    @Override
    protected void yesPressed() {
        saveDontShowState();
        super.yesPressed();
    }

    @Override
    protected void noPressed() {
        saveDontShowState();
        super.noPressed();
    }

    @Override
    public void onConfirm() {
        saveDontShowState();
        super.onConfirm();
    }

    public boolean isYesPressed() {
        return isYesSelected();
    }

    public boolean isNoPressed() {
        return isNoSelected();
    }

    /** Shows the question (see {@link #showPrompt()}). */
    public void display() {
        showPrompt();
    }

    /** The question was not answered Yes (No, Cancel, Close or the window closed). */
    public boolean isCancelled() {
        return getResult() != JOptionPane.YES_OPTION;
    }
}
