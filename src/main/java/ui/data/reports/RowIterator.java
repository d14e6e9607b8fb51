package ui.data.reports;

import java.util.List;

import engine.EngineObject;

/** The data rows of a report section or node, in report order. */
public class RowIterator {

    private final List<EngineObject> rows;
    private int next;

    RowIterator(List<EngineObject> rows) {
        this.rows = rows;
    }

    public boolean hasNext() {
        return next < rows.size();
    }

    public ReportRow nextRow() {
        return new ReportRow(rows.get(next++).handle());
    }
}
