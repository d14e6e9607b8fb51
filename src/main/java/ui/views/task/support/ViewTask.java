package ui.views.task.support;

import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.frmwork.BackgroundTask;
import ui.views.manager.ViewManager;

/**
 * A task of a design window, run in a TaskDialog or TaskRunner: execute() runs {@link #runTask()},
 * whose status message is shown in the window's status line while it runs; onFinished puts the
 * status back. Subclasses override runTask (calling super first) or execute.
 */
public class ViewTask extends BackgroundTask {

  private final ViewManager m_viewManager;

  public ViewTask() {
    this(null);
  }

  /** A task of the window of a view manager (its status line shows the task's message). */
  public ViewTask(ViewManager viewManager) {
    super(viewManager);
    m_viewManager = viewManager;
  }

  public ViewManager getViewManager() {
    return m_viewManager;
  }

  /** The task's title (its dialog's title); getTitle() returns it. */
  public String getTaskTitle() {
    return "";
  }

  /** The line shown while the task runs; the title by default. */
  public String getStatusMessage() {
    return getTaskTitle();
  }

  @Override
  public String getTitle() {
    return getTaskTitle();
  }

  @Override
  public String getMessage() {
    return getStatusMessage();
  }

  @Override
  public void execute() {
    runTask();
  }

  /** Does the work; this base shows the status message in the window's status line. */
  public void runTask() {
    showStatus(getMessage());
  }

  @Override
  public void onFinished(int status) {
    showStatus(status == SUCCESS ? "Ready" : getTitle() + (status == CANCELLED ? " cancelled" : " failed"));
  }

  private void showStatus(String message) {
    MainWindow window = m_viewManager == null ? null : m_viewManager.getWindow();
    if (window == null || message == null) {
      return;
    }
    SwingUtilities.invokeLater(() -> window.setStatus(message));
  }
}
