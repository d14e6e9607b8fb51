package ui.data;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.iHierNode;
import ui.data.common.KeyedOwner;
import ui.data.common.PropertyOwner;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.container.ViewContainer;

/**
 * Hands the object selected in a window to the views that show the properties of the selection:
 * each listener follows the selection of the context its window shows, and is given the property
 * owner of the primary selected object (null when nothing with properties is selected).
 */
public final class ViewSelectionHub {

  /** A view that shows the properties of its context's selection. */
  public interface ViewSelectionListener {
    /** Shows the properties of an owner (null: nothing). */
    void setObject(PropertyOwner owner);

    /** The context whose selection the view follows. */
    ViewContext2 getViewContext();
  }

  private static final Map<ViewSelectionListener, Follower> FOLLOWERS = new LinkedHashMap<>();

  private ViewSelectionHub() {
  }

  /**
   * Follows for a view the selection of the context its window shows (a design's once one is the
   * current, else the project's), or of the view's own context outside a window.
   */
  private static final class Follower implements EventListener2, ViewContainer.Listener {
    private final ViewSelectionListener view;
    private final ViewContainer container;
    private SelectionManager selection;

    Follower(ViewSelectionListener view) {
      this.view = view;
      ViewContext2 c = view.getViewContext();
      this.container = c instanceof ViewContainer ? (ViewContainer) c
          : c != null && c.getAppContext() != null ? c.getAppContext().getViewContainer() : null;
    }

    private SelectionManager current() {
      ViewContext2 c = container != null && container.getViewContext() != null ? container.getViewContext() : view.getViewContext();
      return c instanceof ViewContext ? ((ViewContext) c).getSelectionManager() : null;
    }

    void start() {
      if (container != null) {
        container.addListener(this);
      }
      follow();
    }

    private void follow() {
      SelectionManager sm = current();
      if (sm != selection) {
        if (selection != null) {
          selection.removeSelectionListener(this);
        }
        selection = sm;
        if (sm != null) {
          sm.addSelectionListener(this);
        }
        show();
      }
    }

    void stop() {
      if (container != null) {
        container.removeListener(this);
      }
      if (selection != null) {
        selection.removeSelectionListener(this);
      }
    }

    private void show() {
      view.setObject(selection == null ? null : ownerOf(selection.getPrimary()));
    }

    @Override
    public void handleEvent(Event2 event) {
      if (SwingUtilities.isEventDispatchThread()) {
        show();
      } else {
        SwingUtilities.invokeLater(this::show);
      }
    }

    @Override
    public void projectChanged(ViewContainer c, ui.project.Project project) {
      follow();
    }

    @Override
    public void designChanged(ViewContainer c, ViewContext context) {
      follow();
    }
  }

  /** Makes a view follow the selection of its window; it is shown the current selection now. */
  public static void addListener(ViewSelectionListener l) {
    Follower f;
    synchronized (FOLLOWERS) {
      if (FOLLOWERS.containsKey(l)) {
        return;
      }
      f = new Follower(l);
      FOLLOWERS.put(l, f);
    }
    f.start();
  }

  public static void removeListener(ViewSelectionListener l) {
    Follower f;
    synchronized (FOLLOWERS) {
      f = FOLLOWERS.remove(l);
    }
    if (f != null) {
      f.stop();
    }
  }

  /**
   * The property owner of an object: the object itself when it is one, else the owner keyed by its
   * engine object (a hierarchy node's or any object's handle); null when it has none.
   */
  public static PropertyOwner ownerOf(Object o) {
    if (o == null || o instanceof PropertyOwner) {
      return (PropertyOwner) o;
    }
    long h = 0;
    if (o instanceof EngineObject) {
      h = ((EngineObject) o).handle();
    } else if (o instanceof iHierNode) {
      h = ((iHierNode) o).getHandle();
    } else {
      try {
        Method m = o.getClass().getMethod("getHandle");
        Object v = m.invoke(o);
        h = v instanceof Number ? ((Number) v).longValue() : 0;
      } catch (ReflectiveOperationException | RuntimeException e) {
        h = 0;
      }
    }
    if (h == 0 || Engine.get(h, EngineObject.class) == null) {
      return null;
    }
    return new KeyedOwner(h, o instanceof SelectableObject ? (SelectableObject) o : null);
  }
}
