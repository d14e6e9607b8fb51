package ui.utils.debug;

import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JOptionPane;

import ui.utils.AppEnvironment;

/**
 * Reports errors of the program: logs them with their stack, counts them (the GUI robot fails a
 * test that has any), tells the registered listeners, and shows them in a dialog when asked.
 */
public final class ErrorReporter {

  /** Told of each reported error. */
  public interface Listener {
    void exceptionCaught(Exception e);
  }

  private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
  private static final AtomicInteger errors = new AtomicInteger();

  private ErrorReporter() {
  }

  public static void register(Listener l) {
    if (l != null && !listeners.contains(l)) {
      listeners.add(l);
    }
  }

  public static boolean hasErrors() {
    return errors.get() > 0;
  }

  /** Reports an exception; with its stack when asked. */
  public static void report(Exception e, boolean withStack) {
    errors.incrementAndGet();
    AppEnvironment.log("ERROR: " + e);
    if (withStack) {
      AppEnvironment.log(getStackText(e));
    }
    System.err.println("ERROR: " + e.getMessage());
    for (Listener l : listeners) {
      l.exceptionCaught(e);
    }
  }

  /** Reports an error message, with the stack of the caller when asked. */
  public static void report(String message, boolean withStack) {
    report(withStack ? new Exception(message) : new Exception(message, null, false, false) {
      private static final long serialVersionUID = 1L;
    }, withStack);
  }

  public static void reportError(String message) {
    report(message, true);
  }

  public static void reportError(String message, boolean withStack) {
    report(message, withStack);
  }

  /** Reports that the program reached a place it should not reach. */
  public static void reportUnexpected(boolean withStack) {
    report("Unexpected condition", withStack);
  }

  /** Reports an error and shows it in a dialog when a screen exists. */
  public static void showError(String message, boolean withStack) {
    report(message, withStack);
    if (!GraphicsEnvironment.isHeadless() && !AppEnvironment.isRobotRunning()) {
      JOptionPane.showMessageDialog(AppEnvironment.getActiveWindow(), message, "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /** Logs a warning that something took too long (not counted as an error). */
  public static void reportSluggish(String message) {
    AppEnvironment.logSluggish(message);
    System.err.println("WARNING: " + message);
  }

  /** Reports an exception made on purpose (to test the reporting). */
  public static void forceException() {
    report(new IllegalStateException("Forced exception"), true);
  }

  /** The stack of a throwable as text. */
  public static String getStackText(Throwable t) {
    StringWriter w = new StringWriter();
    t.printStackTrace(new PrintWriter(w));
    return w.toString();
  }

  /** Logs (and prints, when asked) the stacks of all threads. */
  public static String dumpThreadStacks(boolean print) {
    StringBuilder b = new StringBuilder("Thread dump:\n");
    for (ThreadInfo ti : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)) {
      b.append('"').append(ti.getThreadName()).append("\" ").append(ti.getThreadState()).append('\n');
      for (StackTraceElement e : ti.getStackTrace()) {
        b.append("\tat ").append(e).append('\n');
      }
      b.append('\n');
    }
    AppEnvironment.log(b.toString());
    if (print) {
      System.out.println(b);
    }
    return b.toString();
  }
}
