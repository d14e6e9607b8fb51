/*
 * Shows one row per tile from a compile solution view's status file, with columns for position,
 * program counter, kernel, status, and the nets, ports and locks a tile is stalled on. Link cells
 * use TileLinkEditor: setting it up collects the objects behind the clicked cell into
 * linkedObjects. Its action then opens a location dialog for the PC column or fires a show event
 * for those objects, and empties the list. TileRow.isCellEditable decides which cells act as
 * links, and TileLabelRenderer paints those blue when they are non-empty. The popup menu offers
 * block context actions plus selection highlighting.
 */
package aie.compile.solution.view;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ui.frmwork.AppContext;
import ui.core.reports.base.util.ReportFiles;
import ui.core.model.ObjectTypes;
import ui.aie.graph.AieStatusFile;
import ui.aie.graph.AieStreamNet;
import ui.aie.graph.BufferNode;
import ui.aie.graph.CellItem;
import ui.aie.graph.Channel;
import ui.aie.graph.ConnectionEntry;
import ui.aie.graph.SolutionGraph;
import ui.buildsummary.RunSummaryData;
import ui.data.SelectableObject;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.SelectionMenuBuilder;
import ui.utils.swing.panel.ToolBar;
import ui.utils.table.cell.PlaceholderComponent;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

public class TileStatusPanel extends BaseTreePanel
{
    // table columns
    private static final int TILE_COLUMN = 0;
    private static final int COLUMN_COLUMN = 1;
    private static final int ROW_COLUMN = 2;
    private static final int PC_COLUMN = 3;
    private static final int KERNEL_COLUMN = 4;
    private static final int STATUS_COLUMN = 5;
    private static final int STALLED_NET_COLUMN = 6;
    private static final int STALLED_PORT_COLUMN = 7;
    private static final int LOCK_STALL_COLUMN = 8;
    /**
     * getColumnCount returns LAST_COLUMN + 1, so a new trailing column needs this alias moved onto
     * it.
     */
    private static final int LAST_COLUMN = LOCK_STALL_COLUMN;
    //
    private static final String SEARCH_NAME = "_aie_tile_runtime_status_table";

    // references to source and view models
    private final SolutionGraph context;
    private CompileSolutionView runtimeModel;
    private AieStatusFile statusModel;
    // linked objects
    private ArrayList<SelectableObject> linkedObjects = new ArrayList<>();
    // UI
    private ToolBar panel;

    public TileStatusPanel(CompileSolutionView model, HResource resource)
    {
        super(AppContext.getServices(), true, resource);

        context = model.getSolution();
        runtimeModel = model;
        // Taken from the view once, so every cell value, link check and link target below reads
        // through this one AieStatusFile.
        statusModel = runtimeModel.getSourceModel();
        setModel(new TileTableModel());

        AppContext.getServices().getEventBus().register(this);

        populate();
        createPanel();
    }
    
    public File getRuntimeFile()
    {
        // Returns null when no run summary is found for the runtime data.
        RunSummaryData data = ReportFiles.findSummary(runtimeModel.getRuntimeData());
        return data != null ? data.getFile() : null;
    }

    /**
     * Six columns are candidate links. TileRow.isCellEditable further restricts the status and
     * kernel columns per tile, and TileTableConfig uses this list to choose TileLinkEditor.
     */
    final boolean isLinkColumn(int col)
    {
        return col == STALLED_NET_COLUMN || col == STALLED_PORT_COLUMN ||
               col == KERNEL_COLUMN || col == LOCK_STALL_COLUMN || 
               col == PC_COLUMN || col == STATUS_COLUMN;
    }

    @Override
    protected SortableTable createTable()
    {
        // Also stored in the field, because TileLabelRenderer and TileLinkEditor read the table
        // through sortableTable.
        sortableTable = new TileTableConfig(this, getResource());
        return sortableTable;
    }

    public ToolBar getPanel()
    {
        return panel;
    }

    private ToolBar createPanel()
    {
        panel = new ToolBar("aie_tile_runtime_status.table", null, view);
        SearchablePanel.createSearchAction(panel, this, SEARCH_NAME, false);
        SearchablePanel.bindSearchButton(panel.getButton("search"), this);
        panel.addSeparator();

        // layout toolbars
        panel.finishLayout();

        return panel;
    }

    @Override
    protected void populatePopupMenu(JPopupMenu menu)
    {
        // use blocks menu
        AieContextMenu block_menu = new AieContextMenu(context);
        // The three block items cover block instances, block instance ports and buffer instances.
        menu.add(block_menu.createItem(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE));
        menu.add(block_menu.createItem(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE_PORT));
        menu.add(block_menu.createItem(ObjectTypes.FRANK_AIE_BUFFER_INSTANCE));
        
        // selection
        SelectionMenuBuilder sel_menu = new SelectionMenuBuilder(getSelectionContext(), getSelectedObjects(), true);

        // update selection
        menu.add(block_menu.getUnselectItem());
        menu.addSeparator();

        // highlight selected streams
        sel_menu.addHighlightMenu(menu, getSelectedObjects());
        
        menu.add(block_menu.getUnhighlightSelectionItem());
        menu.add(block_menu.getUnhighlightAllItem());
    }

    public void populate()
    {
        // Clearing first means a repeat call rebuilds the rows instead of appending duplicates.
        rowModel.clear();
        rowModel.setAdjusting(true);

        for (CellItem tile : statusModel.getTiles())
        {
            // Each tile becomes a top-level row, since the parent passed is null.
            addRow(null, new TileRow(tile), true);
        }

        rowModel.setAdjusting(false);

        // expand only when the runtime data is not collapsed
        if (!runtimeModel.getRuntimeData().isCollapsed())
        {
            // When the runtime data is collapsed, the rows stay unexpanded and updateView is not
            // called here.
            expandAll();
            updateView();
        }
    }

    //
    // data
    //
    private abstract class TileRowBase extends ExpandableDataRow
    {
    }

    class TileRow extends TileRowBase
    {
        private CellItem tile;

        public TileRow(CellItem _tile)
        {
            tile = _tile;
        }

        public CellItem getTile()
        {
            return tile;
        }

        @Override
        public SelectableObject getData()
        {
            return tile;
        }


        @Override
        public String getDisplayText(boolean hierarchy)
        {
            return tile.getName();
        }


        @Override
        public Object getCellValue(int col)
        {
            switch (col)
            {
                // The tile column holds the row object itself rather than a string.
                case TILE_COLUMN: return this;
                case COLUMN_COLUMN: return tile.getColumn();
                case ROW_COLUMN: return tile.getRow();

                case PC_COLUMN: return statusModel.getHexValue(tile);
                    
                case KERNEL_COLUMN: return statusModel.getMemoryContent(tile);

                case STALLED_NET_COLUMN:
                {
                    // Several nets show their count (two stalled nets display 2), a single net
                    // shows its name, and none falls through to the empty string at the end; the
                    // port and lock columns follow the same rule.
                    Collection<AieStreamNet> nets = statusModel.getOutputs(tile);
                    if (nets.size() > 0)
                    {
                        if (nets.size() > 1) return nets.size();
                        return nets.iterator().next().getName();
                    }
                    break;
                }

                case STATUS_COLUMN: return statusModel.describeStalls(tile);

                case STALLED_PORT_COLUMN:
                {
                    ArrayList<ConnectionEntry> ports = statusModel.getTileStatuses(tile);
                    if (ports.size() > 0)
                    {
                        // single or multiple ports
                        return ports.size() == 1 ? ports.get(0).getName() : ports.size();
                    }
                    break;
                }

                case LOCK_STALL_COLUMN:
                {
                    ArrayList<BufferNode> locks = statusModel.getLocks(tile);
                    if (locks.size() == 1)
                    {
                        return locks.get(0).getName();
                    } else if (locks.size() > 1)
                    {
                        return locks.size();
                    }

                    break;
                }
            }

            return "";
        }

        @Override
        public boolean isCellEditable(int col)
        {
            // status is a link only when the tile has a stall of some kind
            if(col == STATUS_COLUMN)
            {
                // A tile whose stall types report none of the four checks gets a plain, non-link
                // status cell.
                for(AieStatusFile.StallType t : statusModel.getStallTypes(tile))
                {
                    if(t.isCascadeStall() || t.isLockStall() || t.isMemoryStall() || t.isStreamStall())
                        return true;
                }
                return false;
            }
            
            // The kernel cell is a link only when a core block is found for the tile;
            // collectLinkedObjects then collects that same block.
            if(col == KERNEL_COLUMN)
                return statusModel.findCoreBlock(tile) != null;
            
            // All other columns fall back to the fixed link-column list.
            return isLinkColumn(col);
        }
    }

    private class TileTableModel extends ExpandableTreeModel<TileRowBase> implements ToolTipSupport
    {
        @Override
        public int getColumnCount()
        {
            // Nine columns, indices 0 through 8.
            return LAST_COLUMN + 1;
        }

        @Override
        public String getColumnName(int col)
        {
            switch (col)
            {
                case TILE_COLUMN: return "Tile";
                case COLUMN_COLUMN: return "Column";
                case ROW_COLUMN: return "Row";
                case PC_COLUMN: return "PC";
                case KERNEL_COLUMN: return "Kernel";
                case STATUS_COLUMN: return "Status";
                case STALLED_NET_COLUMN: return "Stalled Net";
                case STALLED_PORT_COLUMN: return "Stalled Port";
                case LOCK_STALL_COLUMN: return "Lock Stall";
            }
            return "unknown";
        }

        /**
         * Columns without a case get an empty tooltip.
         */
        public String getToolTipText(int col)
        {
            switch(col)
            {
                case TILE_COLUMN:
                    return "AI Engine Tile [Column, Row]";
                case COLUMN_COLUMN: 
                    return "Column of the tile in AI Engine array";
                case ROW_COLUMN: 
                    return "Row of the tile in AI Engine array";
                case KERNEL_COLUMN: 
                    return "Kernels at the Program Counter";
                case STATUS_COLUMN: 
                    return "AI Engine status";
            }
            
            return "";
        }
        
        @Override
        public Class<?> getColumnClass(int col)
        {
            switch (col)
            {
                // Only these two columns report Integer; every other column reports String.
                case COLUMN_COLUMN:
                case ROW_COLUMN:
                    return Integer.class;
                default: 
                    return String.class;
            }
        }
    }


    //
    // cell editor for status links
    //
    public class TileLinkEditor extends HyperlinkTableCellEditorRenderer
    {
        /**
         * Column index this editor was created for, used only to detect the PC column in the
         * action.
         */
        private int linkColumn;

        public TileLinkEditor(int col)
        {
            linkColumn = col;
            // The listener runs when a link is clicked; whichever branch runs, linkedObjects is
            // cleared afterwards, so a later click without a fresh collect fires nothing.
            setActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    @SuppressWarnings("rawtypes")
                    List selected = TileStatusPanel.this.getSelectedNodes();

                    // The PC link acts on the first selected node instead of linkedObjects, and
                    // opens a location dialog with the tile's PC value as a decimal string plus
                    // the tile's column and row. Any other link with collected objects fires a
                    // show event on the event bus.
                    if (linkColumn == PC_COLUMN && selected.size() > 0 && selected.get(0) instanceof CellItem)
                    {
                        CellItem tile = (CellItem) selected.get(0);
                        new AieContextMenu(context).showLocationDialog(TileStatusPanel.this, Integer.toString(statusModel.getHexValue(tile)), tile.getColumn(), tile.getRow());
                    }

                    else if(linkedObjects.size() > 0)
                    {
                        // trigger show objects event
                        AppContext.getServices().getEventBus().show(linkedObjects.iterator(), this);
                    }
                    
                    // reset data
                    linkedObjects.clear();
                }
            });
        }

        /**
         * Fills the panel-wide linkedObjects list, shared by every TileLinkEditor of the panel,
         * with the objects behind the cell at this view row; rows that are not TileRow instances
         * leave the list empty.
         */
        private void collectLinkedObjects(int row, int col)
        {
            // Cleared on entry so targets of a previously set-up cell never carry over.
            linkedObjects.clear();

            Object node = sortableTable.getRowAt(row);
            if (node instanceof TileRow)
            {
                CellItem sel = (CellItem) ((TileRow) sortableTable.getRowAt(row)).getData();
                // Mapped to the model index before dispatch, because the column constants name
                // model columns.
                col = sortableTable.convertColumnIndexToModel(col);

                if (col == KERNEL_COLUMN)
                {
                    Channel core = statusModel.findCoreBlock(sel);
                    if(core != null) linkedObjects.add(core);
                }

                else if (col == STALLED_PORT_COLUMN)
                    linkedObjects.addAll(statusModel.getTileStatuses(sel));

                else if (col == STALLED_NET_COLUMN)
                    linkedObjects.addAll(statusModel.getOutputs(sel));

                else if(col == LOCK_STALL_COLUMN)
                {
                    ArrayList<BufferNode> locks = statusModel.getLocks(sel);
                    linkedObjects.addAll(locks);
                }

                else if(col == STATUS_COLUMN)
                {
                    // Status targets come from getTargetsAt, not from the stall types that decide
                    // whether the cell is a link.
                    linkedObjects.addAll(statusModel.getTargetsAt(sel));
                }
            }
        }

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int col)
        {
            // Collecting here and again in configure keeps linkedObjects in step with whichever
            // cell the component was last set up for.
            collectLinkedObjects(row, col);
            return new PlaceholderComponent(2);
        }


        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component component, boolean isSelected, Object value, boolean hasFocus, boolean isRollOver, int row, int col)
        {
            collectLinkedObjects(row, col);
            super.configureTableCellEditorRendererComponent(table, component, isSelected, value, hasFocus, isRollOver, row, col);
        }
    }

}
