package ui.utils;

import java.util.ArrayList;
import java.util.List;

/** Splitting helpers of the AI engine trace readers. */
public final class StringUtils2 {

  private StringUtils2() {
  }

  /**
   * The words of a command line: split at blanks, a part in double quotes or braces kept as one
   * word (without them).
   */
  public static String[] splitArgs(String line) {
    List<String> out = new ArrayList<>();
    if (line == null) {
      return new String[0];
    }
    StringBuilder w = new StringBuilder();
    boolean inWord = false;
    char close = 0;
    for (char c : line.toCharArray()) {
      if (close != 0) {
        if (c == close) {
          close = 0;
        } else {
          w.append(c);
        }
      } else if (c == '"') {
        close = '"';
        inWord = true;
      } else if (c == '{') {
        close = '}';
        inWord = true;
      } else if (Character.isWhitespace(c)) {
        if (inWord) {
          out.add(w.toString());
          w.setLength(0);
          inWord = false;
        }
      } else {
        w.append(c);
        inWord = true;
      }
    }
    if (inWord) {
      out.add(w.toString());
    }
    return out.toArray(new String[0]);
  }

  /** Split at a literal separator, empty pieces dropped. */
  public static ArrayList<String> splitToList(String s, String separator) {
    return StringUtils3.split(s, separator);
  }

  /** The tokens between any of the delimiter characters. */
  public static ArrayList<String> tokenize(String s, String delimiters) {
    return TextUtils.tokenize(s, delimiters);
  }
}
