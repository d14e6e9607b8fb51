/*
 * Hands out a private copy of place locations once each, in list order, with m_next as the shared
 * cursor; nextLoc throws NoSuchElementException once hasNext is false.
 */
package ui.data.device.placelocs;

import java.util.ArrayList;
import java.util.List;

import ui.data.device.bel.Device;

/** Goes once through place locations. */
public class SiteIterator {

  private final List<Device> m_locs;
  private int m_next;

  public SiteIterator(List<Device> locs) {
    // Copying the list means changes to the caller's list after construction do not show.
    m_locs = new ArrayList<>(locs);
  }

  public boolean hasNext() {
    return m_next < m_locs.size();
  }

  public Device nextLoc() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    return m_locs.get(m_next++);
  }
}
