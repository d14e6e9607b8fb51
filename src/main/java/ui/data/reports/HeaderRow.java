package ui.data.reports;

import java.util.ArrayList;
import java.util.List;

/** A row of a report table as texts: the header of a section, or the cells of a data row. */
public class HeaderRow {

    private final List<String> values;

    public HeaderRow(List<String> values) {
        this.values = new ArrayList<>(values);
    }

    public int size() {
        return values.size();
    }

    public StringIterator valueIterator() {
        return new StringIterator(values);
    }
}
