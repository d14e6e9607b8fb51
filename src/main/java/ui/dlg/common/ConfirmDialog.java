package ui.dlg.common;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import ui.frmwork.Preferences;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;

/**
 * Asks the user to confirm an action (OK / Cancel), with a "Don't ask again" box. The box turns the
 * confirmation off: the preference named by the key is set to false, and the caller reads it
 * (Preferences.getBoolean(key, true)) to skip the question next time. When dialogs are suppressed
 * (tests, batch) nothing is shown and the action is not confirmed.
 */
public class ConfirmDialog {

    private final Component m_parent;
    private final int m_messageType;
    private final String m_message;
    private final String m_preferenceKey;
    private final String m_title;
    private final boolean m_dontAskSelected;
    private final HResource m_resource;
    private boolean m_confirmed;

    /**
     * @param messageType a JOptionPane message type (3 = question)
     * @param preferenceKey the preference that keeps asking on (true) or off (false)
     * @param dontAskSelected whether the "Don't ask again" box starts checked
     * @param resource the resource that describes the dialog (for help and recording)
     */
    public ConfirmDialog(Component parent, int messageType, String message, String preferenceKey, String title,
            boolean dontAskSelected, HResource resource) {
        m_parent = parent;
        m_messageType = messageType;
        m_message = message;
        m_preferenceKey = preferenceKey;
        m_title = title;
        m_dontAskSelected = dontAskSelected;
        m_resource = resource;
    }

    public HResource getResource() {
        return m_resource;
    }

    /** Shows the question and waits for the answer. */
    public void showDialog() {
        m_confirmed = false;
        if (Dialogs.isSuppressed()) {
            // The question is recorded like any suppressed dialog; nothing is confirmed.
            Dialogs.showConfirm(m_parent, m_message, m_title, JOptionPane.OK_CANCEL_OPTION, m_messageType);
            return;
        }
        JCheckBox dontAsk = new JCheckBox("Don't ask again", m_dontAskSelected);
        int answer = JOptionPane.showConfirmDialog(m_parent, new Object[] { m_message.trim(), dontAsk }, m_title,
                JOptionPane.OK_CANCEL_OPTION, m_messageType);
        m_confirmed = answer == JOptionPane.OK_OPTION;
        if (m_confirmed && dontAsk.isSelected() && m_preferenceKey != null) {
            Preferences.getInstance().setBoolean(m_preferenceKey, false);
        }
    }

    public boolean isConfirmed() {
        return m_confirmed;
    }
}
