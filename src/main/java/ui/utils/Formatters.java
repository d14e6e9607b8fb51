package ui.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Formats of dates and durations in reports. */
public final class Formatters {

  /** Date and time of a report, of a Date or of epoch milliseconds: "2024-01-31 13:45:12". */
  public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public static final DateFormat dateTimeFormat = DATE_TIME_FORMAT;

  private Formatters() {
  }

  /** A duration in milliseconds as "1h 02m 03s", "2m 03s" or "3.25s". */
  public static String formatDuration(long millis) {
    return StringUtils3.formatDuration(millis);
  }
}
