package ui.utils;

import java.awt.FontMetrics;

/** Clips a text to a width in pixels, putting an ellipsis where the text was cut. */
public final class TextClip {

  /** Where the cut (and the ellipsis) goes. */
  public enum Anchor {
    LEFT, MIDDLE, RIGHT
  }

  private static final String ELLIPSIS = "...";

  private TextClip() {
  }

  /** The longest form of the text, cut at the anchor, whose width fits. */
  public static String fit(FontMetrics fm, String s, int width, Anchor anchor) {
    if (s == null || fm == null || fm.stringWidth(s) <= width) {
      return s;
    }
    if (fm.stringWidth(ELLIPSIS) > width) {
      return "";
    }
    int n = s.length();
    for (int keep = n - 1; keep > 0; keep--) {
      String cand;
      switch (anchor == null ? Anchor.RIGHT : anchor) {
        case LEFT:
          cand = ELLIPSIS + s.substring(n - keep);
          break;
        case MIDDLE:
          int head = (keep + 1) / 2;
          cand = s.substring(0, head) + ELLIPSIS + s.substring(n - (keep - head));
          break;
        default:
          cand = s.substring(0, keep) + ELLIPSIS;
      }
      if (fm.stringWidth(cand) <= width) {
        return cand;
      }
    }
    return ELLIPSIS;
  }
}
