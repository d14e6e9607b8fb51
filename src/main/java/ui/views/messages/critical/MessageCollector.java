package ui.views.messages.critical;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import engine.Engine;

/**
 * Collects the messages the engine prints while a command runs (an automation, a validation):
 * from its creation until stop(), every output line that is a critical warning or an error (and,
 * unless criticalOnly, a warning) is kept, so they can be shown together afterwards.
 */
public class MessageCollector {

    /** The severities of the messages, worst first. */
    public enum Severity {
        ERROR("ERROR:"), CRITICAL_WARNING("CRITICAL WARNING:"), WARNING("WARNING:");

        private final String prefix;

        Severity(String prefix) {
            this.prefix = prefix;
        }

        /** The severity a printed line starts with, or null for another line. */
        static Severity of(String line) {
            String l = line.trim().toUpperCase(Locale.ROOT);
            for (Severity s : values()) {
                if (l.startsWith(s.prefix)) {
                    return s;
                }
            }
            return null;
        }
    }

    /** One collected message. */
    public static final class Message {
        private final Severity severity;
        private final String text;

        Message(Severity severity, String text) {
            this.severity = severity;
            this.text = text;
        }

        public Severity getSeverity() {
            return severity;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private final boolean criticalOnly;
    private final List<Message> messages = new ArrayList<>();
    private final Consumer<String> sink = this::onOutput;
    private boolean stopped;

    /** @param criticalOnly keep only critical warnings and errors (no plain warnings) */
    public MessageCollector(boolean criticalOnly) {
        this.criticalOnly = criticalOnly;
        Engine.listenOutput(sink);
    }

    private void onOutput(String text) {
        if (text == null) {
            return;
        }
        for (String line : text.split("\\R")) {
            Severity s = Severity.of(line);
            if (s != null && (s != Severity.WARNING || !criticalOnly)) {
                synchronized (messages) {
                    messages.add(new Message(s, line.trim()));
                }
            }
        }
    }

    /** Stops collecting (the messages collected so far stay). */
    public void stop() {
        if (!stopped) {
            stopped = true;
            Engine.unlistenOutput(sink);
        }
    }

    public boolean hasMessages() {
        synchronized (messages) {
            return !messages.isEmpty();
        }
    }

    public List<Message> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /** The errors, one a line ("" when there is none). */
    public String getErrors() {
        StringBuilder b = new StringBuilder();
        for (Message m : getMessages()) {
            if (m.getSeverity() == Severity.ERROR) {
                b.append(b.length() == 0 ? "" : "\n").append(m.getText());
            }
        }
        return b.toString();
    }

    /** The number of messages of a severity. */
    public int count(Severity severity) {
        int n = 0;
        for (Message m : getMessages()) {
            if (m.getSeverity() == severity) {
                n++;
            }
        }
        return n;
    }
}
