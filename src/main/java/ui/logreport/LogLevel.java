package ui.logreport;

/**
 * The levels of the messages of a tool log, by the prefix their lines start with, and the text of
 * each level's filter.
 */
public enum LogLevel {
  ERROR("Errors", "ERROR:"),
  CRITICAL_WARNING("Critical Warnings", "CRITICAL WARNING:"),
  WARNING("Warnings", "WARNING:"),
  INFO("Info", "INFO:"),
  STATUS("Status", "STATUS:");

  private final String text;
  private final String prefix;

  LogLevel(String text, String prefix) {
    this.text = text;
    this.prefix = prefix;
  }

  /** The text of the level's filter ("Errors"). */
  public String getText() {
    return text;
  }

  /** The prefix of the level's lines ("ERROR:"). */
  public String getPrefix() {
    return prefix;
  }
}
