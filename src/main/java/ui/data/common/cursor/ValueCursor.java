package ui.data.common.cursor;

import java.util.Collections;
import java.util.List;

import engine.Engine;

/** Reads, one after the other, the numbers of a list that the engine holds under a handle. */
public class ValueCursor {

  private final List<?> values;
  private int next;

  public ValueCursor(long handle) {
    List<?> l = Engine.get(handle, List.class);
    values = l == null ? Collections.emptyList() : l;
  }

  public boolean hasNext() {
    return next < values.size();
  }

  public Integer next() {
    Object o = values.get(next++);
    return o instanceof Number ? ((Number) o).intValue() : Integer.valueOf(String.valueOf(o).trim());
  }

  public int nextValue() {
    return next();
  }
}
