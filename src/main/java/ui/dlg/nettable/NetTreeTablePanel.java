/*
 * Shows nets in a tree table, each placed under rows for its enclosing instances and, for bus
 * bits, its bus net. setNets keeps only NET-typed objects from the iterator; addNetNode builds any
 * missing parent rows (via ensureParentNodes for instance chains) before adding the net's own row.
 * Rows are NetTreeNode objects made by NetTreeTableModel, and their cells compute pin counts,
 * driver flag and route status on demand, walking child rows for bus net and instance rows. Route
 * statuses are cached per net in routeStatusCache, which only clearCache empties, together with
 * the tree rows and the nets list that backs getNetCount and getNetAt.
 */
package ui.dlg.nettable;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

import ui.data.Design;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ahier.HierBusNet;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNet;
import ui.data.HierNode;
import ui.data.ahier.Hierarchy;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistPin;
import ui.data.netlist.NetlistPort;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.menu.NetDebugMenu;
import ui.resource.PAResourceItoN;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;

/**
 * The Net Panel.
 *
 */
public class NetTreeTablePanel extends BaseTreePanel {
   
   private transient Design design;

   /** The hierarchy containing the nets being displayed. */
   private transient Hierarchy hierarchy;
   
   /** The nets */
   private ArrayList<SelectableObject> nets;
   
   /** A cache of the route status per net. */
   private transient HashMap<HierNet, String> routeStatusCache = new HashMap<>(10);
   
   //~ Constructor ----------------------------------------------------------------------------------------------------
   
   /**
    * Constructor
    *
    * @param views the view context
    * @param showRootNode to show the root node or not.
    */
   public NetTreeTablePanel(ViewContext views, boolean showRootNode) {
      
      super(views, showRootNode, PAResourceItoN.NetTreeTablePanel_NET_TREE_TABLE);
      String title = "Net Tree Table";
      
      // The model starts with no rows; rows are added later by setNets, so building it before
      // design and hierarchy are set is fine because createModel uses neither.
      this.createModel();
      TableUtils2.refreshTable(this.treeTable);
      
      design = getDesign();
      // Defaults to the design's own hierarchy; setNets replaces it with the hierarchy the nets
      // are named in.
      hierarchy = getDesign().getHierarchy();
      // Holds only the NET-typed objects passed to setNets, in the order added; parent instance
      // and bus net rows are not listed here.
      nets = new ArrayList<>(100);
      
   }
   
   private void createModel() {
      List<NetTreeNode> nodes = new ArrayList<>();
      setTreeModel(new NetTreeTableModel(nodes));
   }
   
   /**
    * Counts the leaf nets under a row: a net counts 1, a bus net or instance sums its children
    * recursively, any other type counts 0. Example: an instance holding one plain net and a bus
    * net with 4 bit rows gives 1 + 4 = 5.
    */
   private int countNets(NetTreeNode node) {
      
      int nets = 0;
      
      if (node.isNet()) {
         nets = 1;
      } else if (node.isBusNet() || node.isInstance()) {
         int count = node.getChildrenCount();
         for (int i = 0; i < count; i++) {
            NetTreeNode childNode = (NetTreeNode)node.getChildAt(i);
            if (childNode != null) {
               nets += this.countNets(childNode);
            }
         }
      }
      
      return nets;
   }
   
   @Override
   protected SortableTable createTable() {
      
      treeTable = new TreeTable2(getResource()) {
         
         @Override
         public TableCellRenderer createCellRenderer(int column) {
            
            // The column index is matched directly against the model's column ids, which equal
            // their positions because NetTreeTableModel adds them in id order 0 to 4.
            switch (column) {
               
               case NetTreeTableModel.COLUMN_DRIVER: {
                  return new CellRendererFactory.BooleanCellRenderer(NetTreeTablePanel.this);
               }
               
               // For the name column getCellValue returns the node itself, and this renderer draws
               // it.
               case NetTreeTableModel.COLUMN_NAME: {
                  return new CellRendererFactory.TreeTableCellRenderer2(NetTreeTablePanel.this) {
                  };
               }
               
               default: {
                  return new CellRendererFactory.CellRenderer(NetTreeTablePanel.this);
               }
            }
         }
      };

      return treeTable;
   }
   
   /**
    * treeModel, nets and routeStatusCache must be cleared together; otherwise getNetAt could
    * return nets with no row, or stale route statuses would be shown after a reroute.
    */
   @Override
   public void clearCache() {
      // Clears the tree rows, the net list and the route status cache.
      treeModel.clear();
      routeStatusCache.clear();
     
      // Clear the nets.
      if (this.nets.size() > 0) {
         this.nets.clear();
      }
   }
   
   @Override
   public void refreshTree() {
      super.refreshTree();
   }

   //~ Methods --------------------------------------------------------------------------------------------------------
   
   @Override
   protected void populatePopupMenu(JPopupMenu popupMenu) {
      
      NetDebugMenu nav = new NetDebugMenu(viewContext, getSelectedObjects());

      popupMenu.add(nav.propertiesItem());
      popupMenu.addSeparator();

      NetDebugMenu.addDebugNetItems(hierarchy, nav, popupMenu);

      popupMenu.add(nav.connectPinsPortsItem());
      
      // Select the net driver in the design.
      popupMenu.add(nav.selectNetDriverPinItem());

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
   
   /**
    * Appends to the current rows without clearing them; call clearCache first to replace the
    * contents. Objects of other types are skipped, so bus nets and instances appear only as
    * parents built by addNetNode.
    */
   @Override
   public void setNets(Hierarchy hierarchy, Iterator iterator) {
      
      this.hierarchy = hierarchy;
      
      AbstractExpandable root = (AbstractExpandable) this.treeModel.getRoot();
      // Marking the root as adjusting during the batch of addRow calls, and refreshing the table
      // once afterwards, avoids a refresh per added row.
      root.setAdjusting(true);
      
      while (iterator.hasNext()) {
         
         SelectableObject selectable = (SelectableObject) iterator.next();
         if (selectable.getObjectType() == ObjectType.NET) {
            this.addNetNode(selectable);
            this.nets.add(selectable);
         }
      }

      root.setAdjusting(false);
      TableUtils2.refreshTable(this.treeTable);
      
   }
   
   /**
    * Builds a new node wrapping the value each time; existing rows are looked up separately with
    * findRow. The table's model may be wrapped for sorting or filtering, so the underlying
    * NetTreeTableModel is unwrapped first.
    */
   protected NetTreeNode findNode(Object value) {
      NetTreeTableModel model = (NetTreeTableModel) TableModelWrapperUtils.getActualTableModel(this.treeTable.getModel());
      return model.createNode(value);
   }
   
   @Override
   public int getNetCount() {
      return this.nets.size();
   }
   
   @Override
   public SelectableObject getNetAt(int row) {
      return this.nets.get(row);
   }
   
   /**
    * Adds rows for an instance and all its ancestors, top-down. Example with chain top, a, b: the
    * call for b recurses to a, then to top; top has no parent and is added at the root, then a is
    * added under top and b under a. Rows that already exist are kept, so repeated calls add
    * nothing.
    */
   private void ensureParentNodes(HierInstance instance) {

      HierInstance parentInstance = hierarchy.getParentInstance(instance);

      NetTreeNode nodeToAdd = this.findNode(instance);

      if (parentInstance == null) {
         if (this.findRow(instance) == null) {
            this.addRow(null, nodeToAdd, true);
         }
      } else {
         this.ensureParentNodes(parentInstance);

         ExpandableDataRow parentNode = this.findRow(parentInstance);

         if (parentNode == null) {
            // After the recursive call the parent row should exist; reaching here means findRow
            // could not see a row that was just added.
            throw new IllegalStateException("InstanceTreeTablePanel was expecting an existing parent");

         } else {
            
            if (this.findRow(instance) == null) {
               this.addRow(parentNode, nodeToAdd, true);
            }
         }
      }
   }

   /**
    * Makes sure the object has a row placed under its parent rows. A bus net goes under its parent
    * instance, or at the root if it has none. A bus bit first adds its bus net the same way, then
    * goes under it. Any other net goes under its parent instance or at the root.
    */
   private void addNetNode(SelectableObject net) {
      
      NetTreeNode netNode = this.findNode(net);

      if (net.getObjectType() == ObjectType.BUS_NET) {
         
         HierBusNet busNet = (HierBusNet) net;
         HierInstance parentInstance = hierarchy.getParentInstance(busNet);
         
         if (parentInstance != null) {
            this.ensureParentNodes(parentInstance);
         }
         
         if (this.findRow(busNet) == null) {
            ExpandableDataRow parent = this.findRow(parentInstance);
            if (parent == null) {
               this.addRow(null, netNode, true);
            } else {
               this.addRow(parent, netNode, true);
            }
         }
         
      } else if (net.getObjectType() == ObjectType.NET) {
         
         HierNet hierNet = (HierNet) net;

         if (HierNet.isBusBit(hierNet)) {
            
            HierBusNet busNet = HierNet.getBusNet(hierNet);
            // The recursive call normally creates the bus net row, so the branch below that adds a
            // bus net at the root only runs if that row still cannot be found.
            this.addNetNode(busNet);
            ExpandableDataRow parent = this.findRow(busNet);
            if (parent == null) {
               NetTreeNode parentNode = this.findNode(busNet);
               this.addRow(null, parentNode, true);
               if (this.findRow(hierNet) == null) {
                  this.addRow(parentNode, netNode, true);
               }
            } else {
               if (this.findRow(hierNet) == null) {
                  this.addRow(parent, netNode, true);
               }
            }
            
         } else {
            HierInstance parentInstance = hierarchy.getParentInstance((HierNode) hierNet);

            if (parentInstance != null) {
               this.ensureParentNodes(parentInstance);
            }

            if (this.findRow(hierNet) == null) {
               ExpandableDataRow parent = this.findRow(parentInstance);
               if (parent == null) {
                  this.addRow(null, netNode, true);
               } else {
                  this.addRow(parent, netNode, true);
               }
            }
         }
      }
   }

   //~ Inner Classes --------------------------------------------------------------------------------------------------
   
   class NetTreeNode extends ExpandableDataRow {

      /**
       * May wrap a net, a bus net or an instance; the isNet, isBusNet and isInstance checks tell
       * which.
       */
      private SelectableObject net;

      public NetTreeNode(SelectableObject net, NetTreeTableModel model) {
         super(model);
         this.net = net;
      }

      /**
       * Sums the hierarchy's flat pin counts over every leaf net under the node; other object
       * types add 0. Example: a bus net whose two bit rows have 2 and 3 flat pins gives 5.
       */
      private int countFlatPins(NetTreeNode node) {
         
         int pins = 0; 
         
         if (node.isNet()) {
            HierNet net = (HierNet)node.getData();
            pins = hierarchy.getFlatPinCount(net);
         } else if (node.isBusNet() || node.isInstance()) {
            int count = node.getChildrenCount();
            for (int i = 0; i < count; i++) {
               NetTreeNode childNode = (NetTreeNode)node.getChildAt(i);
               if (childNode != null) {
                  pins += this.countFlatPins(childNode);
               }
            }
         }
         
         return pins;
      }
      
      /**
       * Same walk as countFlatPins, but adds each leaf net's own pin count.
       */
      private int countCellPins(NetTreeNode node) {

         int pins = 0;

         if (node.isNet()) {
            HierNet net = (HierNet)node.getData();
            pins = net.getPinCount();
         } else if (node.isBusNet() || node.isInstance()) {
            int count = node.getChildrenCount();
            for (int i = 0; i < count; i++) {
               NetTreeNode childNode = (NetTreeNode)node.getChildAt(i);
               if (childNode != null) {
                  pins += this.countCellPins(childNode);
               }
            }
         }

         return pins;
      }
      
      /**
       * For a net with a driver pin the result is isDriven. Otherwise the first pin or port among
       * its connections decides, true when that object's net equals this net; other connection
       * types are skipped, and no pin or port gives false. For a bus net only its first non-null
       * child decides; instance rows always give false.
       */
      private boolean hasDriver(NetTreeNode node) {
         
         if (node.isNet()) {
            HierNet net = (HierNet)node.getData();
            if (net.getDriverPin(hierarchy) != null) {
               return net.isDriven(hierarchy);
            }
            NetRef netRef = (NetRef) net;
            for (HierNode node2 : netRef.getConnections(design.getHierarchy())) {

               if (node2 instanceof NetlistPin)
                  return ((NetlistPin) node2).getNet().equals(net);
               
               if (node2 instanceof NetlistPort)
                  return ((NetlistPort) node2).getNet().equals(net);
            }
         } else if (node.isBusNet()) {
            int count = node.getChildrenCount();
            for (int i = 0; i < count; i++) {
               NetTreeNode childNode = (NetTreeNode)node.getChildAt(i);
               if (childNode != null) {
                  return hasDriver(childNode);
               }
            }
         }
         return false;
      }
      
      /**
       * Empty unless the design is routed. A net's status comes from routeStatusCache, or from the
       * router and is then stored. For a bus net or instance only the first non-null child's
       * status is shown, not a combined one.
       */
      private String getRouteStatus(NetTreeNode node) {
         String routeStatus = "";
         if ((design != null) && design.isRouted()) {
            if (node.isNet()) {
               HierNet net = (HierNet)node.getData();
               routeStatus = routeStatusCache.get(net);
               if (routeStatus == null)  {
                  // The route status is not known; ask the router for it.
                  routeStatus = design.getRouter().getRouteStatus(net);
                  routeStatusCache.put(net, routeStatus);
               }
            } else if (node.isBusNet() || node.isInstance()) {
               int count = node.getChildrenCount();
               for (int i = 0; i < count; i++) {
                  NetTreeNode childNode = (NetTreeNode)node.getChildAt(i);
                  if (childNode != null) {
                     return getRouteStatus(childNode);
                  }
               }
            }
         }
         return routeStatus;
      }

      @Override
      public SelectableObject getData() {
         return this.net;
      }

      @Override
      public String getDisplayText(boolean deep) {
         return net.getName();
      }

      @Override
      public Object getCellValue(int column) {
         if (column == NetTreeTableModel.COLUMN_NAME) {
            return this;
         } else if (column == NetTreeTableModel.COLUMN_CELL_PINS) {
            return this.countCellPins(this);
         } else if (column == NetTreeTableModel.COLUMN_FLAT_PINS) {
            return this.countFlatPins(this);
         } else if (column == NetTreeTableModel.COLUMN_DRIVER) {
            return this.hasDriver(this);
         } else if (column == NetTreeTableModel.COLUMN_ROUTE_STATUS) {
            return this.getRouteStatus(this);
         }
         return null;
      }

      private boolean isBusNet() {
         return net.getObjectType() == ObjectType.BUS_NET;
      }

      public boolean isNet() {
         return net.getObjectType() == ObjectType.NET;
      }

      public boolean isInstance() {
         return net.getObjectType() == ObjectType.INSTANCE;
      }
   }

   /**
    * Has a fixed set of five columns whose ids equal their positions, which
    * NetTreeNode.getCellValue and the renderer choice both rely on.
    */
   private class NetTreeTableModel extends ExpandableTreeModel {

      private ColumnModel columns;
      private static final int COLUMN_NAME = 0;
      private static final int COLUMN_CELL_PINS = 1;
      private static final int COLUMN_FLAT_PINS = 2;
      private static final int COLUMN_DRIVER = 3;
      private static final int COLUMN_ROUTE_STATUS = 4;

      public NetTreeTableModel(List<NetTreeNode> forest) {
         super(forest);
         this.initColumns();
      }

      /**
       * Creates the model columns.
       *
       */
      private void initColumns() {
         this.columns = new ColumnModel();

         this.columns.addColumn(new ColumnDescriptor(COLUMN_NAME, String.class, "Name"));
         this.columns.addColumn(new ColumnDescriptor(COLUMN_CELL_PINS, Integer.class, "Cell Pins"));
         this.columns.addColumn(new ColumnDescriptor(COLUMN_FLAT_PINS, Integer.class, "Flat Pins"));
         this.columns.addColumn(new ColumnDescriptor(COLUMN_DRIVER, Boolean.class, "Driver"));
         this.columns.addColumn(new ColumnDescriptor(COLUMN_ROUTE_STATUS, String.class, "Route Status"));
      }

      /**
       * Used by findNode to wrap any net, bus net or instance as a row tied to this model.
       */
      public NetTreeNode createNode(Object value) {
         return new NetTreeNode((SelectableObject) value, this);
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
   }
}
