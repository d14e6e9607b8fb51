/*
 * Opens a frame on the event thread and sets busy from a worker thread, which the event thread
 * joins. Busy is then cleared on the event thread, and the frame's cursor is read in a later
 * event-thread task. Only the default cursor may remain.
 */
package ui.frmwork.busy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A busy spell begun on a worker thread and ended quickly on the event thread leaves no wait cursor. */
class BusyStateTest {

  @Test
  void quickEndOnTheEventThreadLeavesTheDefaultCursor() throws Exception {
    JFrame[] frame = new JFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      frame[0] = new JFrame();
      frame[0].pack();
      Thread worker = new Thread(() -> BusyState.setBusy(true));
      worker.start();
      try {
        worker.join();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      BusyState.setBusy(false);
    });
    try {
      int[] type = new int[1];
      SwingUtilities.invokeAndWait(() -> type[0] = frame[0].getCursor().getType());
      assertEquals(Cursor.DEFAULT_CURSOR, type[0]);
    } finally {
      SwingUtilities.invokeAndWait(frame[0]::dispose);
    }
  }
}
