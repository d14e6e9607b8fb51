package ui.frmwork.event;

/**
 * An application event: a numeric id (the event type), the source that fired it and the object it
 * is about. Events that announce a change can be marked as sent before (pre) or after (post) the
 * change.
 */
public class Event2 {

  /** The selection changed; the object is the new selection. */
  public static final int SELECTION_CHANGED = 7;
  /** The highlighted objects changed. */
  public static final int HIGHLIGHT_CHANGED = 85;
  /** The marked objects changed. */
  public static final int MARK_CHANGED = 86;
  /** The project changed; the object is the project. */
  public static final int PROJECT_CHANGED = 221;
  /** A setting changed; the object is the setting's key. */
  public static final int SETTING_CHANGED = 245;

  private static final int PHASE_NONE = 0;
  private static final int PHASE_PRE = 1;
  private static final int PHASE_POST = 2;

  private final int m_id;
  private final Object m_source;
  private Object m_object;
  private Object m_origin;
  private boolean m_broadcast = true;
  private int m_phase = PHASE_NONE;

  public Event2(int id, Object source, Object object) {
    m_id = id;
    m_source = source;
    m_object = object;
  }

  /** An event about its source alone (the object is the source). */
  public Event2(int id, Object source) {
    this(id, source, source);
  }

  public int getId() {
    return m_id;
  }

  public int getEventId() {
    return m_id;
  }

  public int getEventType() {
    return m_id;
  }

  public int getType() {
    return m_id;
  }

  public Object getSource() {
    return m_source;
  }

  public Object getObject() {
    return m_object;
  }

  /** Replaces what the event is about (a handler tells the later listeners more precisely). */
  public void setObject(Object object) {
    m_object = object;
  }

  /** What caused the event (for example a selection origin), or null. */
  public Object getOrigin() {
    return m_origin;
  }

  public Event2 setOrigin(Object origin) {
    m_origin = origin;
    return this;
  }

  /** A broadcast event goes to every listener, not only to those of its source. */
  public boolean isBroadcast() {
    return m_broadcast;
  }

  public void setBroadcast(boolean broadcast) {
    m_broadcast = broadcast;
  }

  public void setPre() {
    m_phase = PHASE_PRE;
  }

  public void setPost() {
    m_phase = PHASE_POST;
  }

  public boolean isPre() {
    return m_phase == PHASE_PRE;
  }

  public boolean isPost() {
    return m_phase == PHASE_POST;
  }

  @Override
  public String toString() {
    return "Event2[" + m_id + (isPre() ? ",pre" : isPost() ? ",post" : "") + "," + m_object + "]";
  }

  /** The change the event announces is in effect (the event is not sent before it). */
  public boolean isActive() {
    return !isPre();
  }
}
