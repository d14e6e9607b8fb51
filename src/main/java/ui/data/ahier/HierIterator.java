package ui.data.ahier;

import java.util.Iterator;
import java.util.List;

/** Iterates over the terminals (pins, port bits) of a netlist node: getAttr gives the next one. */
public class HierIterator {

  private final Iterator<HierAttr> attrs;

  public HierIterator(List<HierAttr> attrs) {
    this.attrs = attrs.iterator();
  }

  public boolean hasNext() {
    return attrs.hasNext();
  }

  /** The next terminal. */
  public HierAttr getAttr() {
    return attrs.next();
  }
}
