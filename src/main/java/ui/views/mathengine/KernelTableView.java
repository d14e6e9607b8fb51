/*
 * Lists the buffers stored in a kernel file as a sortable table of name, memory bank, offset and
 * size. loadFile reads the file through KernelFile, turns each entry into a BufferHandle plus a
 * Triple of memory bank, offset and size, then notifies the table and the base view. The handle
 * list gives the row order and the map holds each row's details, so the two are filled and cleared
 * together. The accessors return the model's own collections, which change in place on every load.
 */
package ui.views.mathengine;

import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.data.SelectableObject;
import ui.data.memory.BufferHandle;
import ui.data.memory.MemoryBank;
import ui.data.memory.TilePosition;
import ui.data.memory.kernel.file.BufferHeader;
import ui.data.memory.kernel.file.KernelBufferEntry;
import ui.data.memory.kernel.file.KernelFile;
import ui.data.memory.kernel.file.TileCell;
import ui.resource.RDIResource;
import ui.utils.collections.tuples.Triple;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;
import ui.views.ElementTableView;
import ui.views.ViewContext2;

public class KernelTableView extends ElementTableView
{
  /**
   * Column indexes used by the model's switch statements; the model reports four columns, so
   * COLUMN_EXTRA (4) falls outside them.
   */
  public static final int COLUMN_NAME      = 0;
  public static final int COLUMN_BANK      = 1;
  public static final int COLUMN_OFFSET    = 2;
  public static final int COLUMN_SIZE      = 3;
  public static final int COLUMN_EXTRA     = 4;
  
  private KernelTableModel        tableModel   ;
  private ViewContext2 parentView   ;

  public KernelTableView(ViewContext2 viewContext)
  {
    super(viewContext.getParentComponent(), RDIResource.MathEngineBufferMemoryBankTable_MATH_ENGINE_KERNEL_TABLE);
    String s_Title = "Math Engine Kernel Table";
    tableModel = new KernelTableModel();
    this.parentView = viewContext;
    setModel(tableModel);
    // Only the name column gets the custom renderer.
    table.getColumnModel().getColumn(COLUMN_NAME).setCellRenderer(new NameCellRenderer());

    changeManager = viewContext.getChangeManager();
    iconProvider  = viewContext.getIconProvider();

    initTable();
  }
  
  /**
   * Both accessors hand out the model's live collections, so a later loadFile clears and refills
   * what callers already hold.
   */
  public Collection<BufferHandle> getBufferHandles() { return tableModel.bufferHandles; }
  public HashMap<BufferHandle, Triple<MemoryBank, Integer, Integer>> getBufferInfo() { return tableModel.bufferInfo; } 
  
  @Override
  protected ResourceTable createTable() {
    // Anonymous subclass that fixes the key under which this table's column settings are looked
    // up.
    table = new ResourceTable(getResource()) {
      @Override
      public String getColumnSettingsKey() { return "ME_KERNEL_TABLE_COLS"; }
    };
    return table ;
  }
  
  public void loadFile(String filename) { tableModel.loadFile(filename); }
  
  @Override
  public void setElements(Iterator resources) { tableModel.setData(resources); }

  @Override
  public SelectableObject getRowElement(int row) { return tableModel.bufferHandles.get(row); }

  @Override
  protected void fillPopupMenu(JPopupMenu popup) {
  }

  @Override
  public Icon getElementIcon(SelectableObject element) { return null; }

  @Override
  protected SortableTable createSortableTable() { return this.createTable(); }

  private class KernelTableModel extends AbstractTableModel
  { 
    /**
     * Row order of the table; every handle added here is also a key in bufferInfo.
     */
    private ArrayList<BufferHandle> bufferHandles = new ArrayList<BufferHandle>();
    /**
     * Per handle: first the memory bank, second the entry's offset, third its size.
     */
    private HashMap<BufferHandle, Triple<MemoryBank, Integer, Integer>> bufferInfo = new HashMap<BufferHandle, Triple<MemoryBank, Integer, Integer>>();

    public KernelTableModel()
    {
    }
    
    public void setData(Iterator resources)
    {
      
    }

    public void loadFile(String filename)
    {
      // The handle list and bufferInfo are cleared here; entries are added to bufferInfo keyed by
      // each new handle.
      bufferHandles.clear();
      bufferInfo.clear();
      File file = new File(filename);
      try {
        // A failure to open, such as a missing file, reaches the outer catch, which only prints
        // it; the lists stay empty and listeners are still notified.
        FileInputStream fis = new FileInputStream(file);
        try {
          KernelFile kernelFile = KernelFile.read(fis);
          int numEntries = kernelFile.getEntryCount();
          
          // Counts entries per source name to number handles that have no name of their own
          HashMap<String, Integer> counts = new HashMap<String, Integer>();
          for (int i = 0; i < numEntries; ++i) {
            
            KernelBufferEntry bufferEntry = kernelFile.getEntry(i);
            BufferHeader header = bufferEntry.getHeader();
            TileCell cell = bufferEntry.getCell();
        
            String srcName = header.getName();
            String name    = header.getDisplayName();
            
            if (!counts.containsKey(srcName)) {
              counts.put(srcName, 1);
            }
            else counts.put(srcName, counts.get(srcName) + 1);
            
            // Unnamed entries get a per-source sequence number: entries with sources A, A, B and
            // empty display names become handle_1, handle_2 and handle_1.
            BufferHandle handle = new BufferHandle(name.isEmpty() ? "handle_" + counts.get(srcName) : name, srcName);
            // The bank is built from the cell's row, column and id.
            MemoryBank cellInfo = new MemoryBank(new TilePosition(cell.getRow(), cell.getColumn()), cell.getId());
            
            bufferHandles.add(handle);
            bufferInfo.put(handle, new Triple<MemoryBank, Integer, Integer>(cellInfo, bufferEntry.getOffset(), bufferEntry.getSize()));
          }
        }
        catch (IOException e) {
          // An IOException at any entry discards everything read so far and leaves an empty table;
          // other exceptions skip this clearing and go to the outer catch once finally has closed
          // the stream.
          e.printStackTrace();
          bufferHandles.clear();
          bufferInfo.clear();
        }
        finally {
          fis.close();
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      
      // Runs on success and after either caught failure, so the table redraws and the base view's
      // onDataChanged hook fires.
      fireTableDataChanged();
      onDataChanged();
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Interface TableModel
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getRowCount()
    {
      return bufferHandles.size();
    }

    @Override
    public int getColumnCount()
    {
      // Four columns: name, bank, offset and size.
      return 4;
    }

    @Override
    public String getColumnName(int column)
    {
      switch (column) {
        case COLUMN_NAME:
          return "Buffer Name";
        case COLUMN_BANK:
          return "Memory Bank";
        case COLUMN_OFFSET:
          return "Offset";
        case COLUMN_SIZE:
          return "Size";
        default:
          // Falls back to AbstractTableModel's spreadsheet-style default name, for example "E" for
          // index 4.
          return super.getColumnName(column);
      }
    }

    @Override 
    public Object getValueAt(int rowIndex, int colIndex)
    {
      switch (colIndex) {
        case COLUMN_NAME:
          return bufferHandles.get(rowIndex);
        case COLUMN_BANK:
          // Each detail column looks up the row's handle in bufferInfo, which relies on loadFile
          // adding every handle to the list and the map together.
          return bufferInfo.get(bufferHandles.get(rowIndex)).getFirst();
        case COLUMN_OFFSET:
          return bufferInfo.get(bufferHandles.get(rowIndex)).getSecond();
        case COLUMN_SIZE:
          return bufferInfo.get(bufferHandles.get(rowIndex)).getThird();
        default:
          return new String("<Error>");
      }
    }
    
    @Override
    public Class getColumnClass(int columnIndex)
    {
      // The name and bank columns report String and the offset and size columns Integer; any index
      // outside 0 to 3 also reports String.
      Class memoryBindingColumns[] = { String.class, String.class, Integer.class, Integer.class }; 
      
      return columnIndex >= 0 && columnIndex < memoryBindingColumns.length ? memoryBindingColumns[columnIndex] : String.class;
    }
  }

  private class NameCellRenderer extends BaseCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex)
    {
      // Leaves all rendering to the base renderer and returns the renderer itself.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);

      return this;
    }
  }
  
}
