package ui.data.signal;

import java.util.ArrayList;
import java.util.List;

/** Iterates over the messages of a design rule check result, in the order the check gave them. */
public class DrcIterator {

    private final List<String> messages;
    private int next;

    public DrcIterator(List<String> messages) {
        this.messages = messages == null ? new ArrayList<String>() : new ArrayList<String>(messages);
    }

    public boolean hasNext() {
        return next < messages.size();
    }

    public DrcMessage nextMessage() {
        return new DrcMessage(messages.get(next++));
    }
}
