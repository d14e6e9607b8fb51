package ui.dlg.exptree;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.jidesoft.grid.Expandable;

import engine.EngineObject;
import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.data.experiment.ExperimentNode;
import ui.project.Project;
import ui.utils.table.grid.ExpandableDataRow;

/**
 * A row of a run table: a run, a group of runs (an experiment container node) or a label row (for
 * example "Out-of-Context Module Runs"). Cell values come from the run's engine properties, mapped
 * to columns by the table model.
 */
public class RunTreeNode extends ExpandableDataRow {
    private final ItemTableModel tableModel;
    private final Design run;
    private final ExperimentNode node;
    private final LabelNode label;
    private final Project project;
    private boolean selected;
    private boolean adjusting;
    private Object strategy;
    private Object reportStrategy;

    public RunTreeNode(Design run, ItemTableModel tableModel, Project project) {
        super(tableModel);
        this.tableModel = tableModel;
        this.run = run;
        this.node = null;
        this.label = null;
        this.project = project;
    }

    public RunTreeNode(ExperimentNode node, ItemTableModel tableModel) {
        super(tableModel);
        this.tableModel = tableModel;
        this.node = node;
        this.run = node.getRun();
        this.label = null;
        this.project = run == null ? null : run.getProject();
    }

    public RunTreeNode(LabelNode label, ItemTableModel tableModel) {
        super(tableModel);
        this.tableModel = tableModel;
        this.label = label;
        this.run = null;
        this.node = null;
        this.project = null;
    }

    public Design getRun() {
        return run;
    }

    public ExperimentNode getExperimentNode() {
        return node;
    }

    public ExperimentNode getNode() {
        return node;
    }

    public Project getProject() {
        return project;
    }

    public boolean isRun() {
        return run != null;
    }

    /** A row that stands for a run (the run tables call them run rows). */
    public boolean isRunRow() {
        return isRun();
    }

    public boolean isLabel() {
        return label != null;
    }

    /** A container node of the experiment tree (a group of runs). */
    public boolean isGroup() {
        return node != null && node.isContainer();
    }

    /** A run of the first step of a flow (not started from another run). */
    public boolean isFirstRun() {
        return run != null && !run.hasParentRun();
    }

    /** A run started from another run (the last step of a flow). */
    public boolean isLastRun() {
        return run != null && run.hasParentRun();
    }

    public boolean isRunning() {
        return run != null && run.isRunning();
    }

    /** A run whose status says it has been launched at some time. */
    public boolean isStarted() {
        String status = property("STATUS").toLowerCase();
        return run != null && !status.isEmpty() && !status.contains("not started");
    }

    /** The object the row shows: its run, its label, or its experiment node's run. */
    public SelectableObject getDataObject() {
        if (run != null) {
            return run;
        }
        return label;
    }

    @Override
    public SelectableObject getData() {
        return getDataObject();
    }

    /** The row stands for its run, its label, or its experiment node. */
    @Override
    public boolean represents(Object key) {
        return super.represents(key) || (key != null && key == node);
    }

    @Override
    public String getName() {
        if (run != null) {
            return run.getName();
        }
        if (label != null) {
            return label.getName();
        }
        return node == null ? "" : node.getName();
    }

    @Override
    public String getDisplayText(boolean fullyQualified) {
        return getName();
    }

    @Override
    public boolean isExpanded() {
        return super.isExpanded();
    }

    /** The child rows that are RunTreeNodes. */
    public List<RunTreeNode> getChildNodes() {
        List<RunTreeNode> out = new ArrayList<>();
        if (hasChildren()) {
            for (Object c : getChildren()) {
                if (c instanceof RunTreeNode) {
                    out.add((RunTreeNode) c);
                }
            }
        }
        return out;
    }

    public int getChildrenCount() {
        return hasChildren() ? getChildren().size() : 0;
    }

    @Override
    public Expandable getParent() {
        return super.getParent();
    }

    /** While adjusting, the row's changes are not shown (the panel sets it during a rebuild). */
    public void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
    }

    public boolean isAdjusting() {
        return adjusting;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The strategy chosen in the row, else the run's. */
    public Object getStrategy() {
        return strategy != null ? strategy : property("STRATEGY");
    }

    public Object getReportStrategy() {
        return reportStrategy != null ? reportStrategy : property("REPORT_STRATEGY");
    }

    private String property(String key) {
        EngineObject o = run == null ? null : run.getEngineObject();
        return o == null ? "" : o.getString(key, "");
    }

    /** The value of a kind of column for this row ("" where it has none). */
    public Object getValue(ItemTableModel.Column column) {
        switch (column) {
        case SELECT:
            return isRun() ? selected : null;
        case NAME:
            return getName();
        case PART:
            return property("PART");
        case STRATEGY:
            return isRun() ? getStrategy() : "";
        case REPORT_STRATEGY:
            return isRun() ? getReportStrategy() : "";
        case STATUS:
            return property("STATUS");
        case PROGRESS:
            return property("PROGRESS");
        case INCREMENTAL:
            return property("INCREMENTAL").equals("1") || property("INCREMENTAL").equalsIgnoreCase("true");
        case DESCRIPTION:
            return property("DESCRIPTION");
        case ELAPSED:
            return property("STATS.ELAPSED");
        default:
            return "";
        }
    }

    /**
     * The tool tip of a cell of this row (model column): the run's description on its name, the
     * status detail (STATUS_DETAIL, else the status) on its status, else the cell's text; "" when
     * the cell has nothing to tell.
     */
    public String getToolTip(int column) {
        ItemTableModel.Column kind = tableModel == null ? null : tableModel.getColumn(column);
        if (kind == null) {
            return "";
        }
        switch (kind) {
        case NAME:
            String description = property("DESCRIPTION");
            return description.isEmpty() ? String.valueOf(getName()) : getName() + ": " + description;
        case STATUS:
            String detail = property("STATUS_DETAIL");
            return detail.isEmpty() ? property("STATUS") : detail;
        case SELECT:
        case INCREMENTAL:
            return "";
        default:
            Object value = getValue(kind);
            return value == null ? "" : value.toString();
        }
    }

    /** Sets an editable value; true when it changed. */
    boolean setValue(ItemTableModel.Column column, Object value) {
        switch (column) {
        case SELECT:
            boolean b = Boolean.TRUE.equals(value);
            if (b == selected) {
                return false;
            }
            selected = b;
            return true;
        case STRATEGY:
            if (Objects.equals(value, strategy)) {
                return false;
            }
            strategy = value;
            return true;
        case REPORT_STRATEGY:
            if (Objects.equals(value, reportStrategy)) {
                return false;
            }
            reportStrategy = value;
            return true;
        default:
            return false;
        }
    }

    @Override
    public Object getCellValue(int columnIndex) {
        return tableModel == null ? null : tableModel.getCellValue(this, columnIndex);
    }
}
