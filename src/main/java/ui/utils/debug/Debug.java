package ui.utils.debug;

import ui.utils.AppEnvironment;

/** Developer warnings: logged always, printed with a stack trace in debug runs. */
public final class Debug {

  private Debug() {
  }

  /**
   * Logs a warning; with trace set, a debug run also prints where it came from.
   */
  public static void warn(String message, boolean trace) {
    AppEnvironment.log("WARNING: " + message);
    if (trace && AppEnvironment.isDebug()) {
      new Throwable("WARNING: " + message).printStackTrace();
    }
  }
}
