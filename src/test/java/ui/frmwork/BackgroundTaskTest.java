/*
 * Runs anonymous BackgroundTask subclasses synchronously through runNow and checks the status each
 * one ends with. One task throws a checked command failure. One throws an ActionException whose
 * text must reach a dialog. One cancels itself. Each test reads only what runNow returns and what
 * the task or the dialogs recorded.
 */
package ui.frmwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.frmwork.cmd.CommandFailedException;
import ui.utils.AppEnvironment;

/** The status a task ends with reaches onFinished, its callbacks and listeners; the busy count is restored. */
class BackgroundTaskTest {

  @Test
  void failedTaskReportsFailureToEveryone() {
    List<String> seen = new ArrayList<>();
    BackgroundTask task = new BackgroundTask() {
      @Override
      public void execute() throws CommandFailedException {
        // The Java assert only fires when assertions are enabled; it checks that execute runs
        // while the background flag is set.
        assert AppEnvironment.isBackgroundTask();
        throw new CommandFailedException("no design");
      }

      @Override
      public void onFinished(int status) {
        seen.add("finished " + status);
      }
    };
    task.addCallback(s -> seen.add("callback " + s));
    task.addTaskListener(s -> seen.add("listener " + s));
    assertEquals(BackgroundTask.FAILED, task.runNow());
    // Order matters: onFinished comes first, then the callbacks, then the listeners, each given
    // FAILED, which is 1 here.
    assertEquals(List.of("finished 1", "callback 1", "listener 1"), seen);
    // The flag is cleared again once runNow returns, even though execute threw.
    assertFalse(AppEnvironment.isBackgroundTask());
  }

  @Test
  void refusedTaskShowsWhy() throws Exception {
    // Dialogs are suppressed before the run; the test then reads the last message back through
    // getLastMessage.
    ui.utils.swing.Dialogs.setSuppressed(true);
    BackgroundTask task = new BackgroundTask() {
      @Override
      public void execute() {
        throw new ui.utils.ActionException("Program Device", "bad.hw line 2: unknown item");
      }
    };
    assertEquals(BackgroundTask.FAILED, task.runNow());
    // The empty task waits until anything runNow queued on the event thread, the refusal dialog
    // included, has run before the message is read.
    javax.swing.SwingUtilities.invokeAndWait(() -> { });
    assertEquals(true, ui.utils.swing.Dialogs.getLastMessage().contains("bad.hw line 2"));
  }

  @Test
  void cancelledTaskEndsCancelled() {
    BackgroundTask task = new BackgroundTask() {
      @Override
      public void execute() {
        // Cancelling from inside execute makes runNow return CANCELLED even though execute returns
        // normally.
        cancel();
      }
    };
    assertEquals(BackgroundTask.CANCELLED, task.runNow());
  }
}
