package aie.compile.solution.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;

import ui.aie.graph.Location;
import ui.aie.graph.SolutionGraph;
import ui.core.model.ObjectTypes;
import ui.data.SelectableObject;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.resource.HResource;
import ui.menu.SelectionMenuBuilder;
import ui.utils.swing.panel.ToolBar;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * The base of the design tabs of a CompileSolutionView (kernels, I/O, buffers, ports, nets,
 * tiles): one row per design object of the solution graph, under a row per subgraph or per tile
 * when the table's grouping setting asks for it. Column 0 names the object; a subclass gives the
 * objects, the other columns and what an object is grouped by. The tool bar holds the search and
 * the grouping buttons.
 */
abstract class SolutionTreeTable extends BaseTreePanel {

    private static final long serialVersionUID = 1L;

    protected final CompileSolutionView view;
    protected final SolutionGraph solution;
    private final String settingKey;
    private final String[] columns;
    private ToolBar panel;

    SolutionTreeTable(CompileSolutionView view, HResource resource, String settingKey, String... columns) {
        super(AppContext.getServices(), true, resource);
        this.view = view;
        this.solution = view.getSolution();
        this.settingKey = settingKey;
        this.columns = columns;
        setModel(new SolutionTableModel());
        rebuildRows();
        createPanel();
    }

    /** The design objects the table lists. */
    protected abstract Collection<? extends SelectableObject> getObjects();

    /** The value of a column (1 and up) for an object. */
    protected abstract Object getValue(SelectableObject object, int column);

    /** The subgraph an object belongs to, or null (top level). */
    protected String getSubgraph(SelectableObject object) {
        return null;
    }

    /** The tile an object is placed on, or null. */
    protected Location getTile(SelectableObject object) {
        return null;
    }

    /** Whether the table offers the grouping buttons. */
    protected boolean isGroupable() {
        return true;
    }

    public ToolBar getPanel() {
        return panel;
    }

    private void createPanel() {
        panel = new ToolBar(settingKey, null, toolBarParent);
        SearchablePanel.createSearchAction(panel, this, settingKey, false);
        SearchablePanel.bindSearchButton(panel.getButton("search"), this);
        if (isGroupable()) {
            panel.addSeparator();
            view.addDefaultGroupingActions(panel, settingKey, this::rebuildRows);
        }
        panel.finishLayout();
    }

    /** The key that groups an object under the current setting, or null when it is not grouped. */
    String getGroupKey(SelectableObject object) {
        if (!isGroupable() || view.isNoGrouping(settingKey)) {
            return null;
        }
        if (view.isTileGrouping(settingKey)) {
            Location tile = getTile(object);
            return tile != null ? "Tile (" + tile.getColumn() + ", " + tile.getRow() + ")" : "Unplaced";
        }
        if (view.isSubgraphGrouping(settingKey)) {
            String subgraph = getSubgraph(object);
            return subgraph != null ? subgraph : "Top level";
        }
        return null;
    }

    /** Builds the rows again from the graph under the current grouping. */
    public void rebuildRows() {
        rowModel.clear();
        rowModel.setAdjusting(true);
        List<SelectableObject> objects = new ArrayList<>(getObjects());
        objects.sort(Comparator.comparing(SolutionTreeTable::nameOf));
        Map<String, List<SelectableObject>> groups = new LinkedHashMap<>();
        for (SelectableObject object : objects) {
            groups.computeIfAbsent(getGroupKey(object), k -> new ArrayList<>()).add(object);
        }
        List<SelectableObject> ungrouped = groups.remove(null);
        List<String> keys = new ArrayList<>(groups.keySet());
        keys.sort(null);
        for (String key : keys) {
            GroupRow group = new GroupRow(key, groups.get(key).size());
            addRow(null, group, true);
            for (SelectableObject object : groups.get(key)) {
                addRow(group, new ObjectRow(object), true);
            }
        }
        if (ungrouped != null) {
            for (SelectableObject object : ungrouped) {
                addRow(null, new ObjectRow(object), true);
            }
        }
        rowModel.setAdjusting(false);
        if (!view.getRuntimeData().isCollapsed()) {
            expandAll();
        }
        updateView();
    }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) {
        AieContextMenu blockMenu = new AieContextMenu(solution);
        menu.add(blockMenu.createItem(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE));
        menu.add(blockMenu.createItem(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE_PORT));
        menu.add(blockMenu.createItem(ObjectTypes.FRANK_AIE_BUFFER_INSTANCE));
        SelectionMenuBuilder selectionMenu = new SelectionMenuBuilder(getSelectionContext(), getSelectedObjects(), true);
        menu.add(blockMenu.getUnselectItem());
        menu.addSeparator();
        selectionMenu.addHighlightMenu(menu, getSelectedObjects());
        menu.add(blockMenu.getUnhighlightSelectionItem());
        menu.add(blockMenu.getUnhighlightAllItem());
    }

    /** A subgraph or tile row over the objects of its group. */
    private class GroupRow extends ExpandableDataRow {
        private final String name;
        private final int count;

        GroupRow(String name, int count) {
            this.name = name;
            this.count = count;
        }

        @Override
        public String getDisplayText(boolean fullyQualified) {
            return name + " (" + count + ")";
        }

        @Override
        public Object getCellValue(int column) {
            return column == 0 ? this : "";
        }
    }

    /** The row of one design object. */
    private class ObjectRow extends ExpandableDataRow {
        private final SelectableObject object;

        ObjectRow(SelectableObject object) {
            this.object = object;
        }

        @Override
        public SelectableObject getData() {
            return object;
        }

        @Override
        public String getDisplayText(boolean fullyQualified) {
            return nameOf(object);
        }

        @Override
        public Object getCellValue(int column) {
            if (column == 0) {
                return this;
            }
            Object value = getValue(object, column);
            return value != null ? value : "";
        }
    }

    private class SolutionTableModel extends ExpandableTreeModel<ExpandableDataRow> {
        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return column < columns.length ? columns[column] : "";
        }
    }

    /** The name an object is listed by: its selectable (full) name, else its name. */
    static String nameOf(SelectableObject object) {
        String name = object.getSelectableName(null);
        return name != null ? name : String.valueOf(object.getName());
    }

    /** A count, or "" for none (so empty cells stay blank). */
    static Object count(Collection<?> items) {
        return items == null || items.isEmpty() ? "" : (Object) items.size();
    }

    /** A location as "(column, row)", or "" for none. */
    static String place(Integer column, Integer row) {
        return column == null ? "" : "(" + column + ", " + (row != null ? row : -1) + ")";
    }
}
