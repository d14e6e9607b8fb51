package ui.views.clockpair;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.timing.ClockInteraction;
import ui.data.timing.TimingData;
import ui.views.timing.data.values.SlackValue;

/**
 * The rows of the clock pair table: one per source/destination clock pair of the design's clock
 * interaction report, with the setup (WNS, TNS...) and hold (WHS, THS...) columns. Column ids are
 * the model columns; the ID column is the pair's position in the report (its item index).
 */
class ClockPairTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    static final String[] COLUMNS = {"ID", "Source Clock", "Destination Clock", "Edges (WNS)", "WNS (ns)", "TNS (ns)",
        "Failing Endpoints (TNS)", "Total Endpoints (TNS)", "Path Req (WNS)", "Clock Pair Classification", "WHS (ns)",
        "THS (ns)", "Failing Endpoints (THS)", "Total Endpoints (THS)", "Path Req (WHS)"};

    private final List<ClockInteraction> pairs = new ArrayList<>();

    /** Takes the clock pairs of the timing data (none without data). */
    void setTiming(TimingData timing) {
        pairs.clear();
        if (timing != null) {
            pairs.addAll(timing.getClockInteractions());
        }
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return pairs.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case 0:
            case 6:
            case 7:
            case 12:
            case 13:
                return Integer.class;
            case 4:
            case 5:
            case 8:
            case 10:
            case 11:
            case 14:
                return SlackValue.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        ClockInteraction p = pairs.get(row);
        switch (column) {
            case 0:
                return Integer.valueOf(row + 1);
            case 1:
                return p.getSourceClock();
            case 2:
                return p.getDestinationClock();
            case 3:
                return p.getEdges();
            case 4:
                return new SlackValue(p.getWns());
            case 5:
                return new SlackValue(p.getTns());
            case 6:
                return Integer.valueOf(p.getTnsFailingEndpoints());
            case 7:
                return Integer.valueOf(p.getTnsTotalEndpoints());
            case 8:
                return new SlackValue(p.getWnsRequirement());
            case 9:
                return p.getClassification();
            case 10:
                return new SlackValue(p.getWhs());
            case 11:
                return new SlackValue(p.getThs());
            case 12:
                return Integer.valueOf(p.getThsFailingEndpoints());
            case 13:
                return Integer.valueOf(p.getThsTotalEndpoints());
            case 14:
                return new SlackValue(p.getWhsRequirement());
            default:
                return null;
        }
    }

    /** The column id of a model column (every column is shown, so the same index). */
    int getColumnId(int column) {
        return column;
    }

    /** The model column of a column id. */
    int getColumnIndex(int columnId) {
        return columnId;
    }

    String getSourceClock(int row) {
        return row < 0 || row >= pairs.size() ? "" : pairs.get(row).getSourceClock();
    }

    String getDestinationClock(int row) {
        return row < 0 || row >= pairs.size() ? "" : pairs.get(row).getDestinationClock();
    }

    /** The model row of a pair's position in the report (-1 when there is none). */
    int getRowIndex(int itemIndex) {
        return itemIndex >= 0 && itemIndex < pairs.size() ? itemIndex : -1;
    }

    /** The position in the report of the pair of a model row. */
    int getItemIndex(int row) {
        return row >= 0 && row < pairs.size() ? row : -1;
    }

    /** The rows of the pairs that fail timing (negative setup or hold slack), shown highlighted. */
    List<Integer> getHighlightedRowList() {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < pairs.size(); i++) {
            if (pairs.get(i).isFailing()) {
                rows.add(Integer.valueOf(i));
            }
        }
        return rows;
    }
}
