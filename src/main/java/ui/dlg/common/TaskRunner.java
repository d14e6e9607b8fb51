package ui.dlg.common;

import java.awt.Component;

import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;

/**
 * Starts a task from a view: the task runs under a TaskDialog placed over the parent, which shows
 * its title and message while it runs and calls onFinished(status) on the event thread. A
 * blocking task keeps the caller waiting until it ends; one that runs in the background lets it
 * go on at once.
 */
public class TaskRunner {

    private final Component m_parent;
    private final BackgroundTask m_task;
    private TaskDialog m_dialog;

    public TaskRunner(Component parent, BackgroundTask task) {
        m_parent = parent;
        m_task = task;
    }

    public BackgroundTask getTask() {
        return m_task;
    }

    /** Runs the task (a disabled task is not run). */
    public void start() {
        if (m_task == null || !m_task.isEnabled()) {
            return;
        }
        m_dialog = new TaskDialog(m_parent, m_task, m_task.isCancellable(), m_task.runsInBackground());
        m_dialog.start();
    }

    /** The status of the finished task (BackgroundTask.SUCCESS...), -1 while it runs or before start. */
    public int getStatus() {
        return m_dialog == null ? -1 : m_dialog.getStatus();
    }
}
