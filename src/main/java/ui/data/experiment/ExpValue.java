package ui.data.experiment;

/**
 * A run's value in a result column of the run tables. A value is flagged (shown in red) when it
 * reports a problem: a negative slack (WNS, TNS, WHS, THS, TPWS) or failed routes.
 */
public class ExpValue {
    private final ExpColumn column;
    private final Object value;

    public ExpValue(ExpColumn column, Object value) {
        this.column = column;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public ExpColumn getColumn() {
        return column;
    }

    public boolean isFlagged() {
        if (column == null || !(value instanceof String) || ((String) value).trim().isEmpty()) {
            return false;
        }
        double v;
        try {
            v = Double.parseDouble(((String) value).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        String name = column.getName().toUpperCase();
        if (name.equals("WNS") || name.equals("TNS") || name.equals("WHS") || name.equals("THS") || name.equals("TPWS")) {
            return v < 0;
        }
        return name.startsWith("FAILED") && v > 0;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
