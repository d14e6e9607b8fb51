package ui.frmwork.core.message;

/**
 * The severities of the messages the engine's checks give (design rule checks, I/O planning):
 * errors and critical warnings stop an operation, warnings and infos do not.
 */
public enum MessageTypes {
    ERROR("ERROR"),
    CRITICAL_WARNING("CRITICAL WARNING"),
    WARNING("WARNING"),
    INFO("INFO"),
    STATUS("STATUS");

    private final String label;

    MessageTypes(String label) {
        this.label = label;
    }

    /** The prefix the engine writes before a message of this type ("CRITICAL WARNING"). */
    public String getLabel() {
        return label;
    }

    public boolean isError() {
        return this == ERROR;
    }

    /** Warnings, critical ones included. */
    public boolean isWarning() {
        return this == WARNING || this == CRITICAL_WARNING;
    }

    /** The type a message text starts with (as "ERROR: ..."), INFO when it names none. */
    public static MessageTypes ofText(String text) {
        String t = text == null ? "" : text.trim().toUpperCase();
        for (MessageTypes m : new MessageTypes[] { CRITICAL_WARNING, ERROR, WARNING, STATUS, INFO }) {
            if (t.startsWith(m.label)) {
                return m;
            }
        }
        return INFO;
    }
}
