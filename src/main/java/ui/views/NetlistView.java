/*
 * Shows the netlist model as a tree kept in step with the shared selection. Selection events queue
 * objects, a later event reveals and scrolls to them, and objects not yet in the tree are loaded
 * by a background task. Expansion of unloaded nodes is deferred through ExpandVetoListener and
 * ExpandNodeTask, which share the expandTask slot and the pendingExpandNodes busy list with this
 * class. The view also provides tooltips, drag export of selected objects and a right-click menu
 * built from the selection, and its renderer marks hidden, grouped and busy nodes. cleanup cancels
 * the running task and detaches the view from the sources it registered with.
 */
package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;
import com.jidesoft.tree.FilterableTreeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.ProjectView;
import ui.data.Design;
import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.PblockMapper;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.HierGroup;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.common.LabelNode;
import ui.data.design.FileSet;
import ui.data.dnd.transfer.SelectionTransferable;
import ui.data.floorplan.shape.PblockRect;
import ui.data.netlist.NetRef;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.Worker2;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.AppEvent;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.icons.ImageLoader;
import ui.menu.InstancePopupMenuBuilder;
import ui.menu.NetDebugMenu;
import ui.menu.PblockMenu;
import ui.menu.ResourceMenu;
import ui.menu.ResourcePopupMenu;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tree.ObjectTree;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.tree.TreeSelectionBridge;

/**
 * Netlist tree view that displays the netlist hierarchy.
 */
public final class NetlistView extends BaseView
    implements EventListener2, EventHandler2 {

  /**
   * Package-private so ExpandVetoListener and ExpandNodeTask can test, load and expand nodes
   * through the same model.
   */
  transient PblockMapper netlistModel;

  /**
   * Package-private so ExpandNodeTask can refresh and re-expand nodes on it; cleanup sets it to
   * null, after which the selection model's checks on tree return early.
   */
  NetlistTree tree;
  private JScrollPane treeScrollPane;
  private SearchablePanel treePanel;
  private transient Design locConstraintSource;
  
  //The expand coalescing logic
  private boolean collapsing = false;
  /**
   * Single slot shared with ExpandVetoListener and findAndScrollToNodes. Each starts a task only
   * while it is null, and a task's logFinished acts only while the slot still holds that task, so
   * nulling it discards a running task's results.
   */
  transient Worker2 expandTask = null;
  /**
   * Nodes whose children are loading; the renderer draws them with the busy icon until
   * ExpandNodeTask removes its node or cancelPendingTasks clears the list.
   */
  ArrayList<DefaultMutableTreeNode> pendingExpandNodes = new ArrayList<DefaultMutableTreeNode>();

  private JideButton filterButton;
  
  /**
   * Set once the renderer has shifted the vertical scroll bar for the current showing of the
   * horizontal bar, and reset when that bar hides, so each new appearance shifts it once.
   */
  private boolean scrollAdjusted = false;
  private static final int SCROLL_STEP = 15;
  
  /**
   * Caps the selection queue and the nodes revealed per pass; a queue at or above this size makes
   * findAndScrollToNodes return without revealing anything.
   */
  private static final int MAX_PENDING = 100;

  private transient ViewContext projectContext;
  private transient SelectionManager selection;
  private transient Project designManager;

  /**
   * Construct the view
   * 
   * @param projectContext
   */
  public NetlistView(ViewContext projectContext) {
    super(ViewType2.NETLIST, projectContext);
    this.projectContext = projectContext;
    this.locConstraintSource = projectContext.getLocConstraintSource();
    this.netlistModel = projectContext.getNetlistModel();
    this.selection = projectContext.getSelection();
    this.designManager = projectContext.getDesignManager();

    TreeModel model = netlistModel.getTreeModel();
    String s = "Netlist Tree";
    // RunningNetlistTree brackets each change of a path's expanded state with setRunning(true) and
    // setRunning(false).
    tree = new RunningNetlistTree(this, model,
        PAResourceItoN.NetlistTreeView_NETLIST_TREE);
    tree.setShowRoot(false);

    tree.bindSelection(selection, this);
    // Must follow the tree's creation, since NetlistSelectionModel passes tree, together with the
    // SelectionManager, to its superclass.
    tree.setSelectionModel(new NetlistSelectionModel());

    tree.setCellRenderer(new NetlistCellRenderer());

    // A JTree hint that the model is large; the UI may then cache less per row.
    tree.setLargeModel(true);

    // Nodes the model cannot expand yet are vetoed here and loaded by ExpandNodeTask, which
    // expands them afterwards.
    tree.addTreeWillExpandListener(new ExpandVetoListener(this));

    tree.addTreeExpansionListener(new TreeExpansionListener() {

      @Override
      public void treeExpanded(TreeExpansionEvent e) {
      }

      @Override
      public void treeCollapsed(TreeExpansionEvent e) {
        // The flag drops collapse events that arrive while collapseNode runs, so a model collapse
        // that itself collapses tree paths does not recurse.
        if (!collapsing) {
          collapsing = true;
          netlistModel.collapseNode((DefaultMutableTreeNode) (e.getPath().getLastPathComponent()));
          collapsing = false;
        }
      }

    });

    tree.setDragEnabled(true);

    treeScrollPane = new MarginPanel(tree);
    treeScrollPane.setMinimumSize(new Dimension(100, 100));
    SwingUtils.applyTreeBorder(treeScrollPane);

    treePanel = new SearchablePanel(PAResourceItoN.NetlistTreeView_NETLIST_TREE) {
      {
        add(treeScrollPane);
      }

      @Override
      public CellTypeSource getSearchTarget() {
        return tree;
      }
    };

    add(treePanel);

    createNetlistView();
    // createNetlistView assigns toolBar, so it must run before this add.
    add(toolBar, BorderLayout.NORTH);

    // Listen for selection changes.
    selection.addListener(this);

    // Listen for global commands to update resources
    if (locConstraintSource != null) {
      // The view registers with this source, the AppContext for both constraint events, the event
      // hub, the design manager, the selection and the model; cleanup undoes each of these.
      AppContext ctx = AppContext.getInstance();
      ctx.registerListener(TclEventType.LOC_CONSTRAINT_ADD, locConstraintSource, this);
      ctx.registerListener(TclEventType.LOC_CONSTRAINT_REMOVE, locConstraintSource, this);      
      locConstraintSource.addListener(this);
    }

    // Listen for events from the event hub
    this.projectContext.getEventHub().addListener(this);

    // Listen for Design Manager events
    designManager.addListener(this);

    netlistModel.addListener(this);

    pendingObjects = new ArrayList<SelectableObject>(4);

    addTreeListeners();

    tree.setDragEnabled(true);
    // Drag exports the selected tree objects as a HashSet, so duplicates collapse and no selection
    // yields an empty set; exportDone is empty, so even a move leaves the tree unchanged.
    tree.setTransferHandler(new TransferHandler() {
      @Override
      public int getSourceActions(JComponent c) {
        return TransferHandler.COPY_OR_MOVE;
      }

      @Override
      protected Transferable createTransferable(JComponent c) {
        ObjectTree objectTree = (ObjectTree) c;

        Set<SelectableObject> set = new HashSet<SelectableObject>();
        if (objectTree.getSelectionPaths() != null) {
          TreePath[] selectionPaths = objectTree.getSelectionPaths();

          for (TreePath treePath : selectionPaths) {
            set.add(objectTree.getObjectForPath(treePath));
          }
        }

        return new SelectionTransferable(set);
      }

      @Override
      protected void exportDone(JComponent source, Transferable data, int action) {
      }
    });

    // The bar is set to 1 at once and back to 0 after the events already queued on the dispatch
    // thread have run.
    JScrollBar verticalScrollBar = treeScrollPane.getVerticalScrollBar();
    if (verticalScrollBar != null) {
      verticalScrollBar.setValue(1);
      SwingUtilities.invokeLater(() -> verticalScrollBar.setValue(0));
    }

  }

  /**
   * Calls waitForThreadMillis(0) on any running task but, unlike cancelPendingTasks, keeps
   * expandTask and the busy list, so that task's logFinished still finds itself current.
   */
  public void cancelExpandTask() {
    if (expandTask != null) {
      expandTask.waitForThreadMillis(0);
    }
  }

  /**
   * Add mouse handling for the tree, like the right-click popup, and tooltips.
   */
  private void addTreeListeners() {

    // Handle double-click/right-click events.
    tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          // Selects the row under the pointer before the popup is built, since showPopupMenu bases
          // its items on the current selection.
          tree.selectAt(e);
          showPopupMenu(e);
        }
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        if (SwingUtils.isDoubleClick(e)) {
          // Double-click runs the GOTO_DEFINITION command only when the context supplies it and it
          // reports it can execute; otherwise nothing happens.
          CommandHandler command = projectContext.getCommand(GuiCommand.GOTO_DEFINITION);
          if (command != null && command.canExecute()) {
            command.execute();
          }
        }
      }
    });

    // Tool tips for instances and hierarchical nets
    tree.setTooltipProvider(new ObjectTree.TooltipProvider() {      
      @Override
      public String getToolTipText(MouseEvent evt) {
        SelectableObject object = tree.getObjectAt(evt);
        if (object == null) {
          return null;
        }
        // Instances get a tooltip only when not hidden and when they have a parent in the model; a
        // top-level instance gets none.
        if (object.getObjectType() == ObjectType.INSTANCE) {
          HierNode instance = (HierNode) object;

          if (netlistModel.isHidden((HierNode2) instance)) {
            return null;
          }

          if (instance.getParentIn(netlistModel) != null) {
            return netlistModel.getHiddenTooltip((HierNode2) instance);
          }
        }
        else if (object instanceof HierNet) {
          // Nets get one only when not hidden and when their parent object is not the model's
          // root, so nets directly under the root show none.
          HierNet net = (HierNet) object;
          if (netlistModel.isHidden(net)) {
            return null;
          }

          if (netlistModel.getParentObject((HierNode2) net).equals(netlistModel.getRootObject())) {
            return null;
          }

          return netlistModel.getHiddenTooltip(net);
        }
        return null;
      }      
    });
  }

  /**
   * Builds the toolbar with the tree and schematic buttons plus the scroll-to-selection toggle,
   * then refreshes toolbar state; the returned bar is also stored in toolBar.
   */
  private ToolBar createNetlistView() {
    toolBar = new ToolBar(ViewType2.NETLIST, window);
    toolBar.addButton(tree, treeScrollPane, this, "_netlist_view");
    toolBar.addButton(GuiCommand.SCHEMATIC, treeScrollPane, "_netlist_view");
    new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        if (isAutoScrollEnabled()) {

          SelectionManager selectionManager = selection;
          if (selectionManager.getSelectionCount() == 0) {
            return;
          }

          SelectableObject primary = selectionManager.getPrimarySelection();
          if (scrollToObject(primary)) {
            return;
          }

          for (SelectableObject object : selectionManager.getSelectedObjects()) {
            if (scrollToObject(object)) {
              break;
            }
          }
        }
      }
    };

    ArrayList<ResourceCheckBox> list = new ArrayList<ResourceCheckBox>();
    // Starts selected, so auto-scroll is on by default; with no filterButton, this checkbox alone
    // decides isAutoScrollEnabled.
    autoScrollToggle = new ResourceCheckBox(new ScrollToSelectionAction(), (HResource) null);
    autoScrollToggle.setSelected(true);        
    list.add(autoScrollToggle);
    
    toolBar.addGroup(list);
    
    updateState();
    return toolBar;
  }
  
  private ResourceCheckBox autoScrollToggle;  
    
  
  /**
   * Checkbox action: when the toggle ends up selected, it scrolls to the primary selection, or
   * else to the first other selected object that has a tree node; with nothing selected it does
   * nothing.
   */
  private class ScrollToSelectionAction extends AbstractAction {

    public ScrollToSelectionAction() {
      this.putValue(AbstractAction.NAME, "Scroll to selected objects");
      this.putValue(AbstractAction.ACTION_COMMAND_KEY, "autoscroll_to_selection");
      this.putValue(AbstractAction.SHORT_DESCRIPTION, "Scroll to selected objects");
      this.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(ToolBar.SCROLL_TO_SELECTION));
    }
        
    @Override
    public void actionPerformed(ActionEvent e) {
      if (autoScrollToggle != null && autoScrollToggle.isSelected()) {

        SelectionManager selectionManager = projectContext.getSelection();
        if (selectionManager.getSelectionCount() == 0) {
          return;
        }

        SelectableObject primary = selectionManager.getPrimarySelection();
        if (scrollToObject(primary)) {
          return;
        }

        for (SelectableObject object : selectionManager.getSelectedObjects()) {
          if (scrollToObject(object)) {
            break;
          }
        }
      }
    }
  }
  
  /**
   * filterButton takes precedence when it exists, then the toggle; with neither, auto-scroll
   * defaults to on.
   */
  protected boolean isAutoScrollEnabled() {
    boolean autoScroll = true;
    
    if (filterButton != null) {
      autoScroll = filterButton.isSelected();
    }
    else if (autoScrollToggle != null) {
      autoScroll = autoScrollToggle.isSelected();
    }

    return autoScroll;
  }
  
  /**
   * Scroll to the tree node that represents the given argument.
   * 
   * @param object - the object to find the tree node for
   * @return true if the tree node was found, false otherwise
   */
  private boolean scrollToObject(SelectableObject object) {
    
    // Null objects and objects with no node in the loaded tree return false without scrolling,
    // which lets callers try the next selected object.
    if (object != null) {
      PblockMapper.NodeRef node = netlistModel.findNode(object);
      if (node != null) {
        tree.scrollIntoView(node, treeScrollPane);
        return true;
      }
    }
    
    return false;
  }

  @Override
  public void paintComponent(Graphics g) {

    // The viewport background is read from settings on every paint, so a changed window color
    // shows on the next repaint.
    Color color = settings.getColor(AppSettings.ColorKey.WINDOW_BACKGROUND);
    treeScrollPane.getViewport().setBackground(color);

    super.paintComponent(g);
  }

  // Context-sensitive popup for mouse right-click.
  private void showPopupMenu(MouseEvent m) {

    SelectionManager selectionManager = selection;
    // The filtered list, holding only instances, primitives, netlists, nets and net proxies, feeds
    // the net and instance menu builders, while the branches below follow the type of the last
    // selection.
    ArrayList<SelectableObject> list = selectionManager.filterObjects(new ResourceBackedObject[] {
        ObjectType.INSTANCE, ObjectType.PRIMITIVES, ObjectType.NETLIST, ObjectType.NET,
        ObjectType.NET_PROXY });

    ResourceBackedObject lastType = selectionManager.getSelectedType();
    boolean isCell = (lastType == ObjectType.INSTANCE || lastType == ObjectType.PRIMITIVES);
    boolean isNet = (lastType == ObjectType.NET || lastType == ObjectType.NET_PROXY);
    boolean isDesignRootItem = (lastType == ObjectType.NETLIST);

    JPopupMenu popup = new ResourcePopupMenu();

    NetDebugMenu netMenu = new NetDebugMenu(projectContext, list);
    popup.add(netMenu.propertiesItem());
    popup.add(netMenu.connectPinsPortsItem());

    // Routing and delete items appear only for nets in an editable model with a
    // location-constraint source.
    if (isNet && !netlistModel.isReadOnly() && locConstraintSource != null) {
      popup.addSeparator();
      popup.add(netMenu.routeItem());
      popup.add(netMenu.unrouteItem());
      popup.add(netMenu.fixRoutingItem());
      popup.add(netMenu.unfixRoutingItem());

      popup.add(netMenu.fedEnterAssignRoutingModeItem());
      popup.add(netMenu.fedExitAssignRoutingModeItem());
      popup.add(netMenu.reportNetRouteStatusItem());

      popup.addSeparator();
      popup.add(netMenu.deleteNetsItem());
      popup.addSeparator();
    }
    
    // Pblock items
    if (lastType == ObjectType.PBLOCK || lastType == ObjectType.PBLOCK_RECT) {

      // Pblock entries come from the SelectionManager directly, since the filtered list excludes
      // pblock types.
      Collection<SelectableObject> objects = selectionManager.getObjectsOfType(ObjectType.PBLOCK);
      Collection<SelectableObject> geoms = selectionManager.getObjectsOfType(ObjectType.PBLOCK_RECT);

      if (lastType == ObjectType.PBLOCK) {
        popup.addSeparator();
        addCollectionItems(popup, objects);
      }
      else {
        popup.addSeparator();
        // Rectangles are mapped to their owning pblocks in a set, so two selected rectangles of
        // one pblock give one menu entry for that pblock.
        Collection<SelectableObject> pblocks = new HashSet<SelectableObject>();

        for (SelectableObject rect : geoms) {
          pblocks.add(((PblockRect) rect).getPblock());
        }
        addCollectionItems(popup, pblocks);
      }
    }
    
    // Debug and driver-pin items go to nets and bus nets, a different set from the isNet flag,
    // which counts net proxies instead of bus nets.
    if (lastType == ObjectType.NET || lastType == ObjectType.BUS_NET) {
      NetDebugMenu.addDebugNetItems(netlistModel, netMenu, popup);
      popup.add(netMenu.selectNetDriverPinItem());
    }

    popup.addSeparator();

    InstancePopupMenuBuilder instanceMenu = new InstancePopupMenuBuilder(projectContext, netlistModel, list);

    // Cells get unplace, swap and delete only in an editable model with a constraint source, and
    // always get the selection items; the design root instead gets a Floorplanning submenu.
    if (isCell) {
      if (!netlistModel.isReadOnly() && locConstraintSource != null) {
        popup.add(netMenu.unplaceItem());
        popup.add(netMenu.swapLocationsItem());
        popup.add(netMenu.deleteCellsItem());
      }
      
      instanceMenu.addSelectionItems(popup);
      popup.addSeparator();
    } else if (isDesignRootItem) {
      popup.add(new ResourceMenu("Floorplanning", PAResourceItoN.NetlistTreeView_FLOORPLANNING,
          instanceMenu.getAssignPblockItem(), instanceMenu.drawPblockModeItem(), instanceMenu.setPblockSizeModeItem(),
          instanceMenu.newPblockItem()));
      popup.addSeparator();
    }

    popup.add(netMenu.schematicItem());
    if (locConstraintSource != null) {
      popup.add(netMenu.showConnectivityItem());
    }
    popup.add(netMenu.showHierarchyItem());

    // Every type except cells gets the default net-menu items.
    if (!isCell) {
      popup.addSeparator();
      netMenu.addDefaultItems(popup);
    }

    // Netlist, instance, net and bus-net selections also receive the full instance menu.
    if (lastType == ObjectType.NETLIST || lastType == ObjectType.INSTANCE
        || lastType == ObjectType.NET || lastType == ObjectType.BUS_NET) {

      instanceMenu.addAllItems(popup);     
    }

    SwingUtils.showPopupAt(popup, tree, m);
  }

  /**
   * Objects from selection events waiting to be revealed; handleEvent fills it, drains and clears
   * it when the reveal event arrives, and cleanup sets it to null.
   */
  private ArrayList<SelectableObject> pendingObjects;

  @Override
  public void handleEvent(Event2 event) {
    // Selection events only queue objects, and a separate event id triggers the reveal, so several
    // selection events can be shown in one pass.
    int eventId = event.getEventId();

    switch (eventId) {
    // Nothing is queued once the queue is full, when the event's source is this tree, or when
    // auto-scroll is off.
    case 1:
      // queue the selected objects to reveal them in the tree
      if (pendingObjects.size() >= MAX_PENDING || event.getSource() == tree
          || !isAutoScrollEnabled()) {
        break;
      }

      // The event object is cast unchecked to a collection of selected objects.
      Collection<SelectableObject> selectList = (Collection<SelectableObject>) event.getObject();
      for (SelectableObject object : selectList) {

        ResourceBackedObject objectType = object.getObjectType();

        // The cap is checked before each object, so a long selection is cut off part-way.
        if (pendingObjects.size() >= MAX_PENDING) {
          break;
        }
        if (objectType == ObjectType.NET) {
          NetRef net = (NetRef) object;
          // A hierarchical net is queued after its group, and only when the group is not yet
          // queued; a second net of the same group is skipped, e.g. nets a and b of group G give
          // G, a.
          if (HierNet.isHierarchical(net)) {
            HierGroup group = HierNet.getGroup(net);
            if(!pendingObjects.contains(group)){              
              pendingObjects.add(group);              
              pendingObjects.add(net);
            }            
          }
          else {
            pendingObjects.add(object);
          }
        }
        else if (objectType == ObjectType.INSTANCE || objectType == ObjectType.BUS_NET
            || objectType == ObjectType.NETLIST || objectType == ObjectType.PRIMITIVES
            || objectType == ObjectType.NETS) {
          // Other listed types are queued as they are; any remaining type is ignored.
          pendingObjects.add(object);
        }
      }
      break;

    // This event suspends auto-scroll and discards any running task and busy markers; the event
    // handled further down resumes auto-scroll.
    case 41:
      tree.suspendAutoScroll();
      cancelPendingTasks();
      break;

    case 7:
      // reveal the queued objects
      findAndScrollToNodes();
      // The queue is cleared even when findAndScrollToNodes returned early, so objects queued
      // while a task ran or before the model loaded are dropped, not retried.
      pendingObjects.clear();
      updateState();
      repaint();
      break;

    case 42:
      tree.resumeAutoScroll();
      break;

    // These two ids only repaint.
    case 2:
    case 85:
      repaint();
      break;

    default:
      break;
    }
  }

  /**
   * @return the tree object for this view.
   */
  public ObjectTree getTree() {
    return tree;
  }

  /**
   * Repaint when location constraints are added or removed.
   */
  @Override
  public void handleTclEvent(TclEvent event) {
    TclEventType type = event.getEventType();

    switch (type) {
    case LOC_CONSTRAINT_ADD:
    case LOC_CONSTRAINT_REMOVE: {
      repaint();
      break;
    }
    default: {
      break;
    }
    }
  }

  /**
   * Nulling expandTask makes the running task's logFinished return early, and clearing the list
   * removes the busy icons.
   */
  private void cancelPendingTasks() {
    if (expandTask != null) {
      expandTask.waitForThreadMillis(0);
      expandTask = null;
    }
    pendingExpandNodes.clear();
  }

  /**
   * Reveals queued objects in two passes. Objects the tree already holds are made visible at once,
   * and the rest go to a background task that loads them and reveals them in its logFinished.
   */
  private void findAndScrollToNodes() {

    final int size = pendingObjects.size();
    // Returns without work for an empty or over-cap queue, while another task holds expandTask, or
    // before the model is loaded.
    if (size == 0 || size >= MAX_PENDING || expandTask != null || !netlistModel.isLoaded())
      return;

    // Separate lists are needed because handleEvent clears pendingObjects right after this
    // returns, while the task below still reads missingObjects and fills parentNodes.
    final ArrayList<SelectableObject> missingObjects = new ArrayList<SelectableObject>();
    final ArrayList<DefaultMutableTreeNode> parentNodes = new ArrayList<DefaultMutableTreeNode>();

    int i = 0;
    PblockMapper.NodeRef firstNode = null;
    for (SelectableObject object : pendingObjects) {

      DefaultMutableTreeNode node = netlistModel.findNode(object);

      if (node == null) {
        missingObjects.add(object);
        continue;
      }

      TreeNode[] path = node.getPath();
      TreePath treePath = new TreePath(path);

      if (firstNode == null) {
        firstNode = (PblockMapper.NodeRef) node;
      }

      // JTree.makeVisible expands every ancestor of the path but does not scroll; scrolling is
      // left to the single step after the loop.
      tree.makeVisible(treePath);

      if (i++ > MAX_PENDING) {
        break;
      }
    }

    // Scrolling to the first found node and then to the primary selection's node leaves the
    // primary in view when it has a node.
    if (firstNode != null) {
      scrollToNode(firstNode);
      scrollToSelectedNode();
    }

    if (missingObjects.size() == 0) {
      return;
    }

    // Storing the task in expandTask blocks new reveals and makes ExpandVetoListener refuse
    // loading expansions until logFinished clears it.
    expandTask = new Worker2("Find Tree Nodes") {
      @Override
      public Object doInBackground() {

        for (SelectableObject object : missingObjects) {
          // Objects that appeared in the tree meanwhile are skipped; findNodeByObject loads the
          // rest, and the parent of each result is kept so its children can be refreshed.
          if (netlistModel.findNode(object) == null) {
            DefaultMutableTreeNode loaded = netlistModel.findNodeByObject(object);
            if (loaded != null) {
              parentNodes.add((DefaultMutableTreeNode) loaded.getParent());
            }
          }
        }
        return null;
      }

      @Override
      public void logFinished() {
        if (expandTask == null || expandTask != this) {
          return;
        }

        // The slot is freed first, so any expansion that needs loading during the reveal can start
        // its own ExpandNodeTask.
        expandTask = null;

        // update nodes with expanded children
        for (DefaultMutableTreeNode parent : parentNodes) {
          // Parents are refreshed first, so their loaded children are in the tree before the
          // objects are looked up again.
          tree.refreshNode(parent);
        }

        DefaultMutableTreeNode firstFound = null;
        int count = 0;

        for (SelectableObject object : missingObjects) {
          DefaultMutableTreeNode node = netlistModel.findNode(object);
          // findNode is tried first, then findNodeByObject, and objects found by neither are
          // skipped.
          if (node == null) {
            node = netlistModel.findNodeByObject(object);
          }
          if (node == null) {
            continue;
          }

          if (firstFound == null) {
            firstFound = node;
          }

          TreeNode[] nodePath = node.getPath();
          TreePath treePath = new TreePath(nodePath);

          tree.makeVisible(treePath);

          if (count++ > MAX_PENDING) {
            break;
          }
        }

        if (firstFound != null) {
          scrollToNode(firstFound);
          scrollToSelectedNode();
        }

        updateState();
      }
    };
    expandTask.start();
  }

  private void scrollToNode(DefaultMutableTreeNode node) {
    tree.scrollIntoView(node, treeScrollPane);
  }

  /**
   * Scrolls only when the primary selection has a node in the tree.
   */
  private void scrollToSelectedNode() {
    // If the selected object has an associated tree node, scroll to it.
    
    SelectableObject primary = selection.getPrimarySelection();
    PblockMapper.NodeRef node = netlistModel.findNode(primary);
    if (node != null) {
      scrollToNode(node);
    }
  }

  @Override
  public boolean isEmpty() {
    return netlistModel.isEmpty();
  }

  @Override
  public void updateState() {
    toolBar.updateState();
    super.updateState();
  }

  /**
   * Tasks are cancelled first so that a finishing task's logFinished finds expandTask null and
   * leaves the tree alone; the tree is nulled last, after its model is detached.
   */
  @Override
  public void cleanup() {
    cancelPendingTasks();

    // Unregister the view's listeners
    if (locConstraintSource != null) {
      locConstraintSource.removeListener(this);
    }
    AppContext ctx = AppContext.getInstance();
    ctx.unregisterListener(this);
    locConstraintSource = null;

    designManager.removeListener(this);
    selection.removeListener(this);

    this.projectContext.getEventHub().removeListener(this);

    if (netlistModel != null) {
      netlistModel.removeListener(this);
    }

    pendingObjects = null;

    tree.cleanup();
    // After this, NetlistSelectionModel sees a null tree and returns early.
    tree.setModel(null);
    tree = null;

    super.cleanup();
  }

  /**
   * True only for an undetached ProjectView owner; a null or other owner gives false.
   */
  @Override
  public boolean isAttachedToProject() {
    return getOwnerView() != null && getOwnerView() instanceof ProjectView
        && !((ProjectView) getOwnerView()).isDetached();
  }

  @Override
  public void frameAttached(DockableFrame frame) {
  }

  private void addCollectionItems(JPopupMenu popup,
      Collection<SelectableObject> pblocks) {
    new PblockMenu(projectContext, pblocks).addToMenu(popup);    
  }

  /**
   * Selection model binding the netlist tree to the selection manager.
   */
  class NetlistSelectionModel extends TreeSelectionBridge {

    /**
     * Built in the view's constructor after tree is assigned, since tree is passed to the
     * superclass here.
     */
    public NetlistSelectionModel() {
      super(tree, selection);
    }

    @Override
    public boolean isRowSelected(int row) {
      // Rows without a path, and every row once cleanup has nulled tree, report unselected.
      if (tree == null || tree.getPathForRow(row) == null) {
        return false;
      }
      return super.isRowSelected(row);
    }

    @Override
    public void setSelectionPaths(TreePath[] paths) {
      // Auto-scroll is suspended only if the tree was not already scroll-locked, and resumed only
      // in that case, so an outer suspension stays in force; with tree null the paths are dropped.
      boolean autoScroll = false;
      if (tree != null) {
        if (!tree.isScrollLocked()) {
          autoScroll = true;
          tree.suspendAutoScroll();
        }

        super.setSelectionPaths(paths);

        if (autoScroll) {
          tree.resumeAutoScroll();
        }
      }
    }

  }

  class NetlistTree extends ObjectTree {

    public NetlistTree(TreeModel model, HResource name) {      
      super(model, name);
    }

    /**
     * Returns -1 when the object has no loaded node; otherwise it returns JTree's getRowForPath,
     * which is also -1 when an ancestor is collapsed.
     */
    @Override
    public int getRowForObject(SelectableObject object) {
      DefaultMutableTreeNode node = netlistModel.findNode(object);
      if (node == null) {
        return -1;
      }

      TreeNode[] path = node.getPath();
      return getRowForPath(new TreePath(path));
    }

    @Override
    protected ModelFactory createModelFactory() {
      // The display model's updateTree hook is overridden with an empty body, so it does nothing
      // for incoming model events.
      return new ModelFactory() {
        protected FilterableTreeModel createDisplayTreeModel(TreeModel model) {
          return new FilterableTreeModel(model) {
            protected void updateTree(TreeModelEvent event) {
            }
          };
        }
      };
    }

    /**
     * Loads the node's children through the model with refreshing switched off, then switches it
     * back on; ExpandNodeTask and the find task call this before expanding.
     */
    void refreshNode(DefaultMutableTreeNode node) {
      setRefreshing(false);
      netlistModel.loadChildren(node);
      setRefreshing(true);
    }
  }
  

  /**
   * Renderer that takes selection state from the SelectionManager and picks the icon from the
   * object, replacing it with a busy icon while the node is loading.
   */
  private class NetlistCellRenderer extends TreeValidator.Renderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
        boolean expanded, boolean leaf, int row, boolean hasFocus) {

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      SelectableObject userObject = (SelectableObject) node.getUserObject();

      // Selection comes from the SelectionManager, not JTree's sel flag, so rows show selected
      // objects even when the tree's own selection differs.
      boolean selectedNode = selection.isSelected(userObject);

      super.getTreeCellRendererComponent(tree, value, selectedNode, expanded, leaf, row, hasFocus);

      Icon icon = getIcon();

      // The object's icon replaces the default unless getNodeIcon returns null, as it does for
      // label nodes.
      Icon icon2 = getNodeIcon(value);
      
      if(icon2 != null) {
        icon = icon2;
      }   
        
      // When the horizontal bar first shows, the vertical value is raised by SCROLL_STEP once,
      // e.g. 40 becomes 55; it is raised again only after the bar has hidden and reset
      // scrollAdjusted.
      if(AppEnvironment.isNetlistScrollAdjustEnabled() && treeScrollPane != null) {
        if(treeScrollPane.getHorizontalScrollBar().isVisible() && !scrollAdjusted) {
                
          JScrollBar v = treeScrollPane.getVerticalScrollBar();
          v.setValue(v.getValue() + SCROLL_STEP);
          
          scrollAdjusted = true;
        }
        else if (!treeScrollPane.getHorizontalScrollBar().isVisible() && scrollAdjusted) {
          scrollAdjusted = false;
        }
      }

      // Checked last, so the busy icon wins over any object icon while children load.
      if (pendingExpandNodes.contains(node)) {
        icon = ImageLoader.BUSY.getIcon();
      }

      setIcon(icon);

      return this;
    }

    public Icon getNodeIcon(Object value) {      
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      SelectableObject userObject = (SelectableObject) node.getUserObject();
 
      if(userObject instanceof LabelNode) {
        return null;
      }
      
      Icon icon = projectContext.getObjectIcon(userObject, true);
      return icon;
    }
    
    /**
     * Only hidden HierNode2 objects get a replacement label; anything else gives null and keeps
     * its text.
     */
    public String getHiddenLabel(SelectableObject object) {
      if (object instanceof HierNode2) {
        if (netlistModel.isHidden((HierNode2) object)) {
          return "<hidden>";
        }
      }
      return null;
    }

    @Override
    protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {

      super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

      SelectableObject userObject = (SelectableObject) node.getUserObject();

      String hiddenLabel = getHiddenLabel(userObject);
      if (hiddenLabel != null) {
        setText(hiddenLabel);
      }

      // Groups append their label in parentheses, after any hidden label is applied, e.g. text
      // "data" with group label "bus" becomes "data (bus)".
      if (userObject instanceof HierGroup) {
        HierGroup group = (HierGroup) userObject;
        setText(getText() + " (" + group.getLabel() + ")");
      }
      
      SwingUtils.refreshStyle(this);
    }

  }

  private FileSet.Status getDesignState() {
    if (designManager != null) {
      FileSet design = designManager.getCurrentDesign();
      if (design == null || !design.isLoaded()) {
        return FileSet.Status.UNKNOWN;
      }
      else {
        return design.getStatus();
      }
    }

    return FileSet.Status.UNKNOWN;
  }
}
