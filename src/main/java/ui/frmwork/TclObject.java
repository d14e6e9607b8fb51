package ui.frmwork;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import ui.data.DataObject;
import ui.project.Project;

/**
 * An engine object named by a Tcl command, not yet tied to a model: {@link #resolve(Project)} gives
 * the model object of a project that stands for it. Models register how they resolve handles
 * ({@link #addResolver}); the block design model is asked last.
 */
public class TclObject {

  private static final List<BiFunction<Project, Long, DataObject>> RESOLVERS = new CopyOnWriteArrayList<>();

  private final long m_handle;

  public TclObject(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  /** Adds a way to find the model object of a handle (returns null when it does not know it). */
  public static void addResolver(BiFunction<Project, Long, DataObject> resolver) {
    RESOLVERS.add(resolver);
  }

  /** The model object of this engine object in a project, or null if no model knows it. */
  public DataObject resolve(Project project) {
    if (m_handle == 0) {
      return null;
    }
    for (BiFunction<Project, Long, DataObject> r : RESOLVERS) {
      DataObject o = r.apply(project, m_handle);
      if (o != null) {
        return o;
      }
    }
    Object direct = engine.Engine.get(m_handle);
    if (direct instanceof DataObject) {
      return (DataObject) direct;
    }
    try {
      Object o = ui.data.model.Automation.wrap(m_handle);
      return o instanceof DataObject ? (DataObject) o : null;
    } catch (RuntimeException e) {
      return null;
    }
  }
}
