package ui.data.power;

/** Walks the power details of one block RAM instance (its ports and modes), by an engine iterator. */
public class BramInfoCursor {

    private final long iterator;

    public BramInfoCursor(long iterator) {
        this.iterator = iterator;
    }

    public long getHandle() {
        return iterator;
    }
}
