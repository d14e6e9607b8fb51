/*
 * Shows one table of a QoR suggestion report as an expandable tree table. The constructor reads
 * column titles and protobuf row records for suggestionKey from SuggestionData, and buildRows
 * turns each record, recursing into its child records, into a SuggestionRow. Each row holds cell
 * values plus a congestion window, timing path, hierarchy instance, suggestion or placeholder
 * label. Per-column renderers and editors make link cells, source-file cells and legalization
 * checkboxes. Selection feeds the view's selection manager, popups and double-click follow
 * objectType, the type of the last record built, and unresolved timing rows fetch their path in a
 * background task first.
 */
package ui.views.qorsuggestion;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.IExpandableTreeTableModel;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ResourceBackedObject;
import ui.data.HierNode;
import ui.data.common.LabelNode;
import ui.data.common.BuildInfo;
import ui.data.device.CongestionWindow;
import ui.data.device.tile.Tile;
import ui.data.reports.protobuf.RQS;
import ui.data.reports.protobuf.RQS.PB_RQSPathWrapper;
import ui.data.reports.protobuf.RQS.PB_RQSRowInfo;
import ui.data.reports.protobuf.RQS.PB_RQSUtilizationCharacteristics;
import ui.data.reports.protobuf.RQS.RQSObjectType;
import ui.data.timing.TimingPath;
import ui.dialog.BaseTreePanel;
import ui.dialog.TaskDialog;
import ui.menu.TimingPathMenu;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.menu.InstancePopupMenuBuilder;
import ui.menu.SelectionMenuBuilder;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceQtoS;
import ui.utils.StringUtils3;
import ui.utils.table.grid.TreeTable2;
import ui.utils.table.TextFormatter;
import ui.utils.NotePanel;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.views.controls.cells.CheckBoxCellEditor;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.panel.ToolBar;
import ui.views.DesignView;
import ui.views.timing.SlackSummaryRenderer;
import ui.views.ViewType2;
import ui.views.SourceOpener;
import ui.views.timing.report.ReportTimingCommand;
import ui.frmwork.BackgroundTask;

public class ReportQorSuggestionTreeTablePanel extends BaseTreePanel {

    private final String delimiter = ":";

    /**
     * Design view supplying the design, device, frame, icons and the selection manager used when
     * congestion tiles are selected.
     */
    protected DesignView appContext;
    /**
     * Supplies section notes, opens the section a link cell names, and is told of every suggestion
     * object built from a record.
     */
    private SuggestionProvider suggestionProvider;
    /**
     * Report data for all tables; package-visible so ViewPathReportRunnable can read the report
     * title through the panel.
     */
    SuggestionData suggestionData;
    /**
     * Key of this table inside suggestionData; outside suggestion mode the table behind a link is
     * looked up under this key plus " -> " plus the link text.
     */
    String suggestionKey;
    /**
     * Section whose notes stand in when the table has no footer notes; also appended to the slack
     * summary footer on double-click.
     */
    private String sectionName;
    /** Footer notes of the report. */
    private String footerNotes;
    /**
     * Stays null unless notes existed at construction.
     */
    private JComponent notesPanel;
    /**
     * Overwritten for each record in buildRows, child records included, so after loading it holds
     * the type of the last record built, and the whole panel's popup menu and double-click behave
     * by that one type.
     */
    private RQSObjectType objectType;
    /**
     * Value resetCheckedRows writes into column 1; buildRows itself always starts checkboxes as
     * true.
     */
    private boolean defaultChecked = false;
    /**
     * Actions offered on suggestion panels, each pairing a display label with its help resource.
     */
    public enum SuggestionPanelAction {
        APPLY_RQS_GUI("Apply RQS GUI", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_APPLY_RQS_GUI),
        CREATE_CUSTOM_TCL("Export to TCL/XDC", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_EXPORT_TO_TCL_XDC);
        private SuggestionPanelAction(String name, HResource hResource) {
            this.m_name = name;
            this.m_resource = hResource;
        }
        private String m_name;
        private HResource m_resource;

        /**
         * Looks up by constant name, not by label: fromName("APPLY_RQS_GUI") gives APPLY_RQS_GUI,
         * while fromName("Apply RQS GUI") throws IllegalArgumentException.
         */
        public static SuggestionPanelAction fromName(String name) {
            return Enum.valueOf(SuggestionPanelAction.class, name);
        }

        public String getName() {
            return this.m_name;
        }

        public HResource getResource() {
            return this.m_resource;
        }

        /**
         * Returns the label so lists and combo boxes that render through toString show it instead
         * of the constant name.
         */
        @Override
        public String toString() {
            return m_name;
        }
    }

    /**
     * Order matters: buildRows hands tableModel to every SuggestionRow and to addRow, so the model
     * must be created and installed before loadRows, and expandAll and configureColumns need the
     * rows to exist.
     */
    protected ReportQorSuggestionTreeTablePanel(DesignView app, SuggestionProvider suggestionProvider,
            SuggestionData suggestionData, String suggestionKey, String sectionName, HResource hr) {
        super(app, true, hr);
        this.appContext = app;
        this.suggestionProvider = suggestionProvider;
        this.suggestionKey = suggestionKey;
        this.sectionName = sectionName;
        this.suggestionData = suggestionData;
        // Requires a table info entry for suggestionKey, since its footer notes are read here
        // unconditionally.
        this.footerNotes = this.suggestionData.getTableInfo(suggestionKey).getFooterNotes();
        // Starts empty; loadRows fills it through addRow.
        tableModel = new SuggestionTableModel(new ArrayList<>(), suggestionKey, suggestionData);
        setTreeModel(tableModel);
        
        // Legalization tables carry the extra Boolean that buildRows inserts at cell index 1, so
        // that column becomes an editable checkbox.
        if (this.suggestionData.isLegalizationTable(suggestionKey)) {
            table.setCheckBoxColumn(1);
            table.setCheckBoxEditable(true);
        }
        loadRows();
        // By default, expand all node in this tree-structure table panel.
        expandAll();
        configureColumns();
        // Installs JIDE rollover support so the hyperlink cells, which act as both renderer and
        // editor, respond to the mouse.
        RolloverTableUtils.install(table);
        // Notes sit below the table; the toolbar toggle shows or hides this same component.
        if (hasNotes()) {
            notesPanel = createNotesPanel();
            add(notesPanel, BorderLayout.SOUTH);
        }
    }

    @Override
    protected SortableTable createTable() {
        // The subclass chooses a renderer and editor per column index; both lookups read
        // suggestionData on each call rather than caching the table kind.
        table = new TreeTable2(getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int columnIndex) {
                // Default text renderer; in column 0 of timing rows it swaps the icon, a path icon
                // for a not-yet-fetched label row and the object's own icon otherwise.
                CellRenderer r = new CellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row, int column) {
                        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                row, column);
                        if (column == 0) {
                            SuggestionRow node = (SuggestionRow) tableModel.getNode(row);
                            if (node.getObjectType().equals(RQSObjectType.TIMING)) {
                                if (node.getObject() instanceof LabelNode) {
                                    setIcon(Icons.PATH.getIcon());
                                } else {
                                    setIcon(getObjectIcon(node.getObject()));
                                }
                            }
                        }
                        return component;
                    }
                };
                // Checks run in order and the first match wins. Example: in a non-RQS legalization
                // table, column 0 gets the suggestion link, column 1 the checkbox, the file column
                // the file link, and columns 2 and 3 otherwise the wrapping text renderer.
                boolean isRqsSuggestion = suggestionData.isRqsSuggestion(suggestionKey);
                boolean isLegalizationTable = suggestionData.isLegalizationTable(suggestionKey);
                if (!isRqsSuggestion) {
                    // first column shows suggestion links
                    if (columnIndex == 0) {
                        return new SuggestionLinkRenderer();
                    } else if (columnIndex == 2 || columnIndex == 3) {
                        r.setLineWrap(true);
                    }
                }
                if (columnIndex == 1 && isLegalizationTable) {
                    // return check box if in legalization suggestion
                    return new BooleanCheckBoxCellRenderer() {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                boolean hasFocus, int row, int column) {
                            // Greys the checkbox out when the table reports the cell as not
                            // editable, so renderer and editor agree.
                            setEnabled(ReportQorSuggestionTreeTablePanel.this.table.isCellEditable(row, column));
                            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        }
                    };
                }
                if (columnIndex == ((SuggestionTableModel) tableModel).getFileColumnIndex())
                    return new FileLinkRenderer();

                return r;
            }

            // Mirrors getColumnRenderer so link and checkbox cells are edited by the same kinds of
            // component that paint them.
            public TableCellEditor getColumnEditor(int columnIndex) {
                boolean isRqsSuggestion = suggestionData.isRqsSuggestion(suggestionKey);
                boolean isLegalizationTable = suggestionData.isLegalizationTable(suggestionKey);
                if (!isRqsSuggestion && columnIndex == 0) {
                    return new SuggestionLinkRenderer();
                }
                if (columnIndex == 1 && isLegalizationTable) {
                    return new CheckBoxCellEditor() {
                        // A missing value counts as unchecked.
                        protected boolean isChecked(final int row, final int column) {
                            if (ReportQorSuggestionTreeTablePanel.this.table.getValueAt(row, column) != null)
                                return ((Boolean) ReportQorSuggestionTreeTablePanel.this.table.getValueAt(row, column))
                                        .booleanValue();
                            else
                                return false;
                        }

                        // Writes through the table's setValueAt, the same path isChecked reads
                        // back with getValueAt.
                        protected void setChecked(final int row, final int column, final boolean selected) {
                            ReportQorSuggestionTreeTablePanel.this.table.setValueAt(selected, row, column);
                        }
                    };
                }
                if (columnIndex == ((SuggestionTableModel) tableModel).getFileColumnIndex())
                    return new FileLinkRenderer();

                // All other columns keep the editor of the base table.
                return super.getColumnEditor(columnIndex);
            }
        };
        return table;
    }

    /**
     * Footer notes win over section notes; when neither has text an empty component is returned so
     * the caller always gets something to add.
     */
    private JComponent createNotesPanel() {
        String notesText = footerNotes;
        // if there are no notes in the footer, try the notes of the section
        if (!StringUtils3.hasText(notesText))
            notesText = suggestionProvider.getSectionNotes(sectionName);
        if (StringUtils3.hasText(notesText)) {
            // Add a space at the start of the text string
            return new NotePanel(TextFormatter.format(" " + notesText));
        }
        return new JComponent() {
        }; // no notes available
    }

    /**
     * Shows the slack summary of a timing row. A row still holding a placeholder has its path
     * fetched first and the summary runs after the fetch; a row already holding a TimingPath shows
     * it at once. The check uses the panel-wide objectType, so non-timing panels show nothing.
     */
    protected void doubleClick() {
        super.doubleClick();
        Runnable run = new Runnable() {
            public void run() {
                if (objectType.equals(RQSObjectType.TIMING)) {
                    String footer = getSelectedObject().getName() + " - " + sectionName;
                    SlackSummaryRenderer.show(viewContext, objectSelection, footer);
                }
            }
        };
        int rowon = table.getSelectedRow();
        SuggestionRow row = (SuggestionRow) table.getRowAt(rowon);
        // When fetchTimingPathAndRun declines, for a non-timing row or while a background task is
        // running, run is never called.
        if (!(row.getObject() instanceof TimingPath)) {
            fetchTimingPathAndRun(row, run);
        } else {
            if (objectType.equals(RQSObjectType.TIMING)) {
                if (getSelectedObject() instanceof TimingPath) {
                    String footer = getSelectedObject().getName() + " - " + sectionName;
                    SlackSummaryRenderer.show(viewContext, objectSelection, footer);
                }
            }
        }
    }

    
    /**
     * Pushes the hierarchy instances of every selected row to the active view's selection.
     * Example: selecting two congestion rows sends the instances of both windows; timing and
     * utilization rows are built with empty instance lists, so selecting only those leaves the
     * view selection unchanged.
     */
    protected void selectionChanged() {
        super.selectionChanged();
        int[] rows = table.getSelectedRows();
        ArrayList<SelectableObject> selectionPointers = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            // Converts the visible row index through the sorting and tree wrappers back to the
            // index in the expandable tree model before fetching the node.
            SuggestionRow r = (SuggestionRow) tableModel.getNode(TableModelWrapperUtils.getActualRowAt(table.getModel(),
                    rows[i], IExpandableTreeTableModel.class));
            if (r.getInstances() != null) {
                selectionPointers.addAll(r.getInstances());
            }
        }
        if (selectionPointers.size() > 0) {
            viewContext.getActiveView().getSelectionManager().select(selectionPointers, this);
        }
    }

    
    /**
     * Fetches the timing path of this row in a background task and invokes
     * onFetched when done
     * 
     * @param row
     *            The row to fetch the path for
     * 
     * @param onFetched
     *            Hook that runs when the path was fetched
     * 
     * @return True, if task was started.
     */
    private boolean fetchTimingPathAndRun(final SuggestionRow row, final Runnable onFetched) {
        // Only timing rows still holding a LabelNode placeholder are fetched, and never from
        // inside a background task; otherwise false is returned and onFetched is not run.
        if ((row.getObjectType().equals(RQSObjectType.TIMING)) && (row.getObject() instanceof LabelNode)
                && !AppEnvironment.isBackgroundTask()) {
            BackgroundTask task = new BackgroundTask() {
                public String getTitle() {
                    return "Timing Path";
                }

                public String getMessage() {
                    return "Fetching timing path...";
                }

                
                public void execute() {
                    // Searches the design for a path between the row's start and end pin names; a
                    // zero pointer is treated as no path and leaves the placeholder in place.
                    ui.data.reports.TimingPathFinder vcpr = new ui.data.reports.TimingPathFinder(
                            appContext.getDesign());
                    long paraPtr = vcpr.findPath(row.getStartPoint(), row.getEndPoint());
                    if (paraPtr != 0) {
                        // Swaps the placeholder for the real path and records it in the inherited
                        // objectRows map so the path can be traced back to this row, as
                        // addTimingMenuItems does with findRow.
                        TimingPath tp = new TimingPath(paraPtr, row.getRowIndex(), appContext.getDesign());
                        row.setObject(tp);
                        objectRows.put(tp, row);
                    }
                    super.run();
                }

                
                // Selects and scrolls to the row object even when no path was found, then runs
                // onFetched regardless of status, so callers check the object's type themselves.
                public void onFinished(int status) {
                    // The row originally held a LabelNode; now it holds the fetched path.
                    if (row.getObject() != null) {
                        viewContext.getActiveView().getSelectionManager().selectObject(row.getObject(),
                                ReportQorSuggestionTreeTablePanel.this);
                        viewContext.getActiveView().getSelectionManager().scrollToObject(row.getObject());
                    }
                    onFetched.run();
                    super.onFinished(status);
                }
            };
            // Runs the task behind a progress dialog worded by getTitle and getMessage.
            new TaskDialog(this, task).start();
            return true;
        }
        return false;
    }

    /**
     * Loads the top-level records with no parent; defaultChecked is captured here for later
     * resets.
     */
    private void loadRows() {
        List<String> colTitles = suggestionData.getColumnTitles(suggestionKey);
        List<PB_RQSRowInfo> rqsOutput = suggestionData.getRowsInfo(suggestionKey);
        this.defaultChecked = suggestionData.isDefaultChecked(suggestionKey);
        buildRows(colTitles, null, rqsOutput);
    }

    /**
     * Turns each record into a SuggestionRow under parent and recurses into its child records with
     * the same column titles. The row object depends on the record type; a record whose pointers
     * are zero or whose names are empty can leave the object null.
     */
    private void buildRows(List<String> colTitles, SuggestionRow parent, List<PB_RQSRowInfo> rowsInfo) {
        for (int i = 0; i < rowsInfo.size(); i++) {
            List<Object> cellData = new ArrayList<Object>();
            PB_RQSRowInfo rowInfo = rowsInfo.get(i);
            // Cell values are matched to columns by title from the record's property-value list,
            // in title order; for legalization tables a true is then inserted at index 1, shifting
            // later cells right, so titles [Name, Type, Cells] give [name, true, type, cells].
            for (int j = 0; j < colTitles.size(); j++) {
                cellData.add(suggestionData.getCellValue(colTitles.get(j), rowInfo.getPropValDataListList()));
            }
            // add check box data if needed
            if (suggestionData.isLegalizationTable(suggestionKey))
                cellData.add(1, true);
            SelectableObject obj = null;
            List<SelectableObject> instances = new ArrayList<SelectableObject>();
            objectType = rowInfo.getObjectType();
            String startPoint = "";
            String endPoint = "";
            // Only the first congestion entry of the record is used.
            if (objectType.equals(RQSObjectType.CONG)) {
                RQS.PB_RQSCongestionCharacteristics cc = rowInfo.getCongList()
                        .get(0);
                CongestionWindow window = new CongestionWindow(cc.getWindowName());
                List<Long> tilePtrs = cc.getTilePtrsList();
                // In tile-range format each index k pairs a lower-left and an upper-right tile
                // pointer; the rectangle's tiles are copied from the device and the range itself
                // is recorded too.
                if (BuildInfo.isTileRangeFormat()) {
                    if (cc.getLbTilePtrsCount() > 0) {
                        window.setTileRangeMode(true);
                        for (int k = 0; k < cc.getLbTilePtrsCount(); k++) {
                            Tile lb = new Tile(cc.getLbTilePtrs(k)),
                                    ru = new Tile(cc.getRuTilePtrs(k));
                            // Copy the tiles in the rectangle from the design view, then record the range
                            addTilesBetween(window, lb, ru);
                            window.addTileRange(lb, ru);
                        }
                    }
                } else {
                    // Otherwise the first pointer is the lower-left corner and the second the
                    // upper-right; the rectangle between them is filled only when exactly two
                    // pointers are given.
                    int[] rowSet = new int[tilePtrs.size()];
                    int[] columnSet = new int[tilePtrs.size()];
                    for (int k = 0; k < tilePtrs.size(); k++) {
                        Tile t = new Tile(tilePtrs.get(k));
                        rowSet[k] = t.getRowIndex();
                        columnSet[k] = t.getColumnIndex();
                        if (k == 0)
                            window.setLowerLeftTile(t);
                        if (k == 1)
                            window.setUpperRightTile(t);
                    }
                    // If there are only two tiles, add all tiles between those two tiles also.
                    if (rowSet.length == 2)
                        addTilesBetween(window, window.getLowerLeftTile(), window.getUpperRightTile());
                }
                // The Hxm element is attached only when present and non-zero.
                if (cc.hasWindowHxmelement()) {
                    long hxmElement = cc.getWindowHxmelement();
                    if (hxmElement != 0)
                        window.setHxmElement(new ui.data.common.HxmElement(hxmElement, window));
                }
                // These instances are what selectionChanged later sends to the view for this row.
                if (cc.getInstanceDataList() != null)
                    for (RQS.PB_RQSInstanceData instanceData : cc.getInstanceDataList()) {
                        HierNode inst = new ui.data.ahier.HierInstance(instanceData.getInstPtr());
                        instances.add(inst);
                    }
                obj = window;
            } else if (objectType.equals(RQSObjectType.TIMING)) {
                List<PB_RQSPathWrapper> timingList = rowInfo.getTimingList();
                // A non-zero path pointer gives a ready TimingPath indexed by the record's
                // position among its siblings; with no pointer and no start pin name the object
                // stays null.
                if (timingList.get(0).getPathPtr() != 0)
                    obj = new TimingPath(timingList.get(0).getPathPtr(), i, appContext.getDesign());
                else if (StringUtils3.hasText(timingList.get(0).getStartPoint())) {
                    // If ptr is not available, but there is the name of a start/end pin,
                    // populate the startPoint and endPoint fields and create a LabelNode.
                    obj = new LabelNode(ObjectType.NONE);
                    startPoint = timingList.get(0).getStartPoint();
                    endPoint = timingList.get(0).getEndPoint();
                }
            } else if (objectType.equals(RQSObjectType.UTIL)) {
                // Uses the first instance pointer of the first utilization entry; zero leaves the
                // object null.
                List<PB_RQSUtilizationCharacteristics> utilList = rowInfo.getUtilList();
                if (utilList.get(0).getInstPtrs(0) != 0) {
                    obj = new ui.data.ahier.HierInstance(utilList.get(0).getInstPtrs(0));
                }
            } else if (objectType.equals(RQSObjectType.SUGGESTION)) {
                // A real suggestion is also registered with the provider by id and name; without a
                // pointer a placeholder label is used.
                if (rowInfo.getSuggPtr() != 0) {
                    obj = new ui.data.suggestion.Suggestion(rowInfo.getSuggPtr());
                    suggestionProvider.addSuggestion(((ui.data.suggestion.Suggestion) obj).getSuggestionId(),
                            ((ui.data.suggestion.Suggestion) obj).getSuggestionName());
                } else
                    obj = new LabelNode(ObjectType.NONE);
            } else
                obj = new LabelNode(ObjectType.NONE);
            // Records the row id under its suggestion type in suggestionData.
            suggestionData.addRowId(rowInfo.getSuggType(), rowInfo.getRowId());
            // Rows are indexed by position among siblings, so children of different parents can
            // share an index.
            SuggestionRow node = new SuggestionRow(tableModel, obj, cellData, i, objectType, startPoint, endPoint);
            node.setInstances(instances);
            addRow(parent, node, true);
            // Children are built after their parent is added, so addRow finds the parent already
            // in the tree.
            if (rowInfo.getRowsInfoList().size() > 0)
                buildRows(colTitles, node, rowInfo.getRowsInfoList());
        }
    }

    /**
     * Picks up all tiles from DesignView that lie between originalLb and
     * originalRu
     * 
     * @param window
     *            The window to add the tiles to
     * @param originalLb
     *            The lower-left (in device coordinates) tile
     * @param originalRu
     *            The upper-right (in device coordinates) tile
     */
    private void addTilesBetween(CongestionWindow window,
            Tile originalLb, Tile originalRu) {
        // Sorts each pair so the corners may come in either order, then visits the whole rectangle
        // inclusively. Example: corners at row 5, column 2 and row 3, column 4 give rows 3 to 5
        // and columns 2 to 4, up to nine tiles; positions with no tile are skipped and tiles
        // already in the window are not added again.
        int[] rows = new int[] { originalLb.getRowIndex(), originalRu.getRowIndex() };
        int[] cols = new int[] { originalLb.getColumnIndex(), originalRu.getColumnIndex() };
        Arrays.sort(rows);
        Arrays.sort(cols);
        for (int r = rows[0]; r <= rows[1]; r++)
            for (int c = cols[0]; c <= cols[1]; c++) {
                // getTile takes the column first, then the row.
                Tile t1 = appContext.getDevice().getTile(c, r);
                if ((t1 != null) && (!window.getTiles().contains(t1))) {
                    window.addTile(t1);
                }
            }
    }

    /**
     * reset the check box of all rows to the default state
     */
    public void resetCheckedRows() {
        // getAllRows may yield a row more than once; writing the same value again changes nothing.
        for (SuggestionRow node : getAllRows()) {
            node.setValueAt(this.defaultChecked, 1);
        }
    }

    /**
     * Walks from each top-level row only, so every checked leaf is collected once and parent rows'
     * own checkboxes are not consulted. Example: a parent with leaves A checked and B unchecked
     * contributes just A.
     */
    public List<SuggestionRow> getCheckedRows() {
        List<SuggestionRow> checkedRows = new ArrayList<SuggestionRow>();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            SuggestionRow node = (SuggestionRow) tableModel.getNode(i);
            if (!(node.getParent() instanceof SuggestionRow))
                checkedRows.addAll(collectCheckedLeaves(node));
        }
        return checkedRows;
    }

    /**
     * Returns this node when it is a checked leaf, otherwise the checked leaves below it; column 1
     * must hold a non-null Boolean, as it does in legalization tables.
     */
    public List<SuggestionRow> collectCheckedLeaves(SuggestionRow node) {
        List<SuggestionRow> leaves = new ArrayList<SuggestionRow>();
        if (node.hasChildren()) {
            for (int i = 0; i < node.getChildrenCount(); i++)
                leaves.addAll(collectCheckedLeaves((SuggestionRow) node.getChildAt(i)));
        } else {
            if ((Boolean) node.getColumnValue(1))
                leaves.add(node);
        }
        return leaves;
    }

    /**
     * Adds each model row followed by every leaf under it, so a row without children is added both
     * as a model row and as its own leaf.
     */
    private List<SuggestionRow> getAllRows() {
        List<SuggestionRow> allRows = new ArrayList<SuggestionRow>();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            allRows.add((SuggestionRow) tableModel.getNode(i));
            allRows.addAll(collectLeafRows((SuggestionRow) tableModel.getNode(i)));
        }
        return allRows;
    }

    /**
     * Returns the node itself when it has no children, otherwise all leaves below it in
     * depth-first order.
     */
    public List<SuggestionRow> collectLeafRows(SuggestionRow node) {
        List<SuggestionRow> leaves = new ArrayList<SuggestionRow>();
        if (node.hasChildren()) {
            for (int i = 0; i < node.getChildrenCount(); i++)
                leaves.addAll(collectLeafRows((SuggestionRow) node.getChildAt(i)));
        } else {
            leaves.add(node);
        }
        return leaves;
    }

    /**
     * Notes panel visible condition. true if footerNotes or generic suggestion
     * notes data are available
     */
    protected boolean hasNotes() {
        // Uses the same precedence as createNotesPanel, footer notes first and section notes
        // second.
        return StringUtils3.hasText(footerNotes) || StringUtils3.hasText(suggestionProvider.getSectionNotes(sectionName));
    }

    /**
     * Create toolbar for this panel.
     * 
     * @return {@link ui.utils.swing.panel.ToolBar}
     */
    
    protected ToolBar createToolbar() {
        // Collapse and expand buttons appear only for legalization tables, and the notes toggle
        // only when notes exist.
        ToolBar toolbar = new ToolBar(ViewType2.QOR_SUGGESTIONS_RESULTS, viewContext);
        addDefaultTools(this, toolbar, this, "_qor_suggestion_table");

        if (suggestionData.isLegalizationTable(suggestionKey)) {
            // Create hyperlink to collapse all
            final ToolbarButton btnCollapse = toolbar.addButton("collapse_all",
                    toolbar.getIcon("collapse_all"), // icon
                    "Collapse all", // label
                    PAResourceQtoS.ReportQorSuggestionTreeTablePanel_COLLAPSE_ALL);
            toolbar.addAction(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                    table.collapseAll();
                }
            }, btnCollapse);

            // Create hyperlink to expand all
            final ToolbarButton btnExpand = toolbar.addButton("expand_all",
                    toolbar.getIcon("expand_all"), // icon
                    "Expand all", // label
                    PAResourceQtoS.ReportQorSuggestionTreeTablePanel_EXPAND_ALL);
            toolbar.addAction(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                    table.expandAll();
                }
            }, btnExpand);
        }
        if (hasNotes()) {
            String label = "Show notes";
            // The toggle starts selected, matching the notes panel, which the constructor adds
            // visible.
            final ResourceToggleButton showNotesToggle = toolbar.addToggleButton(
                    "showbottomutilizationpanel", // guiComID
                    toolbar.getIcon("toggle_description"), // icon
                    label, PAResourceQtoS.ReportQorSuggestionTreeTablePanel_SHOW_NOTES, hasNotes() // selected
            );
            showNotesToggle.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent arg0) {
                    if (notesPanel != null)
                        notesPanel.setVisible(showNotesToggle.isSelected());
                }
            });
        }
        return toolbar;
    }

    /**
     * Chooses items by the panel-wide objectType, not by the clicked row; suggestion and other
     * types add nothing.
     */
    protected void fillPopupMenu(JPopupMenu menu) {
        if (objectType.equals(RQSObjectType.TIMING)) {
            addTimingMenuItems(menu);
        }
        if (objectType.equals(RQSObjectType.CONG)) {
            addCongestionMenuItems(menu);
        }
        if (objectType.equals(RQSObjectType.UTIL)) {
            addUtilMenuItems(menu);
        }
    }

    /**
     * Collects selected paths that belong to this table. If the selected row is an unfetched
     * timing row with both pin names, shouldReportRow is set and only the view-report and
     * report-timing items are added, both of which fetch the path first; otherwise the full path
     * menu is built around the collected paths.
     */
    private void addTimingMenuItems(JPopupMenu menu) {
        ArrayList<TimingPath> paths = new ArrayList<>();
        for (SelectableObject o : getSelectionSet().getObjects()) {
            if (o instanceof TimingPath) {
                if (findRow(o) != null) {
                    paths.add((TimingPath) o);
                }
            }
        }
        int rawRow = table.getSelectedRow();
        SuggestionRow row = null;
        boolean shouldReportRow = false;
        if (table.getRowAt(rawRow) instanceof SuggestionRow) {
            row = (SuggestionRow) table.getRowAt(rawRow);
            if ((!(row.getObject() instanceof TimingPath) && StringUtils3.hasText(row.getStartPoint())
                    && StringUtils3.hasText(row.getEndPoint()))) {
                shouldReportRow = true;
            }
        }
        TimingPathMenu pathMenu = new TimingPathMenu(viewContext.getDesignModel(), viewContext, paths);
        InstancePopupMenuBuilder instanceMenu = new InstancePopupMenuBuilder(viewContext,
                viewContext.getDesignModel().getNetlist(), objectSelection.getObjectsOfType(ObjectType.INSTANCE));
        if (!shouldReportRow) {
            menu.add(pathMenu.propertiesItem());
            menu.addSeparator();
            menu.add(pathMenu.unplaceItem());
            menu.add(pathMenu.getFixCellsItem());
            menu.add(pathMenu.getUnfixCellsItem());
            menu.addSeparator();
            menu.add(new ResourceMenu("Floorplanning", PAResourceQtoS.ReportQorSuggestionTreeTablePanel_FLOORPLANNING,
                    pathMenu.getAssignPblockItem(), pathMenu.drawPblockModeItem(),
                    pathMenu.newPblockItem()));
            menu.addSeparator();
            menu.add(pathMenu.getSelectLeafCellsItem());
            menu.add(instanceMenu.getSelectParentCellsItem());
            menu.addSeparator();
            pathMenu.buildPopupMenu(menu);
            menu.addSeparator();
            menu.add(pathMenu.schematicItem());
        }
        // The report items need either selected paths or a row that can be fetched.
        if (paths.size() > 0 || shouldReportRow) {
            addViewPathReportItem(menu, row, shouldReportRow);
            menu.add(createReportTimingItem(pathMenu, suggestionData.getReportTimingName(), row, shouldReportRow));
        }
        if (!shouldReportRow) {
            menu.addSeparator();
            menu.add(pathMenu.createSetFalsePathMenu(paths.size() > 1));
            menu.add(pathMenu.createSetMulticyclePathMenu(paths.size() > 1));
            menu.add(pathMenu.createSetMaxDelayMenu(paths.size() > 1));
        }
    }

    private void addUtilMenuItems(JPopupMenu menu) {
        ArrayList<HierNode> instances = new ArrayList<>();
        for (SelectableObject o : getSelectionSet().getObjects()) {
            if (o instanceof HierNode) {
                if (findRow(o) != null) {
                    instances.add((HierNode) o);
                }
            }
        }
        InstancePopupMenuBuilder instanceMenu = new InstancePopupMenuBuilder(viewContext, viewContext.getNetlist(),
                instances);
        menu.add(instanceMenu.propertiesItem());
        menu.addSeparator();
        instanceMenu.buildPopupMenu(menu);
        menu.addSeparator();
        menu.add(instanceMenu.schematicItem());
        menu.addSeparator();
        menu.add(instanceMenu.gotoInstantiationItem());
    }

    /**
     * Enabled when the path menu has a selection or the row can be fetched.
     */
    private ResourceMenuItem createReportTimingItem(final TimingPathMenu pathMenu, final String rptCmdKey,
            final SuggestionRow row, final boolean shouldReportRow) {
        ResourceMenuItem item = new ResourceMenuItem("Report Timing on Source to Destination...",
                PAResourceQtoS.ReportQorSuggestionTreeTablePanel_REPORT_TIMING_ON_SOURCE_TO_DESTINATION);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reportTimingOnSource(pathMenu, rptCmdKey, row, shouldReportRow);
            }
        });
        Collection<?> selection = pathMenu.getSelection();
        boolean enabled = (selection != null && selection.size() > 0) || shouldReportRow;
        item.setEnabled(enabled);
        return item;
    }

    /**
     * Runs only when the report-timing command is a ReportTimingCommand. For an unfetched row the
     * path is fetched first and its target strings, source then destination, are built from that
     * single path; if no path is found nothing is reported. Otherwise the targets come from the
     * current path selection.
     */
    private void reportTimingOnSource(final TimingPathMenu pathMenu, final String rptCmdKey, final SuggestionRow row,
            final boolean shouldReportRow) {
        final CommandHandler commandHandler = viewContext.getCommand(GuiCommand.REPORT_TIMING);
        if (commandHandler != null && commandHandler instanceof ReportTimingCommand) {
            if (shouldReportRow) {
                fetchTimingPathAndRun(row, new Runnable() {
                    public void run() {
                        SelectableObject o = row.getObject();
                        if (o instanceof TimingPath) {
                            TimingPath path = (TimingPath) o;
                            ArrayList<TimingPath> paths = new ArrayList<TimingPath>();
                            paths.add(path);
                            String[] strings = TimingPathMenu.buildTargetStrings(paths);
                            ((ReportTimingCommand) commandHandler).reportTiming(false, strings[0], strings[1],
                                    rptCmdKey);
                        }
                    }
                });
            } else {
                String[] strings = pathMenu.getPathTargetsFromSelection();
                ((ReportTimingCommand) commandHandler).reportTiming(false, strings[0], strings[1], rptCmdKey);
            }
        }
    }

    /**
     * Enabled when anything is selected or the row can be fetched; the listener receives this
     * panel, the flag and the row.
     */
    private void addViewPathReportItem(JPopupMenu menu, final SuggestionRow row, final boolean shouldReportRow) {
        ResourceMenuItem viewTimingSummaryItem = new ResourceMenuItem("View Path Report",
                PAResourceQtoS.ReportQorSuggestionTreeTablePanel_VIEW_PATH_REPORT);
        viewTimingSummaryItem.setEnabled(getSelectedObjects().size() > 0 || shouldReportRow);
        viewTimingSummaryItem.addActionListener(new ViewPathReportListener(this,
                shouldReportRow, row));
        menu.add(viewTimingSummaryItem);
    }

    /**
     * Congestion regions are captured from the selection when the menu is built, so Select Tiles
     * acts on that snapshot.
     */
    private void addCongestionMenuItems(JPopupMenu menu) {
        final ArrayList<SelectableObject> congestionRegions = getSelectionSet()
                .getObjectsOfTypes(new ResourceBackedObject[] { ObjectType.CONGESTION_REGION });
        SelectionMenuBuilder selectionMenu = new SelectionMenuBuilder(appContext);
        menu.add(selectionMenu.propertiesItem());
        menu.addSeparator();
        // Select Tiles menu item
        ResourceMenuItem selectTilesItem = new ResourceMenuItem("Select Tiles",
                PAResourceQtoS.ReportQorSuggestionTreeTablePanel_SELECT_TILES);
        selectTilesItem.setRequiresSelection(false);
        selectTilesItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                sendObjectsToSelection(congestionRegions);
            }
        });
        menu.add(selectTilesItem);
        menu.addSeparator();
        selectionMenu.buildPopupMenu(menu);
    }

    /**
     * Selects the tiles of the given congestion windows in the design view; an empty result leaves
     * the selection alone.
     */
    protected void sendObjectsToSelection(ArrayList<SelectableObject> objects) {
        ArrayList<SelectableObject> tiles = getTilesOf(objects);
        if (tiles.isEmpty())
            return;
        appContext.getSelectionManager().select(tiles, this);
    }

    /**
     * get all tiles of the congestion windows in the list
     */
    private ArrayList<SelectableObject> getTilesOf(ArrayList<SelectableObject> objects) {
        // Objects that are not congestion windows add nothing; tiles shared by several windows
        // appear once per window.
        ArrayList<SelectableObject> tiles = new ArrayList<SelectableObject>();
        for (SelectableObject o : objects) {
            if (o instanceof CongestionWindow) {
                tiles.addAll(((CongestionWindow) o).getTiles());
            }
        }
        return tiles;
    }

    /** Hyperlink cell editor/renderer */
    protected class SuggestionLinkRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
        private SuggestionButton button;
        private String linkText;

        public SuggestionLinkRenderer() {
            super();
        }

        public void actionPerformed(ActionEvent e) {
            // Opens the section named by the clicked cell's text.
            suggestionProvider.openSection(linkText);
        }

        /**
         * Builds a link button for the cell, or a plain label when the linked table is missing or
         * empty. Outside suggestion mode the target key is suggestionKey plus " -> " plus the
         * text, e.g. "Timing -> Setup"; in suggestion mode with RQS suggestions on, a child row
         * uses its parent's text in the same column instead of suggestionKey, and a top-level row
         * uses the text alone.
         */
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            Object value = table.getValueAt(row, column);
            linkText = value.toString();
            int actualrow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row,
                    IExpandableTreeTableModel.class);
            SuggestionRow n = (SuggestionRow) tableModel.getNode(actualrow);
            SuggestionRow pn = (n.getParent() instanceof SuggestionRow) ? (SuggestionRow) n.getParent() : null;
            Icons icon = appContext.getIconFor(n.getObject());
            button = new SuggestionButton(value.toString(), null);
            if (icon != null) {
                button.setIcon(icon.getIcon());
            }
            // Registration lets the button's tooltip, its action command, show over the table.
            ToolTipManager.sharedInstance().registerComponent(button);
            if (!suggestionData.isSuggestionMode(suggestionKey)) {
                if ((suggestionData.getTableInfo(suggestionKey + " -> " + linkText) == null) || ((suggestionData
                        .getRowsInfo(suggestionKey + " -> " + linkText).size() == 0)))
                    return new JLabel(value.toString());
            } else {
                // Section is in suggestion mode
                if (AppEnvironment.isRqsSuggestions()) {
                    String cellText = (pn != null) ? (pn.getColumnValue(column).toString() + " -> " + linkText)
                            : linkText;
                    if (suggestionData.getTableInfo(cellText) == null
                            || suggestionData.getRowsInfo(cellText).size() == 0) {
                        JLabel label = new JLabel(value.toString());
                        if (icon != null) {
                            label.setIcon(icon.getIcon());
                        }
                        return label;
                    }
                }
            }
            // Only buttons get the listener; the labels returned above are not clickable.
            button.addActionListener(this);
            return button;
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component comp, boolean isEditor,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.configureTableCellEditorRendererComponent(table, comp, isEditor, value, isSelected, hasFocus, row,
                    column);
            // The action command carries the full cell text, which SuggestionButton also uses as
            // its tooltip.
            button.setActionCommand(value.toString());
            button.setRolloverEnabled(true);
            // Follows the table's selection colours so link cells highlight with their row.
            comp.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            comp.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        }

        /**
         * @see com.jidesoft.grid.HyperlinkTableCellEditorRenderer#getTableCellRendererComponent(javax.swing.JTable,
         *      java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // A fresh component is built for every paint and configured as an editor, so painted
            // and edited cells look the same.
            Component comp = createTableCellEditorRendererComponent(table, row, column);
            configureTableCellEditorRendererComponent(table, comp, true, value, isSelected, hasFocus, row, column);
            return comp;
        }
    }

    /**
     * Link cell that opens a source file at a line, read from cell text of the form path:line.
     */
    protected class FileLinkRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
        private SuggestionButton button;
        private String filePath;
        private int lineNumber;

        /**
         * Does nothing when no file path has been parsed.
         */
        public void actionPerformed(ActionEvent e) {
            if (StringUtils3.hasText(filePath))
                SourceOpener.openFile(appContext.getFrame(), new File(filePath), lineNumber);
        }

        public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
            Object value = table.getValueAt(row, column);
            String[] directories = value.toString().split(":");
            if (directories.length > 1) {
                filePath = directories[0];
                try {
                    lineNumber = Integer.valueOf(directories[1]);
                } catch (NumberFormatException e) {
                    lineNumber = 0;
                }
            }
            // The button shows the whole cell text and uses it as tooltip through its action
            // command.
            button = new SuggestionButton(value.toString(), null);
            ToolTipManager.sharedInstance().registerComponent(button);
            button.addActionListener(this);
            return button;
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component comp, boolean isEditor,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.configureTableCellEditorRendererComponent(table, comp, isEditor, value, isSelected, hasFocus, row,
                    column);
            button.setActionCommand(value.toString());
            button.setRolloverEnabled(true);
            comp.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            comp.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        }

        /**
         * @see com.jidesoft.grid.HyperlinkTableCellEditorRenderer#getTableCellRendererComponent(javax.swing.JTable,
         *      java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component comp = createTableCellEditorRendererComponent(table, row, column);
            configureTableCellEditorRendererComponent(table, comp, true, value, isSelected, hasFocus, row, column);
            return comp;
        }
    }

    /**
     * Link-styled button for link cells: it paints no content area but stays opaque so the row
     * colours set by the renderers show, and it does not take focus when clicked.
     */
    private class SuggestionButton extends LinkButton {
        private SuggestionButton(String string, HResource resource) {
            super(string, resource);
            setHorizontalAlignment(LEADING);
            setContentAreaFilled(false);
            setOpaque(true);
            setRequestFocusEnabled(false);
            setBorder(SwingUtils.emptyBorder(1, 1, 1, 1));
            setRecordable(false);

            setForegroundOfState(2, getForeground());
            setForegroundOfState(1, getForeground());
            // When using a renderer as an editor you have to forward the mouse
            // pressed information
            // to the table or it won't get selected.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    Object source = e.getSource();
                    if (!(source instanceof SuggestionButton))
                        return;
                    SuggestionButton b = (SuggestionButton) source;
                    // Forwarding happens only while the button sits directly inside the tree
                    // table, as it does when acting as an editor.
                    if (!(b.getParent() instanceof TreeTable2))
                        return;
                    // Coordinates are translated into the table's space before the table handles
                    // the press.
                    MouseEvent mouseEvent = SwingUtilities.convertMouseEvent(b, e, (TreeTable2) b.getParent());
                    ((TreeTable2) b.getParent()).processMousePressedEvent(mouseEvent);
                }
            });
        }

        public boolean isHighlightable() {
            return false;
        }

        @Override
        public String getToolTipText() {
            // The tooltip is the full cell text that the renderers set as action command, which
            // helps when a cell is truncated.
            return getActionCommand();
        }
    }

    private static void unusedLabels() {
        @SuppressWarnings("unused")
        String temp = "Export to TCL/XDC";
        temp = "Apply RQS GUI";
    }

}
