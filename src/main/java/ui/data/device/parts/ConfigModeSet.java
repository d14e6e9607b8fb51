package ui.data.device.parts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import ui.data.device.config.ConfigMode;

/**
 * Configuration modes handed to the engine: the modes, and under a handle the list of the names of
 * the enabled ones (which the engine stores as the design's CONFIG_MODE).
 */
public class ConfigModeSet implements Iterable<ConfigMode> {

  private final Set<ConfigMode> m_modes = new LinkedHashSet<>();
  private final List<String> m_names = Collections.synchronizedList(new ArrayList<>());
  private final long m_handle;

  public ConfigModeSet() {
    m_handle = Engine.register(m_names);
  }

  public ConfigModeSet(Set<ConfigMode> modes) {
    this();
    for (ConfigMode m : modes) {
      add(m);
    }
  }

  public void add(ConfigMode mode) {
    if (mode != null && m_modes.add(mode) && mode.isEnabled()) {
      m_names.add(mode.getName());
    }
  }

  public int size() {
    return m_modes.size();
  }

  public long nativeHandle() {
    return m_handle;
  }

  @Override
  public Iterator<ConfigMode> iterator() {
    return Collections.unmodifiableSet(m_modes).iterator();
  }
}
