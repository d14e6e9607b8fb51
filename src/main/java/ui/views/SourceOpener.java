package ui.views;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import ui.utils.AppEnvironment;

/**
 * Opens source files at a line: in the application's source editor when one is registered (the
 * text editor registers itself), else with the desktop's application for the file.
 */
public final class SourceOpener {

  /** What opens a file at a line (1-based; 0 for none). */
  @FunctionalInterface
  public interface Editor {
    void open(Component parent, File file, int line);
  }

  private static volatile Editor s_editor;

  private SourceOpener() {
  }

  /** Makes an editor the one source files open in. */
  public static void setEditor(Editor editor) {
    s_editor = editor;
  }

  public static Editor getEditor() {
    return s_editor;
  }

  /**
   * Opens a file at a line; a missing file is reported to the user.
   *
   * @return whether the file was handed to an editor
   */
  public static boolean openFile(Component parent, File file, int line) {
    if (file == null || !file.isFile()) {
      String msg = "The file " + (file == null ? "" : file.getPath()) + " does not exist.";
      AppEnvironment.log(msg);
      if (!java.awt.GraphicsEnvironment.isHeadless() && !AppEnvironment.isBatchMode()) {
        JOptionPane.showMessageDialog(parent, msg, "Open File", JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }
    Editor e = s_editor;
    AppEnvironment.log("Open source " + file.getPath() + (line > 0 ? ":" + line : ""));
    if (e != null) {
      e.open(parent, file, line);
      return true;
    }
    return AppEnvironment.getDocumentViewer().openFile(parent, file.getPath());
  }

  /**
   * Opens a source of a design in the editor, at its start. The source is a File or a design file
   * (anything with a getFile() giving its File; read by name so that this class, which the
   * application core uses, does not depend on the design data classes).
   *
   * @param workspace where the request comes from (a Component is the parent of messages)
   */
  public static boolean open(Object workspace, Object source) {
    File file = null;
    if (source instanceof File) {
      file = (File) source;
    } else if (source != null) {
      try {
        Object f = source.getClass().getMethod("getFile").invoke(source);
        file = f instanceof File ? (File) f : null;
      } catch (ReflectiveOperationException e) {
        AppEnvironment.logThrowable(e);
      }
    }
    return openFile(workspace instanceof Component ? (Component) workspace : null, file, 0);
  }
}
