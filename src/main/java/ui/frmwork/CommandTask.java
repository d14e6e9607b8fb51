package ui.frmwork;

/**
 * A task that runs a command on the design (its Tcl commands) in a TaskDialog: execute() runs
 * {@link #runTask()}. A long-running task shows its progress dialog; a short one does not.
 */
public abstract class CommandTask extends BackgroundTask {

  /** Does the command's work (off the event thread). */
  public abstract void runTask();

  @Override
  public void execute() {
    runTask();
  }

  /** Whether the user may cancel the command (the dialog's Cancel button). */
  public boolean isCancelable() {
    return false;
  }

  @Override
  public boolean isCancellable() {
    return isCancelable();
  }

  /** A long-running command shows a progress dialog. */
  public boolean isLongRunning() {
    return true;
  }

  @Override
  public boolean showsProgress() {
    return isLongRunning();
  }
}
