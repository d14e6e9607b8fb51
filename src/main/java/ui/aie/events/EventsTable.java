/*
 * Shows the lines of an event trace in a table whose rows a TraceLogReader loads lazily as cells
 * are read, and links rows and link cells to the application's selection manager. Each row becomes
 * a LabelNode named "time,row", and the selection model reads the row number back from these names
 * to report which rows are selected. When a link cell is configured for editing, LinkCellEditor
 * resolves its text into graph objects and stores them in selectedObjects. Clicking the link hands
 * those objects to the selection manager, or for a PC cell opens the source through
 * AieContextMenu, and then empties the list. While that list is non-empty, row selection changes
 * are ignored, so the order of these calls matters.
 */
package ui.aie.events;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.AppContext;
import ui.core.model.ObjectTypes;
import ui.aie.graph.Bank;
import ui.aie.graph.Channel;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.FifoSize;
import ui.aie.graph.Location;
import ui.aie.graph.ResolvedLink;
import ui.aie.graph.SolutionGraph;
import ui.aie.graph.TraceLog;
import ui.aie.graph.TraceLogReader;
import ui.core.views.common.table.BaseTable;
import aie.compile.solution.view.AieContextMenu;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils4;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.dlg.panels.links.CellPanel;
import ui.utils.table.grid.ResourceTable;

public class EventsTable extends BaseTable
{
    /**
     * Column indices are model indices into the reader's columns; COL_LAST sets the model's column
     * count, so a new column must move it too.
     */
    private static final int COL_TIME = 0;
    private static final int COL_EVENT = 1;
    private static final int COL_TILE = 2;
    private static final int COL_BANK = 3;
    private static final int COL_KERNEL = 4;
    private static final int COL_PORT = 5;
    private static final int COL_BUFFER = 6;
    private static final int COL_NET = 7;
    private static final int COL_DATA = 8;
    private static final int COL_TYPE = 9;
    private static final int COL_PC = 10;
    private static final int COL_SWITCH_PORT = 11;
    private static final int COL_LAST = COL_SWITCH_PORT;
    private EventsTableModel model;
    private WaveformEventsPanel host;
    /**
     * Created by resolveLinks and emptied by the link action listener; it stays null until the
     * first link is resolved, and while it has entries RowSelectionModel ignores new row
     * selections.
     */
    public ArrayList<SelectableObject> selectedObjects;
    private SolutionGraph session;
    /**
     * Starts as true; with a session it comes from the options' thousand scale, otherwise the
     * model's initTable takes it from the trace file.
     */
    private boolean nanoseconds = true;

    public EventsTable(WaveformEventsPanel host)
    {
        super((HResource)null, false);
        String treeName = "Events Table";
        this.host = host;
        session = this.host.getDataAccess();
        if (session != null)
        {
            nanoseconds = (session.getOptions().isThousandScale());
        }

        // Building the model loads the trace lines, and without a session it also replaces the
        // nanoseconds flag, so the time column header is only correct after this step.
        model = new EventsTableModel();
        setModel(model);
        // When the host initialises lazily, the panel is not built here.
        if (!(host.isLazyInit()))
        {
            initPanel();
        }
    }
    public boolean isNanoseconds() {
        return nanoseconds;
    }
    public String getTimeUnit() {
        return nanoseconds ? "ns" : "ps";
    }
    /**
     * Without a session no column counts as a link, so nothing is drawn blue as a link and no cell
     * becomes editable through isCellEditable.
     */
    final boolean isLinkColumn(int modelColumn)
    {
        if (session == null)
        {
            return false;
        }
        // Time, event, data, type and switch port columns never act as links.
        return (modelColumn == COL_PC) ||
            (modelColumn == COL_TILE) ||
            (modelColumn == COL_BANK) ||
            (modelColumn == COL_NET) ||
            (modelColumn == COL_KERNEL) ||
            (modelColumn == COL_BUFFER) ||
            (modelColumn == COL_PORT);
    }
    final boolean isMonospaceColumn(int modelColumn)
    {
        return (modelColumn == COL_DATA) ||
            (modelColumn == COL_PC) ||
            (modelColumn == COL_TIME);
    }
    @Override
    protected ListSelectionModel createSelectionModel() {
        return new RowSelectionModel(selectionTable);
    }
    /**
     * The trace keeps the search state; on a hit the reported row is selected, and the repaint
     * runs either way so highlightMatch redraws the old and new match cells.
     */
    public void findNext(String regex, int column, boolean selected, boolean caseSensitive)
    {
        if (model.getTrace().searchForward(regex, column, selected, caseSensitive))
        {
            selectRow(model.getTrace().getSearchRow());
        }
        getTable().repaint();
    }
    public void findPrevious(String regex, int column, boolean selected, boolean caseSensitive)
    {
        if (model.getTrace().searchBackward(regex, column, selected, caseSensitive))
        {
            selectRow(model.getTrace().getSearchRow());
        }
        getTable().repaint();
    }
    @Override
    protected ResourceTable createTable() {
        resourceTable = new ResourceTable(getResource()) {
            @Override
            public String getPreferenceKey() {
                return "FRANK_AIE_EVENTS_TABLE_PREF";
            }
            @Override
            public TableCellRenderer createCellRenderer(int column) {
                // A fresh renderer is made for each column; it sets a monospace font and adds link
                // or match styling on top of the base label.
                return new ActivatableRenderer(EventsTable.this) {
                    @Override
                    protected void customizeStyledLabel(JTable table, Object object, boolean isSelected, boolean hasLFocus, int row, int realColumn) {
                        super.customizeStyledLabel(table, object, isSelected, hasLFocus, row, realColumn);
                        // The renderer receives a view column, which is converted because columns
                        // can be moved in the view while the link and font rules use model
                        // indices.
                        int modelColumn = resourceTable.convertColumnIndexToModel(realColumn);
                        if (isMonospaceColumn(modelColumn))
                        {
                            setFont(SwingUtils.getMonospaceFont());
                        }
                        // highlightMatch runs first and adds its own ranges, so the whole-text
                        // link range is added only when no match was drawn, which keeps the two
                        // styles from overlapping; empty text gets no range.
                        if (!highlightMatch(this, object, isSelected, hasLFocus, row, modelColumn) &&
                            isLinkColumn(modelColumn) &&
                            !(object.toString().isEmpty()))
                        {
                            addStyleRange(new StyleRange(0, object.toString().length(), 0, Color.blue, null, 0, null, null, 0.0f));
                        }
                    }
                };
            }
            @Override
            public TableCellEditor createCellEditor(int column) {
                // The column argument is used directly as a model index to choose between the link
                // editor and a plain string editor.
                int modelColumn = column;
                if (isLinkColumn(modelColumn))
                {
                    return new LinkCellEditor(modelColumn);
                }
                return new StringCellEditor();
            }
        };
        resourceTable.setRowSelectionAllowed(true);
        // Sorting stays off, so view rows follow the trace line order that findRow and the row
        // numbers in the selection names rely on.
        resourceTable.setSortable(false);
        resourceTable.setSortingEnabled(false);
        return resourceTable;
    }
    public TraceLogReader getFilterModel()
    {
        return model.getTrace();
    }
    /**
     * Styles only the single cell at the trace's search row and column, and only while search text
     * is set. Example: text "tile_3_1" and search "3" give index 5, so characters 0 to 4 are blue,
     * the "3" gets a yellow background, and the last 2 characters are blue. Returns true only when
     * a match was styled, which tells the renderer to skip its link range.
     */
    final boolean highlightMatch(StyledLabel label, Object object, boolean isSelected, boolean hasLFocus, int row, int column)
    {
        // A match exists when model.getTrace().getSearchText() is not null
        if ((model.getTrace().getSearchText() != null) &&
            (model.getTrace().getSearchRow() == row) &&
            (model.getTrace().getSearchColumn() == column))
        {
            // A null cell at the search position is left unstyled.
            if (object == null)
            {
                return false;
            }
            int matchIndex;
            if (model.getTrace().isMatchCase())
            {
                matchIndex = (object.toString().indexOf(model.getTrace().getSearchText()));
            }
            else
            {
                // Without match case both texts are lowercased before searching.
                matchIndex = (object.toString().toLowerCase().indexOf(model.getTrace().getSearchText().toLowerCase()));
            }
            if (matchIndex >= 0)
            {
                if (matchIndex > 0)
                {
                    label.addStyleRange(new StyleRange(0, matchIndex,
                        0, Color.blue, null, 0, null, null, 0.0f));
                }
                label.addStyleRange(new StyleRange(matchIndex,  model.getTrace().getSearchText().length(), 0, null, Color.yellow, 0, null, null, 0.0f));
                // A trailing blue range is added only when characters remain after the match.
                if ((matchIndex + model.getTrace().getSearchText().length()) < object.toString().length())
                {
                    label.addStyleRange(new StyleRange(matchIndex + model.getTrace().getSearchText().length(),  object.toString().length() - (matchIndex + model.getTrace().getSearchText().length()), 0, Color.blue, null, 0, null, null, 0.0f));
                }
                return true;
            }
            return false;
        }
        return false;
    }
    public String getName()
    {
        return "Events";
    }

    @Override
    public void showObjects(Iterator ita) {
                // Not supported by this table
    }
    /**
     * Moves table selection to the given simulation time and selects/navigates selected object in navigator pane
     *
     * @param timeps the time in picoseconds
     */
    public void selectEventAt(long timeps) {
        // In nanosecond mode picoseconds are divided by 1000 and rounded half up: 12345 ps has
        // remainder 345 and becomes 12 ns, while 12500 ps has remainder 500, becomes 13000 and
        // then 13 ns. A negative time has a negative remainder, so it is never rounded up.
        long time = timeps;
        if (isNanoseconds())
        {
            if ((time % 1000) >= 500)
            {
                time += 500;
            }
            time /= 1000;
        }
        // A negative row means findRow found no match, and the selection is left unchanged.
        int row = model.getTrace().findRow(time);
        if (row >= 0)
        {
            // Converts the reader's row into the row of the table's possibly wrapped model before
            // selecting it.
            int _row = TableModelWrapperUtils.getRowAt(getTable().getModel(), model, row);
            selectRow(_row);
            SelectableObject selected = getRowObject(_row);
            if (selected != null)
            {
                    // Names are "time,row", so the row object is added only when the primary
                    // selection differs by name; the current selection is not cleared first.
                    if (getSelectionManager().getPrimarySelection() == null ||
                    !getSelectionManager().getPrimarySelection().getName().equals(selected.getName()))                  {
                    getSelectionManager().addSelection(selected, this);
                }
            }
        }
    }
    @Override
    public SelectableObject getModelRowObject(int row) {
        // Each call builds a new LabelNode, so rows are compared by name and not by identity.
        return model.getEventAt(row);
    }

    @Override
    protected void fillPopupMenu(JPopupMenu pop) {
        // Nothing special
    }
    public void cleanup() {
        model.getTrace().cleanup();
    }
    @Override
    protected SortableTable createSortableTable() {
        return createTable();
    }

    /**
     * Adapts the TraceLogReader to a Swing table model; every cell read passes through the
     * lazy-loading check before the reader returns the value.
     */
    private class EventsTableModel extends AbstractTableModel
    {
        TraceLogReader trace;

        /**
         * Ctor
         */
        EventsTableModel()
        {
            // With a session the reader is built from the solution graph; otherwise it reads the
            // host's events file.
            if (session != null)
            {
                trace = new TraceLogReader(session);
            }
            else
            {
                trace = new TraceLogReader(host.getEventsFile());
            }
            // The lines are loaded during construction, so the row count is known as soon as
            // setModel installs the model.
            initTable();
        }
        TraceLogReader getTrace()
        {
            return trace;
        }
        public SelectableObject getEventAt(int row)
        {
            // The name joins the time text and the model row, for example "1234,57".
            // isSameNamedObject compares only the part before the comma, so "1234,57" and
            // "1234,58" count as the same object, and any other type or a name without a comma
            // after its first character gives false.
            return new LabelNode(ObjectTypes.FRANK_TRACE_AIE_EVENTS_TABLE_ROW,  getValueAt(row, COL_TIME).toString() + "," + row)
            {
                @Override
                public boolean isSameNamedObject(SelectableObject object)
                {
                    if (object instanceof LabelNode)
                    {
                        String str = ((LabelNode)object).getName();
                        int delim = str.indexOf(",");
                        if (delim > 0)
                        {
                            return str.substring(0, delim).equals(getName().substring(0, getName().indexOf(",")));
                        }
                        return false;
                    }
                    return false;
                }
            };
        }
        public void initTable()
        {
            // Lines must be loaded before the time unit can be read from the trace and before
            // listeners are told to reread the rows.
            trace.loadLines();
            if (session == null)
            {
                nanoseconds = trace.usesNanoseconds();
            }
            fireTableDataChanged();
        }
        /**
         * When the row is not yet loaded, asks the reader to load around it, passing the first and
         * last rows visible in the viewport; rowAtPoint gives -1 for a point that is past the last
         * row.
         */
        private void updateVisibleRows(long neededRow)
        {
            if (trace.isRowLoaded(neededRow))
            {
                return;
            }
            Rectangle rect = resourceTable.getVisibleRect();
            int topViewIdx = resourceTable.rowAtPoint(new Point(rect.x, rect.y));
            int bottomViewIdx = resourceTable.rowAtPoint(new Point(rect.x, rect.y + rect.height - 1));
            trace.ensureRowsLoaded(neededRow, topViewIdx, bottomViewIdx);
        }
        public int getRowCount()
        {
            // The reader's long line count is cast to int for Swing.
            return (int)trace.getLineCount();
        }
        public int getColumnCount()
        {
            //model columns (corresponds to TraceLogReader columns and not resourceTable view columns - view columns may be in arbitrary order)
            return COL_LAST + 1;
        }
        public String getColumnName(int column)
        {
            switch (column)
            {
                case COL_TIME:
                {
                    // The header is built each time it is requested, for example "Time (ns)", so
                    // it follows the current nanoseconds flag.
                    return "Time (" + getTimeUnit() + ")";
                }
                case COL_EVENT:
                {
                    return "Event";
                }
                case COL_TILE:
                {
                    return "Tile";
                }
                case COL_BANK:
                {
                    return "Bank";
                }
                case COL_KERNEL:
                {
                    return "Kernel";
                }
                case COL_PORT:
                {
                    return "Port";
                }
                case COL_BUFFER:
                {
                    return "Buffer";
                }
                case COL_NET:
                {
                    return "Net";
                }
                case COL_DATA:
                {
                    return "Data";
                }
                case COL_TYPE:
                {
                    return "Type";
                }
                case COL_PC:
                {
                    return "PC";
                }
                case COL_SWITCH_PORT:
                {
                    return "Switch Port";
                }
            }
            // Columns outside the known range fall back to AbstractTableModel's spreadsheet-style
            // letter names.
            return super.getColumnName(column);
        }
        public Object getValueAt(int row, int column)
        {
            // Rendering drives loading, because every value request first makes sure its row is
            // loaded.
            updateVisibleRows((long)row);
            return trace.getValueAt(row, column);
        }
        /**
         * Every branch, including the default, reports String, even where the reader's value is
         * another type such as the Location that the tile column is cast to elsewhere.
         */
        public Class getColumnClass(int column)
        {
            switch (column)
            {
                case COL_TIME:
                {
                    return String.class;
                }
                case COL_EVENT:
                {
                    return String.class;
                }
                case COL_TILE:
                {
                    return String.class;
                }
                case COL_BANK:
                {
                    return String.class;
                }
                case COL_KERNEL:
                {
                    return String.class;
                }
                case COL_PORT:
                {
                    return String.class;
                }
                case COL_BUFFER:
                {
                    return String.class;
                }
                case COL_NET:
                {
                    return String.class;
                }
                case COL_DATA:
                {
                    return String.class;
                }
                case COL_TYPE:
                {
                    return String.class;
                }
                case COL_PC:
                {
                    return String.class;
                }
                case COL_SWITCH_PORT:
                {
                    return String.class;
                }
                default:
                {
                }
            }
            return String.class;
        }
        public boolean isCellEditable(int row, int column)
        {
            // A cell is editable, and so its hyperlink can be clicked, only in a link column with
            // a non-null, non-empty value, which also needs a session.
            if (isLinkColumn(column)) {
                Object uniqueKey = getValueAt(row, column);
                return ((uniqueKey != null) && (!uniqueKey.toString().isEmpty()));
            }
            return false;
        }
    }
    /**
     * Hyperlink editor for link cells: configuring it resolves the cell into selectable objects in
     * selectedObjects, and its click action consumes them.
     */
    public class LinkCellEditor extends HyperlinkTableCellEditorRenderer
    {
        private int column;

        public LinkCellEditor(int column)
        {
            this.column = column;
            setActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // For a PC link the first resolved object is the row's LabelNode, which
                    // resolveLinks puts first when a session exists; its name gives the row whose
                    // PC text and tile are used to open the source.
                    if ((column == COL_PC) && (selectedObjects.size() > 0))
                    {
                        SelectableObject selectedObject = selectedObjects.get(0);
                        // Emptied before handling, so row selection is no longer blocked once the
                        // click is done.
                        selectedObjects.clear();
                        if (selectedObject.getObjectType() == ObjectTypes.FRANK_TRACE_AIE_EVENTS_TABLE_ROW)
                        {
                            int delim = selectedObject.getName().indexOf(",");
                            if (delim > 0)
                            {
                                // The row number follows the comma, for example "1234,57" gives
                                // row 57.
                                int row = Integer.parseInt(selectedObject.getName().substring(delim + 1));

                                String pcAddr = (String)model.getValueAt(row, column);
                                if (!pcAddr.isEmpty())
                                {
                                    // The tile value must be a Location here, and its column and
                                    // row pick the tile whose source is shown.
                                    Location tile = (Location)model.getValueAt(row, COL_TILE);
                                    AieContextMenu menu = new AieContextMenu(session);
                                    menu.showSource(EventsTable.this, pcAddr, tile.getColumn(), tile.getRow());
                                    return;
                                }
                            }
                        }
                    }
                    // Any other link replaces the application selection with all the resolved
                    // objects, and the first one is the object that is notified.
                    if (selectedObjects.size() > 0)
                    {
                        AppContext.getInstance().getSelectionManager().clearSelection();
                        AppContext.getInstance().getSelectionManager().addSelections(selectedObjects.iterator(), EventsTable.this);
                        AppContext.getInstance().getSelectionManager().notifySelection(EventsTable.this, selectedObjects.get(0));
                    }
                    // Always emptied at the end, so RowSelectionModel accepts row selections
                    // again.
                    selectedObjects.clear();
                }
            });
        }
        /**
         * Turns one view cell into selectable objects: the view row and column become model
         * indices, the cell text is the lookup key, and the row's simulation time picks the exact
         * trace element. The new list replaces any earlier one.
         */
        private void resolveLinks(int viewRow, int viewColumn)
        {
            selectedObjects = new ArrayList<SelectableObject>();
            int actualRow = resourceTable.getActualRowAt(viewRow);
            int modelColumn = resourceTable.convertColumnIndexToModel(viewColumn);
            EdgeItem objCommon = null;
            String time = model.getValueAt(actualRow, -1).toString(); //simulation time comes from model[x][-1]
            Object uniqueKey = model.getValueAt(actualRow, modelColumn);
            // A null value leaves selectedObjects empty, so the click does nothing.
            if (uniqueKey == null)
            {
                return;
            }
            if ((modelColumn == COL_PC) && (session != null))
            {
                // The row object goes first for PC cells, because the action listener expects it
                // at index 0.
                selectedObjects.add(getRowObject(actualRow));
            }
            // For a net, the key becomes the session's net and the FIFO size parsed at that time
            // is added before it; a null net is dropped by the final type check.
            boolean resolveNets = (modelColumn == COL_NET) & (session != null);
            if (resolveNets)
            {
                uniqueKey = session.findNet(uniqueKey.toString());
                FifoSize netFifo = TraceLog.parseFifoSize(time, session);
                if (netFifo != null)
                {
                    selectedObjects.add(netFifo);
                }
            }
            // A buffer resolves only with a tile Location and a session: the key becomes the
            // element found at that time, and the channel access becomes the shared object.
            if ((modelColumn == COL_BUFFER) && (!uniqueKey.toString().isEmpty()))
            {
                Object objLoc = model.getValueAt(actualRow, COL_TILE);
                if ((objLoc instanceof Location) && (session != null))
                {
                    uniqueKey = model.getTrace().findElement(time);
                    objCommon = model.getTrace().makeChannelAccess((Location)objLoc, time);
                }
            }
            // A bank uses the tile's column and row. A two-character integer from parseBank, such
            // as "12", gives bank 12 with the tile kind; otherwise the first character of the cell
            // is used as the bank digit.
            if ((modelColumn == COL_BANK) && (!uniqueKey.toString().isEmpty()))
            {
                Location tile = (Location)model.getValueAt(actualRow, COL_TILE);
                // The character is converted to its digit by subtracting '0', so '3' (51) minus
                // '0' (48) gives 3.
                int bankNumChar = uniqueKey.toString().charAt(0);
                bankNumChar -= '0';
                String strbank = model.getTrace().parseBank(time);
                if (StringUtils4.isInteger(strbank) && (strbank.length() == 2))
                {
                    int bankNum = Integer.parseInt(strbank);
                    uniqueKey = new Bank(tile.getColumn(), tile.getRow(), bankNum, tile.getTileKind());
                }
                else
                {
                    uniqueKey = new Bank(tile.getColumn(), tile.getRow(), bankNumChar);
                }
            }
            // A kernel is looked up by tile and name when a session exists; if there is no session
            // or no match, a ResolvedLink of tile and name is used.
            if ((modelColumn == COL_KERNEL) && (!uniqueKey.toString().isEmpty()))
            {
                Object objLoc = model.getValueAt(actualRow, COL_TILE);
                if (objLoc instanceof Location)
                {
                    Location tile = (Location)objLoc;
                    Channel channel;
                    if (session != null)
                    {
                        channel = session.findKernel(((Location)objLoc).getColumn(), ((Location)objLoc).getRow(), uniqueKey.toString());
                    }
                    else
                    {
                        channel = null;
                    }
                    if (channel == null)
                    {
                        uniqueKey = new ResolvedLink(tile, uniqueKey.toString());
                    }
                    else
                    {
                        uniqueKey = channel;
                    }
                }
            }
            // A port's key becomes the object found at that time, and its stream key becomes the
            // shared object; the session is passed even when it is null.
            if ((modelColumn == COL_PORT) && (!uniqueKey.toString().isEmpty()))
            {
                uniqueKey = model.getTrace().findObject(time);
                objCommon = TraceLog.parseStreamKey(session, time);
            }
            // The shared object is added before the key, so for buffers and ports it is the first
            // object and the one the click notifies.
            if (objCommon != null)
            {
                selectedObjects.add(objCommon);
            }
            // Keys that were not resolved into a SelectableObject, such as plain strings, are left
            // out.
            if (uniqueKey instanceof SelectableObject)
            {
                selectedObjects.add((SelectableObject)uniqueKey);
            }
        }
        /**
         * Resolves the cell as soon as its editor component is created, then returns a two-slot
         * panel with a 7-pixel left inset.
         */
        public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
        {
            resolveLinks(row, column);
            CellPanel panel = new CellPanel(2);
            panel.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));
            return panel;
        }
        public void configureTableCellEditorRendererComponent(JTable table, Component editorComponent, boolean isSelected,
            Object value, boolean isEditable, boolean hasFocus, int row, int column)
        {
            // Each configure call resolves again, so selectedObjects always holds the objects of
            // the cell configured most recently.
            resolveLinks(row, column);
            super.configureTableCellEditorRendererComponent(table, editorComponent, isSelected, value,
                isEditable, hasFocus, row, column);
        }
    }
    /**
     * Reports selected rows from the selection manager's objects instead of stored indices, and
     * allows only a single selection.
     */
    public class RowSelectionModel extends CellRendererFactory.TableSelectionModel
    {
        /**
         * Ctor
         *
         * @param table Table using this selection model
         */
        public RowSelectionModel(JTable table)
        {
            super(table);
            initSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        /**
         * Get min selection index in this model (single Interval allowed)
         *
         * @return min selection index
         */
        @Override
        public int getMinSelectionIndex()
        {
            // Reads the row after the comma in each selected LabelNode name and keeps the
            // smallest, so "10,4" and "12,9" give 4; Integer.MAX_VALUE marks that nothing matched
            // and becomes -1.
            int minRow = Integer.MAX_VALUE; //by default have no min row
            for (SelectableObject object : getSelectionManager().getSelectedObjects())
            {
                if (object instanceof LabelNode)
                {
                    LabelNode node = (LabelNode)object;
                    String str = node.getName();
                    int delim = str.indexOf(",");
                    if (delim > 0)
                    {
                        minRow = Math.min(minRow, Integer.parseInt(str.substring(delim + 1)));
                    }
                }
            }
            if (minRow == Integer.MAX_VALUE)
            {
                return -1;
            }
            return minRow;
        }

        /**
         * Get max selection index in this model (single Interval allowed)
         *
         * @return max selection index
         */
        @Override
        public int getMaxSelectionIndex()
        {
            // Keeps the largest row number in the same way; -1 stays when no selected object
            // carries a row.
            int maxRow = -1; //by default have no max row
            for (SelectableObject object : getSelectionManager().getSelectedObjects())
            {
                if (object instanceof LabelNode)
                {
                    LabelNode node = (LabelNode)object;
                    String str = node.getName();
                    int delim = str.indexOf(",");
                    if (delim > 0)
                    {
                        maxRow = Math.max(maxRow, Integer.parseInt(str.substring(delim + 1)));
                    }
                }
            }
            return maxRow;
        }

        /**
         * Selects the object of the given start row; the end row is ignored.
         *
         * @param startRow the start index of the interval
         * @param endRow   the end index of the interval
         */
        @Override
        public void setSelectionInterval(int startRow, int endRow)
        {
            // The object selection is only updated while no link objects are pending
            if (startRow >= 0)
            {
                // While link objects wait for their click action, row clicks change neither the
                // anchor nor the selection.
                if ((selectedObjects == null) || (selectedObjects.size() == 0))
                {
                    // Only startRow is used, for both anchor and lead.
                    this.anchorIndex = startRow;
                    leadIndex = startRow;
                    SelectableObject obj = getRowObject(startRow);
                    if (obj != null)
                    {
                        // An object that is already selected is not cleared and added again, which
                        // avoids repeated notifications.
                        if (!getSelectionManager().isSelected(obj))
                        {
                            getSelectionManager().clearSelection();
                            getSelectionManager().addSelection(obj, ownerRef.get());
                            getSelectionManager().notifySelection(ownerRef.get(), obj);
                        }
                    }
                    // Listeners are told about the change even when the object was already
                    // selected or no row object exists.
                    notifyListeners();
                }
            }
        }


    }
}
