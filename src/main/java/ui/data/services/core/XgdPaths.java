package ui.data.services.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The native paths of the routing-graph (XGD) files that the routing engine loads. */
public final class XgdPaths {

  private XgdPaths() {
  }

  /**
   * The path of the found file, or "" when none was found (logged when report is set: the device
   * view then has no routing resources).
   */
  public static String resolve(File xgdFile, File found, boolean report) {
    if (found == null) {
      if (report) {
        DataLog.info("XGD file not found: " + (xgdFile == null ? "(none)" : xgdFile.getPath()));
      }
      return "";
    }
    return found.getAbsolutePath();
  }

  /**
   * The paths of the files of all device types, in order, or an empty list when the file of any
   * type is missing (a layered device loads all its layers or none).
   */
  public static List<String> resolveAll(List<Integer> deviceTypes, List<File> found, boolean report) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < deviceTypes.size(); i++) {
      File f = i < found.size() ? found.get(i) : null;
      String path = resolve(new File(deviceTypes.get(i) + ".xgd"), f, report);
      if (path.isEmpty()) {
        return new ArrayList<>();
      }
      out.add(path);
    }
    return out;
  }
}
