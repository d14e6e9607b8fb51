/*
 * Holds a fixed set of sites alongside a parallel list of their pointers, which is registered with
 * the engine under the handle that getCPtr returns. The site at each index matches the pointer at
 * the same index. A null collection gives an empty set.
 */
package ui.data.device.sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import engine.Engine;
import ui.data.device.site.Site;

/** Sites handed to the engine's placer: the sites, and under a handle the list of their handles. */
public class SiteSet {

  private final List<Site> m_sites = new ArrayList<>();
  private final List<Long> m_handles = Collections.synchronizedList(new ArrayList<>());
  private final long m_handle;

  public SiteSet(Collection<Site> sites) {
    // The list is registered while still empty and filled in the loop below.
    m_handle = Engine.register(m_handles);
    if (sites != null) {
      for (Site s : sites) {
        m_sites.add(s);
        m_handles.add(s.getPointer());
      }
    }
  }

  public long getCPtr() {
    return m_handle;
  }

  public int size() {
    return m_sites.size();
  }

  public Iterator<Site> siteIterator() {
    // The iterator is read-only, so callers cannot remove a site and unbalance the two lists.
    return Collections.unmodifiableList(m_sites).iterator();
  }
}
