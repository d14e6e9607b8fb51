package aie.compile.solution.view;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.TableColumnWidthKeeper;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.profile.tables.ProfileChartUtils;
import ui.core.reports.base.util.ReportFiles;
import ui.aie.graph.AieCounterModel;
import ui.aie.graph.AieStreamNet;
import ui.aie.graph.model.AieTrace;
import ui.aie.graph.Channel;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.InterfaceTile;
import ui.aie.graph.InterfaceTileTrace;
import ui.aie.graph.Location;
import ui.aie.graph.model.MemoryTrace;
import ui.aie.graph.model.PlInterface;
import ui.aie.graph.SolutionGraph;
import ui.aie.graph.StreamPort;
import ui.frmwork.AppContext;
import ui.aie.main.table.header.GroupedHeaderRenderer;
import ui.aie.main.table.header.GroupedTableHeader;
import ui.buildsummary.RunSummaryData;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.SelectionMenuBuilder;
import ui.utils.TextUtils;
import ui.utils.collection.tuple.ValuePair;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.ActionToolBar;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.table.cell.PaddedFlowPanel;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.ExpandableTreeTable;

/*
 * A dialog to display a list of Interface Tiles and the channels they contain
 */
public class ShimTilesPanel extends BaseTreePanel
{
    // columns
    private static final int COL_NAME = 0;
    private static final int COL_PL_INSTANCE = 1;
    private static final int COL_TYPE = 2;
    private static final int COL_NET = 3;
    private static final int COL_AIE_TRACE = 4;
    private static final int COL_MEMORY_TRACE = 5;
    private static final int COL_TILE_TRACE = 6;
    private static final int COL_BANDWIDTH = 7;
    private static final int FIRST_TRACE_COLUMN = 8;

    private static final String TABLE_ID = "_aie_shim_tiles_table";

    private final SolutionGraph designGraph;
    private Profile.AieCounterSummaryData counterSummary;
    private ResourceCheckBox viewState;
    private ActionToolBar tilesTable;
    private ResourceToggleButton groupByToggle;
    private CompileSolutionView context;
    AieCounterModel counterData;
    /**
     * Keys are the EdgeItems built in rebuildRows. rebuildRows adds entries to this map and to
     * connectionsByChannel but never removes any.
     */
    private HashMap<EdgeItem, Channel> channelByRow = new HashMap<>();
    private HashMap<EdgeItem, ArrayList<AieStreamNet>> connectionsByChannel = new HashMap<>();

    /*
     * Build a dialog to contain a list of Interface Tiles and the streams used to connect the tiles.
     */
    public ShimTilesPanel(CompileSolutionView context, HResource parentResource)
    {
        super(AppContext.getMainWindow(), true, parentResource);
        this.designGraph = context.getSolution();
        this.context = context;

        // get profile summary data
        Profile.ProfileSummary summary = getProfileSummary();

        counterData = designGraph.getCounterModel();
        if (summary != null && summary.hasAieCounterSummaryData() && counterData != null)
        {
            // make sure we have a profile report and profile summary and a valid counter model
            counterSummary = summary.getAieCounterSummaryData();
            counterData.load(summary, counterSummary);
        }

        // The model's column count reads counterData, so the counter model must be loaded before
        // the model is installed. Otherwise the metric columns would be sized from an unloaded
        // model.
        ChannelTableModel model = new ChannelTableModel();
        setTableModel(model);

        // what happens when the selection changes?
        AppContext.getMainWindow().getSelectionModel().addSelectionListener(this);

        rebuildRows();
        createTilesTable();
    }

    public Profile.ProfileSummary getProfileSummary()
    {
        Profile.ProfileSummary summary = null;
        RunSummaryData runSummary = ReportFiles.findSummary(context.getRuntimeData());

        // Returns null when no run summary is found for the runtime data.
        if (runSummary != null)
            summary = runSummary.getProfileSummary();
        return summary;
    }
    /*
     * Determine if a column is enabled for editing
     * @param col    column index of a column in the data model
     * @return true if this column should be editable
     */
    final boolean isEditableColumn(int col)
    {

        // These are the columns whose cells act as links. The same hyperlink component renders and
        // edits them, so a click on the link reaches its listener.
        switch (col)
        {
            case COL_PL_INSTANCE:
            case COL_NET:
            case COL_AIE_TRACE:
            case COL_MEMORY_TRACE:
            case COL_TILE_TRACE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public Icon getRowIcon(SelectableObject obj)
    {
        // An edge whose source end is set leaves the tile and is shown as an output port.
        // Otherwise the tile is its target.
        if (obj instanceof EdgeItem)
        {
            if (((EdgeItem) obj).getSource() != null)
            {
                return Icons.AIE_INST_OUTPUT_PORT.getIcon();
            }
            else
            {
                return Icons.AIE_INST_INPUT_PORT.getIcon();
            }
        }
        return super.getRowIcon(obj);
    }

    @Override
    protected SortableTable createTable()
    {
        treeTable = new ExpandableTreeTable(getResource())
        {


            @Override
            public String getPreferenceKey()
            {
                return null;
            }

            @Override
            public TableCellRenderer getColumnRenderer(int column)
            {
                if (isEditableColumn(column))
                    return new ChannelCellRenderer();

                return new ActivatableRenderer(ShimTilesPanel.this)
                {
                    @Override
                    protected void customizeStyledLabel(JTable table, Object value,
                        boolean isSelected,
                        boolean hasFocus, int row, int col)
                    {
                        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, col);

                        // if it is a metric column
                        if ((col - FIRST_TRACE_COLUMN) >= 0 &&
                            treeTable.getRowAt(row) instanceof TileRow)
                        {
                            int column = (col - FIRST_TRACE_COLUMN);
                            AieCounterModel.StallMetric counter = counterData.getCountMetrics().get(column);
                            TileRow tr = (TileRow) treeTable.getRowAt(row);

                            // how many connections does this tile have?
                            int connections = 0;

                            // get all the connections
                            AieCounterModel.MetricSource source = counterData.getColumnCounters().get(tr.getTile());
                        }
                    }

                };
            }

            @Override
            public TableCellEditor getColumnEditor(int column)
            {


                if (isEditableColumn(column))
                    return new ChannelCellRenderer();

                return new StringCellEditor();
            }

            @Override
            public void columnAdded(TableColumnModelEvent e)
            {
                super.columnAdded(e);
                if (isNestedTableHeader())
                {
                    updateHeaderText();
                }
            }

            @Override
            public void setNestedTableHeader(boolean nestedTableHeader)
            {
                super.setNestedTableHeader(nestedTableHeader);
                updateHeaderText();
            }

            @Override
            public void createDefaultColumnsFromModel()
            {
                // The width keeper is detached while the columns are recreated and reattached
                // afterwards, so it only sees the finished column set. Header text is then
                // re-derived, because fresh columns carry full dotted names again.
                TableColumnWidthKeeper tableColumnWidthKeeper = getTableColumnWidthKeeper();
                setTableColumnWidthKeeper(null);
                super.createDefaultColumnsFromModel();
                setTableColumnWidthKeeper(tableColumnWidthKeeper);
                updateHeaderText();
                if (isNestedTableHeader())
                {
                    GroupedTableHeader tableHeader = (GroupedTableHeader) getTableHeader();
                    tableHeader.tableModelChanged(this);
                }
            }

            @Override
            protected JTableHeader createDefaultTableHeader()
            {
                if (isNestedTableHeader())
                {
                    JTableHeader header = new GroupedTableHeader(this);
                    header.setDefaultRenderer(new GroupedHeaderRenderer(
                        header.getDefaultRenderer()));
                    return header;
                }
                else
                {
                    return super.createDefaultTableHeader();
                }
            }

            // Column names of the form "Group.Label" have a dot, and the grouped header uses it to
            // group columns. With nesting on, only dotted headers are rewritten, to the text after
            // the last dot: "Group.Label" becomes "Label". With nesting off, only undotted headers
            // are reset to their identifier. A shortened header no longer has a dot, so repeat
            // calls leave it alone.
            private void updateHeaderText()
            {
                for (int i = 0; i < getColumnCount(); i++)
                {
                    TableColumn col = getColumnModel().getColumn(i);
                    String header = col.getHeaderValue().toString();
                    boolean nested = header.indexOf('.') != -1;
                    if (nested == isNestedTableHeader())
                    {
                        String identifier = col.getIdentifier().toString();
                        if (nested)
                        {
                            identifier = identifier.substring(identifier.lastIndexOf('.') + 1);
                        }
                        col.setHeaderValue(identifier);
                    }
                }
            }
        };


        // Turning nesting on also rewrites the header text through the overridden setter.
        treeTable.setNestedTableHeader(true);

        return treeTable;
    }


    public ActionToolBar getTilesTable()
    {
        return tilesTable;
    }

    private ActionToolBar createTilesTable()
    {

        tilesTable = new ActionToolBar("aie_shim_tiles_table", null, toolBarParent);

        SearchablePanel.createSearchAction(tilesTable, this, TABLE_ID, false);
        SearchablePanel.bindSearchButton(tilesTable.getButton("search"), this);

        ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
        tilesTable.addAction("collapse_all", "Collapse All", (HResource) null, null,
            expandCollapseAction, TABLE_ID);
        tilesTable.addAction("expand_all", "Expand All", (HResource) null, null,
            expandCollapseAction, TABLE_ID);

        tilesTable.addSeparator();

        if (counterData != null && !counterData.getCountMetrics().isEmpty())
        {
            addGroupByToggle();
        }

        tilesTable.addSeparator();

        ProfileChartUtils.addDocumentationItem(tilesTable);

        ArrayList<CompileSolutionView.GroupMode> modes = new ArrayList<>();
        modes.add(CompileSolutionView.GroupMode.GROUP_BY_TILE);
        modes.add(CompileSolutionView.GroupMode.NO_GROUP);

        Runnable rebuild = new Runnable()
        {
            @Override
            public void run()
            {
                rebuildRows();
            }
        };

        // The same preference key must be used here and in isGroupByEnabled(). Array and graph
        // reports keep separate keys.
        context.addGroupingActions(tilesTable, context.isArrayReport() ? "AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY" : "AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY", rebuild, modes);

        tilesTable.build();

        return tilesTable;

    }

    private boolean isGroupByEnabled()
    {
        return context.isTileGrouping(context.isArrayReport() ? "AIE_ARRAY_INTF_CHANNEL_TABLE_GROUP_BY" : "AIE_GRAPH_INTF_CHANNEL_TABLE_GROUP_BY");

    }

    protected void addGroupByToggle()
    {

        // The toggle switches metric values between rate form and count form through
        // isGroupByChecked(). Row grouping is separate and comes from isGroupByEnabled(). Column
        // names and classes both read the toggle, so the table structure must be re-fired before
        // rows are refreshed.
        groupByToggle = tilesTable.addToggle(e ->
        {
            // rebuild the table structure when the toggle changes
            ((AbstractTableModel) treeTable.getModel()).fireTableStructureChanged();
            refreshTable();
        });

        tilesTable.addSeparator();

    }

    private boolean isGroupByChecked()
    {
        // False when the toggle was never created, so values then show in count form.
        return groupByToggle != null && groupByToggle.isSelected();
    }

    @Override
    protected void populatePopupMenu(JPopupMenu menu)
    {
        AieContextMenu interfaceMenu = new AieContextMenu(designGraph);

        SelectionMenuBuilder menuBuilder = new SelectionMenuBuilder(
            getSelectionContext(), getSelectedObjects(), true);

        menu.add(interfaceMenu.unselectAllItem());
        menu.addSeparator();

        // add highlight all
        menuBuilder.addHighlightMenu(menu, getSelectedObjects());
        menu.add(interfaceMenu.createUnhighlightSelectionItem());
        menu.add(interfaceMenu.createUnhighlightAllItem());
    }


    /*
     * Create a list of rows to display. Each node may have multiple ports
     */
    public void rebuildRows()
    {
        // remove current list
        rowModel.clear();

        // collect rows while filtering
        rowModel.setAdjusting(true);

        // collect the interface tiles to display
        HashSet<InterfaceTile> itiles = new HashSet<InterfaceTile>();

        // get a set of Interface Tiles which contain interesting data
        if (counterData != null)
        {
            // if we have counter data from profiling, then it has tiles interesting enough to display
            itiles.addAll(counterData.getColumnCounters().keySet());
        }


        // keep track of the channels of each tile
        HashMap<InterfaceTile, ArrayList<EdgeItem>> channelsByIT = new HashMap<>();

        // add tiles based on the use of the channels
        Iterator<ArrayList<Channel>> chanitr = designGraph.getChannelMap().values().iterator();
        while (chanitr.hasNext())
        {
            ArrayList<Channel> channels = chanitr.next();

            for (Channel ch : channels)
            {
                if (ch.getInterfaceColumn() != null)
                {
                    // Tiles are rebuilt from column numbers here and in several other places. Set
                    // and map lookups therefore depend on InterfaceTile instances for the same
                    // column comparing equal.
                    InterfaceTile t = new InterfaceTile(ch.getInterfaceColumn());

                    // add the tile
                    itiles.add(t);

                    EdgeItem channelEdge = null;

                    // what is the endpoint of this channel's connection?
                    StreamPort port = new StreamPort(t.getColumn(), - 1);

                    // create the correct type of edge item, set the other end to unbound.
                    if(ch.getSources().size() > 0)
                    {
                        channelEdge = new EdgeItem((Location) port, (Location) null);
                        channelEdge.setSourceChannel(ch.getChannelNumber());
                        channelEdge.setSourceDirection(EdgeItem.Direction.SOUTH);
                        channelEdge.setTargetChannel( -1);

                    }
                    else
                    {
                        // the interface tile is a consumer
                        channelEdge = new EdgeItem(null, port);
                        channelEdge.setTargetChannel(ch.getChannelNumber());
                        channelEdge.setTargetDirection(EdgeItem.Direction.SOUTH);
                        channelEdge.setSourceChannel( -1);
                    }

                    // get the list of channels associate with this tile
                    // put if absent returns the existing list, or null if one did not exist for this key.
                    List<EdgeItem> tileChannels = channelsByIT.putIfAbsent(t, new ArrayList<>(Collections.singletonList(channelEdge)));

                    // update the list if necessary
                    if (tileChannels != null && !tileChannels.contains(channelEdge))
                    {
                        // if it is not in the list, add it
                        tileChannels.add(channelEdge);
                    }

                    // bind the channel to the original channel object
                    channelByRow.put(channelEdge,ch);
                }
            }

        }

        // iterate over channels by net  and collect any channels connected to an interface tile
        for (AieStreamNet net : designGraph.getStreamNets().values())
        {
            // Unconnected nets contribute no tiles or channels.
            if (! net.isConnected())
            {
                continue;
            }


                // find edges where one end is bound to a stream port, and the other is unbound
                for (EdgeItem channelEdge : net.getEdges())
                {
                    // source is bound to a streamport, target is unbound
                    if (channelEdge.getSource() instanceof StreamPort && channelEdge.getSource().getRow() == -1
                    && channelEdge.getSourceDirection().equals(EdgeItem.Direction.SOUTH) )
                    {

                        // add the tile
                        itiles.add(new InterfaceTile(channelEdge.getSource().getColumn()));

                        // perform a put-if-absent in the map
                        List<EdgeItem> channels = channelsByIT.putIfAbsent(new InterfaceTile(channelEdge.getSource().getColumn()), new ArrayList<>(Collections.singletonList(channelEdge)));

                        // update the list if necessary
                        if (channels != null && !channels.contains(channelEdge))
                        {
                            // if it is not in the list, add it
                            channels.add(channelEdge);
                        }

                        // These nets feed the Net and trace columns, as well as the link targets
                        // for those cells.
                        ArrayList<AieStreamNet> netList = connectionsByChannel.putIfAbsent(channelEdge, new ArrayList<>(Collections.singletonList(net)));
                        if (netList != null && !netList.contains(net))
                        {
                            netList.add(net);
                        }
                    }
                }

        }

        // convert to an array and sort
        ArrayList<InterfaceTile> iTileList = new ArrayList<InterfaceTile>(itiles);
        iTileList.sort(new Comparator<InterfaceTile>()
        {
            @Override
            public int compare(InterfaceTile o1, InterfaceTile o2)
            {
                // Orders tiles by ascending column. Columns are small non-negative indices, so the
                // subtraction cannot overflow.
                return o1.getColumn() - o2.getColumn();
            }
        });

        // When grouped, each tile row is a parent and its channels are its children. When
        // ungrouped, only channel rows are added, at top level.
        boolean groupBy = isGroupByEnabled();

        for (InterfaceTile t : iTileList)
        {
            final TileRow tr = new TileRow(t);
            if (groupBy)
            {
                addRow(null, tr, true);
            }

            // add the counter data

            // see if there are any counters
            if (counterData != null)
            {
                // get all the connections
                AieCounterModel.MetricSource source = counterData.getColumnCounters().get(t);

                if (source != null)
                {
                    // get all the channels to display for this source. They might not display as connected to the tile
                    ArrayList<EdgeItem> itChannels = source.getConnections();

                    // Remember the channel list - both the mapped source and the original channel edges.

                        List<EdgeItem> channels = channelsByIT.putIfAbsent(t, itChannels);

                        // update the list if necessary
                        if (channels != null)
                        {
                            for (EdgeItem edge : itChannels)
                            {
                                if (!channels.contains(edge))
                                {
                                    // if it is not in the list, add it
                                    channels.add(edge);
                                }
                            }
                        }


                }
            }

            // using the map of tile to channels, add all the channels
            ArrayList<EdgeItem> channels = channelsByIT.get(t);

            // Channels are sorted once per rebuild, so rows within a tile appear in the edge
            // comparator's order.
            channels.sort(EdgeItem.channelComparator());

            for (EdgeItem channel : channels)
            {
                final ChannelRow cr = new ChannelRow(channel);

                // find the parent, may be null
                addRow(groupBy ? tr : null, cr, true);
            }

            if(groupBy)
            {
                // Expansion is set after the children are added, so the tile opens showing all its
                // channels.
                tr.setExpanded(true);
            }




        }
        rowModel.setAdjusting(false);

        // The row refresh is skipped in batch mode.
        if(!context.getRuntimeData().isBatchMode())
        {
            refreshTable();
        }
    }

    /**
     * Only the first unmatched sink of each net decides its trace kind, so every net here must
     * have at least one unmatched sink or get(0) throws. The flags are OR'ed together, and callers
     * pass exactly one of them as true.
     */
    private ArrayList<AieStreamNet> findConnections(EdgeItem channelEdge, boolean includeMemoryTrace, boolean includeAieTrace, boolean includeTileTrace)
    {
      ArrayList<AieStreamNet> nets = connectionsByChannel.get(channelEdge);

      // what kinds of traces are present?
      ArrayList<AieStreamNet> netsOfInterest = new ArrayList<>();

      if(nets != null)
      {
          for (AieStreamNet net : nets)
          {
              // get the sinks
              if ((includeMemoryTrace && net.getUnmatchedSinks().get(0).getTarget() instanceof MemoryTrace)
                  || (includeAieTrace && net.getUnmatchedSinks().get(0).getTarget() instanceof AieTrace)
                  || (includeTileTrace && net.getUnmatchedSinks().get(0).getTarget() instanceof InterfaceTileTrace))
              {
                  netsOfInterest.add(net);

              }
          }
      }
      return netsOfInterest;
    }




    private boolean isTraceEnabled()
    {
        if (context != null)
            return context.getRuntimeData().isTraceEnabled();
        else
            return false;
    }



    private abstract class BaseRow extends ExpandableDataRow
    {
        /////////////////////////////////////////////////////////////
        // Methods

        public BaseRow()
        {
            super();
        }

    }

    private class ChannelRow extends BaseRow
    {
        /////////////////////////////////////////////////////////////
        // Fields

        /*
         * Select the edge item
         */
        EdgeItem channel;

        ///////////////////////////////////////////////////////////////////////////////////////////////
        // Methods

        public ChannelRow(EdgeItem ch)
        {
            super();
            channel = ch;
        }

        public InterfaceTile getTile()
        {
            // The tile is whichever end of the edge is bound. rebuildRows leaves the other end
            // null.
            if(channel.getSource() != null)
                return new InterfaceTile(channel.getSource().getColumn());
            else
                return new InterfaceTile(channel.getTarget().getColumn());
        }

        @Override
        public String getDisplayText(boolean fullyQualified)
        {
            if(isGroupByEnabled())
            {
                // Grouped rows sit under their tile, so the tile column is left out of the text,
                // as in "Output ch3". Flat rows include it, as in "Interface Tile 12 Output ch3".
                if(channel.getSource() != null)
                    return "Output ch" + channel.getSourceChannel();
                else
                    return "Input ch" + channel.getTargetChannel();

            }
            else{
                if(channel.getSource() != null)
                    return "Interface Tile " + channel.getSource().getColumn()  + " " + "Output ch" + channel.getSourceChannel();
                else
                    return "Interface Tile " + channel.getTarget().getColumn()  + " " + "Input ch" + channel.getTargetChannel();
            }



        }

        @Override
        public Object getCellValue(int col)
        {
            // if you change the order of the columns in the table, you need to examine the offset
            // 0 is the name of the column - the name of the Interface Tile Port in the UI
            // 1 is the name of the PL interface that uses it, if it is one
            // else is is the list of a the names of interior connections attached to this channel
            switch (col)
            {
                // The tree column renders the row object itself.
                case COL_NAME:
                    // this cannot be handled by channel row
                    return this;

                // A mapped Channel is preferred. Otherwise, for output edges only, the PL
                // interface keyed by (tile, source channel) is used. Input edges without a Channel
                // show "".
                case COL_PL_INSTANCE:
                    // is there a mapped PL interface?
                    Channel chi = channelByRow.get(channel);
                    if(chi != null)
                        return chi.getName();
                    else if(channel.getSource() != null)
                    {
                        // look for a PL stream connected to the interface tile port
                        PlInterface iface = designGraph.getPlInterfaces().get(new ValuePair<>(new InterfaceTile(channel.getSource().getColumn()), channel.getSourceChannel()));
                        if(iface != null)
                        {
                            return iface.getName();
                        }
                    }
                    break;

                case COL_TYPE:

                    chi = channelByRow.get(channel);
                    if(chi != null)
                        return chi.getType();
                    else if(channel.getSource() != null)
                    {
                        // look for a PL stream connected to the interface tile port
                        PlInterface iface = designGraph.getPlInterfaces().get(new ValuePair<>(new InterfaceTile(channel.getSource().getColumn()), channel.getSourceChannel()));
                        if(iface != null)
                        {
                            return iface.isGmio() ? "GMIO" : "PLIO";
                        }
                    }
                    break;

                // Nets gathered from connected nets take precedence over the Channel's own nets.
                // One net shows its name, several show their count as an Integer, and none shows
                // "".
                case COL_NET:
                    // get the list of nets

                    // is a net attached to the Interface Tile Port?
                    ArrayList<AieStreamNet> nets = connectionsByChannel.get(channel);

                    if(nets != null )
                    {
                        if(nets.size() == 1)
                        {
                            return nets.get(0).getName();
                        }
                        else if(nets.size() > 1)
                        {
                            return nets.size();
                        }
                    }

                    // else get the nets from the Channel object
                    chi = channelByRow.get(channel);
                    if(chi != null)
                    {
                        ArrayList<AieStreamNet> chiNets = chi.getNets();
                        if(chiNets.size() == 1)
                        {
                            return chiNets.get(0).getName();
                        }
                        else if(chiNets.size() > 1)
                        {
                            return chiNets.size();
                        }
                    }
                    break;


                case COL_AIE_TRACE:
                case COL_MEMORY_TRACE:
                case COL_TILE_TRACE:
                    {
                        // get the net that consumes trace sent by this stream
                        ArrayList<AieStreamNet> netsOfInterest = findConnections(channel, col == COL_MEMORY_TRACE, col == COL_AIE_TRACE, col == COL_TILE_TRACE);

                        if (netsOfInterest.size() == 1)
                            return netsOfInterest.get(0).getName();
                        else if(netsOfInterest.size() > 1)
                            return netsOfInterest.size();

                    }
                    break;

                case COL_BANDWIDTH:
                    if(channel.getSource() != null)
                    {
                        PlInterface iface = designGraph.getPlInterfaces().get(new ValuePair<>(new InterfaceTile(channel.getSource().getColumn()), channel.getSourceChannel()));
                        if(iface != null)
                        {
                            return iface.getBandwidth();
                        }
                    }

                    break;

                default:
                    {
                        // Metric columns follow the fixed columns. Column 10 reads metric 10 - 8 =
                        // 2.
                        int index = col-FIRST_TRACE_COLUMN;
                        // get the metric source
                        AieCounterModel.MetricSource source = counterData.getColumnCounters().get(getTile());
                        AieCounterModel.StallMetric counter = counterData.getCountMetrics().get(index);

                        if (source != null)
                        {
                            boolean rateForm = isGroupByChecked();

                            // get the value for the stream
                            Float streamVal = source.getValueForStream(channel.getSource() != null ? channel.getSourceChannel() : channel.getTargetChannel(),
                                channel.getSource() != null, counter, rateForm);

                            // Rates and plain counters are returned as Float. Simulated or
                            // cycle-based counts are truncated to an int, so 12.7 becomes 12. A
                            // null value falls through to "".
                            if (streamVal != null)
                                if(rateForm || (! counter.isSimulated() && ! counter.usesCycles()))
                                    return streamVal; // Rate - fall through to return the string
                            else
                                    return streamVal.intValue(); // return count as an integer
                        }

                        }
                    break;
            }
            return "";
        }



        @Override
        public SelectableObject getData()
        {
            return channel;
        }

        @Override
        public boolean isCellEditable(int col)
        {
            return isEditableColumn(col);
        }
    }

    class TileRow extends BaseRow
    {
        /////////////////////////////////////////////////////////////
        // Fields

        /*
         * The interface tile shown in this row
         */
        private InterfaceTile tile;

        ///////////////////////////////////////////////////////////////////////////////////////////////
        // Methods

        public TileRow(InterfaceTile tile)
        {
            super();
            this.tile = tile;
        }

        public InterfaceTile getTile()
        {
            return tile;
        }

        @Override
        public String getDisplayText(boolean fullyQualified)
        {
            return tile.getName();
        }

        @Override
        public Object getCellValue(int col)
        {
            // if you change the order of the columns in the table, you need to examine the offset
            // 0 is the name of the column - the name of the Interface Tile
            // 1 - 7 are columns only displayed for leaves.
            // the rest are counter metrics
            switch (col)
            {
                case COL_NAME:
                    // this cannot be handled by tile row
                    return this;

                case COL_PL_INSTANCE:
                // The fixed columns apply only to channel rows and stay blank on tile rows.
                case COL_TYPE:
                case COL_NET:
                case COL_AIE_TRACE:
                case COL_MEMORY_TRACE:
                case COL_TILE_TRACE:
                case COL_BANDWIDTH:
                    break;


                default:
                    // get the metric source
                    int index = col-FIRST_TRACE_COLUMN;

                    AieCounterModel.MetricSource source = counterData.getColumnCounters().get(getTile());
                    AieCounterModel.StallMetric counter = counterData.getCountMetrics().get(index);

                    if (source != null)
                    {
                        boolean rateForm = isGroupByChecked();

                        // if there are multiple connections,
                        if(source.getConnections().size() > 1)
                            return "Multiple";

                        // get the total -

                        Float streamVal = source.getValueObject(counter,rateForm);

                        if (streamVal != null)
                            if(rateForm || (! counter.isSimulated() && ! counter.usesCycles()))
                                return streamVal; // Rate - fall through to return the string
                        else
                                return streamVal.intValue(); // return count as an integer
                    }
                    break;

            }
            return "";
        }

        @Override
        public SelectableObject getData()
        {
            return tile;
        }

        @Override
        public boolean isCellEditable(int col)
        {
            return isEditableColumn(col);
        }
    }

    private class ChannelTableModel extends ExpandableTreeModel<BaseRow> implements ToolTipSupport
    {
        @Override
        public int getColumnCount()
        {
            // Without a counter model only the fixed columns exist.
            if (counterData == null)
            {
                return FIRST_TRACE_COLUMN;
            }
            else
            {
                // The table has 8 fixed columns plus one per count metric, so 5 metrics give 13
                // columns.
                return FIRST_TRACE_COLUMN + counterData.getCountMetrics().size();
            }
        }

        @Override
        public String getColumnName(int c)
        {
            switch (c)
            {
                case COL_NAME:
                    return "Name";

                case COL_PL_INSTANCE:
                    return "PL Instance";

                case COL_TYPE:
                    return "Type";

                case COL_NET:
                    return "Net";

                case COL_AIE_TRACE:
                    return "<html>AI Engine<br>Trace";

                case COL_MEMORY_TRACE:
                    return "<html>Memory<br>Trace";

                case COL_TILE_TRACE:
                    return "<html>Interface Tile<br>Trace";

                case COL_BANDWIDTH:
                    return "<html>Estimated Trace<br>Bandwidth (MB/s)";

                default:
                    AieCounterModel.StallMetric counter = counterData.getCountMetrics().get(c - FIRST_TRACE_COLUMN);
                    // The subgroup prefix and its dot are what put metric columns under a shared
                    // grouped header. A subgroup "Group" and label "Label" give "Group.Label".
                    // Without a subgroup the name has no dot and the column stays ungrouped.
                    String label = TextUtils.hasText(counter.getSubGroup()) ? counter.getSubGroup() + "." : "";
                    label += counter.getLabel(isGroupByChecked(), designGraph);

                    return label;

            }
        }

        @Override
        public String getToolTipText(int c)
        {
            switch (c)
            {
                case COL_NAME:
                    return "Interface Tile";

                case COL_PL_INSTANCE:
                    return "Instance";

                case COL_TYPE:
                    return "Type";

                case COL_NET:
                    return "Net";

                case COL_AIE_TRACE:
                    return "AI Engine Trace";

                case COL_MEMORY_TRACE:
                    return "Memory Trace";

                case COL_TILE_TRACE:
                    return "Interface Tile Trace";

                case COL_BANDWIDTH:
                    return "Trace Bandwidth (MB/s)";

                default:
                    AieCounterModel.StallMetric counter = counterData.getCountMetrics().get(c - FIRST_TRACE_COLUMN);
                    return counter.getLabelWithMode(isGroupByChecked(), isTraceEnabled(), designGraph);
            }
        }

        @Override
        public Class<?> getColumnClass(int col)
        {
            if (col >= FIRST_TRACE_COLUMN)
            {
                AieCounterModel.StallMetric counter = counterData.getCountMetrics().get(col - FIRST_TRACE_COLUMN);
                boolean rateForm = isGroupByChecked();

                // return a column integer - can be sorted according to action state
                if (rateForm || (! counter.isSimulated() && ! counter.usesCycles()))
                    return String.class; // Rate - fall through to return the string
                else
                    return Integer.class; // return count as an integer
            }

            return String.class;
        }
    }

    public class ChannelCellRenderer extends HyperlinkTableCellEditorRenderer
    {
        public ArrayList<SelectableObject> targets = new ArrayList<SelectableObject>();

        public ChannelCellRenderer()
        {
            this.setActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The selection is set from this cell's targets, with the listener as the
                    // selection source.
                    AppContext.getMainWindow().getSelectionModel().setSelection(targets.iterator(), this);
                }
            }
            );
        }

        private void updateTargets(int row, int col)
        {
            // no targets unless it is a ChannelRow
            if (treeTable.getRowAt(row) instanceof ChannelRow)
            {
                ChannelRow trow = (ChannelRow) treeTable.getRowAt(row);

                // get the attribute
                EdgeItem channel = (EdgeItem)trow.getData();
                InterfaceTile tile = trow.getTile();

                // get attribute data
                targets = new ArrayList<SelectableObject>();

                // The view index is converted because columns may be reordered, and all the checks
                // below use model indices.
                int colIdx = treeTable.convertColumnIndexToModel(col);

                if (colIdx== COL_PL_INSTANCE)
                {
                    Channel chi = channelByRow.get(channel);

                    if(chi != null)
                        targets.add(chi);
                    else if(trow.channel.getSource() != null)
                    {
                        // look for a PL stream connected to the interface tile port
                        PlInterface iface = designGraph.getPlInterfaces().get(new ValuePair<>(new InterfaceTile(trow.channel.getSource().getColumn()), trow.channel.getSourceChannel()));
                        if(iface != null)
                        {
                            targets.add(iface);
                        }
                    }
                }
                else if(colIdx == COL_NET)
                {
                    // get the list of nets

                    // is a net attached to the Interface Tile Port?
                    ArrayList<AieStreamNet> nets = connectionsByChannel.get(channel);

                    // Nets gathered from connected nets take precedence, matching the Net column's
                    // text. The Channel's nets are used only when no such nets exist.
                    if(nets == null)
                    {
                        // are any nets attached to the Channel object?
                        Channel chi = channelByRow.get(channel);
                        if(chi != null)
                        {
                            targets.addAll(chi.getNets());
                        }
                    }
                    else
                    {
                        targets.addAll(nets);
                    }


                }
                else if (colIdx == COL_MEMORY_TRACE || colIdx == COL_AIE_TRACE || colIdx == COL_TILE_TRACE)
                {
                    // get the nets of interest
                    ArrayList<AieStreamNet> interestingTraceNets = findConnections(channel, colIdx == COL_MEMORY_TRACE, colIdx == COL_AIE_TRACE, colIdx == COL_TILE_TRACE);

                    targets.addAll(interestingTraceNets);
                }
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int col)
        {
            updateTargets(row,col);

            // special return if the row is uneditable
            if (treeTable.getRowAt(row) instanceof ChannelRow && treeTable.getRowAt(row).isCellEditable(col))
            {
                return super.createTableCellEditorRendererComponent(table, row, col);
            }


            return new PaddedFlowPanel(2);
        }

        @Override
        public void configureTableCellEditorRendererComponent(JTable table,
            Component rendererComponent, boolean isCellEditor, Object value, boolean hasFocus,
            boolean isSelected, int row, int col)
        {
            updateTargets(row,col);
            super.configureTableCellEditorRendererComponent(table, rendererComponent, isCellEditor, value, hasFocus, isSelected, row, col);
        }
    }

    private class ExpandCollapseAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Any command other than "expand_all" collapses the table.
            if ("expand_all".equals(e.getActionCommand()))
            {
                treeTable.expandAll();
            }
            else
            {
                treeTable.collapseAll();
            }
        }
    }
}
