/*
 * Shows one row per cascade stall from the stall source's solution graph, adding four port columns
 * next to the base columns that the StallTable supplies. The constructor installs the model,
 * registers with the event bus, fills the rows, builds the search and filter toolbar, then
 * refreshes the view. Link cells are editable only when they are non-empty. Editing one runs
 * StallCellEditor.collectSelection, which puts the objects behind the cell into selectedRows, and
 * StallSelectionModel ignores row selection while that list is non-empty. cleanup sets the
 * disposed flag and swaps in an empty model before the base teardown.
 */
package aie.compile.solution.view;

import com.jidesoft.grid.SortableTable;

import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import ui.frmwork.AppContext;
import ui.aie.graph.CascadeStall;
import ui.aie.graph.ConnectionEntry;
import ui.data.SelectableObject;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.panel.ToolBar;
import ui.utils.table.grid.ExpandableTreeModel;

public class StreamStallPanel extends BaseTreePanel
{
    /**
     * These four columns are handled here only when isBaseColumn does not claim them; COLUMN_COUNT
     * makes the model report indices 0 to 9.
     */
    private static final int STALLED_PORT_COLUMN = 6;
    private static final int RELATED_STALLS_COLUMN = 7;
    private static final int FULL_DEST_PORT_COLUMN = 8;
    private static final int EMPTY_SRC_PORT_COLUMN = 9;
    private static final int COLUMN_COUNT = 10;
    //
    private StallTable stallSource;
    private StallTableModel tableModel;
    private ToolBar panel;
    private ComboBox filterField;
    /**
     * Objects behind the link cell being edited; package-visible so that StallSelectionModel can
     * test it, and handed to each StallCellEditor's ListEditor base.
     */
    final ArrayList<SelectableObject> selectedRows = new ArrayList<>();
    //
    private boolean disposed = false;
    
    protected StreamStallPanel(StallTable cascadeTable, HResource resource)
    {
        super(AppContext.getServices(), true, resource);

        stallSource = cascadeTable;
        tableModel = new StallTableModel();
        setModel(tableModel);

        AppContext.getServices().getEventBus().register(this);

        populate();
        createPanel();

        updateView();

    }

    @Override
    public void cleanup()
    {
        // Set before the models are swapped, so column-name lookups during teardown return an
        // empty string instead of consulting the stall source.
        disposed = true;
        setModel(new StallTableModel());
        super.cleanup();
    }
    
    @Override
    protected void populatePopupMenu(JPopupMenu menu)
    {
        stallSource.populatePopupMenu(this, menu);
    }

    public ToolBar getPanel()
    {
        return panel;
    }

    //
    // table population helpers
    //
    private void populate()
    {
        // The adjusting and updating flags bracket the bulk add, are lowered in reverse order, and
        // are both cleared before expandAll runs; each stall becomes a top-level row because the
        // parent passed is null.
        rowModel.setAdjusting(true);
        setUpdating(true);

        for(CascadeStall item : stallSource.getSolutionGraph().getStallIndex().getCascadeStalls())
        {
            StallRow row = new StallRow(item);
            row.setAdjusting(true);

            addRow(null, row, true);
        }

        setUpdating(false);
        rowModel.setAdjusting(false);

        expandAll();

    }

    /**
     * Columns the stall source marks as links count first; otherwise only the four port columns
     * are links. The result picks the editor in StallTableConfig and the blue styling in
     * StallLabelRenderer.
     */
    final boolean isLinkColumn(int col)
    {
        if(stallSource.isStallLinkColumn(col)) return true;
        
        return col == STALLED_PORT_COLUMN ||
               col == RELATED_STALLS_COLUMN ||
               col == FULL_DEST_PORT_COLUMN ||
               col == EMPTY_SRC_PORT_COLUMN;
    }

    @Override
    protected ListSelectionModel createSelectionModel()
    {
        return new StallSelectionModel(this, jtable);
    }

    @Override
    protected SortableTable createTable()
    {
        // Also stored in the field, because the renderers reach the table through
        // config.owner.sortableTable.
        sortableTable = new StallTableConfig(this, getResource());
        return sortableTable;
    }

    private ToolBar createPanel()
    {
        panel = new ToolBar("aie_stream_stall_table", null, view);
        SearchablePanel.createSearchAction(panel, this, "_aie_stream_stall_table", false);
        SearchablePanel.bindSearchButton(panel.getButton("search"), this);
        panel.addSeparator();


        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        // The filter combo is built by the stall source and placed in a leading-aligned, zero-gap
        // panel inside the toolbar's content area.
        filterField = stallSource.createFilterField();
        
        filterPanel.add(filterField);

        panel.getContentPanel().add(filterPanel);

        // layout toolbars
        panel.finishLayout();


        return panel;
    }

    //
    // data 
    //
    private class StallRow extends StallTable.CascadeRow
    {
        public StallRow(CascadeStall node)
        {
            super(node);
        }
        
        @Override
        public Object getCellValue(int col)
        {
            // base columns
            if(stallSource.isBaseColumn(col)) return super.getCellValue(col);
            
            CascadeStall st = (CascadeStall)getData();
            switch(col)
            {
                case STALLED_PORT_COLUMN:
                    return st.getStallRoot() != null ? st.getStallRoot().getName() : "";
                    
                case RELATED_STALLS_COLUMN:
                {    
                    // Several counter events show their count (three events display 3), a single
                    // event shows its name, and none leaves the cell empty and so non-editable.
                    if(st.getCounterEvents().size() > 1) return st.getCounterEvents().size();
                    if(st.getCounterEvents().size() == 1) return st.getCounterEvents().iterator().next().getName();
                    return "";
                }

                case FULL_DEST_PORT_COLUMN:
                {    
                    // A root endpoint shows its own name; any other endpoint shows its full name,
                    // a slash, and the entry name, so full name A/B with entry p gives A/B/p.
                    ConnectionEntry dest = st.getResolvedStall();
                    if(dest == null) 
                        return "";
                    
                    else if(dest.getEndpoint().isRoot())
                        return dest.getEndpoint().getName();
                    else
                        return dest.getEndpoint().getFullName() + "/" + dest.getName();
                }
                
                case EMPTY_SRC_PORT_COLUMN:
                {    
                    // Unlike the destination, the source is resolved against the solution graph on
                    // every call, with the same root and full-name formatting.
                    ConnectionEntry src = st.resolveStall(stallSource.getSolutionGraph());
                    if(src == null) 
                        return "";
                    
                    else if(src.getEndpoint().isRoot())
                        return src.getEndpoint().getName();
                    else
                        return src.getEndpoint().getFullName() + "/" + src.getName();
                }
            }

            return "";
        }
    }

    private class StallTableModel extends ExpandableTreeModel<StallRow>
    {
        @Override
        public int getColumnCount()
        {
            return COLUMN_COUNT;
        }

        @Override
        public String getColumnName(int col)
        {
            if (disposed) return "";
            
            if(stallSource.isBaseColumn(col)) return stallSource.getColumnName(col);
            
            switch(col)
            {
                case STALLED_PORT_COLUMN: return "Stalled Port";
                case RELATED_STALLS_COLUMN: return "Related Stalls";
                case FULL_DEST_PORT_COLUMN: return "Full Destination Port";
                case EMPTY_SRC_PORT_COLUMN: return "Empty Source Port";
            }
            return "unknown";
        }


        @Override
        public boolean isCellEditable(int row, int col)
        {
            // Link columns are editable only when the cell shows text, so clicking an empty link
            // cell opens no StallCellEditor and collects nothing.
            if (isLinkColumn(col))
            {
                Object v = getValueAt(row, col);
                return v != null && !v.toString().isEmpty();
            }

            return false;
        }

        @Override
        public Class<?> getColumnClass(int col)
        {
            return String.class;
        }
    }

    // link table editor
    public class StallCellEditor extends StallTable.ListEditor
    {
        
        public StallCellEditor(int column)
        {
            // The panel's selectedRows list and the stall source go to the ListEditor base;
            // collectSelection fills that same list.
            super(column, selectedRows, stallSource);
        }
        
        @Override
        protected void collectSelection(int row, int column)
        {
            CascadeStall node = (CascadeStall)StreamStallPanel.this.getRowAt(row);
            // A base column replaces the list with what the stall source finds for that cell; the
            // port columns add to whatever the list already holds.
            if(stallSource.isBaseColumn(column)) 
            {
                selectedRows.clear();
                selectedRows.addAll(stallSource.findBaseSelection(node, column, row));
            }
            
            else if(column == STALLED_PORT_COLUMN)
                selectedRows.add(node.getStallRoot());
                
            else if(column == RELATED_STALLS_COLUMN)
                selectedRows.addAll(node.getCounterEvents());
                
            else if(column == FULL_DEST_PORT_COLUMN)
            {    
                ConnectionEntry dest = node.getResolvedStall();
                if(dest != null)
                {
                    // For a root endpoint both the endpoint and the connection entry are
                    // collected, matching the cell, which shows the endpoint name in that case.
                    if(dest.getEndpoint().isRoot()) selectedRows.add(dest.getEndpoint());
                    selectedRows.add(dest);
                }
            }
            
            else if(column == EMPTY_SRC_PORT_COLUMN)
            {    
                ConnectionEntry src = node.resolveStall(stallSource.getSolutionGraph());
                if(src != null) selectedRows.add(src);
            }
        }
    }
}
