package ui.views.messages;

/**
 * Severity of an engine message as the message view and message logs show it. Each severity has one bit of a
 * message filter mask (see {@link #getMask()}); {@link #unknown} has none.
 */
public enum MessageType {
  error("Error", "Errors", 0x01),
  critical_warning("Critical Warning", "Critical Warnings", 0x02),
  warning("Warning", "Warnings", 0x04),
  advisory("Advisory", "Advisories", 0x08),
  info("Info", "Info", 0x10),
  status("Status", "Status", 0x20),
  unknown("Unknown", "Unknown", 0x00);

  private final String m_label;
  private final String m_pluralLabel;
  private final int m_mask;

  MessageType(String label, String pluralLabel, int mask) {
    m_label = label;
    m_pluralLabel = pluralLabel;
    m_mask = mask;
  }

  /** The bit of this severity in a message filter; 0 for unknown. */
  public int getMask() {
    return m_mask;
  }

  public String getLabel() {
    return m_label;
  }

  /** True if the filter mask admits this severity. */
  public boolean isIn(int mask) {
    return (mask & m_mask) != 0;
  }

  /** "Errors (3)", "Warning (1)": the label of a severity toggle with its count. */
  public static String formatLabel(MessageType type, int count) {
    if (type == null) {
      return String.valueOf(count);
    }
    String label = count == 1 ? type.m_label : type.m_pluralLabel;
    return label + " (" + count + ")";
  }

  /** The severity of an engine severity name ("ERROR", "CRITICAL WARNING", "WARNING"...); unknown if none fits. */
  public static MessageType fromName(String name) {
    if (name == null) {
      return unknown;
    }
    String n = name.trim().toLowerCase(java.util.Locale.ROOT).replace(' ', '_');
    for (MessageType t : values()) {
      if (t.name().equals(n)) {
        return t;
      }
    }
    return unknown;
  }

  @Override
  public String toString() {
    return m_label;
  }
}
