package ui.views.qorsuggestion;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableObject;
import ui.data.reports.protobuf.RQS.RQSObjectType;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * A row of a suggestions table: its cells, its object (a timing path, a congestion window, an
 * instance, a suggestion, or a label while a path is known only by its end points) and the
 * instances it selects.
 */
public class SuggestionRow extends ExpandableDataRow {

    private SelectableObject object;
    private final List<Object> cells;
    private final int rowIndex;
    private final RQSObjectType objectType;
    private final String startPoint;
    private final String endPoint;
    private List<SelectableObject> instances = new ArrayList<>();

    public SuggestionRow(ExpandableTreeModel model, SelectableObject object, List<Object> cells, int rowIndex,
            RQSObjectType objectType, String startPoint, String endPoint) {
        super(model);
        this.object = object;
        this.cells = new ArrayList<>(cells);
        this.rowIndex = rowIndex;
        this.objectType = objectType == null ? RQSObjectType.NONE : objectType;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public SelectableObject getObject() {
        return object;
    }

    public void setObject(SelectableObject object) {
        this.object = object;
    }

    @Override
    public SelectableObject getData() {
        return object;
    }

    public RQSObjectType getObjectType() {
        return objectType;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    /** The index of the row among its siblings. */
    public int getRowIndex() {
        return rowIndex;
    }

    public List<SelectableObject> getInstances() {
        return instances;
    }

    public void setInstances(List<SelectableObject> instances) {
        this.instances = instances == null ? new ArrayList<>() : instances;
    }

    /** The value of a cell (null past the last cell). */
    public Object getColumnValue(int column) {
        return column >= 0 && column < cells.size() ? cells.get(column) : null;
    }

    @Override
    public Object getCellValue(int column) {
        return getColumnValue(column);
    }

    @Override
    public void setValueAt(Object value, int column) {
        if (column >= 0 && column < cells.size()) {
            cells.set(column, value);
        }
    }

    @Override
    public boolean isCellEditable(int column) {
        return column == 1 && getColumnValue(1) instanceof Boolean;
    }

    @Override
    public String getDisplayText(boolean fullyQualified) {
        Object v = getColumnValue(0);
        return v == null ? "" : v.toString();
    }
}
