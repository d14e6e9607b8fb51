package ui.data.services.core;

import ui.utils.AppEnvironment;
import ui.utils.perf.timing.SlowLog;
import ui.utils.time.Clock;

/** The log of the design-data services (engine-backed data such as routing): lines go to the program's log. */
public final class DataLog {

  private DataLog() {
  }

  public static void info(String message) {
    AppEnvironment.log(message);
  }

  /** The current time, as logIfSlow takes it. */
  public static long now() {
    return Clock.now();
  }

  public static boolean logIfSlow(String name, long start, float thresholdSeconds) {
    return SlowLog.logIfSlow(name, start, thresholdSeconds);
  }
}
