package ui.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/** Reads property files (UTF-8). A file that can't be read throws, and the caller keeps what it had. */
public final class PropertyFiles {

  private PropertyFiles() {
  }

  public static Properties load(File f) throws IOException {
    return loadInto(f, new Properties());
  }

  /** Adds the file's properties to the given set (a new one for null) and returns it. */
  public static Properties loadInto(File f, Properties into) throws IOException {
    Properties p = into == null ? new Properties() : into;
    try (InputStream in = Files.newInputStream(f.toPath()); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      p.load(r);
    }
    return p;
  }

  /** The properties of a class path resource, or dflt when there is none or it can't be read. */
  public static Properties loadResource(String name, Properties dflt) {
    try (InputStream in = PropertyFiles.class.getResourceAsStream(name)) {
      if (in == null) {
        return dflt;
      }
      Properties p = new Properties();
      p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
      return p;
    } catch (IOException e) {
      return dflt;
    }
  }
}
