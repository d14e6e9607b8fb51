// Stand-in for the customizer JNI iterator over a native vector of string pairs.
package ui.customizerjni;

import java.util.List;

/** Iterates over a snapshot of a HACGCVectorPairStrStr taken when the iterator was created. */
public class HACGCVectorPairStrStrItr {
  private final List<HACGCPairStrStr> pairs;
  private int next;

  HACGCVectorPairStrStrItr(List<HACGCPairStrStr> pairs) {
    this.pairs = pairs;
  }

  public boolean hasNext() {
    return next < pairs.size();
  }

  public HACGCPairStrStr next() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    return pairs.get(next++);
  }
}
