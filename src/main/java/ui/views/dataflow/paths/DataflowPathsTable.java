/*
 * Table panel that lists dataflow paths, one per row. loadRows copies the paths from an iterator
 * into the inner PathTableModel, and each column reads one getter of the row's path. getObjectAt
 * turns a selected row index back into its path for the base panel. The right-click menu collects
 * the nodes and nets of every selected path and gives them to a SelectionMenuBuilder. clearRows
 * empties both the base panel's rows and the model's list.
 */
package ui.views.dataflow.paths;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Design;
import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.data.dataflow.DataflowPath;
import ui.dlg.common.TablePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.menu.SelectionMenuBuilder;
import ui.resource.PAResourceAtoD;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;

public class DataflowPathsTable extends TablePanel {

  private transient Design dataSource;

  private PathTableModel pathTableModel;

  public DataflowPathsTable(DesignView designView) {
    super(designView, true, PAResourceAtoD.DataflowPathTablePanel_DFV_PATH_TABLE_PANEL);
    String title = "Dataflow Paths Table";
    dataSource = getDesign();
    pathTableModel = new PathTableModel();
    setModel(pathTableModel);

  }

  @Override
  protected ResourceTable createTable() {
    // Column settings of this table are stored under DATAFLOW_PATHS_TABLE_COLUMNS. Every cell
    // renderer it creates treats only column 0 as the first column.
    resourceTable = new ResourceTable(getResource()) {
      @Override
      public String getColumnsKey() {
        return "DATAFLOW_PATHS_TABLE_COLUMNS";
      }

      @Override
      public TableCellRenderer createCellRenderer(int row) {
        return new CellRendererFactory.CellRenderer(DataflowPathsTable.this) {
          @Override
          protected boolean isFirstColumn(int col) {
            return col == 0;
          }
        };
      }
    };
    return resourceTable;
  }

  @Override
  protected void populatePopupMenu(JPopupMenu popupMenu) {
    // collect the nodes and nets of the selected paths for the selection menu builder
    ArrayList<SelectableObject> selectedPath = getObjects(ObjectType.DATAFLOW_PATH);

    // Nodes and nets are added without a duplicate check, so a node that appears in two selected
    // paths appears twice in the list.
    ArrayList<SelectableObject> objects = new ArrayList<>();

    for (SelectableObject path : selectedPath) {
      DataflowPath dataflowPath = (DataflowPath)path;

      // add all the nodes to the list
      for (HierNode node : dataflowPath.getNodes()) {
        objects.add(node);
      }

      // add all the nets to the list
      for (HierNet net : dataflowPath.getNets()) {
        objects.add(net);
      }

    }

    // The menu begins with a properties item and a schematic item, each followed by a separator.
    // The builder then appends its own entries.
    SelectionMenuBuilder selectionMenuBuilder = new SelectionMenuBuilder(view, objects);
    popupMenu.add(selectionMenuBuilder.propertiesItem());
    popupMenu.addSeparator();
    popupMenu.add(selectionMenuBuilder.schematicItem());
    popupMenu.addSeparator();
    selectionMenuBuilder.buildPopupMenu(popupMenu);
  }


  @Override
  public void clearRows() {
    super.clearRows();
    pathTableModel.clear();
  }

  @Override
  public String getName() {
    return "Dataflow Paths";
  }

  @Override
  public void loadRows(Iterator iterator) {
    pathTableModel.setPathsFromIterator(iterator);
  }

  @Override
  public SelectableObject getObjectAt(int selection) {
    // Row indexes map straight into the model's list, so an index at or beyond getRowCount throws
    // IndexOutOfBoundsException.
    SelectableObject object = pathTableModel.getPathAt(selection);
    return object;
  }

  @Override
  protected SortableTable createSortableTable() {
    // Sorting uses the same ResourceTable that createTable builds, so the column key and the
    // renderer apply to it as well.
    return createTable();
  }

  /**
   * Inner class to put attributes of the path into a table model
   */
  private class PathTableModel extends AbstractTableModel{

    private ArrayList<DataflowPath> paths;

    /**
     * getColumnCount reports 6, so the table only asks for indexes 0 to 5, Name through Path.
     * Indexes 11 to 14 are reached only when a caller passes them directly.
     */
    private static final int COL_NAME = 0;
    private static final int COL_SOURCE_REF = 1;
    private static final int COL_DESTINATION_REF = 2;
    private static final int COL_SOURCE = 3;
    private static final int COL_DESTINATION = 4;
    private static final int COL_PATH = 5;
    private static final int COL_RESERVED = 6;
    private static final int COL_MIN_LATENCY = 11;
    private static final int COL_MAX_LATENCY = 12;
    private static final int COL_BANDWIDTH = 13;
    private static final int COL_INSTANCES = 14;

    public PathTableModel() {
      paths = new ArrayList<>();
    }

    @Override
    public int getRowCount() {
      return paths.size();
    }

    @Override
    public String getColumnName(int column) {
      // Any index without a case, such as 6 or 7, gets a single-space header.
      String colName="";
      switch(column){
        case COL_NAME:
          colName = "Name";
          break;
        case COL_SOURCE_REF:
          colName = "Source Ref";
          break;
        case COL_DESTINATION_REF:
          colName = "Destination Ref";
          break;
        case COL_SOURCE:
          colName = "Source";
          break;
        case COL_DESTINATION:
          colName = "Destination";
          break;
        case COL_PATH:
          colName = "Path";
          break;
        case COL_MIN_LATENCY:
          colName = "Min Latency";
          break;
        case COL_MAX_LATENCY:
          colName  = "Max Latency";
          break;
        case COL_BANDWIDTH:
          colName  = "Bandwidth";
          break;
        case COL_INSTANCES:
          colName  = "Instances";
          break;
        default:
          colName = " ";
          break;
      }
      return colName;
    }

      @Override
    public Class getColumnClass(int column) {
      // COL_INSTANCES is the only column reported as Integer. Every other index is reported as
      // String.
      Class columnClass = null;
      switch(column){
        case COL_INSTANCES:
          columnClass = Integer.class;
          break;
        default:
          columnClass = String.class;
          break;
      }
      return columnClass;
    }

    @Override
    public int getColumnCount() {
      return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      Object value = null;
      // With no rows the method returns null without indexing. With rows, an out-of-range rowIndex
      // throws IndexOutOfBoundsException.
      if (paths.isEmpty()) {
        return null;
      }
      DataflowPath dataflowPath = paths.get(rowIndex);

      // Indexes without a case, including COL_INSTANCES and 6 to 10, leave the value null.
      switch(columnIndex){
        case COL_NAME:
          value = dataflowPath.getName();
          break;
        case COL_SOURCE_REF:
          value = dataflowPath.getSourceRef();
          break;
        case COL_DESTINATION_REF:
          value = dataflowPath.getDestinationRef();
          break;
        case COL_SOURCE:
          value = dataflowPath.getSourceCellName();
          break;
        case COL_DESTINATION:
          value = dataflowPath.getDestinationCellName();
          break;
        case COL_PATH:
          value = dataflowPath.getPath();
          break;
        case COL_MIN_LATENCY:
          value = dataflowPath.getMinLatency();
          break;
        case COL_MAX_LATENCY:
          value = dataflowPath.getMaxLatency();
          break;
        case COL_BANDWIDTH:
          value = dataflowPath.getBandwidth();
          break;
      }
        return value;
    }

    public SelectableObject getPathAt(int selection){
      return paths.get(selection);
    }

    public void clear() {
      // The event fires only when rows existed, so clearing an empty model notifies no listeners.
      if (paths.size() > 0) {
        paths.clear();
        fireTableDataChanged();
      }
    }

    public void setPaths(ArrayList<DataflowPath> paths) {
      // The argument is copied, so later changes to the caller's list do not change the table's
      // rows.
      this.paths = new ArrayList<>(paths);
      // An event built from the source alone tells listeners that all row data may have changed,
      // so they read the row count and every value again.
      TableModelEvent event = new TableModelEvent(this);
      fireTableChanged(event);
    }

    public void setPathsFromIterator(Iterator iterator){
      // The existing list is emptied in place and then refilled. Null elements are skipped, so an
      // iterator yielding p1, null, p2 gives two rows. Any element that is not a DataflowPath
      // throws ClassCastException.
      this.paths.clear();
      while(iterator.hasNext()){
        DataflowPath dpath = (DataflowPath)iterator.next();
        if(dpath!=null){
          this.paths.add(dpath);
        }
      }
      TableModelEvent event = new TableModelEvent(this);
      fireTableChanged(event);
    }
  }
}
