package ui.data.common.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import engine.Engine;

/**
 * Reads, one after the other, the entries of a list that the engine holds under a handle (a
 * java.util.List registered in the engine).
 */
public class ListCursor implements Iterator<String> {

  private final List<?> values;
  private int next;

  public ListCursor(long handle) {
    List<?> l = Engine.get(handle, List.class);
    values = l == null ? Collections.emptyList() : l;
  }

  @Override
  public boolean hasNext() {
    return next < values.size();
  }

  /** The next entry, as a text. */
  @Override
  public String next() {
    Object o = values.get(next++);
    return o == null ? null : o.toString();
  }

  public String nextValue() {
    return next();
  }
}
