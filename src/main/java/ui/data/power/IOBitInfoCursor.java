package ui.data.power;

/** Walks the power details of one I/O bit (its rows of name and value), by an engine iterator. */
public class IOBitInfoCursor {

    private final long iterator;

    public IOBitInfoCursor(long iterator) {
        this.iterator = iterator;
    }

    public long getHandle() {
        return iterator;
    }
}
