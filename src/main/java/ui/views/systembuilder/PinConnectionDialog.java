/*
 * Lets the user pick what the focused design object should be connected to, then issues those
 * connections. The constructor works out the source from the current selection and the view's
 * scope cell: one pin, several unconnected driver pins, a block instance or a net connection. It
 * also records each design panel's origin and zoom. rebuildTree groups the valid candidates by
 * port type, parent block and block hierarchy into a sorted tree. Ticking nodes in the check tree,
 * or selecting one node in the single-selection tree, fills the targets list, and the connect
 * button is enabled only while that list is non-empty. connect either hands a pair of block
 * instances to an automation dialog or runs the matching connect commands in a blocking background
 * task, and both connect and onClose put the original selection and panel layout back.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import ui.AppController;
import ui.bdcmd.BdTclCommands;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.BlockOptions;
import ui.data.common.LabelNode;
import ui.data.model.Automation;
import ui.data.design.AutomationRules;
import ui.data.model.Block;
import ui.data.model.BlockInstance;
import ui.data.design.BlockInstanceIterator;
import ui.data.model.BlockNode;
import ui.data.model.BlockPortItem;
import ui.data.model.Cell;
import ui.data.model.ExternalInterface;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.HierBlock;
import ui.data.model.NamedPortItem;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.NodeCollector;
import ui.data.design.ObjectFilter;
import ui.data.design.PortCollector;
import ui.data.design.PortIterator;
import ui.data.model.SystemModel;
import ui.dialog.BaseDialog;
import ui.dialog.CellTypeSource;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.BackgroundTask;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.lang.types.CheckState;
import ui.utils.collections.pairs.Pair2;
import ui.utils.sorting.NodeComparator;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tree.BaseTree;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.swing.tree.check.CheckTree;
import ui.utils.swing.tree.check.render.CheckTreeRenderer;
import ui.utils.tree.TreeSelectionBridge;
import ui.views.BaseView;

public class PinConnectionDialog extends BaseDialog implements EventListener2, EventHandler2 {
   
   /**
    * Title of the dialog, also used as the title of the no-valid-connections message.
    */
   private static String connectTitle = "Make Connection";

   private transient BlockDesignView context = null;
   /**
    * Block design the candidates are collected from and that every connect command acts on.
    */
   private transient SystemModel connector = null;
   /**
    * Source of the connection, chosen in the constructor from the focused object; the tree
    * contents, the prompt and the connect commands all branch on its type.
    */
   private transient Automation selectedObject = null;
   /**
    * Unconnected driver pins from the selection, gathered only when the source is a driver pin;
    * with more than one, candidates must suit each of them and each is connected to the target.
    */
   private transient ArrayList<BlockPortItem> driverPins = new ArrayList<BlockPortItem>();

   private DefaultTreeModel treeModel = null;
   private BaseTree pinsTree = null;
   private ToolBar toolbar = null;
   private SearchablePanel dialogContent = null;
   private JPanel contentPanel = null;
   private ResourceCheckBox hidePinsCheckBox = null;

   /**
    * When true, named pins that are interface pins are left out of the tree; the constructor turns
    * it on before the first build, and the check box toggles it and rebuilds.
    */
   private boolean hideInterfacePins = false;
   /**
    * Selection at the time the dialog opened; matching tree nodes are pre-checked from it, and
    * restoreLayout selects it again after deleted objects are removed.
    */
   private ArrayList<SelectableObject> initialSelection = new ArrayList<SelectableObject>();
   /**
    * Objects chosen as connection targets; the connect button is enabled only while this list is
    * non-empty.
    */
   private ArrayList<SelectableObject> targets = new ArrayList<SelectableObject>();

   /**
    * Backing map for the check tree's StateStore, keyed by tree path; rebuildTree clears it
    * because the old paths point at discarded nodes.
    */
   private Map<TreePath, Object> expandState = new HashMap<TreePath, Object>();
   private Component parentComponent = null;
   /**
    * Scope cell of the active design panel, or the top cell otherwise; inside a sub cell its block
    * instances and external ports are added to the candidates.
    */
   private transient Cell scope = null;
   /**
    * Set by rebuildTree once any named pin is placed; together with an empty root it decides
    * whether showNoValidConnectionsError reports anything.
    */
   private boolean hasPins = false;
   /**
    * Paths of nodes to check after a build; on the first build the tree does not exist yet, so the
    * constructor applies them after the components are created.
    */
   ArrayList<TreePath> pendingSelectionPaths = new ArrayList<TreePath>();
   /**
    * True selects a single-selection tree: driver pins, block instances, and a net connection with
    * no connected automation. False selects the multi-check PinsTree.
    */
   private boolean interfaceMode = false;

   // saves layout to restore on dialog close
   transient HashMap<DesignPanel, Pair2<Point, Float>> pointLayouts =
   new HashMap<DesignPanel, Pair2<Point,Float>>();

   public PinConnectionDialog(BlockDesignView context) {
      super(context.getOwnerWindow(), connectTitle);
      parentComponent = context.getOwnerWindow();
      this.context = context;
      connector = this.context.getBlockDesign();
      scope = connector.getTopCell();
      // Snapshot each child panel's origin and zoom so restoreLayout can undo any panning or
      // zooming done while the dialog is open.
      for (DesignPanel pnl : this.context.getDiagramPanel().getChildPanels()) {
         Point pt = pnl.getOrigin();
         Float f = pnl.getZoom();
         pointLayouts.put(pnl, new Pair2<Point, Float>(pt, f));
      }

      BaseView view = this.context.getDiagramPanel().getActiveView();
      SelectableObject focused = this.context.getSelectionManager().getFocusedObject();
      // Only a DesignPanel has a scope cell; any other active view leaves the scope at the top
      // cell.
      if (view instanceof DesignPanel) {
         scope = ((DesignPanel)view).getScopeCell();
      }

      // Precondition: one of:
      // - Pin, Pins or an interface are selected
      // - Net connection is selected
      if (focused instanceof NetConnectionAutomation) {
         NetConnectionAutomation netAuto = (NetConnectionAutomation)focused;
         // A net connection tied to an automation uses that automation as the source in check
         // mode; otherwise the net itself is the source and a single pin is picked.
         Automation auto = netAuto.getConnectedAutomation();
         if (auto != null) {
            selectedObject = auto;
         } else {
            selectedObject = netAuto;
            interfaceMode = true;
         }
      } else if (focused instanceof BlockPortItem || focused instanceof BlockInstance) {
         selectedObject = (Automation)focused;

         if (! scope.isTop() && focused instanceof NamedPortItem) {
            // if in sub cell, and an internal pin is focused, use the external port
            // as the "selected object"
            NamedPortItem pin = (NamedPortItem)focused;
            ExternalPortAutomation extAuto = pin.getExternalAutomation();
            // The external port is used only when it belongs to the current scope; a pin whose
            // external port lives in another cell stays the source.
            if (extAuto != null && extAuto.getOwnerCell().equals(scope)) {
               selectedObject = extAuto;
            }
         }

         // Block instances and driver pins pick a single target; a receiver pin stays in check
         // mode, where several targets can be ticked.
         interfaceMode = selectedObject instanceof BlockInstance;
         if (selectedObject instanceof BlockPortItem)
            interfaceMode = ((BlockPortItem)selectedObject).isDriver();

         if (interfaceMode && selectedObject instanceof BlockPortItem) {
            // see if we have selected multiple pins with drivermode
            for (SelectableObject sel : this.context.getSelectionManager().getSelectedObjects()) {
               if (sel instanceof BlockPortItem && 
                     ((BlockPortItem)sel).isDriver() &&
                     ((BlockPortItem)sel).getNet() == null) {
                  driverPins.add((BlockPortItem)sel);
                  // Only the first unconnected driver found replaces a connected focused pin,
                  // because after the swap the source has no net. Example: focused P1 has a net
                  // and P2, P3 are selected unconnected drivers. P2 becomes the source, both land
                  // in driverPins, and P1 does not.
                  if (((BlockPortItem)selectedObject).getNet() != null) {
                     // replace a selected object that is already connected
                     selectedObject = (Automation)sel;
                  }
               }
            }
         }
      }

      // Interface pins start hidden; the check box is created from this value.
      hideInterfacePins = true;
      initialSelection.addAll(this.context.getSelectionManager().getCurrentSelection());
      // Build before initComponents so treeModel exists when the tree is created from it in
      // createCenterPanel.
      rebuildTree();
      initComponents();
      getContentPane().setPreferredSize(SwingUtils.dimension(400, 400));
      // Pin targets were added during the build, but block instance targets come from the live
      // selection through updateTargets.
      if (selectedObject instanceof BlockInstance) {
         updateTargets();
      }
      updateConnectButton();
      // These paths were left pending because the tree did not exist during the first build; the
      // list is emptied afterwards so a later rebuild starts clean.
      for (TreePath path : pendingSelectionPaths) {
         this.pinsTree.setPathState(path, CheckState.True);
      }

      pendingSelectionPaths.clear();
   }

   @Override
   public void cleanup() {
      // Releases the tree's resources after the dialog's own.
      super.cleanup();
      pinsTree.cleanup();
   }

   @Override
   protected String getPromptMessage() {
      // There are four prompts: one for several drivers, one for a single driver, one for a
      // receiver pin, and one for a block instance or net source.
      if (selectedObject instanceof BlockPortItem) {
         if (driverPins.size() > 1) {
            return "Select a driver pin for " + driverPins.size() + " selected pins.";
         } else return ((BlockPortItem)selectedObject).isDriver() ?
               "Select a driver pin for '" + selectedObject.getFullName() + "'." :
               // receiver pin
               "Select pins to connect to '" + selectedObject.getFullName() + "'.";

      } else {
         return "Select an interface pin to connect to '" +
               selectedObject.getFullName() + "'.";
      }
   }

   @Override
   protected Component createCenterPanel() {

      String title = "Pins Tree";
      // Check mode uses PinsTree, whose state changes update targets. Interface mode uses a plain
      // tree with single selection that follows the shared selection manager, so there targets
      // come from handleEvent.
      if (! interfaceMode ) {
         pinsTree = new PinsTree(PAResourceQtoS.RSBSelectPinsDialog_PINS_TREE, treeModel);
         pinsTree.addStateListener(new VetoableChangeListener() {
            @Override
            public void vetoableChange(PropertyChangeEvent evt) {
               onTargetSelectionChanged(evt);
            }
         });
      } else {
         pinsTree = new BaseTree(treeModel, PAResourceQtoS.RSBSelectPinsDialog_PINS_TREE){
            @Override
            public void initSelectionModel() {
               setSelectionModel(new SingleSelectionModel(this, context.getSelectionManager()));
            }
         };
         pinsTree.setRootVisible(false);
         pinsTree.expandAll();
         pinsTree.setCellRenderer(new PinIconRenderer());
         pinsTree.setShowsRootHandles(true);
         // Registered only in interface mode; connect and onClose remove this listener again.
         context.getSelectionManager().addListener(this);
      }
      pinsTree.bindSelectionManager(context.getSelectionManager(), this);

      dialogContent = new SearchablePanel(PAResourceQtoS.RSBSelectPinsDialog_PINS_TREE) {
         {
            add(new MarginPanel(pinsTree));
         }
         @Override
         public CellTypeSource getSearchTarget() {
            return pinsTree;
         }
      };

      // contentPanel must exist before createToolbar, which attaches the search and expand actions
      // to it.
      contentPanel = new JPanel(new BorderLayout());
      createToolbar();
      JPanel mainPanel = SwingUtils.createHeaderPanel(toolbar, dialogContent);
      contentPanel.add(mainPanel, BorderLayout.CENTER);
      hidePinsCheckBox = new ResourceCheckBox("Hide pins belonging to interfaces",
            hideInterfacePins, PAResourceQtoS.RSBSelectPinsDialog_HIDE_PINS_BELONGING_TO_INTERFACES);
      hidePinsCheckBox.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            hideInterfacePins = hidePinsCheckBox.isSelected();
            refreshPinsTree();
         }
      });
      // The hide check box only concerns pins, so block instance and net sources do not show it.
      if (selectedObject instanceof BlockPortItem) {
         contentPanel.add(hidePinsCheckBox, BorderLayout.SOUTH);
      }
      return contentPanel;
   }

   private void createToolbar() {

      final String SEARCH_KEY_PINS = "_rsb_select_pin_dlg";
      ActionListener doExpandCollapseAll = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // One listener serves both the expand and collapse commands; any other command is
            // ignored.
            if ("expand_all".equals(evt.getActionCommand()) || 
                  "collapse_all".equals(evt.getActionCommand())) {
               boolean expand = "expand_all".equals(evt.getActionCommand());
               TreePath path = new TreePath(pinsTree.getModel().getRoot());
               TreeValidator.expandOrCollapse(pinsTree, path, expand);
               // The root is hidden, so collapsing it as well would leave nothing visible;
               // re-expanding it keeps the top-level nodes shown.
               if (! expand) pinsTree.expandPath(path); // always show root
            }
         }
      };

      toolbar = new ToolBar("RSBSelectPinsToolbar", null, null, 1);
      // dialogContent and contentPanel are both created in createCenterPanel before this method
      // runs.
      SearchablePanel.attachSearchAction(dialogContent, toolbar, contentPanel, SEARCH_KEY_PINS);
      toolbar.addAction(doExpandCollapseAll, contentPanel, SEARCH_KEY_PINS);
      toolbar.addToggleAction(doExpandCollapseAll, contentPanel, SEARCH_KEY_PINS);

   }

   /** Shows an error message when the tree has nothing to connect to.
    * Returns true if the message was shown.
    */ 
   public boolean showNoValidConnectionsError() {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();      
      // Both must hold: no named pin was placed, and the root has no children. An example is a
      // block instance source for which no instances were collected.
      if (hasPins == false && root.getChildCount() == 0) {
         String name = "There are no valid connections for '" +
               selectedObject.getFullName() + "'";
         // With several driver pins the message names their count instead of the source.
         if (driverPins.size() > 1)
            name = "There is no valid driver pin for " + driverPins.size() + " selected pins";
         Dialogs.showMessage(context.getOwnerWindow(), name, connectTitle, 
               2);
         return true;
      }
      return false;
   }

   /** Returns the Automation selected before the tree was constructed.
    */
   public Automation getSelectedObject() {return selectedObject;}   

   /**
    * Check tree whose per-path state lives in expandState, so rebuildTree can wipe it; nodes start
    * unchecked and the shared model is rebuilt in place.
    */
   private class PinsTree extends CheckTree {
      private PinsTree(HResource resource, DefaultTreeModel treeModel) {
         super(resource);
         setCellRenderer(new PinsTreeRenderer(this));
         setDefaultState(CheckState.False);
         setStateStore(new BaseTree.StateStore() {
            @Override
            public Object getState(TreePath path) {
               return expandState.get(path);
            }
            @Override
            public Object putState(TreePath path, Object state) {
               // Null states are rejected; a null from getState means no state has been stored for
               // the path.
               if (state == null) throw new NullPointerException("state is null");
               return expandState.put(path, state);
            }
            @Override
            public void clear() {
               expandState.clear();
            }});
         setModel(treeModel);
         expandAll();
         setRootVisible(false);
         setShowsRootHandles(true);
      }
   }

   private class PinsTreeRenderer extends CheckTreeRenderer {
      public PinsTreeRenderer(CheckTree treeCd) {
         super(treeCd);
      }

      @Override
      public Icon getNodeIcon(Object value, boolean isSelected, boolean hasFocus, int column) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
         // Design objects get the icon of their display type; label nodes and the root fall back
         // to the check tree's default icon.
         if (node.getUserObject() instanceof SelectableObject) {
            return context.getObjectDisplayType((SelectableObject)node.getUserObject()).getIcon();
         }
         return super.getNodeIcon(value, isSelected, hasFocus, column);
      }

      @Override
      public String getNodeText(Object value, boolean expanded, boolean isLeaf, int column) {

         String text = super.getNodeText(value, expanded, isLeaf, column);
         return text;
      }
   }

   /**
    * Tree node that sorts its whole subtree with label-first ordering rules.
    */
   private static class SortableTreeNode extends DefaultMutableTreeNode {
      public SortableTreeNode(Object userObject) {
         super(userObject);
      }

      public void sort() {
         if (getChildCount() > 0) {
            NodeComparator comp = new NodeComparator() {
               @SuppressWarnings("synthetic-access")
               @Override
               public int compare(Object arg0, Object arg1) {
                  // Label nodes sort before design objects. Between two distinct labels, one whose
                  // name starts with the UNDEF display name goes last. All other pairs use
                  // NodeComparator. Example: a block, a 'Ports' label and an UNDEF label sort as
                  // 'Ports', the UNDEF label, then the block.
                  if (arg0 instanceof SortableTreeNode && arg1 instanceof SortableTreeNode) {
                     if (((SortableTreeNode)arg0).getUserObject() instanceof LabelNode &&
                           ! (((SortableTreeNode)arg1).getUserObject() instanceof LabelNode)) {
                        return -1;
                     }

                     if (((SortableTreeNode)arg1).getUserObject() instanceof LabelNode &&
                           ! (((SortableTreeNode)arg0).getUserObject() instanceof LabelNode)) {
                        return 1;
                     }

                     if (((SortableTreeNode)arg0).getUserObject() instanceof LabelNode &&
                           ((SortableTreeNode)arg1).getUserObject() instanceof LabelNode) {
                        LabelNode label0 = (LabelNode)((SortableTreeNode)arg0).getUserObject();
                        LabelNode label1 = (LabelNode)((SortableTreeNode)arg1).getUserObject();
                        if (label0 != label1) {
                           if (label0.getName().startsWith(BlockPortItem.PortType.UNDEF.getDisplayName())) {
                              return 1;
                           }
                           if (label1.getName().startsWith(BlockPortItem.PortType.UNDEF.getDisplayName())) {
                              return -1;
                           }
                        }
                     }
                  }
                  return super.compare(arg0, arg1);
               }
            };
            // Sort this level, then recurse so every level below is ordered the same way.
            Collections.sort(this.children, comp);

            Enumeration<?> childNodes = this.children();
            while (childNodes.hasMoreElements()) {
               SortableTreeNode next = (SortableTreeNode)childNodes.nextElement();
               next.sort();
            }
         }
      }
   }

   /** Refreshes the entire tree. */
   private void refreshPinsTree() {
      // Rebuild between beginUpdate and endUpdate, then re-evaluate the button because the rebuild
      // resets targets.
      pinsTree.beginUpdate();
      rebuildTree();
      pinsTree.endUpdate();
      updateConnectButton();
   }

   @Override
   public void handleEvent(Event2 event) {
      // Only events with this id recompute targets and the button; all other events are ignored.
      if (event.getEventId() == 7) {
         updateTargets();
         updateConnectButton();
      }
   }

   /**
    * Recomputes targets from the current selection. It keeps block instances and pins that
    * pinsTree.countNodes finds at least once, excluding the source. Outside interface mode it
    * leaves targets empty.
    */
   private void updateTargets() {
      targets.clear();
      for (SelectableObject o : context.getSelectionManager().getCurrentSelection()) {
         if (!selectedObject.equals(o) && interfaceMode) {
            if ((o instanceof BlockInstance || o instanceof BlockPortItem) && 
                  pinsTree.countNodes(o) > 0) {
               targets.add(o);
            }
         }
      }
   }

   private void updateConnectButton() {
      getConnectButton().setEnabled(targets.size() > 0);
   }

   private void rebuildTree() {
      // key: port type
      HashMap<Object, HashMap<Object, ArrayList<SelectableObject>>> pinsMap = 
         new HashMap<Object, HashMap<Object, ArrayList<SelectableObject>>>();
      HashMap<Object, ArrayList<SelectableObject>> intfMap = 
         new HashMap<Object, ArrayList<SelectableObject>>();
      String interfaceString = "Interfaces";
      String pinString = "Ports";
      LabelNode pinsNode = new LabelNode(ObjectType.NONE, selectedObject instanceof BlockInstance ? 
            interfaceString : pinString);
      // The first call creates the model with a root whose user object is null. Later calls reuse
      // it and notify the model at the end.
      boolean createAll = false;
      if (treeModel == null) {
         createAll = true;
         treeModel = new DefaultTreeModel(new SortableTreeNode(null));
      }
      // Old states and targets refer to discarded nodes; targets is refilled from initialSelection
      // as nodes are created below.
      expandState.clear();
      targets.clear();
      hasPins = false;
      
      // Block instance sources put everything under PortType.UNDEF: top-cell external interfaces
      // in externalsList, and blocks grouped by parent block.
      if (selectedObject instanceof BlockInstance) {

         // Get Interfaces tree list
         // group key: PortType
         // subgroup: ParentBlock 
         // fill intfMap for populating ui tree (key: portType)
         HashMap<Object, ArrayList<SelectableObject>> subMap = 
            new HashMap<Object, ArrayList<SelectableObject>>();
         ArrayList<SelectableObject> externalsList = new ArrayList<SelectableObject>();
         intfMap.put(BlockPortItem.PortType.UNDEF, externalsList);
         pinsMap.put(BlockPortItem.PortType.UNDEF, subMap);

         // block instances of the top cell, followed by those of the current scope
         NodeCollector collector = new NodeCollector();
         ArrayList<BlockInstance> instances = new ArrayList<BlockInstance>();
         instances.addAll(connector.getTopCell().getBlockInstances());
         if (! scope.isTop()) {
            instances.addAll(scope.getBlockInstances());
         }

         // The collector filled here supplies the candidate instances iterated below.
         connector.collectNodes((BlockInstance)selectedObject,
               connector.getTopCell().getBlockNodes(), instances, collector);
         BlockInstanceIterator instIter = collector.instanceIterator();
         while (instIter.hasNext()) {
            BlockInstance inst = instIter.nextInstance();
            if (inst instanceof ExternalInterface) {
               ExternalInterface extif = (ExternalInterface)inst;
               if (! extif.getOwnerCell().isTop()) {
                  // external interface of a sub cell: use its internal instance
                  inst = extif.getInternalInstance();
               } else {
                  externalsList.add(extif);
               }
            }         

            // A sub-cell interface swapped for its internal instance is also grouped here under
            // that block's parent.
            if (inst instanceof Block) {
               Block block = (Block)inst;
               ArrayList<SelectableObject> list = subMap.get(block.getParentBlock()); 
               if (list == null) {
                  list = new ArrayList<SelectableObject>();
                  subMap.put(block.getParentBlock(), list);
               }

               // Each block is listed once per parent even if the iterator returns it again.
               if (! list.contains(block)) {
                  list.add(block);
               }
            }            
         }

      } else {

         // collect the visible pins into maps
         // key: PortType
         // value: pinsMap (key: parentBlock & values: BlockPort & NamedPort)
         for (BlockPortItem pinItem : collectCandidatePins()) {
            // Both maps gain an entry for each port type seen, so intfList is non-null whenever
            // that type's pinMap is.
            HashMap<Object, ArrayList<SelectableObject>> subMap = pinsMap.get(pinItem.getPortType());
            if (subMap == null) {
               subMap = new HashMap<Object, ArrayList<SelectableObject>>();
               pinsMap.put(pinItem.getPortType(), subMap);
            }
            // interface ports at top
            ArrayList<SelectableObject> intfList = intfMap.get(pinItem.getPortType());
            if (intfList == null) {
               intfList = new ArrayList<SelectableObject>();
               intfMap.put(pinItem.getPortType(), intfList);
            }
            if (pinItem instanceof ExternalPortAutomation) {
               ExternalPortAutomation extPort = (ExternalPortAutomation)pinItem;
               if (! extPort.getOwnerCell().isTop()) {
                  // external port of a sub cell: use its internal port
                  pinItem = extPort.getInternalPort();
               } else if (! pinItem.isInterfacePin()) {
                  intfList.add(extPort);
               }
            }
            if (pinItem instanceof NamedPortItem) {
               // skip interface pins when they are hidden
               NamedPortItem pin = (NamedPortItem)pinItem;
               // hasPins is set only after this check, so hidden interface pins do not count as
               // available connections.
               if (hideInterfacePins && pin.isInterfacePin()) continue;
               ArrayList<SelectableObject> pinsList = subMap.get(pin.getParentBlock());
               if (pinsList == null) {
                  pinsList = new ArrayList<SelectableObject>();
                  subMap.put(pin.getParentBlock(), pinsList);
               }
               hasPins = true;
               if (! pinsList.contains(pin)) {
                  pinsList.add(pin);
               }
            }
         }
      }

      // convert the maps into a tree structure
      SortableTreeNode rootNode = (SortableTreeNode)treeModel.getRoot();
      if (rootNode == null) return;
      rootNode.removeAllChildren();
      // Walking the enum in declaration order gives one header per port type that has content;
      // types with nothing are skipped.
      for (BlockPortItem.PortType portType : BlockPortItem.PortType.values()) {
         HashMap<Object, ArrayList<SelectableObject>> pinMap = pinsMap.get(portType);
         ArrayList<SelectableObject> intfList = intfMap.get(portType);
         
         if ((pinMap == null || pinMap.size() == 0) &&
             (intfList == null || intfList.size() == 0)) 
            continue;
         
         DefaultMutableTreeNode portTypeNode = rootNode;
         // Only pin sources get per-type header nodes; other sources hang their groups directly
         // off the root.
         if (selectedObject instanceof BlockPortItem) {
            // portType header node
            LabelNode portTypeLabel = new LabelNode(ObjectType.NONE, portType.getDisplayName() + " type");
            portTypeNode = new SortableTreeNode(portTypeLabel);
            rootNode.add(portTypeNode);
         }

         // top interfaces or external pins
         if (intfList.size() > 0) {
            DefaultMutableTreeNode externalsNode = new SortableTreeNode(pinsNode);
            for (SelectableObject intf : intfList) {
               // Items from the initial selection become targets, and their paths are queued for
               // checking.
               if (initialSelection.contains(intf)) targets.add(intf);
               SortableTreeNode item = new SortableTreeNode(intf);
               externalsNode.add(item);
               if (targets.contains(intf)) {
                  Object[] hierPath = null;
                  if (rootNode != portTypeNode) {
                     hierPath = new Object[] {rootNode, portTypeNode, externalsNode, item};
                  } else hierPath = new Object[] {rootNode, externalsNode, item};
                  pendingSelectionPaths.add(new TreePath(hierPath));
               }
            }
            portTypeNode.add(externalsNode);
         }
         
         // Reuses HierBlock nodes so blocks sharing ancestors hang under one chain; it is rebuilt
         // for each port type.
         HashMap<Object, DefaultMutableTreeNode> hierMap = new HashMap<Object, DefaultMutableTreeNode>();
         
         // blocks and ports ("group" header nodes are the ParentBlock nodes)
         Set<Map.Entry<Object, ArrayList<SelectableObject>>> set = pinMap.entrySet();
         for (Map.Entry<Object, ArrayList<SelectableObject>> entry : set) {
            SelectableObject parentBlock = (SelectableObject)entry.getKey();
            ArrayList<SelectableObject> pins = entry.getValue();
            if (pins.isEmpty()) continue;
            BlockNode node = (BlockNode)parentBlock;
            
            // stays null when the block is inside a sub cell, then the hier tree is used
            DefaultMutableTreeNode blockNode = null;
            if (node.getOwnerCell().isTop()) {
               // node is in the top cell, use the top portType header node
               blockNode = portTypeNode;
            } 
            
            // tree path from the header node to a pin, used to restore its selection
            Object[] hierPath = new Object[] {portTypeNode, null, null};

            if (blockNode == null) {
               // add the chain of hierarchical blocks of the node to the tree as needed
               ArrayList<HierBlock> list = node.getHierBlocks();
               // Layout: slot 0 is the header, slots 1..n are the hier nodes, n+1 is the block and
               // n+2 is the pin. Example: two HierBlocks give length 5 (header, H1, H2, block,
               // pin); a top-cell node keeps length 3 (header, block, pin).
               hierPath = new Object[list.size() + 3];
               DefaultMutableTreeNode parentNode = portTypeNode;
               int posn = 1;
               for (HierBlock hier : list) {
                  if (! hierMap.containsKey(hier)) {
                     // add hier node to parent
                     SortableTreeNode hierNode = new SortableTreeNode(hier);
                     // Each hier node is created once; later chains descend through the stored
                     // node.
                     parentNode.add(hierNode);
                     hierMap.put(hier, hierNode);
                  }
                  parentNode = hierMap.get(hier);
                  hierPath[posn++] = parentNode;
               }
               blockNode = parentNode;
            }

            // A block that is itself a HierBlock may already exist as an ancestor node; reusing it
            // keeps its pins and nested blocks under one node.
            DefaultMutableTreeNode blockItem = hierMap.get(node);
            if (blockItem == null) {
               blockItem = new SortableTreeNode(node);
               if (node instanceof HierBlock) hierMap.put(node, blockItem);
            }
            blockNode.add(blockItem);
            hierPath[0] = portTypeNode;
            hierPath[hierPath.length-2] = blockItem; 

            for (SelectableObject pin : pins) {
               if (initialSelection.contains(pin)) targets.add(pin);
               SortableTreeNode item = new SortableTreeNode(pin);
               blockItem.add(item);
               if (targets.contains(pin)) {
                  // TreePath builds its own parent chain from the array, so overwriting the last
                  // slot for the next pin leaves earlier paths intact.
                  hierPath[hierPath.length-1] = item;
                  pendingSelectionPaths.add(new TreePath(hierPath));
               }
            }
         }
      }
      // Sorting reorders children but keeps the same node objects, so the queued paths stay valid.
      rootNode.sort();

      // Select nodes that were in selection prior to Tree being reconstructed
      if (! createAll) {
         // Tell the model the whole structure changed, so the tree reloads before nodes are
         // checked by path.
         treeModel.nodeStructureChanged((DefaultMutableTreeNode)treeModel.getRoot());
         targets.clear();
         for (TreePath path : pendingSelectionPaths) {
            pinsTree.setPathState(path, CheckState.True);
         }
         pendingSelectionPaths.clear();
      }
   }

   /**
    * Returns the pins that can connect to the source: intersected results for driver pins, or
    * unconnected ports for a net source. A block instance source gets an empty list.
    */
   private ArrayList<BlockPortItem> collectCandidatePins() {
      PortCollector collector = new PortCollector();
      // external ports of the top cell and, inside a sub cell, of the current scope
      ArrayList<ExternalPortAutomation> externals = new ArrayList<ExternalPortAutomation>();
      externals.addAll(connector.getTopCell().getPortItems());
      if (! scope.isTop()) {
         externals.addAll(scope.getPortItems());
      }
      ArrayList<BlockNode> nodes = connector.getTopCell().getBlockNodes();
      ArrayList<BlockPortItem> pins = new ArrayList<BlockPortItem>();

      if (selectedObject instanceof BlockPortItem) {
         connector.collectPins((BlockPortItem)selectedObject, 
               nodes, new ArrayList<BlockPortItem>(), 
               externals, collector);
         // pins holds its own copy of the elements before the collector is cleared and reused for
         // the other driver pins.
         pins.addAll(collector.getCollected());

         // keep only targets that are valid for every selected driver pin
         for (BlockPortItem pin : driverPins) {
            // The source's candidates were already collected above.
            if (pin.equals(selectedObject)) continue;
            collector.clear();     
            connector.collectPins(pin, 
                  nodes, new ArrayList<BlockPortItem>(), 
                  externals, collector);
            final ArrayList<BlockPortItem> checkPins = collector.getCollected();       

            // only target ports that intersect with other selected ports
            pins.removeIf(new Predicate<BlockPortItem>() {
               @Override
               public boolean test(BlockPortItem candidate) {
                  if (! checkPins.contains(candidate)) {
                     return true;
                  }
                  return false;
               }
            });
            // Stops early once no candidate is left, since further intersections cannot add any.
            if (pins.size() == 0) return pins;
         }
      } else if (selectedObject instanceof NetConnectionAutomation) {
         // For a net source, every unconnected port of the top cell's block nodes and every
         // unconnected external port is a candidate.
         for (BlockNode candidate : nodes) {
            PortIterator portIter = candidate.getPortIterator();
            while (portIter.hasNext()) {
               NamedPortItem item = portIter.nextPort();
               if (item.getNet() == null) pins.add(item);
            }
         }
         for (ExternalPortAutomation port : externals) {
            if (port.getNet() == null) pins.add(port);
         }
      }
      return pins;
   }

   /**
    * Selects initialSelection again and returns each recorded panel to its saved zoom and origin;
    * it is called from connect, onFinish, onFinished and onClose.
    */
   private void restoreLayout() {       
      context.getSelectionManager().setSelection(initialSelection.iterator(), this);
      for (DesignPanel pnl : pointLayouts.keySet()) {
         // set zoom before setting origin
         pnl.setZoom(pointLayouts.get(pnl).getSecond().floatValue());
         pnl.setOrigin(pointLayouts.get(pnl).getFirst());
      }
   }

   private void onTargetSelectionChanged(PropertyChangeEvent evt) {
      SelectableObject item = null;
      // The propagation id carries the TreePath of the node whose check state changed; label nodes
      // and the null-object root give no item.
      if (evt.getPropagationId() instanceof TreePath) {
         DefaultMutableTreeNode selected = (DefaultMutableTreeNode)
               ((TreePath)evt.getPropagationId()).getLastPathComponent();
         if (selected.getUserObject() != null &&
               selected.getUserObject() instanceof SelectableObject)
            item = (SelectableObject)selected.getUserObject();
      }
      if (item == null) return;

      // Only pins and instances count. A True state adds the item once; any other state removes
      // it.
      if (item instanceof BlockPortItem || item instanceof BlockInstance) {
         if (evt.getNewValue().equals(CheckState.True)) {
            if (! targets.contains(item)) {
               targets.add(item);
            }
         } else {
            targets.remove(item);
         }
         updateConnectButton();
      }
   }

   @Override
   public void handleTclEvent(TclEvent event) {
      TclEventType type = event.getEventType();
      // Inactive events are ignored.
      if (! event.isActive()) return;

      if (type.equals(TclEventType.RSB_REMOVE_OBJECT)) {
         // remove selected objects that are deleted from initial selection list
         ObjectFilter filter = new ObjectFilter(event.getPayload(), false);
         SystemModel.ObjectMatcher matcher = new SystemModel.ObjectMatcher(filter);

         ArrayList<SelectableObject> deletedObjects = new ArrayList<SelectableObject>();
         for (SelectableObject obj : initialSelection) {
            if (matcher.matches(obj)) {
               deletedObjects.add(obj);
            }
         }
         // Dropping deleted objects keeps restoreLayout from selecting objects that no longer
         // exist.
         initialSelection.removeAll(deletedObjects);
      }
   }

   @Override
   public void connect() {
      // Stop tracking the selection before restoreLayout changes it, so the reselection does not
      // rewrite targets.
      context.getSelectionManager().removeListener(this);
      restoreLayout();
      super.connect();
      // Registered so objects deleted while connecting are dropped from initialSelection before
      // the final restoreLayout; it is removed in onFinished or when the automation dialog takes
      // over.
      AppContext.getEventManager().addListener(TclEventType.RSB_REMOVE_OBJECT, connector, this);

      Runnable onFinish = new Runnable() {
         @Override
         public void run() {
            restoreLayout();
         }
      };

      // When the first target is an instance, an automation dialog may take over; if connectPins
      // returns false, the commands below run instead.
      if (targets.get(0) instanceof BlockInstance) {
         if (connectPins(context, (BlockInstance)selectedObject, 
               (BlockInstance)targets.get(0), onFinish)) {
            AppContext.getEventManager().removeListener(this);
            return;
         }
      }

      // the engine's errors of the connect commands are shown to the user, not only printed
      final ui.views.messages.critical.MessageCollector errors = new ui.views.messages.critical.MessageCollector(true);
      BackgroundTask bgTask = new BackgroundTask() {
         @SuppressWarnings("synthetic-access")
         @Override
         public String getTitle() {
            return PinConnectionDialog.this.getTitle();
         }
         @Override
         public String getMessage() {
            return "Connecting...";
         }
         @Override
         public boolean isCancellable() {
            return false;
         }
         @Override
         public void execute() {
            // Batching happens when more than one command may run; onFinished ends it under the
            // same condition.
            if (targets.size() > 1 || driverPins.size() > 1) 
               AppController.getInstance().beginBatch();
            for (SelectableObject target : targets) {
               if (selectedObject instanceof NetConnectionAutomation) {
                  // connect the target pin to the selected net
                  BdTclCommands.connectNet(context.getProject(), connector, 
                        ((NetConnectionAutomation)selectedObject).getFullName(), (BlockPortItem)target);
                  // A net source connects only the first target, then the loop stops.
                  break;
               } else if (target instanceof BlockInstance) {
                  // connect the two interfaces
                  BdTclCommands.connectInterfaceNets(context.getProject(), connector,
                        (BlockInstance)selectedObject, (BlockInstance)target);
               } else {
                  // connect each driver pin to the target pin
                  for (BlockPortItem driver : driverPins) {
                     BdTclCommands.connectPinToPin(context.getProject(), connector, 
                           connector.getTopCell(), driver, (BlockPortItem)target);
                  }
                  // With no driver list, the source pin itself is connected to the target.
                  if (driverPins.size() == 0) BdTclCommands.connectPinToPin(context.getProject(), connector, 
                        connector.getTopCell(), (BlockPortItem)selectedObject, (BlockPortItem)target);
               }
            }
         }
         @Override
         public void onFinished(int status) {
            AppContext.getEventManager().removeListener(PinConnectionDialog.this);
            if (targets.size() > 1 || driverPins.size() > 1) 
               AppController.getInstance().endBatch();
            // Stop collecting before reading, so only errors raised by the commands are shown.
            errors.stop();
            if (!errors.getErrors().isEmpty())
               Dialogs.showMessage(parentComponent, errors.getErrors(), getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
            restoreLayout();
         }
         @Override
         public boolean isBlocking() {return true;}
         @Override
         public boolean showsProgress() {return false;}
      };
      // The blocking task dialog runs execute and then onFinished.
      TaskDialog deleteDialog = new TaskDialog(parentComponent, bgTask);
      deleteDialog.showDialog();
   }

   /**
    * @return True if an automation rule and UI was available for the operation.
    */
   public static boolean connectPins(BlockDesignView context, BlockInstance driverInst,
         BlockInstance targetInst, Runnable onFinish) {
      // Static, so it needs only the view. It opens an AutomationDialog when the rules allow the
      // pair and return options, and passes onFinish along.
      final AutomationRules rules = context.getBlockDesign().getAutomationRules();
      ArrayList<String> sources = new ArrayList<String>();
      ArrayList<String> targets = new ArrayList<String>();
      // canConnect also fills the sources and targets lists passed in.
      if (rules.canConnect(driverInst, targetInst, sources, targets)) {
         @SuppressWarnings({ "rawtypes", "unchecked" })
         Pair2<String, BlockOptions> options = 
         (Pair2)rules.getConnectionOptions(
               driverInst, targetInst);
         if (options != null) {
            new AutomationDialog(context.getParentWindow(), context.getProject(),
                  "Make Connection", context.getBlockDesign(),
                  options.getFirst(), driverInst, options.getSecond(), 
                  onFinish).display();
            return true;
         }
      }
      return false;
   }

   /** Restores layout from initial selection and closes */
   @Override
   public void onClose() {
      // Mirrors the start of connect: stop listening, then put the selection and layout back
      // before closing.
      context.getSelectionManager().removeListener(this);
      restoreLayout();
      super.onClose();
   }

   /** Renderer that shows icon based on SelectableObject type. */
   private class PinIconRenderer extends TreeValidator.DefaultRenderer {
      @Override
      public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean isSelected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {         
         super.getTreeCellRendererComponent(tree, value, isSelected, expanded,
               leaf, row, hasFocus);
         Icon icon = getIcon();
         Icon pinImg = getPinIcon(value);
         if (pinImg != null) icon = pinImg;
         setIcon(icon);
         return this;
      }

      private Icon getPinIcon(Object value) {        
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
         SelectableObject nodeValue = (SelectableObject)node.getUserObject();
         if (nodeValue instanceof LabelNode) return null;
         return (context.getObjectIcon(nodeValue, true));
      }
   }

   /**
    * Selection model that keeps at most one selected path.
    */
   private static class SingleSelectionModel extends TreeSelectionBridge {

      public SingleSelectionModel(BaseTree tree, SelectionManager workbook) {
         super(tree, workbook);
         // Single selection mode is set directly on the inherited field.
         this.selectionMode = DefaultTreeSelectionModel.SINGLE_TREE_SELECTION;
      }

      @Override
      public void setSelectionPaths(TreePath[] pPaths) {
         // Clearing first makes the new paths replace the old selection instead of joining it.
         clearSelection();
         super.setSelectionPaths(pPaths);
      }

      @Override
      public void addSelectionPaths(TreePath[] paths) {
         // Additions go through setSelectionPaths, so an add replaces the current selection.
         setSelectionPaths(paths);
      }
   }

}
