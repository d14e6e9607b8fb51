package ui.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The program's clock: current time, time since start, and duration texts. */
public final class Clock {

  private static final long START = System.currentTimeMillis();

  private Clock() {
  }

  public static long now() {
    return System.currentTimeMillis();
  }

  /** The current time when timing is on, else 0 (so that no time is measured). */
  public static long now(boolean timing) {
    return timing ? now() : 0L;
  }

  public static long currentTimeMillis() {
    return now();
  }

  /** Milliseconds since the program started. */
  public static long getElapsedMillis() {
    return now() - START;
  }

  public static long getElapsedSeconds(long since) {
    return TimeUnit.MILLISECONDS.toSeconds(now() - since);
  }

  /** Whole seconds since a time. */
  public static long elapsedSince(long since) {
    return getElapsedSeconds(since);
  }

  /** Seconds (with fraction) since a time. */
  public static float elapsed(long since) {
    return (now() - since) / 1000.0f;
  }

  /** The time since the program started, as a duration text. */
  public static String elapsedText() {
    return formatDuration(getElapsedMillis(), true);
  }

  /** The time since a start, as a duration text. */
  public static String formatElapsed(long since) {
    return formatDuration(now() - since, true);
  }

  /** A duration as a text; in milliseconds when not long. */
  public static String formatElapsed(long millis, boolean verbose) {
    return formatDuration(millis, verbose);
  }

  /**
   * A duration as "hh:mm:ss" (and ".mmm" below a minute), or, when verbose, as "1 h 2 min 3.456 s".
   */
  public static String formatDuration(long millis, boolean verbose) {
    long h = TimeUnit.MILLISECONDS.toHours(millis);
    long m = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
    long s = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
    long ms = millis % 1000;
    if (!verbose) {
      return h == 0 && m == 0 ? String.format("%02d.%03d s", s, ms) : String.format("%02d:%02d:%02d", h, m, s);
    }
    StringBuilder b = new StringBuilder();
    if (h > 0) {
      b.append(h).append(" h ");
    }
    if (h > 0 || m > 0) {
      b.append(m).append(" min ");
    }
    b.append(s).append('.').append(String.format("%03d", ms)).append(" s");
    return b.toString();
  }

  /** Date and time, as in logs: "2024-01-31 13:45:12". */
  public static String getCurrentTime() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  public static String getTimeStamp() {
    return getCurrentTime();
  }

  public static String timestamp() {
    return getCurrentTime();
  }

  /** The time of day: "13:45:12". */
  public static String getTimeString() {
    return new SimpleDateFormat("HH:mm:ss").format(new Date());
  }
}
