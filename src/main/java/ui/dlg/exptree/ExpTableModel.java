package ui.dlg.exptree;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import engine.EngineObject;
import ui.data.experiment.ExpColumn;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ExperimentNode;
import ui.data.experiment.NodeIterator;
import ui.project.Project;

/**
 * The design-runs table: fixed columns (select, name, status, progress, incremental), one column
 * per run statistic of ExperimentColumns, then start, [WBS], end and elapsed time. Subclasses can
 * drop columns in computeColumnIndices and getDynamicColumns; the indices below are relative
 * positions until computeColumnIndices turns them into model indices (trailing columns are counted
 * from the end of the fixed and statistic columns).
 */
public class ExpTableModel extends ItemTableModel {
    protected boolean showSelectColumn;
    protected int selectColumn;
    protected int nameColumn;
    protected int statusColumn;
    protected int progressColumn;
    protected int incrementalColumn;
    protected int fixedColumnCount;
    protected int dynamicColumnCount;
    protected int startTimeColumn;
    protected int wbsColumn;
    protected int endTimeColumn;
    protected int elapsedColumn;
    /** Preferred widths of the name and value columns, in characters. */
    protected int nameColumnChars = 20;
    protected int valueColumnChars = 10;
    /** Side-by-side comparison of two column sets: the first paired statistic and the pair's width. */
    protected int pairStart = -1;
    protected int pairWidth = 0;

    protected final Project project;
    protected final boolean compressed;
    protected boolean grouped;
    protected boolean flat;
    private List<ExpColumn> dynamicColumns = new ArrayList<>();
    private int columnCount;
    private boolean columnsReady;

    public ExpTableModel(List<RunTreeNode> data, boolean compressed, boolean canSort, Project project) {
        super(data);
        this.project = project;
        this.compressed = compressed;
        initColumns();
    }

    /** A model over experiment nodes: each node and its children become rows. */
    public ExpTableModel(ArrayList<ExperimentNode> nodes, boolean compressed, boolean grouped, Project project) {
        super(new ArrayList<RunTreeNode>());
        this.project = project;
        this.compressed = compressed;
        this.grouped = grouped;
        initColumns();
        for (ExperimentNode n : nodes) {
            addNode(null, n);
        }
    }

    /** Adds a row for the node (under parent, or at the top) and rows for its children. */
    public RunTreeNode addNode(RunTreeNode parent, ExperimentNode node) {
        RunTreeNode row = new RunTreeNode(node, this);
        if (parent == null) {
            addRow(row);
        } else {
            addRow(parent, row);
        }
        NodeIterator it = node.childIterator();
        while (it.hasNext()) {
            addNode(row, (ExperimentNode) it.next());
        }
        return row;
    }

    private void initColumns() {
        selectColumn = -1;
        nameColumn = 0;
        statusColumn = 1;
        progressColumn = 2;
        incrementalColumn = 3;
        fixedColumnCount = 4;
        startTimeColumn = 0;
        wbsColumn = -1;
        endTimeColumn = 1;
        elapsedColumn = 2;
        columnsReady = false;
    }

    /**
     * Computes the model indices on first use, not in the constructor: subclasses that drop
     * columns are set up only after this constructor has run.
     */
    private void ensureColumns() {
        if (!columnsReady) {
            columnsReady = true;
            dynamicColumns = new ArrayList<>(getDynamicColumns());
            computeColumnIndices();
            columnCount = fixedColumnCount + dynamicColumnCount + (wbsColumn > 0 ? 4 : 3);
        }
    }

    /** Turns the relative positions into model indices. */
    protected void computeColumnIndices() {
        int inc = showSelectColumn ? 1 : 0;
        selectColumn = showSelectColumn ? 0 : -1;
        nameColumn += inc;
        statusColumn += inc;
        progressColumn += inc;
        incrementalColumn += inc;
        fixedColumnCount += inc;
        dynamicColumnCount = getDynamicColumnCount();
        int treeSize = fixedColumnCount + dynamicColumnCount;
        startTimeColumn += treeSize;
        if (wbsColumn > 0) {
            wbsColumn += treeSize;
        }
        endTimeColumn += treeSize;
        elapsedColumn += treeSize;
    }

    /** The statistic columns this model shows. */
    protected AbstractList<ExpColumn> getDynamicColumns() {
        return new ArrayList<>(ExperimentColumns.getInstance().getColumns());
    }

    protected int getDynamicColumnCount() {
        return getDynamicColumns().size();
    }

    public void setShowSelectColumn(boolean show) {
        if (show != showSelectColumn) {
            showSelectColumn = show;
            initColumns();
            ensureColumns();
            fireTableStructureChanged();
        }
    }

    @Override
    public int getColumnCount() {
        ensureColumns();
        return columnCount;
    }

    /** The statistic shown in a column, or null for the fixed and time columns. */
    public ExpColumn getExpColumn(int col) {
        ensureColumns();
        int i = col - fixedColumnCount;
        return i >= 0 && i < dynamicColumns.size() && col < fixedColumnCount + dynamicColumnCount ? dynamicColumns.get(i) : null;
    }

    @Override
    public Column getColumn(int index) {
        ensureColumns();
        if (index < 0 || index >= columnCount) {
            return null;
        }
        if (showSelectColumn && index == selectColumn) {
            return Column.SELECT;
        } else if (index == nameColumn) {
            return Column.NAME;
        } else if (index == statusColumn) {
            return Column.STATUS;
        } else if (index == progressColumn) {
            return Column.PROGRESS;
        } else if (index == incrementalColumn) {
            return Column.INCREMENTAL;
        } else if (index == startTimeColumn) {
            return Column.START;
        } else if (wbsColumn > 0 && index == wbsColumn) {
            return Column.WBS;
        } else if (index == endTimeColumn) {
            return Column.END;
        } else if (index == elapsedColumn) {
            return Column.ELAPSED;
        } else if (getExpColumn(index) != null) {
            return Column.STAT;
        }
        return null;
    }

    @Override
    public int getColumnIndex(Column column) {
        ensureColumns();
        switch (column) {
        case SELECT:
            return showSelectColumn ? selectColumn : -1;
        case NAME:
            return nameColumn;
        case STATUS:
            return statusColumn;
        case PROGRESS:
            return progressColumn;
        case INCREMENTAL:
            return incrementalColumn;
        case START:
            return startTimeColumn;
        case WBS:
            return wbsColumn > 0 ? wbsColumn : -1;
        case END:
            return endTimeColumn;
        case ELAPSED:
            return elapsedColumn;
        case STAT:
            return dynamicColumnCount > 0 ? fixedColumnCount : -1;
        default:
            return -1;
        }
    }

    @Override
    public int getWbsColumn() {
        ensureColumns();
        return wbsColumn;
    }

    /** The header of a column: the statistic's description, else the kind's title. */
    protected String getColumnTitle(int col) {
        ExpColumn e = getExpColumn(col);
        if (e != null) {
            return e.getDescription();
        }
        Column c = getColumn(col);
        return c == null ? "" : c.getTitle();
    }

    /** A statistic column is named by getColumnTitle (which subclasses change), the others by their kind. */
    @Override
    public String getColumnName(int col) {
        return getExpColumn(col) != null ? getColumnTitle(col) : super.getColumnName(col);
    }

    @Override
    public int findColumn(String name) {
        for (int i = 0; i < getColumnCount(); i++) {
            ExpColumn e = getExpColumn(i);
            if (name.equals(getColumnName(i)) || e != null && name.equals(e.getName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Class<?> getColumnClass(int col) {
        ExpColumn e = getExpColumn(col);
        if (e != null) {
            return e.getType() == ExpColumn.TYPE_SWITCH || e.getDataType() == ExpColumn.TYPE_CHECK ? Boolean.class : String.class;
        }
        return super.getColumnClass(col);
    }

    public boolean isNumeric(int col) {
        ExpColumn e = getExpColumn(col);
        return e != null && (e.getDataType() == ExpColumn.TYPE_NUMBER || e.getDataType() == ExpColumn.TYPE_FRACTION);
    }

    public boolean isFractional(int col) {
        ExpColumn e = getExpColumn(col);
        return e != null && e.getDataType() == ExpColumn.TYPE_FRACTION;
    }

    /** In grouped view, numeric statistics show the total of the group on the group row. */
    public boolean isGroupTotalColumn(int col) {
        return grouped && isNumeric(col);
    }

    public boolean hasWbsColumn(int col) {
        return wbsColumn > 0 && isGroupTotalColumn(col);
    }

    public boolean isPaired() {
        return pairStart >= 0 && pairWidth > 0;
    }

    public boolean isFlat() {
        return flat;
    }

    /** Flat view lists the runs without nesting; the columns are rebuilt. */
    public void setFlat(boolean flat) {
        this.flat = flat;
        fireTableStructureChanged();
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
        fireTableStructureChanged();
    }

    @Override
    public Object getCellValue(RunTreeNode node, int col) {
        Column c = getColumn(col);
        if (c == Column.STAT) {
            ExpColumn e = getExpColumn(col);
            if (node.isRun()) {
                return e.getValue(node.getRun());
            }
            return isGroupTotalColumn(col) ? groupTotal(node, e) : "";
        }
        if (c == Column.START || c == Column.END) {
            return time(node, c == Column.START ? "START_TIME" : "END_TIME");
        }
        return super.getCellValue(node, col);
    }

    /** The sum of the statistic over the runs under a group row, "" when none has a value. */
    private Object groupTotal(RunTreeNode group, ExpColumn e) {
        double sum = 0;
        boolean any = false;
        for (RunTreeNode child : group.getChildNodes()) {
            Object v = child.isRun() ? e.getValue(child.getRun()) : groupTotal(child, e);
            try {
                sum += Double.parseDouble(v.toString());
                any = true;
            } catch (NumberFormatException ex) {
                // no value
            }
        }
        if (!any) {
            return "";
        }
        return e.getDataType() == ExpColumn.TYPE_FRACTION ? String.format("%.3f", sum) : Long.toString(Math.round(sum));
    }

    private static Date time(RunTreeNode node, String key) {
        EngineObject o = node.isRun() ? node.getRun().getEngineObject() : null;
        String v = o == null ? "" : o.getString(key, "");
        if (v.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v);
        } catch (ParseException e) {
            return null;
        }
    }
}
