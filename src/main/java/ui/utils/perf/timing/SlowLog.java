package ui.utils.perf.timing;

import ui.utils.AppEnvironment;
import ui.utils.time.Clock;

/** Logs work that took longer than expected. */
public final class SlowLog {

  private SlowLog() {
  }

  /**
   * Logs "name took N s" when more than thresholdSeconds passed since start (a Clock.now() time);
   * returns whether it did.
   */
  public static boolean logIfSlow(String name, long start, float thresholdSeconds) {
    float seconds = Clock.elapsed(start);
    if (seconds <= thresholdSeconds) {
      return false;
    }
    AppEnvironment.log(name + " took " + String.format("%.3f", seconds) + " s");
    return true;
  }
}
