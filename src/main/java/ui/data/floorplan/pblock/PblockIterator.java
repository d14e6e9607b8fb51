/*
 * Copies a list of child Pblocks once and hands them out in order, so later changes to the source
 * list do not affect a walk in progress.
 */
package ui.data.floorplan.pblock;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import ui.data.floorplan.pblocks.Pblock;

/** Walks the child Pblocks of a Pblock (a snapshot of the list). */
public class PblockIterator {

  private final List<Pblock> m_children;
  private int m_next;

  public PblockIterator(List<Pblock> children) {
    // A null list gives an empty walk instead of failing.
    m_children = children == null ? new ArrayList<>() : new ArrayList<>(children);
  }

  public boolean hasNext() {
    return m_next < m_children.size();
  }

  public Pblock nextChild() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Returns the current child and moves past it, so hasNext turns false after the last one.
    return m_children.get(m_next++);
  }
}
