package ui.frmwork.busy;

import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import ui.AppController;

/**
 * Marks the application busy while a long operation runs: the controller is not idle and the
 * windows show the wait cursor. Calls nest; the last setBusy(false) ends it.
 */
public final class BusyState {

  private static int s_depth;

  private BusyState() {
  }

  public static void setBusy(boolean busy) {
    boolean changed;
    synchronized (BusyState.class) {
      if (busy) {
        changed = s_depth++ == 0;
        AppController.getInstance().beginBusy();
      } else {
        if (s_depth == 0) {
          return;
        }
        changed = --s_depth == 0;
        AppController.getInstance().endBusy();
      }
    }
    if (changed) {
      Runnable r = () -> {
        Cursor c = isBusy() ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor();
        for (Frame f : Frame.getFrames()) {
          if (f.isDisplayable()) {
            f.setCursor(c);
          }
        }
      };
      if (SwingUtilities.isEventDispatchThread()) {
        r.run();
      } else {
        SwingUtilities.invokeLater(r);
      }
    }
  }

  public static synchronized boolean isBusy() {
    return s_depth > 0;
  }
}
