package ui.utils;

import java.io.File;

/** String and file-name helpers of the block design commands. */
public final class StringUtil {

  private StringUtil() {
  }

  public static boolean hasText(String s) {
    return StringUtils3.hasText(s);
  }

  public static boolean isNotBlank(String s) {
    return StringUtils3.isNotBlank(s);
  }

  /** A file that is given and exists. */
  public static boolean isExisting(File f) {
    return f != null && f.exists();
  }
}
