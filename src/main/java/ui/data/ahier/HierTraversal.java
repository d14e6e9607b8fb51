package ui.data.ahier;

import java.util.ArrayList;
import java.util.List;

/**
 * What a walk over a hierarchical net collects (Hierarchy.traverse): its segments and the
 * hierarchical pins that join them, in the order met.
 */
public class HierTraversal {

  private final List<HierNode2> nodes = new ArrayList<>();

  /** Adds a node once. */
  public void add(HierNode2 node) {
    if (node != null && !nodes.contains(node)) {
      nodes.add(node);
    }
  }

  /** Takes a node (a net given as any netlist object) out of the result. */
  public void remove(Object node) {
    if (node instanceof HierNode2) {
      nodes.remove(node);
      return;
    }
    long h = HierNode2.handleOf(node);
    nodes.removeIf(n -> n.getHandle() == h);
  }

  public int size() {
    return nodes.size();
  }

  public List<HierNode2> getNodes() {
    return new ArrayList<>(nodes);
  }

  public HierNodeIterator nodeIterator() {
    return new HierNodeIterator(nodes);
  }
}
