package ui.frmwork.messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The messages of a message source that passed a filter, in the order they were sent.
 */
public class MessageList implements Iterable<MessageEntry> {

  private final List<MessageEntry> m_entries;

  public MessageList(List<MessageEntry> entries) {
    m_entries = new ArrayList<>(entries);
  }

  public int size() {
    return m_entries.size();
  }

  public MessageEntry get(int index) {
    return m_entries.get(index);
  }

  public List<MessageEntry> getEntries() {
    return Collections.unmodifiableList(m_entries);
  }

  @Override
  public Iterator<MessageEntry> iterator() {
    return getEntries().iterator();
  }
}
