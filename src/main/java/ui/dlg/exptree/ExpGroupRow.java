package ui.dlg.exptree;

import java.util.ArrayList;
import java.util.List;

import com.jidesoft.grid.DefaultExpandableRow;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.experiment.ConfigIterator;
import ui.data.experiment.ExperimentNode;
import ui.data.experiment.Run;
import ui.data.experiment.RunReport;
import ui.icon.Icons;
import ui.project.Project;

/**
 * A row of the run reports tree. A group row ("Synthesis", "Implementation", "Out-of-Context
 * Module Runs", or a run's steps) holds run rows ({@link ExpRunRow}); a run row holds the run's
 * reports. Column 0 is the row itself (the name column); the other columns are read from the
 * report of a report row.
 */
public class ExpGroupRow extends DefaultExpandableRow {

    private final String name;
    /** The run of a run row (null for groups and reports). */
    Run run;
    /** The report of a report row (null otherwise). */
    SelectableObject object;
    /** A group of designs (synthesis and implementation groups). */
    private final boolean designGroup;
    protected final ExpTreeTableModel model;

    protected ExpGroupRow(String name, boolean designGroup, ExpTreeTableModel model) {
        this.name = name;
        this.designGroup = designGroup;
        this.model = model;
        _children = new ArrayList<Object>(); // a row without children (a run with no reports) answers an empty list
    }

    /** A group with a run row for each of the designs. */
    public ExpGroupRow(String name, ArrayList<Design> designs, Project project, ExpTreeTableModel model) {
        this(name, true, model);
        for (Design d : designs) {
            addChild(new ExpRunRow(new Run(d), model));
        }
    }

    /** A group with a run row for each step of a design. */
    public ExpGroupRow(String name, ConfigIterator configs, ExpTreeTableModel model) {
        this(name, true, model);
        while (configs.hasNext()) {
            addChild(new ExpRunRow(configs.nextRun(), model));
        }
    }

    /** The group of a run with step runs (flat view): a row for each step run. */
    public ExpGroupRow(Run run, ExpTreeTableModel model) {
        this(run.toString(), false, model);
        this.run = run;
        ConfigIterator configs = run.getDesign().getConfigs();
        while (configs.hasNext()) {
            addChild(new ExpRunRow(configs.nextRun(), model));
        }
    }

    /** A root group whose first child is a group named childName with the node's run. */
    public ExpGroupRow(String name, String childName, ExperimentNode node, Project project, ExpTreeTableModel model) {
        this(name, true, model);
        addChild(new ExpGroupRow(childName, node, project, model));
    }

    /** A group with the run of a node (and the runs of its child nodes). */
    public ExpGroupRow(String name, ExperimentNode node, Project project, ExpTreeTableModel model) {
        this(name, true, model);
        addChild(createChild(node, project, model));
    }

    /** The group of one design: a run row for it. */
    public ExpGroupRow(String name, Design design, ExpTreeTableModel model) {
        this(name, true, model);
        addChild(new ExpRunRow(new Run(design), model));
    }

    /** A run row for a module-run node. */
    public ExpGroupRow createChild(ExperimentNode node, Project project, ExpTreeTableModel model) {
        return createRunChild(node, project, model);
    }

    /**
     * A run row for a node's run. The runs of its child nodes are left out: implementation runs
     * have their own group.
     */
    public ExpGroupRow createRunChild(ExperimentNode node, Project project, ExpTreeTableModel model) {
        return new ExpRunRow(new Run(node.getDesign()), model);
    }

    /** The run row (at any depth) of a design, or null. */
    public ExpGroupRow findChild(Design design) {
        if (design == null) {
            return null;
        }
        for (Object o : childList()) {
            ExpGroupRow r = (ExpGroupRow) o;
            if (r.hasRun() && design.equals(r.run.getDesign())) {
                return r;
            }
            ExpGroupRow found = r.findChild(design);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    List<?> childList() {
        List<?> c = getChildren();
        return c == null ? new ArrayList<Object>() : c;
    }

    public String getName() {
        return name;
    }

    public boolean isDesignGroup() {
        return designGroup;
    }

    public boolean hasRun() {
        return run != null;
    }

    public boolean hasObject() {
        return object != null;
    }

    public SelectableObject getObject() {
        return object;
    }

    /** Rows of a disabled run, and rows of reports that are no longer available. */
    public boolean isDisabled() {
        if (object instanceof RunReport) {
            return ((RunReport) object).isUnavailable();
        }
        return run != null && !run.isEnabled();
    }

    public boolean isConfigEnabled() {
        return run == null || run.isEnabled();
    }

    public boolean isReportEnabled() {
        return !(object instanceof RunReport) || ((RunReport) object).isEnabled();
    }

    public Icons getIconType() {
        if (object != null) {
            return Icons.REPORT;
        }
        if (run != null) {
            return run.getDesign() != null && run.getDesign().isSynthesis() ? Icons.RUN_SYNTHESIS : Icons.RUN;
        }
        return isExpanded() ? Icons.OPENED_FOLDER : Icons.CLOSED_FOLDER;
    }

    /**
     * Tree view: Name, Run step, Result, State. Flat view: Name, Result, State, the report link.
     */
    @Override
    public Object getValueAt(int column) {
        if (column == 0) {
            return this;
        }
        RunReport report = object instanceof RunReport ? (RunReport) object : null;
        int v = column;
        if (BuildInfo.isTreeView()) {
            if (column < ExpTreeTableModel.FIXED_COLUMNS.length) {
                return report != null ? report.getConfigName() : run != null ? run.toString() : "";
            }
            v = column - ExpTreeTableModel.FIXED_COLUMNS.length + 1;
        }
        if (report == null) {
            return v == 2 && run != null ? (run.isEnabled() ? "Enabled" : "Disabled") : "";
        }
        switch (v) {
            case 1:
                return report.isUnavailable() ? "Unavailable" : report.isGenerated() ? "Generated" : "Not Generated";
            case 2:
                return report.isEnabled() ? "Enabled" : "Disabled";
            case 3:
                return report.isGenerated() ? "Open" : "";
            default:
                return "";
        }
    }

    public void cleanup() {
        for (Object o : childList()) {
            ((ExpGroupRow) o).cleanup();
        }
        object = null;
        run = null;
    }

    @Override
    public String toString() {
        return name;
    }
}
