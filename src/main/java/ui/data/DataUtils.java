package ui.data;

import ui.data.device.card.DaughterCard;

/**
 * Names of design data as the GUI shows them. Some parts are hidden (their engine object has the
 * parameter "hidden" = "1"/"true"); while hidden names are kept back (the default; system property
 * app.showHiddenParts=true shows them), such a part is shown under a placeholder name.
 */
public final class DataUtils {

  /** What a hidden part is shown as while its name is kept back. */
  public static final String HIDDEN_NAME = "<hidden part>";

  private DataUtils() {
  }

  /** Whether the names of hidden parts are kept back. */
  public static boolean isNameHidden() {
    return !Boolean.getBoolean("app.showHiddenParts");
  }

  /** Whether the part is a hidden one. */
  public static boolean isHidden(DaughterCard device) {
    if (device == null) {
      return false;
    }
    String v = device.getParameter("hidden").trim();
    return v.equals("1") || v.equalsIgnoreCase("true");
  }

  /** The name of the part as shown: its name, or the placeholder for a hidden part ("" for none). */
  public static String getName(DaughterCard device) {
    if (device == null) {
      return "";
    }
    return isNameHidden() && isHidden(device) ? HIDDEN_NAME : device.getName();
  }
}
