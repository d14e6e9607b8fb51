package ui.data.common.vector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import ui.data.common.cursor.ValueCursor;

/**
 * A buffer of numbers that the engine fills for the GUI (margins, tiles, locations), shared
 * through a handle: a java.util.List&lt;Integer&gt; registered in the engine.
 */
public class ValueBuffer implements Iterable<Integer> {

  private final List<Integer> values = Collections.synchronizedList(new ArrayList<>());
  private final long pointer;

  public ValueBuffer() {
    pointer = Engine.register(values);
  }

  public ValueBuffer(List<Integer> initial) {
    this();
    if (initial != null) {
      values.addAll(initial);
    }
  }

  public long getPointer() {
    return pointer;
  }

  public void clear() {
    values.clear();
  }

  public boolean isEmpty() {
    return values.isEmpty();
  }

  public int size() {
    return values.size();
  }

  public List<Integer> getIntValues() {
    synchronized (values) {
      return new ArrayList<>(values);
    }
  }

  /** The numbers as they are now (a copy: the engine may go on filling the buffer). */
  @Override
  public java.util.Iterator<Integer> iterator() {
    return getIntValues().iterator();
  }

  /** Reads the numbers from the first. */
  public ValueCursor cursor() {
    return new ValueCursor(pointer);
  }
}
