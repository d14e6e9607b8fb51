package ui.frmwork.messages;

import ui.data.msgmgr.messagemanageri;
import ui.views.messages.MessageType;

/**
 * One message: its id ("Synth 8-327"), severity, text, and whether it is suppressed, shown with a
 * changed severity or was sent by the user. An entry read from the engine keeps its handle; an
 * entry made by the GUI (a row of an exported log) has none.
 */
public class MessageEntry {

  /** The severity bits (see {@link ui.frmwork.messages.types.MessageTypes}). */
  public interface MessageTypes extends ui.frmwork.messages.types.MessageTypes {
  }

  private final long m_handle;
  private String m_id;
  private MessageType m_type;
  private String m_message;
  private boolean m_suppressed;
  private boolean m_modified;
  private boolean m_user;

  /** A message made by the GUI with an id and a severity; its text is set later. */
  public MessageEntry(String id, MessageType type) {
    m_handle = 0;
    m_id = id;
    m_type = type == null ? MessageType.unknown : type;
    m_message = "";
  }

  /** The message of an engine handle, read once. */
  public MessageEntry(long handle) {
    m_handle = handle;
    m_id = messagemanageri.getMsgId(handle);
    m_type = typeOf(messagemanageri.getMsgSeverity(handle));
    m_message = messagemanageri.getMsgText(handle);
    m_suppressed = messagemanageri.isMsgSuppressed(handle);
    m_modified = messagemanageri.isMsgModified(handle);
    m_user = messagemanageri.isMsgUser(handle);
  }

  /** The message type of a severity bit; unknown when it is none. */
  public static MessageType typeOf(int severityBit) {
    for (MessageType t : MessageType.values()) {
      if (t.getMask() == severityBit) {
        return t;
      }
    }
    return MessageType.unknown;
  }

  public long getHandle() {
    return m_handle;
  }

  public String getId() {
    return m_id;
  }

  public MessageType getType() {
    return m_type;
  }

  public void setType(MessageType type) {
    m_type = type;
  }

  public String getMessage() {
    return m_message;
  }

  public void setMessage(String message) {
    m_message = message == null ? "" : message;
  }

  public boolean isSuppressed() {
    return m_suppressed;
  }

  public boolean isModified() {
    return m_modified;
  }

  public boolean isUserMessage() {
    return m_user;
  }

  /** "[Synth 8-327] text", or the text alone when there is no id. */
  public String getFullText() {
    return m_id == null || m_id.trim().isEmpty() ? m_message : "[" + m_id + "] " + m_message;
  }

  @Override
  public String toString() {
    return m_type.getLabel() + ": " + getFullText();
  }
}
