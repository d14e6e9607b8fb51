package ui.data.device.parts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/** The parts a design may also be placed on (its PART_COMPATIBLE), as a list handed to the engine. */
public class CompatibleParts {

  private final List<String> m_parts = Collections.synchronizedList(new ArrayList<>());
  private final long m_handle;

  public CompatibleParts(Collection<String> partNames) {
    m_parts.addAll(partNames);
    m_handle = Engine.register(m_parts);
  }

  public long nativeHandle() {
    return m_handle;
  }

  public List<String> getParts() {
    return new ArrayList<>(m_parts);
  }
}
