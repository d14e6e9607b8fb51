/*
 * Shows one InstanceHierarchy at a time, built from the PblockMapper, a root HierNode and the
 * shared TileCounters, in an editor inside a scroll pane on a layered pane, with a toolbar and an
 * options panel. A hierarchy is rebuilt either in the foreground, where a TaskDialog runs
 * HierarchyLoader, or directly in the background after a netlist update. Both paths end in
 * applyHierarchy, which hands the new hierarchy to the editor and refreshes the view manager,
 * controller and button states. Selection, project and assignment events arrive through
 * handleEvent and Tcl events through handleTclEvent. The zoom and fit methods gather the bounds of
 * the matching objects' visual nodes, union them and pass the result to the editor. cleanup
 * unregisters every listener and nulls the fields, and late callbacks test editor for null so they
 * do nothing after it.
 */
package ui.views.instancetree;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import ui.AppController;
import ui.data.AssignmentModel;
import ui.data.DesignModel;
import ui.data.HierNode;
import ui.data.NodeSnapshot;
import ui.data.ObjectType;
import ui.data.PblockMapper;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.HierarchyScope;
import ui.data.common.ExecutionContext;
import ui.dialog.TaskDialog;
import ui.icon.Icons;
import ui.frmwork.Activatable;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.InstanceZoomSupport;
import ui.frmwork.PrimitiveZoomSupport;
import ui.frmwork.PrintableProvider;
import ui.frmwork.ProfileTypes;
import ui.frmwork.ScrollSupport;
import ui.frmwork.SelectionFitSupport;
import ui.frmwork.TimedTask;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.geom.RectUtils;
import ui.utils.swing.helper.ToolbarHelper;
import ui.utils.swing.dialog.DialogOwner;
import ui.utils.swing.scroll.ScrollController;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType;
import ui.views.common.zoom.autofit.AutoFitAction;
import ui.views.common.zoom.autofit.AutoFitTarget;
import ui.views.controller.ViewController;

/**
 * The instance tree view is used to display hierarchically nested instances of the netlist once at a time.
 */
public class InstanceTreeView extends BaseView implements ActionListener, Printable, PrintableProvider,
        EventListener2, EventHandler2, ProfileTypes, Activatable, SelectionFitSupport, InstanceZoomSupport, PrimitiveZoomSupport,
        ScrollSupport, AutoFitTarget
{

	// the view model component
	private InstanceHierarchy hierarchy;
	 /**
	  * Public, and set to null by cleanup; the loader's onFinished and handleTclEvent treat a null
	  * editor as a disposed view.
	  */
	 public InstanceTreeEditor editor;
	 
	private JideScrollPane scrollPane;
	
	private ViewContext instanceSpace;
	private Project project;
	private PblockMapper design;
	private ViewController viewController;
	private ResourceToggleButton autoFitToggle;
	private ToolbarHelper toolbarHelper;
	private ResourceToggleButton showTreeToggle;
	private  AbstractButton optionsButton;
	private DialogOwner optionsPanel;
	/**
	 * Shared by every InstanceHierarchy built here and by the options panel; records whether the
	 * last load succeeded or failed and holds the reload action.
	 */
	private TileCounters treeModel;
	private AutoFitAction autoFitAction;
	private JLayeredPane layeredPane;
	/**
	 * Cached selection manager read by the selection queries; the iterator-based queries fetch it
	 * from instanceSpace instead.
	 */
	private transient SelectionManager selection;
	/**
	 * Taken on the pre-update netlist event and resolved on the post-update one, so the same root
	 * can be found again in the changed design.
	 */
	private NodeSnapshot<HierNode> netlistSnapshot;
	/**
	 * Tree mode saved with the snapshot and reused for the reload; it is separate from the live
	 * mode kept by the hierarchy.
	 */
	private boolean treeMode;
	
	/**
	 * The construction order matters: hierarchy before editor, editor before scroll pane, and the
	 * view controller only after the scroll pane and layered pane exist. initOptionsPanel needs
	 * those same parts, and createToolbar needs the editor and optionsPanel.
	 */
	public InstanceTreeView(ViewContext is, HierNode root)
	{
		super(ViewType.INSTANCE_TREE, is);
		design = is.getPblockMapper();
		instanceSpace = is;
		optionsPanel = new DialogOwner(instanceSpace);
		treeModel = new TileCounters(optionsPanel,instanceSpace);
		autoFitAction = new AutoFitAction(this, "AUTO_FIT_SELECTION_INSTANCETREE_VIEW");
		hierarchy = new InstanceHierarchy(design,root,treeModel);
		project = instanceSpace.getProject();
		selection = instanceSpace.getSelectionManager();
		// Anonymous subclass whose name is derived from the view's name each time it is asked, so
		// it follows any later rename of the view.
		editor = new InstanceTreeEditor(is, design, this)
		{
			public String getName()
			{
				return InstanceTreeView.this.getName()+"_editor";
			}
		};
		scrollPane = new JideScrollPane(editor)
		{
			public String getName()
			{
				return InstanceTreeView.this.getName()+"_scrollPane";
			}
		};
		setLayout(new BorderLayout());
		JViewport vp = scrollPane.getViewport();
		// SIMPLE_SCROLL_MODE repaints the whole viewport on every scroll instead of copying
		// pixels, and the background matches the editor so no other colour shows around the
		// drawing.
		vp.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		vp.setBackground(editor.getBackgroundColor());
		scrollPane.setOpaque(false);
		
		// Holds the scroll pane on the default layer; initOptionsPanel later gives it a
		// BorderLayout and adds the options panel.
		layeredPane = new JLayeredPane();
		layeredPane.add(scrollPane,JLayeredPane.DEFAULT_LAYER);
		add(layeredPane);
		
		viewController = new ViewController(is, this, editor, scrollPane,layeredPane);
		// The editor scrolls through the controller's ScrollController, which exists only once the
		// controller is built.
		editor.setScrollController(viewController.getScrollController());
		initOptionsPanel();
		addKeyListener(editor.getZoomHandler());
        // createToolbar also assigns toolbar itself before adding buttons, because
        // createTreeToggle reads the field.
        toolbar = createToolbar();
        toolbar.setGroup(0);
        // Runs after viewController and toolbar both exist, because it enables toolbar buttons and
        // refreshes the controller.
        updateActionState();
		add(toolbar,BorderLayout.NORTH);
		
		AppContext cntrl = AppContext.getInstance();
		// These registrations are removed by AppContext.unregister(this) in cleanup.
		cntrl.register(TclEventType.NETLIST_UPDATE, project, this);
		cntrl.register(TclEventType.RESOURCE_UNLOADED, project, this);
		cntrl.register(TclEventType.RESOURCE_UPDATED, project, this);
		project.addListener(this);
		instanceSpace.getSelectionManager().addListener(this);
		instanceSpace.getAssignmentModel().addListener(this);
		// Deferred to the event thread; the null check covers cleanup running before the deferred
		// call.
		SwingUtilities.invokeLater(() -> {
		   if (editor != null) editor.updateView();});

		// Reloads from the current root with the current tree mode through showInstance, so it
		// takes the foreground loader path.
		treeModel.setReloadAction(new Runnable(){
			public void run() {
				showInstance(hierarchy.getRootInstance(),hierarchy.isTreeMode());
			}});
		
	}

	public boolean isTreeModeEnabled()
	{
		return hierarchy.isTreeModeEnabled();
	}
	
	/**
	 * setHierarchy runs first so every later refresh sees the new hierarchy. A true flag, passed
	 * by the loader, also calls fitToView(false); the background reload passes false and skips it.
	 */
	private void applyHierarchy(boolean preserveVisualState)
	{
		editor.setHierarchy(hierarchy);
		
		if(preserveVisualState)
		{
			editor.fitToView(false);
		}
		instanceSpace.getViewManager().viewChanged(this);
		repaint();
		editor.updateView();
		viewController.refresh();
		updateActionState();				
	}
	
	/**
	 * Always uses the foreground path, so the result is applied later in
	 * HierarchyLoader.onFinished and not before this returns.
	 */
	public void showInstance(HierNode instance, boolean treeMode)
	{
		loadHierarchy(instance, treeMode, false);
	}
	
	/**
	 * When background is false, a TaskDialog runs the loader and the view keeps its old hierarchy
	 * until onFinished. When true, the hierarchy is built on the calling thread, marked loaded and
	 * applied at once without fitting, as the post-update netlist event does.
	 */
	public void loadHierarchy(HierNode instance, boolean treeMode, boolean background)
	{
		HierarchyLoader loader = new HierarchyLoader(instance, treeMode);
		if(!background)
		{
			new TaskDialog(loader).start();
		}
		else
		{
			hierarchy = new InstanceHierarchy(design, instance, treeModel);
			hierarchy.setTreeMode(treeMode);
			treeModel.markLoaded();	
			applyHierarchy(false);
		}
	}
	
	
	/**
	 * Builds the hierarchy into its own field in execute and swaps it into the view only in
	 * onFinished, so a failed build leaves the displayed hierarchy untouched. The task cannot be
	 * cancelled, does not block and shows progress.
	 */
	private class HierarchyLoader extends TimedTask 
	{
		private InstanceHierarchy loadedHierarchy;
		private HierNode instance;
		private boolean treeMode;
		public HierarchyLoader(HierNode instance, boolean treeMode)
		{
			this.instance = instance;
			this.treeMode = treeMode;
		}
		
		@Override
		public String getTitle()
		{
			return "Instance Hierarchy";
		}
		
		@Override
		public String getMessage()
		{
			return "Calculating hierarchy...";
		}
		
		@Override
		public boolean isCancellable()
		{
			return false;
		}
		
		@Override
		public void execute()
		{
			loadedHierarchy = new InstanceHierarchy(design, instance, treeModel);		
			loadedHierarchy.setTreeMode(treeMode);
		}
		
		@Override
		public void onFinished(int exitStatus)
		{
			// Nothing is applied once cleanup has run.
			if(editor == null)
			{
				return;
			}
			// On ERROR the loaded result is dropped and treeModel records the failure; the
			// previous hierarchy stays on screen.
			if(exitStatus == ExecutionContext.ERROR) 
			{
			    treeModel.markFailed();
			    return;
			}
			treeModel.markLoaded();
			// The swap happens only here, after success, followed by applyHierarchy(true), which
			// also fits the view.
			hierarchy = loadedHierarchy;
			applyHierarchy(true);	
		}
		
		@Override
		public boolean isBlocking()
		{
			return false;
		}
		
		@Override
		public boolean showsProgress()
		{
			return true;
		}
	}
	

	/**
	 * Replaces the layered pane's layout with BorderLayout so the options panel, attached to
	 * treeModel and the scroll pane, can be added; the panel starts closed.
	 */
	private void initOptionsPanel()
	{
		JComponent jc = layeredPane;
		jc.setLayout(new java.awt.BorderLayout());
		optionsPanel.setInheritsPopupMenu(true);
		optionsPanel.attach(treeModel, scrollPane);
		optionsPanel.setOptionsOpen(false);
		jc.add(optionsPanel);
	     String id = "View Options";
	}
	
	/**
	 * Starts unselected; each click calls toggleTreeView, which reads the toggle's new state.
	 */
	private void createTreeToggle()
	{
			showTreeToggle = toolbar.addToggle("tree", Icons.INSTANCE_TREE,"Show tree view",PAResourceItoN.InstanceTreeView_SHOW_TREE_VIEW);
			showTreeToggle.setSelected(false);
			showTreeToggle.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					toggleTreeView();
				}
			});
	}


	
	/**
	 * The first string of each button is its action command: actionPerformed switches on these
	 * strings and updateActionState enables buttons by them, so all three places must use the same
	 * text.
	 */
	private ToolBar createToolbar()
	{
        toolbar = new ToolBar(ViewType.INSTANCE_TREE, this, owner);
        toolbar.addButton("Pop to top block",  "Go to top level", PAResourceItoN.InstanceTreeView_GO_UP_ONE_LEVEL);
        toolbar.addButton("Pop to parent block", "Go up one level", PAResourceItoN.InstanceTreeView_GO_UP_ONE_LEVEL);
        toolbar.addButton("Push into block",  "Push into selected cell", PAResourceItoN.InstanceTreeView_PUSH_INTO_SELECTED_CELL);
        editor.addToolbarActions(toolbar,false,true);
		autoFitToggle = toolbar.addCommandToggle(GuiCommand.AUTO_FIT_SELECTION,"AUTO_FIT_SELECTION_INSTANCETREE_VIEW", false, false);
		toolbar.setGroup(1);
		createTreeToggle();
		
		optionsButton = toolbar.getOptionsButton();
		optionsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(optionsPanel != null)
				{
					// Flips the panel's open state; the property listener below then keeps the
					// button's selection in line.
					optionsPanel.setOptionsOpen(!optionsPanel.isOptionsOpen());
				}
			}
		});

		optionsPanel.addPropertyChangeListener(new PropertyChangeListener()
		{

			public void propertyChange(PropertyChangeEvent ev)
			{
				// Syncs the button only when the panel's open state and the button differ,
				// covering a panel opened or closed by some means other than the button.
				if("optionsOpened".equals(ev.getPropertyName()) && 
				   optionsButton.isSelected() != optionsPanel.isOptionsOpen())
				{
					optionsButton.setSelected( optionsPanel.isOptionsOpen());
				}
			}
			
		});
		return toolbar;
	}
	
	public HierarchyScope getHierarchy()
	{
		return hierarchy.getScope();
	}

	@Override
	public Printable getPrintable()
	{
		return this;
	}

	/**
	 * Only page 0 exists. The current scroll-bar values are passed to the editor so the printout
	 * starts at the scrolled position, and a missing bar counts as 0; any page above 0 returns
	 * NO_SUCH_PAGE.
	 */
	@Override
	public int print(Graphics g, PageFormat pageFormat, int page)
	{
		if (page == 0) {
			JScrollBar hBar = scrollPane.getHorizontalScrollBar();
			JScrollBar vBar = scrollPane.getVerticalScrollBar();
			int hbase = (hBar != null)? hBar.getValue(): 0;
			int vbase = (vBar != null)? vBar.getValue(): 0;
            editor.printTo(g, pageFormat, hbase, vbase);
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}

	}

	@Override
	public void handleEvent(Event2 event)
	{
		boolean needsRepaint = false;
		switch(event.getType())
		{
			case 1:
			case 2:
			case 80:
			case 81:
			case 100:
			case 101:
				// For this group of event types the event object is a collection of
				// SelectableObject, and each object's bounds are revealed in turn.
				for (SelectableObject n : (Collection<SelectableObject>) event.getObject())
				{
					final ObjectType objectType = (ObjectType) n.getObjectType();
					Rectangle selected = null;
					
					switch(objectType)
					{
						case INSTANCE:
							
							HierNode instance = (HierNode) n;
							
							// An instance may have no visual node of its own when it occurs more
							// than once; then the node found by findOccurrenceNode supplies the
							// bounds.
							VisualNode view = hierarchy.getVisualNode(instance);
							if(view != null)
							{
								selected = hierarchy.getBounds(view);
							}
							else
							{
								// object rectangle may not directly exist, if it is second+ occurrence
								if(instance.hasMultipleOccurrences())
								{
									view = hierarchy.findOccurrenceNode(instance);
									if(view != null)
									{
										selected = hierarchy.getBounds(view);
									}
								}
							}
							
							break;
						// These types are looked up directly; any other type is not revealed.
						case FLOORPLAN:
						case PRIMITIVES: 
						case NETLIST:
							{
								view = hierarchy.getVisualNode(n);
								if(view != null)
								{
									selected = hierarchy.getBounds(view);
								}
							}
							break;
						default:
							break;				
					}
						
					if(selected != null)
					{
						// Revealed once per object, so with several objects the last reveal is the
						// one that takes effect.
						editor.revealRect(selected);
					}
					
					selected = null;
				}
				break;
			case 7:
			case 85:
				updateActionState();
				// Auto-fit runs only when neither this event nor the current application event
				// came from the editor, so a selection made inside this view does not zoom it.
				if (event.getType() == 7 && !(event.getSource() == editor)) {
				   if (AppController.getCurrentEvent().getSource() != editor) autoFitIfNeeded();
				}
				needsRepaint = true;
				break;
			case 102:
				needsRepaint = true;
				break;
			default:
				break;
		}
		
		// Repaints once after the switch, however many cases asked for it.
		if(needsRepaint)
		{
			editor.updateView();
		}
	}

	@Override
	public void handleTclEvent(TclEvent tclEvent)
	{
		// Tcl events that arrive after cleanup are ignored.
		if(editor == null)
		{
			return;
		}
		TclEventType type = tclEvent.getType();
		boolean needsRepaint = false;
		if(type == TclEventType.NETLIST_UPDATE)
		{
			needsRepaint = true;		
			DesignModel d = instanceSpace.getDesignModel();
			// Pre-update: snapshot the root (null if there is none), save the tree mode, refresh
			// the old hierarchy and repaint. Post-update: resolve the snapshot against the new
			// design model and reload in the background with the saved mode; without a snapshot
			// the root passed is null.
			if (tclEvent.isPreUpdate()) {
				HierNode root = hierarchy.getRootNode().getInstance();
				this.netlistSnapshot = root != null ? new NodeSnapshot<HierNode>(d, root) : null;
				this.treeMode = hierarchy.isTreeMode();
				hierarchy.refreshAll();
				repaint();
			} else {
				HierNode newRoot = this.netlistSnapshot != null ? netlistSnapshot.resolve(d) : null;
				loadHierarchy(newRoot, treeMode, true);
			}
		}
		
		if(type == TclEventType.RESOURCE_UPDATED)
		{
			needsRepaint = true;
			
		}
		if(needsRepaint)
		{
			editor.updateView();
		}
	}

	private void toggleTreeView()
	{
		// Tree mode is set to the opposite of the toggle's selection, then the view is redrawn and
		// fitted; the overview is refreshed only while it is showing.
		hierarchy.setTreeMode(!showTreeToggle.isSelected());
		editor.updateView();
		editor.fitToView(false);
		if(viewController.overviewPanel.isShowing())
		{
			viewController.overviewPanel.updateOverview();
		}
		
	}

	@Override
	public void clearSelectionAtPoint()
	{
		editor.clearSelectionAt((Point) null);
		
	}

	@Override
	public void clearSelectionAtNull()
	{
		editor.clearSelectionFor(null);
		
	}

	@Override
	public void showSelectionOverlay()
	{
		editor.fitToView(true);
	}

	@Override
	public boolean supportsPopToTop()
	{
		return true;
	}

	@Override
	public boolean supportsPopToParent()
	{
		return true;
	}

	@Override
	public boolean supportsPushInto()
	{
		return true;
	}

	@Override
	public void onHierarchyReset()
	{
		
		
	}
	
	@Override
	public boolean hasVisibleInstances()
	{
		return hasInstancesInSelection();
	}

	@Override
    public boolean canFitSelection()
    {
        return hasVisibleInstances();
    }

	@Override
    public void fitSelectionToView()
    {
        // The union covers the same rectangles that collectSelectionRects gathers; a null union
        // means there is nothing to zoom to.
        Rectangle r = RectUtils.union(collectSelectionRects());
        if (r == null) return;
        editor.getZoomHandler().zoomTo(RectUtils.toViewRect(r), false);
    }

    /**
     * True at the first selected object that has its own visual node, or at a multi-occurrence
     * instance whose occurrence node exists and whose occurrence count is above 0; an empty
     * selection gives false.
     */
    public boolean hasInstancesInSelection()
	{
		for (SelectableObject n : selection.getSelectedObjects())
		{
			// check if any of the objects have graphical representation
			if (hierarchy.getVisualNode(n) != null)
			{
				return true;
			}
			
			if (n.getObjectType() == ObjectType.INSTANCE) {
				HierNode instance = (HierNode) n;
				if (instance.hasMultipleOccurrences()) {
					VisualNode childNode = hierarchy.findOccurrenceNode(instance);
					if (childNode != null && hierarchy.getOccurrenceCount(instance) > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private Collection<Rectangle> collectSelectionRects()
	{
		// Sized to the selection count, the most rectangles this loop can add. Instances without
		// their own node fall back to getInstanceBounds, and objects with neither are skipped, so
		// the result may be empty.
		Collection<Rectangle> rects = new ArrayList<>(selection.getSelectionCount());
		for (SelectableObject n : selection.getSelectedObjects())
		{
			VisualNode nr = hierarchy.getVisualNode(n);
			if (nr != null)
			{
				rects.add(hierarchy.getBounds(nr));
			}
			else if (n.getObjectType() == ObjectType.INSTANCE)
			{
				Rectangle r = hierarchy.getInstanceBounds((HierNode) n);
				if (r != null)
				{
					rects.add(r);
				}
			}
		}
		return rects;
	}

	@Override
	public void zoomToSelection()
	{
		Rectangle bounds = RectUtils.union(collectSelectionRects());
		if (bounds != null)
		{
			editor.zoomToRect(bounds, true);
		}
	}

	/**
	 * Only INSTANCE and PBLOCK count. A pblock needs its own visual node, while an instance may
	 * also qualify through getInstanceBounds; this matches collectInstanceOrBlockRects, so a true
	 * result means that method returns at least one rectangle.
	 */
	@Override
	public boolean hasInstanceOrBlockSelected()
	{
		for (Iterator<?> iter = instanceSpace.getSelectionManager().getSelectionIterator(); iter.hasNext(); )
		{
			SelectableObject n = (SelectableObject) iter.next();
			if ((n.getObjectType() == ObjectType.INSTANCE) || (n.getObjectType() == ObjectType.PBLOCK))
			{
				VisualNode object = hierarchy.getVisualNode(n);
				if (object != null)
				{
					return true;
				}
				
				// now, also check if a sub-instance, once expandable, has actually something to show...
				if (n.getObjectType() == ObjectType.INSTANCE)
				{
					HierNode instance = (HierNode) n;
					Rectangle r = hierarchy.getInstanceBounds(instance);
					if (r != null)
					{
						return true;
					}
				}				
			}
		}
		return false;
	}

	@Override
	public void zoomToInstanceOrBlock()
	{
		Rectangle bounds = RectUtils.union(collectInstanceOrBlockRects());
		if (bounds != null)
		{
			editor.zoomToRect(bounds, true);
		}
	}

	private Collection<Rectangle> collectInstanceOrBlockRects()
	{
		Collection<Rectangle> rects = new ArrayList<>();
		for (Iterator<?> iter = instanceSpace.getSelectionManager().getSelectionIterator(); iter.hasNext(); )
		{
			SelectableObject n = (SelectableObject) iter.next();
			if ((n.getObjectType() == ObjectType.INSTANCE) || (n.getObjectType() == ObjectType.PBLOCK))
			{
				VisualNode object = hierarchy.getVisualNode(n);
				if (object != null)
				{
					rects.add(hierarchy.getBounds(object));
				} else if (n.getObjectType() == ObjectType.INSTANCE) {
					HierNode instance = (HierNode) n;
					Rectangle r = hierarchy.getInstanceBounds(instance);
					if (r != null) {
						rects.add(r);
					}
				}
			}
		}
		return rects;
	}

	/**
	 * Walks the assignment groups, not the selection, and is true once any member has a visual
	 * node, the same test collectPrimitiveRects uses.
	 */
	@Override
	public boolean hasPrimitivesSelected()
	{
		for (Iterator<?> iter = instanceSpace.getAssignmentModel().getGroupIterator(); iter.hasNext(); )
		{
			AssignmentModel.Group assignedInstances = (AssignmentModel.Group) iter.next();
			for (SelectableObject n : assignedInstances) {
				VisualNode object = hierarchy.getVisualNode(n);
				if (object != null) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void zoomToPrimitives()
	{
		Rectangle bounds = RectUtils.union(collectPrimitiveRects());
		if (bounds != null)
		{
			editor.zoomToRect(bounds, true);
		}
	}

	private Collection<Rectangle> collectPrimitiveRects()
	{
		Collection<Rectangle> rects = new ArrayList<>();
		for (Iterator<?> iter = instanceSpace.getAssignmentModel().getGroupIterator(); iter.hasNext(); )
		{
			AssignmentModel.Group assignedInstances = (AssignmentModel.Group) iter.next();
			for (SelectableObject n : assignedInstances) {
				VisualNode object = hierarchy.getVisualNode(n);
				if (object != null) {
					rects.add(hierarchy.getBounds(object));
				}
			}
		}
		return rects;
	}

	public void scrollToRect(Rectangle r)
	{
		editor.scrollToRect(r);
	}
	
	@Override
	public void refresh()
	{
		// Reapplies the editor's background colour to the viewport, because the constructor set it
		// only once.
		scrollPane.getViewport().setBackground(editor.getBackgroundColor());
		editor.updateView();
		if (viewController != null) {
			viewController.refresh();
		}
	}


	@Override
	public boolean isScrollable()
	{
		return true;
	}

	@Override
	public ScrollController getScrollController()
	{
		return viewController.getScrollController();
	}

	/**
	 * Toolbar commands are handled first; every event, toolbar or not, is then forwarded to the
	 * editor, and button states are refreshed because the shown level may have changed.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		switch (event.getActionCommand()) {
			case "Pop to top block":
				editor.popToTop();
				break;
			case "Pop to parent block":
				editor.popToParent();
				break;
			case "Push into block":
				editor.pushInto();
				break;
		}
		editor.actionPerformed(event);
		updateActionState();
	}
	
	@Override
	public void updateActionState()
	{
		editor.updateActionState();
		// Both pop buttons follow canPopUp, so they are always enabled or disabled together.
		toolbar.setButtonEnabled("Pop to top block",  editor.canPopUp());
		toolbar.setButtonEnabled("Pop to parent block",editor.canPopUp());
		toolbar.setButtonEnabled( "Push into block", editor.canPushInto());
		if (viewController != null) {
			viewController.refresh();
		}
		treeModel.refresh();
		super.updateActionState();
	}

	@Override
	public void autoFitIfNeeded() {
		// Requires visible selected instances and auto-fit turned on through either the toggle or
		// the action's SELECTED_KEY. If the editor cannot pop to parent it always zooms. Otherwise
		// it zooms only when the selection's screen rectangle is not fully inside the visible
		// rectangle, so a selection already in view leaves the zoom unchanged.
		if (hasVisibleInstances() && (autoFitToggle.isSelected() ||
				Boolean.TRUE == autoFitAction.getValue(javax.swing.Action.SELECTED_KEY)))
		{
			Rectangle bounds = RectUtils.union(collectSelectionRects());
			if (bounds != null) {
				Rectangle vr = editor.toScreenRect(bounds, 8);
				if (!editor.supportsPopToParent()) {
					editor.zoomToRect(bounds, true);
				} else {
					Rectangle currentVisibleRect = getVisibleViewRect();
					if (!currentVisibleRect.contains(vr)) {
						// does not contain, zoom to the selection
						editor.zoomToRect(bounds, true);
					}
				}
			}
		}
	}

	/**
	 * Returns the current InstanceHierarchy, not the TileCounters in treeModel; the object changes
	 * each time a load is applied.
	 */
	public InstanceHierarchy getTreeModel()
	{
		return hierarchy;
	}
	
	public Rectangle getVisibleViewRect()
	{
		return editor.getVisibleViewRect();
	}

	@Override
	protected boolean isBuffered()
    {
        return false;
    }

	
	@Override
	public void cleanup()
	{
		// Listeners are removed first so no event reaches the view while its fields are being
		// cleared.
		AppContext.getInstance().unregister(this);
	    project.removeListener(this);
	    instanceSpace.getSelectionManager().removeListener(this);
		instanceSpace.getAssignmentModel().removeListener(this);
		// The shared layout cache of the design is cleared only when the view manager reports no
		// open views.
		if (instanceSpace.getViewManager().getOpenViews().size() == 0) {
				design.getLayoutCache().clear();
		}
		
		// The root node is disposed while hierarchy is still set, since the field is nulled
		// further down.
		hierarchy.getRootNode().dispose();

		if(treeModel != null)
		{
			treeModel.cleanup();
		}
		treeModel = null;
		editor.cleanup();
		if(viewController != null)
		{
			viewController.cleanup();
		}
		viewController = null;
		if(toolbarHelper != null)
		{
			toolbarHelper.cleanup();
		}
		toolbarHelper = null;
	    // Setting editor to null is what the loader and the Tcl handler test to skip work after
	    // disposal.
	    editor = null;
		scrollPane = null;	
		hierarchy = null;
		selection = null;
		instanceSpace = null;
		project = null;
		design = null;
		viewController = null;		
		autoFitToggle = null;
		super.cleanup();
	}

	@Override
	public boolean isAllSelected() {
		return hierarchy.isAllSelected();
	}
}
