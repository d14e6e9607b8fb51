package ui.data.coregen;

/**
 * Groups several packager edits into one change: between begin and end (which nest) the edits
 * are only counted, and the pages redraw once when the outermost transaction ends.
 */
public final class ChangeTransactions {

    private static int depth;

    private ChangeTransactions() {
    }

    public static synchronized void begin() {
        depth++;
    }

    /** Ends a transaction; an end without a begin is ignored. */
    public static synchronized void end() {
        if (depth > 0) {
            depth--;
        }
    }

    public static synchronized boolean isActive() {
        return depth > 0;
    }
}
