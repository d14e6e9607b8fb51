package ui.utils.dialogs;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Locale;

import javax.swing.JOptionPane;

import ui.utils.AppEnvironment;
import ui.utils.files.FileNames;
import ui.views.messages.MessageType;

/**
 * Shows the messages that reports give about their files (a file is missing, a tool to make it is
 * missing): in a dialog when a screen exists and no robot runs, always in the log.
 */
public class DialogServices {

  private static final DialogServices INSTANCE = new DialogServices();

  protected DialogServices() {
  }

  public static DialogServices getInstance() {
    return INSTANCE;
  }

  public static DialogServices instance() {
    return INSTANCE;
  }

  private static int optionType(MessageType type) {
    String t = String.valueOf(type).toLowerCase(Locale.ROOT);
    if (t.contains("error")) {
      return JOptionPane.ERROR_MESSAGE;
    }
    return t.contains("warn") ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
  }

  /** Shows a message about a file under a title. */
  public void showMessage(File file, String title, String message, MessageType type) {
    AppEnvironment.log(title + ": " + message + (file == null ? "" : " [" + FileNames.getAbsolutePath(file) + "]"));
    if (GraphicsEnvironment.isHeadless() || AppEnvironment.isRobotRunning() || AppEnvironment.isBackgroundTask()) {
      AppEnvironment.out(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(AppEnvironment.getActiveWindow(), message, title, optionType(type));
  }

  /** Shows a message about a file, the file's name and folder under the message. */
  public void showFileMessage(File file, String title, String message, MessageType type) {
    String m = file == null ? message : message + "\n\n" + FileNames.describe(file);
    showMessage(file, title, m, type);
  }
}
