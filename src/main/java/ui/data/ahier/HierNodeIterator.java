package ui.data.ahier;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates over the nodes that a traversal collected. It reads the traversal's list as it is when
 * each node is taken, so nodes removed after the iterator was made are skipped.
 */
public class HierNodeIterator implements Iterator<HierNode2> {

  private final List<HierNode2> nodes;
  private int next;
  private HierNode2 last;

  public HierNodeIterator(List<HierNode2> nodes) {
    this.nodes = nodes;
  }

  @Override
  public boolean hasNext() {
    sync();
    return next < nodes.size();
  }

  private void sync() {
    if (last != null && (next > nodes.size() || nodes.get(next - 1) != last)) {
      next--;
      last = null;
    }
  }

  @Override
  public HierNode2 next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    last = nodes.get(next++);
    return last;
  }

  public HierNode2 nextNode() {
    return next();
  }
}
