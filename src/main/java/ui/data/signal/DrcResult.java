package ui.data.signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;

/**
 * The messages of a placement DRC run (the engine's message list under a handle, one text per
 * message, as the grip manager's drc returns it).
 */
public class DrcResult {

  private final List<String> m_messages = new ArrayList<>();

  public DrcResult(long handle, boolean ownsMemory) {
    List<?> l = Engine.get(handle, List.class);
    if (l != null) {
      synchronized (l) {
        for (Object o : l) {
          m_messages.add(String.valueOf(o));
        }
      }
    }
  }

  public int size() {
    return m_messages.size();
  }

  public List<String> getMessages() {
    return Collections.unmodifiableList(m_messages);
  }

  public DrcIterator getIterator() {
    return new DrcIterator(m_messages);
  }
}
