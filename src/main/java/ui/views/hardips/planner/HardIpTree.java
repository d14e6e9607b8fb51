package ui.views.hardips.planner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;

import engine.Engine;
import engine.EngineObject;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.SearchablePanel;
import ui.project.DesignNode;
import ui.utils.table.grid.TreeTable2;
import ui.views.DesignView;

/**
 * The tree of the Hard Block Planner: the hard IP blocks of the host view's design grouped by their
 * IP group. The design's engine object holds the blocks as children of kind "hard_ip", each with
 * the properties GROUP (its group, "" for none), TYPE and LOC (its site). Connectivity can be shown
 * for the selected rows when one of them is a group.
 */
public class HardIpTree extends SearchablePanel {

    private static final String[] COLUMNS = { "Name", "Type", "Location" };

    private final DesignView hostView;
    private final HardIpModel model = new HardIpModel();
    private final TreeTable2 tree;

    public HardIpTree(DesignView hostView) {
        super(null);
        this.hostView = hostView;
        this.tree = new TreeTable2(model, null);
        add(new JScrollPane(tree), java.awt.BorderLayout.CENTER);
        reloadData();
        tree.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && hostView != null) {
                hostView.getSelectionManager().select(selectedCells(), this);
            }
        });
    }

    /** The design's cells of the selected blocks (a group: its blocks), which the tree's selection selects in the design. */
    private List<ui.data.SelectableObject> selectedCells() {
        List<String> blocks = new ArrayList<>();
        for (int r : tree.getSelectedRows()) {
            Row row = tree.getRowAt(r);
            for (Object b : row instanceof HardIpRow && ((HardIpRow) row).group ? ((HardIpRow) row).getChildren() : List.of(row)) {
                blocks.add(String.valueOf(b));
            }
        }
        DesignNode node = hostView.getDesign();
        EngineObject d = node == null ? null : Engine.get(node.getHandle(), EngineObject.class);
        List<ui.data.SelectableObject> cells = new ArrayList<>();
        for (EngineObject c : d == null ? List.<EngineObject>of() : engine.NetlistCommands.all(d, "cell")) {
            if (blocks.contains(engine.NetlistCommands.hierName(c))) {
                cells.add(new ui.data.ahier.HierInstance(c.handle()));
            }
        }
        return cells;
    }

    @Override
    public CellTypeSource getTableComponent() {
        return tree;
    }

    /** The component the mouse listeners of the view go on. */
    public JComponent getTreeComponent() {
        return tree;
    }

    /** Rebuilds the rows from the design: one row per group, holding its blocks; blocks with no group at the top. */
    public void reloadData() {
        List<Object> selected = selectedNames();
        Map<String, HardIpRow> groups = new LinkedHashMap<>();
        List<HardIpRow> roots = new ArrayList<>();
        for (EngineObject ip : hardIps()) {
            String group = value(ip, "GROUP");
            HardIpRow row = new HardIpRow(ip.name, value(ip, "TYPE"), value(ip, "LOC"), false);
            if (group.isEmpty()) {
                roots.add(row);
                continue;
            }
            HardIpRow g = groups.get(group);
            if (g == null) {
                g = new HardIpRow(group, "Group", "", true);
                groups.put(group, g);
                roots.add(g);
            }
            g.addChild(row);
        }
        model.setOriginalRows(roots);
        select(selected);
    }

    private List<EngineObject> hardIps() {
        DesignNode node = hostView == null ? null : hostView.getDesign();
        EngineObject d = node == null ? null : Engine.get(node.getHandle(), EngineObject.class);
        return d == null ? new ArrayList<>() : d.children("hard_ip");
    }

    private static String value(EngineObject o, String key) {
        Object v = o.get(key);
        return v == null ? "" : v.toString();
    }

    public void expandAll() {
        tree.expandAll();
    }

    public void collapseAll() {
        tree.collapseAll();
    }

    /** After the rows changed shape (collapse): the rows that were selected and still show are selected again. */
    public void refreshSelection() {
        select(selectedNames());
    }

    private List<Object> selectedNames() {
        List<Object> names = new ArrayList<>();
        for (int r : tree.getSelectedRows()) {
            Row row = tree.getRowAt(r);
            if (row != null) {
                names.add(row.getValueAt(0));
            }
        }
        return names;
    }

    private void select(List<Object> names) {
        tree.clearSelection();
        for (int r = 0; r < tree.getRowCount(); r++) {
            Row row = tree.getRowAt(r);
            if (row != null && names.contains(row.getValueAt(0))) {
                tree.addRowSelectionInterval(r, r);
            }
        }
    }

    /** Connectivity for the selected IP groups: at least one selected row is a group. */
    public boolean canShowConnectivity() {
        for (int r : tree.getSelectedRows()) {
            Row row = tree.getRowAt(r);
            if (row instanceof HardIpRow && ((HardIpRow) row).group) {
                return true;
            }
        }
        return false;
    }

    /** The names of the selected groups. */
    public List<String> getSelectedGroups() {
        List<String> names = new ArrayList<>();
        for (int r : tree.getSelectedRows()) {
            Row row = tree.getRowAt(r);
            if (row instanceof HardIpRow && ((HardIpRow) row).group) {
                names.add(String.valueOf(row.getValueAt(0)));
            }
        }
        return names;
    }

    /** A row: a group or one hard IP block. */
    static class HardIpRow extends DefaultExpandableRow {
        final boolean group;
        private final Object[] values;

        HardIpRow(String name, String type, String loc, boolean group) {
            this.values = new Object[] { name, type, loc };
            this.group = group;
        }

        @Override
        public Object getValueAt(int column) {
            return column < values.length ? values[column] : null;
        }

        @Override
        public String toString() {
            return String.valueOf(values[0]);
        }
    }

    private static class HardIpModel extends TreeTableModel<HardIpRow> {
        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }
    }
}
