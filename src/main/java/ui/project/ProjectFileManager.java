package ui.project;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.data.design.FileSet;

/**
 * The files a project follows besides its sources: the source folders of its IP and the
 * description files of IP definitions (set by the IP status report). findFile finds a file among
 * the project's sources and the followed files.
 */
public class ProjectFileManager {

  private final Project project;
  private final Set<String> folders = new LinkedHashSet<>();
  private final Set<String> files = new LinkedHashSet<>();

  public ProjectFileManager(Project project) {
    this.project = project;
  }

  private static String key(String path) {
    return new File(path).getAbsoluteFile().toPath().normalize().toString();
  }

  /** The folders the project follows now (replacing those followed before). */
  public synchronized void setFiles(Collection<String> paths) {
    folders.clear();
    for (String p : paths) {
      if (p != null && !p.isEmpty()) {
        folders.add(key(p));
      }
    }
  }

  public synchronized List<String> getFolders() {
    return new ArrayList<>(folders);
  }

  /** Follows a file as well. */
  public synchronized void addFile(String path) {
    if (path != null && !path.isEmpty()) {
      files.add(key(path));
    }
  }

  public synchronized List<String> getFiles() {
    return new ArrayList<>(files);
  }

  /** The file when it is a source of the project or a followed file, else null. */
  public File findFile(File file) {
    if (file == null) {
      return null;
    }
    String k = key(file.getPath());
    synchronized (this) {
      if (files.contains(k)) {
        return new File(k);
      }
    }
    for (FileSet fs : project.getSourceManager().getFileSets()) {
      if (fs.findFile(new File(k)) != null) {
        return new File(k);
      }
    }
    return null;
  }

  private boolean modified;

  /** Takes again whether an open editor of a project file has unsaved changes. */
  public void updateModifiedState() {
    boolean any = false;
    for (ui.views.BaseView v : openViews()) {
      if (v instanceof ui.views.document.EditorDocument && ((ui.views.document.EditorDocument) v).isDirty()
          && findFile(((ui.views.document.EditorDocument) v).getFile()) != null) {
        any = true;
        break;
      }
    }
    synchronized (this) {
      modified = any;
    }
  }

  /** Whether an editor of a project file had unsaved changes when last checked. */
  public synchronized boolean hasUnsavedFiles() {
    return modified;
  }

  /** Tells the project's listeners that the state of its files changed. */
  public void fireStateChanged() {
    project.fireEvent(new ui.frmwork.event.Event2(STATE_CHANGED, this));
  }

  /** The id of the event that fireStateChanged sends. */
  public static final int STATE_CHANGED = 2301;

  private java.util.List<ui.views.BaseView> openViews() {
    ui.frmwork.AppContext ctx = ui.frmwork.AppContext.getInstance();
    return ctx == null || ctx.getViewContainer() == null ? new ArrayList<>() : ctx.getViewContainer().getViews();
  }

  /** The set when it is one of the project's file sets, else null. */
  public FileSet findFileSet(FileSet fileSet) {
    return fileSet != null && fileSet.belongsTo(project) ? fileSet : null;
  }
}
