package ui.views.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.frmwork.EventManager;
import ui.frmwork.event.AppEvent;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.events.AppEventListener;
import ui.project.DesignNode;
import ui.project.Project;
import ui.views.DesignView;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;
import ui.views.design.DesignKind;

/**
 * A task of the flow (IP integrator, simulation, an open netlist...): the designs of one kind that
 * the project has open, and a view context for each of them, made on demand. One of them is the
 * active one. A design that closes loses its view.
 */
public class TaskView implements EventHandler2, AppEventListener {

  protected final Project project;
  protected final DesignKind designKind;
  protected final ViewContainer container;
  /** The application context of the task's views (the container's). */
  protected final ui.frmwork.AppContext appContext;
  /** The context of the window the task belongs to (the same as appContext). */
  protected final ui.frmwork.AppContext parentContext;
  /** The view of a task that shows one view for all its designs, once made (else null). */
  protected ViewContext view;
  private final Map<Long, ViewContext> m_views = new LinkedHashMap<>();
  private ViewContext m_active;

  /** A task of every design of the project. */
  public TaskView(Project project, ViewContainer container) {
    this(project, null, container);
  }

  /**
   * @param designKind the kind of design the task shows, or null for all
   */
  public TaskView(Project project, DesignKind designKind, ViewContainer container) {
    this.project = project;
    this.designKind = designKind;
    this.container = container;
    this.appContext = container == null ? null : container.getAppContext();
    this.parentContext = appContext;
    EventManager.getInstance().register(TclEventType.DESIGN_CLOSE, null, this);
  }

  public Project getProject() {
    return project;
  }

  public DesignKind getDesignKind() {
    return designKind;
  }

  public ViewContainer getViewContainer() {
    return container;
  }

  /** The project's open designs of the task's kind, in opening order. */
  public List<DesignNode> getDesigns() {
    List<DesignNode> out = new ArrayList<>();
    if (project == null) {
      return out;
    }
    for (DesignNode n : project.getDesignNodes()) {
      if (designKind == null || designKind.getNodeKind() == null || designKind.getNodeKind() == n.getKind()) {
        out.add(n);
      }
    }
    return out;
  }

  /** Makes the view context of a design (a DesignView unless a task needs its own). */
  protected ViewContext createView(DesignNode node) {
    return new DesignView(container == null ? null : container.getAppContext(), project, node);
  }

  /** The view context of a design, made on first use. */
  public ViewContext getView(DesignNode node) {
    synchronized (m_views) {
      ViewContext v = m_views.get(node.getHandle());
      if (v == null) {
        v = createView(node);
        m_views.put(node.getHandle(), v);
      }
      return v;
    }
  }

  /** The view contexts made so far. */
  public Collection<? extends ViewContext> getChildViews() {
    synchronized (m_views) {
      return new ArrayList<>(m_views.values());
    }
  }

  public ViewContext getActiveView() {
    return m_active;
  }

  public void activateView(ViewContext view) {
    m_active = view;
  }

  /** Stops showing a view; it stays known and can be activated again. */
  public void hideView(ViewContext view) {
    if (m_active == view) {
      m_active = null;
    }
  }

  /** Drops a view (its design closed). */
  public void removeView(ViewContext view) {
    synchronized (m_views) {
      m_views.values().remove(view);
    }
    hideView(view);
    view.cleanupHandlers();
  }

  /** A design that closes loses its view. */
  @Override
  public void handleTclEvent(TclEvent event) {
    if (event.getType() == TclEventType.DESIGN_CLOSE && event.isPost()) {
      ViewContext v;
      synchronized (m_views) {
        v = m_views.get(event.getHandle());
      }
      if (v != null) {
        removeView(v);
      }
    }
  }

  /** Application events: tasks that show settings-dependent data override this. */
  @Override
  public void handleEvent(AppEvent event) {
    // no application event changes what a task shows
  }

  /** Drops every view and stops listening. */
  public void cleanup() {
    EventManager.getInstance().unregister(this);
    // a subclass may have dropped its child list before calling this
    Collection<? extends ViewContext> views = getChildViews();
    for (ViewContext v : views == null ? java.util.List.<ViewContext>of() : views) {
      removeView(v);
    }
  }
}
