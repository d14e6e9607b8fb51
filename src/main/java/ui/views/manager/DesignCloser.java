package ui.views.manager;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.bdcmd.BdTclCommands;
import ui.data.model.BlockDesign;
import ui.project.DesignNode;
import ui.project.Project;
import ui.views.prompt.SaveChangesPrompt;

/**
 * Runs an action that closes designs of a project (closing a block design, the project) after
 * asking, for the block design in use and each open design of the project that is modified, whether
 * to save it first (see {@link SaveChangesPrompt}); a cancelled question runs nothing.
 */
public class DesignCloser {

  private final ViewManager m_viewManager;

  public DesignCloser(ViewManager viewManager) {
    m_viewManager = viewManager;
  }

  private Component owner() {
    return m_viewManager == null ? null : m_viewManager.getWindow();
  }

  /**
   * @param project the project whose open designs may have changes, or null
   * @param when what the action does, for the question ("before closing")
   * @param action what to run after the answers
   * @param cancellable whether the user may cancel
   * @return whether the action ran
   */
  public boolean saveAndRun(Project project, String when, Runnable action, boolean cancellable) {
    if (project != null) {
      BlockDesign bd = project.getBlockDesign();
      if (bd != null && bd.isModified()) {
        int answer = JOptionPane.showConfirmDialog(owner(), "The block design '" + bd.getName()
            + "' has been modified.\nSave the changes " + when + "?", "Save Block Design",
            cancellable ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (cancellable && (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)) {
          return false;
        }
        if (answer == JOptionPane.YES_OPTION) {
          BdTclCommands.saveDesign(project, bd);
        }
      }
      SaveChangesPrompt prompt = new SaveChangesPrompt(owner());
      for (DesignNode design : project.getDesignNodes()) {
        boolean[] answered = new boolean[1];
        if (!prompt.promptAndRun(design, when, () -> answered[0] = true, cancellable) || !answered[0]) {
          return false;
        }
      }
    }
    action.run();
    return true;
  }
}
