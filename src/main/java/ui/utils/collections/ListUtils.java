package ui.utils.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreePath;

/** Emptiness tests and small conversions of lists and arrays. */
public final class ListUtils {

  private ListUtils() {
  }

  public static boolean isEmpty(Collection<?> c) {
    return c == null || c.isEmpty();
  }

  public static boolean isEmpty(Object[] a) {
    return a == null || a.length == 0;
  }

  public static boolean isNullOrEmpty(Collection<?> c) {
    return isEmpty(c);
  }

  public static boolean isNotEmpty(Collection<?> c) {
    return !isEmpty(c);
  }

  public static boolean isNotEmpty(Object[] a) {
    return !isEmpty(a);
  }

  public static boolean hasItems(Collection<?> c) {
    return !isEmpty(c);
  }

  public static boolean hasElements(Collection<?> c) {
    return !isEmpty(c);
  }

  public static boolean hasElements(Object[] a) {
    return !isEmpty(a);
  }

  public static boolean hasPaths(TreePath[] paths) {
    return !isEmpty(paths);
  }

  /** A new list with the same items (an empty one for null). */
  public static <T> List<T> copyOf(Collection<? extends T> c) {
    return c == null ? new ArrayList<>() : new ArrayList<>(c);
  }

  /** The items in their first order, each once; when ignoring case, texts that differ only in case count once. */
  public static List<String> removeDuplicates(List<String> items, boolean ignoreCase) {
    List<String> out = new ArrayList<>();
    if (items == null) {
      return out;
    }
    Set<String> seen = new LinkedHashSet<>();
    for (String s : items) {
      String k = s == null ? null : ignoreCase ? s.toLowerCase(Locale.ROOT) : s;
      if (seen.add(k)) {
        out.add(s);
      }
    }
    return out;
  }

  /** The items joined with commas. */
  public static String join(Collection<?> items) {
    StringBuilder b = new StringBuilder();
    if (items != null) {
      for (Object o : items) {
        if (b.length() > 0) {
          b.append(',');
        }
        b.append(o);
      }
    }
    return b.toString();
  }

  public static int[] toIntArray(List<Integer> list) {
    int[] a = new int[list == null ? 0 : list.size()];
    for (int i = 0; i < a.length; i++) {
      a[i] = list.get(i);
    }
    return a;
  }

  public static List<Integer> toList(int[] a) {
    List<Integer> out = new ArrayList<>();
    if (a != null) {
      for (int v : a) {
        out.add(v);
      }
    }
    return out;
  }

  /** The values of an array as a new list that can be changed (empty for null). */
  public static <T> List<T> toList(T[] a) {
    List<T> out = new ArrayList<>();
    if (a != null) {
      java.util.Collections.addAll(out, a);
    }
    return out;
  }

  /** Puts a key and value into an object that is a map. */
  @SuppressWarnings("unchecked")
  public static void putIntoMap(String key, String value, Object map) {
    ((Map<String, String>) map).put(key, value);
  }
}
