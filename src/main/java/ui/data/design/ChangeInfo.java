package ui.data.design;

import engine.Engine;
import engine.EngineObject;

/**
 * What a FILE_SET_CHANGE event changed in a file set: the engine keeps one record per event (its
 * object id) with a count per field, e.g. MISSING_FILES=2 when two files went missing.
 */
public class ChangeInfo {

  /** The kinds of change a record counts. */
  public enum Field {
    /** Files whose USED_IN (the flow steps they are used in) changed: only the compile order moves. */
    IS_USED_IN_CHANGED_FILES,
    /** Files whose type changed, so the design graph must be rebuilt. */
    TYPE_CHANGED_FILES,
    /** Files that went missing on disk. */
    MISSING_FILES,
    /** Missing files that came back. */
    AVAILABLE_FILES
  }

  private final long m_id;

  public ChangeInfo(long id) {
    m_id = id;
  }

  public long getId() {
    return m_id;
  }

  /** How many files the change touched for a field (0 when the record does not say). */
  public int getCount(Field field) {
    EngineObject o = Engine.get(m_id, EngineObject.class);
    if (o == null) {
      return 0;
    }
    String v = o.getString(field.name(), "").trim();
    if (v.equalsIgnoreCase("true")) {
      return 1;
    }
    try {
      return v.isEmpty() ? 0 : Integer.parseInt(v);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public boolean hasFlag(Field field) {
    return getCount(field) > 0;
  }
}
