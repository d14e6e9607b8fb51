package ui.utils.swing.toggle;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/** A plain button that keeps its last click's event (the GUI robot checks that its click arrived). */
public class EventButton extends JButton {

    private static final long serialVersionUID = 1L;

    private ActionEvent m_lastActionEvent;

    public EventButton(String text) {
        super(text);
    }

    @Override
    protected void fireActionPerformed(ActionEvent e) {
        m_lastActionEvent = e;
        super.fireActionPerformed(e);
    }

    public ActionEvent getLastActionEvent() {
        return m_lastActionEvent;
    }
}
