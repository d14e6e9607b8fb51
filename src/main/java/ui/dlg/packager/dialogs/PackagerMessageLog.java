package ui.dlg.packager.dialogs;

import java.util.ArrayList;
import java.util.List;

import ui.views.messages.MessageType;

/**
 * The messages of one packaging run that the packager shows in its summary: each message with its
 * severity; a message whose severity is not in the filter (MessageType masks) is not kept.
 */
public class PackagerMessageLog {

    /** A message of the log. */
    public static final class Entry {
        private final String text;
        private final MessageType type;

        Entry(String text, MessageType type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public MessageType getType() {
            return type;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private int filter = -1;

    /** Keeps only messages whose severity mask is in the filter (the messages kept before stay). */
    public void setMessageFilter(byte mask) {
        filter = mask & 0xff;
    }

    public void addMessage(String text, MessageType type) {
        if (type != null && (type.getMask() & filter) != 0) {
            entries.add(new Entry(text, type));
        }
    }

    public List<Entry> getEntries() {
        return new ArrayList<>(entries);
    }

    public int size() {
        return entries.size();
    }

    public void clear() {
        entries.clear();
    }
}
