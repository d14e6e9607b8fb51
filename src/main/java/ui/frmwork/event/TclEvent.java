package ui.frmwork.event;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * An event that the engine sends while a Tcl command runs: its type, whether it is sent before or
 * after the change, the engine objects it is about (handles) and its text arguments, and the state
 * flags the engine set (accepted, completed, global...).
 */
public class TclEvent {

  /** The type of an engine event; TclEventType is the one kind. */
  public interface EVENT {
    String name();
  }

  /** The type of an engine event, as a handler reads it. */
  public interface Kind extends EVENT {
  }

  /** The phase of an event relative to the change it announces. */
  public enum Phase {
    PRE, POST, NONE
  }

  /** The state flags the engine can set on an event. */
  public enum Flag {
    ACCEPTED, ACTIVE, COMMITTED, COMPLETED, FULL_UPDATE, GLOBAL, INITIAL, REMOVED, STARTED, STARTING,
    SUCCESS, VALID, PRE_UPDATE, ADDED_OBJECTS, REMOVED_OBJECTS
  }

  private final TclEventType m_type;
  private final Phase m_phase;
  private final Object m_source;
  private final long[] m_handles;
  private final String[] m_args;
  private final Set<Flag> m_flags;

  /**
   * @param type the event type
   * @param phase before or after the change
   * @param source the GUI-side object the event is about (a project, a file set...), or null; handlers
   *        registered for a source get only its events
   * @param handles the engine objects of the event, first one first
   * @param args the text arguments (a name, a file set, a message)
   * @param flags the state flags
   */
  public TclEvent(TclEventType type, Phase phase, Object source, long[] handles, String[] args, Set<Flag> flags) {
    m_type = type;
    m_phase = phase == null ? Phase.NONE : phase;
    m_source = source;
    m_handles = handles == null ? new long[0] : handles.clone();
    m_args = args == null ? new String[0] : args.clone();
    m_flags = flags == null || flags.isEmpty() ? EnumSet.noneOf(Flag.class) : EnumSet.copyOf(flags);
  }

  /** A post event about one engine object. */
  public TclEvent(TclEventType type, Object source, long handle) {
    this(type, Phase.POST, source, new long[] {handle}, null, null);
  }

  public TclEventType getType() {
    return m_type;
  }

  public TclEventType getEventType() {
    return m_type;
  }

  public TclEventType getKind() {
    return m_type;
  }

  public Phase getPhase() {
    return m_phase;
  }

  /** The GUI-side object the event is about, or null. */
  public Object getSource() {
    return m_source;
  }

  // ---- handles ---------------------------------------------------------------------------------

  /** The handle at an index, 0 when there is none. */
  public long getArg(int index) {
    return index >= 0 && index < m_handles.length ? m_handles[index] : 0L;
  }

  public long getArgument(int index) {
    return getArg(index);
  }

  public long[] getHandles() {
    return m_handles.clone();
  }

  /** The object the event is about: the first handle. */
  public long getId() {
    return getArg(0);
  }

  public long getObjectId() {
    return getArg(0);
  }

  public long getHandle() {
    return getArg(0);
  }

  public long getFirstHandle() {
    return getArg(0);
  }

  public long getCoreHandle() {
    return getArg(0);
  }

  public long getScanId() {
    return getArg(0);
  }

  public long turnAsHandle() {
    return getArg(0);
  }

  public long getPayload() {
    return getArg(0);
  }

  public long getData() {
    return getArg(0);
  }

  public long getObjects() {
    return getArg(0);
  }

  /** The second object (the target of a move or copy). */
  public long getSecondHandle() {
    return getArg(1);
  }

  public long getTargetId() {
    return getArg(1);
  }

  // ---- text ------------------------------------------------------------------------------------

  public String getText() {
    return m_args.length > 0 ? m_args[0] : "";
  }

  public String getFileSetName() {
    return getText();
  }

  public java.util.List<String> getArgs() {
    return Collections.unmodifiableList(Arrays.asList(m_args));
  }

  // ---- phase and flags -------------------------------------------------------------------------

  public boolean isPre() {
    return m_phase == Phase.PRE;
  }

  public boolean isPreEvent() {
    return isPre();
  }

  public boolean isPost() {
    return m_phase == Phase.POST;
  }

  public boolean isPostEvent() {
    return isPost();
  }

  public boolean hasFlag(Flag flag) {
    return m_flags.contains(flag);
  }

  public boolean isAccepted() {
    return hasFlag(Flag.ACCEPTED);
  }

  public boolean isActive() {
    return hasFlag(Flag.ACTIVE);
  }

  public boolean isCommitted() {
    return hasFlag(Flag.COMMITTED);
  }

  public boolean isCompleted() {
    return hasFlag(Flag.COMPLETED);
  }

  public boolean isFullUpdate() {
    return hasFlag(Flag.FULL_UPDATE);
  }

  public boolean isGlobal() {
    return hasFlag(Flag.GLOBAL);
  }

  public boolean isInitial() {
    return hasFlag(Flag.INITIAL);
  }

  public boolean isRemoved() {
    return hasFlag(Flag.REMOVED);
  }

  public boolean isStarted() {
    return hasFlag(Flag.STARTED);
  }

  public boolean isStarting() {
    return hasFlag(Flag.STARTING);
  }

  public boolean isSuccess() {
    return hasFlag(Flag.SUCCESS);
  }

  public boolean isValid() {
    return hasFlag(Flag.VALID);
  }

  public boolean isPreUpdate() {
    return hasFlag(Flag.PRE_UPDATE);
  }

  public boolean hasAddedObjects() {
    return hasFlag(Flag.ADDED_OBJECTS);
  }

  public boolean hasRemovedObjects() {
    return hasFlag(Flag.REMOVED_OBJECTS);
  }

  @Override
  public String toString() {
    return "TclEvent[" + m_type + "," + m_phase + ",handles=" + Arrays.toString(m_handles) + ",args="
        + Arrays.toString(m_args) + "," + m_flags + "]";
  }

  /** The event reports a change that is done (sent after it). */
  public boolean isFlagged() {
    return isPost();
  }
}
