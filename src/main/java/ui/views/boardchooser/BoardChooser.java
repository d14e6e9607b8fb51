/*
 * Shows the available boards in a BoardTable and narrows them with four filter combo boxes
 * (vendor, name, board revision, install status) and a text filter field. Every filter combo
 * reports selection changes to itemStateChanged, which calls update() to rebuild the combo
 * contents from Board.getBoards and the board catalog and then refreshes the table. The panel is
 * handed to the table as its board list provider, and getBoardList() applies the filters in the
 * order vendor, name, revision, status. A refresh banner, a Refresh button that downloads the
 * catalog in a task dialog, and a toolbar with grouping and expand/collapse controls surround the
 * table. init() must build the banner, then the filter panel, then the table, filter view and
 * toolbar, because each later step reads fields set by an earlier one.
 */
package ui.views.boardchooser;

import com.jidesoft.grid.Row;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;

import org.jdesktop.swingx.JXPanel;

import ui.ProjectView;
import ui.data.Board;
import ui.data.BoardComponentPart;
import ui.data.common.BuildInfo;
import ui.dlg.BoardRepositoryDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.busy.BusyState;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.frmwork.xhub.Catalog;
import ui.frmwork.xhub.CatalogEntry;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.Catalogs;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.popup.Popup2;
import ui.views.ActionHandler;
import ui.views.LimitButton;
import ui.views.ToolBarBase;
import ui.views.chooser.BoardConnectorDialogs;
import ui.views.container.ViewContainer;

/**
 * Panel for choosing boards, with vendor, name, revision and status filters.
 */
public class BoardChooser extends JPanel implements ItemListener,
        BoardConnectorDialogs.BoardListProvider, BoardConnectorDialogs.FilterControl {

    // Filter combo boxes
    protected BoardConnectorDialogs.FilterComboBox vendorCombo, nameCombo, revCombo, statusCombo;
    /**
     * Every FilterCombo adds itself here in its constructor, so update() can pass all four combos
     * to setAllFilterEnabled at once.
     */
    private List<BoardConnectorDialogs.FilterComboBox> filterCombos
            = new ArrayList<BoardConnectorDialogs.FilterComboBox>();

    // Board view
    private BoardTable table;
    /**
     * May be null. A null project enables the repository and catalog controls in buildFilterPanel
     * and lets init place the banner above the filters.
     */
    private Project project;
    private JPanel filterPanel;
    /**
     * Wraps the table together with its text filter field; reapplyTextFilter reads that field's
     * current text and applies it again after each rebuild.
     */
    private BoardConnectorDialogs.FilterPanel boardView;

    /**
     * Created only when the board repository is enabled and there is no project; its label and
     * action depend on whether the board store is supported.
     */
    private DialogButton installButton;
    /**
     * Non-null only in standalone mode with board store support. init adds a bottom strip holding
     * this button only when it exists.
     */
    private DialogButton refreshButton;
    /**
     * Created only if a board catalog is found while the filter panel is built. updateCatalogLabel
     * later rewrites its text.
     */
    private RecordableLabel catalogLabel;
    /**
     * Read by init, buildFilterPanel and setFiltersHidden. The one-argument constructor leaves it
     * false.
     */
    private boolean embedded;
    private ToolBar toolbar;
    /**
     * Created first in init, because buildFilterPanel may hide it when the application is offline
     * or embedded.
     */
    private ToolBarBase banner;

    /**
     * BoardChooser Constructor
     * 
     * @param project the project, may be null
     * @param embedded
     */
    public BoardChooser(Project project, boolean embedded) {
        // embedded is assigned before init() because init and buildFilterPanel read it to decide
        // whether the banner and Refresh button are shown.
        super(new BorderLayout());
        this.embedded = embedded;

        // Variables
        this.project = project;
        // UI
        init();
    }

    /** BoardChooser Constructor */
    public BoardChooser(Project project) {
        // Same setup as the other constructor, but embedded keeps its default of false, so the
        // banner can be placed whenever there is no project.
        super(new BorderLayout());

        // Variables
        this.project = project;

        init();
    }

    /** Inits UI */
    private void init() {
        /* Creates the refresh banner, shown until the user dismisses it. */
        banner = new ToolBarBase(false);
        // The banner's visibility comes from the persisted BOARD_PAGE_REFRESH_BANNER setting,
        // which defaults to true until the user dismisses the banner.
        banner.setMessageType(ToolBarBase.ToolBarAction.INFO);
        boolean showBanner = AppSettings.getInstance().getBoolean(
                "BOARD_PAGE_REFRESH_BANNER",
                true);
        banner.setVisible(showBanner);
        LimitButton messageItem = new LimitButton(
                "To fetch the latest available boards from git repository, click on 'Refresh' button. ",
                null);
        ArrayList items = new ArrayList();
        LimitButton dismissItem = new LimitButton("Dismiss", new ActionHandler() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Persisting false keeps the banner hidden for later chooser instances as well.
                // setFiltersHidden also checks this setting before showing the banner again.
                AppSettings.getInstance().setBoolean("BOARD_PAGE_REFRESH_BANNER",
                        false);
                banner.setVisible(false);
            }
        }, null);
        items.add(messageItem);
        items.add(dismissItem);
        banner.setItems(items);
        banner.setBackground(Color.LIGHT_GRAY);
        // Must run after the banner exists, because offline or embedded mode hides it here. It
        // must also run before buildToolbar, which passes statusCombo to the status filter action.
        filterPanel = buildFilterPanel();

        String tableCaption = "Board Table";
        // The panel passes itself to the table, which gives the table access to getBoardList and
        // the filter combos.
        table = new BoardTable(
                project,
                this,
                PAResourceAtoD.BoardChooser_BOARD_TABLE);
        // boardView must exist before buildToolbar, because the toolbar's filter toggle is bound
        // to it.
        boardView = ((BoardConnectorDialogs) null).createFilterPanel(table);

        // UI Components
        buildToolbar();
        // buildToolbar has just set the toolbar field; that is why toolbar and boardView are
        // wrapped together only at this point.
        add(SwingUtils.wrapWithToolBar(toolbar, boardView));
        // The banner is stacked above the filters only when its setting is on, the chooser is not
        // embedded and there is no project. In the other branch the banner is not added to the
        // panel at all.
        if (showBanner && !embedded && project == null) {
            BorderPanel bannerPanel = new BorderPanel(new BorderLayout());
            bannerPanel.add(filterPanel, BorderLayout.CENTER);
            bannerPanel.add(banner, BorderLayout.NORTH);
            bannerPanel.setBorder(SwingUtils.emptyBorder(3, 3, 3, 3));
            add(bannerPanel, BorderLayout.NORTH);
        } else {
            add(filterPanel, BorderLayout.NORTH);
            filterPanel.setBorder(SwingUtils.emptyBorder(3, 3, 3, 3));
        }

        // refreshButton is non-null only when the board store is supported in standalone mode. In
        // that case the button and the optional catalog date label form a bottom strip.
        if (refreshButton != null) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(refreshButton, BorderLayout.WEST);
            if (catalogLabel != null) {
                panel.add(catalogLabel);
            }
            panel.setBackground(((ColorScheme) null).getPanelBackground());
            panel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
            add(panel, BorderLayout.SOUTH);
        }
    }

    /** Get the board map */
    public Map<BoardComponentPart, BoardComponentPart> getBoardMap() {
        return table.getBoardMap();
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
        table.setEmbedded(this.embedded);
    }

    /**
     * The filter panel is always toggled. The toolbar, catalog label and banner follow the hidden
     * flag only in embedded or project mode, and in those modes the Refresh button is always
     * hidden whatever the flag.
     */
    public void setFiltersHidden(final boolean hidden) {
        filterPanel.setVisible(!hidden);

        if (embedded || project != null) {
            toolbar.setVisible(!hidden);
            if (refreshButton != null) {
                refreshButton.setVisible(false);
            }
            if (catalogLabel != null) {
                catalogLabel.setVisible(!hidden);
            }
            // If the user dismissed the banner, it stays hidden even when the filters are shown
            // again.
            if (!AppSettings.getInstance().getBoolean(
                    "BOARD_PAGE_REFRESH_BANNER", true)) {
                banner.setVisible(false);
            } else {
                banner.setVisible(!hidden);
            }
        }
    }

    public void refreshBoardView() {
        boardView.refresh();
    }

    public void addTableMouseListener(final MouseListener listener) {
        table.addMouseListener(listener);
    }

    public void removeTableMouseListener(final MouseListener listener) {
        table.removeMouseListener(listener);
    }

    public void addTableKeyListener(KeyListener listener) {
        table.addKeyListener(listener);
    }

    public void removeTableKeyListener(KeyListener listener) {
        table.removeKeyListener(listener);
    }

    /**
     * Add listener for selection and/or data update on the table
     * @param list - for selection do list.addListSelectionListener
     *             - for tabledata update, do list.addTableModelListener 
     */
    public void addSelectionListener(Object list) {
        // A single object may implement both interfaces. In that case it is registered as a
        // selection listener and as a model listener.
        if (list instanceof ListSelectionListener) {
            table.getSelectionModel().addListSelectionListener(
                    (ListSelectionListener) list);
        }
        if (list instanceof TableModelListener) {
            table.getModel().addTableModelListener((TableModelListener) list);
        }
    }

    /**
     * Remove listener for selection and/or data update on the table
     * @param list - for selection update do list.removeListSelectionListener
     *             - for tabledata update, do list.removeTableModelListener
     */
    public void removeSelectionListener(Object list) {
        // Mirrors addSelectionListener, so the same object is removed from each registry it could
        // have joined.
        if (list instanceof ListSelectionListener) {
            table.getSelectionModel().removeListSelectionListener(
                    (ListSelectionListener) list);
        }
        if (list instanceof TableModelListener) {
            table.getModel().removeTableModelListener((TableModelListener) list);
        }
    }

    /** Select a board from table view*/
    public void selectBoard(Board board) {
        // First, find the appropriate row
        int row = table.indexOfBoard(board);

        /*
         * Set the selection if the board is found; otherwise, clear the table's
         * selection
         */
        if (row >= 0) {
            // The index from indexOfBoard is used as a position in the tree model's full row list,
            // getRows(true), to find the Row to select.
            List rows = table.getTreeModel().getRows(true);
            table.setSelectedRow((Row) rows.get(row));
        } else {
            // If the board is not found, the selection is cleared rather than left on a row that
            // no longer matches.
            table.clearSelection();
        }
    }

    /** Get the selected Board */
    public BoardTable.BoardRow getSelectedBoardRow() {
        return table.getSelectedBoardRow();
    }

    // BoardListProvider
    @Override
    public List<Board> getBoardList() {
        // Mark busy while loading the boards
        ((BusyState) null).setBusy(true);
        // Busy state covers only the load. The copy is filtered in place, while the loaded list
        // stays intact so filterByVendor can iterate it.
        List allBoards = Board.getBoards(project);
        ArrayList boards = new ArrayList(allBoards);
        ((BusyState) null).setBusy(false);

        // Each filter removes entries from boards in place and records its current label on the
        // table. Later filters therefore see only the boards that earlier filters kept.
        filterByVendor(allBoards, boards);
        filterByName(boards);
        Object revision = filterByRevision(boards);
        filterByStatus(boards);
        // The flag is reset on every call and set only for a specific revision. "All", "Latest" or
        // no selection leave it false; for example, selecting "1.0" sets it true.
        table.setRevisionFiltered(false);
        if (revision != null && !revision.equals("All") && !revision.equals("Latest")) {
            table.setRevisionFiltered(true);
        }
        // Return the updated list
        return boards;
    }

    /**
     * The loop iterates the unfiltered allBoards and removes from the separate boards copy. This
     * avoids modifying the list being iterated.
     */
    private void filterByVendor(List<Board> allBoards, List<Board> boards) {
        // Remove boards from list based on vendor filter, if any
        Object vendor = vendorCombo.getSelectedItem();
        // A null selection or "All" means no vendor filtering, and the table is told "All".
        if (vendor != null && !"All".equals(vendor)) {
            for (Board board : allBoards) {
                if (!vendor.equals(board.getVendor())) {
                    boards.remove(board);
                }
            }
            table.setVendorFilter(vendor.toString());
        } else {
            // Vendor filter is none or "All"
            table.setVendorFilter("All");
        }
    }

    /**
     * For "All Remaining", the allowed names are all items currently in the name combo. For
     * example, with vendor V selected, the combo holds [All Remaining, A, B], so a board named C
     * is removed. The "All Remaining" entry itself matches no board name.
     */
    private void filterByName(List<Board> list) {
        Object name = nameCombo.getSelectedItem();
        if (name != null && !"All".equals(name)) {
            Collection c = new java.util.HashSet();
            if ("All Remaining".equals(name)) {
                int n = nameCombo.getItemCount();
                for (int x = 0; x < n; x++) {
                    c.add(nameCombo.getItemAt(x));
                }
            } else {
                c.add(name);
            }

            // The loop runs backwards so that list.remove(i) does not shift the indices still to
            // be visited.
            for (int i = (list.size() - 1); 0 <= i; i--) {
                if (!c.contains(list.get(i).getDisplayName())) {
                    list.remove(i);
                }
            }
            table.setNameFilter(name.toString());
        } else {
            // Name filter is none or "All"
            table.setNameFilter("All");
        }
    }

    /**
     * "Latest" keeps only boards also in Board.getLatestBoards(project). A specific revision keeps
     * exact matches of getRevision(). The selection is returned so getBoardList can set the
     * revision-filtered flag.
     */
    private Object filterByRevision(List<Board> list) {
        Object revision = revCombo.getSelectedItem();
        if (revision != null && !revision.equals("All")) {
            if (revision.equals("Latest")) {
                list.retainAll(Board.getLatestBoards(project));
            } else {
                Collection c = new java.util.HashSet();
                c.add(revision);

                for (int i = (list.size() - 1); 0 <= i; i--) {
                    if (!c.contains(list.get(i).getRevision())) {
                        list.remove(i);
                    }
                }
            }
        }
        // The table's revision filter label is updated for any non-null selection, including "All"
        // and "Latest".
        if (revision != null) {
            table.setRevisionFilter(revision.toString());
        }
        return revision;
    }

    /**
     * Install status is not stored on Board. It is read from the rows currently in the table
     * model, which are matched to boards by display name.
     */
    private void filterByStatus(List<Board> list) {
        Object status = statusCombo.getSelectedItem();
        if (status != null && !"All".equals(status)) {
            List rows = table.getTreeModel().getRows(true);
            int numB = list.size();
            for (int i = (numB - 1); 0 <= i; i--) {
                for (BoardTable.BoardTreeModel.BoardNode node
                        : (List<BoardTable.BoardTreeModel.BoardNode>) rows) {
                    // Each tree node's m_object is treated as a BoardRow, which supplies
                    // isInstalled and needsUpdate for the matching board.
                    BoardTable.BoardRow br = (BoardTable.BoardRow) node.m_object;
                    Board b = list.get(i);
                    // A board is removed as soon as any row with the same display name fails the
                    // status test. The break then stops the inner scan so the removed index is not
                    // read again. A board with no matching row is kept.
                    if (b.getDisplayName().equals(br.getBoard().getDisplayName())) {
                        if ("Installed".equals(status)) {
                            if (!br.isInstalled()) {
                                list.remove(i);
                                break;
                            }
                        } else if ("Not Installed".equals(status)) {
                            if (br.isInstalled()) {
                                list.remove(i);
                                break;
                            }
                        } else if ("Needs Update".equals(status)) {
                            // "Needs Update" keeps only installed boards that need an update. For
                            // example, a row that is installed with needsUpdate false causes
                            // removal.
                            if (!br.isInstalled() || !br.needsUpdate()) {
                                list.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
            // Records the active status label on the table, like the other filters do.
            table.setStatusFilter(status.toString());
        } else {
            // Status filter is none or "All", do nothing
            table.setStatusFilter("All");
        }
    }

    /**
     * The combos are rebuilt in dependency order. Vendors come first, names next because they read
     * the vendor selection, and revisions last because they read the name selection.
     * setAllFilterEnabled is called with true before the rebuild and with false after it.
     */
    @Override
    public void update() {
        ((BoardConnectorDialogs) null).setAllFilterEnabled(filterCombos, true);
        // Get the boards
        List boards = Board.getBoards(project);
        // Catalog entries add vendors and names to the combos that Board.getBoards(project) may
        // not return.
        ArrayList catalogList = loadCatalogs();

        // Update the vendor combo
        refreshVendors(vendorCombo.getSelectedItem(), boards, catalogList);

        // Update the name combo
        refreshNames(boards, catalogList);

        // Update the revision combo
        refreshRevisions(boards);

        ((BoardConnectorDialogs) null).populateStatusCombo(statusCombo);

        // Set board data
        table.update();
        // Refreshes the catalog date text after the table update, in case a catalog refresh
        // changed it.
        updateCatalogLabel();
        ((BoardConnectorDialogs) null).setAllFilterEnabled(filterCombos, false);
    }

    /** Refresh vendor combo box with vendors from available Boards
      * @param oldSelection the last selected Vendor (may be null)
      */
    private void refreshVendors(Object oldSelection, List<Board> chosenBoards,
                                List<CatalogEntry> catalogEntries) {
        // Vendors from local boards and catalog entries are merged in a set to drop duplicates,
        // then sorted, and "All" is put first. For example, board vendors X, Y and catalog vendors
        // Y, Z give All followed by X, Y, Z in comparator order.
        Set set = new HashSet();
        for (Board board : chosenBoards) {
            set.add(board.getVendor());
        }
        CatalogEntry entry;
        // The loop's update clause adds the vendor of the entry that the body has just fetched.
        for (Iterator catalogEntriesIterator = catalogEntries.iterator(); catalogEntriesIterator.hasNext(); set.add(entry.getVendor())) {
            entry = (CatalogEntry) catalogEntriesIterator.next();
        }
        List vendors = new ArrayList(set);
        Collections.sort(vendors, StringUtils3.getStringComparator());
        vendors.add(0, "All");
        vendorCombo.setModel(new DefaultComboBoxModel(vendors.toArray()));
        // The previous vendor is selected again only if it is still present. Otherwise the new
        // model's default selection applies.
        if (vendors.contains(oldSelection)) {
            vendorCombo.setSelectedItem(oldSelection);
        }
    }

    /** Refresh name combo box with names from available Boards
      */
    private void refreshNames(List<Board> boards, List<CatalogEntry> catalogEntries) {
        // The name selection is captured before setModel replaces the model, so it can be restored
        // afterwards.
        Object selectedItem = nameCombo.getSelectedItem();/* "Name" selection */
        Object vendorSelected = vendorCombo.getSelectedItem(); // selected
                                                               // vendor
        Set set = new HashSet();
        List names;
        // With "All" vendors, every board and catalog name is listed under an "All" entry. With a
        // specific vendor, only that vendor's names are listed under "All Remaining", and that
        // entry is omitted when there are no names.
        if ("All".equals(vendorSelected)) {// no specific vendor is selected
            Board board;
            for (Iterator boardsIterator = boards.iterator(); boardsIterator
                    .hasNext(); set.add(board.getDisplayName())) {
                board = (Board) boardsIterator.next();
            }

            CatalogEntry entry;
            for (Iterator catalogIterator = catalogEntries.iterator(); catalogIterator
                    .hasNext(); set.add(entry.getDisplayName())) {
                entry = (CatalogEntry) catalogIterator.next();
            }

            names = new ArrayList(set);
            Collections.sort(names, StringUtils3.getStringComparator());
            names.add(0, "All");
        } else {// specific vendor is selected
            Board board;
            for (Iterator boardsIterator = boards.iterator(); boardsIterator
                    .hasNext();) {
                board = (Board) boardsIterator.next();
                if (board.getVendor().equals(vendorSelected)) {
                    set.add(board.getDisplayName());
                }
            }

            CatalogEntry entry;
            for (Iterator catalogIterator = catalogEntries.iterator(); catalogIterator
                    .hasNext();) {
                entry = (CatalogEntry) catalogIterator.next();
                if (entry.getVendor().equals(vendorSelected)) {
                    set.add(entry.getDisplayName());
                }
            }

            names = new ArrayList(set);
            Collections.sort(names, StringUtils3.getStringComparator());
            // An empty name list for the selected vendor yields an empty combo model, with no "All
            // Remaining" entry.
            if (!names.isEmpty()) {
                names.add(0, "All Remaining");
            }
        }
        nameCombo.setModel(new DefaultComboBoxModel(names.toArray()));
        // The old name is restored only if it is still present. For example, "All" is not restored
        // after switching to a specific vendor, because that list has no "All" entry.
        if (names.contains(selectedItem)) {
            nameCombo.setSelectedItem(selectedItem);
        }
    }

    /** Refresh revision combo box */
    private void refreshRevisions(List<Board> list) {
        // Revisions are collected from the full board list passed in by update(), limited by the
        // current name selection rather than by the other filters.
        Object oldSelection = revCombo.getSelectedItem();
        Object selectedName = nameCombo.getSelectedItem();
        Set set = new HashSet();
        if ("All".equals(selectedName)) {
            Board board;
            for (Iterator it_ = list.iterator(); it_.hasNext(); set.add(board
                    .getRevision())) {
                board = (Board) it_.next();
            }
        } else if ("All Remaining".equals(selectedName)) {
            // For "All Remaining", the revisions of every board whose display name equals any item
            // in the name combo are included.
            int totalNames = nameCombo.getItemCount();
            for (int i = 0; i < totalNames; i++) {
                Object name = nameCombo.getItemAt(i);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Board board = (Board) iterator.next();
                    if (board.getDisplayName().equals(name)) {
                        set.add(board.getRevision());
                    }
                }
            }

        } else {
            for (Board board : list) {
                if (board.getDisplayName().equals(selectedName)) {
                    set.add(board.getRevision());
                }
            }

        }
        List rev = new ArrayList(set);
        Collections.sort(rev, StringUtils3.getStringComparator());
        // "All" is inserted at index 0 and then "Latest" is inserted before it. For example,
        // revisions 1.0 and 1.1 become [Latest, All, 1.0, 1.1].
        rev.add(0, "All");
        rev.add(0, "Latest");
        revCombo.setModel(new DefaultComboBoxModel(rev.toArray()));
        // The previous revision choice is kept only if it still exists in the rebuilt list.
        if (rev.contains(oldSelection)) {
            revCombo.setSelectedItem(oldSelection);
        }
    }

    @Override
    public void reset() {
        // The selections are set to "All" before update() runs. The refresh methods then restore
        // "All" in each rebuilt combo where that item is present.
        vendorCombo.setSelectedItem("All");
        nameCombo.setSelectedItem("All");
        revCombo.setSelectedItem("All");
        statusCombo.setSelectedItem("All");
        update();
        // The text filter is applied again after the table update, so the typed filter text still
        // takes effect.
        reapplyTextFilter();
    }

    /** Re-applies the current text of the filter field */
    public void reapplyTextFilter() {
        // Reads the field's current text and applies it again unchanged, which re-filters rows
        // produced by a table rebuild.
        String text = boardView.getFilterField().getText();
        boardView.getFilterField().applyFilter(text);
    }

    public void clearTable() {
        table.clearTable();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A selection change fires both a DESELECTED and a SELECTED event. Reacting only to
        // SELECTED gives one update per change.
        if (ItemEvent.SELECTED == e.getStateChange()) {
            update();
            reapplyTextFilter();
        }
    }

    /** Combo box for filter options */
    protected class FilterCombo extends BoardConnectorDialogs.FilterComboBox {
        /**
         * Each instance registers itself in filterCombos and adds this chooser as its item
         * listener, so every filter combo change reaches itemStateChanged.
         */
        public FilterCombo(HResource tip) {
            super(tip);
            filterCombos.add(this);
            this.addItemListener(BoardChooser.this);
        }
    } // end class FilterCombo

    /**
     * Returns the entries of the loaded catalog without null entries,
     * or an empty list if no catalog is found.
     * @return ArrayList<CatalogEntry>
     */
    private ArrayList<CatalogEntry> loadCatalogs() {
        // When no board catalog exists, an empty list is returned, so callers can iterate without
        // a null check.
        Catalog catalog = Catalogs.getCatalog(Catalogs.BOARD_CATALOG);
        if (catalog == null) {
            return new ArrayList<>();
        }
        ArrayList<CatalogEntry> list = new ArrayList<>(Catalogs.getEntries(catalog));
        // Null entries are dropped so that refreshVendors and refreshNames can call getVendor and
        // getDisplayName on every entry.
        list.removeIf(entry -> entry == null);
        return list;
    }

    private JPanel buildFilterPanel() {
        // Vendor combo box

        vendorCombo = new FilterCombo(PAResourceAtoD.BoardChooser_VENDOR);
        JLabel label1 = new JLabel("Vendor: ");
        label1.setLabelFor(vendorCombo);

        // Name combo box
        String nameCaption = "Name";
        nameCombo = new FilterCombo(PAResourceAtoD.BoardChooser_NAME);
        // The prototype value sizes the name combo to fit a long board name, independent of the
        // items it currently holds.
        nameCombo.setPrototypeDisplayValue("Kintex UltraScale+ KCU116 Evaluation Platform");
        JLabel label2 = new JLabel("Name: ");
        label2.setLabelFor(nameCombo);

        // Revision combo box
        String revCaption = "Board Rev";
        revCombo = new FilterCombo(PAResourceAtoD.BoardChooser_BOARD_REV);
        JLabel label3 = new JLabel("Board Rev: ");
        label3.setLabelFor(revCombo);

        // Status Combo
        statusCombo = new FilterCombo((HResource) null);
        ((BoardConnectorDialogs) null).selectedStatus = "All";

        // Refresh/Install Boards
        final JPanel panel = new JPanel();
        GroupLayout gl = new GroupLayout(panel);
        panel.setLayout(gl);
        int vgap = 0;
        // Repository controls appear only in standalone mode with the repository enabled. vgap
        // then adds 5 pixels between the reset row and the combos.
        if (BuildInfo.isBoardRepositoryEnabled() && project == null) {
            vgap = 5;
            // With board store support, the panel gets an initially hidden install button, a
            // Refresh button and a catalog label. Without it, the install button opens the
            // repository dialog instead.
            if (AppEnvironment.isBoardStoreSupported()) {
                installButton = new DialogButton("Install/Update Boards",
                        PAResourceAtoD.BoardChooser_INSTALL_UPDATE_BOARDS);
                final ProjectView projectView = AppContext.getInstance()
                        .getProjectView();
                // The board store command is looked up when the button is clicked, and nothing
                // runs if the project view returns no handler for it.
                ActionListener li = event -> {
                    CommandHandler handler = projectView.getCommand(GuiCommand.BOARD_STORE);
                    if (handler != null) {
                        handler.execute();
                    }
                };
                installButton.addActionListener(li);
                installButton.setVisible(false);
                refreshButton = new DialogButton("Refresh",
                        PAResourceAtoD.BoardChooser_REFRESH);
                refreshButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ProjectView currentView = AppContext
                                .getInstance().getProjectView();
                        // The table is emptied before the catalog refresh task runs, so stale rows
                        // are not shown while it downloads.
                        table.clearTable();

                        CatalogRefreshTask task = new CatalogRefreshTask(
                                currentView.getViewContainer());

                        new TaskDialog(panel, task, false, false).runTask();
                    }
                });
                // Offline or embedded choosers hide both the Refresh button and the banner. This
                // is why the banner must already exist.
                if (AppEnvironment.isOfflineMode() || embedded) {
                    refreshButton.setVisible(false);
                    banner.setVisible(false);
                }
                // The label is created even when the catalog has no last-updated date, in which
                // case its text stays empty.
                Catalog catalog = Catalogs.getCatalog(Catalogs.BOARD_CATALOG);
                // Catalog was found
                if (catalog != null) {
                    String catalogPrefix = "Catalog was last updated on ";
                    String catalogText = "";
                    // Show the catalog's last refresh date, if available
                    if (Catalogs.hasLastUpdated(catalog.getName())) {
                        catalogText = catalogPrefix + Catalogs.getLastUpdated(catalog.getName());
                    }
                    catalogLabel = new RecordableLabel(catalogText, null);
                    catalogLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
                    catalogLabel.setBorder(BorderFactory.createEmptyBorder(0, 5,
                            0, 0));
                }
                installButton.addActionListener(li);
            } else {
                installButton = new DialogButton("Update Board Repositories",
                        PAResourceAtoD.BoardChooser_UPDATE_BOARD_REPOSITORIES);
                // After the repository dialog closes, update() rebuilds the combos and the table
                // so they reflect any repository changes.
                installButton.addActionListener(event -> {
                    BoardRepositoryDialog bsd = new BoardRepositoryDialog(BoardChooser.this, null);
                    bsd.showDialog();
                    update();
                });
            }
        }
        // layout data
        gl.setHorizontalGroup(gl.createSequentialGroup()
                .addComponent(label1)
                .addComponent(vendorCombo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                .addComponent(label2)
                .addComponent(nameCombo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                .addComponent(label3)
                .addComponent(revCombo));
        // Baseline alignment keeps each label level with its combo box text.
        gl.setVerticalGroup(gl.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(label1)
                .addComponent(vendorCombo)
                .addComponent(label2)
                .addComponent(nameCombo)
                .addComponent(label3)
                .addComponent(revCombo));

        // Reset all button
        AbstractAction resetAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reset();
            }
        };
        String resetCaption = "reset all filters";
        LinkButton resetButton = new LinkButton(
                "Reset All Filters", // text
                resetAction, // action
                PAResourceAtoD.BoardChooser_RESET_ALL_FILTERS); // tip

        // north panel: buttons above the filter combos
        JPanel northPanel = new JPanel(new BorderLayout(0, vgap));
        // 30 pixels of bottom padding separate the filter block from the table below it.
        northPanel.setBorder(SwingUtils.emptyBorder(0, 0, 30, 0));
        JPanel resetPanel = new JPanel(new BorderLayout());
        resetPanel.add(resetButton, BorderLayout.WEST);
        // The install button sits at the right of the reset link only when the repository is
        // enabled and the button was created.
        if (BuildInfo.isBoardRepositoryEnabled() && installButton != null) {
            resetPanel.add(installButton, BorderLayout.EAST);
        }
        northPanel.add(resetPanel, BorderLayout.NORTH);
        northPanel.add(panel, BorderLayout.CENTER);
        // south panel: toolbars
        if (toolbar != null) {
            JPanel toolbarPanel = new JPanel(new BorderLayout());
            toolbarPanel.add(toolbar, BorderLayout.WEST);
            northPanel.add(toolbarPanel, BorderLayout.SOUTH);
        }
        return northPanel;
    }

    // Actions
    /**
    Action for creating show group by menu
    */
    private class GroupByAction extends AbstractAction {
        /**
         * Stored from the constructor argument; actionPerformed does not read it.
         */
        private String groupKey;

        /** GroupByAction Constructor

            @param groupKey - key to identify this action's type
            */
        public GroupByAction(String groupKey) {
            this.groupKey = groupKey;
            putValue(
                    Action.SMALL_ICON,
                    ((Icons) null).createIcon(((Icons) null)
                            .GROUP_BY_TYPE.getIcon()));
            putValue(Action.LONG_DESCRIPTION, getGroupByDescription());
            putValue(Action.SHORT_DESCRIPTION, "Group by vendor or design type");
        }

        private String getGroupByDescription() {
            String caption = "Group by vendor or design type";
            return HResourceUtils.getDescription(
                    PAResourceAtoD.BoardChooser_GROUP_BY_VENDOR_OR_DESIGN_TYPE);
        }

        /** Event handler for show group by menu */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The popup is anchored to the toolbar. refreshState then updates expand/collapse
            // enablement to match the current grouping.
            showGroupByMenu(toolbar);
            toolbar.refreshState();
        }

    }

    /** Shows 'group by' menu */
    public void showGroupByMenu(ToolBar toolBar) {
        // Get the location of the mouse pointer
        Point p = MouseInfo.getPointerInfo().getLocation();
        // The popup is shifted 5 pixels up and left of the pointer, so it opens under the cursor.
        p.x -= 5;
        p.y -= 5;

        // content of popup
        final JXPanel content = new JXPanel(new BorderLayout(
                0,
                0));
        // Create and show the popup
        Popup2 popup = new Popup2(new Popup2.PopupContent() {
            @Override
            public Component getContent() {
                return content;
            }

            @Override
            public String getTitle() {
                return "Group by";
            }
        }, toolBar) {
        };

        // Group by properties
        final FormPanel form = new FormPanel();
        int row = 0;
        // Each checkbox is tied to a persisted setting, BOARD_GROUP_BY_VENDOR or
        // BOARD_GROUP_BY_CATEGORY. The row++ calls place them in rows 0 and 1.
        final ResourceCheckBox vendorBox = form.addSettingCheckBox(0,
                row++,
                "Vendor",
                PAResourceAtoD.BoardChooser_VENDOR,
                "BOARD_GROUP_BY_VENDOR",
                false,
                true);
        final ResourceCheckBox typeBox = form.addSettingCheckBox(0,
                row++,
                "Design Type",
                PAResourceAtoD.BoardChooser_DESIGN_TYPE,
                "BOARD_GROUP_BY_CATEGORY",
                false,
                true);
        vendorBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Regrouping clears the selection before rebuilding the model, since row positions
                // change. Data and the text filter are then applied again before the rows are
                // expanded and the columns resized.
                boolean isSelected = vendorBox.isSelected();
                table.setGroupByVendor(isSelected);
                table.clearSelection();
                table.rebuildModel();
                table.update();
                reapplyTextFilter();
                toolbar.refreshState();
                table.expandAll();
                TableUtils2.autoResizeColumns(table);

            }
        });
        typeBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same sequence as the vendor box, but it toggles grouping by design category.
                boolean isSelected = typeBox.isSelected();
                table.setGroupByCategory(isSelected);
                table.clearSelection();
                table.rebuildModel();
                table.update();
                reapplyTextFilter();
                toolbar.refreshState();
                table.expandAll();
                TableUtils2.autoResizeColumns(table);
            }
        });
        // add group by properties to content
        content.add(form, BorderLayout.CENTER);

        // sets the background of the popup
        content.setBackgroundPainter(((ColorScheme) null).getPopupBackgroundPainter());
        // Show the popup
        popup.showAt(p.x, p.y);

    }

    /** Creates toolbar for buttons */
    private void buildToolbar() {
        // The override ties expand/collapse enablement to grouping, since with no grouping there
        // are no groups to expand or collapse.
        toolbar = new ToolBar("Store", null, null, 0) {
            @Override
            public void refreshState() {
                super.refreshState();
                // Handle expand & collapse
                if ((table.isGroupedByVendor() || table.isGroupedByCategory())) {
                    setButtonEnabled("expand_all", true);
                    setButtonEnabled("collapse_all", true);
                } else {
                    setButtonEnabled("expand_all", false);
                    setButtonEnabled("collapse_all", false);
                }
            }
        };

        // Toolbar & filter field
        ((SearchablePanel) null).bindFilterPanel(((SearchablePanel) null).addFilterToggle(toolbar, this,
                "_store_dialog", true), boardView);

        // Collapse/expand all
        toolbar.addButton(
                "collapse_all",
                ((Icons) null).COLLAPSE,
                "Collapse All",
                PAResourceAtoD.BoardChooser_COLLAPSE_ALL)
                .addActionListener(
                        new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                table.collapseAll();
                            }
                        });
        toolbar.addButton(
                "expand_all",
                ((Icons) null).EXPAND,
                "Expand All",
                PAResourceAtoD.BoardChooser_EXPAND_ALL)
                .addActionListener(
                        new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                table.expandAll();
                                TableUtils2.autoResizeColumns(table);
                            }
                        });
        // Disable expand and collapse toolbar buttons if there is no
        // grouping in place.
        if (!table.isGroupedByVendor() && !table.isGroupedByCategory()) {
            toolbar.setButtonEnabled("expand_all", false);
            toolbar.setButtonEnabled("collapse_all", false);
        }
        String caption = "Show group by";
        toolbar.addAction(new GroupByAction("groupby"),
                PAResourceAtoD.BoardChooser_SHOW_GROUP_BY);
        // Status filter action
        toolbar.addCustomAction(new BoardConnectorDialogs.FilterByStatusAction("Filter Boards",
                toolbar, statusCombo), (HResource) null);

        // Called after every button and action has been added.
        toolbar.finishToolBar();

    }

    /**
     * The text changes only when the label exists, a catalog is found and it has a last-updated
     * date. Otherwise the previous text is kept.
     */
    void updateCatalogLabel() {
        Catalog catalog = Catalogs.getCatalog(Catalogs.BOARD_CATALOG);
        if (catalogLabel != null && catalog != null) {
            String text = "Catalog was last updated on ";
            // Show the catalog's last refresh date, if available
            if (Catalogs.hasLastUpdated(catalog.getName())) {
                String textApp = "";
                if (Catalogs.hasLastUpdated(catalog.getName())) {
                    textApp = text + Catalogs.getLastUpdated(catalog.getName());
                }
                catalogLabel.setText(textApp);
            }
        }
    }

    /**
     * Gets the underlying table
     * @return BoardTable tables view
     */
    public BoardTable getTable() {
        return table;
    }

    /**
     * A modal, cancellable catalog download started by the Refresh button. It shows no progress,
     * and onProgress ignores the percentage.
     */
    private class CatalogRefreshTask extends Catalogs.CatalogTask {

        public CatalogRefreshTask(ViewContainer u) {
            super(u);
        }

        @Override
        public String getTaskTitle() {
            return "Refresh Catalog";
        }

        @Override
        public String getDescription() {
            return "Downloading the latest version of the catalog...";
        }

        @Override
        public boolean isCancellable() {
            return true;
        }

        @Override
        public void onProgress(int percentComplete) {
        }

        @Override
        public boolean isModal() {
            return true;
        }

        @Override
        public boolean showsProgress() {
            return false;
        }

        @Override
        public void onSuccess() {
            // The base success handling runs first. The board catalog is then marked as updated
            // through Catalogs.markUpdated, if it is found.
            super.onSuccess();
            Catalog catalog = Catalogs.getCatalog(Catalogs.BOARD_CATALOG);
            if (catalog != null) {
                Catalogs.markUpdated(catalog.getName());
            }
        }
    }

}
