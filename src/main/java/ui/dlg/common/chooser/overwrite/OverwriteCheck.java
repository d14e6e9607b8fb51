package ui.dlg.common.chooser.overwrite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import ui.utils.swing.Dialogs;

/**
 * Asks the user before files that already exist are written over.
 */
public class OverwriteCheck {

  /** The files of the list that exist on disk. */
  public static List<File> existing(File[] files) {
    List<File> out = new ArrayList<>();
    if (files != null) {
      for (File f : files) {
        if (f != null && f.exists()) {
          out.add(f);
        }
      }
    }
    return out;
  }

  /** The question for the files that exist: one file by name, several as a list. */
  public static String message(List<File> files) {
    if (files.size() == 1) {
      return "The file '" + files.get(0).getPath() + "' already exists.\nDo you want to overwrite it?";
    }
    StringBuilder sb = new StringBuilder("The following files already exist:\n");
    for (File f : files) {
      sb.append("  ").append(f.getPath()).append('\n');
    }
    return sb.append("Do you want to overwrite them?").toString();
  }

  /** A Yes/No prompt; the answer is yes only when the user picks Yes. */
  public static class Prompt {

    private Object m_parent;

    public Prompt() {
    }

    public Prompt(Object parent) {
      m_parent = parent;
    }

    /**
     * True when none of the files exists, or when the user agrees to overwrite the ones that do.
     * Closing the prompt (or a suppressed prompt) counts as No.
     */
    public boolean confirm(File[] files) {
      List<File> exist = existing(files);
      if (exist.isEmpty()) {
        return true;
      }
      int answer = Dialogs.showConfirm(m_parent, message(exist), "Overwrite File",
          JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      return answer == JOptionPane.YES_OPTION;
    }
  }
}
