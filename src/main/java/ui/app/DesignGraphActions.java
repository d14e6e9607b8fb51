package ui.app;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.ExecutionContext;
import ui.data.design.DesignEntry;
import ui.data.design.DesignGraphManager;
import ui.data.design.FileSet;
import ui.data.rtl.TopModule;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;

/**
 * The steps that keep a project's design graphs in line with its file sets: rebuilding a graph,
 * and reading or setting the top module of a set.
 */
public final class DesignGraphActions {

  private DesignGraphActions() {
  }

  /**
   * Rebuilds the graph of an entry from its file set; returns whether its files or top changed.
   * Fails when the entry has no file set any more, or the context was cancelled.
   */
  public static boolean updateGraph(Project project, DesignEntry entry, boolean force, ExecutionContext context) throws CommandFailedException {
    if (entry == null) {
      throw new CommandFailedException("No design graph to update.");
    }
    if (context != null && context.isCancelled()) {
      throw new CommandFailedException("Cancelled: " + context.getName());
    }
    FileSet fs = entry.getFileSet();
    if (fs == null || !fs.isLoaded()) {
      throw new CommandFailedException("The file set of '" + entry.getName() + "' is gone.");
    }
    boolean changed = DesignGraphManager.forProject(project).build(entry, fs);
    return changed || force;
  }

  /** Rebuilds two graphs; both are tried, and a failure of either fails the pair. */
  public static boolean updateGraphs(Project project, DesignEntry first, DesignEntry second, boolean force, ExecutionContext context) throws CommandFailedException {
    boolean changed = updateGraph(project, first, force, context);
    return updateGraph(project, second, force, context) | changed;
  }

  /** The top of an entry's graph differs from the top its file set names now. */
  public static boolean isTopChanged(Project project, DesignEntry entry) {
    FileSet fs = entry == null ? null : entry.getFileSet();
    if (fs == null) {
      return false;
    }
    EngineObject e = Engine.get(entry.getId(), EngineObject.class);
    return e != null && !fs.getTopName().equals(e.getString("TOP", ""));
  }

  /** Takes the set's top into its current graph (and whether a file defines it). */
  public static void refreshTop(Project project, FileSet fs) {
    if (fs == null) {
      return;
    }
    DesignGraphManager graphs = DesignGraphManager.forProject(project);
    DesignEntry entry = graphs.findEntry(fs.getName());
    if (entry != null) {
      graphs.build(entry, fs);
    }
  }

  /**
   * Makes a module the top of a file set (the set's TOP property); the user's choice counts as
   * confirmed unless auto is set. The set's graph takes the new top.
   */
  public static void setTop(Project project, TopModule top, FileSet fs, boolean auto) {
    EngineObject set = Engine.get(fs.getId(), EngineObject.class);
    if (set == null || top == null || top.getName() == null) {
      return;
    }
    Engine.setProperty(set, "TOP", top.getName());
    refreshTop(project, fs);
    DesignEntry entry = DesignGraphManager.forProject(project).findEntry(fs.getName());
    EngineObject e = entry == null ? null : Engine.get(entry.getId(), EngineObject.class);
    if (e != null) {
      e.set("TOP_CONFIRMED", auto ? "0" : "1");
    }
  }
}
