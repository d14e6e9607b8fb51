package ui.data.device.placelocs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import ui.data.device.bel.Device;

/**
 * Place locations (BELs of I/O sites) handed to the engine's placer: the locations, and under a
 * handle the list of their engine handles, in order.
 */
public class SiteCollection {

  private final List<Device> m_locs = new ArrayList<>();
  private final List<Long> m_handles = Collections.synchronizedList(new ArrayList<>());
  private final long m_handle;

  public SiteCollection() {
    m_handle = Engine.register(m_handles);
  }

  public void add(Device loc) {
    m_locs.add(loc);
    m_handles.add(loc.getPointer());
  }

  public int size() {
    return m_locs.size();
  }

  public long getCPtr() {
    return m_handle;
  }

  public SiteIterator siteIterator() {
    return new SiteIterator(m_locs);
  }
}
