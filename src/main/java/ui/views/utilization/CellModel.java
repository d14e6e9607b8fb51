package ui.views.utilization;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a utilization table: named cells (a header and a value each), in column order.
 */
public class CellModel {

    private final List<String> headers = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public CellModel() {
    }

    /** Appends a cell. */
    public CellModel add(String header, Object value) {
        headers.add(header);
        values.add(value);
        return this;
    }

    public int size() {
        return values.size();
    }

    public String getHeader(int index) {
        return index >= 0 && index < headers.size() ? headers.get(index) : "";
    }

    public Object getValue(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }
}
