/*
 * Shows the daughter cards of a card source as a sortable single-selection table with one row per
 * card. PartTable keeps the view state, while its inner model rebuilds its rows and columns from
 * the source each time update runs. update keeps the selected card and the stored table preference
 * across the rebuild. Each cell value is chosen by the marker class of its column. Row indexes
 * that come from the view go through a view-to-model conversion before they reach the model.
 */
package ui.views.chooser;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import ui.data.device.card.DaughterCard;
import ui.data.device.model.DeviceBoard;
import ui.dialog.ExportSpreadsheetDialog;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.views.chooser.BoardConnectorDialogs.DaughterCardSource;
import ui.views.chooser.BoardConnectorDialogs.FilterControl;

public class PartTable extends ResourceTable implements FilterControl
{
    /**
     * Marker type used only as a column class, so getValueAt can tell the pin-count column apart
     * from the other columns.
     */
    private interface PinCountColumn {}
    
    /**
     * Marker type for columns that show one card parameter; the parameter key for such a column is
     * looked up by its column name.
     */
    private interface ParameterColumn {}
        
    private DaughterCardSource partSource;
    
    public PartTable(DaughterCardSource partSource, HResource resource)
    {
        super(resource);
        this.partSource = partSource;
        initComponents();
        // The model starts empty, because its constructor only creates empty lists; rows and
        // columns appear once update or reset calls the model's update.
        setModel(new PartTableModel(this.partSource));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TableUtils2.configure(this);
    }
    
    public DaughterCard getSelectedPart()
    {
        int selected = getSelectedRow();
        return selected >= 0
            ? getPartAt(selected)
            : null;
    }
    
    @Override
    public void applyColumnLayout()
    {
        // set the part column to be wide
        TableUtils2.getColumnByName(this, "Part").setPreferredWidth(
            SwingUtils.scale(230.0F));
        
        getLayoutHelper().applyLayout();
        
        // If we have something selected, scroll it into view 
        // (in case it moved in sort order)
        int selected = getSelectedRow();
        if (selected >= 0)
            scrollRowToVisible(selected);
    }
    
    @Override
    public void update()
    {
        String prefsKey = TableUtils.getTablePreferenceByName(this);
        
        DaughterCard selected = getSelectedPart();
        
        // Unwraps any wrapping models (sorting, filtering) to reach the PartTableModel and rebuild
        // it. The selected part was read before this call because the rebuild clears the old rows.
        FilterControl dtm = (FilterControl) TableModelWrapperUtils.getActualTableModel(getModel());
        dtm.update();
          
        // The old selection is matched again by equals over the view rows, so a card that is still
        // listed stays selected even if its row index changed; otherwise the selection is cleared.
        int row = findRow(selected);
        if (row >= 0)
        {
            selectRow(row);
            scrollRowToVisible(row);
        }
        else
        {
            clearSelection();
        }
        
        // The rebuild fires a structure change that recreates the columns, so the preference
        // captured before it is applied again here.
        TableUtils.setTablePreferenceByName(this, prefsKey);
        // The popup is rebuilt on each update so that the export item's enabled state follows the
        // current row count.
        installPopupMenu();
    }
    
    @Override
    public void reset()
    {
        update();
    }
    
    public DaughterCard getPartAt(int row)
    {
        // The row is converted from the view to the model index, because the view may be sorted or
        // filtered differently from the model list.
        return TableUtils2.getModelOf(this, PartTableModel.class).getPartAt(
            TableUtils2.convertRowIndex(this, row));
    }
    
    public int findRow(DaughterCard part)
    {
        if (part != null)
        {
            // Linear scan over view rows, so the index returned is a view index that selectRow and
            // scrollRowToVisible can use.
            for (int i = 0, length = getRowCount(); i < length; ++i)
                if (part.equals(getPartAt(i)))
                    return i;
        }
        return -1;
    }

    @Override
    protected Comparator getRowComparator()
    {
        return StringUtils3.comparator();
    }
    
    /**
     * Table model for the part table.
     */
    private class PartTableModel extends AbstractTableModel implements FilterControl
    {
        private DaughterCardSource partSource;
        private List<DaughterCard> parts;
        private List<String> columnNames;
        private List<Class<?>> columnClasses;
        private QuickTableFilterField filterField;
        private Map<String, String> columnKeys;

        public PartTableModel(DaughterCardSource partSource)
        {
            this.partSource = partSource;
            parts = new ArrayList<DaughterCard>();
            columnNames = new ArrayList<String>();
            columnClasses = new ArrayList<Class<?>>();
            columnKeys = new HashMap<String, String>();
        }
        
        // Obligatory table model methods
        @Override
        public int getRowCount()
        {
            return parts.size();
        }

        @Override
        public int getColumnCount()
        {
            return columnNames.size();
        }

        @Override
        public String getColumnName(int col)
        {
            return columnNames.get(col);
        }
        
        @Override
        public Class<?> getColumnClass(int col)
        {
            return columnClasses.get(col);
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            DaughterCard part = parts.get(row);
            Class columnClass = getColumnClass(col);
            // Each column class is checked in turn; for example column 1 has class PinCountColumn
            // and returns the card's pin count.
            if (columnClass == DaughterCard.class)
                return part;
            else if (columnClass == ParameterColumn.class)
                return part.getParameter(columnKeys.get(getColumnName(col)));
            else if (columnClass == PinCountColumn.class)
                return part.getPinCount();
            assert false : "should never get here";
            return null;
        }
        
        public DaughterCard getPartAt(int row)
        {
            // A negative row, such as -1 from an empty selection, yields null rather than an index
            // error.
            return (row >= 0) ? parts.get(row) : null;
        }
        
        @Override
        public void update()
        {
            parts.clear();
            columnClasses.clear();
            columnNames.clear();
            columnKeys.clear();
            // All four lists are cleared first so that repeated updates do not pile up old rows or
            // columns.
            parts.addAll(partSource.getDaughterCards());
            
            // Part column.
            columnNames.add("Part");
            columnClasses.add(DaughterCard.class);
            // I/O count column
            columnNames.add("I/O Pin Count");
            columnClasses.add(PinCountColumn.class);
            
            // Parameter columns come from the boards of the card source,
            // taken in the order of the full board list
            HashSet<DeviceBoard> initialBoards = new HashSet<DeviceBoard>(partSource.getBoards());
            // Keeps only the source's boards, but in the order in which getChildBoards lists them,
            // so the column order does not depend on HashSet iteration.
            List<DeviceBoard> allBoards = Arrays
                .stream(DeviceBoard.getChildBoards())
                .filter(initialBoards::contains)
                .collect(Collectors.toList());
            List<String> paramKeys = new ArrayList<String>();
            for (DeviceBoard db : allBoards)
            {
                // A key takes a column only the first time it appears. For example, board A with
                // keys speed and grade followed by board B with grade and temp gives the parameter
                // columns speed, grade, temp, and grade takes its display name from A.
                List<String> keys = db.getParameterKeys().stream()
                    .filter(key -> !paramKeys.contains(key))
                    .collect(Collectors.toList());
                paramKeys.addAll(keys);
                for (String key : keys)
                {
                    String name = db.getParameterName(key);
                    columnKeys.put(name, key);
                    columnNames.add(name);
                    columnClasses.add(ParameterColumn.class);
                }
            }
            // A structure change, not just a data change, is fired because the number and names of
            // the columns can differ after each rebuild.
            fireTableStructureChanged();
        }

        @Override
        public void reset()
        {
            update();
        }
    }
    
    private void installPopupMenu()
    {
        Action action =
            new AbstractAction()
            {
                public void actionPerformed(ActionEvent ev)
                {
                    new ExportSpreadsheetDialog(PartTable.this).show();
                }
            };
        HResource resource = null;
        action.putValue(Action.NAME, "Export to Spreadsheet...");
        action.putValue(Action.SHORT_DESCRIPTION, "Export to Spreadsheet");
        action.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(resource));
        
        JPopupMenu p = new ResourcePopupMenu();
        ResourceMenuItem export = new ResourceMenuItem(action, resource);
        // With no rows, the export item is shown but disabled.
        export.setEnabled(getRowCount() > 0);
        p.add(export);
        setComponentPopupMenu(p);
    }
}
