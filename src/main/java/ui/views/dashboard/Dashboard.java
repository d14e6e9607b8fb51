package ui.views.dashboard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.jidesoft.dashboard.GadgetComponent;

import ui.data.SelectableObject;
import ui.utils.gadget.frame.DockingFrame;
import ui.utils.gadget.frame.GadgetWrapper;
import ui.utils.table.ComponentFactory;
import ui.views.ViewContext;
import ui.views.base.DashboardEditor;
import ui.views.hardware.dashboard.items.TriggerItem;

/**
 * A hardware dashboard: one column of gadgets, one per item added to it (keyed device/core/probe):
 * a core's window (IlaGadgetPanel) or a trigger probe's core status (ProbeGadgetPanel).
 */
@SuppressWarnings("serial")
public class Dashboard extends DashboardHolderPanel {

  private final String m_title;
  private final JPanel m_gadgetPanel = new JPanel();
  private final Map<String, GadgetWrapper> m_gadgets = new LinkedHashMap<>();
  private final Map<String, TriggerItem> m_items = new LinkedHashMap<>();
  private Runnable m_layoutListener;

  public Dashboard(String title) {
    super(title);
    m_title = title;
    m_gadgetPanel.setLayout(new BoxLayout(m_gadgetPanel, BoxLayout.Y_AXIS));
    m_gadgetPanel.setOpaque(false);
    initLayout();
  }

  public String getTitle() {
    return m_title;
  }

  @Override
  protected Component createCenterComponent() {
    return m_gadgetPanel;
  }

  /** Adds a gadget of a trigger item of a core; an item already shown is not added twice. */
  public void addItem(TriggerItem item, String coreName) {
    if (item == null || m_gadgets.containsKey(item.getKey())) {
      return;
    }
    DockingFrame frame = new DockingFrame(coreName + " / " + item.getProbeName());
    // a core's window (Status, Settings, Trigger Setup) or a trigger probe's status
    JComponent view = item.getGadgetType() != null ? new IlaGadgetPanel(item, this) : new ProbeGadgetPanel(item);
    frame.getContentPane().add(new ComponentFactory(view));
    GadgetWrapper gadget = new GadgetWrapper(frame);
    gadget.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, gadget.getPreferredSize().height));
    m_gadgets.put(item.getKey(), gadget);
    m_items.put(item.getKey(), item);
    m_gadgetPanel.add(gadget);
    revalidate();
    repaint();
    if (m_layoutListener != null) {
      m_layoutListener.run();
    }
  }

  /** Told each time a gadget is added (the editor keeps the layout). */
  public void setLayoutListener(Runnable listener) {
    m_layoutListener = listener;
  }

  /** The keys of the items shown (device/core/probe), in the order they were added. */
  public List<String> getItemKeys() {
    return new ArrayList<>(m_items.keySet());
  }

  public List<GadgetComponent> getGadgets() {
    return new ArrayList<>(m_gadgets.values());
  }

  /** Whether the dashboard shows an item standing for the object (its probe or its core). */
  public boolean contains(SelectableObject obj) {
    if (obj == null) {
      return false;
    }
    for (TriggerItem item : m_items.values()) {
      if (item.matches(obj.getName())) {
        return true;
      }
    }
    return false;
  }

  /** Reads the status of every gadget again. */
  public void refresh() {
    for (GadgetWrapper g : m_gadgets.values()) {
      Component c = ((DockingFrame) g.getWrappedGadget()).getContentPane().getComponent(0);
      if (c instanceof ComponentFactory && ((ComponentFactory) c).getActualComponent() instanceof ProbeGadgetPanel) {
        ((ProbeGadgetPanel) ((ComponentFactory) c).getActualComponent()).refresh();
      }
    }
    revalidate();
    repaint();
  }

  /** Releases the gadgets (their refresh timers), as when the dashboard closes. */
  public void cleanup() {
    for (GadgetWrapper g : m_gadgets.values()) {
      GadgetCleanup.cleanupGadget(g);
    }
  }

  /** Refreshes every dashboard of the context's hardware manager. */
  public static void refreshAll(ViewContext context) {
    DashboardEditor editor = DashboardEditor.of(context);
    if (editor != null) {
      for (Dashboard d : editor.getDashboards()) {
        d.refresh();
      }
    }
  }

  @Override
  public String toString() {
    return m_title;
  }
}
