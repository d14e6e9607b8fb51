package ui.utils;

import java.util.ArrayList;
import java.util.StringTokenizer;

/** Text helpers of the AI engine and graph views. */
public final class TextUtils {

  /** The side at which a text that does not fit is cut. */
  public enum Alignment {
    LEFT, CENTER, RIGHT;

    public TextClip.Anchor anchor() {
      return this == LEFT ? TextClip.Anchor.LEFT : this == CENTER ? TextClip.Anchor.MIDDLE : TextClip.Anchor.RIGHT;
    }
  }

  private TextUtils() {
  }

  public static boolean hasText(String s) {
    return StringUtils3.hasText(s);
  }

  /** Split at any of the separator characters, empty pieces dropped. A null text gives an empty list. */
  public static ArrayList<String> split(String s, String separators) {
    return tokenize(s, separators);
  }

  /** The tokens between any of the delimiter characters. */
  public static ArrayList<String> tokenize(String s, String delimiters) {
    ArrayList<String> out = new ArrayList<>();
    if (s == null) {
      return out;
    }
    StringTokenizer t = new StringTokenizer(s, delimiters);
    while (t.hasMoreTokens()) {
      out.add(t.nextToken());
    }
    return out;
  }
}
