/*
 * Stand-in for the native GUI-callback interface (JNI class ui.xpeguajni.GuiCallback): the ordered
 * name/value pairs that an IP customisation GUI returns (parameter names and values). toNative hands
 * a copy to the engine stand-in and returns its handle, as the native guiDone call expects.
 */
package ui.xpeguajni;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;

public class GuiCallback {

  private final List<StringPair> m_pairs = new ArrayList<>();

  public GuiCallback() {
  }

  public void add(StringPair pair) {
    m_pairs.add(new StringPair(pair.getFirst(), pair.getSecond()));
  }

  public void clear() {
    m_pairs.clear();
  }

  public int size() {
    return m_pairs.size();
  }

  public PairIterator pairIterator() {
    return new PairIterator(m_pairs);
  }

  /** The value of a name, or null. */
  public String get(String name) {
    for (StringPair p : m_pairs) {
      if (p.getFirst().equals(name)) {
        return p.getSecond();
      }
    }
    return null;
  }

  /** A handle of a copy of the pairs in the engine (0 for null). */
  public static long toNative(GuiCallback callback) {
    if (callback == null) {
      return 0;
    }
    GuiCallback copy = new GuiCallback();
    copy.m_pairs.addAll(callback.m_pairs);
    return Engine.register(copy);
  }
}
