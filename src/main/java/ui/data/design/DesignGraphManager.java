package ui.data.design;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import engine.Engine;
import engine.EngineObject;
import ui.project.Project;

/**
 * The design graphs of a project's source sets (one per project handle). A graph is an engine
 * object of kind "design_entry" under the project, named after its file set: it holds the set's
 * enabled HDL files as children of kind "file", the top module (TOP, TOP_MISSING, TOP_CONFIRMED)
 * and its state (UPDATING, NEEDS_UPDATE, FLAGS). Rebuilding a set makes a new entry that replaces
 * the current one of its name; the flow trackers hear about each new entry and each released one.
 * Entries in use are acquired and released; a released entry that is no longer current goes away.
 */
public class DesignGraphManager {

  /** The graph was built from its file set. */
  public static final int FLAG_BUILT = 1;
  /** The graph holds at least one file. */
  public static final int FLAG_HAS_FILES = 2;
  /** The graph was elaborated, so its top module can be checked. */
  public static final int FLAG_ELABORATED = 4;

  public static final String KIND = "design_entry";

  private static final Map<Long, DesignGraphManager> MANAGERS = new HashMap<>();

  private final long m_project;
  private final Map<String, Long> m_current = new HashMap<>();
  private final Map<Long, Integer> m_refs = new HashMap<>();
  private final List<DesignFlowTracker> m_trackers = new CopyOnWriteArrayList<>();

  DesignGraphManager(long project) {
    m_project = project;
  }

  /** The manager of a project (one per project handle). */
  public static synchronized DesignGraphManager forProject(Project project) {
    return MANAGERS.computeIfAbsent(project.getId(), DesignGraphManager::new);
  }

  /** Graph tracing on the console (-Ddesign.graph.debug=true). */
  public static boolean isDebug() {
    return Boolean.getBoolean("design.graph.debug");
  }

  public long getProjectId() {
    return m_project;
  }

  private static EngineObject object(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  // ---- entries ---------------------------------------------------------------------------------

  /** Makes a new, empty graph for a file set name; it becomes the current one of that name. */
  public synchronized DesignEntry createEntry(String name) {
    EngineObject project = object(m_project);
    EngineObject e = Engine.create(KIND, name, project);
    e.set("NEEDS_UPDATE", "1");
    e.set("FLAGS", "0");
    Long old = m_current.put(name, e.handle());
    if (old != null && old != e.handle()) {
      dropIfUnused(old);
    }
    return new DesignEntry(e.handle());
  }

  /** The current graph of a file set name, or null. */
  public synchronized DesignEntry findEntry(String name) {
    Long h = m_current.get(name);
    if (h == null || object(h) == null) {
      m_current.remove(name);
      return null;
    }
    return new DesignEntry(h);
  }

  /** Forgets the current graph of a name; it goes away unless someone holds it. */
  public synchronized void removeEntry(String name) {
    Long h = m_current.remove(name);
    if (h != null) {
      dropIfUnused(h);
    }
  }

  public synchronized void acquire(DesignEntry entry) {
    m_refs.merge(entry.getId(), 1, Integer::sum);
  }

  /** Gives up a hold on an entry; the last release of an entry that is not current deletes it. */
  public void release(DesignEntry entry) {
    boolean released;
    synchronized (this) {
      Integer n = m_refs.get(entry.getId());
      if (n != null && n > 1) {
        m_refs.put(entry.getId(), n - 1);
      } else {
        m_refs.remove(entry.getId());
      }
      released = !m_refs.containsKey(entry.getId());
      if (released) {
        dropIfUnused(entry.getId());
      }
    }
    if (released) {
      for (DesignFlowTracker t : m_trackers) {
        t.entryReleased(entry);
      }
    }
  }

  private void dropIfUnused(long handle) {
    if (m_refs.containsKey(handle) || m_current.containsValue(handle)) {
      return;
    }
    EngineObject o = object(handle);
    if (o != null) {
      if (o.parent != null) {
        o.parent.children.remove(o);
      }
      Engine.release(handle);
    }
  }

  public boolean hasFlag(DesignEntry entry, int flag) {
    EngineObject o = entry == null ? null : object(entry.getId());
    if (o == null) {
      return false;
    }
    try {
      return (Integer.parseInt(o.getString("FLAGS", "0")) & flag) != 0;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  // ---- building --------------------------------------------------------------------------------

  /**
   * Rebuilds the graphs of file sets: each set gets a new entry (held once for each tracker, which
   * releases it when done) that replaces its current one.
   */
  public void updateGraphs(List<FileSet> sets, boolean force) {
    for (FileSet fs : sets) {
      DesignEntry entry;
      List<DesignFlowTracker> trackers = new ArrayList<>(m_trackers);
      synchronized (this) {
        entry = createEntry(fs.getName());
        entry.setFileSet(fs);
        for (int i = 0; i < trackers.size(); i++) {
          acquire(entry);
        }
      }
      build(entry, fs);
      for (DesignFlowTracker t : trackers) {
        t.entryUpdated(entry);
      }
    }
  }

  /**
   * Builds a graph from its file set: the set's enabled HDL files, the set's top module and whether
   * the graph holds it (a module its files declare). Returns whether the files
   * or the top changed; force rebuilds a graph that was up to date.
   */
  public boolean build(DesignEntry entry, FileSet fs) {
    EngineObject e = object(entry.getId());
    if (e == null) {
      return false;
    }
    List<String> files = new ArrayList<>();
    for (DesignFile f : fs.getAllFiles()) {
      DesignLanguage l = f.getLanguage();
      if (f.isEnabled() && l != null && l.isHdl()) {
        files.add(f.getPath());
      }
    }
    List<String> had = new ArrayList<>();
    for (EngineObject c : e.children("file")) {
      had.add(c.name);
    }
    String top = fs.getTopName();
    boolean changed = !had.equals(files) || !top.equals(e.getString("TOP", ""));
    e.set("UPDATING", "1");
    if (changed) {
      for (EngineObject c : e.children("file")) {
        e.children.remove(c);
        Engine.release(c.handle());
      }
      for (String path : files) {
        Engine.create("file", path, e);
      }
    }
    e.set("TOP", top);
    engine.HdlModules.graph(e);
    e.set("TOP_MISSING", !top.isEmpty() && e.children("design_graph_node").isEmpty() ? "1" : "0");
    int flags = FLAG_BUILT | FLAG_ELABORATED | (files.isEmpty() ? 0 : FLAG_HAS_FILES);
    e.set("FLAGS", Integer.toString(flags));
    e.set("NEEDS_UPDATE", "0");
    e.set("UPDATING", "0");
    return changed;
  }

  // ---- trackers --------------------------------------------------------------------------------

  void addTracker(DesignFlowTracker tracker) {
    m_trackers.add(tracker);
  }

  void removeTracker(DesignFlowTracker tracker) {
    m_trackers.remove(tracker);
  }
}
