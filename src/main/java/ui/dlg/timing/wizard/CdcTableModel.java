package ui.dlg.timing.wizard;

import java.util.ArrayList;

import ui.data.timing.TimingPath;
import ui.data.timing.constraints.paths.cdc.CdcPath;
import ui.data.timing.constraints.paths.cdc.PathTree;
import ui.data.timing.sdc.constraints.ConstraintType;

/**
 * Rows of the recommended clock domain crossings: check box, source clock, destination clock, the
 * proposed constraint, then the numbers of endpoints, safe, unsafe, no-ASYNC_REG and max-delay
 * paths (columns 4 to 8, shown as "Select path" links).
 */
public class CdcTableModel extends PathTableModel {

    private static final String[] HEADERS = { "", "Source Clock", "Destination Clock", "Constraint",
        "Endpoints", "Safe", "Unsafe", "No ASYNC_REG", "Max Delay" };
    private static final String[] COUNTS = { "endpoints", "safe", "unsafe", "no_async_reg", "max_delay" };

    protected final PathTree tree;

    public CdcTableModel(PathTree tree) {
        this.tree = tree;
    }

    @Override
    public ArrayList<ConstraintType> getConstraintTypes() {
        ArrayList<ConstraintType> types = new ArrayList<ConstraintType>(3);
        types.add(ConstraintType.SET_FALSE_PATH);
        types.add(ConstraintType.SET_BUS_SKEW);
        types.add(ConstraintType.SET_MAX_DELAY);
        return types;
    }

    @Override
    protected boolean acceptsRow(TimingPath path) {
        return path instanceof CdcPath && ((CdcPath) path).isRecommended();
    }

    @Override
    public String getColumnHeader(int column) {
        return column >= 0 && column < HEADERS.length ? HEADERS[column] : "";
    }

    @Override
    public int getColumnCount() {
        return HEADERS.length;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // the link columns are edited so that a click reaches the link
        return super.isCellEditable(row, column) || getColumnType(column) >= 4;
    }

    @Override
    protected Object getPathValue(TimingPath path, int column) {
        if (!(path instanceof CdcPath)) {
            return null;
        }
        CdcPath cdc = (CdcPath) path;
        switch (column) {
        case 1:
            return cdc.getSourceClock();
        case 2:
            return cdc.getDestinationClock();
        case 3:
            return cdc.isRecommended() || cdc.getIssue().isEmpty() ? cdc.getCmdStr() : cdc.getIssue();
        default:
            return column - 4 < COUNTS.length ? String.valueOf(cdc.getCount(COUNTS[column - 4])) : null;
        }
    }
}
