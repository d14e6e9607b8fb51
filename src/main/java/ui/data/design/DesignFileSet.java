package ui.data.design;

import java.util.List;

/**
 * A file set seen as its list of design files (the view the run dialogs take of a project's
 * constraint set). It wraps the same engine object as the {@link FileSet} it is made from.
 */
public class DesignFileSet extends FileSet {

  public DesignFileSet(long handle) {
    super(handle);
  }

  /** The set as a DesignFileSet, or null for no set. */
  public static DesignFileSet of(FileSet set) {
    if (set == null) {
      return null;
    }
    return set instanceof DesignFileSet ? (DesignFileSet) set : new DesignFileSet(set.getHandle());
  }

  /** The files of the set, in order. */
  public List<DesignFile> getFileList() {
    return getAllFiles();
  }
}
