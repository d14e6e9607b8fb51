package ui.utils.lnf;

import java.awt.GraphicsEnvironment;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import ui.utils.AppEnvironment;

/**
 * Sets the look and feel of the program at start: the one named (or by -Dapp.lnf), else the
 * cross-platform one; tooltips, borders and fonts are sized for the screen.
 */
public final class LookAndFeelSetup {

  /** The width of the borders of tooltips and popups, in pixels. */
  public static int borderSize = 3;

  private static boolean initialized;

  private LookAndFeelSetup() {
  }

  /**
   * Installs a look and feel: the class named, else -Dapp.lnf ("system", "nimbus", "metal" or a
   * class name), else Metal. Safe to call more than once; headless runs only set the sizes.
   */
  public static synchronized void initialize(String lookAndFeel) {
    String name = lookAndFeel != null ? lookAndFeel : System.getProperty("app.lnf", "metal");
    float scale = LnfMetrics.scale();
    borderSize = Math.max(2, Math.round(3 * scale));
    if (!GraphicsEnvironment.isHeadless()) {
      try {
        String cls;
        switch (name.toLowerCase(java.util.Locale.ROOT)) {
          case "system":
            cls = UIManager.getSystemLookAndFeelClassName();
            break;
          case "nimbus":
            cls = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
            break;
          case "metal":
            cls = MetalLookAndFeel.class.getName();
            break;
          default:
            cls = name;
        }
        LookAndFeel current = UIManager.getLookAndFeel();
        if (current == null || !current.getClass().getName().equals(cls)) {
          UIManager.setLookAndFeel(cls);
        }
      } catch (Exception e) {
        AppEnvironment.report("Can't set the look and feel '" + name + "': " + e.getMessage(), true, true);
      }
    }
    UIManager.put("ToolTip.border", javax.swing.BorderFactory.createEmptyBorder(borderSize, borderSize, borderSize, borderSize));
    UIManager.put("ToolTipManager.enableToolTipMode", "allWindows");
    javax.swing.ToolTipManager.sharedInstance().setDismissDelay(30000);
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }
}
