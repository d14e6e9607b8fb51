package ui.data.device.model.xgd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.utils.AppEnvironment;

/**
 * Finds the routing-graph (XGD) files of a device: a file as the part names it, else (when asked
 * to search) the file of that name in the device-data folder (system property app.xgdDir, else
 * data/xgd under the install). A layered device has one file per layer device type, named
 * "&lt;type&gt;.xgd" in that folder.
 */
public final class XgdLocator {

  private XgdLocator() {
  }

  public static File getDataDir() {
    String dir = System.getProperty("app.xgdDir");
    return dir != null && !dir.isEmpty() ? new File(dir) : new File(new File(AppEnvironment.getBaseDir(), "data"), "xgd");
  }

  /** The file itself when it exists, else the one of its name in the device-data folder (search), else null. */
  public static File findFile(File xgdFile, boolean search) {
    if (xgdFile == null) {
      return null;
    }
    if (xgdFile.isFile()) {
      return xgdFile;
    }
    File f = new File(getDataDir(), xgdFile.getName());
    return search && f.isFile() ? f : null;
  }

  /** The file of each device type, in order; null for a type whose file is not found. */
  public static List<File> findFiles(List<Integer> deviceTypes, boolean search) {
    List<File> out = new ArrayList<>();
    for (Integer type : deviceTypes) {
      out.add(findFile(new File(type + ".xgd"), search));
    }
    return out;
  }
}
