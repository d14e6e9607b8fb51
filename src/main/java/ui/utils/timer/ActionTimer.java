package ui.utils.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A named Swing timer. Subclasses put their work in {@link #timerActionPerformed()}; others pass a
 * listener. The constructor starts it when asked. While all timers are disabled (GUI robot runs),
 * ticks do nothing.
 */
public class ActionTimer extends Timer {

  private static volatile boolean disableAllTimers;
  private static final java.util.concurrent.atomic.AtomicInteger runningActions = new java.util.concurrent.atomic.AtomicInteger();

  private final String name;

  /** A repeating timer, not started. */
  public ActionTimer(int delay, String name) {
    this(delay, null, false, true, name);
  }

  /** A repeating timer, started now when asked. */
  public ActionTimer(int delay, boolean start, String name) {
    this(delay, null, start, true, name);
  }

  public ActionTimer(int delay, boolean start, boolean repeats, String name) {
    this(delay, null, start, repeats, name);
  }

  /** A timer that calls the listener; repeating, started now when asked. */
  public ActionTimer(int delay, ActionListener listener, boolean start, String name) {
    this(delay, listener, start, true, name);
  }

  public ActionTimer(int delay, ActionListener listener, boolean start, boolean repeats, String name) {
    super(delay, null);
    this.name = name;
    setRepeats(repeats);
    addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        timerActionPerformed();
      }
    });
    if (listener != null) {
      addActionListener(listener);
    }
    if (start) {
      start();
    }
  }

  /** Ticks reach the listeners only while timers are enabled. */
  @Override
  protected void fireActionPerformed(ActionEvent e) {
    if (!disableAllTimers) {
      runningActions.incrementAndGet();
      try {
        super.fireActionPerformed(e);
      } finally {
        runningActions.decrementAndGet();
      }
    }
  }

  /** The work of one tick; nothing unless overridden. */
  public void timerActionPerformed() {
  }

  public String getName() {
    return name;
  }

  /** A timer's action is running now (the GUI robot waits for it). */
  public static boolean isTimerActionRunning() {
    return runningActions.get() > 0;
  }

  public static boolean isDisableAllTimers() {
    return disableAllTimers;
  }

  public static void setDisableAllTimers(boolean disable) {
    disableAllTimers = disable;
  }

  @Override
  public String toString() {
    return name + (isRunning() ? " (running)" : "");
  }
}
