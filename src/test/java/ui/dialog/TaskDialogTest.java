/*
 * Checks how TaskDialog runs BackgroundTask instances. One test does a blocking run started from
 * the event thread, the other a direct start of a task that throws. Dialogs are suppressed for the
 * whole class, so no message box waits for input.
 */
package ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.Dialogs;

class TaskDialogTest {

    @BeforeAll
    static void quiet() {
        Dialogs.setSuppressed(true);
    }

    /** A blocking task runs off the event thread; when execute() returns it has finished and reported. */
    @Test
    void blockingTaskRunsAndReports() throws Exception {
        List<String> log = new ArrayList<>();
        BackgroundTask task = new BackgroundTask() {
            @Override
            public void execute() {
                // Recording the thread shows that execute runs off the event thread, even though
                // the dialog was started on it.
                log.add("run on EDT: " + SwingUtilities.isEventDispatchThread());
                setProgress(100);
            }

            @Override
            public void onFinished(int status) {
                log.add("finished " + status + " on EDT: " + SwingUtilities.isEventDispatchThread());
            }
        };
        TaskDialog[] dialog = new TaskDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            // Although called on the event thread, execute() must return only after the task ran
            // elsewhere and onFinished ran on the event thread, as the log order below requires.
            dialog[0] = new TaskDialog(null, task);
            dialog[0].execute();
            log.add("returned");
        });
        // Status 0 is what onFinished received, and the next line equates it with SUCCESS.
        assertEquals(List.of("run on EDT: false", "finished 0 on EDT: true", "returned"), log);
        assertEquals(BackgroundTask.SUCCESS, dialog[0].getStatus());
        assertTrue(dialog[0].isDone());
    }

    /** A task that throws ends FAILED. */
    @Test
    void failingTaskEndsFailed() throws Exception {
        int[] status = {-1};
        BackgroundTask task = new BackgroundTask() {
            @Override
            public void execute() throws CommandFailedException {
                // Throwing CommandFailedException is what makes the run end FAILED.
                throw new CommandFailedException("no design open");
            }

            @Override
            public void onFinished(int s) {
                status[0] = s;
            }
        };
        // This constructor takes only the task, and start() is called from the test thread. The
        // FAILED status has already reached onFinished and the dialog by the time start returns.
        TaskDialog dialog = new TaskDialog(task);
        dialog.start();
        assertEquals(BackgroundTask.FAILED, status[0]);
        assertEquals(BackgroundTask.FAILED, dialog.getStatus());
    }
}
