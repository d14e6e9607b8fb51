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

/**
 * Hands the object selected in a window to the views that show the properties of the selection:
 * each listener follows the selection of its own view context, and is given the property owner of
 * the primary selected object (null when nothing with properties is selected).
 */
public final class ViewSelectionHub {

  /** A view that shows the properties of its context's selection. */
  public interface ViewSelectionListener {
    /** Shows the properties of an owner (null: nothing). */
    void setObject(PropertyOwner owner);

    /** The context whose selection the view follows. */
    ViewContext2 getViewContext();
  }

  private static final Map<ViewSelectionListener, EventListener2> FOLLOWERS = new LinkedHashMap<>();

  private ViewSelectionHub() {
  }

  private static SelectionManager selectionOf(ViewSelectionListener l) {
    ViewContext2 c = l.getViewContext();
    return c instanceof ViewContext ? ((ViewContext) c).getSelectionManager() : null;
  }

  /** Makes a view follow the selection of its context; it is shown the current selection now. */
  public static void addListener(ViewSelectionListener l) {
    SelectionManager sm = selectionOf(l);
    EventListener2 follower = event -> {
      if (SwingUtilities.isEventDispatchThread()) {
        show(l, sm);
      } else {
        SwingUtilities.invokeLater(() -> show(l, sm));
      }
    };
    synchronized (FOLLOWERS) {
      if (FOLLOWERS.containsKey(l)) {
        return;
      }
      FOLLOWERS.put(l, follower);
    }
    if (sm != null) {
      sm.addSelectionListener(follower);
      if (sm.getPrimary() != null) {
        show(l, sm);
      }
    }
  }

  public static void removeListener(ViewSelectionListener l) {
    EventListener2 follower;
    synchronized (FOLLOWERS) {
      follower = FOLLOWERS.remove(l);
    }
    SelectionManager sm = follower == null ? null : selectionOf(l);
    if (sm != null) {
      sm.removeSelectionListener(follower);
    }
  }

  private static void show(ViewSelectionListener l, SelectionManager sm) {
    synchronized (FOLLOWERS) {
      if (!FOLLOWERS.containsKey(l)) {
        return;
      }
    }
    l.setObject(ownerOf(sm.getPrimary()));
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
