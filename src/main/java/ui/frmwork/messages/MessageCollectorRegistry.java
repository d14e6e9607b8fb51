package ui.frmwork.messages;

import java.util.ArrayList;
import java.util.List;

import ui.views.messages.critical.MessageCollector;

/**
 * The message collectors that are active while a command runs. A dialog registers its collector
 * before it runs a command and unregisters it when the command finished, which stops the collector
 * (the messages collected so far stay in it, to be shown).
 */
public final class MessageCollectorRegistry {

    private static final MessageCollectorRegistry INSTANCE = new MessageCollectorRegistry();

    private final List<MessageCollector> active = new ArrayList<>();

    private MessageCollectorRegistry() {
    }

    public static MessageCollectorRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(MessageCollector collector) {
        if (collector != null && !active.contains(collector)) {
            active.add(collector);
        }
    }

    /** Removes the collector and stops it. */
    public synchronized void unregister(MessageCollector collector) {
        if (collector != null && active.remove(collector)) {
            collector.stop();
        }
    }

    /** The collectors registered now. */
    public synchronized List<MessageCollector> getActive() {
        return new ArrayList<>(active);
    }
}
