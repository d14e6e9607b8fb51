package ui.frmwork;

import java.util.ArrayList;
import java.util.List;

import ui.frmwork.cmd.CommandFailedException;

/**
 * A unit of work that a TaskDialog runs off the event thread while it shows the title, the message
 * and the progress. execute() does the work; onFinished(status) runs afterwards on the event thread
 * with SUCCESS, FAILED or CANCELLED. The other methods tell the dialog how to present the task.
 */
public class BackgroundTask {

  /** The task ran to its end. */
  public static final int SUCCESS = 0;
  /** execute() threw. */
  public static final int FAILED = 1;
  /** The user cancelled the task. */
  public static final int CANCELLED = 2;

  /** Told the status once the task has finished (after onFinished). */
  public interface Callback {
    void onFinished(int status);
  }

  /** Told the result once the task has ended (after onFinished). */
  public interface TaskListener extends Tasks.TaskListener {
  }

  /** Told each progress change, 0 to 100. */
  public interface ProgressListener {
    void progressChanged(BackgroundTask task, int percent);
  }

  private final Object m_owner;
  private volatile boolean m_cancelled;
  private volatile boolean m_running;
  private volatile int m_progress;
  private final List<Callback> m_callbacks = new ArrayList<>();
  /** The listeners told the end state once the task has ended. */
  private final Tasks m_tasks = new Tasks();
  private final List<ProgressListener> m_progressListeners = new ArrayList<>();

  public BackgroundTask() {
    this(null);
  }

  /**
   * @param owner the view, context or workspace that launched the task; the dialog is placed over it.
   */
  public BackgroundTask(Object owner) {
    m_owner = owner;
  }

  /** The view, context or workspace that launched the task, or null. */
  public Object getOwner() {
    return m_owner;
  }

  /**
   * Does the work. Runs on a worker thread unless the task is run inline. A task that only
   * presents something in its dialog (and does its work in onFinished) keeps this as it is.
   */
  public void execute() throws CommandFailedException {
    run();
  }

  /**
   * The work of a task that throws no checked exception: execute() runs it. The base has no work of
   * its own; an override calls it first.
   */
  public void run() {
  }

  /** Runs on the event thread after execute() with SUCCESS, FAILED or CANCELLED. */
  public void onFinished(int status) {
  }

  /** The title of the progress dialog. */
  /** The name of the task (its title), as progress messages name it. */
  public String getTaskName() {
    return getTitle();
  }

  public String getTitle() {
    return "";
  }

  /** The line shown under the title while the task runs. */
  public String getMessage() {
    return getTitle();
  }

  /** Whether the dialog offers a Cancel button. */
  public boolean isCancellable() {
    return false;
  }

  /** Asks the task to stop; execute() polls isCancelled(). */
  public void cancel() {
    m_cancelled = true;
  }

  public boolean isCancelled() {
    return m_cancelled;
  }

  /** A disabled task is not started. */
  public boolean isEnabled() {
    return true;
  }

  /** Whether the dialog blocks input to its window until the task ends. */
  public boolean isBlocking() {
    return true;
  }

  /** Whether the user may send the task to the background and go on working. */
  public boolean runsInBackground() {
    return false;
  }

  /** Whether the progress bar has no percentage. */
  public boolean isIndeterminate() {
    return true;
  }

  /** Whether a progress dialog is shown at all. */
  public boolean showsProgress() {
    return true;
  }

  /** Whether the design is marked modified after the task. */
  public boolean modifiesDesign() {
    return false;
  }

  /** Records the progress (clamped to 0..100) and tells the progress listeners. */
  public void setProgress(int percent) {
    m_progress = Math.max(0, Math.min(100, percent));
    List<ProgressListener> copy;
    synchronized (m_progressListeners) {
      copy = new ArrayList<>(m_progressListeners);
    }
    for (ProgressListener l : copy) {
      l.progressChanged(this, m_progress);
    }
  }

  public int getProgress() {
    return m_progress;
  }

  public boolean isRunning() {
    return m_running;
  }

  public void addCallback(Callback callback) {
    synchronized (m_callbacks) {
      m_callbacks.add(callback);
    }
  }

  /** A listener told the end state (SUCCESS, FAILED or CANCELLED) once the task has ended. */
  public void addTaskListener(Tasks.TaskListener listener) {
    m_tasks.addListener(listener);
  }

  public void removeTaskListener(Tasks.TaskListener listener) {
    m_tasks.removeListener(listener);
  }

  public void addProgressListener(ProgressListener listener) {
    synchronized (m_progressListeners) {
      m_progressListeners.add(listener);
    }
  }

  /**
   * Runs execute() in the calling thread, counted as a running background task, and returns the status: CANCELLED when the task was
   * cancelled, FAILED when execute() threw, SUCCESS otherwise. It does not call onFinished. A task's ActionException is shown to the
   * user under its title, as a command's is.
   */
  public int runBody() {
    m_running = true;
    m_cancelled = false;
    ui.utils.AppEnvironment.backgroundTaskStarted();
    try {
      execute();
      return m_cancelled ? CANCELLED : SUCCESS;
    } catch (CommandFailedException | RuntimeException e) {
      ui.utils.AppEnvironment.debug(e);
      if (e instanceof ui.utils.ActionException) {
        javax.swing.SwingUtilities.invokeLater(() -> ui.utils.swing.Dialogs.showMessageDialog(null, e.getMessage(),
            ((ui.utils.ActionException) e).getTitle(), 0));
      }
      return m_cancelled ? CANCELLED : FAILED;
    } finally {
      m_running = false;
      ui.utils.AppEnvironment.backgroundTaskFinished();
    }
  }

  /**
   * Ends a run: records the status, calls onFinished and then the callbacks and task listeners.
   * TaskDialog calls it on the event thread.
   */
  public void finish(int status) {
    onFinished(status);
    List<Callback> callbacks;
    synchronized (m_callbacks) {
      callbacks = new ArrayList<>(m_callbacks);
    }
    for (Callback c : callbacks) {
      c.onFinished(status);
    }
    m_tasks.fireEnded(status);
  }

  /** The same as finish(status), for callers that ran execute() themselves. */
  public void finished(int status) {
    finish(status);
  }

  /** Runs the task inline (execute, then finish) and returns the status. */
  public int runNow() {
    int status = runBody();
    finish(status);
    return status;
  }
}
