package ui.views;

import javax.swing.JOptionPane;

import ui.utils.swing.Dialogs;

/**
 * Running the long tasks that views start (export, generate...).
 */
public final class ViewTasks {

  private ViewTasks() {
  }

  /**
   * Starts a task only when the context it works in is free: while another task keeps the context
   * busy, the user is told and nothing starts.
   */
  public static class GuardedRunner {
    private final ViewContext2 m_context;

    public GuardedRunner(ViewContext2 context) {
      m_context = context;
    }

    /**
     * @param activity what the task does, for the message (e.g. "exporting")
     * @return whether the task was started
     */
    public boolean run(String activity, Runnable task) {
      if (m_context != null && m_context.isBusy()) {
        Dialogs.showMessage(m_context.getFrame(), "Another task is running; please wait until it has finished before "
            + activity + ".", "Task Running", JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
      task.run();
      return true;
    }
  }
}
