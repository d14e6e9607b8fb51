package ui.utils.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ui.utils.AppEnvironment;

/** File reading helpers of the profile and system diagram reports. */
public final class FileUtils2 {

  private FileUtils2() {
  }

  /** The file exists, is a file and can be read. */
  public static boolean isReadable(File f) {
    return f != null && f.isFile() && f.canRead();
  }

  public static InputStream openInputStream(File f) throws IOException {
    return new BufferedInputStream(Files.newInputStream(f.toPath()));
  }

  /** The stream's content as UTF-8 text (the stream is read to its end, not closed). */
  public static String readStream(InputStream in) throws IOException {
    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }

  /** The file's text, "" when it can't be read. */
  public static String readFile(File f) {
    if (!isReadable(f)) {
      return "";
    }
    try {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      AppEnvironment.debug(e);
      return "";
    }
  }
}
