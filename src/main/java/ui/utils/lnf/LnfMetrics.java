package ui.utils.lnf;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.UIManager;

/** Sizes and fonts of the look and feel, scaled for the screen. */
public final class LnfMetrics {

  private LnfMetrics() {
  }

  /** The scale of the screen against 96 dpi (1 when unknown). */
  public static float scale() {
    try {
      int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
      return dpi > 96 ? dpi / 96f : 1f;
    } catch (Exception e) {
      return 1f;
    }
  }

  /** The default font of labels. */
  public static Font defaultFont() {
    Font f = UIManager.getFont("Label.font");
    return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, Math.round(12 * scale()));
  }

  public static Font font(int size) {
    return font((float) size);
  }

  public static Font font(float size) {
    return defaultFont().deriveFont(size * scale());
  }

  public static Font styledFont(int style, int size) {
    return defaultFont().deriveFont(style, size * scale());
  }

  public static Font getFont(int style) {
    return defaultFont().deriveFont(style);
  }

  /** The default font's size in a named family. */
  public static Font getFont(String family) {
    return new Font(family, Font.PLAIN, defaultFont().getSize());
  }

  public static Font namedFont(String family, int size) {
    return new Font(family, Font.PLAIN, Math.round(size * scale()));
  }

  public static Font createFont(String family, int size) {
    return namedFont(family, size);
  }

  public static Font deriveFont(Font f, float size) {
    return (f != null ? f : defaultFont()).deriveFont(size * scale());
  }

  public static Font deriveFont(Font f, int style, float size) {
    return (f != null ? f : defaultFont()).deriveFont(style, size * scale());
  }

  public static Font deriveFont(Font f, int style, int size) {
    return deriveFont(f, style, (float) size);
  }

  public static int getIconSize() {
    return Math.round(16 * scale());
  }

  /** The size of a tool bar button. */
  public static Dimension getButtonSize() {
    int s = Math.round(24 * scale());
    return new Dimension(s, s);
  }

  /** Gives a panel and its children the look-and-feel background and default font. */
  public static void applyLookAndFeel(Container c) {
    if (c == null) {
      return;
    }
    if (c instanceof JComponent) {
      ((JComponent) c).setBackground(UIManager.getColor("Panel.background"));
    }
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof JComponent && ((JComponent) child).getFont() == null) {
        child.setFont(defaultFont());
      }
      if (child instanceof Container) {
        applyLookAndFeel((Container) child);
      }
    }
  }
}
