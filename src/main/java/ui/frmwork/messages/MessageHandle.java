package ui.frmwork.messages;

import java.util.ArrayList;
import java.util.List;

import ui.data.msgmgr.messagemanageri;

/**
 * A message source of the engine (the session's root source, a run's or a design's), read through
 * its handle. The messages read are kept until {@link #reset()}.
 */
public class MessageHandle {

  private final long m_handle;
  private MessageList m_cache;
  private String m_cacheKey;

  public MessageHandle(long handle) {
    m_handle = handle;
  }

  /** The source of an engine object's messages (a run, an open design). */
  public static MessageHandle of(long objectHandle, String key) {
    return new MessageHandle(messagemanageri.getMsgSrcOf(objectHandle, key));
  }

  public long getHandle() {
    return m_handle;
  }

  public String getKey() {
    return messagemanageri.getMsgSrcKey(m_handle);
  }

  /** Forgets the messages read, so the next query reads them again. */
  public synchronized void reset() {
    m_cache = null;
    m_cacheKey = null;
  }

  /**
   * The messages whose severity is in the mask (MessageTypes bits), unsuppressed and/or
   * suppressed, of the filter key (a project's; null or empty: all).
   */
  public synchronized MessageList getMessages(int severityMask, boolean unsuppressed, boolean suppressed, String filterKey) {
    String key = severityMask + "/" + unsuppressed + "/" + suppressed + "/" + filterKey;
    if (m_cache == null || !key.equals(m_cacheKey)) {
      List<MessageEntry> entries = new ArrayList<>();
      for (long m : messagemanageri.getMessages(m_handle, severityMask, unsuppressed, suppressed, filterKey)) {
        entries.add(new MessageEntry(m));
      }
      m_cache = new MessageList(entries);
      m_cacheKey = key;
    }
    return m_cache;
  }

  /** Removes the messages the user's commands sent; returns how many. */
  public int clearUserMessages() {
    int n = messagemanageri.clearUserMessages(m_handle);
    reset();
    return n;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof MessageHandle && ((MessageHandle) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getKey();
  }
}
