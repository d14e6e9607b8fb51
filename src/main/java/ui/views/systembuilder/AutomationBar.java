package ui.views.systembuilder;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.AppController;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.model.Automation;
import ui.data.model.AutomationHelper;
import ui.data.design.AutomationRules;
import ui.data.model.Block;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.model.BlockPortItem;
import ui.data.model.NamedPortItem;
import ui.data.model.SystemModel;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcltasksi;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.timer.ActionTimer;
import ui.views.ActionHandler;
import ui.views.LimitButton;
import ui.views.ToolBarBase;

/**
 * Toolbar that offers block or connection automation for the current selection and hides itself
 * when neither applies.
 */
public class AutomationBar extends ToolBarBase {
	
	private DesignPanel designPanel;
	private SystemModel board;

	private boolean blockAutomationAvailable = false;
	private boolean connectionAutomationAvailable = false;

	private ActionTimer updateTimer;
	private boolean needsRefresh = true;
	
	public AutomationBar(DesignPanel designPanel) {
		super(false);

		this.designPanel = designPanel;
		this.board = designPanel.getSystemModel();
		
		// Keeps firing while an update is deferred. updateBar stops it once an update has actually
		// run.
		updateTimer = new ActionTimer(2000, "RSBApplyAutomationBar Update Bar Timer") {
			@Override
			public void timerActionPerformed() {
				// Same gate as refresh, except the GUI event check. Skipped ticks leave the timer
				// running, so it tries again.
				if (AppEnvironment.isDebugFlag() || AppEnvironment.isBackgroundTask()
						|| !AppController.getInstance().isTclEventLoopRunning()
						|| AutomationBar.this.designPanel.isBusy()) {
					return;
				}
				
				updateBar();
			}
		};
	}
	
	public boolean isBlockAutomationAvailable() {
		return blockAutomationAvailable;
	}
	
	public boolean isConnectionAutomationAvailable() {
		return connectionAutomationAvailable;
	}

	/**
	 * Passing true forces the rules to be re-evaluated. Passing false redraws the bar from the
	 * cached flags. needsRefresh stays set until an update runs, so a deferred run still
	 * re-evaluates.
	 */
	public void refresh(boolean runUpdate) {
		if (runUpdate) {
			needsRefresh = true;
		}

		// The bar updates immediately only when this returns 0 and nothing else blocks it.
		// Otherwise the timer takes over.
		if (0 == tcltasksi.task_manager_isGUIEventActive()
				&& !AppEnvironment.isDebugFlag()
				&& !AppEnvironment.isBackgroundTask()
				&& AppController.getInstance().isTclEventLoopRunning()
				&& !designPanel.isBusy()) {
			updateBar();
		} else {
			if (!updateTimer.isRunning()) {
				updateTimer.start();
			}
		}
	}
	
	private void updateBar() {
		// The overlay is hidden first and shown again only when no automation applies and the
		// design is empty.
		designPanel.setOverlayVisible(false);

		ArrayList<SelectableObject> selectedObjects;
		if (BuildInfo.isFeatureEnabled()) {
			selectedObjects = designPanel.getDesignObject().getSelection(true);
		} else {
			selectedObjects = designPanel.getSelectedObjects();
		}

		// The design object always goes first in the list
		selectedObjects.add(0, designPanel.getDesignObject());
		
		// The available automation is only re-evaluated when a refresh was requested
		if (needsRefresh) {
			AutomationRules rules = AutomationHelper.forModel(board).getAutomation().getRules();

			blockAutomationAvailable = rules.isBlockAutomationAvailable(board, selectedObjects, false);
			connectionAutomationAvailable = rules.isConnectionAutomationAvailable(board, selectedObjects, false);
			
			needsRefresh = false;
		}

		// When both flags are false, no items are built and the bar is hidden.
		if (blockAutomationAvailable || connectionAutomationAvailable) {

			ArrayList<Object> actionAndDataList = new ArrayList<Object>();

			setMessageType(ToolBarAction.INFO);
			setIcon(Icons.RSB_AUTOMATE_RSB_BLOCK);

			actionAndDataList.add(new LimitButton("Designer Assistance available.",
					PAResourceQtoS.RSBApplyAutomationBar_DESIGNER_ASSISTANCE_AVAILABLE));
			
			if (blockAutomationAvailable) {
				actionAndDataList.add(new LimitButton("Run Block Automation", new ActionHandler() {

					@Override
					public void actionPerformed(ActionEvent ae) {
						runBlockAutomationMenu();
					}
					
					@Override
					public boolean isEnabled() {
						return !AppEnvironment.isDebugFlag() && !AppEnvironment.isBackgroundTask();
					}
				}, PAResourceQtoS.RSBApplyAutomationBar_RUN_BLOCK_AUTOMATION));
			}
			
			if (connectionAutomationAvailable) {
				actionAndDataList.add(new LimitButton("Run Connection Automation", new ActionHandler() {

					@Override
					public void actionPerformed(ActionEvent ae)	{
						runConnectionAutomationMenu();
					}
					
					@Override
					public boolean isEnabled() {
						return !AppEnvironment.isDebugFlag() && !AppEnvironment.isBackgroundTask();
					}
				}, PAResourceQtoS.RSBApplyAutomationBar_RUN_CONNECTION_AUTOMATION));
			}

			setItems(actionAndDataList);
			
			setVisible(true);
			
		} else {
			if (designPanel.isEmpty()) {
				setVisible(false);
				designPanel.setOverlayVisible(true);
			} else {
				setVisible(false);
			}
		}
		
		// Ends timer retries after any completed update, including one started directly by
		// refresh.
		updateTimer.stop();
	}
	
	/**
	 * Load a drop down menu containing all of the objects
	 * to which block level automation can be applied 
	 */
	private void runBlockAutomationMenu() {
		// Don't allow the operation while the automation runner is busy
		if (designPanel.getAutomationRunner().isBusy()) {return;}

		AutomationRules rules = AutomationHelper.forModel(board).getAutomation().getRules();
		JPopupMenu menu = new ResourcePopupMenu();

		ArrayList<SelectableObject> selectedObjects;
		if (BuildInfo.isFeatureEnabled()) {
			selectedObjects = designPanel.getDesignObject().getSelection(true);
		} else {
			selectedObjects = designPanel.getSelectedObjects();
		}

		// The design object always goes first in the list
		selectedObjects.add(0, designPanel.getDesignObject());

		// The runner takes the selection directly and no popup is built. Its second argument is
		// true here and false for connection automation.
		if (BuildInfo.isFeatureEnabled()) {
			designPanel.getAutomationRunner()
				.run(selectedObjects, true, designPanel.getParentWindow());
		} else {
		
			ArrayList<Automation> automationList = rules.getBlockAutomationTargets(selectedObjects);
			
			for (final Automation automation : automationList) {
				ResourceMenuItem item = new ResourceMenuItem(automation.getFullName(), Icons.RSB_BLOCK, (HResource) null);
				// Every block automation target is assumed to be a BlockNode. Anything else throws
				// a ClassCastException.
				BlockNode blockNode = (BlockNode) automation;

				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						runAutomation(blockNode);
					}
				});

				addItemHoverListener(item, blockNode);
				menu.add(item);
			}
			
			// Convert the mouse location to allow popup to show in correct position
			Point popupLocation = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(popupLocation, this);
			
			// Shift the popup by a constant amount in each direction
			popupLocation.x += 10;
			popupLocation.y += 10;
			menu.show(this, popupLocation.x, popupLocation.y);
		}
	}
	
	/**
	 * When the user hovers over a menu item, the corresponding object should
	 * be highlighted on the design panel
	 * 
	 * @param menuItem
	 * @param selectableObject
	 */
	private void addItemHoverListener(ResourceMenuItem menuItem,
			final SelectableObject selectableObject) {

		menuItem.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				ArrayList<SelectableObject> selectedObjects = new ArrayList<SelectableObject>();
				selectedObjects.add(selectableObject);

				designPanel.highlightObjects(selectedObjects);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				designPanel.clearHighlight();
			}
			
			// Clear the highlight also when the item is released
			@Override
			public void mouseReleased(MouseEvent e) {
				designPanel.clearHighlight();
			}
		});
	}
	
	/**
	 * Load a drop down menu containing all of the object within the system
	 * that can have connection automation
	 */
	private void runConnectionAutomationMenu() {
		// Don't allow the operation while the automation runner is busy
		if (designPanel.getAutomationRunner().isBusy()) {return;}

		AutomationRules rules = AutomationHelper.forModel(board).getAutomation().getRules();
		JPopupMenu menu = new ResourcePopupMenu();

		ArrayList<SelectableObject> selectedObjects;
		if (BuildInfo.isFeatureEnabled()) {
			selectedObjects = designPanel.getDesignObject().getSelection(true);
		} else {
			selectedObjects = designPanel.getSelectedObjects();
		}

		// The design object always goes first in the list
		selectedObjects.add(0, designPanel.getDesignObject());

		if (BuildInfo.isFeatureEnabled()) {
			designPanel.getAutomationRunner()
				.run(selectedObjects, false, designPanel.getParentWindow());
		} else {
			
			ArrayList<Automation> automationList = rules.getConnectionAutomationTargets(selectedObjects);
			
			for (Automation item : automationList) {
				ResourceMenuItem menuItem;
				String name = item.getName();
				
				// Targets that are neither a BlockInstance nor a BlockPortItem get no menu entry.
				if (item instanceof BlockInstance) {

					// Only Block instances show their full name. Other instances keep the short
					// name.
					if (item instanceof Block) {
						name = item.getFullName();
					}

					menuItem = new ResourceMenuItem(name, Icons.RSB_BLOCK_INTERFACE, (HResource) null);
					
					final BlockInstance blockInstance = (BlockInstance) item;

					menuItem.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent event) {
							runAutomation(blockInstance);
						}
					});

					// The hover highlight needs a SelectableObject, so the cast fails for other
					// Automation types.
					addItemHoverListener(menuItem, (SelectableObject) blockInstance);
					menu.add(menuItem);
					
				} else if (item instanceof BlockPortItem) {
					
					// If it's a named port item, use its full name
					if (item instanceof NamedPortItem) {
						name = item.getFullName();
					}

					menuItem = new ResourceMenuItem(name, Icons.RSB_BLOCK_PORT, (HResource) null);
					
					final Automation portItem = item;

					menuItem.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent event) {
							runAutomation(portItem);
						}
					});

					addItemHoverListener(menuItem, (SelectableObject) portItem);
					menu.add(menuItem);
				}
			}
			
			// Convert the mouse location to allow popup to show in correct position
			Point popupLocation = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(popupLocation, this);
			
			// Shift the popup by a constant amount in each direction
			popupLocation.x += 10;
			popupLocation.y += 10;
			menu.show(this, popupLocation.x, popupLocation.y);
		}
	}
	
	/**
	 * Run the appropriate type of automation on the given object through the
	 * automation dialog
	 * 
	 * @param automation
	 */
	private void runAutomation(Automation automation) {
		// Don't allow automation while the automation runner is busy
		if (designPanel.getAutomationRunner().isBusy()) {return;}

		// Defaults to the connection title. Only BlockNode targets get the block title.
		String menuName = "Run Connection Automation";
		
		if (automation instanceof BlockNode) {
			menuName = "Run Block Automation";
		}
		
		AutomationRules rules = AutomationHelper.forModel(
				board).getAutomation().getRules();

		ArrayList<String> errorList = new ArrayList<String>();
		ArrayList<Automation> automationList = new ArrayList<Automation>();
		
		// Fills automationList and errorList for the given target.
		rules.checkAutomation(automation, automationList, errorList);
		
		// errorList.get(0) requires checkAutomation to have added at least one entry. Otherwise it
		// throws IndexOutOfBoundsException.
		new AutomationDialog(designPanel.getParentWindow(), designPanel.getOwner(),
				menuName, board, errorList.get(0), automation)
			.showDialog();
	}
	
	/**
	 * Releases the references to the design panel and the model and stops the
	 * update timer
	 */
	public void cleanup() {
		// After this, refresh and the menu handlers would dereference null, so cleanup must be the
		// last call.
		designPanel = null;
		board = null;
		
		updateTimer.stop();
	}

}
