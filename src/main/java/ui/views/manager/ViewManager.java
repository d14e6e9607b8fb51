package ui.views.manager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import ui.MainWindow;
import ui.core.view.report.doc.ReportView;
import ui.core.workspace.tabs.WorkspaceDocument;
import ui.core.workspace.tabs.WorkspaceTabs;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.ViewType2.Pane;
import ui.views.container.ViewContainer;

/**
 * The dockable views of a main window. Each view is docked as a tab in the pane of its type
 * (navigator on the left, properties on the right, results at the bottom, documents in the
 * center), or floats in a window of its own. Views of a type are made on demand by the factory
 * registered for the type.
 */
public class ViewManager {

  /** Makes the view of a type for a context. */
  @FunctionalInterface
  public interface ViewFactory {
    BaseView create(ViewContext2 context);
  }

  private static final Map<ViewCategory, ViewFactory> FACTORIES = new LinkedHashMap<>();

  private final MainWindow m_window;
  private final ViewContainer m_container;
  private final Map<Pane, JTabbedPane> m_panes = new EnumMap<>(Pane.class);
  private final List<BaseView> m_views = new ArrayList<>();
  private final Map<BaseView, JDialog> m_floating = new LinkedHashMap<>();
  private final JPanel m_component = new JPanel(new BorderLayout());
  private final JSplitPane m_leftSplit;
  private final JSplitPane m_rightSplit;
  private final JSplitPane m_centerSplit;
  private BaseView m_activeView;

  public ViewManager(MainWindow window, ViewContainer container) {
    m_window = window;
    m_container = container;
    for (Pane p : Pane.values()) {
      JTabbedPane tabs = new JTabbedPane(p == Pane.RESULTS ? JTabbedPane.TOP : JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
      tabs.setName("pane_" + p.name().toLowerCase());
      tabs.addChangeListener(e -> {
        Component c = tabs.getSelectedComponent();
        if (c != null && c == m_documents) {
          c = m_documents.getActiveView();
        }
        if (c instanceof BaseView && tabs.isShowing()) {
          setActive((BaseView) c);
        }
      });
      m_panes.put(p, tabs);
    }
    m_centerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_panes.get(Pane.WORKSPACE), m_panes.get(Pane.RESULTS));
    m_centerSplit.setResizeWeight(0.75);
    m_rightSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_centerSplit, m_panes.get(Pane.PROPERTIES));
    m_rightSplit.setResizeWeight(0.8);
    m_leftSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_panes.get(Pane.NAVIGATOR), m_rightSplit);
    m_leftSplit.setResizeWeight(0.2);
    for (JSplitPane s : new JSplitPane[] {m_centerSplit, m_rightSplit, m_leftSplit}) {
      s.setBorder(null);
      s.setContinuousLayout(true);
    }
    m_panes.get(Pane.NAVIGATOR).setPreferredSize(new Dimension(260, 400));
    m_panes.get(Pane.PROPERTIES).setPreferredSize(new Dimension(280, 400));
    m_panes.get(Pane.RESULTS).setPreferredSize(new Dimension(600, 200));
    m_component.add(m_leftSplit, BorderLayout.CENTER);
    updatePanes();
  }

  /** Registers how the view of a type is made (each part registers its views). */
  public static void registerFactory(ViewCategory type, ViewFactory factory) {
    synchronized (FACTORIES) {
      FACTORIES.put(type, factory);
    }
  }

  /** Makes the view of a type for a context with its registered factory; null without one. */
  public static BaseView createView(ViewCategory type, ViewContext2 context) {
    ViewFactory f;
    synchronized (FACTORIES) {
      f = FACTORIES.get(type);
    }
    return f == null ? null : f.create(context);
  }

  /** What selects objects in the window from its views' menus (the current context's selection). */
  public SelectionHandler getSelectionHandler() {
    return new SelectionHandler(m_container);
  }

  /** Selects objects in the selection of the context a window shows. */
  public static final class SelectionHandler {
    private final ViewContainer container;

    SelectionHandler(ViewContainer container) {
      this.container = container;
    }

    /** Makes the objects the selection of the window's current context. */
    public void select(java.util.Iterator<? extends ui.data.SelectableObject> objects, Object source) {
      ui.views.ViewContext context = container == null ? null : container.getViewContext();
      if (context != null && context.getSelectionManager() != null) {
        context.getSelectionManager().select(objects, source);
      }
    }
  }

  public static boolean hasFactory(ViewCategory type) {
    synchronized (FACTORIES) {
      return FACTORIES.containsKey(type);
    }
  }

  /** The component that holds the docked views (the main window's content). */
  public Component getComponent() {
    return m_component;
  }

  public MainWindow getWindow() {
    return m_window;
  }

  /** The hardware manager context of the window's project (made on first use), or null without a project. */
  public ui.views.HardwareView getHardwareView() {
    ViewContainer c = getViewContainer();
    return c == null ? null : ui.views.hardware.OpenHardwareManagerCmd.getHardwareView(c);
  }

  public ViewContainer getViewContainer() {
    return m_container;
  }

  public JTabbedPane getPane(Pane pane) {
    return m_panes.get(pane);
  }

  private static Pane paneOf(BaseView view) {
    ViewCategory t = view.getViewType();
    if (t == ui.views.ViewType.PROPERTIES) {
      return Pane.PROPERTIES; // the property pages of the selection, beside the workspace
    }
    return t instanceof ViewType2 ? ((ViewType2) t).getPane() : Pane.WORKSPACE;
  }

  // ---- adding and finding ----------------------------------------------------------------------

  /** Docks a view in its pane (or brings it forward when it is already there) and activates it. */
  public BaseView addView(BaseView view) {
    return addView(view, true);
  }

  public BaseView addView(BaseView view, boolean activate) {
    if (!m_views.contains(view)) {
      m_views.add(view);
      dock(view);
    }
    if (activate) {
      activate(view);
    }
    return view;
  }

  private void dock(BaseView view) {
    if (view instanceof ReportView || view instanceof WorkspaceDocument) {
      JTabbedPane workspace = m_panes.get(Pane.WORKSPACE);
      if (workspace.indexOfComponent(getDocumentTabs()) < 0) {
        workspace.addTab("Reports", getDocumentTabs());
      }
      getDocumentTabs().insertView(view, false);
      updatePanes();
      return;
    }
    JTabbedPane tabs = m_panes.get(paneOf(view));
    if (tabs.indexOfComponent(view) < 0) {
      tabs.addTab(view.getTitle(), view);
      int i = tabs.indexOfComponent(view);
      tabs.setToolTipTextAt(i, view.getTitle());
    }
    updatePanes();
  }

  private WorkspaceTabs m_documents;

  /**
   * The window's document tabs (made on first use): reports and summary documents open in them,
   * shown as one tab of the workspace pane while any is open.
   */
  public WorkspaceTabs getDocumentTabs() {
    if (m_documents == null) {
      m_documents = new WorkspaceTabs(null) {
        @Override
        protected void configureTabbedPane(com.jidesoft.swing.JideTabbedPane tabbedPane) {
          super.configureTabbedPane(tabbedPane);
          tabbedPane.addChangeListener(e -> {
            if (tabbedPane.getSelectedComponent() instanceof BaseView && tabbedPane.isShowing()) {
              setActive((BaseView) tabbedPane.getSelectedComponent());
            }
          });
        }

        /** A document closed in the tabs (also the oldest one the tab limit closes) is no view of the window any more. */
        @Override
        protected void onViewRemoved(BaseView view) {
          super.onViewRemoved(view);
          m_views.remove(view);
          if (m_activeView == view) {
            m_activeView = null;
          }
          if (getViews().isEmpty()) {
            m_panes.get(Pane.WORKSPACE).remove(this);
            updatePanes();
          }
        }
      };
    }
    return m_documents;
  }

  /** The open view of a type, or null. */
  public BaseView getView(ViewCategory type) {
    // a block design (the IP integrator's design kind) is shown by its diagram
    if (type == ui.views.design.DesignKind.IP_INTEGRATOR) {
      type = ViewType2.SYSTEM_BUILDER;
    }
    for (BaseView v : m_views) {
      if (v.getViewType() == type) {
        return v;
      }
    }
    return null;
  }

  /** The open messages view, or null. */
  public ui.views.messages.MessageView getMessageView() {
    BaseView v = getView(ViewType2.MESSAGES);
    return v instanceof ui.views.messages.MessageView ? (ui.views.messages.MessageView) v : null;
  }

  /** The open view of a type name or key, or null. */
  public BaseView getView(String name) {
    for (BaseView v : m_views) {
      if ((v.getViewType() != null && v.getViewType().getName().equals(name)) || v.getKey().equals(name)) {
        return v;
      }
    }
    return null;
  }

  /** Every open view, docked or floating. */
  public List<BaseView> getViews() {
    return new ArrayList<>(m_views);
  }

  /** The views that can be seen: the selected tab of each pane and the floating ones. */
  public List<BaseView> getOpenViews() {
    List<BaseView> out = new ArrayList<>();
    for (JTabbedPane tabs : m_panes.values()) {
      Component c = tabs.getSelectedComponent();
      if (c instanceof BaseView) {
        out.add((BaseView) c);
      } else if (c != null && c == m_documents && m_documents.getActiveView() != null) {
        out.add(m_documents.getActiveView());
      }
    }
    out.addAll(m_floating.keySet());
    return out;
  }

  public BaseView getActiveView() {
    return m_activeView;
  }

  // ---- showing ---------------------------------------------------------------------------------

  /** Shows the view of a type, making it with its factory when it is not open. */
  public BaseView showView(ViewCategory type) {
    return showView(type, true);
  }

  /**
   * @return the view, or null when it is not open and no factory can make it
   */
  public BaseView showView(ViewCategory type, boolean activate) {
    BaseView v = getView(type);
    if (v == null && m_hidden.containsKey(type)) {
      return addView(m_hidden.remove(type), activate);
    }
    if (v == null) {
      ViewFactory f;
      synchronized (FACTORIES) {
        f = FACTORIES.get(type);
      }
      if (f == null) {
        return null;
      }
      v = f.create(m_container);
      if (v == null) {
        return null;
      }
      addView(v, activate);
      return v;
    }
    if (activate) {
      activate(v);
    }
    return v;
  }

  public BaseView showView(String name) {
    ViewType2 t = ViewType2.findByName(name);
    return t != null ? showView(t, true) : getView(name);
  }

  /** Shows a view by its type name (the window menu's "show frame"). */
  public BaseView showFrame(String name) {
    return showView(name);
  }

  /** Removes the view of a type from its pane without closing it; showView docks it again. */
  public void hideView(ViewCategory type) {
    BaseView v = getView(type);
    if (v != null) {
      JTabbedPane tabs = m_panes.get(paneOf(v));
      tabs.remove(v);
      m_views.remove(v);
      m_hidden.put(type, v);
      updatePanes();
    }
  }

  private final Map<ViewCategory, BaseView> m_hidden = new LinkedHashMap<>();

  /** Brings a view forward and makes it the active one. */
  public void activate(BaseView view) {
    JDialog floating = m_floating.get(view);
    if (floating != null) {
      floating.toFront();
    } else {
      JTabbedPane tabs = m_panes.get(paneOf(view));
      if (tabs.indexOfComponent(view) >= 0) {
        tabs.setSelectedComponent(view);
      } else if (m_documents != null && m_documents.getViews().contains(view)) {
        tabs.setSelectedComponent(m_documents);
        m_documents.openView(view, ui.views.base.SplitGroup.Placement.NONE, false, true, true);
      }
    }
    setActive(view);
  }

  /** Activates the view of a type (showing it when a factory can make it). */
  public BaseView activate(ViewCategory type) {
    BaseView hidden = m_hidden.remove(type);
    if (hidden != null) {
      return addView(hidden, true);
    }
    return showView(type, true);
  }

  private void setActive(BaseView view) {
    if (m_activeView != view) {
      m_activeView = view;
      view.onActivated();
    }
  }

  /** The view's title changed: the tab follows. */
  public void viewChanged(BaseView view) {
    JTabbedPane tabs = m_panes.get(paneOf(view));
    int i = tabs.indexOfComponent(view);
    if (i >= 0) {
      tabs.setTitleAt(i, view.getTitle());
      tabs.setToolTipTextAt(i, view.getTitle());
    }
    JDialog floating = m_floating.get(view);
    if (floating != null) {
      floating.setTitle(view.getTitle());
    }
    if (m_documents != null) {
      m_documents.viewChanged(view);
    }
  }

  /** Redraws a view's banner (its message strip). */
  public void refreshBanner(BaseView view) {
    view.revalidate();
    view.repaint();
  }

  /** Redraws the banners of the open views of a context (e.g. a block design window). */
  public void refreshBanner(ui.views.ViewContext context) {
    for (BaseView v : new ArrayList<>(m_views)) {
      if (v.getViewContext() == context) {
        refreshBanner(v);
      }
    }
  }

  // ---- closing, floating, docking --------------------------------------------------------------

  /**
   * Closes a view: removes it from its pane or floating window and cleans it up. With confirm, a
   * modified view asks first; the answer No keeps it open.
   *
   * @return whether the view was closed
   */
  public boolean closeView(BaseView view, boolean confirm) {
    if (view == null || !m_views.contains(view)) {
      return false;
    }
    if (confirm && view.isModified()) {
      int answer = JOptionPane.showConfirmDialog(m_window, "Close '" + view.getTitle() + "' and discard its changes?",
          "Close View", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (answer != JOptionPane.YES_OPTION) {
        return false;
      }
    }
    JDialog floating = m_floating.remove(view);
    if (floating != null) {
      floating.getContentPane().remove(view);
      floating.dispose();
    } else {
      m_panes.get(paneOf(view)).remove(view);
    }
    if (m_documents != null) {
      m_documents.closeView(view);
    }
    m_views.remove(view);
    if (m_activeView == view) {
      m_activeView = null;
    }
    view.cleanup();
    updatePanes();
    return true;
  }

  /** Closes every view (the window closes). */
  public void closeAll() {
    for (BaseView v : getViews()) {
      closeView(v, false);
    }
    for (BaseView v : new ArrayList<>(m_hidden.values())) {
      v.cleanup();
    }
    m_hidden.clear();
  }

  /**
   * Moves a docked view into a window of its own, at the given bounds (or its float bounds, or
   * beside the main window).
   *
   * @return the floating window, or null when the view cannot float or is not open
   */
  public Window floatView(BaseView view, Rectangle bounds, boolean activate) {
    if (view == null || !m_views.contains(view) || !view.isFloatable()) {
      return null;
    }
    JDialog existing = m_floating.get(view);
    if (existing != null) {
      return existing;
    }
    if (m_documents != null && m_documents.getViews().contains(view)) {
      return m_documents.floatView(view, bounds) == null ? null : javax.swing.SwingUtilities.getWindowAncestor(view);
    }
    Dimension size = view.getSize();
    m_panes.get(paneOf(view)).remove(view);
    JDialog d = new JDialog(m_window, view.getTitle(), false);
    d.setName("float_" + view.getKey());
    d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    d.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        dockView(view, true);
      }
    });
    d.getContentPane().add(view, BorderLayout.CENTER);
    Rectangle r = bounds != null ? bounds : view.getFloatBounds();
    if (r != null) {
      d.setBounds(r);
    } else {
      d.setSize(Math.max(400, size.width), Math.max(300, size.height));
      d.setLocationRelativeTo(m_window);
    }
    m_floating.put(view, d);
    updatePanes();
    d.setVisible(true);
    if (activate) {
      activate(view);
    }
    return d;
  }

  /** Docks a floating view back into its pane; a docked view stays where it is. */
  public boolean dockView(BaseView view, boolean activate) {
    JDialog d = m_floating.remove(view);
    if (d == null) {
      if (activate && m_views.contains(view)) {
        activate(view);
      }
      return false;
    }
    view.setFloatBounds(d.getBounds());
    d.getContentPane().remove(view);
    d.dispose();
    dock(view);
    if (activate) {
      activate(view);
    }
    return true;
  }

  public boolean isFloating(BaseView view) {
    return m_floating.containsKey(view);
  }

  private Pane m_maximized;

  /** Gives the whole view area to the pane of a view (the other panes are hidden) until restore. */
  public void maximize(BaseView view) {
    m_maximized = paneOf(view);
    updatePanes();
  }

  /** Shows every pane again after maximize. */
  public void restore() {
    m_maximized = null;
    updatePanes();
  }

  public boolean isMaximized() {
    return m_maximized != null;
  }

  /** Hides the panes that have no view, so the center gets the room. */
  private void updatePanes() {
    List<JSplitPane> opened = new ArrayList<>();
    for (Map.Entry<Pane, JTabbedPane> e : m_panes.entrySet()) {
      boolean shown = e.getValue().getTabCount() > 0 || e.getKey() == Pane.WORKSPACE;
      boolean wasVisible = e.getValue().isVisible();
      e.getValue().setVisible(shown && (m_maximized == null || m_maximized == e.getKey()));
      // a pane that appears gets its share again (its split kept the divider at the edge)
      if (!wasVisible && e.getValue().isVisible()) {
        JSplitPane split = e.getKey() == Pane.RESULTS ? m_centerSplit
            : e.getKey() == Pane.PROPERTIES ? m_rightSplit : e.getKey() == Pane.NAVIGATOR ? m_leftSplit : null;
        if (split != null) {
          opened.add(split);
        }
      }
    }
    m_leftSplit.setDividerSize(m_panes.get(Pane.NAVIGATOR).isVisible() ? 5 : 0);
    m_rightSplit.setDividerSize(m_panes.get(Pane.PROPERTIES).isVisible() ? 5 : 0);
    m_centerSplit.setDividerSize(m_panes.get(Pane.RESULTS).isVisible() ? 5 : 0);
    for (JSplitPane split : opened) {
      // A laid-out split gives the pane the share its resize weight leaves it (the preferred
      // sizes would leave nothing beside a large workspace view); before the first layout the
      // preferred sizes decide.
      boolean laidOut = split.getOrientation() == JSplitPane.VERTICAL_SPLIT ? split.getHeight() > 0 : split.getWidth() > 0;
      if (laidOut) {
        split.setDividerLocation(split.getResizeWeight());
      } else {
        split.resetToPreferredSizes();
      }
    }
    m_component.revalidate();
    m_component.repaint();
  }
}
