package ui.utils.files;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;

/** File names and paths: normalizing, quoting, relative paths, checks, small reads and writes. */
public final class FileNames {

  public static final String SEPARATOR = "/";
  public static final String ALT_SEPARATOR = "\\";
  public static final String separator = File.separator;
  public static final String LINE_SEPARATOR = System.lineSeparator();

  private static final Pattern ENV = Pattern.compile("\\$\\{([A-Za-z_][A-Za-z0-9_]*)\\}|\\$([A-Za-z_][A-Za-z0-9_]*)");

  private FileNames() {
  }

  // ---- names and parts -------------------------------------------------------------------------

  /** The last part of a path. */
  /** The file's name (its last path element), or "" for none. */
  public static String getName(File file) {
    return file == null ? "" : getName(file.getPath());
  }

  /** The design folder that a provider (the IP customization GUI's data provider) gives ("" for none). */
  public static String getDesignDir(java.util.function.Supplier<String> designDirProvider) {
    String dir = designDirProvider == null ? null : designDirProvider.get();
    return dir == null ? "" : dir;
  }

  public static String getName(String path) {
    if (path == null) {
      return null;
    }
    String p = toForwardSlashes(path);
    while (p.length() > 1 && p.endsWith("/")) {
      p = p.substring(0, p.length() - 1);
    }
    int i = p.lastIndexOf('/');
    return i >= 0 ? p.substring(i + 1) : p;
  }

  public static String getFileName(File f) {
    return f == null ? "" : f.getName();
  }

  /** The name without its extension. */
  public static String getBaseName(String path) {
    String n = getName(path);
    if (n == null) {
      return null;
    }
    int i = n.lastIndexOf('.');
    return i > 0 ? n.substring(0, i) : n;
  }

  public static String baseName(File f) {
    return f == null ? "" : getBaseName(f.getName());
  }

  /** The extension without the dot, or "". */
  public static String getExtension(String path) {
    String n = getName(path);
    if (n == null) {
      return "";
    }
    int i = n.lastIndexOf('.');
    return i > 0 && i < n.length() - 1 ? n.substring(i + 1) : "";
  }

  public static String getExtension(File f) {
    return f == null ? "" : getExtension(f.getName());
  }

  public static boolean hasExtension(String path) {
    return !getExtension(path).isEmpty();
  }

  /** The path of the file with another extension (given with or without its dot). */
  public static String replaceExtension(File f, String ext) {
    String e = ext.startsWith(".") ? ext : "." + ext;
    String p = f.getPath();
    String old = getExtension(p);
    return (old.isEmpty() ? p : p.substring(0, p.length() - old.length() - 1)) + e;
  }

  /** The path of a sibling file with the same base name and another extension. */
  public static String child(File f, String ext) {
    return replaceExtension(f, ext);
  }

  /** The folder of a path, or "" when it has none. */
  public static String getParentDir(String path) {
    if (path == null) {
      return "";
    }
    String parent = new File(path).getParent();
    return parent == null ? "" : parent;
  }

  /** The folder a path names: the path itself when it is a folder, else its parent. */
  public static String directoryPath(String path) {
    if (path == null) {
      return null;
    }
    File f = new File(path);
    return f.isDirectory() || f.getParent() == null ? normalize(path) : normalize(f.getParent());
  }

  public static String[] splitPath(String path) {
    List<String> parts = StringUtils3.split(toForwardSlashes(path), "/");
    return parts.toArray(new String[0]);
  }

  /** A path as a Java class name: separators become dots, the ".class" extension goes. */
  public static String toClassName(String path) {
    String p = toForwardSlashes(path);
    if (p.endsWith(".class")) {
      p = p.substring(0, p.length() - 6);
    }
    while (p.startsWith("/")) {
      p = p.substring(1);
    }
    return p.replace('/', '.');
  }

  /** A name that is safe as a file name: characters other than letters, digits, '.', '-', '_' become '_'. */
  public static String normalizeFileName(String name) {
    if (name == null) {
      return null;
    }
    return name.trim().replaceAll("[^A-Za-z0-9._\\-]", "_");
  }

  /** The file name of a design unit: the name with an extension of its own kept, else the name and ".bd". */
  public static String toFileName(String name) {
    if (name == null) {
      return null;
    }
    String n = getName(name);
    return hasExtension(n) ? n : n + ".bd";
  }

  /** A key for a path: normalized, and lower case on Windows. */
  public static String toKey(String path) {
    // no path (null or "") has no key: "" (not the "." of the current folder)
    if (path == null || path.isEmpty()) {
      return "";
    }
    String n = normalizePath(path);
    return AppEnvironment.isWindows() ? n.toLowerCase(Locale.ROOT) : n;
  }

  // ---- path forms ------------------------------------------------------------------------------

  public static String toForwardSlashes(String path) {
    return path == null ? null : path.replace('\\', '/');
  }

  public static String toWindowsPath(String path) {
    return path == null ? null : path.replace('/', '\\');
  }

  /** The path in the form of this OS. */
  public static String toNativePath(String path) {
    return path == null ? null : path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  /** The absolute path of a file, normalized as below (null for none). */
  public static String normalize(File file) {
    return file == null ? null : normalize(file.getAbsolutePath());
  }

  /** Forward slashes, no doubled or trailing separator, "." parts removed. */
  public static String normalize(String path) {
    if (path == null) {
      return null;
    }
    String p = toForwardSlashes(path.trim());
    boolean unc = p.startsWith("//");
    p = p.replaceAll("/{2,}", "/").replace("/./", "/");
    if (p.endsWith("/.")) {
      p = p.substring(0, p.length() - 2);
    }
    if (p.startsWith("./") && p.length() > 2) {
      p = p.substring(2);
    }
    if (p.length() > 1 && p.endsWith("/") && !p.matches("[A-Za-z]:/")) {
      p = p.substring(0, p.length() - 1);
    }
    return unc ? "/" + p : p;
  }

  /** As normalize, and ".." parts resolved. */
  public static String normalizePath(String path) {
    if (path == null) {
      return null;
    }
    String n = normalize(path);
    boolean abs = n.startsWith("/");
    List<String> out = new ArrayList<>();
    for (String part : n.split("/")) {
      if (part.isEmpty() || part.equals(".")) {
        continue;
      }
      if (part.equals("..") && !out.isEmpty() && !out.get(out.size() - 1).equals("..")) {
        out.remove(out.size() - 1);
      } else {
        out.add(part);
      }
    }
    String r = String.join("/", out);
    return abs ? "/" + r : (r.isEmpty() ? "." : r);
  }

  /** Environment variables ($X, ${X}) and a leading "~" replaced. */
  public static String expandPath(String path) {
    if (path == null) {
      return null;
    }
    String p = path.trim();
    if (p.equals("~") || p.startsWith("~/")) {
      p = System.getProperty("user.home") + p.substring(1);
    }
    Matcher m = ENV.matcher(p);
    StringBuffer b = new StringBuffer();
    while (m.find()) {
      String name = m.group(1) != null ? m.group(1) : m.group(2);
      String v = System.getenv(name);
      m.appendReplacement(b, Matcher.quoteReplacement(v != null ? v : m.group()));
    }
    m.appendTail(b);
    return b.toString();
  }

  /** Expanded and made absolute (not resolving links). */
  public static String resolve(String path) {
    if (path == null) {
      return null;
    }
    return normalizePath(new File(expandPath(path)).getAbsolutePath());
  }

  /** The canonical path, or the absolute one when it can't be had. */
  public static String resolvePath(String path) {
    if (path == null) {
      return null;
    }
    return toCanonicalPath(new File(expandPath(path)));
  }

  public static String canonicalize(String path) {
    return path == null ? null : toCanonicalPath(new File(path));
  }

  public static String canonicalPath(File f) {
    return toCanonicalPath(f);
  }

  public static String getCanonicalPath(File f) {
    return toCanonicalPath(f);
  }

  public static String toCanonicalPath(File f) {
    if (f == null) {
      return null;
    }
    try {
      return f.getCanonicalPath();
    } catch (IOException e) {
      return f.getAbsolutePath();
    }
  }

  public static String getAbsolutePath(File f) {
    return f == null ? null : f.getAbsolutePath();
  }

  public static String getPath(File f) {
    return f == null ? "" : normalize(f.getPath());
  }

  public static String pathOf(File f) {
    return f == null ? null : normalize(f.getAbsolutePath());
  }

  public static String formatPath(File f) {
    return pathOf(f);
  }

  public static String toPathString(File f) {
    return f == null ? "" : normalize(f.getAbsolutePath());
  }

  /** A path for a Tcl command: forward slashes, absolute. */
  public static String toCommandPath(File f) {
    return f == null ? "" : toForwardSlashes(f.getAbsolutePath());
  }

  /** A path for a URL: forward slashes, starting with '/'. */
  public static String toUrlPath(String path) {
    String p = toForwardSlashes(path);
    return p.startsWith("/") ? p : "/" + p;
  }

  /** A link target for an HTML page: the file's URI. */
  public static String linkTarget(File f) {
    return f.getAbsoluteFile().toURI().toString();
  }

  /** A path as shown to users: in the form of this OS, the home folder as "~". */
  public static String display(String path) {
    if (path == null) {
      return "";
    }
    String home = System.getProperty("user.home");
    String p = toNativePath(path);
    if (home != null && !home.isEmpty() && p.startsWith(home + File.separator)) {
      p = "~" + p.substring(home.length());
    }
    return p;
  }

  public static String displayPath(File f) {
    return f == null ? "" : display(f.getAbsolutePath());
  }

  public static String getDisplayPath(String path) {
    return display(path);
  }

  public static String displayName(File f) {
    return f == null ? "" : f.getName();
  }

  /** The file as "name (folder)". */
  public static String describe(File f) {
    if (f == null) {
      return "<no file>";
    }
    return f.getName() + " (" + display(f.getAbsoluteFile().getParent()) + ")";
  }

  /** A path shortened to a number of characters by leaving out folders in its middle. */
  public static String shortenPath(String path, int max) {
    return StringUtils3.abbreviatePath(path, max, true);
  }

  /** The text with a separator at the end. */
  public static String appendSeparator(String path) {
    if (path == null) {
      return SEPARATOR;
    }
    return path.endsWith("/") || path.endsWith(File.separator) ? path : path + SEPARATOR;
  }

  /**
   * The path relative to the working folder (when it is under it). When absolute is asked, or the
   * file is not under the working folder, the absolute path. Forward slashes when asked.
   */
  public static String getRelativePath(File f, boolean absolute, boolean forwardSlashes) {
    String abs = f.getAbsolutePath();
    String result = abs;
    if (!absolute) {
      Path base = new File(System.getProperty("user.dir")).getAbsoluteFile().toPath().normalize();
      Path p = f.getAbsoluteFile().toPath().normalize();
      if (p.startsWith(base)) {
        result = base.relativize(p).toString();
        if (result.isEmpty()) {
          result = ".";
        }
      }
    }
    return forwardSlashes ? toForwardSlashes(result) : result;
  }

  /**
   * The part of the file's canonical path below the nearest folder of a name, or null when the
   * file is not under such a folder.
   */
  public static String getPathUnder(File f, String folderName) throws IOException {
    String p = toForwardSlashes(f.getCanonicalPath());
    int i = p.lastIndexOf("/" + folderName + "/");
    return i < 0 ? null : p.substring(i + folderName.length() + 2);
  }

  // ---- quoting ---------------------------------------------------------------------------------

  /** A path between double quotes (for lists that are split at blanks). */
  public static String quote(String path) {
    return "\"" + (path == null ? "" : path) + "\"";
  }

  public static String unquote(String s) {
    if (s == null) {
      return null;
    }
    String t = s.trim();
    if (t.length() >= 2 && ((t.startsWith("\"") && t.endsWith("\"")) || (t.startsWith("'") && t.endsWith("'"))
        || (t.startsWith("{") && t.endsWith("}")))) {
      return t.substring(1, t.length() - 1);
    }
    return t;
  }

  /** A path quoted for a Tcl command: in braces, forward slashes. */
  public static String quotePath(File f) {
    return "{" + toCommandPath(f) + "}";
  }

  // ---- checks ----------------------------------------------------------------------------------

  public static boolean exists(String path) {
    return path != null && !path.isEmpty() && new File(path).exists();
  }

  public static boolean exists(File f) {
    return f != null && f.exists();
  }

  public static boolean isExistingFile(String path) {
    return path != null && new File(path).isFile();
  }

  public static boolean isDirectory(File f) {
    return f != null && f.isDirectory();
  }

  public static boolean isDirectoryPath(String path) {
    return path != null && new File(path).isDirectory();
  }

  public static boolean canRead(File f) {
    return f != null && f.canRead();
  }

  public static boolean isReadableFile(File f) {
    return f != null && f.isFile() && f.canRead();
  }

  public static boolean isAccessible(File f) {
    return f != null && f.exists() && f.canRead();
  }

  /** An existing, readable file (not a folder). */
  public static boolean isValidFile(File f) {
    return isReadableFile(f);
  }

  /** The file's name is not blank and holds no character that file names may not have. */
  public static boolean isValidName(File f) {
    return f != null && hasValidCharacters(f.getName()) && StringUtils3.hasText(f.getName());
  }

  public static boolean hasValidName(File f) {
    return isValidName(f) && f.getName().indexOf(' ') < 0;
  }

  /** No control character nor one of {@code < > " | ? *}. */
  public static boolean hasValidCharacters(String path) {
    if (path == null) {
      return false;
    }
    for (char c : path.toCharArray()) {
      if (c < 32 || "<>\"|?*".indexOf(c) >= 0) {
        return false;
      }
    }
    return true;
  }

  public static boolean isValidPath(String path) {
    return hasValidCharacters(path) && StringUtils3.isValidPath(path);
  }

  /** Text that looks like a file path: an existing file, or a path with a separator and an extension. */
  public static boolean isFilePath(String s) {
    return isFilePath(s, true);
  }

  /** As {@link #isFilePath(String)}; when mustExist, only an existing file. */
  public static boolean isFilePath(String s, boolean mustExist) {
    if (!StringUtils3.hasText(s) || !hasValidCharacters(s) || s.contains("\n")) {
      return false;
    }
    File f = new File(s.trim());
    if (f.isFile()) {
      return true;
    }
    if (mustExist) {
      return false;
    }
    String t = toForwardSlashes(s.trim());
    return t.contains("/") && hasExtension(t) && !t.contains(" ");
  }

  /** A file on a network share (a UNC path, or a path under /net). */
  public static boolean isRemote(File f) {
    if (f == null) {
      return false;
    }
    String p = toForwardSlashes(f.getPath());
    return p.startsWith("//") || p.startsWith("/net/");
  }

  /** A file that the program can write: writable, or not there yet with a writable folder. */
  public static boolean isWritable(File f) {
    if (f == null) {
      return false;
    }
    if (f.exists()) {
      return f.canWrite();
    }
    File parent = f.getAbsoluteFile().getParentFile();
    while (parent != null && !parent.exists()) {
      parent = parent.getParentFile();
    }
    return parent != null && parent.canWrite();
  }

  public static boolean isWritable(String path) {
    return path != null && isWritable(new File(path));
  }

  /** A file that exists and whose kind the program knows (a project, a checkpoint, Tcl...). */
  public static boolean isRecognized(File f) {
    return f != null && f.isFile() && FileChecks.isKnownType(f);
  }

  /** A text file: one of the text extensions, or one whose first bytes hold no NUL. */
  public static boolean isTextFile(File f) {
    if (f == null || !f.isFile()) {
      return false;
    }
    if (FileChecks.isTextExtension(getExtension(f))) {
      return true;
    }
    try (InputStream in = Files.newInputStream(f.toPath())) {
      byte[] b = new byte[4096];
      int n = in.read(b);
      for (int i = 0; i < n; i++) {
        if (b[i] == 0) {
          return false;
        }
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /** The last change of a file as "yyyy-MM-dd HH:mm". */
  public static String formatModified(File f) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f.lastModified()));
  }

  // ---- confirmations ---------------------------------------------------------------------------

  private static boolean confirm(Component parent, String title, String message) {
    if (GraphicsEnvironment.isHeadless() || AppEnvironment.isRobotRunning() || AppEnvironment.isBackgroundTask()) {
      return true;
    }
    return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
        JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
  }

  private static void error(Component parent, String title, String message) {
    AppEnvironment.out("ERROR: " + message);
    if (!GraphicsEnvironment.isHeadless() && !AppEnvironment.isRobotRunning()) {
      JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
  }

  /** True when the file may be written: it is new, or the user agrees to overwrite it. */
  public static boolean confirmOverwrite(Component parent, String title, String path) {
    File f = new File(path);
    if (f.isDirectory()) {
      error(parent, title, "'" + path + "' is a directory.");
      return false;
    }
    if (!f.exists()) {
      return true;
    }
    if (!f.canWrite()) {
      error(parent, title, "Can't write to file '" + path + "'.");
      return false;
    }
    return confirm(parent, title, "File '" + path + "' already exists.\nDo you want to overwrite it?");
  }

  public static boolean confirmWrite(Component parent, String title, String path) {
    return confirmOverwrite(parent, title, path);
  }

  public static boolean confirmFileWrite(Component parent, String title, String path) {
    return confirmOverwrite(parent, title, path);
  }

  /**
   * True when the file may be (re)written: it is new, or the user confirms overwriting it (the
   * import dialogs name a file to create; declining keeps the dialog open).
   */
  public static boolean confirmFile(Component parent, String title, String path) {
    return confirmOverwrite(parent, title, path);
  }

  /** True when the path can be written (checked with the user when it exists). */
  public static boolean checkPath(Component parent, String title, String path) {
    if (!StringUtils3.hasText(path) || !hasValidCharacters(path)) {
      error(parent, title, "Invalid file name: '" + path + "'.");
      return false;
    }
    if (!isWritable(new File(path))) {
      error(parent, title, "Can't write to '" + path + "'.");
      return false;
    }
    return confirmOverwrite(parent, title, path);
  }

  // ---- reading and writing ---------------------------------------------------------------------

  public static String readText(File f) throws IOException {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  public static String readFileToString(String path) throws IOException {
    return readText(new File(path));
  }

  /** The lines of a text file; none when it can't be read. */
  public static List<String> readLines(File f) {
    try {
      return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      AppEnvironment.debug(e);
      return new ArrayList<>();
    }
  }

  /** Reads a stream to its end; closes it when asked. */
  public static String readString(InputStream in, boolean close) throws IOException {
    try {
      return new String(in.readAllBytes(), Charset.defaultCharset());
    } finally {
      if (close) {
        in.close();
      }
    }
  }

  public static void writeFile(String text, File f) throws IOException {
    File parent = f.getAbsoluteFile().getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /** A new empty temporary file, deleted on exit unless it is an output file to keep. */
  public static File createTempFile(boolean keep) throws IOException {
    File f = File.createTempFile("app", ".tmp");
    if (!keep) {
      f.deleteOnExit();
    }
    return f;
  }

  /** Writes a Tcl script to a temporary file and gives it; deleted on exit when asked. */
  public static File writeTempScript(String script, boolean deleteOnExit) throws IOException {
    File f = File.createTempFile("app_script", ".tcl");
    if (deleteOnExit) {
      f.deleteOnExit();
    }
    writeFile(script, f);
    return f;
  }

  /** Deletes a file or a folder with all it holds. */
  public static boolean forceDelete(File f) {
    if (f == null || !f.exists()) {
      return true;
    }
    File[] children = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
    if (children != null) {
      for (File c : children) {
        forceDelete(c);
      }
    }
    return f.delete();
  }

  /**
   * The line a result file should be opened at: the first line holding "ERROR" or "FAIL" (any
   * case), counting from 1; 1 when there is none.
   */
  public static int findLine(File f) {
    List<String> lines = readLines(f);
    for (int i = 0; i < lines.size(); i++) {
      String l = lines.get(i).toUpperCase(Locale.ROOT);
      if (l.contains("ERROR") || l.contains("FAIL")) {
        return i + 1;
      }
    }
    return 1;
  }

  /**
   * The files of a result folder whose names hold a key: in the folder (and below it), or, when the
   * folder is given relative, under each of the roots.
   */
  public static ArrayList<File> findFiles(File dir, String key, String[] roots) {
    return findFiles(dir == null ? null : dir.getPath(), key, roots);
  }

  public static ArrayList<File> findFiles(String dir, String key, String[] roots) {
    ArrayList<File> out = new ArrayList<>();
    List<File> bases = new ArrayList<>();
    if (dir != null) {
      File d = new File(dir);
      if (d.isAbsolute() || roots == null) {
        bases.add(d);
      } else {
        for (String r : roots) {
          bases.add(new File(r, dir));
        }
      }
    }
    for (File b : bases) {
      if (!b.isDirectory()) {
        continue;
      }
      try (Stream<Path> s = Files.walk(b.toPath(), 3)) {
        s.filter(Files::isRegularFile).filter(p -> p.getFileName().toString().contains(key)).sorted()
            .forEach(p -> out.add(p.toFile()));
      } catch (IOException e) {
        AppEnvironment.debug(e);
      }
    }
    return out;
  }
}
