// Stand-in for the customizer JNI utility functions (string to number conversions).
package ui.customizerjni;

/** Number parsing as the customizer does it: decimal, 0x hex or 0b binary; bad text gives 0. */
public class HACGCUtils {
  public static long convertStringToLong(String text) {
    if (text == null) {
      return 0;
    }
    String t = text.trim().replace("_", "");
    try {
      if (t.startsWith("0x") || t.startsWith("0X")) {
        return Long.parseUnsignedLong(t.substring(2), 16);
      }
      if (t.startsWith("0b") || t.startsWith("0B")) {
        return Long.parseUnsignedLong(t.substring(2), 2);
      }
      if (t.contains(".") || t.contains("e") || t.contains("E")) {
        return (long) Double.parseDouble(t);
      }
      return Long.parseLong(t);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static double convertStringToDouble(String text) {
    if (text == null) {
      return 0;
    }
    String t = text.trim();
    if (t.startsWith("0x") || t.startsWith("0X") || t.startsWith("0b") || t.startsWith("0B")) {
      return convertStringToLong(t);
    }
    try {
      return Double.parseDouble(t);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
