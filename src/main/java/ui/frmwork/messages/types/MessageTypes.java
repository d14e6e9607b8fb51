package ui.frmwork.messages.types;

/**
 * The severity bits of engine messages, combined into masks when messages are asked for.
 */
public interface MessageTypes {
  int ERROR = 0x01;
  int CRITICAL_WARNING = 0x02;
  int WARNING = 0x04;
  int ADVISORY = 0x08;
  int INFO = 0x10;
  int STATUS = 0x20;

  /** The severities the Messages view shows. */
  int MSG_VIEW_SUPPORTED_TYPES = ERROR | CRITICAL_WARNING | WARNING | ADVISORY | INFO | STATUS;
}
