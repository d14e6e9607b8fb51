package ui.utils.io;

import java.io.File;
import java.io.IOException;

import ui.utils.files.FileNames;

/** Small file helpers of the editor and graph views. */
public final class FileUtils {

  private FileUtils() {
  }

  public static String getPath(File f) {
    return FileNames.getPath(f);
  }

  public static String readText(File f) throws IOException {
    return FileNames.readText(f);
  }
}
