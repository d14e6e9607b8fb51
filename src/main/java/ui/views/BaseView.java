package ui.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.EventManager;
import ui.project.Project;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;

/**
 * A dockable view of a window: a panel of a view type (its tab title and lookup name) that
 * belongs to a context (the project, design or window it shows). The window's view manager docks,
 * floats and closes it; cleanup() runs when it is closed.
 */
public class BaseView extends JPanel implements InternalWindow {

  private final ViewCategory m_type;
  private final ViewContext2 m_context;
  private String m_title;
  private Rectangle m_floatBounds;
  private boolean m_loadError;
  private boolean m_cleanedUp;
  private boolean m_hidable = true;
  private boolean m_autohidable = true;
  /** The view's tool bar, when the subclass makes one. */
  protected ui.utils.swing.panel.ToolBar toolBar;
  /** The context given to the constructor when it is a project or design context, else null. */
  protected ViewContext viewContext;
  /** The context of the window the view is in (the context of its tool bar). */
  protected final ViewContext2 window;
  /** What the view's tool bar acts in (the view's context). */
  protected ViewContext2 toolBarContext;
  /** The settings the view reads its colours and options from. */
  protected final AppSettings settings = AppSettings.getInstance();
  private com.jidesoft.docking.DockableFrame m_frame;
  /** The view's title as its tool bar names it (the tab title when the view was made). */
  protected String viewTitle;
  /** The tool bar at the head of the view (its title and navigation buttons), when the view has one. */
  protected ui.utils.swing.panel.ToolBar headerToolBar;
  /** The main window of the view's context when the view was made (null without one). */
  protected MainWindow mainWindow;
  /** The view's type: its name and resource. */
  protected ViewCategory viewInfo;
  /** The tool bar of views that build and place it themselves under this name. */
  protected ui.utils.swing.panel.ToolBar toolbar;
  /** The context the view's tool bar works in: the context given to the constructor (as window). */
  protected final ViewContext2 owner;

  public BaseView(ViewCategory type, ViewContext2 context) {
    this(type, context, null);
  }

  /**
   * @param title the tab title, or null for the type's caption
   */
  public BaseView(ViewCategory type, ViewContext2 context, String title) {
    super(new BorderLayout());
    m_type = type;
    m_context = context;
    viewContext = context instanceof ViewContext ? (ViewContext) context : null;
    window = context;
    owner = context;
    setDoubleBuffered(isBuffered());
    toolBarContext = context;
    m_title = title;
    viewInfo = type;
    mainWindow = findMainWindow();
    setName(getKey());
    viewTitle = title != null ? title : type == null ? getClass().getSimpleName() : type.getCaption();
  }

  public ViewCategory getViewType() {
    return m_type;
  }

  /** The context the view shows (the project, design or window). */
  public ViewContext2 getViewContext() {
    return m_context;
  }

  public ViewContext2 getContext() {
    return m_context;
  }

  /** The key of the view in its window: the type's name, and the title when it has its own. */
  public String getKey() {
    String base = m_type == null ? getClass().getSimpleName() : m_type.getName();
    return m_title == null || m_title.equals(base) ? base : base + " - " + m_title;
  }

  /** The tab title: the title given, else the type's caption. */
  public String getTitle() {
    if (m_title != null) {
      return m_title;
    }
    return m_type == null ? getClass().getSimpleName() : m_type.getCaption();
  }

  /** Changes the tab title; the window's tab follows. */
  public void setTitle(String title) {
    m_title = title;
    ViewManager vm = getViewManager();
    if (vm != null) {
      vm.viewChanged(this);
    }
  }

  public void setTabTitle(String title) {
    setTitle(title);
  }

  /** The name of the view as a document of the workspace. */
  public String getDocumentName() {
    return getTitle();
  }

  /** Where the view floats when it is floated, or null for the default place. */
  public Rectangle getFloatBounds() {
    return m_floatBounds;
  }

  public void setFloatBounds(Rectangle bounds) {
    m_floatBounds = bounds;
  }

  public boolean isFloatable() {
    return true;
  }

  /** The view could not load its data and shows an error instead. */
  public boolean hasLoadError() {
    return m_loadError;
  }

  public void setLoadError(boolean error) {
    m_loadError = error;
  }

  /** The view's own component (the panel itself). */
  public Component getComponent() {
    return this;
  }

  public Component getParentComponent() {
    return this;
  }

  /** The project of the view's context, or null. */
  public Project getProject() {
    if (m_context instanceof ViewContext) {
      return ((ViewContext) m_context).getProject();
    }
    if (m_context instanceof ViewContainer) {
      return ((ViewContainer) m_context).getProject();
    }
    return null;
  }

  /** The window's view container that holds the view's context, or null. */
  public ViewContainer getParentView() {
    if (m_context instanceof ViewContainer) {
      return (ViewContainer) m_context;
    }
    if (m_context instanceof ViewContext) {
      return ((ViewContext) m_context).getViewContainer();
    }
    AppContext ctx = getAppContext();
    return ctx == null ? null : ctx.getViewContainer();
  }

  public AppContext getAppContext() {
    return m_context == null ? AppContext.getInstance() : m_context.getAppContext();
  }

  /** The main window the view is in: the one holding it, else its context's. */
  public MainWindow getMainWindow() {
    Window w = SwingUtilities.getWindowAncestor(this);
    while (w != null && !(w instanceof MainWindow)) {
      w = w.getOwner();
    }
    if (w != null) {
      return (MainWindow) w;
    }
    ViewContainer c = getParentView();
    return c != null ? c.getMainWindow() : AppContext.getMainWindow();
  }

  /** The view manager of the view's window, or null. */
  public ViewManager getViewManager() {
    MainWindow w = getMainWindow();
    return w == null ? null : w.getViewManager();
  }

  /** Brings the enabled state of the view's actions up to date (by default its tool bar's). */
  public void updateActionState() {
    refreshToolBarState();
  }

  /** Whether the view paints through Swing's back buffer; asked once, when the view is made. */
  protected boolean isBuffered() {
    return true;
  }

  /** Reloads what the view shows. */
  public void refresh() {
    revalidate();
    repaint();
  }

  /** Called by the view manager when the view becomes the active one. */
  public void onActivated() {
    requestFocusInWindow();
  }

  /** Whether the view has changes that closing would lose. */
  public boolean isModified() {
    return false;
  }

  /** Releases the view's listeners; called once when the view is closed. */
  public void cleanup() {
    if (m_cleanedUp) {
      return;
    }
    m_cleanedUp = true;
    EventManager.getInstance().unregister(this);
  }

  public boolean isCleanedUp() {
    return m_cleanedUp;
  }

  // ---- as an internal window of the main window ------------------------------------------------

  /** Makes the view the active one of its window (false does nothing). */
  @Override
  public void setActive(boolean active) {
    ViewManager vm = getViewManager();
    if (active && vm != null) {
      vm.activate(this);
    }
  }

  @Override
  public void setHidable(boolean hidable) {
    m_hidable = hidable;
  }

  public boolean isHidable() {
    return m_hidable;
  }

  @Override
  public void setAutohidable(boolean autohidable) {
    m_autohidable = autohidable;
  }

  public boolean isAutohidable() {
    return m_autohidable;
  }

  /** Hides the view from its pane (if it may be hidden) or shows it again. */
  @Override
  public void setHidden(boolean hidden) {
    ViewManager vm = getViewManager();
    if (vm == null) {
      return;
    }
    if (hidden) {
      if (m_hidable) {
        vm.hideView(m_type);
      }
    } else {
      vm.activate(m_type);
    }
  }

  @Override
  public boolean requestFocusInInternalWindow() {
    return requestFocusInWindow();
  }

  /** The context that owns the view (its project, design or window context). */
  public Object getOwnerView() {
    return m_context;
  }

  /** Whether the view belongs to the project window (not to a detached design window). */
  public boolean isAttachedToProject() {
    return m_context instanceof ui.ProjectView && !((ui.ProjectView) m_context).isDetached();
  }

  /** Whether the view has nothing to show; views with a model answer from it. */
  public boolean isEmpty() {
    return getComponentCount() == 0;
  }

  /** Reloads what the view shows after a change made through another view (by default: refresh()). */
  public void refresh(Object source) {
    refresh();
  }

  /** Brings the shown view up to date after its model changed (its controls, layout and paint). */
  public void updateView() {
    updateState();
    revalidate();
    repaint();
  }

  /** Whether the view's tab can be hidden because there is nothing in it (by default: isEmpty()). */
  public boolean hasNothingToShow() {
    return isEmpty();
  }

  /** Brings the enabled state of the view's tool bar buttons up to date. */
  public void updateButtons() {
    refreshToolBarState();
  }

  /** Shows the view's content again (by default: refresh()). */
  public void refreshView() {
    refresh();
  }

  /** Brings the enabled state of the view's actions up to date (by default its tool bar's). */
  public void updateActions() {
    if (toolBar != null) {
      toolBar.updateActions();
    }
  }

  /** Brings the view's tool bar up to date (its buttons' state). */
  public void updateToolbar() {
    refreshToolBarState();
  }

  /** The window the view is in (its own floating window, else the main window). */
  public Window getOwnerWindow() {
    Window w = SwingUtilities.getWindowAncestor(this);
    return w != null ? w : getMainFrame();
  }

  /** The application's main frame. */
  public ui.MainFrame getMainFrame() {
    return AppContext.getMainFrame();
  }

  /** The view's tool bar (null when the view has none). */
  public ui.utils.swing.panel.ToolBar getToolBar() {
    return toolBar;
  }

  /** Finishes building the view once its parts are added: its controls are brought up to date. */
  protected void initView() {
    updateState();
    revalidate();
  }

  /** The key the view's settings are kept under: its type's name. */
  public String getViewKey() {
    return m_type == null ? getClass().getSimpleName() : m_type.getName();
  }

  /** Whether the view copies, cuts and pastes its selection (the Edit menu asks). */
  public boolean canCopy() {
    return false;
  }

  public boolean canCut() {
    return false;
  }

  public boolean canPaste() {
    return false;
  }

  /** The same as refreshToolBarState. */
  public void refreshToolbar() {
    refreshToolBarState();
  }

  /** Brings the enabled state of the view's tool bar up to date. */
  public void refreshToolBarState() {
    if (toolBar != null) {
      toolBar.refreshState();
    }
  }

  /** Brings the view's controls up to date with its content (by default its tool bar). */
  public void updateState() {
    refreshToolBarState();
  }

  /** Sets up the docking frame the view is shown in (its key and title). */
  public void configureFrame(com.jidesoft.docking.DockableFrame frame) {
    frame.setKey(getKey());
    frame.setTitle(getTitle());
    m_frame = frame;
  }

  /** Told the docking frame the view was put in. */
  public void frameAttached(com.jidesoft.docking.DockableFrame frame) {
    m_frame = frame;
  }

  public void setDockableFrame(com.jidesoft.docking.DockableFrame frame) {
    m_frame = frame;
  }

  /** The docking frame the view was put in, or null. */
  public com.jidesoft.docking.DockableFrame getAttachedFrame() {
    return m_frame;
  }

  /** The panel of the view in its window, as the frame that can be maximized (see getDockableFrame). */
  public DockableFrame getViewPanel() {
    return getDockableFrame();
  }

  /** The internal frame of the view, as the frame that can be maximized (see getDockableFrame). */
  public DockableFrame getInternalFrame() {
    return getDockableFrame();
  }

  /** The view as a frame that can be docked, floated or closed (the GUI robot moves views so). */
  public DockableFrame getDockableFrame() {
    return new DockableFrame(this);
  }

  @Override
  public String toString() {
    return getKey();
  }

  /** Brings the view's controls up to date (see {@link #updateState()}); views add their own. */
  public void refreshState() {
    updateState();
  }

  /** Brings the tool bar's buttons up to date (after a selection or a state change). */
  public void updateToolBar() {
    if (toolBar != null) {
      toolBar.updateButtons();
    }
  }

  /** The main window of the view's context, or null when the context has none yet. */
  private MainWindow findMainWindow() {
    try {
      return getMainWindow();
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** The name the view is listed under: its title. */
  public String getDisplayName() {
    return getTitle();
  }

  /** Whether the view cannot be seen: hidden, or in a window but not on screen (a tab behind another). */
  public boolean isViewHidden() {
    return !isVisible() || (isDisplayable() && !isShowing());
  }

  /** Brings the view's controls (its tool bars' buttons) up to date. */
  public void updateControls() {
    if (headerToolBar != null) {
      headerToolBar.refreshState();
    }
    refreshToolBarState();
  }

  /** Puts the view in a docking frame: the frame takes its key and title and the view. */
  public void attachToFrame(com.jidesoft.docking.DockableFrame frame) {
    configureFrame(frame);
    frame.add(this);
  }

  /** The design node of the view's context, or null. */
  public ui.project.DesignNode getDesignNode() {
    return viewContext != null ? viewContext.getDesignNode() : null;
  }

  /** The objects the view shows selected (none by default). */
  public java.util.Collection<ui.data.SelectableObject> getSelectedObjects() {
    return new java.util.ArrayList<>();
  }

  /** Whether the view lets go of objects that are deleted (see removeMatching). */
  public boolean canRemoveObjects() {
    return false;
  }

  /** Lets go of the shown objects the filter accepts (they are gone): removeAny of them. */
  public void removeMatching(PropertiesView.ObjectFilter filter) {
    java.util.List<ui.data.SelectableObject> gone = new java.util.ArrayList<>();
    for (ui.data.SelectableObject o : getSelectedObjects()) {
      if (filter.accept(o)) {
        gone.add(o);
      }
    }
    removeAny(gone);
  }

  /** Lets go of an object, or of a collection of objects; a view that holds none has nothing to do. */
  protected void removeAny(Object anything) {
  }

  /** Shows nothing again (a view that holds no objects stays as it is). */
  public void reset() {
  }
}
