package ui.utils;

import java.util.ArrayList;

/** String helpers of the AI engine and guidance views. */
public final class StringUtils4 {

  private StringUtils4() {
  }

  public static String capitalize(String s) {
    return StringUtils3.capitalize(s);
  }

  public static boolean hasText(String s) {
    return StringUtils3.hasText(s);
  }

  public static boolean isEmpty(String s) {
    return StringUtils3.isEmpty(s);
  }

  public static boolean isNotEmpty(String s) {
    return StringUtils3.isNotEmpty(s);
  }

  /** A count with thousands separators: 12,345. */
  public static String formatCount(long n) {
    return StringUtils3.formatNumber(n);
  }

  /**
   * A time in milliseconds, with its share of a total when asked and the total is not 0:
   * "12.5 ms (31.2%)".
   */
  public static String formatTime(float timeMs, float totalMs, boolean withPercent) {
    java.text.DecimalFormatSymbols us = java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US);
    String t = new java.text.DecimalFormat("#,##0.###", us).format(timeMs) + " ms";
    if (withPercent && totalMs != 0) {
      t += " (" + new java.text.DecimalFormat("0.0", us).format(100.0 * timeMs / totalMs) + "%)";
    }
    return t;
  }

  /** A whole number that fits an int (optional sign, digits). */
  public static boolean isInteger(String s) {
    if (s == null) {
      return false;
    }
    try {
      Integer.parseInt(s.trim());
      return !s.trim().isEmpty();
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /** Split at a literal separator, empty pieces dropped. */
  public static ArrayList<String> split(String s, String separator) {
    return StringUtils3.split(s, separator);
  }
}
