package ui.views.base;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;

import ui.core.navigator.categories.ReportCategory;
import ui.data.design.DesignLanguage;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.views.BaseView;
import ui.views.DesignPart;
import ui.views.DesignView;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.manager.ViewManager;

/**
 * The document area of a design window (the diagram area of a block design, the workspace of
 * reports): a document pane whose documents are the open views, each under a key (its view type's
 * name, plus a suffix for a second view of a type). Views open in the current group of tabs or in a
 * new group beside it ({@link SplitGroup.Placement}). A view of a type is made by {@link #create},
 * which subclasses extend; the base makes the types that have a registered view factory.
 */
public class DiagramViewBase extends com.jidesoft.editor.CodeEditorDocumentPane implements EventHandler2, DocumentView {

  /** The document pane of the area (the area itself). */
  protected final DocumentPane documentPane = this;
  private final ViewContext m_context;
  private final Map<String, BaseView> m_views = new LinkedHashMap<>();

  public DiagramViewBase(ViewContext context) {
    m_context = context;
    setName("diagram_views");
  }

  /** The context whose views the area shows. */
  public ViewContext getContext() {
    return m_context;
  }

  /** The document pane of the area (this). */
  public com.jidesoft.editor.CodeEditorDocumentPane getDocumentPane() {
    return this;
  }

  /** The open editor views of a file (its absolute path), in tab order. */
  @Override
  @SuppressWarnings("unchecked")
  public <T> ArrayList<T> findViews(String fileName) {
    ArrayList<T> out = new ArrayList<>();
    for (BaseView v : getViews()) {
      if (v instanceof ui.views.document.EditorDocument) {
        java.io.File f = ((ui.views.document.EditorDocument) v).getFile();
        if (f != null && fileName != null && f.getAbsolutePath().equals(new java.io.File(fileName).getAbsolutePath())) {
          out.add((T) v);
        }
      }
    }
    return out;
  }

  /** The icon of the language of an editor view's file (null for other views and plain text). */
  public ui.icon.Icons getHighlighter(BaseView view) {
    if (!(view instanceof ui.views.document.EditorDocument)) {
      return null;
    }
    java.io.File f = ((ui.views.document.EditorDocument) view).getFile();
    DesignLanguage l = f == null ? null : DesignLanguage.forFile(f);
    return l == null || l == DesignLanguage.UNKNOWN ? null : l.getIconValue();
  }

  @Override
  public Component getDocumentComponent() {
    return this;
  }

  /** Opens the first documents of the area (none when the list is empty); subclasses add set-up. */
  public void initDocuments(ArrayList<DocumentComponent> documents) {
    for (DocumentComponent d : documents) {
      openDocument(d);
    }
  }

  // ---- the views -------------------------------------------------------------------------------

  /** The open views, in opening order. */
  public List<BaseView> getViews() {
    return new ArrayList<>(m_views.values());
  }

  /** The block design views among the open views (a block design area overrides this). */
  public Collection<? extends BaseView> getSystemBuilderViews() {
    List<BaseView> out = new ArrayList<>();
    for (BaseView v : m_views.values()) {
      if (v.getViewType() == ViewType2.SYSTEM_BUILDER) {
        out.add(v);
      }
    }
    return out;
  }

  /** The view in front, or null. */
  public BaseView getActiveView() {
    DocumentComponent d = getActiveDocument();
    return d == null ? null : m_views.get(d.getName());
  }

  private String keyOf(BaseView view) {
    for (Map.Entry<String, BaseView> e : m_views.entrySet()) {
      if (e.getValue() == view) {
        return e.getKey();
      }
    }
    return null;
  }

  /** A key for a new view: its type's name, with " (2)", " (3)"... for more views of the type. */
  private String newKey(BaseView view) {
    String base = view.getViewType() == null ? view.getTitle() : view.getViewType().getName();
    String key = base;
    for (int i = 2; m_views.containsKey(key); i++) {
      key = base + " (" + i + ")";
    }
    return key;
  }

  /** The tab title of a view (its own title). */
  protected String getViewTitle(BaseView view) {
    return view.getTitle();
  }

  /** The document of a view under a key; the view is one of the area's views from now on. */
  public DocumentComponent toDocumentComponent(BaseView view, String key) {
    String k = key == null || m_views.containsKey(key) && m_views.get(key) != view ? newKey(view) : key;
    m_views.put(k, view);
    DocumentComponent d = new DocumentComponent(view, k, getViewTitle(view), (Icon) null);
    d.setTooltip(getViewTitle(view));
    return d;
  }

  /**
   * Makes the view of a view type name (a type name, optionally followed by a suffix): the base
   * makes the types with a registered view factory; null when it cannot.
   */
  public DocumentComponent create(String viewType) {
    ViewType2 type = null;
    for (ViewType2 t : ViewType2.values()) {
      if (viewType != null && viewType.startsWith(t.getName()) && (type == null || t.getName().length() > type.getName().length())) {
        type = t;
      }
    }
    BaseView view = type == null ? null : ViewManager.createView(type, m_context);
    return view == null ? null : toDocumentComponent(view, viewType);
  }

  /** Opens a view of a type name (made by create) and brings it to front; null when none can be made. */
  public BaseView openView(String viewType) {
    DocumentComponent d = getDocument(viewType);
    if (d == null) {
      d = create(viewType);
      if (d == null) {
        return null;
      }
      openDocument(d);
    } else {
      setActiveDocument(d.getName(), true);
    }
    return m_views.get(d.getName());
  }

  /** Adds a view in the current group and brings it to front. */
  public void addView(BaseView view) {
    openView(view, SplitGroup.Placement.NONE, false, true, true);
  }

  /** Adds a view in a new group placed beside the current one (or in the current group for NONE). */
  public void insertView(BaseView view, SplitGroup.Placement placement, boolean activate, boolean focus) {
    openView(view, placement, false, activate, focus);
  }

  /**
   * Opens a view.
   *
   * @param placement in the current group (NONE) or in a new group beside it
   * @param reuse bring an open view of the same type forward instead of opening this one
   * @param activate bring the view to front
   * @param focus give it the keyboard focus
   */
  public void openView(BaseView view, SplitGroup.Placement placement, boolean reuse, boolean activate, boolean focus) {
    if (view == null) {
      return;
    }
    if (reuse) {
      for (BaseView v : m_views.values()) {
        if (v != view && v.getViewType() == view.getViewType()) {
          activateView(v);
          return;
        }
      }
    }
    String key = keyOf(view);
    DocumentComponent d = key == null ? toDocumentComponent(view, newKey(view)) : getDocument(key);
    String active = getActiveDocumentName();
    if (d != null && getDocument(d.getName()) == null) {
      openDocument(d);
    }
    if (d != null && placement != null && placement != SplitGroup.Placement.NONE) {
      newDocumentGroup(d.getName(), getPaneCount(), placement.getOrientation());
    }
    if (d != null) {
      if (activate) {
        setActiveDocument(d.getName(), focus);
      } else if (active != null) {
        setActiveDocument(active, false);
      }
    }
  }

  /** Brings a view to front. */
  public void activateView(BaseView view) {
    String key = keyOf(view);
    if (key != null) {
      setActiveDocument(key, true);
      view.onActivated();
    }
  }

  /** Closes a view: its document is removed and the view cleaned up. */
  public void closeView(BaseView view) {
    String key = view == null ? null : keyOf(view);
    if (key == null) {
      return;
    }
    m_views.remove(key);
    closeDocument(key);
    onViewRemoved(view);
    view.cleanup();
  }

  /** A view taken out as a component (Container.remove) leaves its document and tab; it can be opened again. */
  @Override
  public void remove(Component c) {
    String key = c instanceof BaseView ? keyOf((BaseView) c) : null;
    if (key == null) {
      super.remove(c);
      return;
    }
    m_views.remove(key);
    closeDocument(key);
    onViewRemoved((BaseView) c);
  }

  /** Renames the tab of a view after its title changed. */
  public void viewChanged(BaseView view) {
    String key = keyOf(view);
    DocumentComponent d = key == null ? null : getDocument(key);
    if (d == null) {
      return;
    }
    d.setTitle(getViewTitle(view));
    for (int i = 0; i < getPaneCount(); i++) {
      int idx = getPaneAt(i).indexOfComponent(view);
      if (idx >= 0) {
        getPaneAt(i).setTitleAt(idx, d.getTitle());
      }
    }
  }

  // ---- tabs of views (inserted views, their titles, trailers and hooks) -------------------------

  /** The groups of tabs of the area (the area is their owner). */
  protected final SplitGroup documentGroup = new SplitGroup(this, true);
  private final Map<BaseView, ui.views.DocumentTab> m_tabs = new java.util.HashMap<>();
  private boolean m_customized;

  /** The groups of tabs of the area. */
  public SplitGroup getSplitGroup() {
    return documentGroup;
  }

  /** Sets up the tabbed pane of a group: the trailer of its tab row, when the area has one (createTrailer). */
  protected void configureTabbedPane(com.jidesoft.swing.JideTabbedPane tabbedPane) {
    SplitGroupTrailer trailer = createTrailer();
    if (trailer != null) {
      tabbedPane.setTabTrailingComponent(trailer);
    }
  }

  /** The trailer of a group's tab row (split, merge, orientation buttons); null for none (the base has none). */
  protected SplitGroupTrailer createTrailer() {
    return null;
  }

  /** Inserts a view into the current group and selects it (first in the group when isFirst). */
  public BaseView insertView(BaseView viewToInsert, boolean isFirst) {
    insertViewAt(viewToInsert, PlacementInfo.Side.CENTER, true, false, isFirst);
    return viewToInsert;
  }

  /**
   * Inserts a view under its document name into the current group, or into a new group at a side of it, and
   * selects it when select is true. A view that is moving (already open) is placed again; a new
   * view gets its tab (createTab) and onViewAdded is called, a moved one calls onViewMoved.
   */
  public void insertViewAt(BaseView view, PlacementInfo.Side side, boolean select, boolean moving, boolean isFirst) {
    if (view == null) {
      return;
    }
    if (!m_customized) {
      m_customized = true;
      setTabbedPaneCustomizer(this::configureTabbedPane);
    }
    String key = keyOf(view);
    DocumentComponent d = key == null ? null : getDocument(key);
    boolean added = d == null;
    if (added) {
      ui.views.DocumentTab old = m_tabs.get(view);
      java.awt.Window w = SwingUtilities.getWindowAncestor(view);
      if (old != null && old.isFloating() && w != null) {
        w.dispose();
      }
      d = toDocumentComponent(view, key == null ? view.getDocumentName() : key);
      m_tabs.put(view, createTab(view, d, null, null));
    }
    String active = getActiveDocumentName();
    openDocument(d);
    if (isFirst) {
      for (int i = 0; i < getPaneCount(); i++) {
        com.jidesoft.document.TdiGroup g = getPaneAt(i);
        int at = g.indexOfComponent(view);
        if (at > 0) {
          g.removeTabAt(at);
          g.insertTab(d.getTitle(), d.getIcon(), view, d.getTooltip(), 0);
        }
      }
    }
    if (side != null && side != PlacementInfo.Side.CENTER) {
      newDocumentGroup(d.getName(), getPaneCount(), side.getPlacement().getOrientation());
    }
    if (select) {
      setActiveDocument(d.getName(), true);
    } else if (active != null) {
      setActiveDocument(active, false);
    }
    if (added || !moving) {
      onViewAdded(view);
    } else {
      onViewMoved(view);
    }
  }

  /** The tab title of a view: its title, formatted. */
  protected String getTabTitle(BaseView view) {
    return formatTitle(getViewTitle(view));
  }

  /** A title on one line without surrounding blanks ("" for none). */
  protected String formatTitle(String title) {
    return title == null ? "" : title.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
  }

  /** Whether a view is a document of the workspace itself (its tab keeps the view's own title). */
  protected boolean isWorkspaceTab(BaseView view) {
    return view.getViewType() == ReportCategory.WORKSPACE_DOCUMENT;
  }

  /**
   * The tab of a view's document, titled by getTabTitle (or by the resource's text when one is
   * given); with bounds, the view is floated in a window of its own at them.
   */
  protected ui.views.DocumentTab createTab(BaseView view, DocumentComponent component, ui.frmwork.resource.HResource hResource, java.awt.Rectangle boundsToFit) {
    ui.views.DocumentTab tab = new ui.views.DocumentTab(view, component);
    String text = hResource == null ? null : hResource.getDescription();
    tab.setTabTitle(text == null || text.isEmpty() ? getTabTitle(view) : text);
    if (boundsToFit != null) {
      tab.floatAt(SwingUtilities.getWindowAncestor(this), boundsToFit);
    }
    return tab;
  }

  /** Takes a view out of its group and shows it in a window of its own; closing the window closes the view. */
  public ui.views.DocumentTab floatView(BaseView view, java.awt.Rectangle boundsToFit) {
    String key = keyOf(view);
    DocumentComponent d = key == null ? null : getDocument(key);
    if (d == null) {
      return null;
    }
    closeDocument(key);
    ui.views.DocumentTab tab = createTab(view, d, null, boundsToFit == null ? new java.awt.Rectangle() : boundsToFit);
    m_tabs.put(view, tab);
    java.awt.Window w = SwingUtilities.getWindowAncestor(view);
    if (w != null) {
      w.addWindowListener(new java.awt.event.WindowAdapter() {
        @Override
        public void windowClosed(java.awt.event.WindowEvent e) {
          if (m_tabs.get(view) == tab) {
            closeView(view);
          }
        }
      });
    }
    onViewMoved(view);
    return tab;
  }

  /** The view in front: a floating view whose window has the focus when allowFloat, else the group's. */
  public BaseView getSelectedView(boolean allowFloat) {
    if (allowFloat) {
      for (Map.Entry<BaseView, ui.views.DocumentTab> e : m_tabs.entrySet()) {
        java.awt.Window w = SwingUtilities.getWindowAncestor(e.getKey());
        if (e.getValue().isFloating() && w != null && w.isFocused()) {
          return e.getKey();
        }
      }
    }
    return getActiveView();
  }

  /** The views of the area (its child views). */
  public List<BaseView> getChildViews() {
    return getViews();
  }

  /** The editor views among the area's views. */
  public ArrayList<ui.views.document.EditorView> getEditorViews() {
    ArrayList<ui.views.document.EditorView> out = new ArrayList<>();
    for (BaseView v : getViews()) {
      if (v instanceof ui.views.document.EditorView) {
        out.add((ui.views.document.EditorView) v);
      }
    }
    return out;
  }

  /** The window's workspace of documents (the status bar and registry the area reports to). */
  public ui.core.workspace.DocumentWorkspace getWorkspaceContext() {
    return AppContext.getDocumentWorkspace();
  }

  /** Whether the window shows its own toolbar (then the views' toolbars need not be pinned). */
  public boolean isToolbarVisible() {
    ui.MainWindow w = AppContext.getMainWindow();
    return w != null && w.isToolBarShown();
  }

  /** What holds the toolbar of the view in front. */
  public ToolbarHost getToolbarHost() {
    return new ToolbarHost(this);
  }

  /** Refreshes the state of the toolbar of the view in front. */
  public void refreshToolbar() {
    BaseView v = getActiveView();
    if (v != null) {
      v.refreshToolbar();
    }
  }

  /** A view was inserted: the trailers follow the tab counts. */
  public void onViewAdded(BaseView view) {
    updateTrailers();
  }

  /** A view's content was replaced: its tab title is renewed. */
  protected void onViewReplaced(BaseView view) {
    viewChanged(view);
    updateTrailers();
  }

  /** A view was closed: its tab (and floating window) is dropped. */
  protected void onViewRemoved(BaseView view) {
    ui.views.DocumentTab tab = m_tabs.remove(view);
    java.awt.Window w = SwingUtilities.getWindowAncestor(view);
    if (tab != null && tab.isFloating() && w != null) {
      w.dispose();
    }
    updateTrailers();
  }

  /** A view went to another group or window. */
  protected void onViewMoved(BaseView view) {
    updateTrailers();
  }

  /** The area got the keyboard focus: the view in front is told it is active. */
  public void onFocusGained() {
    BaseView v = getActiveView();
    if (v != null) {
      v.onActivated();
    }
  }

  /** The area lost the keyboard focus: the toolbar of the view in front is brought up to date. */
  public void onFocusLost() {
    refreshToolbar();
  }

  private void updateTrailers() {
    for (int i = 0; i < getPaneCount(); i++) {
      java.awt.Component c = getPaneAt(i).getTabTrailingComponent();
      if (c instanceof SplitGroupTrailer) {
        ((SplitGroupTrailer) c).updateButtons(getPaneAt(i));
      }
    }
  }

  // ---- actions on the views (the window's menus ask the area) ------------------------------------

  /** Whether the check action applies to a view (the base views have none). */
  public boolean canCheckView(BaseView view) {
    return false;
  }

  /** After a check, the view's controls are brought up to date. */
  public void checkView(BaseView view) {
    view.refreshState();
  }

  /** Whether the toggle action applies to a view (the base views have none). */
  public boolean canToggleView(BaseView view) {
    return false;
  }

  /** After a toggle, the view's controls are brought up to date. */
  public void toggleView(BaseView view) {
    view.refreshState();
  }

  /** Whether the view can be made again when the window is restored: its type has a view factory. */
  public boolean isRestorableView(BaseView view) {
    return view.getViewType() != null && ViewManager.hasFactory(view.getViewType());
  }

  /** Whether the view in front can be activated. */
  public boolean canActivate() {
    BaseView v = getActiveView();
    return v != null && canActivateView(v);
  }

  /** Whether a view is one of the area's. */
  public boolean canActivateView(BaseView view) {
    return keyOf(view) != null;
  }

  /** Whether a view of the area is not the one in front. */
  public boolean canReactivateView(BaseView view) {
    return canActivateView(view) && !isActiveView(view);
  }

  public boolean isActiveView(BaseView view) {
    return view != null && view == getActiveView();
  }

  /** Whether a view of the area may be closed. */
  public boolean canCloseView(BaseView view) {
    return keyOf(view) != null;
  }

  /** Takes a view out of the front: the next view of the area comes to front. */
  public void deactivateView(BaseView view) {
    if (isActiveView(view)) {
      BaseView next = documentGroup.getNextView(true);
      if (next != null) {
        activateView(next);
      }
    }
  }

  public void resetView(BaseView view) {
    view.reset();
  }

  public void refreshView(BaseView view) {
    view.refresh();
  }

  // ---- context ---------------------------------------------------------------------------------

  /** The part of the design shown (the design window's part). */
  public DesignPart getPart() {
    if (m_context instanceof DesignView) {
      return ((DesignView) m_context).getPart();
    }
    return new DesignPart(m_context == null || m_context.getProject() == null ? "" : m_context.getProject().getCurrentPartId());
  }

  /** The component dialogs of the area are placed over. */
  public Component getDialogParent() {
    Component frame = m_context == null ? null : m_context.getFrame();
    return frame != null ? frame : SwingUtilities.getWindowAncestor(this);
  }

  /** The engine changed something the views show: their tab titles are brought up to date. */
  @Override
  public void handleTclEvent(TclEvent event) {
    for (BaseView v : getViews()) {
      viewChanged(v);
    }
  }

  /** Closes every view (the design window closes). */
  public void cleanup() {
    for (BaseView v : getViews()) {
      closeView(v);
    }
  }
}
