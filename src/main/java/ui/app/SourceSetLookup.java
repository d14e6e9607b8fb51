package ui.app;

import engine.Engine;
import engine.EngineObject;
import ui.data.design.FileSet;
import ui.project.Project;

/**
 * Finds a project's default source set by walking its file sets (for the Tcl-only mode, where the
 * GUI's engine helpers are not used): the set named by the project's SOURCE_SET, else the first
 * design-sources set.
 */
public final class SourceSetLookup {

  private SourceSetLookup() {
  }

  /** The default source set, or null when the project has none. */
  public static FileSet getDefaultSourceSet(Project project) {
    EngineObject p = project == null ? null : Engine.get(project.getId(), EngineObject.class);
    if (p == null) {
      return null;
    }
    String wanted = p.getString("SOURCE_SET", "");
    FileSet first = null;
    for (EngineObject fs : p.children(FileSet.KIND)) {
      FileSet set = new FileSet(fs.handle());
      if (!wanted.isEmpty() && fs.name.equals(wanted)) {
        return set;
      }
      if (first == null && set.getType().isSourceSet()) {
        first = set;
      }
    }
    return first;
  }
}
