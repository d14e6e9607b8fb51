package ui.views.base;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import ui.data.SelectableObject;
import ui.frmwork.AppSettings;
import ui.views.HardwareView;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;
import ui.views.dashboard.CorruptLayoutFrame;
import ui.views.dashboard.Dashboard;
import ui.views.hardware.OpenHardwareManagerCmd;
import ui.views.hardware.dashboard.items.TriggerItem;

/**
 * The dashboards of a hardware manager context: made, found, opened (each in a frame, the frames as
 * tabs of the window's dashboard window) and closed. Their layouts (title and the
 * device/core/probe keys of their gadgets) are kept in the setting HW_DASHBOARDS as
 * "title=key;key..." and restored when the hardware manager opens again; a layout that cannot be
 * read is reported and dropped (CorruptLayoutFrame).
 */
public class DashboardEditor {

  public static final String LAYOUT_KEY = "HW_DASHBOARDS";

  private static final Map<ViewContext, DashboardEditor> EDITORS = new WeakHashMap<>();

  private final ViewContext m_context;
  private final Map<String, Dashboard> m_dashboards = new LinkedHashMap<>();
  private final Map<Dashboard, DashboardFrameBase> m_frames = new LinkedHashMap<>();
  private final List<String> m_corrupted = new ArrayList<>();
  private JTabbedPane m_tabs;
  private JDialog m_window;
  private boolean m_closing;

  private DashboardEditor(ViewContext context) {
    m_context = context;
    restore();
  }

  /**
   * The dashboards of a context's hardware manager: its own for a hardware manager context, else
   * those of its window's hardware manager; null without either.
   */
  public static synchronized DashboardEditor of(ViewContext context) {
    if (context == null) {
      return null;
    }
    ViewContext hw = context;
    if (!(context instanceof HardwareView)) {
      ViewContainer container = context.getViewContainer();
      hw = container == null ? null : OpenHardwareManagerCmd.getHardwareView(container);
      if (hw == null) {
        return null;
      }
    }
    DashboardEditor editor = EDITORS.get(hw);
    if (editor == null) {
      editor = new DashboardEditor(hw);
      EDITORS.put(hw, editor);
    }
    return editor;
  }

  /**
   * The hardware manager context is closed: its dashboards close (their layouts stay kept), their
   * window goes and the editor is dropped, so nothing holds the context any more.
   */
  public static synchronized void release(ViewContext context) {
    DashboardEditor editor = EDITORS.remove(context);
    if (editor != null) {
      editor.closeAll(false);
      if (editor.m_window != null) {
        editor.m_window.dispose();
      }
    }
  }

  public ViewContext getViewContext() {
    return m_context;
  }

  /** Whether the dashboards are being closed (no new one may be made then). */
  public boolean isClosing() {
    return m_closing;
  }

  public List<Dashboard> getDashboards() {
    return new ArrayList<>(m_dashboards.values());
  }

  public Dashboard findDashboard(String title) {
    return title == null ? null : m_dashboards.get(title);
  }

  /** The trigger item of a key (device/core/probe) on the open hardware, or null. */
  public TriggerItem findItem(String key) {
    return TriggerItem.findItem(key);
  }

  /** The hardware manager context whose dashboards include the dashboard, or null. */
  public static synchronized ViewContext contextOf(Dashboard d) {
    for (DashboardEditor editor : EDITORS.values()) {
      if (editor.m_dashboards.containsValue(d)) {
        return editor.m_context;
      }
    }
    return null;
  }

  /** The dashboards that show the object (one of their gadgets stands for it). */
  public Collection<Dashboard> dashboardsFor(SelectableObject obj) {
    List<Dashboard> out = new ArrayList<>();
    for (Dashboard d : m_dashboards.values()) {
      if (d.contains(obj)) {
        out.add(d);
      }
    }
    return out;
  }

  /**
   * Makes a dashboard (its title made unique with a number when taken) and opens it; the items are
   * the keys chosen for it, whose gadgets the caller adds.
   */
  public Dashboard createDashboard(String name, List<String> items) {
    String base = name == null || name.trim().isEmpty() ? "dashboard" : name.trim();
    String title = base;
    for (int i = 1; m_dashboards.containsKey(title); i++) {
      title = base + "_" + i;
    }
    Dashboard d = new Dashboard(title);
    m_dashboards.put(title, d);
    d.setLayoutListener(() -> layoutChanged(d));
    open(d);
    save();
    return d;
  }

  /** Shows a dashboard in its frame (a tab of the dashboard window), or reports a corrupted layout. */
  public void open(Dashboard d) {
    if (d == null || !m_dashboards.containsValue(d)) {
      return;
    }
    if (m_corrupted.contains(d.getTitle())) {
      new CorruptLayoutFrame(m_context, d, m_context.getAppContext(), null, d.getTitle()).showCorruptedLayoutError();
      return;
    }
    DashboardFrameBase frame = m_frames.get(d);
    if (frame == null) {
      frame = new DashboardFrameBase(m_context.getAppContext(), null, d.getTitle());
      frame.setContent(d);
      m_frames.put(d, frame);
      tabs().addTab(d.getTitle(), frame);
    }
    tabs().setSelectedComponent(frame);
    if (!java.awt.GraphicsEnvironment.isHeadless()) {
      window().setVisible(true);
    }
  }

  /** Closes a dashboard (its gadgets are released); forget: it is dropped from the kept layouts. */
  public void closeDashboard(Dashboard d, boolean forget) {
    if (d == null) {
      return;
    }
    d.cleanup();
    DashboardFrameBase frame = m_frames.remove(d);
    if (frame != null && m_tabs != null) {
      m_tabs.remove(frame);
    }
    if (forget) {
      m_dashboards.remove(d.getTitle());
      m_corrupted.remove(d.getTitle());
      save();
    }
    if (m_window != null && m_tabs.getTabCount() == 0) {
      m_window.setVisible(false);
    }
  }

  /** Closes every dashboard; forget: none is kept. */
  public void closeAll(boolean forget) {
    m_closing = true;
    try {
      for (Dashboard d : getDashboards()) {
        closeDashboard(d, forget);
      }
    } finally {
      m_closing = false;
    }
  }

  /** Saves the layouts of the dashboards (corrupted ones as they were read). */
  public void save() {
    List<String> out = new ArrayList<>();
    for (Dashboard d : m_dashboards.values()) {
      if (!m_corrupted.contains(d.getTitle())) {
        out.add(d.getTitle() + "=" + String.join(";", d.getItemKeys()));
      }
    }
    AppSettings.getInstance().setListSetting(LAYOUT_KEY, out);
  }

  /** Records that a dashboard's gadgets changed, so that its layout is kept. */
  public void layoutChanged(Dashboard d) {
    if (d != null && m_dashboards.containsValue(d)) {
      save();
    }
  }

  /** Whether a kept layout can be read: "title=" then keys of the form device/core/probe. */
  public static boolean isReadable(String layout) {
    int eq = layout == null ? -1 : layout.indexOf('=');
    if (eq <= 0) {
      return false;
    }
    String keys = layout.substring(eq + 1);
    if (keys.isEmpty()) {
      return true;
    }
    for (String key : keys.split(";", -1)) {
      int first = key.indexOf('/');
      if (first <= 0 || key.lastIndexOf('/') <= first + 1 || key.endsWith("/")) {
        return false;
      }
    }
    return true;
  }

  private void restore() {
    for (String layout : AppSettings.getInstance().getListSetting(LAYOUT_KEY, new ArrayList<String>())) {
      if (layout.trim().isEmpty()) {
        continue;
      }
      int eq = layout.indexOf('=');
      String title = eq > 0 ? layout.substring(0, eq) : layout;
      if (m_dashboards.containsKey(title)) {
        continue;
      }
      Dashboard d = new Dashboard(title);
      m_dashboards.put(title, d);
      if (!isReadable(layout)) {
        m_corrupted.add(title);
        continue;
      }
      String keys = layout.substring(eq + 1);
      for (String key : keys.isEmpty() ? new String[0] : keys.split(";")) {
        TriggerItem item = TriggerItem.findItem(key);
        if (item != null) {
          d.addItem(item, item.getCore().getName());
        }
      }
      d.setLayoutListener(() -> layoutChanged(d));
    }
  }

  private JTabbedPane tabs() {
    if (m_tabs == null) {
      m_tabs = new JTabbedPane();
      m_tabs.setName("dashboards");
    }
    return m_tabs;
  }

  private JDialog window() {
    if (m_window == null) {
      Window owner = m_context.getFrame();
      m_window = new JDialog(owner, "Hardware Dashboards");
      m_window.setName("HardwareDashboards");
      m_window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
      m_window.getContentPane().add(tabs());
      m_window.setSize(420, 520);
      m_window.setLocationRelativeTo(owner);
    }
    return m_window;
  }

  /** Whether a dashboard is shown (has an open frame). */
  public boolean isOpen(Dashboard d) {
    return m_frames.containsKey(d);
  }
}
