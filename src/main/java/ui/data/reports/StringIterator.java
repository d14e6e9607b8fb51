package ui.data.reports;

import java.util.List;

/** The texts of a report row, in column order. */
public class StringIterator {

    private final List<String> values;
    private int next;

    public StringIterator(List<String> values) {
        this.values = values;
    }

    public boolean hasNext() {
        return next < values.size();
    }

    public String nextValue() {
        return values.get(next++);
    }
}
