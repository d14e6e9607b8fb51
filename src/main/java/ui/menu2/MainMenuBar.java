/*
 * Builds the application's main menu bar on a JIDE CommandBar and keeps its items in step with the
 * current project and view. The constructor calls buildMenus once. That method picks the top-level
 * menus from AppEnvironment mode flags, fills each one through MenuBarBase's addCommandItem and
 * bindCommand, attaches the menus that have visible items, and registers every menu mnemonic as a
 * shortcut. Dynamic submenus are emptied and refilled by MenuListeners each time their parent menu
 * opens; these include recent locations, highlight and mark colors, hardware targets, open designs
 * and custom commands. updateMenus, an override of MenuBarBase, recomputes visibility, enabled
 * state and labels from appContext, and it depends on the fields that buildMenus assigned. cleanup
 * drops appContext, and nothing that reads it may run after that.
 */
package ui.menu2;

import com.jidesoft.action.CommandBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.frmwork.AppContext;
import ui.AppController;
import ui.CommandRegistry;
import ui.MenuBarBase;
import ui.PlanAhead;
import ui.ProjectView;
import ui.bdcmd.ProjectGuard;
import ui.frmwork.AppSettings;
import ui.data.SelectionManager;
import ui.data.common.BuildInfo;
import ui.data.common.utils;
import ui.dlg.project.example.ExampleProjectWizard;
import ui.frmwork.FrameworkSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandBarItem;
import ui.frmwork.cmd.CommandButton;
import ui.frmwork.cmd.CommandCategory;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.cmd.custom.CommandGroup;
import ui.frmwork.cmd.custom.CommandInfo;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.MnemonicShortcut;
import ui.frmwork.keys.ShortcutRegistry;
import ui.icon.Icons;
import ui.menu.JideResourceMenu;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.menu.SelectionMenuBuilder;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.RDIResourceCommand;
import ui.resource.utils.HResourceGenerator;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.utils.help.QuickHelp;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.design.DesignKind;
import ui.views.task.TaskView;
import ui.views.container.ViewContainer;
import ui.views.design.results.PlanDesignLister;
import ui.views.device.routing.RoutingResourcesToggle;
import ui.views.items.SystemBuilderDesigns;
import ui.views.tools.HardwareTargetItems;
import ui.views.tools.ProgramDeviceItems;
import ui.views.items.hardware.config.ConfigMemoryItems;
import ui.views.hw.ProjectCheck;
import ui.views.simulation.run.SimulationRunMenus;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.HierarchyParser;

/**
 * Keeps one field for each menu or item that a later listener or updateMenus must reach. Menus
 * that are built once and never revisited are held only in locals inside their build methods.
 */
public class MainMenuBar extends MenuBarBase
{
	//////////////////////////////////
	// Calcuate a popup x position so it is not offscreen.
	//////////////////////////////////

	public static int popupX(Component menuOrButton, int menuWidth) {

		// -1 is only a placeholder, because the try path and the fallback both overwrite it before
		// the return.
		int x = -1;
		try {
			// The result is the room left to the right of a menu of menuWidth when it opens at the
			// component's left edge, measured on the component's own monitor; a negative result is
			// the number of pixels by which it would overrun that screen. Example: screen bounds
			// x=1920 and width=1920, component at screen x 3500, menuWidth 200 gives
			// 3500-1920=1580, then 1920-1580-200=140.
			GraphicsConfiguration gcf = menuOrButton.getGraphicsConfiguration();
			Rectangle gScreenBounds = gcf.getBounds();
			int xOffset = gScreenBounds.x;
			int mLocationX = menuOrButton.getLocationOnScreen().x;
			// Screen bounds and getLocationOnScreen share the virtual desktop's coordinates.
			// Subtracting the monitor origin makes the location relative to that monitor; without
			// this step, a component on a monitor to the right would appear to be far past the
			// edge of its own screen.
			mLocationX = mLocationX - xOffset;  // xOffset is non zero for left, right or both dual monitors
			x = gScreenBounds.width - mLocationX - menuWidth;
		}
		catch (Exception e) { // default fault tolerant behavior
			// Any exception in the try block, such as a null GraphicsConfiguration, lands here.
			// The fallback uses the size from SwingUtils.getScreenSize and the absolute location
			// with no monitor offset. getLocationOnScreen is called again here and is not caught,
			// so the component must be showing on screen.
			Dimension screenSize = SwingUtils.getScreenSize();
			Point menuLocation = menuOrButton.getLocationOnScreen();
			x = screenSize.width - menuLocation.x - menuWidth;
		}
		return x;


	}

	/** The application context. */
	AppContext appContext;
	/**
	 * Emptied and refilled from the current view's selection each time its parent menu opens; see
	 * addUnselectTypeMenu.
	 */
	private ResourceMenu unselectTypeMenu;
	private ResourceMenu unhighlightColorMenu;
	/**
	 * Package-private, as are openRecentFileItem and exportMenu, so classes in this package can
	 * reach it. The recent submenus are handed to RecentMenus helpers inside their parent menu's
	 * listener.
	 */
	ResourceMenu openRecentCheckpointItem;
	/**
	 * Assigned only when addOpenRecentIpMenu runs, which buildIpMenu skips in waveform and
	 * hardware-manager modes; readers in updateMenus therefore test it for null.
	 */
	private ResourceMenu openRecentIpItem;
	ResourceMenu openRecentFileItem;
	private ResourceMenu openRecentProjectItem;
	/**
	 * After every rebuild, its first component is customizeCommandsItem, because clearCommandMenu
	 * puts that item back after each removeAll.
	 */
	private ResourceMenu customCommandsMenu;
	private ResourceMenu internalMenu;
	private ResourceMenuItem customizeCommandsItem;
	private ResourceMenu highlightMenu;
	private ResourceMenu markMenu;
	/**
	 * Assigned in every mode: by buildWaveformFileMenu in waveform mode and by buildFileMenu
	 * otherwise.
	 */
	JideResourceMenu fileMenu;
	private JideResourceMenu editMenu;
	private JideResourceMenu viewMenu;
	/**
	 * Stays null in hardware-manager and RSB modes, where buildMenus does not call buildFlowMenu.
	 */
	private JideResourceMenu flowMenu;
	private JideResourceMenu toolsMenu;
	private JideResourceMenu windowMenu;
	private ResourceMenu reservedMenu;
	private JideResourceMenu vorplexMenu;
	private JideResourceMenu runMenu;
	private ResourceMenu importMenu;
	ResourceMenu exportMenu;
	/**
	 * The only Export entry the File listener leaves visible when the current view holds a
	 * waveform project.
	 */
	private ResourceMenuItem simulationExportItem;
	private JideResourceMenu helpMenu;
	private JideResourceMenu developerMenu;
	private JideResourceMenu reservedTopMenu;
	private JideResourceMenu simulationRunMenu;
	private ResourceMenu openResultsMenu;
	/**
	 * Each updater pairs a Flow item with a DesignKind. The deferred Flow listener calls update on
	 * all four. All four are assigned only in the non-VSI layout of buildFlowMenu, which is also
	 * the only layout that registers that listener.
	 */
	private DesignMenuUpdater rtlUpdater;
	private DesignMenuUpdater netlistUpdater;
	private DesignMenuUpdater debugUpdater;
	private DesignMenuUpdater ioUpdater;
	/**
	 * ipIntegratorItem and simulationItem are assigned only in the non-VSI layout. The listeners
	 * that toggle them test for null because the VSI layout registers listeners that also touch
	 * them.
	 */
	private ResourceMenuItem ipIntegratorItem;
	private ResourceMenuItem simulationItem;
	private ResourceMenuItem projectManagerItem;
	private ResourceMenu floorplanningMenu;
	private ResourceMenu ioPlanningMenu;
	private ResourceMenu timingMenu;
	private ResourceMenu timingReportMenu;
	private ResourceMenu reportMenu;
	private ResourceMenu analysisMenu;
	/**
	 * updateMenus rewrites its text to Show or Hide followed by the navigator name, according to
	 * appContext.isFlowNavigatorShown.
	 */
	private ResourceMenuItem toggleFlowNavItem;
	private ResourceMenuItem closeDesignItem;
	private ResourceMenuItem saveDesignItem;
	private ResourceMenuItem saveDesignAsItem;
	/**
	 * updateMenus copies the RoutingResourcesToggle state of the current view into this check box,
	 * and its action listener flips that state.
	 */
	private ResourceCheckBoxMenuItem routingResourcesItem;
	private ResourceMenu programDeviceMenu;
	private ResourceMenu configMemoryMenu;
	private ResourceMenu hardwareTargetMenu;
	private ResourceMenuItem xhubItem;
	private ResourceMenuItem ecoNavigatorItem;
	private ResourceMenu hardwareDashboardsMenu;
	/**
	 * Set true when the VSI layout is built. It stays true through every Flow opening at which the
	 * vsi::flow_menu Tcl command exists, and each such opening asks Tcl for the layout again. It
	 * drops to false at the first opening where the command is absent and is never set true again.
	 */
	private boolean vsiMenuPending;
	private JideResourceMenu reportsMenu;
	private ResourceMenu projectMenu;
	private ResourceMenu constraintsMenu;
	private ResourceMenu simulationWaveformMenu;
	private ResourceMenu checkpointMenu;
	private ResourceMenu ipMenu;
	private ResourceMenu textEditorMenu;
	private ResourceMenu ioReportMenu;
	/**
	 * The enabled states of these two items decide whether updateMenus shows ioReportMenu.
	 */
	private ResourceMenuItem reportIoItem;
	private ResourceMenuItem noiseItem;

	/**
	 * Constructor for this menu bar.
	 * @param appContext the application context
	 */
	public MainMenuBar(AppContext appContext) {

		// Must be assigned before buildMenus runs, because the build reads appContext directly;
		// for example, the Help items take their actions from it.
		this.appContext = appContext;

		buildMenus();

	}

	/**
	 * Prefers the current project view and falls back to the view container when no project view
	 * is current.
	 */
	@Override
	public ViewContext2 getWindow() {
		ProjectView projectView = appContext.getCurrentView();
		return (projectView != null) ? projectView : getViewContainer();
	}
	/**
	 * Casts whatever getWindow returns. When the fallback view container is not a ProjectView, the
	 * cast throws ClassCastException, so isProjectLocked, the IP action and the window listener
	 * depend on a ProjectView being current.
	 */
	public ProjectView projectView() { return (ProjectView) getWindow(); }
	/**
	 * Goes through projectView's cast and passes on the view's project, which the simulation-run
	 * listener hands straight to SimulationRunMenus.
	 */
	public Project getProject() {
		return projectView().getProject();
	}

	/**
	 * Create and add the menus.
	 */
	@Override
	protected void buildMenus() {

		// The bar comes from MenuBarBase. All menus are built first and attached afterwards, so
		// addMenuIfVisible judges each menu only once it is complete.
		CommandBar menuBar = getMenuBar();

		// Waveform mode gets only the reduced File menu, attached without a visibility test, and
		// it skips the filler and the mnemonic registration. updateMenus returns early in the same
		// mode because every other menu field stays null.
		if (AppEnvironment.isWaveformMode()) {
			buildWaveformFileMenu();

			menuBar.add(fileMenu);

			return;
		}


		buildFileMenu();
		buildEditMenu();
		// Mode flags decide which builders run. A menu whose builder is skipped keeps a null
		// field, and the attach steps below test that field before using it.
		if (!AppEnvironment.isHardwareManagerMode() && !AppEnvironment.isRsbMode()) {    // hide menu in HardwareManager, Waveform and RSBPlatform
			buildFlowMenu();
		}
		if (!AppEnvironment.isRsbMode()) {
			buildWindowMenu();

			buildToolsMenu();

			if (!AppEnvironment.isHardwareManagerMode()) {
				buildReportsMenu();
			}
		}
		buildViewMenu();
		// customBuildMenu and buildCustomBuildMenu are not declared here and come from
		// MenuBarBase.
		if (!AppEnvironment.isRsbMode()) { buildCustomBuildMenu(); }
		buildRunMenu();
		buildHelpMenu();

		if (AppEnvironment.isInternal()) {
			buildDeveloperMenu();
		}

		if (AppEnvironment.isVorplexEnabled()) {
			buildVorplexMenu();
		}

		// Visibility is tested once, at this point. A menu with no visible items now is not
		// attached, and no code in this class attaches it later.
		addMenuIfVisible(menuBar, fileMenu);
		addMenuIfVisible(menuBar, editMenu);
		// flowMenu skips the visible-items test and is attached whenever it was built; updateMenus
		// controls whether it shows.
		if (flowMenu != null) { menuBar.add(flowMenu); }
		if (toolsMenu != null) { addMenuIfVisible(menuBar, toolsMenu); }
		if (reportsMenu != null) { addMenuIfVisible(menuBar, reportsMenu); }
		if (windowMenu != null) { addMenuIfVisible(menuBar, windowMenu); }
		if (vorplexMenu != null) { addMenuIfVisible(menuBar, vorplexMenu); }
		if (customBuildMenu != null) { addMenuIfVisible(menuBar, customBuildMenu); }
		addMenuIfVisible(menuBar, viewMenu);
		addMenuIfVisible(menuBar, runMenu);
		addMenuIfVisible(menuBar, helpMenu);
		// buildDeveloperMenu runs on isInternal alone, but attaching also requires that the mode
		// is not RSB, so in RSB the developer menu is built and left out of the bar.
		if (AppEnvironment.isInternal() && !AppEnvironment.isRsbMode()) { addMenuIfVisible(menuBar, developerMenu); }

		// invokeLater defers these two additions until the current event-dispatch work finishes,
		// so the filler and the CommandBarItem are appended after every menu already in the bar.
		SwingUtilities.invokeLater(() -> {
			menuBar.add(SwingUtils.createFiller());

			menuBar.add(new CommandBarItem(menuBar, appContext, false));

		});


		// Mnemonics are registered in the shared ShortcutRegistry under a dedicated input type
		// whose caption is published in UIManager, keyed by the registry's prefix plus the type id
		// plus .caption.
		ShortcutRegistry registry = ShortcutRegistry.getInstance();
		String inputTypeId = "Menu Mnemonic";

		// register a caption for the mnemonic input type
		javax.swing.UIManager.put(ShortcutRegistry.getKeyPrefix() + inputTypeId + ".caption", inputTypeId);

		// Walks every JMenuItem that SwingUtils.findComponents reports under the bar at this
		// moment. Items added later, such as the recent lists and the custom commands, are not in
		// the bar yet and are not registered here.
		Enumeration menuChildren = SwingUtils.findComponents(JMenuItem.class, menuBar);
		while (menuChildren.hasMoreElements()) {
			JMenuItem menuItem = (JMenuItem) menuChildren.nextElement();
			int menuMnemonicCode = menuItem.getMnemonic();
			// getMnemonic returns 0 for an item without a mnemonic, and such items are skipped.
			if (menuMnemonicCode != 0) {
				try {
					MnemonicShortcut mnemShortcut = new MnemonicShortcut(menuMnemonicCode);
					// An IllegalArgumentException for one item is swallowed, so a single bad key
					// code does not stop registration of the remaining mnemonics.
					registry.getShortcutSet().addShortcut(inputTypeId, mnemShortcut, true);
				} catch (IllegalArgumentException e) { } // do nothing - if an invalid key has been used a mnemonic will not be set on the menu item
			}
		}
	}

	/**
	 * Attaches the menu only when SwingUtils.hasVisibleItems reports at least one visible item at
	 * build time.
	 */
	private void addMenuIfVisible(CommandBar menuBar, JMenu menu) {
		if (SwingUtils.hasVisibleItems(menu)) {
			menuBar.add(menu);
		}
	}

	/**
	 * The File state is recomputed on every opening rather than once, because the project and the
	 * view can change between openings.
	 */
	private void addFileMenuListener() {
		fileMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// Both flags come from the view container; isWaveformView expects that container
				// to be non-null.
				boolean isWaveform = isWaveformView(getViewContainer());
				boolean procjectOpen = getViewContainer().isProjectOpen();

				boolean closeDesign = appContext.getCurrentView() != null && !isWaveform && !appContext.getCurrentView().getDesignSet().isEmpty() && !appContext.getCurrentView().getProject().isReadOnly() && !AppEnvironment.isRsbMode();
				// Export shows only while a project is open and the mode is neither VSI nor RSB.
				exportMenu.setVisible(procjectOpen && !AppEnvironment.isVsiMode() && !AppEnvironment.isRsbMode());

				if (isWaveform) {
					// In a waveform view, every ResourceMenuItem in Export except
					// simulationExportItem is hidden. Components of other types are left as they
					// are.
					for (Component item : exportMenu.getMenuComponents()) {
						if (item instanceof ResourceMenuItem) {
							if (!item.equals(simulationExportItem)) {
								item.setVisible(false); // hide all export commands except the simulation export
							}
						}
					}
				}
				// Recent files show only with a project open outside RSB mode; openRecentFileItem
				// is always assigned by buildTextEditorMenu before this listener can fire.
				openRecentFileItem.setVisible(procjectOpen && !AppEnvironment.isRsbMode());
				// Import is disabled, not hidden, when none of its items is visible.
				importMenu.setEnabled(SwingUtils.hasVisibleItems(importMenu));
				// Runs after every visibility change above, so the separator pass sees the final
				// state of the File items.
				SwingUtils.updateSeparators(fileMenu);
			}
			@Override
			public void menuDeselected(MenuEvent e) {
			}
			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Each debug entry is built only when its own AppEnvironment flag is on, and each is appended
	 * to the end of File behind its own separator.
	 */
	private void addDebugItems() {
		if (AppEnvironment.isSwigTimingEnabled()) {
			fileMenu.addSeparator();

			// Anonymous AbstractAction whose instance initializer sets the menu text through
			// Action.NAME.
			Action swigAction = new AbstractAction() {
				{
					putValue(Action.NAME, "time swig call (PAEnvUtils.isPlanAhead)");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// run PAEnvUtils.isPlanAhead() speed test
					long numIters = 10000000;
					// Times 10,000,000 native calls with System.nanoTime. Example: 2,500,000,000
					// ns elapsed prints 2.500 seconds and an average of 250.000ns per call.
					long start = System.nanoTime();
					long envPtr = AppSettings.getInstance().getEnvPointer();
					for (int i=0; i < numIters; ++i) {
						utils.EnvUtils_isStandalone(envPtr);
					}
					long end = System.nanoTime();
					DecimalFormat df = new DecimalFormat("0.000");
					// The elapsed nanoseconds are stored as a float, which keeps about seven
					// significant digits, so the count is rounded before DecimalFormat shows three
					// decimals.
					float elapsedNanos = (end - start);
					float timePerCall = elapsedNanos / numIters;
					// The 10 and the word million in the message are fixed text and do not follow
					// numIters; change them together.
					AppEnvironment.out("elapsed time for " + numIters + " (" + 10 + " million) swig calls: " + df.format(elapsedNanos / 1000000000.0f) + " seconds");
					AppEnvironment.out("average time per call: " + df.format(timePerCall) + "ns");
				}
			};

			fileMenu.add(swigAction);
		}

		if (AppEnvironment.isToolTipGenerationEnabled()) {
			fileMenu.addSeparator();

			Action genToolTipsAction = new AbstractAction() {
				{
					putValue(Action.NAME, "generate (hresource) tool tips");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// run HResourceGenerator
					try {
						// The source root is taken two directory levels above
						// AppEnvironment.getBaseDir, and the property and string files are taken
						// from the resource directory.
						File srcDir = new File(AppEnvironment.getBaseDir() + "/../..");
						File projectSrcDir = new File(srcDir, "src/products/planAhead/ui");

						File projectDir = new File(AppEnvironment.getResourceDir());
						File propertyFile = new File(projectDir, "pa.properties");
						File stringFile = new File(projectDir, "enums.txt");

						boolean mergeWithExistingData = false;

						HResourceGenerator.generateResourceKeysAndEnums(
								projectSrcDir, "pa", propertyFile, stringFile, mergeWithExistingData);
					} catch (Exception ex) {
						// Any failure is only passed to AppEnvironment.debug; the action shows
						// nothing else to the user.
						AppEnvironment.debug(ex);
					}
				}
			};

			fileMenu.add(genToolTipsAction);

		}
	}

	/**
	 * File is built in a fixed order: the Project submenu and design items, then one submenu per
	 * area between separators, then Import and Export, Print and Exit. Items that listeners or
	 * updateMenus later toggle are kept in fields.
	 */
	private void buildFileMenu() {
		fileMenu = createMenu("File", PAResourceItoN.MainMenuMgr_FILE);
		fileMenu.setMnemonic('f');
		buildProjectMenu(fileMenu);

		if (!AppEnvironment.isRsbMode()) {
			GuiCommand addSources = GuiCommand.ADD_SOURCES;
			// isFeatureEnabled always returns false, so every addCommandItem call that passes it
			// receives false as its last argument.
			bindCommand(addSources, addCommandItem(fileMenu, addSources, 'u', isFeatureEnabled()));
		}

		if (!AppEnvironment.isRsbMode()) {
			fileMenu.addSeparator();

			//new group
			GuiCommand pinPlanning2Rtl = GuiCommand.PIN_PLANNING_2_RTL;
			bindCommand(pinPlanning2Rtl, addCommandItem(fileMenu, pinPlanning2Rtl, '2'));

			//new group
			GuiCommand saveRsbDesign = GuiCommand.SAVE_RSB_DESIGN;
			// saveDesignItem and saveDesignAsItem exist only outside RSB mode; updateMenus renames
			// them in VSI mode when the current view is a block design.
			saveDesignItem = addCommandItem(fileMenu, saveRsbDesign, 's', isFeatureEnabled());
			bindCommand(saveRsbDesign, saveDesignItem);

			GuiCommand saveRsbDesignAs = GuiCommand.SAVE_RSB_DESIGN_AS;
			saveDesignAsItem = addCommandItem(fileMenu, saveRsbDesignAs, 'a', isFeatureEnabled());
			bindCommand(saveRsbDesignAs, saveDesignAsItem);
		}

		fileMenu.addSeparator();
		GuiCommand closeDesign = GuiCommand.CLOSE_DESIGN;
		// updateMenus shows, hides and relabels this item according to whether the current view's
		// design set is project-level.
		closeDesignItem = addCommandItem(fileMenu, closeDesign, 'c');
		bindCommand(closeDesign, closeDesignItem);

		fileMenu.addSeparator();
		buildCheckpointMenu(fileMenu);

		fileMenu.addSeparator();
		buildConstraintsMenu(fileMenu);

		fileMenu.addSeparator();
		buildSimulationWaveformMenu(fileMenu);

		fileMenu.addSeparator();
		buildIpMenu(fileMenu);

		fileMenu.addSeparator();
		buildTextEditorMenu(fileMenu);

		fileMenu.addSeparator();
		// importMenu and exportMenu must be assigned before addFileMenuListener, because the
		// listener dereferences both each time File opens.
		buildImportMenu();
		fileMenu.add(importMenu);
		buildExportMenu();
		fileMenu.add(exportMenu);
		// Registered only after importMenu, exportMenu and openRecentFileItem exist, since the
		// listener reads all three.
		addFileMenuListener();
		fileMenu.addSeparator();

		GuiCommand print = GuiCommand.PRINT;
		bindCommand(print, addCommandItem(fileMenu, print, 'p'));

		fileMenu.addSeparator();

		GuiCommand exit = GuiCommand.EXIT;
		bindCommand(exit, addCommandItem(fileMenu, exit, 'x'));

		// Debug items
		addDebugItems();
	}

	/**
	 * Constant false. Items created with it receive false, and buildIoPlanningMenu removes the
	 * Create Ports icon because of it.
	 */
	private boolean isFeatureEnabled() {
		return false;
	}

	/**
	 * The waveform-mode File menu holds the configuration commands and Exit only, with no project,
	 * design or import and export entries.
	 */
	private void buildWaveformFileMenu() {
		fileMenu = createMenu("File", PAResourceItoN.MainMenuMgr_FILE);
		fileMenu.setMnemonic('f');
		StandardCommand wfNewSimulation = StandardCommand.WAVEFORM_NEW_CONFIGURATION;
		bindCommand(wfNewSimulation, addCommandItem(fileMenu, wfNewSimulation, 'g'));

		// Open... ---------------------------------------------
		StandardCommand wfOpenSimulation = StandardCommand.WAVEFORM_OPEN_CONFIGURATION;
		bindCommand(wfOpenSimulation, addCommandItem(fileMenu, wfOpenSimulation, 'v'));

		// ---------------------------------------------

		StandardCommand  wfSaveSimulation = StandardCommand.WAVEFORM_SAVE_CONFIGURATION;
		bindCommand(wfSaveSimulation, addCommandItem(fileMenu, wfSaveSimulation, 'g'));

		// Save As... ---------------------------------------------
		StandardCommand wfSaveSimulationAs = StandardCommand.WAVEFORM_SAVE_CONFIGURATION_AS;
		bindCommand(wfSaveSimulationAs, addCommandItem(fileMenu, wfSaveSimulationAs, 'r'));

		// ---------------------------------------------
		fileMenu.addSeparator();

		GuiCommand exit = GuiCommand.EXIT;
		bindCommand(exit, addCommandItem(fileMenu, exit, 'x'));
	}

	// ---------------------------------------------
	private void buildImportMenu() {
		// Import starts enabled; the File listener later disables it whenever none of its items is
		// visible.
		importMenu = addSubMenu(fileMenu, "Import", 'm', PAResourceItoN.MainMenuMgr_IMPORT);
		// setEnabled(true) is the starting state only, because every File opening overwrites it
		// from the visible items.
		importMenu.setEnabled(true);

		GuiCommand importPorts = GuiCommand.IMPORT_PORTS;
		bindCommand(importPorts,  addCommandItem(importMenu, importPorts, 'p'));

		GuiCommand importSchematic = GuiCommand.IMPORT_SCHEMATIC;
		bindCommand(importSchematic, addCommandItem(importMenu, importSchematic, 's'));

		GuiCommand importIlaData = GuiCommand.IMPORT_ILA_DATA;
		bindCommand(importIlaData, addCommandItem(importMenu, importIlaData, 'i'));
	}

	private void buildExportMenu() {
		exportMenu = addSubMenu(fileMenu, "Export", 't', PAResourceItoN.MainMenuMgr_EXPORT);
		exportMenu.setEnabled(true);

		GuiCommand exportHardware = GuiCommand.EXPORT_HARDWARE;
		bindCommand(exportHardware, addCommandItem(exportMenu, exportHardware, 'h'));

		GuiCommand exportPlatform = GuiCommand.EXPORT_PLATFORM;
		bindCommand(exportPlatform, addCommandItem(exportMenu, exportPlatform, 'p'));

		GuiCommand exportLabEdition = GuiCommand.EXPORT_LAB_EDITION;
		bindCommand(exportLabEdition, addCommandItem(exportMenu, exportLabEdition, 'l'));

		GuiCommand exportBdTcl = GuiCommand.EXPORT_BD_TCL;
		bindCommand(exportBdTcl, addCommandItem(exportMenu, exportBdTcl, 't'));

		GuiCommand exportNetlist = GuiCommand.EXPORT_NETLIST;
		bindCommand(exportNetlist, addCommandItem(exportMenu, exportNetlist,  'n'));

		GuiCommand exportConstraints = GuiCommand.EXPORT_CONSTRAINTS;
		bindCommand(exportConstraints, addCommandItem(exportMenu, exportConstraints,  'c'));

		GuiCommand exportPblocks = GuiCommand.EXPORT_PBLOCKS;
		bindCommand(exportPblocks, addCommandItem(exportMenu, exportPblocks,  'b'));

		GuiCommand exportIbis = GuiCommand.EXPORT_IBIS;
		bindCommand(exportIbis, addCommandItem(exportMenu, exportIbis,  'E'));

		GuiCommand exportPinout = GuiCommand.EXPORT_PINOUT;
		bindCommand(exportPinout, addCommandItem(exportMenu, exportPinout,  'o'));

		GuiCommand exportBitstreamFile = GuiCommand.EXPORT_BITSTREAM_FILE;
		bindCommand(exportBitstreamFile, addCommandItem(exportMenu, exportBitstreamFile,  'x'));

		GuiCommand exportSchematic = GuiCommand.EXPORT_SCHEMATIC;
		bindCommand(exportSchematic, addCommandItem(exportMenu, exportSchematic,  's'));

		GuiCommand exportSimulation = GuiCommand.EXPORT_SIMULATION;
		// Kept in a field so the waveform-view filter in the File listener can recognise it and
		// leave it visible.
		simulationExportItem = addCommandItem(exportMenu, exportSimulation, 'm');
		bindCommand(exportSimulation, simulationExportItem);

		GuiCommand exportIlaData = GuiCommand.EXPORT_ILA_DATA;
		bindCommand(exportIlaData, addCommandItem(exportMenu, exportIlaData,  'i'));
	}

	/**
	 * updateMenus later enables the Project submenu only while hasEnabledItem finds an enabled
	 * item in it.
	 */
	private void buildProjectMenu(JMenu menu) {
		projectMenu = addSubMenu(menu, "Project", 'j', PAResourceItoN.MainMenuMgr_PROJECT);

		GuiCommand newProject = GuiCommand.NEW_PROJECT;
		bindCommand(newProject,  addCommandItem(projectMenu, "New...", newProject, 'n'));

		projectMenu.addSeparator();
		GuiCommand openProject = GuiCommand.OPEN_PROJECT;
		bindCommand(openProject, addCommandItem(projectMenu, "Open...", openProject, 'o'));

		// The recent-projects submenu is inserted right after Open... and refreshed by a listener
		// on this submenu.
		addOpenRecentProjectMenu(projectMenu);

		// Open Example appears only outside waveform, hardware-manager and RSB modes.
		if (!AppEnvironment.isWaveformMode() && !AppEnvironment.isHardwareManagerMode() && !AppEnvironment.isRsbMode()) {
			GuiCommand openExample = GuiCommand.OPEN_EXAMPLE_PROJECT;
			bindCommand(openExample, addCommandItem(projectMenu, "Open Example...", openExample, 'a'));
		}

		projectMenu.addSeparator();
		GuiCommand saveProject = GuiCommand.SAVE_PROJECT;
		bindCommand(saveProject, addCommandItem(projectMenu, saveProject,  's'));

		GuiCommand saveProjectAs = GuiCommand.SAVE_PROJECT_AS;
		bindCommand(saveProjectAs, addCommandItem(projectMenu, "Save As...", saveProjectAs,  's'));

		projectMenu.addSeparator();
		// Archive and the separator after it appear only outside RSB mode.
		if (!AppEnvironment.isRsbMode()) {
			GuiCommand archiveProject = GuiCommand.ARCHIVE_PROJECT;
			bindCommand(archiveProject, addCommandItem(projectMenu, "Archive...", archiveProject,  'h'));
			projectMenu.addSeparator();
		}

		// Close -----
		GuiCommand closeProject = GuiCommand.CLOSE_PROJECT;
		bindCommand(closeProject, addCommandItem(projectMenu, "Close", closeProject,  'c'));

		projectMenu.addSeparator();
		GuiCommand viewLogFile = GuiCommand.VIEW_LOG_FILE;
		bindCommand(viewLogFile, addCommandItem(projectMenu, viewLogFile,  'g'));

		GuiCommand viewJournalFile = GuiCommand.VIEW_JOURNAL_FILE;
		bindCommand(viewJournalFile, addCommandItem(projectMenu, viewJournalFile,  'j'));

		projectMenu.addSeparator();
		if (!AppEnvironment.isRsbMode()) {
			GuiCommand writeProjectTcl = GuiCommand.WRITE_PROJECT_TCL;
			bindCommand(writeProjectTcl, addCommandItem(projectMenu, "Write Tcl...", writeProjectTcl,  't'));
		}
	}

	/**
	 * Outside RSB mode this submenu holds the two save items. In RSB mode it stays empty, and
	 * updateMenus hides it because its item count is zero.
	 */
	private void buildConstraintsMenu(JideResourceMenu menu) {
		constraintsMenu = addSubMenu(menu, "Constraints", 'c', PAResourceItoN.MainMenuMgr_CONSTRAINTS);
		if (!AppEnvironment.isRsbMode()) {
			GuiCommand saveDesign = GuiCommand.SAVE_DESIGN;
			bindCommand(saveDesign, addCommandItem(constraintsMenu, "Save", saveDesign,  's'));

			GuiCommand saveDesignAs = GuiCommand.SAVE_DESIGN_AS;
			bindCommand(saveDesignAs, addCommandItem(constraintsMenu, "Save As...", saveDesignAs,  'v'));
		}
	}

	/**
	 * The four configuration commands go into this submenu, and the waveform Close command is
	 * appended to fileMenu itself.
	 */
	private void buildSimulationWaveformMenu(JideResourceMenu menu) {
		simulationWaveformMenu = addSubMenu(menu, "Simulation Waveform", 'a', PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM);

		StandardCommand wfNewSimulation = StandardCommand.WAVEFORM_NEW_CONFIGURATION;
		bindCommand(wfNewSimulation, addCommandItem(simulationWaveformMenu, "New Configuration", wfNewSimulation, 'g'));

		StandardCommand wfOpenSimulation = StandardCommand.WAVEFORM_OPEN_CONFIGURATION;
		bindCommand(wfOpenSimulation, addCommandItem(simulationWaveformMenu, "Open Configuration...", wfOpenSimulation, 'v'));

		StandardCommand  wfSaveSimulation = StandardCommand.WAVEFORM_SAVE_CONFIGURATION;
		bindCommand(wfSaveSimulation, addCommandItem(simulationWaveformMenu, "Save Configuration", wfSaveSimulation, 'g'));

		StandardCommand wfSaveSimulationAs = StandardCommand.WAVEFORM_SAVE_CONFIGURATION_AS;
		bindCommand(wfSaveSimulationAs, addCommandItem(simulationWaveformMenu, "Save Configuration As...", wfSaveSimulationAs, 'r'));

		GuiCommand close = GuiCommand.SIMULATION_CLOSE;
		bindCommand(close, addCommandItem(fileMenu, close, 'm'));
	}

	/**
	 * In RSB and VSI modes the checkpoint submenu stays empty, so updateMenus hides it by its zero
	 * item count.
	 */
	private void buildCheckpointMenu(JideResourceMenu menu) {
		checkpointMenu = addSubMenu(menu, "Checkpoint", 'k', PAResourceItoN.MainMenuMgr_CHECKPOINT);
		if (!AppEnvironment.isRsbMode() && !AppEnvironment.isVsiMode()) {
			GuiCommand openCheckpoint = GuiCommand.OPEN_CHECKPOINT;
			bindCommand(openCheckpoint,  addCommandItem(checkpointMenu, "Open...", openCheckpoint, 'k'));

			// Recent checkpoints are skipped in waveform and hardware-manager modes, which leaves
			// openRecentCheckpointItem null there.
			if (!AppEnvironment.isWaveformMode() && !AppEnvironment.isHardwareManagerMode()) {
				addOpenRecentCheckpointMenu(checkpointMenu);
			}

			GuiCommand saveCheckpoint = GuiCommand.SAVE_CHECKPOINT;
			bindCommand(saveCheckpoint, addCommandItem(checkpointMenu, "Save", saveCheckpoint, 'v'));

			GuiCommand saveCheckpointAs = GuiCommand.SAVE_CHECKPOINT_AS;
			bindCommand(saveCheckpointAs,  addCommandItem(checkpointMenu, "Save As...", saveCheckpointAs, 'a'));

			checkpointMenu.addSeparator();
			GuiCommand closeCheckpoint = GuiCommand.CLOSE_CHECKPOINT;
			bindCommand(closeCheckpoint, addCommandItem(checkpointMenu, closeCheckpoint, 'c'));

			checkpointMenu.addSeparator();
			GuiCommand writeCheckpoint = GuiCommand.WRITE_CHECKPOINT;
			bindCommand(writeCheckpoint, addCommandItem(checkpointMenu, "Write...", writeCheckpoint, 'w'));
		}
	}

	/**
	 * The location commands are always added; the recent-location list and the two file items
	 * depend on mode flags.
	 */
	private void buildIpMenu(JideResourceMenu menu) {
		ipMenu = addSubMenu(menu, "IP", 'i',  PAResourceItoN.MainMenuMgr_IP);

			GuiCommand newIpLocation = GuiCommand.NEW_IP_LOCATION;
			bindCommand(newIpLocation, addCommandItem(ipMenu, "New Location...", newIpLocation, 'a'));

			GuiCommand openIpLocation = GuiCommand.OPEN_IP_LOCATION;
			bindCommand(openIpLocation, addCommandItem(ipMenu, "Open Location...", openIpLocation, 'o'));

			// Recent IP locations are skipped in waveform and hardware-manager modes, which leaves
			// openRecentIpItem null.
			if (!AppEnvironment.isWaveformMode() && !AppEnvironment.isHardwareManagerMode()) {
				addOpenRecentIpMenu(ipMenu);
			}
			if (!AppEnvironment.isRsbMode()) {
				GuiCommand openIpXactFile = GuiCommand.PACKAGER_OPEN_IPXACT_FILE;
				bindCommand(openIpXactFile, addCommandItem(ipMenu, "Open IP-XACT File...", openIpXactFile, 'c'));

				GuiCommand addExistingIp = GuiCommand.ADD_EXISTING_IP;
				bindCommand(addExistingIp, addCommandItem(ipMenu, addExistingIp, 'i'));
			}
	}

	/**
	 * Outside RSB mode the submenu gets New, Open and Open Source, then the recent files, then the
	 * save commands. In RSB mode it holds only the recent-files entry.
	 */
	private void buildTextEditorMenu(JideResourceMenu menu) {
		textEditorMenu = addSubMenu(menu, "Text Editor", 'd',  PAResourceItoN.MainMenuMgr_TEXT_EDITOR);

		if (!AppEnvironment.isRsbMode()) {
			fileMenu.addSeparator();

			GuiCommand newFile = GuiCommand.NEW_FILE;
			bindCommand(newFile, addCommandItem(textEditorMenu, newFile, 'w'));

			GuiCommand openFile = GuiCommand.OPEN_FILE;
			bindCommand(openFile, addCommandItem(textEditorMenu, openFile, 'l'));

			GuiCommand openSource = GuiCommand.OPEN_SOURCE;
			bindCommand(openSource, addCommandItem(textEditorMenu, "Open Source...", openSource, 'o'));

		}

		// Runs in every mode and assigns openRecentFileItem, which the File listener dereferences.
		addOpenRecentFileMenu(textEditorMenu);

		if (!AppEnvironment.isRsbMode()) {
			StandardCommand wtcSave = StandardCommand.SAVE_FILE;
			bindCommand(wtcSave, addCommandItem(textEditorMenu, wtcSave, 's', isFeatureEnabled()));

			StandardCommand wtcSaveAll = StandardCommand.SAVE_ALL_FILES;
			bindCommand(wtcSaveAll, addCommandItem(textEditorMenu, wtcSaveAll, 'i'));

			StandardCommand wtcCloseAs = StandardCommand.SAVE_FILE_AS;
			bindCommand(wtcCloseAs, addCommandItem(textEditorMenu, wtcCloseAs, 'v'));
		}
	}

	 /**
	  * The submenu and its label come from createOpenRecentItem, and a RecentProjectsMenuListener
	  * goes on the parent menu.
	  */
	 private void addOpenRecentProjectMenu(JMenu menu) {
		final ResourceMenu recentProjectsMenu = createOpenRecentItem(menu);


		// The listener goes on the parent, so it reacts when the parent opens, before the recent
		// submenu itself can be shown; it receives a RecentMenus helper for this bar together with
		// both menus.
		menu.addMenuListener(new RecentProjectsMenuListener(new RecentMenus(this, recentProjectsMenu, menu), recentProjectsMenu, menu));
		// Stored so updateMenus can hide it while the project is locked.
		openRecentProjectItem = recentProjectsMenu;

    }

	 /**
	  * Package-private. It names the submenu Open Recent under a menu whose text starts with
	  * Project, and Open Recent Project anywhere else, including a null parent.
	  */
	 ResourceMenu createOpenRecentItem(JMenu menu) {

		 // Example: buildProjectMenu passes the Project submenu, so the label is Open Recent.
		 final String recentMenuName = (menu != null && menu.getText().startsWith("Project")) ?
				 "Open Recent" : "Open Recent Project";
		 final ResourceMenu recentProjectsMenu = addSubMenu(menu, recentMenuName, 'r', PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT);
		 // repack the popup each time it is shown so it resizes to its current items
		 recentProjectsMenu.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
			 @Override
			 public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				 recentProjectsMenu.getPopupMenu().revalidate();
				 recentProjectsMenu.getPopupMenu().pack();
			 }
			 @Override
			 public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			 }

			 @Override
			 public void popupMenuCanceled(PopupMenuEvent e) {
			 }
		 });
		 return recentProjectsMenu;
	}

	 /**
	  * The label depends on the parent: Open Recent IP Location directly under File, and Open
	  * Recent Location elsewhere. buildIpMenu passes ipMenu, so the shorter label is used there.
	  */
	 private void addOpenRecentIpMenu(JMenu menu) {
		 String itemName = (menu.equals(fileMenu) ? "Open Recent IP Location" : "Open Recent Location");
		 openRecentIpItem = addSubMenu(menu, itemName, 'c', PAResourceItoN.MainMenuMgr_OPEN_RECENT_IP_LOCATION);
		 menu.addMenuListener(new MenuListener() {
				@Override
			public void menuSelected(MenuEvent e) {
				// Hidden for read-only projects and while the project is locked. isProjectLocked
				// goes through projectView's cast. The list is still rebuilt while hidden.
				openRecentIpItem.setVisible(isProjectEditable(getViewContainer()) && !isProjectLocked());
				// Clearing before refilling keeps each opening from appending a second copy of the
				// list.
				openRecentIpItem.removeAll();
				addOpenRecentIpItems(openRecentIpItem);
				SwingUtils.updateSeparators(fileMenu);
			}
				@Override
			public void menuDeselected(MenuEvent e) {	}
				@Override
			public void menuCanceled(MenuEvent e) {	}
		});
	 }
	 /**
	  * Builds one item for each recent IP location from the application's recent-items store, then
	  * a separator and Clear List when at least one item was added. Example: two stored paths, one
	  * failing ProjectGuard.isValidLocation, give one item, a separator and Clear List, three
	  * components in all, so the submenu stays enabled.
	  */
	 private void addOpenRecentIpItems(final JMenu openRecentIpMenu) {
		 PlanAhead app = PlanAhead.getInstance();
		 List<String> recentlyOpenedIpPaths = app.getRecentItems().getRecentIpLocations();
		 for (final String ipLoc : recentlyOpenedIpPaths) {
			 final JMenuItem projectItem = new ResourceMenuItem(ipLoc, PAResourceItoN.MainMenuMgr_OPEN_RECENT_IP_LOCATION);
			 ToolTips.setTipForChildren(projectItem, ipLoc);
			 // The enabled state is fixed when the list is built, from AppEnvironment.isBusy at
			 // that moment.
			 projectItem.setEnabled(!AppEnvironment.isBusy());
			 projectItem.addMouseListener(MenuBarBase.itemMouseListener);
			 // An invalid location still gets an item and a listener but is never added, so it
			 // does not appear.
			 if (ProjectGuard.isValidLocation(ipLoc)) {
				 openRecentIpMenu.add(projectItem);
			 }
			 projectItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The item text is the location itself, so the action reads it back as the
						// path to open in the current project view.
						String libraryFileName = projectItem.getText();
						ProjectView view = projectView();
						view.openIpLocation(libraryFileName);
					}
			});
		 }
		 String clearItemTip = "Clear recent customized IP locations.";
		 JMenuItem clearItem = new ResourceMenuItem("Clear List", PAResourceItoN.MainMenuMgr_CLEAR_RECENT_CUSTOMIZED_IP_LOCATIONS);
		 clearItem.addMouseListener(MenuBarBase.itemMouseListener);
		 clearItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Clears through the view container. The submenu shows the empty list the
						// next time its parent opens and rebuilds it.
						appContext.getViewContainer().clearRecentIpLocations();
					}});
			// getItemCount also counts separators, but here it is checked before any separator is
			// added, so it counts only location items.
			if (openRecentIpMenu.getItemCount() > 0) {
				openRecentIpMenu.addSeparator();
				openRecentIpMenu.add(clearItem);
			}

			SwingUtils.updateSeparators(openRecentIpMenu);

			// An empty list disables the submenu instead of hiding it.
			openRecentIpMenu.setEnabled(openRecentIpMenu.getItemCount() != 0);
	 }
	 /**
	  * Uses the same labelling rule as the IP list. Under the Checkpoint submenu, its only caller
	  * here, the label is Open Recent.
	  */
	 private void addOpenRecentCheckpointMenu(JMenu menu) {
		 String itemName = (menu.equals(fileMenu) ? "Open Recent Checkpoint" : "Open Recent");
		 openRecentCheckpointItem = addSubMenu(menu, itemName, 'c', PAResourceItoN.MainMenuMgr_OPEN_RECENT_CHECKPOINT);
		 menu.addMenuListener(new RecentCheckpointsMenuListener(new RecentMenus(this, openRecentCheckpointItem, menu)));
	}

	/**
	 * True when the container has no project or its project is not read-only; false only for an
	 * open read-only project. The container must not be null.
	 */
	public static boolean isProjectEditable(ViewContainer viewContainer) {
		return viewContainer.getProject() == null ||
		(viewContainer.getProject() != null && !viewContainer.getProject().isReadOnly());
	}
	/**
	 * Delegates to projectView, so it shares that method's cast and throws when no ProjectView is
	 * current.
	 */
	final boolean isProjectLocked() {
		return projectView().isProjectLocked();
	}

	/**
	 * Sets the static HResourceUtils.ms_tipUseCaption before creating the submenu; the value stays
	 * in that shared field for any later reader.
	 */
	private void addOpenRecentFileMenu(JMenu menu) {
		 HResourceUtils.ms_tipUseCaption = "Open a recent file";
		// Under the Text Editor submenu, the only caller here, the label is Open Recent.
		openRecentFileItem = addSubMenu(menu, (menu.equals(fileMenu) ? "Open Recent File" : "Open Recent"), 'f', PAResourceItoN.MainMenuMgr_OPEN_RECENT_FILE);
		menu.addMenuListener(new RecentFilesMenuListener(new RecentMenus(this, openRecentFileItem, menu)));
	}

	/**
	 * Undo to Delete are always present. updateMenus hides the whole Edit menu when no project is
	 * open.
	 */
	private void buildEditMenu() {
		editMenu = createMenu("Edit", PAResourceItoN.MainMenuMgr_EDIT);
		editMenu.setMnemonic('e');

		// Undo ----------------------------------------------------
		StandardCommand undo = StandardCommand.UNDO;
		bindCommand(undo, addCommandItem(editMenu, undo, 'u'));

		// Redo ----------------------------------------------------
		StandardCommand redo = StandardCommand.REDO;
		bindCommand(redo, addCommandItem(editMenu, redo, 'r'));

		// Copy ----------------------------------------------------
		StandardCommand copy = StandardCommand.COPY;
		bindCommand(copy,	addCommandItem(editMenu, copy, 'c'));

		// Paste ---------------------------------------------------
		StandardCommand paste = StandardCommand.PASTE;
		bindCommand(paste, addCommandItem(editMenu, paste, 'p'));

		// Delete --------------------------------------------------
		StandardCommand delete = StandardCommand.DELETE;
		bindCommand(delete, addCommandItem(editMenu, delete, 'd'));

		// --------------------------------------------------
		if (!AppEnvironment.isHardwareManagerMode() && !AppEnvironment.isRsbMode()) {
			// Find and the two in-files commands are left out in hardware-manager and RSB modes.
			editMenu.addSeparator();

			// Find --------------------------------------------------
			StandardCommand find = StandardCommand.FIND;
			bindCommand(find, addCommandItem(editMenu, find, 'f'));

			// Find In Files --------------------------------------------------
			GuiCommand findInFiles = GuiCommand.FIND_IN_FILES;
			bindCommand(findInFiles, addCommandItem(editMenu, findInFiles, 'i'));

			// Replace in Files --------------------------------------------------
			GuiCommand replaceInFiles = GuiCommand.REPLACE_IN_FILES;
			bindCommand(replaceInFiles, addCommandItem(editMenu, replaceInFiles, 'r'));
		}
	}

	private void buildBlankOperationsMenu(JideResourceMenu menu) {
		JideResourceMenu submenu = new JideResourceMenu("Blank Operations", PAResourceItoN.MainMenuMgr_BLANK_OPERATIONS);
		menu.add(submenu);
		registerSubMenu(menu, submenu);

		// Trim Trailing Whitespace ---
		StandardCommand trimTrailing = StandardCommand.TRIM_TRAILING_WHITESPACE;
		bindCommand(trimTrailing, addCommandItem(submenu, trimTrailing, 't'));

		// Trim Leading Whitespace ---
		StandardCommand trimLeading = StandardCommand.TRIM_LEADING_WHITESPACE;
		bindCommand(trimLeading, addCommandItem(submenu, trimLeading, 'l'));

		// Trim Leading and Trailing Whitespace ---
		StandardCommand trimLeadingAndTrailing = StandardCommand.TRIM_LEADING_AND_TRAILING_WHITESPACE;
		bindCommand(trimLeadingAndTrailing, addCommandItem(submenu, trimLeadingAndTrailing, 'w'));

		submenu.addSeparator();

		// Tab to Space ---
		StandardCommand tabsToSpaces = StandardCommand.TAB_TO_SPACE;
		bindCommand(tabsToSpaces, addCommandItem(submenu, tabsToSpaces, 's'));

		// Space to Tab ---
		StandardCommand spacesToTabs = StandardCommand.SPACE_TO_TAB;
		bindCommand(spacesToTabs, addCommandItem(submenu, spacesToTabs, 'b'));
	}

	/**
	 * Builds one of two separate layouts. VSI mode builds the platform and system commands and
	 * returns early; other modes build the project flow. Each layout registers its own
	 * MenuListeners on flowMenu, and those listeners recompute visibility and rebuild dynamic
	 * submenus on every opening.
	 */
	private void buildFlowMenu() {
		flowMenu = createMenu("Flow", PAResourceItoN.MainMenuMgr_FLOW);
		flowMenu.setMnemonic('l');

		if (AppEnvironment.isVsiMode()) {

			// Marks the built-in VSI layout as replaceable by a Tcl-described one at the next
			// opening.
			vsiMenuPending = true;

			GuiCommand createPlatform = GuiCommand.VSI_CREATE_PLATFORM;
			bindCommand(createPlatform, addCommandItem(flowMenu, createPlatform, 'p', isFeatureEnabled()));

			// Adds Open Platform with its own rebuild listener; the false call below adds Open
			// System the same way.
			addOpenPlatformOrSystem(true);

			GuiCommand createSystemProject = GuiCommand.VSI_CREATE_SYSTEM;
			bindCommand(createSystemProject, addCommandItem(flowMenu, createSystemProject, 's', isFeatureEnabled()));

			addOpenPlatformOrSystem(false);

			GuiCommand designAhead = GuiCommand.VSI_CREATE_CONTEXT;
			bindCommand(designAhead, addCommandItem(flowMenu, designAhead, 't', isFeatureEnabled()));

			GuiCommand importPlatform2App = GuiCommand.VSI_IMPORT_PLATFORM;
			bindCommand(importPlatform2App, addCommandItem(flowMenu, importPlatform2App, 'p', isFeatureEnabled()));

			ResourceMenu importVsiMenu = addSubMenu(flowMenu, "Import", 'i', PAResourceItoN.MainMenuMgr_IMPORT);
			importVsiMenu.setEnabled(true);

			GuiCommand importKernel = GuiCommand.VSI_IMPORT_TCL;
			bindCommand(importKernel, addCommandItem(importVsiMenu,  importKernel, 'i', isFeatureEnabled()));

			GuiCommand importSystemSpec = GuiCommand.VSI_IMPORT_SYSTEM_YAML;
			bindCommand(importSystemSpec, addCommandItem(importVsiMenu,  importSystemSpec, 'y', isFeatureEnabled()));

			GuiCommand importSystemConstraints = GuiCommand.VSI_IMPORT_SYSTEM_CONSTRAINT;
			bindCommand(importSystemConstraints, addCommandItem(importVsiMenu,  importSystemConstraints, 'r', isFeatureEnabled()));

			GuiCommand compilePlatform = GuiCommand.VSI_COMPILE_PLATFORM;
			bindCommand(compilePlatform, addCommandItem(flowMenu, compilePlatform, 'c', isFeatureEnabled()));

			GuiCommand generateSystem = GuiCommand.VSI_GENERATE_SYSTEM;
			bindCommand(generateSystem, addCommandItem(flowMenu, generateSystem, 'g', isFeatureEnabled()));

			ResourceMenu launchVsiMenu = addSubMenu(flowMenu, "Launch", 'n', PAResourceItoN.MainMenuMgr_LAUNCH);
			launchVsiMenu.setEnabled(true);

			GuiCommand launchSim = GuiCommand.VSI_SYSTEM_LAUNCH_SIM;
			bindCommand(launchSim, addCommandItem(launchVsiMenu,  launchSim, 'l', isFeatureEnabled()));

			GuiCommand launchCoSim = GuiCommand.VSI_SYSTEM_LAUNCH_COSIM;
			bindCommand(launchCoSim, addCommandItem(launchVsiMenu,  launchCoSim, 'c', isFeatureEnabled()));

			ResourceMenu exportVsiMenu = addSubMenu(flowMenu, "Export", 'm', PAResourceItoN.MainMenuMgr_EXPORT);
			exportVsiMenu.setEnabled(true);

			GuiCommand exportSystemSpec = GuiCommand.VSI_SYSTEM_WRITE_YAML;
			bindCommand(exportSystemSpec, addCommandItem(exportVsiMenu,  exportSystemSpec, 'w', isFeatureEnabled()));

			ResourceMenu buildVsiMenu = addSubMenu(flowMenu, "Build", 'u', PAResourceItoN.MainMenuMgr_BUILD);
			buildVsiMenu.setEnabled(true);

			GuiCommand vsiBuildAll = GuiCommand.VSI_BUILD_ALL;
			bindCommand(vsiBuildAll, addCommandItem(buildVsiMenu, vsiBuildAll, 'a', isFeatureEnabled()));

			buildVsiMenu.addSeparator();

			GuiCommand vsiBuildContext = GuiCommand.VSI_BUILD_CONTEXT;
			bindCommand(vsiBuildContext, addCommandItem(buildVsiMenu, vsiBuildContext, 'b', isFeatureEnabled()));

			GuiCommand vsiBuildHls = GuiCommand.VSI_BUILD_HLS;
			bindCommand(vsiBuildHls, addCommandItem(buildVsiMenu, vsiBuildHls, 'h', isFeatureEnabled()));

			GuiCommand vsiBuildHw = GuiCommand.VSI_BUILD_HARDWARE;
			bindCommand(vsiBuildHw, addCommandItem(buildVsiMenu, vsiBuildHw, 'w', isFeatureEnabled()));

			GuiCommand vsiBuildAie = GuiCommand.VSI_BUILD_AIE;
			bindCommand(vsiBuildAie, addCommandItem(buildVsiMenu, vsiBuildAie, 'e', isFeatureEnabled()));

			ResourceMenu utilsVsiMenu = addSubMenu(flowMenu, "Utilities", 'u', PAResourceItoN.MainMenuMgr_UTILITIES);
			utilsVsiMenu.setEnabled(true);

			GuiCommand genMergedYaml = GuiCommand.VSI_SYSTEM_GENERATE_MERGED_YAML;
			bindCommand(genMergedYaml, addCommandItem(utilsVsiMenu, genMergedYaml, 'm', isFeatureEnabled()));

			flowMenu.addMenuListener(new MenuListener() {
				@Override
				public void menuSelected(MenuEvent e) {

					// With VSI menus disabled, the listener does nothing and the menu keeps
					// whatever it currently holds.
					if (AppEnvironment.isVsiMenuDisabled()) {
						return;
					}

					// evalTcl returns a status and getTclResult returns the text of the last
					// evaluation, so each result must be read right after its own evalTcl call.
					AppController ac = AppController.getInstance();

					// replace the menu by the one described by the vsi::flow_menu Tcl command, if available
					if (vsiMenuPending && ac.evalTcl("rdi::info_commands vsi::flow_menu") == 0 && ac.getTclResult().length() > 0) {

						// The first query tests whether vsi::flow_menu exists: a zero status with
						// a non-empty result means it does. Its output is parsed by
						// HierarchyParser into nested maps that replace the whole menu.
						// vsiMenuPending stays true, so the replacement repeats on every opening
						// while the command exists.
						ac.evalTcl("vsi::flow_menu");
						String s = ac.getTclResult();
						// Empty output leaves the built-in items in place, but the return below
						// still skips the visibility updates.
						if (s.length() > 0) {
							flowMenu.removeAll();
							List flowMap = HierarchyParser.parse(s);
							addTemplateItems(flowMenu, flowMap);
						}

						return;
					}

					// Reached only when the Tcl command is absent; after this, later openings skip
					// the Tcl query.
					vsiMenuPending = false;

					ViewContext vc = appContext.getCurrentView();

					// For a block-design view, the system-only submenus follow isSystemDesign and
					// Import always shows; for any other view, Build shows only when a view
					// exists, and Launch, Import and Export are hidden. Example: a non-system
					// block design shows Import and hides Build, Launch, Export and Utilities.
					if (vc instanceof BlockDesignView) {
						BlockDesignView bdv = (BlockDesignView) vc;
						boolean isSystem = bdv.getBlockDesign().isSystemDesign();

						buildVsiMenu.setVisible(isSystem);
						launchVsiMenu.setVisible(isSystem);
						exportVsiMenu.setVisible(isSystem);
						importVsiMenu.setVisible(true);
						utilsVsiMenu.setVisible(isSystem);
					} else {
						buildVsiMenu.setVisible(vc != null);
						launchVsiMenu.setVisible(false);
						importVsiMenu.setVisible(false);
						exportVsiMenu.setVisible(false);
					}
				}
				@Override
				public void menuDeselected(MenuEvent e) {
				}
				@Override
				public void menuCanceled(MenuEvent e) {
				}
			});

			// The VSI layout ends here, so the item fields and updaters assigned below stay null
			// in that mode.
			return;
		}

		// Kept in a field because the deferred Flow listener shows it only for a ready project.
		GuiCommand projectManager = GuiCommand.GOTO_PROJECT_MANAGER;
		projectManagerItem = addCommandItem(flowMenu, projectManager, 'p');
		bindCommand(projectManager, projectManagerItem);

		// The Settings submenu's visibility and enabled state are set by the Flow listener further
		// down; it is enabled only while at least one of its items is visible.
		ResourceMenu settingsMenu = addSubMenu(flowMenu, "Settings", 's', PAResourceItoN.MainMenuMgr_SETTINGS);
		GuiCommand simSettings = GuiCommand.SIMULATION_SETTINGS;
		bindCommand(simSettings,  addCommandItem(settingsMenu, simSettings, 'e'));
		GuiCommand elabSettings = GuiCommand.ELABORATION_SETTINGS;
		bindCommand(elabSettings, addCommandItem(settingsMenu, elabSettings, '$'));
		GuiCommand synthSettings = GuiCommand.SYNTH_SETTINGS;
		bindCommand(synthSettings, addCommandItem(settingsMenu, synthSettings,  '$'));
		GuiCommand implSettings = GuiCommand.IMPL_SETTINGS;
		bindCommand(implSettings,  addCommandItem(settingsMenu, implSettings,  'g'));
		GuiCommand bitstreamSettings = GuiCommand.BITSTREAM_SETTINGS;
		bindCommand(bitstreamSettings,  addCommandItem(settingsMenu, bitstreamSettings,  'b'));
		GuiCommand pdiImageSettings = GuiCommand.GENERATE_DEVICE_IMAGE_SETTINGS;
		bindCommand(pdiImageSettings,  addCommandItem(settingsMenu, pdiImageSettings,  'p'));

		flowMenu.addSeparator();

			GuiCommand generateRtlKernel = GuiCommand.GENERATE_RTL_KERNEL;
			// Passes true explicitly, unlike the items that receive isFeatureEnabled().
			bindCommand(generateRtlKernel,  addCommandItem(flowMenu, generateRtlKernel,  'r', true));

			flowMenu.addSeparator();

		GuiCommand ipIntegrator = GuiCommand.GOTO_IP_INTEGRATOR;
		// Created with false from isFeatureEnabled; the Open Block Design listener shows it only
		// while the IP integrator task view holds designs.
		ipIntegratorItem = addCommandItem(flowMenu, ipIntegrator, 'n', isFeatureEnabled());

		bindCommand(ipIntegrator, ipIntegratorItem);

		GuiCommand blockDesign = GuiCommand.CREATE_BLOCK_DESIGN;
		bindCommand(blockDesign,  addCommandItem(flowMenu, blockDesign,  'b', isFeatureEnabled()));

		// Adds Open Block Design and its rebuild listener, which also toggles ipIntegratorItem and
		// simulationItem; both are assigned before the menu can first be opened.
		addOpenBlockDesignMenu();

		// ---
		flowMenu.addSeparator();

		GuiCommand ioPlanning = GuiCommand.GOTO_IO_DESIGN;
		ResourceMenuItem ioPlanningMenuItem = addCommandItem(flowMenu, ioPlanning,  'i');
		bindCommand(ioPlanning, ioPlanningMenuItem);
		// ioUpdater changes this item's text between the command label and the I/O planning design
		// name according to whether such designs exist.
		ioUpdater = new DesignMenuUpdater(ioPlanningMenuItem, ioPlanning, DesignKind.IO_EMPTY_PLANNING);
		GuiCommand ioPlanningOpen = GuiCommand.OPEN_IO_DESIGN;
		bindCommand(ioPlanningOpen,  addCommandItem(flowMenu, ioPlanningOpen,  'i'));

		flowMenu.addSeparator();

		GuiCommand simulation = GuiCommand.GOTO_SIMULATION;
		simulationItem = addCommandItem(flowMenu, simulation,  's');
		bindCommand(simulation, simulationItem);

		// A submenu made from the SIMULATION_RUN command, with its icon removed. Its own listener
		// passes the project's simulation sets to SimulationRunMenus.populate each time it opens.
		simulationRunMenu = createCommandMenu(GuiCommand.SIMULATION_RUN);
		simulationRunMenu.setIcon(null);

		simulationRunMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// getProject goes through projectView's cast, and getSimulationSets is called on
				// its result directly.
				SimulationRunMenus.populate(simulationRunMenu, getProject().getSimulationSets(), getProject());
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}
			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});

		flowMenu.add(simulationRunMenu);

		// This listener and the Open Block Design and Open Results listeners act synchronously
		// when Flow opens; only the last listener in this method defers its work.
		flowMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				Project project = appContext.getProject();

				// A project counts as ready when it exists, is not temporary and is not a waveform
				// project. The && chain stops before isRestricted when there is no project, so the
				// second getProject call never sees null.
				boolean projectSimulationReady = project != null && !project.isTemporary() && !project.isWaveformProject();

				simulationRunMenu.setVisible(projectSimulationReady && !appContext.getProject().isRestricted());

				if (settingsMenu != null) {
					settingsMenu.setVisible(projectSimulationReady && !appContext.getProject().isRestricted());

					// Enabled only while some settings item is visible.
					settingsMenu.setEnabled(SwingUtils.hasVisibleItems(settingsMenu));
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}
			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
		GuiCommand runBehavioral = GuiCommand.SIMULATION_RUN_BEHAVIORAL;
		bindCommand(runBehavioral,  addCommandItem(simulationRunMenu, runBehavioral,  'b'));

		simulationRunMenu.addSeparator();

		GuiCommand runPostSynthesisFunctional = GuiCommand.SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL;
		bindCommand(runPostSynthesisFunctional,  addCommandItem(simulationRunMenu, runPostSynthesisFunctional,  's'));
		GuiCommand runPostSynthesisTiming = GuiCommand.SIMULATION_RUN_POST_SYNTHESIS_TIMING;
		bindCommand(runPostSynthesisTiming,  addCommandItem(simulationRunMenu, runPostSynthesisTiming,  'p'));

		simulationRunMenu.addSeparator();

		GuiCommand runPostImplementationFunctional = GuiCommand.SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL;
		bindCommand(runPostImplementationFunctional, addCommandItem(simulationRunMenu, runPostImplementationFunctional, 'i'));
		GuiCommand runPostImplementationTiming = GuiCommand.SIMULATION_RUN_POST_IMPLEMENTATION_TIMING;
		bindCommand(runPostImplementationTiming,  addCommandItem(simulationRunMenu, runPostImplementationTiming,  't'));

		GuiCommand openStatic = GuiCommand.SIMULATION_OPEN_STATIC;
		bindCommand(openStatic,  addCommandItem(flowMenu, openStatic,  'i'));

		// ---
		flowMenu.addSeparator();

		GuiCommand rtlDesign = GuiCommand.GOTO_RTL_DESIGN;
		ResourceMenuItem rtlDesignMenuItem = addCommandItem(flowMenu, rtlDesign,  'r');
		bindCommand(rtlDesign, rtlDesignMenuItem);
		rtlUpdater = new DesignMenuUpdater(rtlDesignMenuItem, rtlDesign, DesignKind.RTL_PLANNING);

		GuiCommand rtlDesignOpen = GuiCommand.NEW_RTL_DESIGN;
		bindCommand(rtlDesignOpen,  addCommandItem(flowMenu, rtlDesignOpen,  'r'));

		flowMenu.addSeparator();

		GuiCommand runSynthesis = GuiCommand.RUN_SYNTHESIS;
		bindCommand(runSynthesis,  addCommandItem(flowMenu, runSynthesis,  's'));

		GuiCommand openNetlistDesign = GuiCommand.GOTO_NETLIST_DESIGN;
		ResourceMenuItem netlistDesignMenuItem = addCommandItem(flowMenu, openNetlistDesign, 'n');
		bindCommand(openNetlistDesign, netlistDesignMenuItem);
		netlistUpdater = new DesignMenuUpdater(netlistDesignMenuItem, openNetlistDesign, DesignKind.NETLIST_PLANNING);

		GuiCommand newNetlistDesign = GuiCommand.NEW_NETLIST_DESIGN;
		bindCommand(newNetlistDesign,  addCommandItem(flowMenu, newNetlistDesign,  'n'));

		flowMenu.addSeparator();

		GuiCommand runImplementation = GuiCommand.RUN_IMPLEMENTATION;
		bindCommand(runImplementation,  addCommandItem(flowMenu, runImplementation,  'i'));
		addOpenResultsMenu();

		flowMenu.add(openResultsMenu);
		flowMenu.addSeparator();

		GuiCommand updateSoftwareRegs = GuiCommand.UPDATE_RUNS_WITH_SOFTWARE_ONLY_PARAMS;
		bindCommand(updateSoftwareRegs,  addCommandItem(flowMenu, updateSoftwareRegs,  's'));

		GuiCommand openHardwareManager = GuiCommand.OPEN_HARDWARE_MANAGER;
		ResourceMenuItem hardwareManagerItem = addCommandItem(flowMenu, openHardwareManager, 'd');
		bindCommand(openHardwareManager, hardwareManagerItem);
		// The Hardware Manager item is relabelled by debugUpdater, which uses the PROGRAM_DEBUG
		// design kind.
		debugUpdater = new DesignMenuUpdater(hardwareManagerItem, openHardwareManager, DesignKind.PROGRAM_DEBUG);
		hardwareManagerItem.setWaitCursor(true);

		GuiCommand runBitgen = GuiCommand.RUN_BITGEN;
		bindCommand(runBitgen,  addCommandItem(flowMenu, runBitgen,  'u'));

		GuiCommand genDeviceImage = GuiCommand.GENERATE_DEVICE_IMAGE;
		bindCommand(genDeviceImage,  addCommandItem(flowMenu, genDeviceImage,  'u'));

		GuiCommand designAhead = GuiCommand.DESIGN_AHEAD;
		bindCommand(designAhead, addCommandItem(flowMenu, designAhead, 'n', isFeatureEnabled()));

		// Defers its work with invokeLater, so it runs after every synchronous Flow listener has
		// set visibility, and updateSeparators then sees the final state.
		flowMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				SwingUtilities.invokeLater(() -> {

					Project project = appContext.getProject();
					boolean projectSimulationReady = project != null && !project.isTemporary() && !project.isWaveformProject();
					// projectManagerItem changes only here, one event cycle after Flow opens.
					projectManagerItem.setVisible(projectSimulationReady);

					rtlUpdater.update();
					ioUpdater.update();
					netlistUpdater.update();
					debugUpdater.update();
					SwingUtils.updateSeparators(flowMenu);
				});
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Called twice by the VSI layout. isPlatform picks the label, the help resource and the
	 * VsiModel file list that feeds the submenu, and each call registers a separate Flow listener
	 * that rebuilds its submenu on every opening.
	 */
	private void addOpenPlatformOrSystem(boolean isPlatform) {
		String platformLabel = "Open Platform";
		String systemLabel = "Open System";

		ResourceMenu recentProjectsMenu = addSubMenu(flowMenu, isPlatform ? platformLabel : systemLabel, 'o', isPlatform ? PAResourceItoN.MainMenuMgr_OPEN_PLATFORM : PAResourceItoN.MainMenuMgr_OPEN_SYSTEM);

		flowMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {

				// Cleared first, so with no project the submenu is left empty; the early return
				// also skips every visibility update below.
				recentProjectsMenu.removeAll();
				if (getViewContainer().getProject() == null) {
					return; // no project
				}

				ArrayList fileListing = isPlatform ? getViewContainer().getProject().getVsiModel().getPlatformFiles() : getViewContainer().getProject().getVsiModel().getSystemFiles();
				// SystemBuilderDesigns turns the file list into menu items. The submenu is
				// disabled, not hidden, when there are none.
				Collection recentDesignItems = SystemBuilderDesigns.getDesignItems(getViewContainer(), fileListing);
				recentProjectsMenu.setEnabled(recentDesignItems.size() > 0);
				Project project = appContext.getProject();
				boolean projectSystemReady = project != null && !project.isTemporary() && !project.isWaveformProject() && project.supportsBlockDesign();
				// Shown only for a non-temporary, non-waveform project that supports block
				// designs.
				recentProjectsMenu.setVisible(projectSystemReady);

				TaskView taskView = getViewContainer().getTaskView(DesignKind.IP_INTEGRATOR);
				// Both fields are null in VSI mode, where this listener runs, because they are
				// assigned only in the other layout; the checks skip those updates.
				if (ipIntegratorItem != null) {
					ipIntegratorItem.setVisible(taskView != null && taskView.getDesigns().size() > 0);
				}

				TaskView simTaskView = getViewContainer().getTaskView(DesignKind.SIMULATION);
				if (simulationItem != null) {
					simulationItem.setVisible(simTaskView != null && simTaskView.getDesigns().size() > 0);
				}

				for (ResourceMenuItem item : (Collection<ResourceMenuItem>)recentDesignItems) {
					recentProjectsMenu.add(item);
				}
				SwingUtils.updateSeparators(flowMenu);
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Turns the parsed Tcl layout into menus. Each map with a label becomes a submenu; a children
	 * list recurses into it, and otherwise the submenu gets one item wrapping a TemplateAction for
	 * that map. Maps without a label are skipped together with their children. Example:
	 * [{label=Build, children=[{label=All}]}] yields Build, then All, then one action item. A
	 * label that is not a String, or children that is not a List, throws ClassCastException.
	 */
	private void addTemplateItems(JMenu menu, List<Map> elements) {
		for (Map element : elements) {
			String label = (String) element.get("label");
			if (label != null) {
				JMenu subMenu = addSubMenu(menu, label, 'a', null);
				subMenu.setEnabled(true);

				List<Map> children = (List<Map>) element.get("children");
				if (children != null) {
					 addTemplateItems(subMenu, children); // recursive generation of template menu groups and items
				} else {
					 subMenu.add(new ResourceMenuItem(new TemplateAction(element), null));
				}
			}
		}
	}

	/**
	 * Follows the same rebuild pattern as addOpenPlatformOrSystem, fed by
	 * SystemBuilderDesigns.getBlockDesignItems, and called only from the non-VSI layout.
	 */
	private void addOpenBlockDesignMenu() {
		String platformLabel = "Open Platform";
		String systemLabel = "Open Block Design";

		ResourceMenu openBlockDesignMenu = addSubMenu(flowMenu, AppEnvironment.isVsiMode() ? platformLabel : systemLabel, 'o', AppEnvironment.isVsiMode() ? PAResourceItoN.MainMenuMgr_OPEN_PLATFORM : PAResourceItoN.MainMenuMgr_OPEN_BLOCK_DESIGN);

		flowMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {

				// Rebuilt from scratch on every Flow opening, so items from the previous opening
				// are dropped.
				openBlockDesignMenu.removeAll();

				Collection recentDesignItems = SystemBuilderDesigns.getBlockDesignItems(getViewContainer());
				openBlockDesignMenu.setEnabled(recentDesignItems.size() > 0);
				Project project = appContext.getProject();
				boolean projectSystemReady = project != null && !project.isTemporary() && !project.isWaveformProject() && project.supportsBlockDesign();
				openBlockDesignMenu.setVisible(projectSystemReady);

				TaskView taskView = getViewContainer().getTaskView(DesignKind.IP_INTEGRATOR);
				// ipIntegratorItem shows only when the IP integrator task view exists and holds at
				// least one design; simulationItem follows the same rule with the simulation task
				// view.
				if (ipIntegratorItem != null) {
					ipIntegratorItem.setVisible(taskView != null && taskView.getDesigns().size() > 0);
				}

				TaskView simTaskView = getViewContainer().getTaskView(DesignKind.SIMULATION);
				if (simulationItem != null) {
					simulationItem.setVisible(simTaskView != null && simTaskView.getDesigns().size() > 0);
				}

				for (ResourceMenuItem item : (Collection<ResourceMenuItem>)recentDesignItems) {
					openBlockDesignMenu.add(item);
				}
				SwingUtils.updateSeparators(flowMenu);
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Ties a Flow item to a DesignKind. update relabels the item with the kind's design name while
	 * designs of that kind exist, and with the command's own label otherwise.
	 */
	private class DesignMenuUpdater {
		private JMenuItem menuItem;
		private DesignKind kind;
		private CommandDescriptor command;

		private DesignMenuUpdater(JMenuItem m, CommandDescriptor n ,  DesignKind k) {
			this.menuItem = m;
			this.kind = k;
			this.command = n;
		}

		public void update() {
			// Without a task view for the kind, the icon and text are left as they are.
			TaskView tv = getViewContainer().getTaskView(kind);
			if (tv == null) {
				return;
			}
			Collection c = tv.getDesigns();
			// A null design collection counts as zero designs.
			int size = c == null ? 0 : c.size();
			menuItem.setIcon(loadIcon(iconFor(size)));
			String label = labelFor(size);
			menuItem.setText(label);
		}

		private String labelFor(int size) {
			// Example: with two RTL designs open, the item reads the RTL kind's design name; with
			// none, it falls back to the command label.
			return size > 0 ? kind.getDesignName() : command.getLabel();
		}

		private Icons iconFor(int size) {
			return null;
		}
	}

	/**
	 * The label is Open followed by the results-analysis design name. The listener refills the
	 * submenu on every Flow opening with check-box items from PlanDesignLister and disables it
	 * when there are none.
	 */
	private void addOpenResultsMenu() {
		openResultsMenu = addSubMenu(flowMenu, "Open " + DesignKind.RESULTS_ANALYSIS.getDesignName(), '&', PAResourceItoN.MainMenuMgr_OPEN);

		flowMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {

				openResultsMenu.removeAll();
				ArrayList recentDesignItems = PlanDesignLister.getResultItems(getViewContainer());
				openResultsMenu.setEnabled(recentDesignItems.size() > 0);

				Project project = appContext.getProject();
				boolean projectSimulationReady = project != null && !project.isTemporary() && !project.isWaveformProject();
				// The && chain stops before isRestricted when no project exists, so the second
				// getProject call never returns null here.
				openResultsMenu.setVisible(projectSimulationReady && !appContext.getProject().isRestricted());
				for (ResourceCheckBoxMenuItem item : (ArrayList<ResourceCheckBoxMenuItem>)recentDesignItems) {
					openResultsMenu.add(item);
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Window lists one bound command per tool window, some behind feature or build flags, and ends
	 * with a Hardware Dashboards submenu whose visibility its listener ties to the hardware view.
	 */
	private void buildWindowMenu() {
		windowMenu = createMenu("Window", PAResourceItoN.MainMenuMgr_WINDOW);
		windowMenu.setMnemonic('w');

		// Project Summary -------------------------------------------------------
		GuiCommand projectSummary = GuiCommand.PROJECT_SUMMARY;
		bindCommand(projectSummary,  addCommandItem(windowMenu, projectSummary, 'm'));

		// Filesets -------------------------------------------------------
		GuiCommand filesetWindow = GuiCommand.FILESET_WINDOW;
		bindCommand(filesetWindow,  addCommandItem(windowMenu, filesetWindow, 's'));

		// coreGen -------------------------------------------------------
		GuiCommand coreGen = GuiCommand.CORE_GEN;
		bindCommand(coreGen,  addCommandItem(windowMenu, coreGen, 'c'));

		// Math engine command window ---------------------------------------------
		GuiCommand mathEngineCommandWindow = GuiCommand.MATH_ENGINE_WINDOW;
		bindCommand(mathEngineCommandWindow,  addCommandItem(windowMenu, mathEngineCommandWindow, 'm'));

		// The NDPA and PBF items appear only when their AppEnvironment flags are on.
		if (AppEnvironment.isNdpaEnabled()) {
			GuiCommand ndpaWindow = GuiCommand.NDPA_WINDOW;
			bindCommand(ndpaWindow,  addCommandItem(windowMenu, ndpaWindow, 'a'));
		}

		if (AppEnvironment.isPbfEnabled()) {
			GuiCommand pbfDirectoryWindow = GuiCommand.PBF_PARTITIONS_WINDOW;
			bindCommand(pbfDirectoryWindow,  addCommandItem(windowMenu, pbfDirectoryWindow, 't'));
		}

		GuiCommand propertiesWindow = GuiCommand.PROPERTIES_WINDOW;
		bindCommand(propertiesWindow,  addCommandItem(windowMenu,  propertiesWindow, 'e'));

		GuiCommand selectionWindow = GuiCommand.SELECTION_WINDOW;
		bindCommand(selectionWindow,  addCommandItem(windowMenu,  selectionWindow, 'l'));

		GuiCommand highlightWindow = GuiCommand.HIGHLIGHT_WINDOW;
		bindCommand(highlightWindow,  addCommandItem(windowMenu,  highlightWindow, 'l'));

		GuiCommand markWindow = GuiCommand.MARK_WINDOW;
		bindCommand(markWindow,  addCommandItem(windowMenu,  markWindow, 'l'));

		windowMenu.addSeparator();

		GuiCommand resourceEstWindow = GuiCommand.RESOURCE_EST_WINDOW;
		bindCommand(resourceEstWindow,  addCommandItem(windowMenu,  resourceEstWindow, 'r'));

		GuiCommand systemtreeWindow = GuiCommand.SYSTEMTREE_WINDOW;
		bindCommand(systemtreeWindow,  addCommandItem(windowMenu,  systemtreeWindow, 's'));

		GuiCommand signalTreeWindow = GuiCommand.SIGNAL_TREE_WINDOW;
		bindCommand(signalTreeWindow,  addCommandItem(windowMenu,  signalTreeWindow, 'n'));

		GuiCommand systemBoardInterfaceWindow = GuiCommand.SYSTEM_BOARD_INTERFACE_WINDOW;
		bindCommand(systemBoardInterfaceWindow,  addCommandItem(windowMenu,  systemBoardInterfaceWindow, 's'));

		GuiCommand platformIntfWindow = GuiCommand.PLATFORM_INTF_WINDOW;
		bindCommand(platformIntfWindow,  addCommandItem(windowMenu,  platformIntfWindow, 'p'));

		GuiCommand platformSetupWindow = GuiCommand.PLATFORM_SETUP_WINDOW;
		bindCommand(platformSetupWindow,  addCommandItem(windowMenu,  platformSetupWindow, 'd'));

		GuiCommand scratchPadWindow = GuiCommand.SCRATCH_PAD_WINDOW;
		bindCommand(scratchPadWindow,  addCommandItem(windowMenu,  scratchPadWindow, 'y'));

		GuiCommand netlistWindow = GuiCommand.NETLIST_WINDOW;
		bindCommand(netlistWindow,  addCommandItem(windowMenu,  netlistWindow, 'n'));

		GuiCommand rtlNetlisWindow = GuiCommand.RTL_NETLIST_WINDOW;
		bindCommand(rtlNetlisWindow,  addCommandItem(windowMenu,  rtlNetlisWindow, 'n'));

		GuiCommand deviceConstraintsWindow = GuiCommand.DEVICE_CONSTRAINTS_WINDOW;
		bindCommand(deviceConstraintsWindow,  addCommandItem(windowMenu,  deviceConstraintsWindow, 'c'));

		GuiCommand physicalConstraintsWindow = GuiCommand.PHYSICAL_CONSTRAINTS_WINDOW;
		bindCommand(physicalConstraintsWindow,  addCommandItem(windowMenu,  physicalConstraintsWindow, 'h'));

		GuiCommand timingConstraintsWindow = GuiCommand.TIMING_CONSTRAINTS_WINDOW;
		bindCommand(timingConstraintsWindow,  addCommandItem(windowMenu,  timingConstraintsWindow, 'c'));

		GuiCommand packagePinsWindow = GuiCommand.PACKAGE_PINS_WINDOW;
		bindCommand(packagePinsWindow,  addCommandItem(windowMenu,  packagePinsWindow, 'p'));

		GuiCommand portsWindow = GuiCommand.PORTS_WINDOW;
		bindCommand(portsWindow,  addCommandItem(windowMenu,  portsWindow, 'o'));

		if (AppEnvironment.isPbfEnabled()) {
			GuiCommand pbfDirectoryWindow2 = GuiCommand.PBF_PARTITIONS_WINDOW;
			bindCommand(pbfDirectoryWindow2,  addCommandItem( windowMenu,  pbfDirectoryWindow2, 'n'));
		}

		GuiCommand hardIpsWindow = GuiCommand.HARD_IPS_WINDOW;
		bindCommand(hardIpsWindow,  addCommandItem(windowMenu,  hardIpsWindow, 'h'));

		GuiCommand clockRegionsWindow = GuiCommand.CLOCK_REGIONS_WINDOW;
		bindCommand(clockRegionsWindow,  addCommandItem(windowMenu,  clockRegionsWindow, 'r'));

		GuiCommand debugWindow = GuiCommand.DEBUG_WINDOW;
		bindCommand(debugWindow,  addCommandItem(windowMenu,  debugWindow, '@'));

		GuiCommand probesWindow = GuiCommand.PROBES_WINDOW;
		bindCommand(probesWindow,  addCommandItem(windowMenu,  probesWindow, '@'));

		GuiCommand hardwareWindow = GuiCommand.HARDWARE_WINDOW;
		bindCommand(hardwareWindow,  addCommandItem(windowMenu,  hardwareWindow, '@'));

		GuiCommand hardwareSioLinksWindow = GuiCommand.HARDWARE_SIO_LINKS_WINDOW;
		bindCommand(hardwareSioLinksWindow,  addCommandItem(windowMenu,  hardwareSioLinksWindow, '@'));

		GuiCommand hardwareSioScansWindow = GuiCommand.HARDWARE_SIO_SCANS_WINDOW;
		bindCommand(hardwareSioScansWindow,  addCommandItem(windowMenu,  hardwareSioScansWindow, '@'));

		GuiCommand metricsWindow =GuiCommand.METRICS_WINDOW;
		bindCommand(metricsWindow,  addCommandItem(windowMenu,  metricsWindow, 'm'));

		GuiCommand dfvHierarchyBrowserWindow =GuiCommand.DFV_HIERARCHY_BROWSER_WINDOW;
		bindCommand(dfvHierarchyBrowserWindow,  addCommandItem(windowMenu,  dfvHierarchyBrowserWindow, 'd', false));

		windowMenu.addSeparator();

		GuiCommand deviceView = GuiCommand.DEVICE_VIEW;
		bindCommand(deviceView,  addCommandItem(windowMenu,  deviceView, 'v'));

		GuiCommand packageView = GuiCommand.PACKAGE_VIEW;
		bindCommand(packageView,  addCommandItem(windowMenu,  packageView, 'g'));

		GuiCommand openHierarchyBlock = GuiCommand.OPEN_HIERARCHY_BLOCK;
		bindCommand(openHierarchyBlock,  addCommandItem(windowMenu,  openHierarchyBlock, 'g'));

		GuiCommand addressEditorWindow = GuiCommand.ADDRESS_EDITOR_WINDOW;
		bindCommand(addressEditorWindow,  addCommandItem(windowMenu,  addressEditorWindow, 'd'));

			// The in-window HTML item needs the JavaFX viewer or a built-in browser or fallback;
			// the external-browser item after it is added regardless.
			if (HtmlFxViewer.isJavaFxHtmlViewerSupported(true) || BuildInfo.hasHtmlBrowser() || BuildInfo.hasHtmlFallback()) {
				GuiCommand addressMapHtmlWindow = GuiCommand.ADDRESS_MAP_HTML_WINDOW;
				bindCommand(addressMapHtmlWindow,  addCommandItem(windowMenu,  addressMapHtmlWindow, '@'));
			}

			GuiCommand addressMapHtmlBrowser = GuiCommand.ADDRESS_MAP_HTML_BROWSER;
			bindCommand(addressMapHtmlBrowser,  addCommandItem(windowMenu,  addressMapHtmlBrowser, '@'));

		// The isolation editor items follow the same rule, behind their own build flag.
		if (BuildInfo.isIsolationEditorEnabled()) {
				if (HtmlFxViewer.isJavaFxHtmlViewerSupported(true) || BuildInfo.hasHtmlBrowser() || BuildInfo.hasHtmlFallback()) {
					GuiCommand isolationEditorHtmlWindow = GuiCommand.ISOLATION_EDITOR_HTML_WINDOW;
					bindCommand(isolationEditorHtmlWindow,  addCommandItem(windowMenu,  isolationEditorHtmlWindow, '@'));
				}

				GuiCommand isolationEditorHtmlBrowser = GuiCommand.ISOLATION_EDITOR_HTML_BROWSER;
				bindCommand(isolationEditorHtmlBrowser,  addCommandItem(windowMenu,  isolationEditorHtmlBrowser, '@'));
		}

		GuiCommand nocWindow = GuiCommand.NOC_WINDOW;
		bindCommand(nocWindow,  addCommandItem(windowMenu,  nocWindow, 'n'));

		windowMenu.addSeparator();

		GuiCommand tclConsole = GuiCommand.TCL_CONSOLE_WINDOW;
		bindCommand(tclConsole,  addCommandItem(windowMenu,  tclConsole, 'e'));

		GuiCommand messages = GuiCommand.MESSAGE_WINDOW;
		bindCommand(messages,  addCommandItem(windowMenu,  messages, 'a'));

		// The log window item is left out in hardware-manager mode.
		if (!AppEnvironment.isHardwareManagerMode()) {
			GuiCommand logWindow = GuiCommand.LOG_WINDOW;
			bindCommand(logWindow,  addCommandItem(windowMenu,  logWindow, 'l'));
		}

		GuiCommand reportsWindow = GuiCommand.REPORTS_WINDOW;
		bindCommand(reportsWindow,  addCommandItem(windowMenu,  reportsWindow, 'r'));

		GuiCommand designRunsWindow = GuiCommand.DESIGN_RUNS_WINDOW;
		bindCommand(designRunsWindow,  addCommandItem(windowMenu,  designRunsWindow, 'u'));

		if (AppEnvironment.isLinterEnabled()) {
			GuiCommand linterWindow = GuiCommand.LINTER_WINDOW;
			bindCommand(linterWindow,  addCommandItem(windowMenu,  linterWindow, 'l'));
		}

		GuiCommand iterativeImplWindow = GuiCommand.ITERATIVE_IMPL_WINDOW;
		bindCommand(iterativeImplWindow,  addCommandItem(windowMenu,  iterativeImplWindow, 'i'));

		GuiCommand iterativeImplReportWindow = GuiCommand.ITERATIVE_IMPL_REPORT_WINDOW;
		bindCommand(iterativeImplReportWindow,  addCommandItem(windowMenu,  iterativeImplReportWindow, 'i'));

		GuiCommand partitionConfigurationsWindow = GuiCommand.PARTITION_CONFIGURATIONS_WINDOW;
		bindCommand(partitionConfigurationsWindow,  addCommandItem(windowMenu,  partitionConfigurationsWindow, 'u'));

		windowMenu.addSeparator();

		GuiCommand clockNetworksResultsWindow = GuiCommand.CLOCK_NETWORKS_RESULTS_WINDOW;
		bindCommand(clockNetworksResultsWindow,  addCommandItem(windowMenu,  clockNetworksResultsWindow, 'c'));

		GuiCommand timingResultsWindow = GuiCommand.TIMING_RESULTS_WINDOW;
		bindCommand(timingResultsWindow,  addCommandItem(windowMenu,  timingResultsWindow, 't'));

		GuiCommand methodologyResultsWindow = GuiCommand.METHODOLOGY_RESULTS_WINDOW;
		bindCommand(methodologyResultsWindow,  addCommandItem(windowMenu,  methodologyResultsWindow, 'y'));

		GuiCommand drcResultsWindow = GuiCommand.DRC_RESULTS_WINDOW;
		bindCommand(drcResultsWindow,  addCommandItem(windowMenu,  drcResultsWindow, 'd'));

		GuiCommand ssn = GuiCommand.SSN_RESULTS_WINDOW;
		bindCommand(ssn,  addCommandItem(windowMenu,  ssn, 's'));

		GuiCommand findResultsWindow = GuiCommand.FIND_RESULTS_WINDOW;
		bindCommand(findResultsWindow,  addCommandItem(windowMenu,  findResultsWindow, 'f'));

		GuiCommand findInFilesWindow = GuiCommand.FIND_IN_FILES_WINDOW;
		bindCommand(findInFilesWindow,  addCommandItem(windowMenu,  findInFilesWindow, 'i'));

		GuiCommand metricResultsWindow = GuiCommand.METRIC_RESULTS_WINDOW;
		bindCommand(metricResultsWindow,  addCommandItem(windowMenu,  metricResultsWindow, 'm'));

		GuiCommand powerResultsWindow = GuiCommand.POWER_RESULTS_WINDOW;
		bindCommand(powerResultsWindow,  addCommandItem(windowMenu,  powerResultsWindow, 'p'));

		GuiCommand utilResultsWindow = GuiCommand.UTILIZATION_RESULTS_WINDOW;
		bindCommand(utilResultsWindow,  addCommandItem(windowMenu,  utilResultsWindow, 'u'));

		GuiCommand genericResultsWindow = GuiCommand.GENERIC_REPORTS_RESULTS_WINDOW;
		bindCommand(genericResultsWindow,  addCommandItem(windowMenu,  genericResultsWindow, 'g'));

		GuiCommand powerOptimizationWindow = GuiCommand.POWER_OPTIMIZATION_RESULTS_WINDOW;
		bindCommand(powerOptimizationWindow,  addCommandItem(windowMenu,  powerOptimizationWindow, 'z'));

		GuiCommand hfnResultsWindow = GuiCommand.HFN_RESULTS_WINDOW;
		bindCommand(hfnResultsWindow,  addCommandItem(windowMenu,  hfnResultsWindow, 'h'));

		GuiCommand designAnalysisResultsWindow = GuiCommand.DESIGN_ANALYSIS_RESULTS_WINDOW;
		bindCommand(designAnalysisResultsWindow,  addCommandItem(windowMenu,  designAnalysisResultsWindow, 'a'));

		GuiCommand clockUtilizationResultsWindow = GuiCommand.CLOCK_UTILIZATION_RESULTS_WINDOW;
		bindCommand(clockUtilizationResultsWindow,  addCommandItem(windowMenu,  clockUtilizationResultsWindow, 'a'));

		GuiCommand qorSugggestionsWindow = GuiCommand.QOR_SUGGESTIONS_RESULTS_WINDOW;
		bindCommand(qorSugggestionsWindow,  addCommandItem(windowMenu,  qorSugggestionsWindow, 'a'));
		if (AppEnvironment.isQorAssessmentsEnabled()) {
			GuiCommand qorAssessmentsWindow = GuiCommand.QOR_ASSESSMENTS_RESULTS_WINDOW;
			bindCommand(qorAssessmentsWindow,  addCommandItem(windowMenu,  qorAssessmentsWindow, 'a'));
		}

		GuiCommand ioResultsWindow = GuiCommand.IO_RESULTS_WINDOW;
		bindCommand(ioResultsWindow,  addCommandItem(windowMenu,  ioResultsWindow, 'i'));

		GuiCommand ipStatusWindow = GuiCommand.IP_STATUS_RESULTS_WINDOW;
		bindCommand(ipStatusWindow,  addCommandItem(windowMenu,  ipStatusWindow, 'i'));

		GuiCommand simulationScopeWindow = GuiCommand.SIMULATION_SCOPE_WINDOW;
		bindCommand(simulationScopeWindow,  addCommandItem(windowMenu,  simulationScopeWindow, 's'));

		GuiCommand simulationObjectsWindow = GuiCommand.SIMULATION_OBJECTS_WINDOW;
		bindCommand(simulationObjectsWindow,  addCommandItem(windowMenu,  simulationObjectsWindow, 'o'));

		GuiCommand simulationProtocolInstancesWindow = GuiCommand.SIMULATION_PROTOCOL_INSTANCES_WINDOW;
		bindCommand(simulationProtocolInstancesWindow,  addCommandItem(windowMenu,  simulationProtocolInstancesWindow, 'o'));

		if (AppEnvironment.isSimulationDebugEnabled()) {
			GuiCommand simulationStacks = GuiCommand.SIMULATION_STACKS_WINDOW;
			bindCommand(simulationStacks,  addCommandItem(windowMenu,  simulationStacks, 'o'));
			GuiCommand simulationFrames = GuiCommand.SIMULATION_FRAMES_WINDOW;
			bindCommand(simulationFrames,  addCommandItem(windowMenu,  simulationFrames, 'o'));
			GuiCommand simulationLocals = GuiCommand.SIMULATION_LOCALS_WINDOW;
			bindCommand(simulationLocals,  addCommandItem(windowMenu,  simulationLocals, 'o'));
		}

		GuiCommand simulationDefaultWaveformWindow = GuiCommand.SIMULATION_DEFAULT_WAVEFORM_WINDOW;
		bindCommand(simulationDefaultWaveformWindow,  addCommandItem(windowMenu,  simulationDefaultWaveformWindow, 'w'));

		GuiCommand createDashboardsGuiCommand = GuiCommand.CREATE_HARDWARE_DASHBOARDS;
		// The submenu takes its label and help resource from the CREATE_HARDWARE_DASHBOARDS
		// command, has no icon, and holds the New, Reset and Close items.
		hardwareDashboardsMenu = addSubMenu(windowMenu, createDashboardsGuiCommand.getLabel(), 'd', createDashboardsGuiCommand.getResource());
		hardwareDashboardsMenu.setIcon(null);
		hardwareDashboardsMenu.setEnabled(true);

		GuiCommand newDashboard = GuiCommand.NEW_HARDWARE_DASHBOARD;
		JMenuItem dashItem = addCommandItem(hardwareDashboardsMenu, newDashboard, 'd');
		dashItem.setIcon(loadIcon(Icons.ADD));
		bindCommand(newDashboard, dashItem);

		GuiCommand reset = GuiCommand.RESET_HARDWARE_DASHBOARDS;
		bindCommand(reset,  addCommandItem(hardwareDashboardsMenu, reset, 'r'));
		GuiCommand closeDashboards = GuiCommand.CLOSE_HARDWARE_DASHBOARDS;
		bindCommand(closeDashboards,  addCommandItem(hardwareDashboardsMenu, closeDashboards, 'c'));

		windowMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {

				if (hardwareDashboardsMenu != null) {
					// projectView casts the current window, so this listener depends on a
					// ProjectView being current when Window opens.
					hardwareDashboardsMenu.setVisible(projectView().isHardwareView());
				}
				SwingUtils.updateSeparators(windowMenu);
			}
			@Override
			public void menuDeselected(MenuEvent e) { }
			@Override
			public void menuCanceled(MenuEvent e) { }
		});
	}

	/**
	 * Tools collects the planning, timing and analysis submenus, design and debug commands, three
	 * hardware submenus and Custom Commands. Several listeners are registered on toolsMenu, and
	 * each rebuilds or shows its own part on every opening.
	 */
	private void buildToolsMenu() {
		toolsMenu = createMenu("Tools", PAResourceItoN.MainMenuMgr_TOOLS);
		toolsMenu.setMnemonic('t');

		// Floor Planning --------------------------------------------------
		buildFloorplanningMenu();
		toolsMenu.add(floorplanningMenu);

		// I/O Planning --------------------------------------------------
		buildIoPlanningMenu();
		toolsMenu.add(ioPlanningMenu);

		// Timing --------------------------------------------------
		buildTimingMenu();
		toolsMenu.add(timingMenu);

		GuiCommand powerWizard = GuiCommand.POWER_CONSTRAINTS_WIZARD;
		bindCommand(powerWizard,  addCommandItem(toolsMenu,  powerWizard, 'm'));

		// ---- Analysis ----
		buildAnalysisMenu();
		toolsMenu.add(analysisMenu);

		toolsMenu.addSeparator();

		GuiCommand rsbValidate = GuiCommand.VALIDATE_RSB_DESIGN;
		bindCommand(rsbValidate,  addCommandItem(toolsMenu, rsbValidate, 'v'));

		// Schematic --------------------------------------------------
		GuiCommand schematic = GuiCommand.SCHEMATIC;
		bindCommand(schematic, addCommandItem(toolsMenu, schematic,  'e'));

		// Show Connectivity --------------------------------------------------
		GuiCommand showConnectivity = GuiCommand.SHOW_CONNECTIVITY;
		bindCommand(showConnectivity, addCommandItem(toolsMenu,  showConnectivity, 'c'));

		// Show Hierarchy --------------------------------------------------
		GuiCommand showHierarchy = GuiCommand.SHOW_HIERARCHY;
		bindCommand(showHierarchy, addCommandItem(toolsMenu,  showHierarchy, 'h'));

		toolsMenu.addSeparator();

		GuiCommand configureBitstream = GuiCommand.CONFIG_BITSTREAM;
		bindCommand(configureBitstream,  addCommandItem(toolsMenu, configureBitstream, 'b'));

		toolsMenu.addSeparator();

		GuiCommand ipPackagerWizard = GuiCommand.IP_PACKAGER_WIZARD;
		bindCommand(ipPackagerWizard, addCommandItem(toolsMenu, ipPackagerWizard, 'k'));

		GuiCommand packagerCreateInterfaceDefinition = GuiCommand.PACKAGER_CREATE_INTERFACE_DEFINITION;
		bindCommand(packagerCreateInterfaceDefinition, addCommandItem(toolsMenu, packagerCreateInterfaceDefinition, 'b'));

		GuiCommand packagerCreateParameterDefinition = GuiCommand.PACKAGER_CREATE_PARAMETER_DEFINITION;
		bindCommand(packagerCreateParameterDefinition, addCommandItem(toolsMenu, packagerCreateParameterDefinition, 'p'));

		GuiCommand disablePlatformInterfaces = GuiCommand.DISABLE_PLATFORM_INTERFACES;
		bindCommand(disablePlatformInterfaces, addCommandItem(toolsMenu, disablePlatformInterfaces, 'd'));

		GuiCommand enablePartialReconfiguration = GuiCommand.ENABLE_PARTIAL_RECONFIGURATION;
		bindCommand(enablePartialReconfiguration, addCommandItem(toolsMenu, enablePartialReconfiguration, 'p'));

		GuiCommand partialReconfigurationWizard = GuiCommand.PARTIAL_RECONFIGURATION_WIZARD;
		bindCommand(partialReconfigurationWizard, addCommandItem(toolsMenu, partialReconfigurationWizard, 'p'));

		StandardCommand runScript = StandardCommand.RUN_SCRIPT;
		bindCommand(runScript,  addCommandItem(toolsMenu, runScript,  'r'));

		StandardCommand showPropertyEditor = StandardCommand.SHOW_PROPERTY_EDITOR;
		bindCommand(showPropertyEditor,  addCommandItem(toolsMenu, showPropertyEditor,  'j'));

		GuiCommand elfFileAssociation = GuiCommand.ELF_FILE_ASSOCIATION;
		bindCommand(elfFileAssociation,  addCommandItem(toolsMenu, elfFileAssociation,  'f'));

		GuiCommand writeConfigFile = GuiCommand.WRITE_CONFIG_MEMORY_FILE;
		bindCommand(writeConfigFile, addCommandItem(toolsMenu, writeConfigFile,  'u'));

		GuiCommand compileSimLibs = GuiCommand.SIMULATION_COMPILE_LIBRARIES;
		bindCommand(compileSimLibs, addCommandItem(toolsMenu, compileSimLibs,  'r'));

		GuiCommand autoDebug = GuiCommand.DEBUG_WIZARD;
		bindCommand(autoDebug,  addCommandItem(toolsMenu, autoDebug,  'c'));

		toolsMenu.addSeparator();

		GuiCommand autoTarget = GuiCommand.AUTO_CONNECT_TARGET;
		bindCommand(autoTarget, addCommandItem(toolsMenu,  autoTarget,  'a'));

		addOpenRecentTargetMenu();

		GuiCommand hwtWizard = GuiCommand.OPEN_TARGET_WIZARD;
		bindCommand(hwtWizard, addCommandItem(toolsMenu, hwtWizard, 'n'));

		// Program Device --------------------------------------------------
		addProgramDeviceMenu();

		// Add Configuration Memory Device --------------------------------------------------
		addConfigMemoryMenu();

		// Create System Target --------------------------------------------------
		GuiCommand addSystemTarget = GuiCommand.CREATE_HARDWARE_TARGET;
		bindCommand(addSystemTarget, addCommandItem(toolsMenu, addSystemTarget,  'v'));

		toolsMenu.addSeparator();

		GuiCommand runTrigger = GuiCommand.RUN_TRIGGER;
		bindCommand(runTrigger, addCommandItem(toolsMenu,  runTrigger,  'g'));

		// Trigger Immediate --------------------------------------------------
		GuiCommand triggerImmediate = GuiCommand.TRIGGER_IMMEDIATE;
		bindCommand(triggerImmediate, addCommandItem(toolsMenu,  triggerImmediate,  'i'));

		// Stop Trigger --------------------------------------------------
		GuiCommand stopTrigger = GuiCommand.STOP_TRIGGER;
		bindCommand(stopTrigger, addCommandItem(toolsMenu,  stopTrigger,  's'));

		GuiCommand createLink = GuiCommand.CREATE_USER_DEFINED_DEBUG_PROBE;
		bindCommand(createLink,  addCommandItem(toolsMenu, createLink,  'p'));

		GuiCommand viewBusPlot = GuiCommand.SHOW_BUS_PLOT;
		bindCommand(viewBusPlot,  addCommandItem(toolsMenu, viewBusPlot,  'u'));

		toolsMenu.addSeparator();

		GuiCommand xhubStore = GuiCommand.XHUB_STORE;
		xhubItem = addCommandItem(toolsMenu, xhubStore, 't');
		bindCommand(xhubStore, xhubItem);

		xhubItem.setVisible(false); // shown by the tools menu listener

		addCustomCommandsMenu(toolsMenu);

		if (!AppEnvironment.isHardwareManagerMode()) {
			toolsMenu.addSeparator();

			GuiCommand launchVitisIDE = GuiCommand.LAUNCH_VITIS_IDE;
			bindCommand(launchVitisIDE,  addCommandItem(toolsMenu,  launchVitisIDE,  'l'));
		}

		toolsMenu.addSeparator();

		// Project Settings appears only without unified settings; the same flag then picks
		// Settings or Options further down.
		if (!AppEnvironment.useUnifiedSettings()) {
			GuiCommand projectSettings = GuiCommand.PROJECT_SETTINGS;
			bindCommand(projectSettings,  addCommandItem(toolsMenu,  projectSettings,  's'));
		}

		GuiCommand langTemplates = GuiCommand.LANGUAGE_TEMPLATES;
		bindCommand(langTemplates,  addCommandItem(toolsMenu, langTemplates,  't'));

		if (AppEnvironment.useUnifiedSettings()) {
			StandardCommand settings = StandardCommand.SETTINGS;
			bindCommand(settings,  addCommandItem(toolsMenu, settings,  'o'));
		} else {
			StandardCommand options = StandardCommand.OPTIONS;
			bindCommand(options,  addCommandItem(toolsMenu,  options,  'o'));

		}

		// The Internal submenu needs both the internal-build flag and the What's New flag.
		if (AppEnvironment.isInternal() && AppEnvironment.isWhatsNewEnabled()) {
			toolsMenu.addSeparator();

			addInternalMenu(toolsMenu);
		}

		toolsMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// Open here means a current view with a non-empty design set whose project is
				// neither a waveform project nor read-only. The later getCurrentView calls are
				// reached only when this holds.
				boolean projectOpen = appContext.getCurrentView() != null && !appContext.getCurrentView().getDesignSet().isEmpty() &&  !appContext.getCurrentView().getProject().isWaveformProject() && !appContext.getCurrentView().getProject().isReadOnly();
				// Floorplanning also needs an unrestricted project, while I/O planning needs only
				// projectOpen.
				floorplanningMenu.setVisible(projectOpen && !appContext.getCurrentView().getProject().isRestricted());
				ioPlanningMenu.setVisible(projectOpen);

				xhubItem.setVisible(AppEnvironment.isXhubEnabled());
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Reports holds IP status and the block-design diff, then everything added by addReportItems,
	 * then Open Report.
	 */
	private void buildReportsMenu() {
		reportsMenu = createMenu("Reports", PAResourceItoN.MainMenuMgr_REPORTS);
		reportsMenu.setMnemonic('o');

		GuiCommand resportIpStatus = GuiCommand.REPORT_IP_STATUS;
		bindCommand(resportIpStatus, addCommandItem(reportsMenu, resportIpStatus,  'i'));
		GuiCommand diffBdDesigns = GuiCommand.DIFF_BD_DESIGNS;
		bindCommand(diffBdDesigns, addCommandItem(reportsMenu, diffBdDesigns,  'c'));
		reportsMenu.addSeparator();
		addReportItems(reportsMenu);
		GuiCommand openReport = GuiCommand.OPEN_REPORT;
		// setCategory changes the shared OPEN_REPORT command object, so the REPORTS category
		// applies wherever that command is used, not only in this menu.
		openReport.setCategory(CommandCategory.REPORTS);
		bindCommand(openReport, addCommandItem(reportsMenu, openReport, 'i'));
	}

	/**
	 * Rebuilt from HardwareTargetItems on each Tools opening; visible only in a hardware view and
	 * disabled when there is nothing to list.
	 */
	private void addOpenRecentTargetMenu() {
		hardwareTargetMenu = addSubMenu(toolsMenu, GuiCommand.OPEN_RECENT_TARGET.getDisplayName(true), 'e', GuiCommand.OPEN_RECENT_TARGET.getResource());

		toolsMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {

				// Cleared before refilling so entries do not pile up across openings.
				hardwareTargetMenu.removeAll();
				Collection fileItems = HardwareTargetItems.getItems(getViewContainer());

				hardwareTargetMenu.setEnabled(fileItems.size() > 0);
				ViewContext taskContext = appContext.getCurrentView();

				hardwareTargetMenu.setVisible(taskContext != null && taskContext.isHardwareView());

				for (Component file : (Collection<Component>)fileItems) {
					hardwareTargetMenu.add(file);
				}
				SwingUtils.updateSeparators(toolsMenu);
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Uses the same rebuild pattern, fed by ProgramDeviceItems for the current view.
	 */
	private void addProgramDeviceMenu() {
		programDeviceMenu = addSubMenu(toolsMenu, GuiCommand.PROGRAM_DEVICE.getDisplayName(true), 'p', GuiCommand.PROGRAM_DEVICE.getResource());

		toolsMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				programDeviceMenu.removeAll();
				// currentView returns null when appContext has no view container, and
				// ProgramDeviceItems receives that null as it is.
				Collection fileItems = ProgramDeviceItems.getItems(currentView());
				programDeviceMenu.setEnabled(fileItems.size() > 0);

				ViewContext taskContext = appContext.getCurrentView();
				programDeviceMenu.setVisible(taskContext != null && taskContext.isHardwareView());

				for (ResourceMenuItem file : (Collection<ResourceMenuItem>)fileItems) {
					programDeviceMenu.add(file);
				}
				SwingUtils.updateSeparators(toolsMenu);
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}
			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Uses the same rebuild pattern, fed by ConfigMemoryItems, with one difference in the loop
	 * below.
	 */
	private void addConfigMemoryMenu() {
		configMemoryMenu = addSubMenu(toolsMenu, GuiCommand.ADD_CONFIG_MEMORY.getDisplayName(true), 'a', GuiCommand.ADD_CONFIG_MEMORY.getResource());

		toolsMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				configMemoryMenu.removeAll();
				Collection fileItems = ConfigMemoryItems.getItems(currentView());
				configMemoryMenu.setEnabled(fileItems.size() > 0);

				ViewContext taskContext = appContext.getCurrentView();
				configMemoryMenu.setVisible(taskContext != null && taskContext.isHardwareView());
				for (ResourceMenuItem file : (Collection<ResourceMenuItem>)fileItems) {

					// The icon of each item is cleared before it is added.
					file.setIcon(null);
					configMemoryMenu.add(file);
				}

				SwingUtils.updateSeparators(toolsMenu);
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}
			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Run holds the live-simulation controls. updateMenus shows it only while the current design
	 * set has a live simulation.
	 */
	private void buildRunMenu() {
		runMenu = createMenu("Run", PAResourceItoN.MainMenuMgr_RUN);
		runMenu.setMnemonic('r');
		// ---- Restart -------------------------------------------------------
		GuiCommand restartCommand = GuiCommand.SIMULATION_LIVE_RESTART;
		bindCommand(restartCommand,  addCommandItem(runMenu, restartCommand,  't'));

		runMenu.addSeparator();
		// ---- Run All  -------------------------------------------------------
		GuiCommand runAllCommand = GuiCommand.SIMULATION_LIVE_RUN_ALL;
		bindCommand(runAllCommand,  addCommandItem(runMenu, runAllCommand,  'r'));

		// ---- Run For -------------------------------------------------------
		GuiCommand runForCommand = GuiCommand.SIMULATION_LIVE_RUN_FOR_EDIT;
		bindCommand(runForCommand,  addCommandItem(runMenu, runForCommand,  'f'));

		runMenu.addSeparator();
		// ---- Step  -----------------------------------------------------------
		GuiCommand stepCommand = GuiCommand.SIMULATION_LIVE_STEP;
		bindCommand(stepCommand,  addCommandItem(runMenu, stepCommand,  's'));

		// ---- Break  -----------------------------------------------------------
		GuiCommand breakCommand = GuiCommand.SIMULATION_LIVE_BREAK;
		bindCommand(breakCommand,  addCommandItem(runMenu, breakCommand,  'b'));

		runMenu.addSeparator();
		// --- Delete All Breakpoints ----------------------------------------------------
		GuiCommand breakAllRemove = GuiCommand.SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS;
		bindCommand(breakAllRemove,  addCommandItem(runMenu, breakAllRemove,  'p'));

		runMenu.addSeparator();
		// ----  Relaunch Simulation ------------------------------------------------------
		GuiCommand reLaunchCommand = GuiCommand.SIMULATION_RELAUNCH;
		bindCommand(reLaunchCommand,  addCommandItem(runMenu, reLaunchCommand,  'u'));
	}

	// sub menu to create pblocks
	private void buildFloorplanningMenu() {
		// The parent passed to addSubMenu is windowMenu, which buildMenus has already built by
		// this point; buildToolsMenu then adds the result to toolsMenu, and the Tools listener
		// sets its visibility.
		floorplanningMenu = addSubMenu(windowMenu, "Floorplanning", 'f', PAResourceItoN.MainMenuMgr_FLOORPLANNING);
		floorplanningMenu.setEnabled(true);

		GuiCommand createPblocks = GuiCommand.CREATE_PBLOCKS;
		bindCommand(createPblocks,  addCommandItem(floorplanningMenu, createPblocks, 'n'));

		GuiCommand autocreatePblocks = GuiCommand.AUTOCREATE_PBLOCKS;
		bindCommand(autocreatePblocks,  addCommandItem(floorplanningMenu, autocreatePblocks, 'i'));

		GuiCommand placePblocks = GuiCommand.PLACE_PBLOCKS;
		bindCommand(placePblocks,  addCommandItem(floorplanningMenu, placePblocks, 'p'));

		floorplanningMenu.addSeparator();

		GuiCommand clearPlacement = GuiCommand.CLEAR_PLACEMENT;
		bindCommand(clearPlacement,  addCommandItem(floorplanningMenu, clearPlacement, 'c'));
	}

	// sub menu to create ports
	private void buildIoPlanningMenu() {
		// Built the same way as Floorplanning; the Tools listener shows it whenever a
		// non-waveform, non-read-only design is open.
		ioPlanningMenu = addSubMenu(windowMenu, "I/O Planning", 'i', PAResourceItoN.MainMenuMgr_IO_PLANNING);
		ioPlanningMenu.setEnabled(true);

		GuiCommand createPorts = GuiCommand.CREATE_PORTS;
		ResourceMenuItem createPortsItem = addCommandItem(ioPlanningMenu, createPorts,  'c');
		// isFeatureEnabled is constant false, so the Create Ports item always loses its icon.
		if (!isFeatureEnabled()) {
			createPortsItem.setIcon(null);
		}

		bindCommand(createPorts, createPortsItem);

		GuiCommand autoplacePorts = GuiCommand.AUTOPLACE_PORTS;
		bindCommand(autoplacePorts,  addCommandItem(ioPlanningMenu, autoplacePorts,  'a'));

		GuiCommand fixPorts = GuiCommand.FIX_PORTS;
		bindCommand(fixPorts,  addCommandItem(ioPlanningMenu, fixPorts, 'f'));

		GuiCommand unfixPorts = GuiCommand.UNFIX_PORTS;
		bindCommand(unfixPorts,  addCommandItem(ioPlanningMenu, unfixPorts, 'u'));

		GuiCommand partCompatibility = GuiCommand.SET_PART_COMPATIBILITY;
		bindCommand(partCompatibility,  addCommandItem(ioPlanningMenu, partCompatibility, 's'));

		GuiCommand memoryByteCommand = GuiCommand.MEMORY_BYTE_PLANNER;
		ResourceMenuItem memoryBytePlannerItem = addCommandItem(ioPlanningMenu, memoryByteCommand, 'm');
		bindCommand(memoryByteCommand, memoryBytePlannerItem);

		ioPlanningMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// When the current view's device has the advanced I/O planner, the memory-byte
				// item takes the advanced planner's text and help resource.
				if (appContext.getCurrentView() != null && appContext.getCurrentView().getDesignData().getDevice().hasAdvancedIoPlanner()) {
					memoryBytePlannerItem.setText("Advanced I/O Planner");
					memoryBytePlannerItem.setResource(PAResourceItoN.MainMenuMgr_ADVANCED_IO_PLANNER);
				}

			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}
			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Timing holds the constraints wizard, created with false, the constraints editor and Reset
	 * Timing.
	 */
	private void buildTimingMenu() {
		timingMenu = addSubMenu(toolsMenu, "Timing", 't', PAResourceItoN.MainMenuMgr_TIMING);
		timingMenu.setEnabled(true);
		registerSubMenu(toolsMenu, timingMenu);

		GuiCommand timingConstraintsWizard = GuiCommand.TIMING_CONSTRAINTS_WIZARD;
		bindCommand(timingConstraintsWizard,  addCommandItem(timingMenu, timingConstraintsWizard, 'w', false));
		GuiCommand editTimingConstraints = GuiCommand.EDIT_TIMING_CONSTRAINTS;
		bindCommand(editTimingConstraints,  addCommandItem(timingMenu, editTimingConstraints, 'm'));

		timingMenu.addSeparator();
		GuiCommand resetTiming = GuiCommand.RESET_TIMING;
		bindCommand(resetTiming,  addCommandItem(timingMenu, resetTiming, 'e'));


	}

	private void buildReportMenu() {
		reportMenu = addSubMenu(toolsMenu, "Report", 'p', PAResourceItoN.MainMenuMgr_REPORT);
		reportMenu.setEnabled(true);
		registerSubMenu(toolsMenu, reportMenu);

		addReportItems(reportMenu);
	}
	/**
	 * Creates the Timing submenu first, then the IO submenu between separators, then fills Timing
	 * and appends it, followed by the flat report commands. timingReportMenu and ioReportMenu are
	 * fields that updateMenus reads.
	 */
	private void addReportItems(final JMenu reports) {
		timingReportMenu = addSubMenu(reports, "Timing", 't', PAResourceItoN.MainMenuMgr_TIMING);
		reports.addSeparator();
		addIoReportItems(reports);
		reports.addSeparator();
		addTimingReportItems(timingReportMenu);
		reports.add(timingReportMenu);
		timingReportMenu.setEnabled(true);

		GuiCommand reportMethodology = GuiCommand.REPORT_METHODOLOGY;
		bindCommand(reportMethodology,  addCommandItem(reports, reportMethodology, 'd'));

		GuiCommand reportDrc = GuiCommand.REPORT_DRC;
		bindCommand(reportDrc,  addCommandItem(reports, reportDrc, 'd'));

		GuiCommand reportDesignAnalysis = GuiCommand.REPORT_DESIGN_ANALYSIS;
		bindCommand(reportDesignAnalysis,  addCommandItem(reports, reportDesignAnalysis, 'a'));

		GuiCommand reportQorSuggestions = GuiCommand.REPORT_QOR_SUGGESTIONS;
		bindCommand(reportQorSuggestions,  addCommandItem(reports, reportQorSuggestions, 'l'));

		GuiCommand reportQorAssessments = GuiCommand.REPORT_QOR_ASSESSMENTS;
		bindCommand(reportQorAssessments,  addCommandItem(reports, reportQorAssessments, 'l'));

		GuiCommand resourceUtilization = GuiCommand.RESOURCE_UTILIZATION;
		bindCommand(resourceUtilization,  addCommandItem(reports, resourceUtilization, 'u'));

		GuiCommand reportClockUtilization = GuiCommand.REPORT_CLOCK_UTILIZATION;
		bindCommand(reportClockUtilization,  addCommandItem(reports, reportClockUtilization, 'l'));

		GuiCommand powerEstimation = GuiCommand.POWER_ESTIMATION;
		bindCommand(powerEstimation,  addCommandItem(reports, powerEstimation, 'P'));

		GuiCommand reportPowerOptimization = GuiCommand.REPORT_POWER_OPTIMIZATION;
		bindCommand(reportPowerOptimization,  addCommandItem(reports, reportPowerOptimization, 'O'));

		GuiCommand reportHfn = GuiCommand.REPORT_HIGH_FANOUT_NETS;
		bindCommand(reportHfn,  addCommandItem(reports, reportHfn, 'n'));

		reports.addSeparator();

		reports.addSeparator();
	}

	/**
	 * Both items are kept in fields so updateMenus can hide the IO submenu when neither one is
	 * enabled.
	 */
	private void addIoReportItems(final JMenu reports) {
		ioReportMenu = addSubMenu(reports, "IO", 'i', PAResourceItoN.MainMenuMgr_IO);
		ioReportMenu.setEnabled(true);

		GuiCommand runNoise = GuiCommand.RUN_NOISE;
		noiseItem = addCommandItem(ioReportMenu,  runNoise, 'n');
		bindCommand(runNoise, noiseItem);

		GuiCommand reportIo = GuiCommand.REPORT_IO;
		reportIoItem = addCommandItem(ioReportMenu,  reportIo, 'i');
		bindCommand(reportIo, reportIoItem);
	}

	private void addTimingItems(JMenu timing, boolean isDUP) {
		GuiCommand checkTiming = isDUP ? GuiCommand.DUP_CHECK_TIMING : GuiCommand.CHECK_TIMING;
		bindCommand(checkTiming,  addCommandItem(timing, checkTiming, 'k'));

		GuiCommand reportTiming = isDUP ? GuiCommand.DUP_REPORT_TIMING : GuiCommand.REPORT_TIMING;
		bindCommand(reportTiming,  addCommandItem(timing, reportTiming, 'r'));

		GuiCommand reportTimingSummary = isDUP ? GuiCommand.DUP_REPORT_TIMING_SUMMARY : GuiCommand.REPORT_TIMING_SUMMARY;
		bindCommand(reportTimingSummary,  addCommandItem(timing, reportTimingSummary, 's'));

		GuiCommand reportExceptions = isDUP ? GuiCommand.DUP_REPORT_EXCEPTIONS : GuiCommand.REPORT_EXCEPTIONS;
		bindCommand(reportExceptions,  addCommandItem(timing, reportExceptions, 'e'));

		if (!isDUP) {
			GuiCommand reportClockNetworks = GuiCommand.DUP_REPORT_CLOCK_NETWORKS;
			bindCommand(reportClockNetworks,  addCommandItem(timing, reportClockNetworks, 'n', false));
		}

		GuiCommand reportPulseWidth = isDUP ? GuiCommand.DUP_REPORT_PULSE_WIDTH : GuiCommand.REPORT_PULSE_WIDTH;
		bindCommand(reportPulseWidth,  addCommandItem(timing, reportPulseWidth, 'p'));

		GuiCommand createHistogram = isDUP ? GuiCommand.DUP_CREATE_HISTOGRAM : GuiCommand.CREATE_HISTOGRAM;
		bindCommand(createHistogram,  addCommandItem(timing, createHistogram, 'h'));

		GuiCommand reportClockInteraction = isDUP ? GuiCommand.DUP_REPORT_CLOCK_INTERACTION : GuiCommand.REPORT_CLOCK_INTERACTION;
		bindCommand(reportClockInteraction,  addCommandItem(timing, reportClockInteraction, 'i'));
		GuiCommand reportCdc = isDUP ? GuiCommand.DUP_REPORT_CDC : GuiCommand.REPORT_CDC;
		bindCommand(reportCdc,  addCommandItem(timing, reportCdc, 'c'));

		GuiCommand reportDatasheet = isDUP ? GuiCommand.DUP_REPORT_DATASHEET : GuiCommand.REPORT_DATASHEET;
		bindCommand(reportDatasheet,  addCommandItem(timing, reportDatasheet, 'd'));

		GuiCommand reportBusSkew = isDUP ? GuiCommand.DUP_REPORT_BUS_SKEW : GuiCommand.REPORT_BUS_SKEW;
		bindCommand(reportBusSkew,  addCommandItem(timing, reportBusSkew, 'b'));
	}
	/**
	 * A fixed list of timing reports in three groups split by separators; the clock-networks item
	 * is given false explicitly.
	 */
	private void addTimingReportItems(final JMenu timing) {
		GuiCommand reportTimingSummaryItem = GuiCommand.REPORT_TIMING_SUMMARY;
		bindCommand(reportTimingSummaryItem,  addCommandItem(timing, reportTimingSummaryItem, 's'));

		GuiCommand reportBusSkewItem = GuiCommand.REPORT_BUS_SKEW;
		bindCommand(reportBusSkewItem,  addCommandItem(timing, reportBusSkewItem, 'b'));

		GuiCommand reportTimingItem = GuiCommand.REPORT_TIMING;
		bindCommand(reportTimingItem,  addCommandItem(timing, reportTimingItem, 'r'));

		GuiCommand checkTimingItem = GuiCommand.CHECK_TIMING;
		bindCommand(checkTimingItem,  addCommandItem(timing, checkTimingItem, 'k'));

		GuiCommand configTimingItem = GuiCommand.CONFIG_TIMING;
		bindCommand(configTimingItem,  addCommandItem(timing, configTimingItem, 'g'));

		GuiCommand createHistogramItem = GuiCommand.CREATE_HISTOGRAM;
		bindCommand(createHistogramItem,  addCommandItem(timing, createHistogramItem, 'h'));

		timing.addSeparator();

		GuiCommand reportClockInteraction = GuiCommand.REPORT_CLOCK_INTERACTION;
		bindCommand(reportClockInteraction,  addCommandItem(timing, reportClockInteraction, 'i'));

		GuiCommand reportCdcFlags = GuiCommand.REPORT_CDC;
		bindCommand(reportCdcFlags,  addCommandItem(timing, reportCdcFlags, 'c'));

		GuiCommand reportTimingExceptions = GuiCommand.REPORT_EXCEPTIONS;
		bindCommand(reportTimingExceptions,  addCommandItem(timing, reportTimingExceptions, 'e'));

		GuiCommand reportClockNetworks = GuiCommand.REPORT_CLOCK_NETWORKS;
		bindCommand(reportClockNetworks,  addCommandItem(timing, reportClockNetworks, 'n', false));

		GuiCommand reportPulseWidth = GuiCommand.REPORT_PULSE_WIDTH;
		bindCommand(reportPulseWidth,  addCommandItem(timing, reportPulseWidth, 'p'));

		timing.addSeparator();

		GuiCommand reportDatasheetItem = GuiCommand.REPORT_DATASHEET;
		bindCommand(reportDatasheetItem,  addCommandItem(timing, reportDatasheetItem, 'd'));
	}

	// sub menu for analysis
	private void buildAnalysisMenu() {
		// The Analysis submenu gets no items of its own here; it is enabled and handed to
		// registerSubMenu under toolsMenu.
		analysisMenu = addSubMenu(windowMenu, "Analysis", 'a', PAResourceItoN.MainMenuMgr_ANALYSIS);
		analysisMenu.setEnabled(true);
		registerSubMenu(toolsMenu, analysisMenu);
	}

	/**
	 * View groups zoom, fit, selection, highlight and mark, source navigation, navigator toggles
	 * and device-view items. updateMenus hides it without a project and keeps the navigator labels
	 * and the routing check box current.
	 */
	private void buildViewMenu() {
		viewMenu = createMenu("View", PAResourceItoN.MainMenuMgr_VIEW);
		viewMenu.setMnemonic('v');

		// Zoom Items
		viewMenu.addSeparator();
		GuiCommand zoomInCommand = GuiCommand.ZOOM_IN;
		bindCommand(zoomInCommand,  addCommandItem(viewMenu, zoomInCommand, 'n'));
		GuiCommand zoomOutCommand = GuiCommand.ZOOM_OUT;
		bindCommand(zoomOutCommand,  addCommandItem(viewMenu, zoomOutCommand, 'o'));
		GuiCommand zoomFitCommand = GuiCommand.ZOOM_FIT;
		bindCommand(zoomFitCommand,  addCommandItem(viewMenu, zoomFitCommand, 'z'));
		GuiCommand zoomAreaCommand = GuiCommand.ZOOM_AREA;
		bindCommand(zoomAreaCommand,  addCommandItem(viewMenu, zoomAreaCommand, 'a'));

		viewMenu.addSeparator();
		GuiCommand fitSelectionCommand = GuiCommand.FIT_SELECTION;
		bindCommand(fitSelectionCommand,  addCommandItem(viewMenu, fitSelectionCommand, 's'));
		GuiCommand panSelectionCommand = GuiCommand.PAN_SELECTION;
		bindCommand(panSelectionCommand,  addCommandItem(viewMenu, panSelectionCommand, 'p'));
		GuiCommand fitHighlightCommand = GuiCommand.FIT_HIGHLIGHT;
		bindCommand(fitHighlightCommand,  addCommandItem(viewMenu, fitHighlightCommand, 'f'));
		GuiCommand fitMarkersCommand = GuiCommand.FIT_MARKERS;
		bindCommand(fitMarkersCommand,  addCommandItem(viewMenu, fitMarkersCommand, 'm'));

		viewMenu.addSeparator();

		GuiCommand selectAreaCommand = GuiCommand.SELECT_AREA;
		bindCommand(selectAreaCommand, addCommandItem(viewMenu, selectAreaCommand, 'a'));
		// Unselect Type sits between Select Area and Unselect All, and its listener is registered
		// on viewMenu.
		addUnselectTypeMenu(viewMenu);
		StandardCommand unselectAllCommand = StandardCommand.UNSELECT_ALL;
		bindCommand(unselectAllCommand,  addCommandItem(viewMenu, unselectAllCommand, 'u'));

		viewMenu.addSeparator();

		viewMenu.addSeparator();

		addHighlightItems((JMenu) viewMenu);

		viewMenu.addSeparator();

		// Go To Source --------------------------------------------------
		GuiCommand goToSource = GuiCommand.GOTO_SOURCE;
		bindCommand(goToSource,  addCommandItem( viewMenu, goToSource,  's'));

		// Go To Instantiation --------------------------------------------------
		GuiCommand goToInstantiation = GuiCommand.GOTO_INSTANTIATION;
		bindCommand(goToInstantiation,  addCommandItem(viewMenu, goToInstantiation,  'i'));

		// Go To Definition --------------------------------------------------
		GuiCommand goToDefinition = GuiCommand.GOTO_DEFINITION;
		bindCommand(goToDefinition,  addCommandItem(viewMenu, goToDefinition,  'd'));

		viewMenu.addSeparator();
		// ECO Navigator ---------------------------------------------------------
		GuiCommand ecoNavigator = GuiCommand.ECO_NAVIGATOR;
		ecoNavigatorItem = addCommandItem(viewMenu, ecoNavigator, 'e');
		bindCommand(ecoNavigator, ecoNavigatorItem);

		// Flow Navigator ---------------------------------------------------------
		GuiCommand toggleViewNav = GuiCommand.TOGGLE_VIEW_NAV;
		toggleFlowNavItem = addCommandItem(viewMenu, toggleViewNav, 'q');
		bindCommand(toggleViewNav, toggleFlowNavItem);
		StandardCommand showWorldView = StandardCommand.SHOW_WORLD_VIEW;
		bindCommand(showWorldView,  addCommandItem(viewMenu, showWorldView,  'w'));
		StandardCommand hideWorldView = StandardCommand.HIDE_WORLD_VIEW;
		bindCommand(hideWorldView,  addCommandItem(viewMenu, hideWorldView, 'h'));

		viewMenu.addSeparator();

		// Routing Resources toggle ------------------------------------------
		GuiCommand fedToggleRoutingResources = GuiCommand.FED_TOGGLE_ROUTING_RESOURCES;
		// A check-box item. updateMenus sets its selection from RoutingResourcesToggle, and the
		// action below flips the toggle.
		routingResourcesItem = addCommandCheckBox(viewMenu, fedToggleRoutingResources, 'r');
		bindCommand(fedToggleRoutingResources, routingResourcesItem);

		routingResourcesItem.addMouseListener(MenuBarBase.itemMouseListener);
		routingResourcesItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads and writes the toggle for the same view, so each click inverts the current
				// state; for example, shown becomes hidden. currentView may pass null to both
				// calls.
				boolean value = !RoutingResourcesToggle.isShown(currentView());

				RoutingResourcesToggle.setShown(value, currentView());
			}
		});
		GuiCommand fedShowDeviceLayers = GuiCommand.FED_SHOW_DEVICE_LAYERS;
		JMenuItem showLayerItem = addCommandItem(viewMenu, fedShowDeviceLayers, 'd');
		bindCommand(fedShowDeviceLayers, showLayerItem);
		showLayerItem.addMouseListener(MenuBarBase.itemMouseListener);

		showLayerItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
	}

	/**
	 * Builds the Highlight and Mark groups. Each group has a rebuilt submenu plus its clearing
	 * commands, and every listener goes on the parent menu.
	 */
	private void addHighlightItems(JMenu menu) {

		addHighlightMenu(menu);

		GuiCommand unhighlightSelection = GuiCommand.UNHIGHLIGHT_SELECTION;
		bindCommand(unhighlightSelection,  addCommandItem(menu, unhighlightSelection, 'i'));
		addUnhighlightColorMenu(menu);
		GuiCommand unhighlightAll = GuiCommand.UNHIGHLIGHT_ALL;
		bindCommand(unhighlightAll,  addCommandItem(menu, unhighlightAll, 'g'));

		menu.addSeparator();
		addMarkMenu(menu);
		GuiCommand unmarkSelection = GuiCommand.UNMARK_SELECTION;
		bindCommand(unmarkSelection,  addCommandItem(menu, unmarkSelection, 'k'));
		GuiCommand unmarkAll = GuiCommand.UNMARK_ALL;
		bindCommand(unmarkAll,  addCommandItem(menu, unmarkAll, 'l'));
	}

	/**
	 * The listener empties the submenu on every parent opening. If the current view has
	 * highlights, it refills the submenu with the default-color entry followed by the cycle items
	 * from SelectionMenuBuilder.
	 */
	private void addHighlightMenu(JMenu menu) {
		highlightMenu = addSubMenu(menu, "Highlight", 'h', PAResourceItoN.MainMenuMgr_HIGHLIGHT);
		highlightMenu.setIcon(loadIcon(Icons.HIGHLIGHT));

		menu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				// With no current view, the return below leaves the submenu empty and keeps its
				// previous enabled state.
				highlightMenu.removeAll();

				ViewContext view = appContext.getCurrentView();
				if (view == null) { return; }
				SelectionMenuBuilder builder = new SelectionMenuBuilder(view, view.getSelectionManager().getSelection());

				boolean hasHighlights = view.hasHighlights();
				highlightMenu.setEnabled(hasHighlights);

				if (hasHighlights) {
					builder.addHighlightDefaultColor(highlightMenu);
					Iterator iterator = builder.createHighlightCycleItems(null);
					JMenuItem item;
					while (iterator.hasNext()) {
						item = (JMenuItem) iterator.next();
						highlightMenu.add(item);
					}
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Enabled only when the view's highlight model has highlighted objects. It then holds one item
	 * for each color choice that SelectionMenuBuilder yields.
	 */
	private void addUnhighlightColorMenu(JMenu menu) {
		unhighlightColorMenu = addSubMenu(menu, "Unhighlight Color", 'c', PAResourceItoN.MainMenuMgr_UNHIGHLIGHT_COLOR);

		menu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				unhighlightColorMenu.removeAll();

				ViewContext view = appContext.getCurrentView();
				if (view == null) { return; }
				// The return above skips this whole block when there is no view, leaving the
				// submenu empty with its last enabled state.
				boolean isEnabled = view.getHighlightModel().hasHighlightedObjects();

					unhighlightColorMenu.setEnabled(isEnabled);
					if (isEnabled) {
						SelectionMenuBuilder builder = new SelectionMenuBuilder(view, view.getSelectionManager().getSelection());
						Iterator iterator = builder.createColorChoiceItems();
						JMenuItem item;
						while (iterator.hasNext()) {
							item = (JMenuItem) iterator.next();
							unhighlightColorMenu.add(item);
						}
					}
				}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * Mirrors addHighlightMenu for marks, using hasMarks, the default mark color and the mark
	 * cycle items.
	 */
	private void addMarkMenu(JMenu menu) {

		markMenu = addSubMenu(menu, "Mark", 'm', PAResourceItoN.MainMenuMgr_MARK);
		markMenu.setIcon(loadIcon(Icons.MARK));

		menu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				markMenu.removeAll();

				ViewContext view = appContext.getCurrentView();
				if (view == null) { return; }
				SelectionMenuBuilder builder = new SelectionMenuBuilder(view, view.getSelectionManager().getSelection());

				boolean hasMarks = view.hasMarks();
				markMenu.setEnabled(hasMarks);

				if (hasMarks) {
					builder.addMarkDefaultColor(markMenu);
					Iterator iterator = builder.createMarkCycleItems(null);
					JMenuItem item;
					while (iterator.hasNext()) {
						item = (JMenuItem) iterator.next();
						markMenu.add(item);
					}
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * The listener rebuilds one item for each selected object type that SelectionMenuBuilder
	 * names.
	 */
	private void addUnselectTypeMenu(JMenu menu) {
		unselectTypeMenu = addSubMenu(menu, "Unselect Type", 't', PAResourceItoN.MainMenuMgr_UNSELECT_TYPE);
		// Index 9 underlines the T of Type: U-n-s-e-l-e-c-t fill indices 0 to 7 and the space is
		// 8. With the mnemonic alone, the first t, at index 7, would be underlined.
		unselectTypeMenu.setDisplayedMnemonicIndex(9);

		menu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				unselectTypeMenu.removeAll();

				ViewContext view = appContext.getCurrentView();
				// No view or an empty selection disables the submenu and leaves it empty.
				if (view == null || view.getSelectionManager().getSelectionCount() == 0) {
					unselectTypeMenu.setEnabled(false);
					return;
				}

				SelectionManager selection = view.getSelectionManager();
				unselectTypeMenu.setEnabled(true);
				SelectionMenuBuilder builder = new SelectionMenuBuilder(appContext.getCurrentView(), selection.getSelection());

				Iterator iterator = builder.createNamedItems();

				JMenuItem item;
				while (iterator.hasNext()) {
					item = (JMenuItem) iterator.next();
					unselectTypeMenu.add(item);
					// Each item gets the shared itemMouseListener after it is added.
					item.addMouseListener(itemMouseListener);
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {

			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * In VSI mode only On the Web and About are built. Otherwise documentation and video come
	 * first, then release notes or What's New, hubs, Quick Help, feedback, answer records, web
	 * case and licensing; RSB mode drops release notes, hubs and licensing.
	 */
	private void buildHelpMenu() {
		helpMenu = createMenu("Help",  PAResourceItoN.MainMenuMgr_HELP);
		helpMenu.setMnemonic('h');

		// Documentation & Tutorials ----------------------------------------------------------
		if (!AppEnvironment.isVsiMode()) {

			ResourceMenuItem docMenuItem = addCommandItem(helpMenu, GuiCommand.DOC_AND_TUTORIAL_HELP, 't');
			docMenuItem.setEnabled(true);
			docMenuItem.addActionListener(appContext.getDocumentationAction());

			ResourceMenuItem videoMenuItem = addCommandItem(helpMenu, GuiCommand.VIDEO_HELP, 'v');
			videoMenuItem.setEnabled(true);
			videoMenuItem.addActionListener(appContext.getVideoAction());

			if (!AppEnvironment.isRsbMode()) {

				// Release Notes ----------------------------------------------------------
				ResourceMenuItem docRelNoteMenuItem = null;
				if (AppEnvironment.isWhatsNewEnabled()) {
					// The product name comes from the help manager's release name when product
					// info exists, and from AppEnvironment.getProductName otherwise.
					String productName = AppEnvironment.hasProductInfo() ? AppEnvironment.getHelpManager().getReleaseName() : AppEnvironment.getProductName();
					String productLabel = "What's new in " + productName;
					docRelNoteMenuItem = addCommandItem(helpMenu, productLabel, GuiCommand.WHATS_NEW, '2');
				} else {
					docRelNoteMenuItem = addCommandItem(helpMenu, GuiCommand.RELEASE_NOTES_HELP, 'r');
				}

				docRelNoteMenuItem.setEnabled(true);
				// The same flag that chose the label picks the action, so the item's text and its
				// action always match.
				if (AppEnvironment.isWhatsNewEnabled()) {
					docRelNoteMenuItem.addActionListener(appContext.getWhatsNewAction());
				} else {
					docRelNoteMenuItem.addActionListener(appContext.getReleaseNotesAction());
				}

				// Hardware-manager mode gets a single hub link directly in Help, and other modes
				// get the Design Hubs submenu.
				if (AppEnvironment.isHardwareManagerMode()) {
					addHubLink(helpMenu, "Programming & Debug", "programming_and_debug", "dh0011-vivado-programming-and-debug-hub.html", PAResourceItoN.MainMenuMgr_PROGRAMMING_DEBUG);
				} else {
					ResourceMenu designHubsMenu = addSubMenu(helpMenu, "Design Hubs",  'h', PAResourceItoN.MainMenuMgr_DESIGN_HUBS);
					designHubsMenu.setEnabled(true);
					addDesignHubItems(designHubsMenu);
				}
			}

			if (AppEnvironment.isQuickHelpEnabled()) {

				// Quick Help ----------------------------------------------------------
				ResourceMenuItem quickHelpMenuItem = addCommandItem(helpMenu, GuiCommand.QUICK_HELP, 'q');
				// F1 is set as the accelerator on this item, and QuickHelp attaches its display
				// action and a help topic to it.
				quickHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
				quickHelpMenuItem.setEnabled(true);
				quickHelpMenuItem.addActionListener(QuickHelp.sharedInstance().getDisplayAction());
				QuickHelp.sharedInstance().enableHelp(quickHelpMenuItem, "vivado_welcome");
			}

			helpMenu.addSeparator();

			//Leave Feedback --------------------
			GuiCommand leaveFeedbackHelp = GuiCommand.LEAVE_FEEDBACK_HELP;
			ResourceMenuItem leaveFeedbackHelpMenuItem = addCommandItem(helpMenu, leaveFeedbackHelp, 'f');
			leaveFeedbackHelpMenuItem.setEnabled(true);
			bindCommand(leaveFeedbackHelp, leaveFeedbackHelpMenuItem);

			// Answer Record ----------------------------------------------------------
			ResourceMenuItem answerRecordMenuItem = addCommandItem(helpMenu, GuiCommand.ANSWER_RECORD_HELP, 's');
			answerRecordMenuItem.setEnabled(true);
			answerRecordMenuItem.addActionListener(appContext.getAnswerRecordAction());

			// Web Case ----------------------------------------------------------
			ResourceMenuItem webCaseMenuItem = addCommandItem(helpMenu, GuiCommand.WEB_CASE_HELP, 'w');
			webCaseMenuItem.setEnabled(true);
			webCaseMenuItem.addActionListener(appContext.getWebCaseAction());

			if (!AppEnvironment.isRsbMode()) {
				helpMenu.addSeparator();
				{
					GuiCommand addDesignToolsHelp = GuiCommand.ADD_DESIGN_TOOLS;
					ResourceMenuItem item = addCommandItem(helpMenu, addDesignToolsHelp, 'a');
					bindCommand(addDesignToolsHelp, item);
				}

				{
					GuiCommand licenseManageHelp = GuiCommand.LICENSE_MANAGE;
					ResourceMenuItem item = addCommandItem(helpMenu, licenseManageHelp, 'l');
					bindCommand(licenseManageHelp, item);
				}

				{
					GuiCommand helperLicens = GuiCommand.LICENSE;
					ResourceMenuItem item = addCommandItem(helpMenu, helperLicens, 'o');
					bindCommand(helperLicens, item);
				}
			}
			helpMenu.addSeparator();
		}
		// ON THE WEB
		{
			ResourceMenuItem onTheWebItem = addCommandItem(helpMenu, GuiCommand.ON_THE_WEB, 'p');
			onTheWebItem.setEnabled(true);
			onTheWebItem.addActionListener(appContext.getOnTheWebAction());
		}

		helpMenu.addSeparator();
		{
			ResourceMenuItem aboutMenuItem = addCommandItem(helpMenu, GuiCommand.ABOUT, 'a');
			bindCommand(GuiCommand.ABOUT, aboutMenuItem);
		}
	}

	/**
	 * Adds fifteen hub links, each with a label, a local help topic id and a web page path;
	 * addHubLink decides at click time which of the two is used.
	 */
	private void addDesignHubItems(ResourceMenu designHubsMenu) {
		addHubLink(designHubsMenu, "Design Flows Overview", "design_flows_overview", "dh0002-vivado-design-flows-overview-hub.html", PAResourceItoN.MainMenuMgr_DESIGN_FLOWS_OVERVIEW);
		addHubLink(designHubsMenu, "I/O and Clock Planning", "io_and_clock_planning", "dh0007-vivado-pin-planning-hub.html", PAResourceItoN.MainMenuMgr_IO_AND_CLOCK_PLANNING);
		addHubLink(designHubsMenu, "High-Level Synthesis (C based)", "high_level_synthesis", "dh0012-vivado-high-level-synthesis-hub.html", PAResourceItoN.MainMenuMgr_HIGH_LEVEL_SYNTHESIS);
		addHubLink(designHubsMenu, "Designing with IP", "designing_with_ip", "dh0003-vivado-designing-with-ip-hub.html", PAResourceItoN.MainMenuMgr_DESIGNING_WITH_IP);
		addHubLink(designHubsMenu, "Using IP Integrator", "ip_integrator", "dh0009-vivado-using-ip-integrator-hub.html", PAResourceItoN.MainMenuMgr_USING_IP_INTEGRATOR);
		addHubLink(designHubsMenu, "Applying Design Constraints", "applying_design_constraints", "dh0004-vivado-applying-design-constraints-hub.html", PAResourceItoN.MainMenuMgr_APPLYING_DESIGN_CONSTRAINTS);
		addHubLink(designHubsMenu, "Power Estimation & Optimization", "power", "dh0008-vivado-power-estimation-and-optimization-hub.html", PAResourceItoN.MainMenuMgr_POWER_ESTIMATION_OPTIMIZATION);
		addHubLink(designHubsMenu, "Simulation", "simulation", "dh0010-vivado-simulation-hub.html", PAResourceItoN.MainMenuMgr_SIMULATION);
		addHubLink(designHubsMenu, "Synthesis", "synthesis", "dh0018-vivado-synthesis-hub.html", PAResourceItoN.MainMenuMgr_SYNTHESIS);
		addHubLink(designHubsMenu, "Implementation", "implementation", "dh0019-vivado-implementation-hub.html", PAResourceItoN.MainMenuMgr_IMPLEMENTATION);
		addHubLink(designHubsMenu, "Dynamic Function eXchange", "partial_reconfiguration", "dh0017-vivado-partial-reconfiguration-hub.html", PAResourceItoN.MainMenuMgr_DYNAMIC_FUNCTION_EXCHANGE);
		addHubLink(designHubsMenu, "System Generator for DSP", "system_generator", "dh0014-vivado-system-generator-hub.html", PAResourceItoN.MainMenuMgr_SYSTEM_GENERATOR_FOR_DSP);
		addHubLink(designHubsMenu, "Timing Closure & Design Analysis", "timing_closure", "dh0006-vivado-design-analysis-and-timing-closure-hub.html", PAResourceItoN.MainMenuMgr_TIMING_CLOSURE_DESIGN_ANALYSIS);
		addHubLink(designHubsMenu, "Programming & Debug", "programming_and_debug", "dh0011-vivado-programming-and-debug-hub.html", PAResourceItoN.MainMenuMgr_PROGRAMMING_DEBUG);
		addHubLink(designHubsMenu, "Installation and Licensing", "licensing", "dh0013-vivado-installation-and-licensing-hub.html", PAResourceItoN.MainMenuMgr_INSTALLATION_AND_LICENSING);
	}

	/**
	 * The help source is chosen on each click from FrameworkSettings.useLocalHelp.
	 */
	private void addHubLink(JMenu hubMenu, String label, final String language, final String hubPath, HResource resource) {
		ResourceMenuItem item = new ResourceMenuItem(label, resource);

		hubMenu.add(item);
		item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) {

			// Local help shows the topic id through the help manager. Otherwise the URL is the
			// AppEnvironment website address, a fixed design-hubs path and hubPath joined in that
			// order.
			if (FrameworkSettings.getInstance().useLocalHelp()) {
				AppEnvironment.getHelpManager().showTopic(appContext.getFrame(), language);

			} else {
				String vivadoHubLink = AppEnvironment.getWebsiteUrl() + "support/documentation-navigation/design-hubs/";
				vivadoHubLink = vivadoHubLink + hubPath;

				AppEnvironment.getHelpManager().openUrl(appContext.getFrame(), vivadoHubLink);

			}
		} });
	}

	/**
	 * Builds the Developer menu.
	 */
	private void buildDeveloperMenu() {
		// The Developer menu is marked not recordable, as is the Internal submenu;
		// addDeveloperItems comes from MenuBarBase.
		developerMenu = createMenu("Developer", PAResourceItoN.MainMenuMgr_DEVELOPER);
		developerMenu.setMnemonic('d');

		developerMenu.setRecordable(false);
		addDeveloperItems(appContext, developerMenu);
	}

	/**
	 * The submenu is rebuilt whenever it opens, and a separate Tools listener shows it only for
	 * editable projects.
	 */
	private void addCustomCommandsMenu(JMenu menu) {
		customCommandsMenu = addSubMenu(menu, "Custom Commands", 'u', RDIResourceCommand.RDICommands_CUSTOM_COMMANDS);

		addCustomizeCommandsItem(customCommandsMenu);

		customCommandsMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				rebuildCommandMenu(customCommandsMenu);
			}
			@Override
			public void menuDeselected(MenuEvent e) { }
			@Override
			public void menuCanceled(MenuEvent e) { }
		});
		toolsMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				customCommandsMenu.setVisible(isProjectEditable(getViewContainer()));
				SwingUtils.updateSeparators(toolsMenu);
			}
			@Override
			public void menuDeselected(MenuEvent e) { }
			@Override
			public void menuCanceled(MenuEvent e) { }
		});
	}

	/**
	 * Assigns customizeCommandsItem before the first rebuild, because clearCommandMenu puts that
	 * field back after each clear.
	 */
	private void addCustomizeCommandsItem(JMenu menu) {
		StandardCommand customizeCommands = StandardCommand.CUSTOMIZE_COMMANDS;
		customizeCommandsItem = addCommandItem(menu, customizeCommands, 'c');
		bindCommand(customizeCommands, customizeCommandsItem);

		menu.setEnabled(true);
		rebuildCommandMenu(menu);
	}

	/**
	 * Public hook that rebuilds the Custom Commands menu. customCommandsMenu exists only in modes
	 * that built the Tools menu.
	 */
	@Override
	public void refreshCustomCommands() {
		rebuildCommandMenu(customCommandsMenu);
	}

	 // Updates the Custom Commands menu
	 // @param menu the Custom Commands menu
	 protected void rebuildCommandMenu(JMenu menu) {

		 // Runs clear, then refill, then commandMenuChanged, so MenuBarBase is notified once the
		 // final items are in place.
		 clearCommandMenu(menu);
		 addCommandItems(menu);
		 commandMenuChanged();

	 }

	  // Removes all items from a command menu, except for the Customize Commands instance.
	  // @param menu the Custom Commands menu

	  protected void clearCommandMenu(JMenu menu)
	  {
		  // Unregister previous shortcuts

		  ShortcutRegistry registry = ShortcutRegistry.getInstance();
		  // Every JComponent child is unregistered from the ShortcutRegistry before removal, so
		  // shortcuts of removed commands do not stay registered.
		  for (Component item:menu.getMenuComponents()) {
			  if (item instanceof JComponent) {
				  registry.unregister((JComponent) item);
			  }
		  }
		  menu.removeAll();
		  // Customize Commands is put back first, so it stays the first item after every rebuild.
		  menu.add(customizeCommandsItem);
		  menu.setEnabled(true);
	  }

	  // Adds an item to the command menu for each command in the root group.
	  // @param menu the Custom Commands menu

		protected void addCommandItems(JMenu menu)
		{
		  CommandRegistry registry = CommandRegistry.getInstance();
		  // Groups are reloaded on every rebuild, so changes to the command set show at the next
		  // opening.
		  registry.loadGroups();
		  CommandGroup rootGroup = registry.getRootGroup();
		  // The separator under Customize Commands is added only when the root group has commands.
		  if (rootGroup.getCommands().size() > 0) { menu.addSeparator(); }

		  // Clears every action registered by the previous rebuild before new ones are registered.
		  CommandRegistry.clearActions();
		  Iterator infos = rootGroup.getCommands().iterator();
		  CommandInfo info;
		  while (infos.hasNext()) {
				info = (CommandInfo)infos.next();
				String label = info.getDisplayName();
				ResourceMenuItem item = addCustomCommandItem(menu, info);
				CommandButton button = createCommandButton(info, item);
				CommandHandler handler = createCommandHandler(info);
				button.setHandler(handler);

				// The action is looked up in the item's action map under the display name, and it
				// is registered only when that name is non-empty and an action exists.
				Action action = item.getActionMap().get(label);
				if (!label.isEmpty() && action != null) {
					CommandRegistry.registerAction(label, action);
				}

				menu.add(item);
				// The enabled state comes from handler.canExecute at rebuild time; since the menu
				// rebuilds on every opening, the state is current when it is shown.
				item.setEnabled(handler.canExecute());
		  }

		  menu.setEnabled(true);
		}

	/**
	 * Internal is a non-recordable submenu with two view commands.
	 */
	private void addInternalMenu(JideResourceMenu menu) {
		internalMenu = addSubMenu(menu, "Internal", 'i', PAResourceItoN.MainMenuMgr_INTERNAL);
		internalMenu.setEnabled(true);
		internalMenu.setRecordable(false);

		StandardCommand showHtmlViewCommand = StandardCommand.SHOW_HTML_VIEW;
		bindCommand(showHtmlViewCommand,  addCommandItem(internalMenu, showHtmlViewCommand,  'm'));
		StandardCommand showGenericTableTreeCommand = StandardCommand.SHOW_GENERIC_TREE_TABLE_VIEW;
		bindCommand(showGenericTableTreeCommand,  addCommandItem(internalMenu, showGenericTableTreeCommand,  'g'));
	}

	/**
	 * Built only when Vorplex is enabled. Its menus are created with a null help resource, and the
	 * Reports submenu gets the report icon.
	 */
	private void buildVorplexMenu() {
		vorplexMenu = createMenu("Vorplex", null);

		vorplexMenu.setMnemonic('v');

		GuiCommand vorplexWindowCommand = GuiCommand.VORPLEX_WINDOW;
		bindCommand(vorplexWindowCommand, addCommandItem(vorplexMenu, vorplexWindowCommand, 'w'));

		GuiCommand vorplexAimWindowCommand = GuiCommand.VORPLEX_AIM_WINDOW;
		bindCommand(vorplexAimWindowCommand, addCommandItem(vorplexMenu, vorplexAimWindowCommand, 'a'));

		GuiCommand vorplexFindDialogCommand = GuiCommand.VORPLEX_FIND_DIALOG;
		bindCommand(vorplexFindDialogCommand, addCommandItem(vorplexMenu, vorplexFindDialogCommand, 'f'));

		GuiCommand vorplexAddBelRoutethruDialogCommand = GuiCommand.VORPLEX_ADD_BEL_ROUTETHRU_DIALOG;
		bindCommand(vorplexAddBelRoutethruDialogCommand, addCommandItem(vorplexMenu, vorplexAddBelRoutethruDialogCommand, 'b'));

		JideResourceMenu vorplexReportsMenu = createMenu("Reports", null);
		vorplexReportsMenu.setIcon(loadIcon(Icons.REPORT));
		vorplexMenu.add(vorplexReportsMenu);

		GuiCommand vorplexReportUnconnectSitePinCommand = GuiCommand.VORPLEX_REPORT_UNCONNECT_SITE_PIN;
		bindCommand(vorplexReportUnconnectSitePinCommand, addCommandItem(vorplexReportsMenu, vorplexReportUnconnectSitePinCommand, 's'));

		vorplexMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				SwingUtils.updateSeparators(vorplexMenu);
			}
			@Override
			public void menuDeselected(MenuEvent e) {
			}
			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/**
	 * appContext is dropped before MenuBarBase's cleanup. Listeners and methods here that read
	 * appContext must not run after this.
	 */
	@Override
	public void cleanup() {
		appContext = null;

		super.cleanup();
	}

    /**
     * JMenu.getItem returns null for separators and other non-item components, and the instanceof
     * test skips them; a submenu is a JMenuItem and counts. Example: a separator, a disabled item
     * and an enabled item return true at index 2.
     */
    private boolean hasEnabledItem(ResourceMenu menu) {

		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) instanceof JMenuItem && menu.getItem(i).isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Update the status of menus and commands.
	 */
	@Override
	public void updateMenus() {
		// Waveform mode must return here. That mode builds only File, so editMenu, viewMenu,
		// helpMenu and the other fields read below are null.
		if (AppEnvironment.isWaveformMode()) { // waveform
			return;
		}
		// projectOpen means only that appContext has a project; view may still be null.
		boolean projectOpen = appContext.getProject() != null;
		final ViewContext view = appContext.getCurrentView();

		if (projectMenu != null) {
			projectMenu.setEnabled(hasEnabledItem(projectMenu));
		}

		if (constraintsMenu != null) {
			// A submenu left empty by its mode flags is hidden; otherwise it is enabled when at
			// least one of its items is.
			constraintsMenu.setVisible(constraintsMenu.getItemCount() > 0);
			constraintsMenu.setEnabled(hasEnabledItem(constraintsMenu));
		}

		if (simulationWaveformMenu != null) {
			simulationWaveformMenu.setEnabled(hasEnabledItem(simulationWaveformMenu));
		}

		if (checkpointMenu != null) {
			checkpointMenu.setVisible(checkpointMenu.getItemCount() > 0);
			checkpointMenu.setEnabled(hasEnabledItem(checkpointMenu));
		}

		if (ipMenu != null) {
			ipMenu.setEnabled(hasEnabledItem(ipMenu));
		}

		if (textEditorMenu != null) {
			// Text Editor is hidden without a project and enabled only when one of its items is
			// enabled.
			textEditorMenu.setVisible(projectOpen);
			textEditorMenu.setEnabled(hasEnabledItem(textEditorMenu));
		}

		editMenu.setVisible(projectOpen);

		if (flowMenu != null) {
			// && binds tighter than ||, so with no project Flow is always visible. With a project
			// it also needs a non-waveform project, neither hardware-manager nor waveform mode, a
			// flow not disabled by ProjectCheck, and no hiding by SimulationRunMenus. The
			// getProject calls after the || run only while a project is open.
			flowMenu.setVisible(projectOpen == false || !(appContext.getProject().isWaveformProject()) && !AppEnvironment.isHardwareManagerMode() && !ProjectCheck.isFlowDisabled(appContext.getProject()) &&
					!AppEnvironment.isWaveformMode() && !SimulationRunMenus.hidesFlowMenu(getViewContainer()));
		}
		if (reportsMenu != null) {
			reportsMenu.setVisible(!AppEnvironment.isHardwareManagerMode() && projectOpen);
		}
		viewMenu.setVisible(projectOpen);

		if (customBuildMenu != null) {
			// Shown only for an open project that is not read-only.
			customBuildMenu.setVisible(projectOpen && !appContext.getProject().isReadOnly());
		}

		// Help is hidden only for an open read-only project.
		helpMenu.setVisible(appContext.getProject() == null || (projectOpen && !appContext.getProject().isReadOnly()));

		if (view != null) {
			// A design set that is not project-level names its design kind in the Close item (shown
			// again after a project-level spell); at project level the item is hidden.
			if (view.getDesignSet().isProjectLevel() == false) {
				closeDesignItem.setText("Close " + view.getDesignKind().getDesignName());
				closeDesignItem.setVisible(true);
			} else {
				closeDesignItem.setVisible(false);
			}
		}

		// In VSI mode a block-design view renames Save and Save As after its design kind, for
		// example Save followed by the design name.
		if (AppEnvironment.isVsiMode() && view instanceof BlockDesignView) {
			saveDesignItem.setText("Save "   + view.getDesignKind().getDesignName());
			saveDesignAsItem.setText("Save " + view.getDesignKind().getDesignName() + " As...");
		}

		// RSB mode hides Close after the view logic above and overrides whatever it set.
		if (AppEnvironment.isRsbMode()) {
			closeDesignItem.setVisible(false);
		}

		// Hide the recent project and IP location menus if the project is locked.
		if (isProjectLocked()) {
			// isProjectLocked goes through projectView's cast; openRecentProjectItem is assigned
			// in every mode that reaches this point.
			openRecentProjectItem.setVisible(false);
			if (openRecentIpItem != null) {
				openRecentIpItem.setVisible(false);
			}
		}

		if (ioReportMenu != null) {
			ioReportMenu.setVisible(reportIoItem.isEnabled() || noiseItem.isEnabled()); // hide if both items are disabled
		}

		// Separators are tidied last, after all visibility changes. Some of these menus are null
		// in some modes, such as developerMenu outside internal builds.
		SwingUtils.updateSeparators(fileMenu);
		SwingUtils.updateSeparators(projectMenu);
		SwingUtils.updateSeparators(checkpointMenu);
		SwingUtils.updateSeparators(editMenu);
		SwingUtils.updateSeparators(viewMenu);
		SwingUtils.updateSeparators(toolsMenu);
		SwingUtils.updateSeparators(timingMenu);
		SwingUtils.updateSeparators(timingReportMenu);
		SwingUtils.updateSeparators(reportsMenu);
		SwingUtils.updateSeparators(windowMenu);
		SwingUtils.updateSeparators(customBuildMenu);
		SwingUtils.updateSeparators(flowMenu);
		SwingUtils.updateSeparators(helpMenu);
		SwingUtils.updateSeparators(developerMenu);

		boolean isFlowNavigatorShown = appContext.isFlowNavigatorShown();

		String menuNameFlowNav = ViewType2.FLOW_NAVIGATOR.getName();
		// Example: with the navigator shown, the item reads Hide followed by the FLOW_NAVIGATOR
		// name. The mnemonic v is set again after the text.
		if (isFlowNavigatorShown) {
			toggleFlowNavItem.setText("Hide " + menuNameFlowNav);
		} else {
			toggleFlowNavItem.setText("Show " + menuNameFlowNav);
		}
		toggleFlowNavItem.setMnemonic('v');

		if (ecoNavigatorItem != null) {
			// The ECO item gets the same Show or Hide prefix, using the navigator's title, and the
			// same text is passed to setShortcut.
			boolean isEcoNavigatorShown = appContext.isEcoNavigatorShown();
			String menuNameEcoNav = ViewType2.ECO_NAVIGATOR.getTitle();
			String text = (isEcoNavigatorShown ? "Hide " : "Show ") + menuNameEcoNav;
			ecoNavigatorItem.setText(text);
			ecoNavigatorItem.setShortcut(text);
		}

		// Routing Resource Toggle
		boolean isResourcePanel = RoutingResourcesToggle.isShown(this.currentView());
		// Syncs the check box with the toggle state of the current view, which currentView may
		// supply as null.
		routingResourcesItem.setSelected(isResourcePanel);

		if (runMenu != null) {
			// Run shows only while the current design set has a live simulation.
			runMenu.setVisible(appContext.getCurrentView() != null && appContext.getCurrentView().getDesignSet().hasLiveSimulation());
		}
		if (timingReportMenu != null) {
			// The item stays visible and is enabled only when the view has a REPORT_TIMING command
			// model that reports itself available; no view or a null model disables it.
			boolean reportTimingAvailable = view != null && view.getCommandModel(GuiCommand.REPORT_TIMING) != null && view.getCommandModel(GuiCommand.REPORT_TIMING).isAvailable();
			timingReportMenu.setVisible(true);
			timingReportMenu.setEnabled(reportTimingAvailable);
		}
	}

	/**
	 * A missing path shows an error dialog and opens nothing. Otherwise the view container opens
	 * the project with true as its second argument.
	 */
	private void openExampleProject(String exampleProjectPath) {
    // check example project exists
    File file = new File(exampleProjectPath);
    if (!file.exists()) {
		String msg = "Unable to find example project: " + exampleProjectPath + ". Please check your installation.";
		Dialogs.showMessage(appContext, msg, "Missing File", JOptionPane.ERROR_MESSAGE);
      return;
    }
	getViewContainer().openProject(exampleProjectPath, true);
  }

	/**
	 * Add the example projects to the given menu.
	 */
	public void addExampleProjects(JComponent menu) {
		// Emptied first, so calling this again replaces the entries instead of appending them.
		menu.removeAll();

		// Each submenu's label, not its variable name, matches the family argument its items pass
		// to the AppSettings path getters; follow the add calls to see where each item lands.
		ResourceMenu webpack = new ResourceMenu("7 Series Kintex", PAResourceItoN.MainMenuMgr_7_SERIES_KINTEX);
		ResourceMenu kintexA7 = new ResourceMenu("7 Series Virtex", PAResourceItoN.MainMenuMgr_7_SERIES_VIRTEX);
		ResourceMenu virtex = new ResourceMenu("7 Series Webpack", PAResourceItoN.MainMenuMgr_7_SERIES_WEBPACK);
		ResourceMenu zynq = new ResourceMenu("7 Series Zynq", PAResourceItoN.MainMenuMgr_7_SERIES_ZYNQ);


		String refTip = "Large mixed-language RTL project";

	   // Kintex-7 - BFT Core
		{
			String tip = "Small RTL project - Kintex-7";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("BFT Core", "Small RTL project", refTip, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_KINTEX_7), PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_KINTEX_7);
			// The enabled state comes from AppEnvironment.isBusy when the menu is built, not when
			// it is opened.
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) {
				// The path is looked up through AppSettings on each click, and openExampleProject
				// checks that it exists.
				openExampleProject(AppSettings.getBftExamplePath("Kintex7"));
			} });
			webpack.add(item);
		}

		// Virtex-7 - BFT Core
		{
			String tip = "Small RTL project - Virtex-7";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("BFT Core", "Small RTL project", refTip, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_VIRTEX_7), PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_VIRTEX_7);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getBftExamplePath("Virtex7")); } });
			kintexA7.add(item);
		}

		// Webpack - BFT Core
		{
			String tip = "Small RTL project - Webpack";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("BFT Core", "Small RTL project", refTip, PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_WEBPACK), PAResourceItoN.MainMenuMgr_SMALL_RTL_PROJECT_WEBPACK);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getBftExamplePath("Webpack")); } });
			virtex.add(item);
		}

		// Kintex-7 - Wavegen
		{
			String tip = "Small IP project - Kintex-7";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("Wavegen (HDL)", "Small IP project", refTip, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_KINTEX_7), PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_KINTEX_7);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getWavegenExamplePath("Kintex7")); } });
			webpack.add(item);
		}

		// Virtex-7 - Wavegen
		{
			String tip = "Small IP project - Virtex-7";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("Wavegen (HDL)", "Small IP project", refTip, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_VIRTEX_7), PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_VIRTEX_7);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getWavegenExamplePath("Virtex7")); } });
			kintexA7.add(item);
		}

		// Webpack - Wavegen
		{
			String tip = "Small IP project - Webpack";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("Wavegen (HDL)", "Small IP project", refTip, PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_WEBPACK), PAResourceItoN.MainMenuMgr_SMALL_IP_PROJECT_WEBPACK);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getWavegenExamplePath("Webpack")); } });
			virtex.add(item);
		}

		// Kintex-7 - CPU
		{
			String tip = "Large mixed-language RTL project - Kintex-7";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("CPU (HDL)", "Large mixed-language RTL project", refTip, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_KINTEX_7), PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_KINTEX_7);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getCpuExamplePath("Kintex7")); } });
			webpack.add(item);
		}

		// Virtex-7 - CPU
		{
			String tip = "Large mixed-language RTL project - Virtex-7";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("CPU (HDL)", "Large mixed-language RTL project", refTip, PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_VIRTEX_7), PAResourceItoN.MainMenuMgr_LARGE_MIXED_LANGUAGE_RTL_PROJECT_VIRTEX_7);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getCpuExamplePath("Virtex7")); } });
			kintexA7.add(item);
		}

		// Kintex-7 - CPU (Synthesized)
		{
			String tip = "Large synthesized netlist project - Kintex-7";
			ResourceMenuItem item = new ResourceMenuItem(alignedLabel("CPU (Synthesized)", "Large synthesized netlist project", refTip, PAResourceItoN.MainMenuMgr_LARGE_SYNTHESIZED_NETLIST_PROJECT), PAResourceItoN.MainMenuMgr_LARGE_SYNTHESIZED_NETLIST_PROJECT);
			item.setEnabled(!AppEnvironment.isBusy());
			item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { openExampleProject(AppSettings.getCpuSynthesizedExamplePath("Kintex7")); } });
			webpack.add(item);
		}

		// The order of these add calls, not the variable names, sets the on-screen order of the
		// three family submenus.
		menu.add(virtex);
		menu.add(webpack);
		menu.add(kintexA7);

		ResourceMenuItem item = new ResourceMenuItem("Embedded Design...", PAResourceItoN.MainMenuMgr_EMBEDDED_DESIGN);
		item.setEnabled(!AppEnvironment.isBusy());
		// Embedded Design launches ExampleProjectWizard through DialogLauncher instead of opening
		// a fixed path.
		item.addActionListener(new ActionListener() { @Override public void actionPerformed(ActionEvent e) { DialogLauncher.launch(new ExampleProjectWizard()); } });
		menu.add(item);
	}

	/** Pads the header with spaces so that descriptions line up with the reference description. */
	private String alignedLabel(String header, String desc, String refDesc, HResource res) {
		String label = header;
		// Widths are measured with the font of a throwaway ResourceMenuItem built for the same
		// resource, so they match what a menu item shows.
		ResourceMenuItem item = new ResourceMenuItem("", res);
		FontMetrics fm = item.getFontMetrics(item.getFont());
		// The pad count is the width gap divided by the width of one space, truncated. Example:
		// refDesc 240 px, header 60 px and a 4 px space give 45 spaces. A header wider than
		// refDesc gives a negative count, no padding, and desc joined straight onto the header.
		int diff = (fm.stringWidth(refDesc)-fm.stringWidth(header))/fm.stringWidth(" ");
		StringBuilder builder = new StringBuilder(label);
		for (int i=0; i<diff; i++) { builder.append(" "); }
		builder.append(desc);
		return builder.toString();
	}
	/**
	 * Reads appContext, so it cannot be used after cleanup.
	 */
	final ViewContainer getViewContainer()
	{
		return appContext.getViewContainer();
	}
	/**
	 * Returns null when appContext has no view container, and otherwise returns that container's
	 * current view.
	 */
	private ViewContext currentView()
	{
		return getViewContainer() != null ? getViewContainer().getCurrentView() : null;
	}

  /**
   * True only when the container's current view has a project and that project is a waveform
   * project; a missing view or project gives false. The container itself must not be null.
   */
  static boolean isWaveformView(ViewContainer vc) {
		return vc.getCurrentView() != null && vc.getCurrentView().getProject() != null && vc.getCurrentView().getProject().isWaveformProject();
	}

}
