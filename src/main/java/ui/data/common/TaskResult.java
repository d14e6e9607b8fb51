package ui.data.common;

import ui.frmwork.BackgroundTask;

/**
 * The end states of a task, as BackgroundTask.onFinished(status) receives them.
 */
public final class TaskResult {

    /** The task ran to its end. */
    public static final int OK = BackgroundTask.SUCCESS;
    /** The task failed. */
    public static final int FAILED = BackgroundTask.FAILED;
    /** The user cancelled the task. */
    public static final int CANCELLED = BackgroundTask.CANCELLED;

    private TaskResult() {
    }
}
