package ui.views.utilization;

import java.util.ArrayList;
import java.util.List;

import ui.data.HierNode;
import ui.data.SelectableObject;
import ui.data.ahier.HierNode2;
import ui.data.reports.UtilizationReport;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * A row of the hierarchical utilization table: the design (the summary row) or one cell of its
 * netlist, with what it uses of each site type, as counts and as percentages of what the device
 * offers. Column 0 is the row itself (its name); column i shows the i-th site type, as a
 * percentage or a count as the report says.
 */
public class UtilizationRow extends ExpandableDataRow<UtilizationRow> {

    private final Object object;
    private final int level;
    private final List<String> used;
    private final List<String> util;
    private final UtilizationReport report;
    private boolean overUtilized;

    /**
     * @param object the netlist cell (a HierNode), or the design's netlist for the summary row
     * @param used   the counts, one per site type column (null where the row uses none)
     * @param util   the percentages ("12.50%", "N/A"), one per site type column
     */
    public UtilizationRow(ExpandableTreeModel model, Object object, int level, ArrayList<String> used,
            ArrayList<String> util, UtilizationReport report) {
        super(model);
        this.object = object;
        this.level = level;
        this.used = new ArrayList<>(used);
        this.util = new ArrayList<>(util);
        this.report = report;
    }

    /** The netlist cell of the row (null for the summary row). */
    public SelectableObject getObject() {
        return object instanceof SelectableObject ? (SelectableObject) object : null;
    }

    @Override
    public SelectableObject getData() {
        return getObject();
    }

    public int getLevel() {
        return level;
    }

    public boolean isOverUtilized() {
        return overUtilized;
    }

    /** The row uses 100% or more of a site type. */
    public void setOverUtilized(boolean overUtilized) {
        this.overUtilized = overUtilized;
    }

    /** The percentage of a model column (1 for the first site type), or null. */
    public String getUtilization(int modelColumn) {
        int i = modelColumn - 1;
        return i >= 0 && i < util.size() ? util.get(i) : null;
    }

    /** The count of a model column (1 for the first site type), or null. */
    public String getUsed(int modelColumn) {
        int i = modelColumn - 1;
        return i >= 0 && i < used.size() ? used.get(i) : null;
    }

    @Override
    public String getDisplayText(boolean fullyQualified) {
        if (object instanceof HierNode2 && fullyQualified) {
            return ((HierNode2) object).getHierarchicalName();
        }
        if (object instanceof HierNode) {
            return ((HierNode) object).getName();
        }
        return object == null ? "" : object.toString();
    }

    @Override
    public Object getCellValue(int column) {
        if (column == 0) {
            return this;
        }
        String value = report != null && report.isShowPercentage() ? getUtilization(column) : getUsed(column);
        // a site type the row does not use shows as 0
        return value == null ? (report != null && report.isShowPercentage() ? "0.00%" : "0") : value;
    }

    @Override
    public String toString() {
        return getDisplayText(false);
    }
}
