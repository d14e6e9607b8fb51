package ui.frmwork;

/**
 * A task run in a task dialog, with the hooks of the older task interface: the progress message
 * shown while it runs, {@link #finished(int)} on the event thread once it ended (in place of
 * onFinished), and whether its dialog is modal.
 */
public abstract class Task extends BackgroundTask {

    public Task() {
        super();
    }

    public Task(Object owner) {
        super(owner);
    }

    /** The message shown while the task runs. */
    public String getProgressMessage() {
        return super.getMessage();
    }

    @Override
    public String getMessage() {
        return getProgressMessage();
    }

    /** Runs on the event thread after execute() with SUCCESS, FAILED or CANCELLED. */
    @Override
    public void finished(int status) {
    }

    @Override
    public void onFinished(int status) {
        finished(status);
    }

    /** Whether the task's dialog blocks its window while the task runs. */
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isBlocking() {
        return isModal();
    }
}
