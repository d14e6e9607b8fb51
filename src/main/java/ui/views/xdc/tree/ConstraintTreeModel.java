package ui.views.xdc.tree;

import java.util.List;

import ui.data.timing.TimingData;
import ui.dialog.BaseTreePanel;
import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraint.model.TimingStatus;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The rows of the constraints tree: the file and label nodes and the constraints under them, over
 * the design's timing data. Row types: 0 for file, label and placeholder rows, 1 for a constraint
 * the timer found invalid, 2 for a valid constraint.
 */
public class ConstraintTreeModel extends ExpandableTreeModel<ConstraintTreeNode> implements BaseTreePanel.RowModel<ConstraintTreeNode> {

    public static final int ROW_NODE = 0;
    public static final int ROW_INVALID = 1;
    public static final int ROW_CONSTRAINT = 2;

    private static final String[] COLUMNS = { "Name", "Constraint", "Label" };

    private final TimingData timingData;

    public ConstraintTreeModel(TimingData timingData, List<ConstraintTreeNode> rows) {
        super(rows);
        this.timingData = timingData;
    }

    public TimingData getTimingData() {
        return timingData;
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return column >= 0 && column < COLUMNS.length ? COLUMNS[column] : "";
    }

    @Override
    public ConstraintTreeNode getRow(int row) {
        return getTypedRow(row);
    }

    /** The type of a row (see the class comment); ROW_NODE outside the rows. */
    public int getRowType(int row) {
        if (row < 0 || row >= getRowCount()) {
            return ROW_NODE;
        }
        Object o = getRowAt(row);
        if (!(o instanceof ConstraintTreeNode)) {
            return ROW_NODE;
        }
        Object user = ((ConstraintTreeNode) o).getUserObject();
        if (!(user instanceof TimingConstraint) || user instanceof ui.data.placeholder.TimingPlaceholder) {
            return ROW_NODE;
        }
        return ((TimingConstraint) user).getStatus() == TimingStatus.SC_INVALID_TIMING.getId() ? ROW_INVALID : ROW_CONSTRAINT;
    }

    /** Among candidate nodes, the one holding a user object under a label; null when none does. */
    public ConstraintTreeNode findChild(Object userObject, String label, Object[] candidates) {
        for (Object c : candidates) {
            if (c instanceof ConstraintTreeNode) {
                ConstraintTreeNode n = (ConstraintTreeNode) c;
                boolean sameObject = userObject == null ? n.getUserObject() == null : userObject.equals(n.getUserObject());
                boolean sameLabel = label == null ? n.getLabel() == null : label.equals(n.getLabel());
                if (sameObject && sameLabel) {
                    return n;
                }
            }
        }
        return null;
    }

    /** Tells the table that the rows and their values changed. */
    public void reload() {
        fireTableDataChanged();
    }
}
