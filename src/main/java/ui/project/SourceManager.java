package ui.project;

import java.io.File;
import java.util.ArrayList;

import engine.Engine;
import engine.EngineObject;
import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.data.design.SystemFile;

/**
 * The sources of a project as the block design dialogs see them: its file sets (the project's engine
 * children of kind "fileset", each holding "file" children), the default source set, the block designs
 * (.bd files) and the VSI platform/system files. Refreshes of the sources tree can be suspended while
 * many files change.
 */
public class SourceManager {

  private final Project project;
  private boolean refreshSuspended;

  public SourceManager(Project project) {
    this.project = project;
  }

  private EngineObject projectObject() {
    return Engine.get(project.getHandle(), EngineObject.class);
  }

  /** The project's file sets, in project order. */
  public ArrayList<FileSet> getFileSets() {
    ArrayList<FileSet> out = new ArrayList<>();
    EngineObject p = projectObject();
    if (p != null) {
      for (EngineObject fs : p.children(FileSet.KIND)) {
        out.add(new FileSet(fs.handle()));
      }
    }
    return out;
  }

  /** The file set of the name, or null. */
  public FileSet findFileSet(String name) {
    for (FileSet fs : getFileSets()) {
      if (fs.getName().equals(name)) {
        return fs;
      }
    }
    return null;
  }

  /** The default design source set, or null when the project has none. */
  public FileSet getDefaultSourceSet() {
    long h = projecti.ProjUtils_getDefaultSrcSet(project.getHandle());
    return h == 0 ? null : new FileSet(h);
  }

  /** The first of sim_1, sim_2... that no file set has. */
  public String getDefaultSimSetName() {
    return firstFree("sim_", setNames());
  }

  /** The first of design_1, design_2... that no block design has. */
  public String getDefaultDesignName() {
    ArrayList<String> names = new ArrayList<>();
    for (DesignFile f : getDesignFiles()) {
      names.add(baseName(f.getName()));
    }
    return firstFree("design_", names);
  }

  /** Whether a block design of the name (with or without its .bd extension) is in the project. */
  public boolean hasBlockDesign(String name) {
    String wanted = baseName(name);
    for (DesignFile f : getDesignFiles()) {
      if (baseName(f.getName()).equals(wanted)) {
        return true;
      }
    }
    return false;
  }

  /** The block design files (.bd) of all file sets. */
  public ArrayList<DesignFile> getDesignFiles() {
    ArrayList<DesignFile> out = new ArrayList<>();
    for (EngineObject f : files()) {
      if (f.name.toLowerCase().endsWith(".bd")) {
        out.add(new DesignFile(f.handle()));
      }
    }
    return out;
  }

  /** The VSI platform files: files below a vsi_platform folder of the sources. */
  public ArrayList<SystemFile> getPlatformFiles() {
    return filesUnder("vsi_platform");
  }

  /** The VSI system files: files below a vsi_system folder of the sources. */
  public ArrayList<SystemFile> getSystemFiles() {
    return filesUnder("vsi_system");
  }

  public void setRefreshSuspended(boolean suspended) {
    refreshSuspended = suspended;
  }

  private ArrayList<SystemFile> filesUnder(String folder) {
    ArrayList<SystemFile> out = new ArrayList<>();
    for (EngineObject f : files()) {
      if (f.name.replace('\\', '/').contains("/" + folder + "/")) {
        out.add(new SystemFile(f.handle()));
      }
    }
    return out;
  }

  private ArrayList<EngineObject> files() {
    ArrayList<EngineObject> out = new ArrayList<>();
    EngineObject p = projectObject();
    if (p != null) {
      for (EngineObject fs : p.children(FileSet.KIND)) {
        out.addAll(fs.children("file"));
      }
    }
    return out;
  }

  private ArrayList<String> setNames() {
    ArrayList<String> names = new ArrayList<>();
    for (FileSet fs : getFileSets()) {
      names.add(fs.getName());
    }
    return names;
  }

  private static String baseName(String name) {
    String n = new File(name).getName();
    return n.toLowerCase().endsWith(".bd") ? n.substring(0, n.length() - 3) : n;
  }

  private static String firstFree(String prefix, ArrayList<String> taken) {
    int i = 1;
    while (taken.contains(prefix + i)) {
      i++;
    }
    return prefix + i;
  }
}
