package ui.data.design;

import ui.frmwork.BackgroundTask;

/**
 * A design command run in a task dialog: execute() does the work off the event thread, and
 * onComplete(status) runs on the event thread when it has ended (SUCCESS, FAILED or CANCELLED).
 * The status message, cancel option and progress display default to the task's title, no cancel
 * and a visible progress.
 */
public abstract class DesignCommand extends BackgroundTask {

  public DesignCommand() {
    super();
  }

  public DesignCommand(Object owner) {
    super(owner);
  }

  /** The line shown while the command runs. */
  public String getStatusMessage() {
    return getTitle();
  }

  @Override
  public String getMessage() {
    return getStatusMessage();
  }

  public boolean isCancelable() {
    return false;
  }

  @Override
  public boolean isCancellable() {
    return isCancelable();
  }

  public boolean isVisibleProgress() {
    return true;
  }

  @Override
  public boolean showsProgress() {
    return isVisibleProgress();
  }

  /** The settings key of a "don't show again" message about the command ("" for none). */
  public String getMessageKey() {
    return "";
  }

  /** Runs on the event thread once the command has ended. */
  public void onComplete(int status) {
  }

  @Override
  public void onFinished(int status) {
    onComplete(status);
  }
}
