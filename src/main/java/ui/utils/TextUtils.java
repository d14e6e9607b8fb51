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

  /**
   * Splits a command line (e.g. a config file's text) into arguments at white space; single or
   * double quotes keep spaces inside one argument, and a backslash escapes the next character.
   */
  public static ArrayList<String> splitArguments(String s) {
    ArrayList<String> out = new ArrayList<>();
    if (s == null) {
      return out;
    }
    StringBuilder cur = new StringBuilder();
    boolean inArg = false;
    char quote = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length()) {
        cur.append(s.charAt(++i));
        inArg = true;
      } else if (quote != 0) {
        if (c == quote) {
          quote = 0;
        } else {
          cur.append(c);
        }
      } else if (c == '"' || c == '\'') {
        quote = c;
        inArg = true;
      } else if (Character.isWhitespace(c)) {
        if (inArg) {
          out.add(cur.toString());
          cur.setLength(0);
          inArg = false;
        }
      } else {
        cur.append(c);
        inArg = true;
      }
    }
    if (inArg) {
      out.add(cur.toString());
    }
    return out;
  }
}
