package ui.views.upgrade.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext2;

/**
 * Shows an IP's change log (or upgrade log) file in a window of its own, read-only. A log that
 * cannot be read is reported in an error dialog.
 */
public final class ChangeLogViewer {

  private ChangeLogViewer() {
  }

  /**
   * @param context the window the log is shown over (may be null)
   * @param ipName the IP the log belongs to (the window's title names it)
   * @param path the log file
   * @param resource names the window for the GUI robot
   * @return the window, or null when the log could not be read
   */
  public static JDialog showLog(ViewContext2 context, String ipName, String path, HResource resource) {
    String title = String.format("Change Log for %s", ipName);
    String text;
    try {
      if (path == null || path.isEmpty() || !new File(path).isFile()) {
        throw new IOException("The log file '" + path + "' does not exist.");
      }
      text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      Dialogs.showError(context == null ? null : context.getOwner(), "Cannot read the log of " + ipName + ": " + e.getMessage(), title, 0);
      return null;
    }
    JDialog dialog = new JDialog(context == null ? null : context.getOwner(), title);
    if (resource != null) {
      dialog.setName(resource.getEnumName());
    }
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, area.getFont().getSize()));
    area.setCaretPosition(0);
    JScrollPane scroll = new JScrollPane(area);
    scroll.setPreferredSize(new Dimension(700, 500));
    dialog.getContentPane().add(scroll, BorderLayout.CENTER);
    dialog.pack();
    dialog.setLocationRelativeTo(dialog.getOwner());
    dialog.setVisible(true);
    return dialog;
  }
}
