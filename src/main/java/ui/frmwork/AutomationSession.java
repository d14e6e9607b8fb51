package ui.frmwork;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The state that the automation dialogs keep while the user checks and configures automation: the
 * values computed for it (rules found, option sets made) are cached here under a key and dropped by
 * {@link #reset()}, which the dialogs call when they rebuild their tree, cancel, or finish a run. The
 * generation number tells whether something was computed in the current session.
 */
public final class AutomationSession {

    private static final AutomationSession INSTANCE = new AutomationSession();

    private final Map<Object, Object> values = new LinkedHashMap<>();
    private int generation;

    private AutomationSession() {
    }

    public static AutomationSession getInstance() {
        return INSTANCE;
    }

    /** The value cached for a key in this session, computed (and kept) the first time. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Object key, Supplier<T> compute) {
        Object v = values.get(key);
        if (v == null && !values.containsKey(key)) {
            v = compute.get();
            values.put(key, v);
        }
        return (T) v;
    }

    /** Ends the session: every cached value is dropped. */
    public synchronized void reset() {
        values.clear();
        generation++;
    }

    /** Counts the resets; a value stamped with an older generation belongs to an ended session. */
    public synchronized int getGeneration() {
        return generation;
    }

    public synchronized boolean isEmpty() {
        return values.isEmpty();
    }
}
