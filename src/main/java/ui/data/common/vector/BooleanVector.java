package ui.data.common.vector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * A list of flags that the engine fills for the GUI (one per object asked about), shared through a
 * handle: a java.util.List&lt;Boolean&gt; registered in the engine.
 */
public class BooleanVector {

  private final List<Boolean> values = Collections.synchronizedList(new ArrayList<>());
  private final long pointer;

  public BooleanVector() {
    pointer = Engine.register(values);
  }

  public long getPointer() {
    return pointer;
  }

  public ArrayList<Boolean> getBooleanValues() {
    synchronized (values) {
      return new ArrayList<>(values);
    }
  }
}
