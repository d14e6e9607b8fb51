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

import ui.data.design.DesignLanguage;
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
    view.cleanup();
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
