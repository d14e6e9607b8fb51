package ui.frmwork.event;

/**
 * The engine events that a block design window listens to, by the names its code uses. Each one is
 * the {@link TclEventType} of that name, so a window registers with
 * {@code EventManager.register(EventType.X, source, handler)} and tells the events apart by the
 * event's {@code getType()}.
 */
public final class EventType {

  /** The IP status report of the project changed (upgrade banner). */
  public static final TclEventType IP_SUMMARY_RESULTS = TclEventType.IP_SUMMARY_RESULTS;
  /** A block design was locked or unlocked. */
  public static final TclEventType RSB_LOCK_CHANGE = TclEventType.RSB_LOCK_CHANGE;
  /** A block design cell was locked or unlocked. */
  public static final TclEventType BDCELL_LOCK_CHANGE = TclEventType.BDCELL_LOCK_CHANGE;
  /** show_objects was run on block design objects. */
  public static final TclEventType SHOW_BD_OBJECTS = TclEventType.SHOW_BD_OBJECTS;
  /** A network-on-chip performance dashboard is to be created. */
  public static final TclEventType NDPA_CREATE_DASHBOARD = TclEventType.NDPA_CREATE_DASHBOARD;

  private EventType() {
  }

  /** The event type of an engine event name, or null if the engine sends no such event. */
  public static TclEventType forName(String name) {
    try {
      return name == null ? null : TclEventType.valueOf(name);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
