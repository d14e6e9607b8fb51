/*
 * Stand-in for the native project interface (JNI class projecti): the project manager, its
 * project iterators, the default file sets of a project and a design's I/O placement manager,
 * built on the engine stand-in's projects (engine.ProjectCommands).
 */
package ui.project;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import engine.TclError;

public final class projecti {

  /** An iterator over the projects that were open when it was made. */
  static final class ProjectIter {
    final List<Long> handles = new ArrayList<>();
    int next;
  }

  private projecti() {
  }

  /** The handle of the project manager (one engine object). */
  public static synchronized long ProjectMgr_get() {
    EngineObject mgr = Engine.find("project_manager", "projects");
    if (mgr == null) {
      mgr = Engine.create("project_manager", "projects", null);
    }
    return mgr.handle();
  }

  public static long ProjectMgr_createProjectIter(long mgr) {
    ProjectIter it = new ProjectIter();
    for (EngineObject p : Engine.all(ProjectCommands.KIND)) {
      it.handles.add(p.handle());
    }
    return Engine.register(it);
  }

  public static int ProjectMgr_projectCount(long mgr) {
    return Engine.all(ProjectCommands.KIND).size();
  }

  /** Makes a project the current one (current_project); a project that is not open is ignored. */
  public static void ProjectMgr_setCurrProject(long mgr, long project) {
    EngineObject p = Engine.get(project, EngineObject.class);
    if (p != null && p.kind.equals(ProjectCommands.KIND)) {
      Engine.eval("current_project " + Engine.quote(p.name));
    }
  }

  public static long ProjectMgr_getCurrProject(long mgr) {
    EngineObject p = ProjectCommands.current();
    return p == null ? 0 : p.handle();
  }

  public static boolean ProjectIter_hasNext(long iter) {
    ProjectIter it = Engine.get(iter, ProjectIter.class);
    return it != null && it.next < it.handles.size();
  }

  /** The next project's handle, 0 at the end. */
  public static long ProjectIter_next(long iter) {
    ProjectIter it = Engine.get(iter, ProjectIter.class);
    if (it == null || it.next >= it.handles.size()) {
      return 0;
    }
    return it.handles.get(it.next++);
  }

  public static void delete_ProjectIter(long iter) {
    Engine.release(iter);
  }

  public static long ProjUtils_getDefaultSrcSet(long project) {
    return fileSet(project, "sources_1", "DesignSrcs");
  }

  public static long ProjUtils_getDefaultSimSet(long project) {
    return fileSet(project, "sim_1", "SimulationSrcs");
  }

  public static long ProjUtils_getDefaultConstrsSet(long project) {
    return fileSet(project, "constrs_1", "Constrs");
  }

  /** A project's file set of a name, made on first use; 0 when the handle is not a project. */
  private static synchronized long fileSet(long project, String name, String type) {
    EngineObject p = Engine.get(project, EngineObject.class);
    if (p == null || !p.kind.equals(ProjectCommands.KIND)) {
      return 0;
    }
    for (EngineObject fs : p.children("fileset")) {
      if (fs.name.equals(name)) {
        return fs.handle();
      }
    }
    return Engine.create("fileset", name, p).set("FILESET_TYPE", type).handle();
  }

  /**
   * A design's I/O placement manager, made on first use (kept under its project); 0 for an unknown
   * design. Each design has its own; callers that name a project reach that of its current design.
   */
  public static synchronized long Design_getGripMgr(long design) {
    EngineObject d = Engine.get(design, EngineObject.class);
    if (d == null) {
      return 0;
    }
    EngineObject shown = engine.DesignCommands.current();
    d = shown != null && shown.parent == d ? shown : d;
    EngineObject holder = d;
    for (EngineObject p = d; p != null; p = p.parent) {
      if (p.kind.equals("project")) {
        holder = p;
        break;
      }
    }
    for (EngineObject m : holder.children("grip_manager")) {
      if (m.get("DESIGN").equals(d.handle())) {
        return m.handle();
      }
    }
    return Engine.create("grip_manager", d.name + "_grip", holder).set("DESIGN", d.handle()).handle();
  }

  // ---- one project -----------------------------------------------------------------------------

  public static String Project_getName(long project) {
    EngineObject p = project(project);
    return p == null ? "" : p.name;
  }

  /** A project property (upper-case key), "" when unset or not a project. */
  public static String Project_getProperty(long project, String key) {
    EngineObject p = project(project);
    return p == null ? "" : p.getString(key.toUpperCase(), "");
  }

  /** Sets a project property through set_property; returns the error message, or "" when done. */
  public static String Project_setProperty(long project, String key, String value) {
    EngineObject p = project(project);
    if (p == null) {
      return "not a project";
    }
    int rc = Engine.eval("set_property " + Engine.quote(key) + " " + Engine.quote(value) + " [get_projects " + Engine.quote(p.name) + "]");
    return rc == 0 ? "" : Engine.result();
  }

  /** Whether a handle is an open project. */
  public static boolean Project_isOpen(long project) {
    return project(project) != null;
  }

  /** The handles of the designs open in a project (engine objects of kind "design"). */
  public static long[] Project_getDesigns(long project) {
    EngineObject p = project(project);
    if (p == null) {
      return new long[0];
    }
    List<EngineObject> ds = p.children("design");
    long[] out = new long[ds.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = ds.get(i).handle();
    }
    return out;
  }

  public static String Design_getName(long design) {
    EngineObject d = Engine.get(design, EngineObject.class);
    return d == null ? "" : d.name;
  }

  /** A design property (upper-case key), "" when unset. */
  public static String Design_getProperty(long design, String key) {
    EngineObject d = Engine.get(design, EngineObject.class);
    return d == null ? "" : d.getString(key.toUpperCase(), "");
  }

  public static void Design_setProperty(long design, String key, String value) {
    EngineObject d = Engine.get(design, EngineObject.class);
    if (d != null) {
      d.set(key.toUpperCase(), value);
    }
  }

  /** Whether a design handle still names an open design. */
  public static boolean Design_isOpen(long design) {
    EngineObject d = Engine.get(design, EngineObject.class);
    return d != null && d.kind.equals("design");
  }

  /** The project object of a handle (for the GUI's Project), or null. */
  static EngineObject project(long handle) {
    EngineObject p = Engine.get(handle, EngineObject.class);
    return p != null && p.kind.equals(ProjectCommands.KIND) ? p : null;
  }

  /** Runs a Tcl command and throws its error message when it fails. */
  static String run(String tcl) throws TclError {
    return Engine.run(tcl);
  }
}
