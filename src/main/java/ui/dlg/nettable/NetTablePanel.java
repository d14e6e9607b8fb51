package ui.dlg.nettable;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.data.HierNode;
import ui.data.ahier.Hierarchy;
import ui.data.common.BBox;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistPin;
import ui.data.netlist.NetlistPort;
import ui.dialog.BaseTablePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.AppContext;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.menu.NetDebugMenu;
import ui.resource.PAResourceItoN;
import ui.utils.collections.pairs.Pair2;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.table.grid.ResourceTable;
import ui.views.ViewContext;
import ui.views.tclobject.PropertyAccessor;

/**
 * The Net Panel.
 *
 */
public class NetTablePanel extends BaseTablePanel {

   private transient Design design;
   private NetTableModel model;

   /** The hierarchy containing the nets being displayed. */
   private transient Hierarchy hierarchy;

   /** Flag indicating whether or not the table shows the cell pins column. */
   private boolean showCellPins;

   /** Flag indicating whether or not the table shows the cell pin counts column. */
   private boolean showCellPinCounts;

   /** Flag indicating whether or not the table shows the driver column. */
   private boolean showDriver;

   /** The netlist objects matching the nets being displayed. */
   private ArrayList netlistObjects;

   /** A cache of the route status per net. */
   private transient HashMap<HierNet, String> routeStatusCache = new HashMap<>(10);

   //~ Constructor ----------------------------------------------------------------------------------------------------

   /**
    * Constructor
    *
    * @param views the view context
    * @param showCellPins flag indicating whether or not the panel shows a cell pins
    * column
    * @param showCellPinCounts flag indicating whether or not the panel shows a cell pin
    * counts column
    * @param showDriver flag indicating whether or not the panel shows a driver column
    * @param registerListeners flag indicating whether or not to register listeners
    */
   public NetTablePanel(
      ViewContext views, 
      boolean showCellPins, 
      boolean showCellPinCounts, 
      boolean showDriver, 
      boolean registerListeners) {
      
      // The flags are stored before the model is built because NetTableModel.initColumns reads
      // them to decide which optional columns exist.
      super(views, true, PAResourceItoN.NetTablePanel_NET_TABLE);
      String title = "Net Table";

      this.showCellPins = showCellPins;
      this.showCellPinCounts = showCellPinCounts;
      this.showDriver = showDriver;

      // Building the model reads the active design from the view context, so a design must be
      // active when the panel is constructed.
      model = new NetTableModel();

      // Initialize the table.
      setModel(model);

      setSelectionEnabled(true);
      
      this.design = getDesign();
      
      // Listeners are registered only when a design exists and the caller asks for them. cleanup
      // removes the Tcl listeners added here.
      if ((design != null) && registerListeners) {
         design.addListener(this);
         
         AppContext bean = AppContext.getInstance();
         
         bean.addTclListener(TclEventType.LOC_CONSTRAINT_ADD, design, this);
         bean.addTclListener(TclEventType.LOC_CONSTRAINT_REMOVE, design, this);
         bean.addTclListener(TclEventType.LOC_CONSTRAINT_MODIFY, design, this);
         bean.addTclListener(TclEventType.FLOORPLAN_MODIFY, design, this);
         bean.addTclListener(TclEventType.PHY_BLOCK_NEW, design, this);
         bean.addTclListener(TclEventType.PHY_BLOCK_DELETE, design, this);
         bean.addTclListener(TclEventType.PHY_BLOCK_MODIFY, design, this);
         bean.addTclListener(TclEventType.PHY_BLOCK_ADD_INST, design, this);
      }
   }

   @Override
   protected ResourceTable createNetTable() {
      resourceTable = new ResourceTable(getResource()) {
         @Override
         public String getColumnPrefsKey() {
            return "NET_TABLE_COLS";
         }

         @Override
         public int[] getSizeColumnIndices() {
            int[] sizeColumnIndices = null;
            if (model != null) {
               sizeColumnIndices = model.getSizeColumnIndices();
            }
            return sizeColumnIndices;
         }
         
         @Override
         public TableCellRenderer createCellRenderer(int column) {

            // The renderer is chosen by column id, not by position. The view column is mapped to a
            // model column and then to its id, because optional columns shift positions.
            column = CellRendererFactory.toModelColumn(this, column);
            
            // Apply the cell renderer.
            switch (model.getColumnType(column)) {

               // The boolean columns use their own renderer.
               case NetTableModel.COLUMN_DRIVER:
               case NetTableModel.COLUMN_REUSED: {
                  return new CellRendererFactory.BooleanCellRenderer(NetTablePanel.this);
               }

               default: {
                  // Every other column shares the default renderer, which decorates only row 0.
                  return new CellRendererFactory.CellRenderer(NetTablePanel.this) {
                     @Override
                     protected boolean shouldDecorate(int row) {
                        return row == 0;
                     }
                  };
               }
            }
         }
      };
      return resourceTable;
   }

   //~ Methods --------------------------------------------------------------------------------------------------------

   /**
    * Sets the nets to be displayed.
    *
    * @param hierarchy the hierarchy containing the definition of the nets
    * @param netlistObjects the netlist objects matching the nets, or null
    * @param iterator an iterator over the set of nets to display
    */
   public void setNetData(Hierarchy hierarchy, ArrayList netlistObjects, Iterator iterator) {

      // The hierarchy is stored before the rows are loaded, so cell values and the popup menu
      // resolve names and pins against it.
      this.hierarchy = hierarchy;

      // When non-null, this list is read by row index. Entry i must match the net in row i, and
      // the list must be at least as long as the row set.
      this.netlistObjects = netlistObjects;
      loadRows(iterator);
   }

   @Override
   public void updateRows(Iterator iterator) {
      model.setRows(hierarchy, iterator);
   }

   //~ Methods ----------------------------------------------------------------------------------------

   @Override
   protected void populatePopupMenu(JPopupMenu popupMenu) {

      // The hierarchy must already be set by setNetData or updateRows, because the menu queries
      // it.
      NetDebugMenu nav = new NetDebugMenu(viewContext, getSelectedObjects());

      popupMenu.add(nav.propertiesItem());
      popupMenu.addSeparator();

      NetDebugMenu.addDebugNetItems(hierarchy, nav, popupMenu);

      popupMenu.add(nav.connectPinsPortsItem());
      
      // Select the net driver in the design.
      popupMenu.add(nav.selectNetDriverPinItem());

      // Items that change routing are offered only when the hierarchy is writable.
      if (!hierarchy.isReadOnly()) {
         popupMenu.add(nav.routeItem());
         popupMenu.add(nav.unrouteItem());
         popupMenu.add(nav.fixRoutingItem());
         popupMenu.add(nav.unfixRoutingItem());
         popupMenu.add(nav.fedEnterAssignRoutingModeItem());
         popupMenu.add(nav.fedExitAssignRoutingModeItem());
      }

      popupMenu.addSeparator();
      popupMenu.add(nav.schematicItem());

      popupMenu.addSeparator();
      nav.buildPopupMenu(popupMenu);

      if (design != null) {
         popupMenu.addSeparator();
         popupMenu.add(nav.showConnectivityItem());
      }
   }

   @Override
   protected String getNetLabel(SelectableObject object) {
      return ((HierNet)object).getLabel(hierarchy);
   }

   @Override
   public SelectableObject getRowObject(int row) {
      // The row is an index into the model's net list.
      return model.nets.get(row);
   }

   @Override
   public void handleTclEvent(TclEvent hdEvent) {
      
      // These are the eight event types registered in the constructor. They only trigger a repaint
      // and do not reload the rows. Every event, including these, is still passed to the base
      // class.
      TclEventType eventType = hdEvent.getEventType();
      
      // Repaint on constraint, floorplan and physical block changes.
      if ((eventType == TclEventType.LOC_CONSTRAINT_ADD) || 
            (eventType == TclEventType.LOC_CONSTRAINT_REMOVE) || 
            (eventType == TclEventType.LOC_CONSTRAINT_MODIFY) || 
            (eventType == TclEventType.FLOORPLAN_MODIFY) || 
            (eventType == TclEventType.PHY_BLOCK_NEW) ||
            (eventType == TclEventType.PHY_BLOCK_MODIFY) ||
            (eventType == TclEventType.PHY_BLOCK_ADD_INST) ||
            (eventType == TclEventType.PHY_BLOCK_DELETE)) {
         repaint();
      }
      
      super.handleTclEvent(hdEvent);
   }
   
   @Override
   public void clearCache() {
      super.clearCache();
      routeStatusCache.clear();
      model.clearRows();
   }
   
   /**
    * Unregisters the listeners of this view and cleans it up.
    */
   @Override
   public void cleanup() {
      
      AppContext.getInstance().removeTclListeners(this);
      
      super.cleanup();
   }

   @Override
   protected SortableTable createTable() {
      return createNetTable();
   }

   //~ Inner Classes --------------------------------------------------------------------------------------------------

   /**
    * The Net Table Model. Abstracts out the model from the UI.
    *
    */
   private class NetTableModel extends AbstractTableModel {

      /** The columns. */
      private ColumnModel columns;

      /** The rows. Each element is a net. */
      private ArrayList<SelectableObject> nets;

      /**
       * Holds one width and height pair per row. It stays null until first needed and is reset to
       * null whenever the rows change, so sizes from an older row set are never read.
       */
      private ArrayList<Pair2<Integer, Integer>> cachedSizes;
      
      /**
       * Reads the IS_REUSED property for the Reused column.
       */
      private PropertyAccessor reuseFilter;
      
      /** Column indices */
      public static final int COLUMN_NAME = 0;
      /**
       * These are column ids, not positions. Name, Flat Pins, Route Status, Width and Height are
       * always present; the other columns depend on the flags and on reuse. For example, with cell
       * pins and cell pin counts hidden, Flat Pins (id 3) sits at position 1.
       */
      public static final int COLUMN_CELL_PIN = 1;
      public static final int COLUMN_CELL_PINS = 2;
      public static final int COLUMN_FLAT_PINS = 3;
      public static final int COLUMN_DRIVER = 4;
      public static final int COLUMN_ROUTE_STATUS = 5;
      public static final int COLUMN_WIDTH = 6;
      public static final int COLUMN_HEIGHT = 7;
      public static final int COLUMN_REUSED = 8;
      
      //~ Constructor ----------------------------------------------------------

      public NetTableModel() {
         this.initColumns();

         this.reuseFilter = new PropertyAccessor(NetTablePanel.this.viewContext.getActiveDesign().getPropertyContext());
         
         // Create the rows.
         this.nets = new ArrayList<>(100);
      }

      public Hierarchy getHierarchy() {
         return NetTablePanel.this.hierarchy;
      }
      
      public void clearRows() {
         // A change event is fired only when there was something to remove.
         if (this.nets.size() > 0) {
            this.nets.clear();
            this.fireTableDataChanged();
         }
      }
      
      public void setRows(Hierarchy hierarchy, Iterator iterator) {

         // Reinitialize the rows.
         this.cachedSizes = null;
         NetTablePanel.this.routeStatusCache.clear();
         // This also replaces the panel's hierarchy, so name and pin lookups in getValueAt use the
         // hierarchy the rows came from.
         NetTablePanel.this.hierarchy = hierarchy;
         this.nets.clear();

         while (iterator.hasNext()) {
            // Every element must be a HierNet. The row holds the object returned by the view
            // context's resolveObject, not the original.
            HierNet hierNet = (HierNet) ((SelectableObject)iterator.next());
            HierNet net = (HierNet) (NetTablePanel.this.viewContext.resolveObject(hierNet));
            this.nets.add(net);
         }

         this.fireTableDataChanged();
      }

      /**
       * Creates the model columns.
       *
       */
      private void initColumns() {
         this.columns = new ColumnModel();

         this.columns.addColumn(new ColumnDescriptor(COLUMN_NAME, String.class, "Name"));
         if (NetTablePanel.this.showCellPins) {
            this.columns.addColumn(new ColumnDescriptor(COLUMN_CELL_PIN, String.class, "Cell Pin"));
         }
         if (NetTablePanel.this.showCellPinCounts) {
            this.columns.addColumn(new ColumnDescriptor(COLUMN_CELL_PINS, Integer.class, "Cell Pins"));
         }
         this.columns.addColumn(new ColumnDescriptor(COLUMN_FLAT_PINS, Integer.class, "Flat Pins"));
         if (NetTablePanel.this.showDriver) {
            this.columns.addColumn(new ColumnDescriptor(COLUMN_DRIVER, Boolean.class, "Driver"));
         }
         this.columns.addColumn(new ColumnDescriptor(COLUMN_ROUTE_STATUS, String.class, "Route Status"));
         this.columns.addColumn(new ColumnDescriptor(COLUMN_WIDTH, Integer.class, "Width"));
         this.columns.addColumn(new ColumnDescriptor(COLUMN_HEIGHT, Integer.class, "Height"));
         // The Reused column exists only when the active design has reuse enabled.
         if (NetTablePanel.this.viewContext.getActiveDesign().isReuseEnabled()) {
            this.columns.addColumn(new ColumnDescriptor(COLUMN_REUSED, Boolean.class, "Reused"));
         }
      }

      /**
       * Width and Height are always added, so both entries are real model positions.
       */
      public int[] getSizeColumnIndices() {
         int[] sizeColumnIndices = new int[2];
         sizeColumnIndices[0] = this.getColumnModelIndex(COLUMN_WIDTH);
         sizeColumnIndices[1] = this.getColumnModelIndex(COLUMN_HEIGHT);
         return sizeColumnIndices;
      }

      // -- AbstractTableModel methods -- //

      /*
       *  (non-Javadoc)
       * @see javax.swing.table.TableModel#getRowCount()
       */
      @Override
      public int getRowCount() {
         return this.nets.size();
      }

      /*
       *  (non-Javadoc)
       * @see javax.swing.table.TableModel#getColumnCount()
       */
      @Override
      public int getColumnCount() {
         return this.columns.getColumnCount();
      }

      /*
       *  (non-Javadoc)
       * @see javax.swing.table.TableModel#getColumnName(int)
       */
      @Override
      public String getColumnName(int column) {
         return this.columns.getColumnName(column);
      }

      /*
       *  (non-Javadoc)
       * @see javax.swing.table.TableModel#getColumnClass(int)
       */
      @Override
      public Class getColumnClass(int column) {
         return this.columns.getColumnClass(column);
      }

      public int getColumnType(int column) {
         return this.columns.getColumnId(column);
      }

      public int getColumnModelIndex(int column) {
         return this.columns.indexOfColumnId(column);
      }

      /*
       *  (non-Javadoc)
       * @see javax.swing.table.TableModel#getValueAt(int, int)
       */
      @Override
      public Object getValueAt(int row, int column) {

         HierNet net = (HierNet) this.nets.get(row);

         switch (this.columns.getColumnId(column)) {
            case COLUMN_NAME: {
               return NetTablePanel.this.hierarchy.getNetName(net);
            }

            case COLUMN_CELL_PIN: {
               String cellPinName = "";
               if (NetTablePanel.this.netlistObjects != null) {
                  // This is a parallel-list lookup by row. A null list or null entry gives an
                  // empty name, and a pin that the hierarchy hides shows as "<hidden>".
                  NetlistPin netlistPin = (NetlistPin) NetTablePanel.this.netlistObjects.get(row);
                  if (netlistPin != null) {
                     if (NetTablePanel.this.hierarchy.isHidden(netlistPin)) {
                        cellPinName = "<hidden>";
                     } else {
                        cellPinName = netlistPin.getName();
                     }
                  }
               }
               return cellPinName;
            }

            case COLUMN_CELL_PINS: {
               return net.getPinCount();
            }

            case COLUMN_FLAT_PINS: {
               return NetTablePanel.this.hierarchy.getFlatPinCount(net);
            }

            case COLUMN_DRIVER: {
               // A known driver pin decides the value. Otherwise the net's connections in the
               // design's own hierarchy are scanned, and the first pin or port found decides: the
               // value is true when that connection's net is this net. No pin or port gives false.
               // The cast requires the net to be a NetRef.
               if (net.getDriverPin(NetTablePanel.this.hierarchy) != null) {
                  return net.isDriven(NetTablePanel.this.hierarchy);
               }

               NetRef netRef = (NetRef) net;
               for (HierNode node : netRef.getConnections(NetTablePanel.this.design.getHierarchy())) {

                  if (node instanceof NetlistPin)
                     return ((NetlistPin) node).getNet().equals(net);
               
                  if (node instanceof NetlistPort)
                     return ((NetlistPort) node).getNet().equals(net);
               }
               return false;
            }

            case COLUMN_ROUTE_STATUS: {
               if ((NetTablePanel.this.design != null) && NetTablePanel.this.design.hasRouteData()) {
                  // While the router is busy the status is "Unknown" and nothing is cached.
                  // Otherwise a cached value is used, or the router is asked and its answer is
                  // kept. Cache entries are dropped when the rows change or the table is cleared.
                  String status = NetTablePanel.this.design.getRouter().isBusy() ? "Unknown" : NetTablePanel.this.routeStatusCache.get(net);
                  if (status == null) {

                     // The route status is not known; ask the router for it.
                     status = NetTablePanel.this.design.getRouter().getRouteStatus(net);
                     NetTablePanel.this.routeStatusCache.put(net, status);   

                  }
                  return status;
               } else {
                  return "";
               }
            }

            case COLUMN_WIDTH:
            case COLUMN_HEIGHT: {
               // Sizes are computed lazily, per row, on first request and kept until the rows
               // change.
               if (this.cachedSizes == null) {
                  this.initCachedSizes();
               }

               // A row outside the cached list yields null instead of failing.
               if ((this.cachedSizes != null) && (this.cachedSizes.size() > row)) {
                  Pair2<Integer, Integer> bounds = this.cachedSizes.get(row);
                  if (bounds == null) {
                     BBox BBox = NetTablePanel.this.design.getGeometry().getBounds((NetRef) net);
                     // The bounds are truncated to int, so a 12.7 by 3.2 box shows as 12 and 3.
                     bounds = new Pair2<Integer, Integer>(((int)BBox.getWidth()), ((int)BBox.getHeight()));
                     this.cachedSizes.set(row, bounds);
                  }
                  return (this.columns.getColumnId(column) == COLUMN_WIDTH) ? bounds.getFirst() : bounds.getSecond();
               } else {
                  return null;
               }
            }
            
            case COLUMN_REUSED: {
               return this.reuseFilter.getProperty(net, "IS_REUSED");
            }

            default: {
               // Unknown column ids show as empty text.
               return "";
            }
         }
      }
      
      private void initCachedSizes() {
         // The list is filled with nulls so that set(row, ...) works for every row. Capacity alone
         // would leave the list empty and make set throw.
         this.cachedSizes = new ArrayList<Pair2<Integer, Integer>>(this.nets.size());
         for (SelectableObject n : this.nets) {
            this.cachedSizes.add(null);
         }
      }
   }

   /** As setNetData: the nets, named in their hierarchy, with the matching netlist objects or null. */
   public void setNets(Hierarchy hierarchy, ArrayList netlistObjects, Iterator iterator) {
      setNetData(hierarchy, netlistObjects, iterator);
   }

   /** Empties the table (its rows and what was computed for them). */
   public void clearTable() {
      clearCache();
   }
}
