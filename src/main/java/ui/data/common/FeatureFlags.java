package ui.data.common;

/**
 * Switches for views that are not on by default. Each reads the system property
 * {@code app.<name>} ("true" turns it on); the IP status view is on unless set to "false".
 */
public final class FeatureFlags {

  private FeatureFlags() {
  }

  private static boolean flag(String name, boolean dflt) {
    String v = System.getProperty("app." + name);
    return v == null ? dflt : Boolean.parseBoolean(v);
  }

  /** The HTML address map may be shown (it needs the embedded browser). */
  public static boolean isAddressMapHtmlEnabled() {
    return flag("addressMapHtml", false);
  }

  /** The address editor is shown as the HTML view. */
  public static boolean useAddressMapHtmlView() {
    return flag("addressMapHtmlView", false);
  }

  /** The address editor is shown as the alternative HTML view. */
  public static boolean useAddressMapHtmlAltView() {
    return flag("addressMapHtmlAltView", false);
  }

  /** The HTML isolation editor may be shown. */
  public static boolean isIsolationHtmlEnabled() {
    return flag("isolationHtml", false);
  }

  public static boolean isIpStatusViewEnabled() {
    return flag("ipStatusView", true);
  }
}
