package ui.views.prompt;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import ui.AppController;
import ui.project.DesignNode;
import ui.utils.swing.Dialogs;

/**
 * Asks whether to save a modified design before an action that would lose its changes (closing
 * it), then runs the action. Yes saves first (the design's checkpoint, or a file the user picks),
 * No runs the action without saving, Cancel (when offered) runs nothing.
 */
public class SaveChangesPrompt {

  private final Component m_owner;

  public SaveChangesPrompt(Component owner) {
    m_owner = owner;
  }

  /**
   * @param design the design that may have changes, or null
   * @param when what the action does, for the question ("before close")
   * @param action what to run after the answer
   * @param cancellable whether the user may cancel the action
   * @return whether the action ran
   */
  public boolean promptAndRun(DesignNode design, String when, Runnable action, boolean cancellable) {
    if (design == null || !design.isLoaded() || !design.isDirty()) {
      action.run();
      return true;
    }
    String msg = "The design '" + design.getName() + "' has been modified.\nSave the changes " + when + "?";
    int answer = JOptionPane.showConfirmDialog(m_owner, msg, "Save Design",
        cancellable ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) {
      if (cancellable) {
        return false;
      }
      answer = JOptionPane.NO_OPTION;
    }
    if (answer == JOptionPane.YES_OPTION && !save(design)) {
      return false;
    }
    action.run();
    return true;
  }

  /** Saves a design to its checkpoint file, or to one the user picks; false when not saved. */
  private boolean save(DesignNode design) {
    String file = design.getFile();
    if (file.isEmpty()) {
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogTitle("Save Checkpoint");
      chooser.setSelectedFile(new File(design.getName() + ".dcp"));
      if (chooser.showSaveDialog(m_owner) != JFileChooser.APPROVE_OPTION) {
        return false;
      }
      file = chooser.getSelectedFile().getAbsolutePath();
    }
    AppController ac = AppController.getInstance();
    if (ac.execute("current_design {" + design.getName() + "}; save_checkpoint -force {" + file + "}") != 0) {
      Dialogs.showMessage(m_owner, ac.getResult(), "Save Design", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }
}
