package ui.utils.sort;

import java.util.Comparator;

import ui.utils.StringUtils3;

/**
 * Orders strings in natural order: runs of digits compare by their number ("tile2" before
 * "tile10"), the rest case-insensitive. Null sorts first.
 */
public class NaturalComparator implements Comparator<String> {

  @Override
  public int compare(String a, String b) {
    if (a == null || b == null) {
      return a == null ? (b == null ? 0 : -1) : 1;
    }
    return StringUtils3.getNameComparator().compare(a, b);
  }
}
