package ui.data.timing.constraints;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.data.timing.constraint.TimingConstraint;

/**
 * The names the constraints of a design refer to that can be resolved: the constraint files the
 * design knows (full paths). Its resolver gives a constraint's file name as the full path of the
 * known file of that name.
 */
public class DesignNames {

  private final List<File> files = new ArrayList<>();
  private final NameResolver resolver = new NameResolver();

  /** Tells the design's constraint files (earlier ones are kept; a repeated file is ignored). */
  public synchronized void addFile(File file) {
    if (file != null && !files.contains(file)) {
      files.add(file);
    }
  }

  public NameResolver getNameResolver() {
    return resolver;
  }

  /** Resolves the file names of constraints against the design's known files. */
  public class NameResolver {

    /**
     * The full path of the known file that a constraint's file name names (the same path, or the
     * same file name for a bare name); "" when there is no such file.
     */
    public String resolveName(TimingConstraint constraint) {
      String name = constraint == null ? "" : constraint.getFileName();
      if (name.isEmpty()) {
        return "";
      }
      File wanted = new File(name);
      synchronized (DesignNames.this) {
        for (File f : files) {
          if (f.equals(wanted) || (wanted.getParent() == null && f.getName().equals(wanted.getName()))) {
            return f.getPath();
          }
        }
      }
      return "";
    }
  }
}
