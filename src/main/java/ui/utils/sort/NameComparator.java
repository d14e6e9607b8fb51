package ui.utils.sort;

import java.util.Comparator;

import ui.utils.StringUtils3;

/** Orders objects by their names (their getName(), else their text), case-insensitive and natural. */
public class NameComparator implements Comparator<Object> {

  @Override
  public int compare(Object a, Object b) {
    return StringUtils3.getNameComparator().compare(nameOf(a), nameOf(b));
  }

  protected String nameOf(Object o) {
    if (o == null) {
      return "";
    }
    try {
      Object n = o.getClass().getMethod("getName").invoke(o);
      if (n != null) {
        return n.toString();
      }
    } catch (ReflectiveOperationException | RuntimeException e) {
      // no name: the text form
    }
    return o.toString();
  }
}
