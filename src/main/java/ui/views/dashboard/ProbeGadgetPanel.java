package ui.views.dashboard;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.Timer;

import ui.data.labtools.IlaCore;
import ui.views.dashboard.content.ActualPanel;
import ui.views.hardware.dashboard.items.TriggerItem;

/**
 * The view of one trigger probe in a dashboard: the probe, its core's status and trigger mode,
 * read again at the core's refresh rate until the dashboard closes (cleanup).
 */
@SuppressWarnings("serial")
public class ProbeGadgetPanel extends ActualPanel {

  private final TriggerItem m_item;
  private final JLabel m_status = new JLabel();
  private final JLabel m_mode = new JLabel();
  private final Timer m_timer;

  public ProbeGadgetPanel(TriggerItem item) {
    super(new GridLayout(0, 1, 2, 2));
    m_item = item;
    setName(item.getKey());
    add(new JLabel("Probe: " + item.getProbeName()));
    add(m_status);
    add(m_mode);
    refresh();
    int rate = (int) Math.max(100, Math.min(Integer.MAX_VALUE, item.getCore().getRefreshRate()));
    m_timer = new Timer(rate, e -> refresh());
    m_timer.start();
  }

  public TriggerItem getItem() {
    return m_item;
  }

  /** Reads the core's status and trigger mode again. */
  public void refresh() {
    IlaCore core = m_item.getCore();
    m_status.setText("Status: " + (!core.isConnected() ? "Disconnected" : core.isBusy() ? "Busy" : "Idle"));
    m_mode.setText("Trigger mode: " + core.getTriggerMode());
  }

  public boolean isRefreshing() {
    return m_timer.isRunning();
  }

  @Override
  public void cleanup() {
    m_timer.stop();
  }
}
