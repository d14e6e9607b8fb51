package ui.views.trigger;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.labtools.IlaCore;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.views.ViewContext;

/**
 * The status of one logic-analyzer core in its status window: the core's state, its trigger and
 * capture modes and the capture window it fills. {@link #setCore} shows another core (or none);
 * while shown, the lines are read again each time the core changes (HW_ILA_CHANGE).
 */
public class ContentPanel extends JPanel implements EventHandler2 {

  private final ViewContext m_owner;
  private IlaCore m_core;
  private final JLabel m_status = new JLabel();
  private final JLabel m_trigger = new JLabel();
  private final JLabel m_capture = new JLabel();
  private final JLabel m_window = new JLabel();

  public ContentPanel(ViewContext owner, IlaCore core) {
    super(new GridLayout(0, 1, 0, 2));
    m_owner = owner;
    setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
    add(m_status);
    add(m_trigger);
    add(m_capture);
    add(m_window);
    setCore(core);
  }

  @Override
  public void addNotify() {
    super.addNotify();
    AppContext.getInstance().registerListener(TclEventType.HW_ILA_CHANGE, null, this);
  }

  @Override
  public void removeNotify() {
    AppContext.getInstance().unregisterListener(this);
    super.removeNotify();
  }

  @Override
  public void handleTclEvent(TclEvent event) {
    if (m_core != null && event.turnAsHandle() == m_core.getHandle()) {
      setCore(m_core);
    }
  }

  public ViewContext getOwner() {
    return m_owner;
  }

  public IlaCore getCore() {
    return m_core;
  }

  /** Shows a core's status; null shows that no core is connected. */
  public void setCore(IlaCore core) {
    m_core = core;
    if (core == null || !core.isConnected()) {
      m_status.setText("Core status: not connected");
      m_trigger.setText("");
      m_capture.setText("");
      m_window.setText("");
      return;
    }
    m_status.setText("Core status: " + core.getStatus() + " (" + core.getName() + ")");
    m_trigger.setText("Trigger mode: " + core.getTriggerMode() + (core.isTrigOutVisible() ? ", TRIG_OUT: " + core.getTrigOutMode() : ""));
    m_capture.setText("Capture mode: " + core.getCaptureMode());
    m_window.setText("Windows: " + core.getWindowCount() + " x " + core.getWindowDataDepth() + " samples, trigger at "
        + core.getTriggerPosition() + (core.getTriggerSamples().isEmpty() ? "" : ", triggered at sample " + core.getTriggerSamples()));
  }

  /** The texts shown, one a line (for the status bar and tests). */
  public String getStatusText() {
    return String.join("\n", m_status.getText(), m_trigger.getText(), m_capture.getText(), m_window.getText()).trim();
  }
}
