package ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import ui.data.SelectionManager;
import ui.frmwork.AppContext;
import ui.project.Project;
import ui.utils.AppEnvironment;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;

/**
 * A main window of the application: the menu bar and toolbar at the top (set by the menus part),
 * the docked views in the middle (ViewManager) and a status line at the bottom. Its title names
 * the product and the open project. Closing it closes its project and, for the last window, the
 * application.
 */
public class MainWindow extends JFrame {

  private final AppContext m_appContext;
  private final ViewContainer m_container;
  private final JPanel m_top = new JPanel(new BorderLayout());
  private final JLabel m_status = new JLabel(" ");

  public MainWindow(AppContext appContext) {
    m_appContext = appContext;
    setName("MainWindow");
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    m_container = new ViewContainer(appContext, this);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(m_top, BorderLayout.NORTH);
    getContentPane().add(m_container.getViewManager().getComponent(), BorderLayout.CENTER);
    m_status.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
    m_status.setName("status_bar");
    getContentPane().add(m_status, BorderLayout.SOUTH);
    setPreferredSize(new Dimension(1400, 900));
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        PlanAhead.getInstance().closeWindow(m_appContext, true);
      }

      @Override
      public void windowActivated(WindowEvent e) {
        PlanAhead app = PlanAhead.getInstanceIfCreated();
        if (app != null) {
          app.setCurrentContext(m_appContext);
        }
      }
    });
    refreshTitle();
  }

  public AppContext getAppContext() {
    return m_appContext;
  }

  public ViewContainer getViewContainer() {
    return m_container;
  }

  public ViewManager getViewManager() {
    return m_container.getViewManager();
  }

  /** The selection of what the window shows (its open design's, else its project's). */
  public SelectionManager getSelectionModel() {
    ViewContext vc = m_container.getViewContext();
    return vc == null ? null : vc.getSelectionManager();
  }

  /**
   * Puts the menu bar (the menus part's command bar) at the top of the window; null removes it.
   * The toolbar goes under it (setToolBar).
   */
  public void setMenuComponent(JComponent menuBar) {
    setTopComponent(menuBar, BorderLayout.NORTH);
  }

  public void setToolBar(JComponent toolBar) {
    setTopComponent(toolBar, BorderLayout.SOUTH);
  }

  private void setTopComponent(JComponent c, String where) {
    BorderLayout l = (BorderLayout) m_top.getLayout();
    java.awt.Component old = l.getLayoutComponent(where);
    if (old != null) {
      m_top.remove(old);
    }
    if (c != null) {
      m_top.add(c, where);
    }
    m_top.revalidate();
    m_top.repaint();
  }

  /** Shows a line in the status bar. */
  public void setStatus(String text) {
    Runnable r = () -> m_status.setText(text == null || text.isEmpty() ? " " : text);
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      SwingUtilities.invokeLater(r);
    }
  }

  /** Whether the window shows a toolbar (set by setToolBar) under its menu bar. */
  public boolean isToolBarShown() {
    java.awt.Component c = ((BorderLayout) m_top.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
    return c != null && c.isVisible();
  }

  public String getStatus() {
    return m_status.getText().trim();
  }

  /** The title: the product, then the project's name and file when one is open. */
  public void refreshTitle() {
    String product = AppEnvironment.getProductDisplayName();
    Project p = m_container == null ? null : m_container.getProject();
    String title = p == null ? product : p.getName() + " - [" + p.getFileName() + "] - " + product;
    ViewContext vc = m_container == null ? null : m_container.getViewContext();
    if (vc != null && vc.getDesignNode() != null) {
      title = vc.getDesignNode().getName() + " - " + title;
    }
    setTitle(title);
  }

  /** Redraws a window after a change of settings or data. */
  public void refresh(MainWindow window) {
    MainWindow w = window == null ? this : window;
    w.refreshTitle();
    w.getContentPane().revalidate();
    w.repaint();
  }

  /** Releases the window's views and event registrations and disposes it. */
  public void cleanup() {
    m_container.cleanup();
    dispose();
  }

  // ---- the one view a single-view window shows (the power design manager's report) ----------

  private ui.views.BaseView m_viewFrame;

  /** The view the window shows on its own (the PDM report frame), or null. */
  public ui.views.BaseView getViewFrame() {
    return m_viewFrame;
  }

  public void setViewFrame(ui.views.BaseView viewFrame) {
    m_viewFrame = viewFrame;
  }

  /** Whether what the window shows is locked (its current context shows its data read-only). */
  public boolean isLocked() {
    ViewContext vc = m_container == null ? null : m_container.getViewContext();
    return vc != null && vc.isLocked();
  }

  /** The application, which keeps the menus and tool bar buttons of every window up to date. */
  public PlanAhead getController() {
    return PlanAhead.getInstance();
  }
}
