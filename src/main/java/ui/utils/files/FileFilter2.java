/*
 * Matches file names against a list of extensions normalized once in the constructor. It
 * implements both the Swing and java.io filter types, so it serves a JFileChooser and
 * File.listFiles alike, and its description lists the patterns.
 */
package ui.utils.files;

import java.io.File;
import java.util.Locale;

/** A file chooser filter on extensions (given with or without their dot); folders always pass. */
public class FileFilter2 extends javax.swing.filechooser.FileFilter implements java.io.FileFilter {

  private final String[] extensions;
  private final String description;

  public FileFilter2(String[] extensions, String description) {
    // A null array gives zero extensions, and accept then passes every file.
    this.extensions = new String[extensions == null ? 0 : extensions.length];
    for (int i = 0; i < this.extensions.length; i++) {
      String e = extensions[i].trim().toLowerCase(Locale.ROOT);
      if (e.startsWith("*")) {
        e = e.substring(1);
      }
      // For example, " *.DCP" becomes "dcp".
      this.extensions[i] = e.startsWith(".") ? e.substring(1) : e;
    }
    this.description = description;
  }

  @Override
  public boolean accept(File f) {
    if (f == null) {
      return false;
    }
    if (f.isDirectory() || extensions.length == 0) {
      return true;
    }
    String name = f.getName().toLowerCase(Locale.ROOT);
    for (String e : extensions) {
      // An "" or "*" entry passes any file. Because this is a suffix match, "a.tar.gz" passes for
      // both "gz" and "tar.gz".
      if (e.isEmpty() || e.equals("*") || name.endsWith("." + e)) {
        return true;
      }
    }
    return false;
  }

  public String[] getExtensions() {
    return extensions.clone();
  }

  @Override
  public String getDescription() {
    StringBuilder b = new StringBuilder(description == null ? "" : description);
    if (extensions.length > 0) {
      b.append(" (");
      for (int i = 0; i < extensions.length; i++) {
        // For example, this yields "Checkpoint Files (*.dcp, *.zip)".
        b.append(i > 0 ? ", " : "").append("*.").append(extensions[i]);
      }
      b.append(')');
    }
    return b.toString();
  }
}
