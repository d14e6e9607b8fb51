package ui.dlg.exptree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.jidesoft.grid.TreeTableModel;

import ui.data.common.BuildInfo;
import ui.data.experiment.ExperimentNode;

/**
 * The model of the run reports tree: the group rows, and the experiment nodes already shown (a
 * node met twice while walking the run set is shown once).
 */
public class ExpTreeTableModel extends TreeTableModel<ExpGroupRow> {

    /** The columns shown in the tree view before the result and state columns. */
    public static final String[] FIXED_COLUMNS = { "Name", "Run" };
    private static final String[] TREE_COLUMNS = { "Name", "Run", "Result", "State" };
    private static final String[] FLAT_COLUMNS = { "Name", "Result", "State", "Report" };

    private final Set<ExperimentNode> nodes = new HashSet<>();
    private List<ExpGroupRow> original = new ArrayList<>();

    public ExpTreeTableModel(List<ExpGroupRow> rows) {
        super(rows);
        original = new ArrayList<>(rows);
    }

    private static String[] columns() {
        return BuildInfo.isTreeView() ? TREE_COLUMNS : FLAT_COLUMNS;
    }

    @Override
    public int getColumnCount() {
        return columns().length;
    }

    @Override
    public String getColumnName(int column) {
        return columns()[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? ExpGroupRow.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // the link column takes clicks through its hyperlink editor
        return !BuildInfo.isTreeView() && column == 3;
    }

    public boolean containsNode(ExperimentNode node) {
        return nodes.contains(node);
    }

    public void addNode(ExperimentNode node) {
        nodes.add(node);
    }

    /** Forgets the rows shown and the nodes seen. */
    @Override
    public void clear() {
        nodes.clear();
        removeAllRows();
    }

    /** Shows the original rows again. */
    public void reloadRows() {
        setOriginalRows(new ArrayList<>(original));
    }

    public void reload() {
        reloadRows();
    }

    public void removeAllRows() {
        super.setOriginalRows(new ArrayList<ExpGroupRow>());
    }

    @Override
    public void setOriginalRows(List<? extends ExpGroupRow> rows) {
        original = new ArrayList<ExpGroupRow>(rows);
        super.setOriginalRows(rows);
    }

    /** Leaves only the top rows showing. */
    public void collapseRoot() {
        for (ExpGroupRow r : original) {
            r.setExpanded(false);
        }
        refresh();
    }

    public void cleanup() {
        nodes.clear();
        original.clear();
    }
}
