package ui.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/** Number formats and checks. */
public final class NumberUtils {

  /** A number format without grouping separators, with '.' as decimal point. */
  public static class PlainNumberFormat extends DecimalFormat {
    private static final long serialVersionUID = 1L;

    public PlainNumberFormat() {
      super("0.###", DecimalFormatSymbols.getInstance(Locale.US));
      setGroupingUsed(false);
      setRoundingMode(RoundingMode.HALF_UP);
      setMaximumFractionDigits(340);
    }
  }

  private NumberUtils() {
  }

  /** The format of number fields: plain, up to 6 fraction digits. */
  public static NumberFormat getNumberFormat() {
    NumberFormat f = new PlainNumberFormat();
    f.setMaximumFractionDigits(6);
    return f;
  }

  public static boolean isNumeric(String s) {
    return StringUtils3.isNumeric(s);
  }

  /** A number that the number format reads in full (blanks around it allowed). */
  public static boolean isValidNumber(String s) {
    if (!StringUtils3.hasText(s)) {
      return false;
    }
    java.text.ParsePosition pos = new java.text.ParsePosition(0);
    String t = s.trim();
    return getNumberFormat().parse(t, pos) != null && pos.getIndex() == t.length();
  }

  /** A whole number that fits a long. */
  public static boolean isInteger(String s) {
    return StringUtils3.isLong(s);
  }

  public static int max(int a, int b) {
    return Math.max(a, b);
  }
}
