package ui.data.signal;

import ui.frmwork.core.message.MessageTypes;

/**
 * One message of a design rule check: its type (from the "ERROR"/"CRITICAL WARNING"/"WARNING"
 * prefix of the engine's text) and its text without that prefix.
 */
public class DrcMessage {

    private final MessageTypes type;
    private final String text;

    public DrcMessage(String message) {
        String m = message == null ? "" : message.trim();
        type = MessageTypes.ofText(m);
        String rest = m;
        if (m.toUpperCase().startsWith(type.getLabel())) {
            rest = m.substring(type.getLabel().length()).trim();
            if (rest.startsWith(":")) {
                rest = rest.substring(1).trim();
            }
        }
        text = rest;
    }

    public MessageTypes getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return type.getLabel() + ": " + text;
    }
}
