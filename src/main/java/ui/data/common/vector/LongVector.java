package ui.data.common.vector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * A list of 64-bit numbers (values or engine handles) that the engine fills for the GUI, shared
 * through a handle: a java.util.List&lt;Long&gt; registered in the engine. The typed handle vectors
 * (nodes, tiles, nets...) extend it and wrap each handle.
 */
public class LongVector {

  private final List<Long> values = Collections.synchronizedList(new ArrayList<>());
  private final long pointer;

  public LongVector() {
    pointer = Engine.register(values);
  }

  public long getPointer() {
    return pointer;
  }

  public void add(long value) {
    values.add(value);
  }

  public boolean isEmpty() {
    return values.isEmpty();
  }

  public int size() {
    return values.size();
  }

  /** A copy of the numbers, in the order the engine gave them. */
  public ArrayList<Long> getLongValues() {
    synchronized (values) {
      return new ArrayList<>(values);
    }
  }
}
