package ui.frmwork;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.frmwork.event.AppEvent;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.events.AppEventListener;

/**
 * The application's event hub. Handlers register for a Tcl event type, optionally for one source
 * object (a project, a file set, an engine handle), and get the engine's events of that type; a
 * handler registered with a null source gets every event of the type. Listeners of application
 * events (Event2) get every event fired here. Events are delivered on the event thread.
 */
public class EventManager {

  private static EventManager s_instance;

  private static final class Registration {
    final TclEventType type;
    final Object source;
    final EventHandler2 handler;
    final boolean onEventThread;

    Registration(TclEventType type, Object source, EventHandler2 handler, boolean onEventThread) {
      this.type = type;
      this.source = source;
      this.handler = handler;
      this.onEventThread = onEventThread;
    }
  }

  private final List<Registration> m_registrations = new CopyOnWriteArrayList<>();
  private final List<EventListener2> m_listeners = new CopyOnWriteArrayList<>();
  private final List<AppEventListener> m_appListeners = new CopyOnWriteArrayList<>();

  public EventManager() {
  }

  /** The application's hub; it receives the engine's events. */
  public static synchronized EventManager getInstance() {
    if (s_instance == null) {
      s_instance = new EventManager();
      Engine.listen(s_instance::engineEvent);
    }
    return s_instance;
  }

  public static EventManager getEventManager() {
    return getInstance();
  }

  // ---- Tcl events ------------------------------------------------------------------------------

  /** Registers a handler for the events of a type about a source (null: about anything). */
  public void register(TclEventType type, Object source, EventHandler2 handler) {
    addTclListener(type, source, handler, true);
  }

  public void addListener(TclEventType type, Object source, EventHandler2 handler) {
    addTclListener(type, source, handler, true);
  }

  public void addTclListener(TclEventType type, Object source, EventHandler2 handler) {
    addTclListener(type, source, handler, true);
  }

  /**
   * @param onEventThread true to get the event on the event thread, false to get it in the thread
   *        that runs the Tcl command
   */
  public void addTclListener(TclEventType type, Object source, EventHandler2 handler, boolean onEventThread) {
    if (type == null || handler == null) {
      return;
    }
    for (Registration r : m_registrations) {
      if (r.type == type && r.handler == handler && r.source == source) {
        return;
      }
    }
    m_registrations.add(new Registration(type, source, handler, onEventThread));
  }

  /** Removes every registration and listening of an object (a handler, a listener or both). */
  public void unregister(Object handlerOrListener) {
    for (Registration r : m_registrations) {
      if (r.handler == handlerOrListener) {
        m_registrations.remove(r);
      }
    }
    m_listeners.remove(handlerOrListener);
    m_appListeners.remove(handlerOrListener);
  }

  public void removeListener(Object handlerOrListener) {
    unregister(handlerOrListener);
  }

  public void removeTclListener(Object handler) {
    unregister(handler);
  }

  public void unregisterListener(Object handlerOrListener) {
    unregister(handlerOrListener);
  }

  /** Whether a handler is registered for a type. */
  public boolean isRegistered(TclEventType type, EventHandler2 handler) {
    for (Registration r : m_registrations) {
      if (r.type == type && r.handler == handler) {
        return true;
      }
    }
    return false;
  }

  /** Delivers a Tcl event to the handlers registered for its type and source. */
  public void fireTclEvent(TclEvent event) {
    for (Registration r : m_registrations) {
      if (r.type != event.getType() || !matches(r.source, event)) {
        continue;
      }
      if (!r.onEventThread || SwingUtilities.isEventDispatchThread()) {
        deliver(r.handler, event);
      } else {
        SwingUtilities.invokeLater(() -> deliver(r.handler, event));
      }
    }
  }

  private static void deliver(EventHandler2 handler, TclEvent event) {
    try {
      handler.handleTclEvent(event);
    } catch (RuntimeException e) {
      ui.utils.AppEnvironment.debug(e);
    }
  }

  /** A registration's source matches when it is null, the event's source or one of its handles. */
  private static boolean matches(Object source, TclEvent event) {
    if (source == null || source == event.getSource()) {
      return true;
    }
    if (event.getSource() != null && source.equals(event.getSource())) {
      return true;
    }
    if (source instanceof String && event.getSource() instanceof EngineObject) {
      // a design's name (the I/O Ports view's signals): the events about the objects of that design
      for (EngineObject o = (EngineObject) event.getSource(); o != null; o = o.parent) {
        if (o.kind.equals("design") && o.name.equals(source)) {
          return true;
        }
      }
    }
    long h = handleOf(source);
    if (h != 0) {
      for (long eh : event.getHandles()) {
        if (eh == h) {
          return true;
        }
      }
    }
    return false;
  }

  /** The engine handle of an object: a number, or what its getHandle() returns; 0 if none. */
  public static long handleOf(Object o) {
    if (o instanceof Number) {
      return ((Number) o).longValue();
    }
    if (o == null) {
      return 0;
    }
    try {
      Method m = o.getClass().getMethod("getHandle");
      Object v = m.invoke(o);
      return v instanceof Number ? ((Number) v).longValue() : 0;
    } catch (ReflectiveOperationException | RuntimeException e) {
      return 0;
    }
  }

  /** Turns an engine event into a TclEvent; events of unknown type are dropped. */
  private void engineEvent(EngineEvent e) {
    TclEventType type = TclEventType.fromName(e.type);
    if (type == null) {
      return;
    }
    TclEvent.Phase phase = "pre".equals(e.phase) ? TclEvent.Phase.PRE
        : "post".equals(e.phase) ? TclEvent.Phase.POST : TclEvent.Phase.NONE;
    Set<TclEvent.Flag> flags = EnumSet.noneOf(TclEvent.Flag.class);
    for (String f : e.flags) {
      try {
        flags.add(TclEvent.Flag.valueOf(f.toUpperCase()));
      } catch (IllegalArgumentException ignored) {
        // a flag the GUI does not read
      }
    }
    Object source = e.handles.length > 0 ? Engine.get(e.handles[0]) : null;
    fireTclEvent(new TclEvent(type, phase, source, e.handles, e.args, flags));
  }

  // ---- application events ----------------------------------------------------------------------

  public void addListener(EventListener2 listener) {
    if (listener != null && !m_listeners.contains(listener)) {
      m_listeners.add(listener);
    }
  }

  /** Adds a listener of the application's own events (AppEvent); other events do not reach it. */
  public void addListener(AppEventListener listener) {
    if (listener != null && !m_appListeners.contains(listener)) {
      m_appListeners.add(listener);
    }
  }

  /** Delivers an application event to every listener except its source. */
  public void fireEvent(Event2 event) {
    List<EventListener2> copy = new ArrayList<>(m_listeners);
    List<AppEventListener> appCopy = event instanceof AppEvent ? new ArrayList<>(m_appListeners) : new ArrayList<>();
    Runnable send = () -> {
      for (AppEventListener l : appCopy) {
        if (l != event.getSource()) {
          try {
            l.handleEvent((AppEvent) event);
          } catch (RuntimeException e) {
            ui.utils.AppEnvironment.debug(e);
          }
        }
      }
      for (EventListener2 l : copy) {
        if (l != event.getSource() || event.isBroadcast()) {
          try {
            l.handleEvent(event);
          } catch (RuntimeException e) {
            ui.utils.AppEnvironment.debug(e);
          }
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      send.run();
    } else {
      SwingUtilities.invokeLater(send);
    }
  }

  public List<EventListener2> getListeners() {
    return new ArrayList<>(m_listeners);
  }

  /**
   * Registers a handler for the events of a type about a source (null: about anything).
   *
   * @param onEventThread false to get the event in the thread that runs the Tcl command
   */
  public void register(TclEventType type, Object source, EventHandler2 handler, boolean onEventThread) {
    addTclListener(type, source, handler, onEventThread);
  }
}
