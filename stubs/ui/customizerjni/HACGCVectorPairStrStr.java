// Stand-in for the customizer JNI proxy of a native std::vector<std::pair<string,string>>.
package ui.customizerjni;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;

/**
 * A list of string pairs registered in the engine under a handle, so that native stand-ins
 * (pspmc, the DRC model) can fill or read the same list through getCPtr.
 */
public class HACGCVectorPairStrStr {
  private final List<HACGCPairStrStr> pairs;
  private final long cptr;

  public HACGCVectorPairStrStr() {
    pairs = new ArrayList<>();
    cptr = Engine.register(this);
  }

  /** Wraps the vector the engine holds under cptr (a new empty one when the handle names none). */
  public HACGCVectorPairStrStr(long cptr, boolean cMemoryOwn) {
    HACGCVectorPairStrStr held = Engine.get(cptr, HACGCVectorPairStrStr.class);
    if (held != null) {
      pairs = held.pairs;
      this.cptr = cptr;
    } else {
      pairs = new ArrayList<>();
      this.cptr = Engine.register(this);
    }
  }

  public static long getCPtr(HACGCVectorPairStrStr obj) {
    return obj == null ? 0 : obj.cptr;
  }

  public void push_back(HACGCPairStrStr pair) {
    pairs.add(pair);
  }

  public void add(String first, String second) {
    pairs.add(new HACGCPairStrStr(first, second));
  }

  public long size() {
    return pairs.size();
  }

  public boolean isEmpty() {
    return pairs.isEmpty();
  }

  public HACGCPairStrStr get(int i) {
    return pairs.get(i);
  }

  public void clear() {
    pairs.clear();
  }

  public HACGCVectorPairStrStrItr createIter() {
    return new HACGCVectorPairStrStrItr(new ArrayList<>(pairs));
  }
}
