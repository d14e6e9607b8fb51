package ui.views.dashboard;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;

import com.jidesoft.docking.DockableFrame;

import ui.views.ViewContext;
import ui.views.dashboard.content.ActualPanel;
import ui.views.base.DashboardEditor;
import ui.views.hardware.dashboard.items.TriggerItem;
import ui.views.trigger.TriggerCapturePanel;
import ui.views.trigger.TriggerCardPanel;
import ui.views.trigger.TriggerStatusPanel;

/**
 * The gadget of one window of a logic-analyzer core in a dashboard: Status (TriggerStatusPanel),
 * Settings (TriggerCapturePanel) or Trigger Setup (TriggerCardPanel), held in a dockable frame
 * titled after the core and window. The window is made for the hardware manager context that owns
 * the dashboard, once the dashboard is known to it.
 */
@SuppressWarnings("serial")
public class IlaGadgetPanel extends ActualPanel {

  private final TriggerItem m_item;
  private final Dashboard m_dashboard;
  private final DockableFrame m_frame;
  private JComponent m_window;

  public IlaGadgetPanel(TriggerItem item, Dashboard dashboard) {
    super(new BorderLayout());
    m_item = item;
    m_dashboard = dashboard;
    setName(item.getKey());
    m_frame = new DockableFrame(item.getKey());
    m_frame.setTitle(item.getCore().getName() + " " + item.getProbeName());
    m_frame.setTabTitle(item.getProbeName());
    m_frame.setPreferredSize(new Dimension(360, item.getGadgetType() == ProbeType.ILA_STATUS ? 120 : 260));
    add(m_frame, BorderLayout.CENTER);
    build();
  }

  /** Makes the core's window once the dashboard's hardware manager context is known. */
  private void build() {
    ViewContext owner = m_window == null ? DashboardEditor.contextOf(m_dashboard) : null;
    if (owner == null) {
      return;
    }
    switch (m_item.getGadgetType()) {
      case ILA_STATUS:
        m_window = new TriggerStatusPanel(owner, m_item.getCore());
        // its trigger buttons above the status (their clicks go to the panel, the tool bar's owner)
        m_frame.add(((TriggerStatusPanel) m_window).getToolBar(), BorderLayout.NORTH);
        break;
      case ILA_SETTINGS:
        m_window = new TriggerCapturePanel(owner, m_item.getCore());
        break;
      default:
        m_window = new TriggerCardPanel(owner, m_item.getCore(), m_frame.getTitle(), m_frame);
        break;
    }
    m_frame.add(m_window, BorderLayout.CENTER);
    m_frame.revalidate();
  }

  @Override
  public void addNotify() {
    build();
    super.addNotify();
  }

  public TriggerItem getItem() {
    return m_item;
  }

  /** The core's window shown (null until the dashboard's context is known). */
  public JComponent getWindow() {
    return m_window;
  }

  @Override
  public void cleanup() {
    if (m_window instanceof TriggerStatusPanel) {
      ((TriggerStatusPanel) m_window).cleanup();
    } else if (m_window instanceof TriggerCapturePanel) {
      ((TriggerCapturePanel) m_window).cleanup();
    } else if (m_window instanceof TriggerCardPanel) {
      ((TriggerCardPanel) m_window).cleanup();
    }
  }
}
