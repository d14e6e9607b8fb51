package ui.utils;

/** String helpers of the report pages. */
public final class StringUtils {

  private StringUtils() {
  }

  /** Empties a builder. */
  public static void clear(StringBuilder b) {
    if (b != null) {
      b.setLength(0);
    }
  }

  public static boolean hasText(String s) {
    return StringUtils3.hasText(s);
  }

  public static boolean isNotEmpty(String s) {
    return StringUtils3.isNotEmpty(s);
  }
}
