/*
 * Shows the board chooser's rows as a flat table with collapsible group rows. rebuildModel pairs
 * each board of the provider with the catalog entry of the same name, then, when not embedded,
 * adds catalog entries that are not among the project's boards and pass the filters.
 * BoardTreeModel nests these rows under vendor and category groups and flattens the expanded nodes
 * into the visible list the table reads. Filter and grouping setters only store values; they take
 * effect on the next rebuildModel or update. View rows are mapped to model rows through
 * TableModelWrapperUtils, since the table may wrap its model.
 */
package ui.views.boardchooser;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import ui.data.Board;
import ui.data.BoardComponentPart;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.frmwork.xhub.Catalog;
import ui.frmwork.xhub.CatalogEntry;
import ui.project.Project;
import ui.utils.Catalogs;
import ui.utils.StringUtils3;
import ui.views.chooser.BoardConnectorDialogs;

/**
 * The table of the board chooser: one row per board of the provider (installed) and, unless
 * embedded, one per board of the board catalog that is not installed. Rows can be grouped by
 * vendor and by category; group rows expand and collapse.
 */
public class BoardTable extends ui.utils.table.grid.ResourceTable {

    private static final long serialVersionUID = 1L;

    /**
     * The order matches BoardRow.getValueAt: display name, vendor, revision, part, and status for
     * column 4 or any higher index.
     */
    static final String[] COLUMNS = {"Display Name", "Vendor", "Board Rev", "Part", "Status"};

    private final Project project;
    private final BoardConnectorDialogs.BoardListProvider provider;
    private final BoardTreeModel treeModel = new BoardTreeModel();
    private final Map<BoardComponentPart, BoardComponentPart> boardMap = new LinkedHashMap<>();

    private boolean embedded;
    private boolean revisionFiltered;
    private boolean groupByVendor;
    private boolean groupByCategory;
    /**
     * ALL_FILTER lets every value through; the filters only ever apply to catalog-only rows, in
     * accepts.
     */
    private String vendorFilter = BoardConnectorDialogs.ALL_FILTER;
    private String nameFilter = BoardConnectorDialogs.ALL_FILTER;
    private String revisionFilter = BoardConnectorDialogs.ALL_FILTER;
    private String statusFilter = BoardConnectorDialogs.ALL_FILTER;
    private List<BoardRow> boardRows = new ArrayList<>();

    public BoardTable(Project project, BoardConnectorDialogs.BoardListProvider provider, HResource resource) {
        super(resource);
        this.project = project;
        this.provider = provider;
        // Grouping starts from the stored settings; the setters below change it for this table
        // only and do not write the settings back.
        groupByVendor = AppSettings.getInstance().getBoolean("BOARD_GROUP_BY_VENDOR", false);
        groupByCategory = AppSettings.getInstance().getBoolean("BOARD_GROUP_BY_CATEGORY", false);
        setModel(treeModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click on a group row opens or closes it.
                int row = rowAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && row >= 0) {
                    // The clicked view row is turned into a model row, which indexes the visible
                    // list, because the wrapped model may order rows differently.
                    BoardTreeModel.BoardNode node = treeModel.getRows(true).get(
                            TableModelWrapperUtils.getActualRowAt(getModel(), row));
                    // Only group nodes, whose object is their String label, toggle; refresh
                    // rebuilds the visible list so their children appear or vanish.
                    if (node.m_object instanceof String) {
                        node.expanded = !node.expanded;
                        treeModel.refresh();
                    }
                }
            }
        });
    }

    /** A board row: an installed board, or a catalog board that is not installed (no board). */
    public static class BoardRow {
        private final Board board;
        private final CatalogEntry entry;

        BoardRow(Board board, CatalogEntry entry) {
            this.board = board;
            this.entry = entry;
        }

        /** The installed board, null for a board only in the catalog. */
        public Board getBoard() {
            return board;
        }

        public CatalogEntry getCatalogEntry() {
            return entry;
        }

        public boolean isInstalled() {
            return board != null;
        }

        /** Installed, and the catalog offers a newer revision of it. */
        public boolean needsUpdate() {
            // An update is offered when StringUtils3.compareNatural ranks the catalog revision
            // above the installed one; a board without a catalog entry never needs one.
            return board != null && entry != null
                    && StringUtils3.compareNatural(entry.getRevision(), board.getRevision()) > 0;
        }

        String getDisplayName() {
            // The installed board wins; a catalog-only row always has an entry, since rebuildModel
            // creates BoardRow(null, e) only from a catalog entry.
            return board != null ? board.getDisplayName() : entry.getDisplayName();
        }

        String getVendor() {
            return board != null ? board.getVendor() : entry.getVendor();
        }

        String getRevision() {
            return board != null ? board.getRevision() : entry.getRevision();
        }

        String getCategory() {
            // The category only comes from the catalog, so an installed board without an entry, or
            // with an empty category, is grouped under "Other".
            String c = entry == null ? "" : entry.getCategory();
            return c.isEmpty() ? "Other" : c;
        }

        String getStatus() {
            if (!isInstalled()) {
                return BoardConnectorDialogs.NOT_INSTALLED;
            }
            return needsUpdate() ? BoardConnectorDialogs.NEEDS_UPDATE : BoardConnectorDialogs.INSTALLED;
        }

        Object getValueAt(int column) {
            switch (column) {
                case 0: return getDisplayName();
                case 1: return getVendor();
                case 2: return getRevision();
                case 3: return board != null ? board.getPart() : "";
                default: return getStatus();
            }
        }
    }

    /** The rows shown: group rows (their label) and board rows, in display order. */
    public class BoardTreeModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private final List<BoardNode> roots = new ArrayList<>();
        private List<BoardNode> visible = new ArrayList<>();

        /** A row of the tree: m_object is a BoardRow, or the label of a group. */
        public class BoardNode extends DefaultExpandableRow {
            public final Object m_object;
            final List<BoardNode> nodes = new ArrayList<>();
            boolean expanded = true;

            BoardNode(Object object) {
                this.m_object = object;
            }

            @Override
            public Object getValueAt(int column) {
                if (m_object instanceof BoardRow) {
                    return ((BoardRow) m_object).getValueAt(column);
                }
                // A group row shows its label after a down triangle when expanded or a right
                // triangle when collapsed, and is blank in the other columns.
                return column == 0 ? (expanded ? "\u25be " : "\u25b8 ") + m_object : "";
            }
        }

        /** The visible rows (all=true) or only the board rows. */
        public List<BoardNode> getRows(boolean all) {
            // The live visible list is returned, not a copy; refresh replaces it, so indexes taken
            // before a refresh may no longer match.
            if (all) {
                return visible;
            }
            List<BoardNode> out = new ArrayList<>();
            for (BoardNode n : visible) {
                if (n.m_object instanceof BoardRow) {
                    out.add(n);
                }
            }
            return out;
        }

        /**
         * Each row descends one level per active grouping, vendor first; with both on, a board of
         * vendor A in category X ends up in roots[A].nodes[X].nodes.
         */
        void build(List<BoardRow> rows) {
            roots.clear();
            for (BoardRow r : rows) {
                List<BoardNode> level = roots;
                if (groupByVendor) {
                    level = group(level, r.getVendor()).nodes;
                }
                if (groupByCategory) {
                    level = group(level, r.getCategory()).nodes;
                }
                // Groups are created anew and start expanded, so a rebuild loses whatever was
                // collapsed before.
                level.add(new BoardNode(r));
            }
            refresh();
        }

        /**
         * Searches one level only, by label equality; groups keep the order in which their first
         * board arrived.
         */
        private BoardNode group(List<BoardNode> level, String label) {
            for (BoardNode n : level) {
                if (label.equals(n.m_object)) {
                    return n;
                }
            }
            BoardNode n = new BoardNode(label);
            level.add(n);
            return n;
        }

        /**
         * Board leaves get the flag too, which changes nothing since their node lists are empty.
         */
        void setAllExpanded(List<BoardNode> level, boolean expanded) {
            for (BoardNode n : level) {
                n.expanded = expanded;
                setAllExpanded(n.nodes, expanded);
            }
        }

        void refresh() {
            List<BoardNode> out = new ArrayList<>();
            flatten(roots, out);
            visible = out;
            fireTableDataChanged();
        }

        /**
         * Pre-order walk: each node is listed before its children, and children of a collapsed
         * node are skipped.
         */
        private void flatten(List<BoardNode> level, List<BoardNode> out) {
            for (BoardNode n : level) {
                out.add(n);
                if (n.expanded) {
                    flatten(n.nodes, out);
                }
            }
        }

        @Override
        public int getRowCount() {
            return visible.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            return visible.get(row).getValueAt(column);
        }
    }

    public Map<BoardComponentPart, BoardComponentPart> getBoardMap() {
        return boardMap;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public BoardTreeModel getTreeModel() {
        return treeModel;
    }

    public void setRevisionFiltered(boolean revisionFiltered) {
        this.revisionFiltered = revisionFiltered;
    }

    public void setVendorFilter(String vendor) {
        vendorFilter = vendor;
    }

    public void setNameFilter(String name) {
        nameFilter = name;
    }

    public void setRevisionFilter(String revision) {
        revisionFilter = revision;
    }

    public void setStatusFilter(String status) {
        statusFilter = status;
    }

    public void setGroupByVendor(boolean group) {
        groupByVendor = group;
    }

    public void setGroupByCategory(boolean group) {
        groupByCategory = group;
    }

    public boolean isGroupedByVendor() {
        return groupByVendor;
    }

    public boolean isGroupedByCategory() {
        return groupByCategory;
    }

    /** The index of the board's row among getTreeModel().getRows(true), or -1. */
    public int indexOfBoard(Board board) {
        // Matches installed boards with equals; catalog-only rows hold a null board and never
        // match.
        if (board == null) {
            return -1;
        }
        List<BoardTreeModel.BoardNode> rows = treeModel.getRows(true);
        for (int i = 0; i < rows.size(); i++) {
            Object o = rows.get(i).m_object;
            if (o instanceof BoardRow && board.equals(((BoardRow) o).getBoard())) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the given row of the tree model. */
    public void setSelectedRow(Row row) {
        // Not found, for example after a rebuild replaced the nodes, clears the selection instead
        // of keeping a stale one.
        int index = treeModel.getRows(true).indexOf(row);
        if (index < 0) {
            clearSelection();
            return;
        }
        // The model index is turned back into a view index; a negative result means the wrapper
        // hides the row, and the selection is left unchanged.
        int view = TableModelWrapperUtils.getRowAt(getModel(), index);
        if (view >= 0) {
            getSelectionModel().setSelectionInterval(view, view);
            scrollRectToVisible(getCellRect(view, 0, true));
        }
    }

    /** The selected board row, null when nothing or a group row is selected. */
    public BoardRow getSelectedBoardRow() {
        int view = getSelectedRow();
        if (view < 0) {
            return null;
        }
        int row = TableModelWrapperUtils.getActualRowAt(getModel(), view);
        // Guards against a selection that outlived a shrinking model.
        if (row < 0 || row >= treeModel.getRowCount()) {
            return null;
        }
        Object o = treeModel.getRows(true).get(row).m_object;
        return o instanceof BoardRow ? (BoardRow) o : null;
    }

    /** Reloads the rows from the board list and the board catalog, keeping the selected board. */
    public void update() {
        // The board is captured before the rebuild because the rebuild creates new nodes; a
        // selected catalog-only row has no board and is not restored.
        BoardRow selected = getSelectedBoardRow();
        Board selectedBoard = selected == null ? null : selected.getBoard();
        rebuildModel();
        int row = indexOfBoard(selectedBoard);
        if (row >= 0) {
            setSelectedRow(treeModel.getRows(true).get(row));
        }
    }

    /** Builds the rows again from the board list, the catalog and the filters. */
    public void rebuildModel() {
        List<CatalogEntry> entries = new ArrayList<>();
        Catalog catalog = Catalogs.getCatalog(Catalogs.BOARD_CATALOG);
        // Without the board catalog no entries exist, so installed rows get category "Other",
        // never need an update and no catalog-only rows are added.
        if (catalog != null) {
            entries.addAll(Catalogs.getEntries(catalog));
        }
        List<BoardRow> rows = new ArrayList<>();
        List<String> installed = new ArrayList<>();
        // The installed names come from the project's boards, not from the provider list, and
        // decide which catalog entries count as already installed.
        for (Board b : Board.getBoards(project)) {
            installed.add(b.getName());
        }
        // Provider boards are added unfiltered; the chooser filters those itself.
        for (Board b : provider.getBoardList()) {
            rows.add(new BoardRow(b, findEntry(entries, b.getName())));
        }
        // Boards only in the catalog are offered for installing on the stand-alone page.
        if (!embedded) {
            for (CatalogEntry e : entries) {
                if (!installed.contains(e.getName())) {
                    BoardRow r = new BoardRow(null, e);
                    if (accepts(r)) {
                        rows.add(r);
                    }
                }
            }
        }
        // Stored before building so boardRows always holds the rows that were last given to the
        // model.
        boardRows = rows;
        treeModel.build(rows);
    }

    private static CatalogEntry findEntry(List<CatalogEntry> entries, String name) {
        for (CatalogEntry e : entries) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** Whether a catalog row passes the chooser's filters (boards are filtered by the chooser). */
    private boolean accepts(BoardRow r) {
        String all = BoardConnectorDialogs.ALL_FILTER;
        // Vendor must match exactly unless the filter is ALL_FILTER.
        if (!all.equals(vendorFilter) && !vendorFilter.equals(r.getVendor())) {
            return false;
        }
        // Both ALL_FILTER and ALL_REMAINING let any display name through; otherwise the name must
        // match exactly.
        if (!all.equals(nameFilter) && !BoardConnectorDialogs.ALL_REMAINING.equals(nameFilter)
                && !nameFilter.equals(r.getDisplayName())) {
            return false;
        }
        // The revision is only checked while revisionFiltered is set.
        if (revisionFiltered && !revisionFilter.equals(r.getRevision())) {
            return false;
        }
        // Catalog-only rows always report NOT_INSTALLED, so a status filter other than ALL_FILTER
        // keeps them only when it is NOT_INSTALLED.
        return all.equals(statusFilter) || statusFilter.equals(r.getStatus());
    }

    public void clearTable() {
        clearSelection();
        // A fresh empty list is built so the table shows no rows until the next rebuild.
        boardRows = new ArrayList<>();
        treeModel.build(boardRows);
    }

    public void expandAll() {
        // Walks from the roots so every group at every level is opened, then refresh rebuilds the
        // visible rows.
        treeModel.setAllExpanded(treeModel.roots, true);
        treeModel.refresh();
    }

    public void collapseAll() {
        // Collapsing every root leaves only top-level rows visible after refresh.
        treeModel.setAllExpanded(treeModel.roots, false);
        treeModel.refresh();
    }
}
