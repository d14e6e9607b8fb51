package ui.views;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ui.data.state.StaleReason;
import ui.utils.AppEnvironment;

/**
 * The warning that a run or design is out of date: it is written to the log when made, and offers
 * a "more info" link (showing the reason's detail over the frame) when the reason has details.
 */
public class StaleWarning {

  /** The "more info" link of a warning: what clicking it does. */
  public static final class InfoLink {
    private final ActionListener m_action;

    InfoLink(ActionListener action) {
      m_action = action;
    }

    public ActionListener getActionListener() {
      return m_action;
    }
  }

  private final StaleReason m_reason;
  private final Frame m_frame;
  private final String m_logMessage;

  public StaleWarning(StaleReason reason, Frame frame, String logMessage) {
    m_reason = reason == null ? new StaleReason() : reason;
    m_frame = frame;
    m_logMessage = logMessage;
    if (logMessage != null && !logMessage.isEmpty()) {
      AppEnvironment.log("WARNING: " + logMessage + (m_reason.isEmpty() ? "" : ": " + m_reason.getMessage()));
    }
  }

  public StaleReason getReason() {
    return m_reason;
  }

  /** The "more info" link, or null when the reason has no details. */
  public InfoLink getInfoLink() {
    if (m_reason.getDetail().isEmpty()) {
      return null;
    }
    return new InfoLink(e -> JOptionPane.showMessageDialog(m_frame, m_reason.getMessage() + "\n\n" + m_reason.getDetail(),
        m_logMessage == null ? "Out-of-date" : m_logMessage, JOptionPane.INFORMATION_MESSAGE));
  }
}
