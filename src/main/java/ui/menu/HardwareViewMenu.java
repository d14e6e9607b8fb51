/*
 * Builds the Swing context-menu items for a hardware view. Each item is bound to a GuiCommand and
 * enabled from that command's handler when it is built. When chosen, it looks the handler up again
 * through the shared view and runs it. onInit creates most items, plus the radix, activity
 * persistence, JTAG scan rate, track time and samples submenus, and stores them in fields that
 * public getters hand to callers, which decide where each appears. buildNameMenu, addSelectMenu
 * and addDashboardMenu build their menus on demand from caller flags or the current selection, and
 * the static and factory methods return new items on each call.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.labtools.scan.CoreProbeSet;
import ui.data.labtools.probe.ProbeBlock;
import ui.data.labtools.probe.ProbeContainer;
import ui.data.labtools.probe.ProbeGroup;
import ui.data.labtools.probe.ProbeItem;
import ui.data.labtools.probe.ProbeLike;
import ui.data.labtools.probe.ProbeNode;
import ui.data.labtools.probe.ProbeSet;
import ui.data.labtools.probe.ProbeTrigger;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;
import ui.views.ViewContext;
import ui.views.base.DashboardEditor;
import ui.views.dashboard.Dashboard;


/**
 * Extends SelectionMenuBuilder, from which it takes the view and selection2 fields read
 * throughout. Every item field here stays null until onInit or buildNameMenu assigns it, so each
 * field getter returns null before that has happened.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HardwareViewMenu extends SelectionMenuBuilder {
    // Plain item fields like this one are assigned in onInit and handed out by getters. This class
    // adds none of them to a menu itself, apart from newHardwareDashboard, which addDashboardMenu
    // places in its submenu.
    private ResourceMenuItem addProbesToWaveform;
    private ResourceMenuItem addProbesToBasicTriggerSetup;
    private ResourceMenuItem addProbesToBasicCompareSetup;
    private ResourceMenuItem addProbesToVioWindow;
    private ResourceMenuItem openTargetWizard;
    private ResourceMenuItem closeServer;
    private ResourceMenuItem openTarget;
    private ResourceMenuItem closeTarget;
    private ResourceMenuItem addXvcTarget;
    private ResourceMenuItem programFpga;
    private ResourceMenuItem verifyDevice;
    private ResourceMenuItem refreshDevice;
    private ResourceMenuItem refreshServer;
    private ResourceMenuItem refreshTarget;
    private ResourceMenuItem runTrigger;
    private ResourceMenuItem stopTrigger;
    private ResourceMenuItem triggerImmediate;
    private ResourceMenuItem enableAutoRetrigger;
    private ResourceMenuItem disableAutoRetrigger;
    private ResourceMenuItem editProbeEnumeration;
    private ResourceMenuItem setProbeCustomName;
    // Created only by buildNameMenu, which replaces this menu, nameGroup and the four name items
    // on every call.
    private ResourceMenu nameMenu;
    private ButtonGroup nameGroup;
    private ResourceRadioMenuItem shortNameItem;
    private ResourceRadioMenuItem longNameItem;
    private ResourceRadioMenuItem customNameItem;
    // Joins nameGroup but is never added to nameMenu and is kept invisible. When it holds the
    // group's selection, none of the short, long or custom items shows a check.
    private ResourceRadioMenuItem dummyNameItem;
    private ResourceMenuItem showBusPlot;
    private ResourceMenuItem openHardwareDashboard;
    private ResourceMenuItem newHardwareDashboard;
    private ResourceMenuItem defaultHardwareDashboards;
    private ResourceMenuItem resetHardwareDashboards;
    private ResourceMenuItem closeHardwareDashboards;
    private ResourceMenuItem refreshVioInputs;
    private ResourceMenuItem refreshVioInputsOutputs;
    private ResourceMenuItem commitVioOutputs;
    private ResourceMenuItem resetVioActivity;
    private ResourceMenuItem resetVioOutputs;
    // The radix and activity persistence submenus keep their groups and radio items in fields. The
    // JTAG scan rate, track time and samples submenus keep only the menu itself.
    private ResourceMenu radixMenu;
    private ButtonGroup radixGroup;
    private ResourceRadioMenuItem binaryRadixItem;
    private ResourceRadioMenuItem octalRadixItem;
    private ResourceRadioMenuItem hexRadixItem;
    private ResourceRadioMenuItem unsignedDecimalRadixItem;
    private ResourceRadioMenuItem signedDecimalRadixItem;
    private ResourceMenu activityPersistenceMenu;
    private ButtonGroup activityPersistenceGroup;
    private ResourceRadioMenuItem infinitePersistenceItem;
    private ResourceRadioMenuItem longPersistenceItem;
    private ResourceRadioMenuItem shortPersistenceItem;
    // Shared by the five VIO value-mode radio items below, so choosing one clears the others.
    // onInit creates them but adds them to no menu, so callers place them through the getters.
    private ButtonGroup vioValueModeGroup;
    private ResourceRadioMenuItem textModeItem;
    private ResourceRadioMenuItem ledModeItem;
    private ResourceRadioMenuItem activeLowButtonItem;
    private ResourceRadioMenuItem activeHighButtonItem;
    private ResourceRadioMenuItem toggleButtonItem;
    private ResourceMenuItem configIbertGtr;
    private ResourceMenuItem createSioLinks;
    private ResourceMenuItem autoDetectSioLinks;
    private ResourceMenuItem createSioLinkGroup;
    private ResourceMenuItem applySioLinkSettings;
    private ResourceMenuItem hardwareSioLinksWindow;
    private ResourceMenuItem commitSioProperties;
    private ResourceMenuItem refreshSioObjects;
    
    private ResourceMenuItem createSioSweep;
    private ResourceMenuItem createSioScan;
    private ResourceMenuItem runSioSweepOrScan;
    private ResourceMenuItem writeSioScan;
    private ResourceMenuItem readSioScan;
    private ResourceMenuItem stopSioSweepOrScan;
    private ResourceMenuItem hardwareSioScansWindow;
    private ResourceMenuItem displaySioScans;
    private ResourceMenuItem hardwareSioRealTimeScansWindow;    

    private ResourceMenuItem setSysmonSensorAlias;
    // Only the menu is kept. Its radio items and their ButtonGroup are locals of
    // buildJtagScanRateMenu, so after it returns they can be reached only through this menu.
    private ResourceMenu jtagScanRateMenu;
    private ResourceMenu trackTimeMenu;
    private ResourceMenuItem refreshSysmon;
    
    private ResourceMenuItem addConfigMemory;
    private ResourceMenuItem programConfigMemory;
    private ResourceMenuItem readbackConfigMemory;
    private ResourceMenuItem bootDevice;
    private ResourceMenuItem bbrProgramming;
    private ResourceMenuItem clearBbrKey;
    private ResourceMenuItem efuseProgramming;
 
    private ResourceMenuItem startAutoRefresh;
    private ResourceMenuItem stopAutoRefresh;
    // refreshDdrmc and refreshSoftmc are handed out by getRefreshDdrmcItem and
    // getRefreshSoftmcItem, declared near the end of the class rather than in the getter block.
    private ResourceMenuItem refreshDdrmc;
    private ResourceMenuItem refreshSoftmc;
    private ResourceMenuItem refreshHbm;
    private ResourceMenuItem refreshHbmMc;
    // Built by buildSamplesMenu. As with the JTAG and track-time menus, its radio items exist only
    // inside the menu.
    private ResourceMenu samplesMenu;
    private ResourceMenuItem refreshPcie;
    private ResourceMenuItem resetPcie;
    private ResourceMenuItem hardwarePcieDebugger;

	// Serves as both the displayed text and the action command of the item made by
	// createAutoRefreshItem. A listener shared by several sources can therefore recognise that
	// item by comparing getActionCommand with this string.
	private static final String AUTO_REFRESH_LABEL = "Auto Refresh";


    // Hands view and selection to SelectionMenuBuilder and builds nothing itself. Items come into
    // being only when onInit or one of the build methods runs.
    public HardwareViewMenu(ViewContext view, Collection<SelectableObject> selection) {
        super(view, selection);
    }

    //=== Support methods of external components
    public ResourceMenuItem getAddProbesToWaveform()  { return addProbesToWaveform; }
    // Like every getter in this block, returns the field as onInit left it, or null if onInit has
    // not run yet.
    public ResourceMenuItem getAddProbesToBasicTriggerSetup() { return addProbesToBasicTriggerSetup; }
    public ResourceMenuItem getAddProbesToBasicCompareSetup() { return addProbesToBasicCompareSetup; }
    public ResourceMenuItem getAddProbesToVioWindow() { return addProbesToVioWindow; }
    public ResourceMenuItem getOpenTargetWizard() { return openTargetWizard; }
    public ResourceMenuItem getCloseServer() { return closeServer; }
    public ResourceMenuItem getOpenTarget() { return openTarget; }
    public ResourceMenuItem getCloseTarget() { return closeTarget; }
    public ResourceMenuItem getAddXvcTarget() { return addXvcTarget; }
    // Returns a new item on every call and stores it in no field, so each menu that asks gets its
    // own component. This matters because a Swing component can sit in only one parent at a time.
    public ResourceMenuItem createHardwareTargetItem()
        { 
          ResourceMenuItem createTargetItem = new ResourceMenuItem(GuiCommand.CREATE_HARDWARE_TARGET);
		  // When BuildInfo.isFullBuild is false, the same CREATE_HARDWARE_TARGET command is
		  // offered under the SVF label and resource. The text and resource change, but the
		  // command bound to the listener below does not.
		  if (!BuildInfo.isFullBuild()) { 
			 createTargetItem.setText("Create SVF Target...");
			 createTargetItem.setResource(PAResourceItoN.LabtoolsMenu_CREATE_SVF_TARGET);
          }
          createTargetItem.addActionListener(new CommandListener(GuiCommand.CREATE_HARDWARE_TARGET));
          // Enabled and visible state are both read from the handler at the moment of this call,
          // and this class never refreshes them afterwards. Visibility here uses
          // isVisibleByDefault, whereas the onInit items that set visibility use isVisibleForAll.
          createTargetItem.setEnabled(view.getHandler(GuiCommand.CREATE_HARDWARE_TARGET).canExecute());
          createTargetItem.setVisible(view.getHandler(GuiCommand.CREATE_HARDWARE_TARGET).isVisibleByDefault());
          return createTargetItem;
        }
    public ResourceMenuItem getConfigIbertGtr() { return configIbertGtr; }
    public ResourceMenuItem getProgramFpga() { return programFpga; }
    public ResourceMenuItem getVerifyDevice() { return verifyDevice; }
    public ResourceMenuItem getRefreshDevice() { return refreshDevice; }
    public ResourceMenuItem getRefreshServer() { return refreshServer; }
    public ResourceMenuItem getRefreshTarget() { return refreshTarget; }
    public ResourceMenuItem getRunTrigger() { return runTrigger; } 
    public ResourceMenuItem getStopTrigger() { return stopTrigger; }
    public ResourceMenuItem getTriggerImmediate() { return triggerImmediate; }
    public ResourceMenuItem getEnableAutoRetrigger() { return enableAutoRetrigger; }
    public ResourceMenuItem getDisableAutoRetrigger() { return disableAutoRetrigger; }
    // Like createHardwareTargetItem, returns a new, unstored item on each call. It sets only the
    // enabled state, so visibility stays at the component default.
    public ResourceMenuItem createUserDefinedProbeItem() 
    { 
      ResourceMenuItem createUserDefinedProbeItem = new ResourceMenuItem(GuiCommand.CREATE_USER_DEFINED_DEBUG_PROBE);
      createUserDefinedProbeItem.addActionListener(new CommandListener(GuiCommand.CREATE_USER_DEFINED_DEBUG_PROBE));
      // view.getHandler is dereferenced directly, so a handler for CREATE_USER_DEFINED_DEBUG_PROBE
      // must be registered in the view before this is called.
      createUserDefinedProbeItem.setEnabled(view.getHandler(GuiCommand.CREATE_USER_DEFINED_DEBUG_PROBE).canExecute());
      return createUserDefinedProbeItem;
    }
    public ResourceMenuItem getEditProbeEnumeration() { return editProbeEnumeration; }    
    public ResourceMenuItem getSetProbeCustomName() { return setProbeCustomName; }
    public ResourceMenu getNameMenu() { return nameMenu; }
    public ResourceRadioMenuItem getShortNameItem() { return shortNameItem; }
    public ResourceRadioMenuItem getLongNameItem() { return longNameItem; }
    public ResourceRadioMenuItem getCustomNameItem() { return customNameItem; }    
    // Exposes the hidden item so a caller can select it. Through the shared nameGroup, that clears
    // the check from the three visible name items without showing a fourth choice.
    public ResourceRadioMenuItem getDummyNameItem() { return dummyNameItem; }       
    public ResourceMenuItem getOpenHardwareDashboard() { return openHardwareDashboard; }
    public ResourceMenuItem getNewHardwareDashboard() { return newHardwareDashboard; }   
    public ResourceMenuItem getResetHardwareDashboards() { return resetHardwareDashboards; }
    public ResourceMenuItem getCloseHardwareDashboards() { return closeHardwareDashboards; }
    public ResourceMenuItem getShowBusPlot() { return showBusPlot; }
    public ResourceMenuItem getRefreshVioInputs() { return refreshVioInputs; }
    public ResourceMenuItem getRefreshVioInputsOutputs() { return refreshVioInputsOutputs; }
    public ResourceMenuItem getCommitVioOutputs() { return commitVioOutputs; }
    public ResourceMenuItem getResetVioActivity() { return resetVioActivity; }
    public ResourceMenuItem getResetVioOutputs() { return resetVioOutputs; }
    // Returns the group object itself, so a caller can read or change the selected VIO value mode
    // across all five items at once.
    public ButtonGroup getVioValueModeGroup() { return vioValueModeGroup; }
    public ButtonGroup getRadixGroup() { return radixGroup; }
    public ButtonGroup getActivityPersistenceGroup() { return activityPersistenceGroup; }
    public ResourceRadioMenuItem getTextModeItem() { return textModeItem; }
    public ResourceRadioMenuItem getLedModeItem() { return ledModeItem; }
    public ResourceRadioMenuItem getBinaryRadixItem() { return binaryRadixItem; }
    public ResourceMenu getRadixMenu() { return radixMenu; }
    public ResourceRadioMenuItem getOctalRadixItem() { return octalRadixItem; }
    public ResourceRadioMenuItem getHexRadixItem() { return hexRadixItem; }
    public ResourceRadioMenuItem getUnsignedDecimalRadixItem() { return unsignedDecimalRadixItem; }
    public ResourceRadioMenuItem getSignedDecimalRadixItem() { return signedDecimalRadixItem; }
    public ResourceMenu getActivityPersistenceMenu() { return activityPersistenceMenu; }
    public ResourceRadioMenuItem getInfinitePersistenceItem() { return infinitePersistenceItem; }
    public ResourceRadioMenuItem getLongPersistenceItem() { return longPersistenceItem; }
    public ResourceRadioMenuItem getShortPersistenceItem() { return shortPersistenceItem; }
    public ResourceRadioMenuItem getActiveHighButtonItem() { return activeHighButtonItem; }
    public ResourceRadioMenuItem getActiveLowButtonItem() { return activeLowButtonItem; }
    public ResourceRadioMenuItem getToggleButtonItem() { return toggleButtonItem; }

    public ResourceMenuItem getCreateSioLinks() { return createSioLinks; }
    public ResourceMenuItem getCreateSioLinkGroup() { return createSioLinkGroup; }
    public ResourceMenuItem getAutoDetectSioLinks() { return autoDetectSioLinks; }
    public ResourceMenuItem getApplySioLinkSettings() { return applySioLinkSettings; }
    public ResourceMenuItem getHardwareSioLinksWindow() { return hardwareSioLinksWindow; }
    public ResourceMenuItem getCommitSioProperties() { return commitSioProperties; }
    public ResourceMenuItem getRefreshSioObjects() { return refreshSioObjects; }
    public ResourceMenuItem getRunSioSweepOrScan() { return runSioSweepOrScan; }
    public ResourceMenuItem getWriteSioScan() { return writeSioScan; }
    public ResourceMenuItem getReadSioScan() { return readSioScan; }
    public ResourceMenuItem getStopSioSweepOrScan() { return stopSioSweepOrScan; }
    public ResourceMenuItem getCreateSioScan() { return createSioScan; }
    public ResourceMenuItem getCreateSioSweep() { return createSioSweep; }
    public ResourceMenuItem getHardwareSioScansWindow() { return hardwareSioScansWindow; }
    public ResourceMenuItem getDisplaySioScans() { return displaySioScans; }
    public ResourceMenuItem getHardwareSioRealTimeScansWindow() { return hardwareSioRealTimeScansWindow; }
    
    public ResourceMenuItem getSetSysmonSensorAlias() { return setSysmonSensorAlias; }
    public ResourceMenuItem getRefreshSysmon() { return refreshSysmon; }
    public ResourceMenu getJtagScanRateMenu() { return jtagScanRateMenu; }
    public ResourceMenu getTrackTimeMenu() { return trackTimeMenu; }
    
    public ResourceMenuItem getAddConfigMemory() { return addConfigMemory; }
    public ResourceMenuItem getProgramConfigMemory() { return programConfigMemory; }
    public ResourceMenuItem getReadbackConfigMemory() { return readbackConfigMemory; }
    public ResourceMenuItem getBootDevice() { return bootDevice; }
    public ResourceMenuItem getBbrProgramming() { return bbrProgramming; }
    public ResourceMenuItem getClearBbrKey() { return clearBbrKey; }
    public ResourceMenuItem getEfuseProgramming() { return efuseProgramming; }
    
    public ResourceMenuItem getStartAutoRefresh() { return startAutoRefresh; }
    public ResourceMenuItem getStopAutoRefresh() { return stopAutoRefresh; }
    public ResourceMenuItem getRefreshHbm() { return refreshHbm; }
    public ResourceMenuItem getRefreshHbmMc() { return refreshHbmMc; }
    public ResourceMenu getSamplesMenu() { return samplesMenu; }
    
    public ResourceMenuItem getRefreshPcie() { return refreshPcie; }
    public ResourceMenuItem getResetPcie() { return resetPcie; }
    public ResourceMenuItem getHardwarePcieDebugger() { return hardwarePcieDebugger; }
    
    
    // Builds every item held in a field except the name menu. Most follow the same three steps:
    // construct from a GuiCommand, attach a CommandListener for that command, and set enabled from
    // the handler's canExecute. view.getHandler is dereferenced directly here, so every command
    // used must have a handler in the view when the menu is built. CommandListener, by contrast,
    // tolerates a missing handler at click time.
    @Override
    protected void onInit() {
        openTargetWizard 
            = new ResourceMenuItem(GuiCommand.OPEN_TARGET_WIZARD);
        // The listener holds only the command. The handler is looked up again when the item fires,
        // so the handler used is whichever one the view holds at that moment.
        openTargetWizard.addActionListener(new CommandListener(GuiCommand.OPEN_TARGET_WIZARD));
        // Enabled state is a snapshot taken now. Nothing in this class re-evaluates canExecute
        // when the selection or hardware state changes, so later changes show only in menus built
        // afterwards. Swing does not fire actions from a disabled item, so this is what keeps a
        // non-executable command from running through the menu.
        openTargetWizard.setEnabled(view.getHandler(GuiCommand.OPEN_TARGET_WIZARD).canExecute());
        
        closeServer 
            = new ResourceMenuItem(GuiCommand.CLOSE_SERVER);
        closeServer.addActionListener(new CommandListener(GuiCommand.CLOSE_SERVER));
        closeServer.setEnabled(view.getHandler(GuiCommand.CLOSE_SERVER).canExecute());
        
        openTarget
            = new ResourceMenuItem(GuiCommand.OPEN_TARGET);
        openTarget.addActionListener(new CommandListener(GuiCommand.OPEN_TARGET));
        openTarget.setEnabled(view.getHandler(GuiCommand.OPEN_TARGET).canExecute());
        
        closeTarget
            = new ResourceMenuItem(GuiCommand.CLOSE_TARGET);
        closeTarget.addActionListener(new CommandListener(GuiCommand.CLOSE_TARGET));
        closeTarget.setEnabled(view.getHandler(GuiCommand.CLOSE_TARGET).canExecute());

        configIbertGtr
            = new ResourceMenuItem(GuiCommand.CONFIG_IBERT_GTR);
        configIbertGtr.addActionListener(new CommandListener(GuiCommand.CONFIG_IBERT_GTR));
        configIbertGtr.setEnabled(view.getHandler(GuiCommand.CONFIG_IBERT_GTR).canExecute());
           
        addXvcTarget
            = new ResourceMenuItem(GuiCommand.ADD_XVC_TARGET);
        addXvcTarget.addActionListener(new CommandListener(GuiCommand.ADD_XVC_TARGET));
        addXvcTarget.setEnabled(view.getHandler(GuiCommand.ADD_XVC_TARGET).canExecute());
        
        // No selection or argument is passed on: CommandListener calls execute with nothing, so
        // each handler must find the probes or objects it acts on by itself. This class decides
        // only enablement and, for some items, visibility.
        addProbesToWaveform 
            = new ResourceMenuItem(GuiCommand.ADD_PROBES_TO_WAVEFORM);
        addProbesToWaveform.addActionListener(new CommandListener(GuiCommand.ADD_PROBES_TO_WAVEFORM));
        addProbesToWaveform.setEnabled(view.getHandler(GuiCommand.ADD_PROBES_TO_WAVEFORM).canExecute());
        
        addProbesToBasicTriggerSetup 
            = new ResourceMenuItem(GuiCommand.ADD_PROBES_TO_BASIC_TRIGGER_SETUP);
        addProbesToBasicTriggerSetup.addActionListener(new CommandListener(GuiCommand.ADD_PROBES_TO_BASIC_TRIGGER_SETUP));
        // For this item, and for the compare-setup, VIO-window and edit-enumeration items,
        // visibility comes from isVisibleForAll. Such an item can be hidden outright instead of
        // greyed out. Items without a setVisible call keep the component's default visibility.
        addProbesToBasicTriggerSetup.setVisible(view.getHandler(GuiCommand.ADD_PROBES_TO_BASIC_TRIGGER_SETUP).isVisibleForAll());
        addProbesToBasicTriggerSetup.setEnabled(view.getHandler(GuiCommand.ADD_PROBES_TO_BASIC_TRIGGER_SETUP).canExecute());
        
        addProbesToBasicCompareSetup 
            = new ResourceMenuItem(GuiCommand.ADD_PROBES_TO_BASIC_COMPARE_SETUP);
        addProbesToBasicCompareSetup.addActionListener(new CommandListener(GuiCommand.ADD_PROBES_TO_BASIC_COMPARE_SETUP));
        addProbesToBasicCompareSetup.setVisible(view.getHandler(GuiCommand.ADD_PROBES_TO_BASIC_COMPARE_SETUP).isVisibleForAll());
        addProbesToBasicCompareSetup.setEnabled(view.getHandler(GuiCommand.ADD_PROBES_TO_BASIC_COMPARE_SETUP).canExecute());
        
        addProbesToVioWindow
            = new ResourceMenuItem(GuiCommand.ADD_PROBES_TO_VIO_WINDOW);
        addProbesToVioWindow.addActionListener(new CommandListener(GuiCommand.ADD_PROBES_TO_VIO_WINDOW));
        addProbesToVioWindow.setVisible(view.getHandler(GuiCommand.ADD_PROBES_TO_VIO_WINDOW).isVisibleForAll());
        addProbesToVioWindow.setEnabled(view.getHandler(GuiCommand.ADD_PROBES_TO_VIO_WINDOW).canExecute());
        programFpga 
            = new ResourceMenuItem(GuiCommand.PROGRAM_FPGA);
        // Clears any icon the item received, so it shows as text only. openHardwareDashboard and
        // addConfigMemory are treated the same way.
        programFpga.setIcon(null);
        programFpga.addActionListener(new CommandListener(GuiCommand.PROGRAM_FPGA));
        programFpga.setEnabled(view.getHandler(GuiCommand.PROGRAM_FPGA).canExecute());
        
        verifyDevice
            = new ResourceMenuItem(GuiCommand.VERIFY_DEVICE);
        verifyDevice.addActionListener(new CommandListener(GuiCommand.VERIFY_DEVICE));
        verifyDevice.setEnabled(view.getHandler(GuiCommand.VERIFY_DEVICE).canExecute());
        
        refreshDevice
            = new ResourceMenuItem(GuiCommand.REFRESH_DEVICE);
        refreshDevice.addActionListener(new CommandListener(GuiCommand.REFRESH_DEVICE));
        refreshDevice.setEnabled(view.getHandler(GuiCommand.REFRESH_DEVICE).canExecute());
 
        refreshServer 
            = new ResourceMenuItem(GuiCommand.REFRESH_SERVER);
        refreshServer.addActionListener(new CommandListener(GuiCommand.REFRESH_SERVER));
        refreshServer.setEnabled(view.getHandler(GuiCommand.REFRESH_SERVER).canExecute());
        
        refreshTarget 
            = new ResourceMenuItem(GuiCommand.REFRESH_TARGET);
        refreshTarget.addActionListener(new CommandListener(GuiCommand.REFRESH_TARGET));
        refreshTarget.setEnabled(view.getHandler(GuiCommand.REFRESH_TARGET).canExecute());
  
        // Run, stop and immediate trigger, and enable and disable auto-retrigger, are independent
        // items, each gated only by its own handler. This class does not make them mutually
        // exclusive, so both items of a pair are enabled whenever both handlers report they can
        // execute.
        runTrigger 
            = new ResourceMenuItem(GuiCommand.RUN_TRIGGER);
        runTrigger.addActionListener(new CommandListener(GuiCommand.RUN_TRIGGER));
        runTrigger.setEnabled(view.getHandler(GuiCommand.RUN_TRIGGER).canExecute());
        
        stopTrigger
            = new ResourceMenuItem(GuiCommand.STOP_TRIGGER);
        stopTrigger.addActionListener(new CommandListener(GuiCommand.STOP_TRIGGER));
        stopTrigger.setEnabled(view.getHandler(GuiCommand.STOP_TRIGGER).canExecute());
        
        triggerImmediate
            = new ResourceMenuItem(GuiCommand.TRIGGER_IMMEDIATE);
        triggerImmediate.addActionListener(new CommandListener(GuiCommand.TRIGGER_IMMEDIATE));
        triggerImmediate.setEnabled(view.getHandler(GuiCommand.TRIGGER_IMMEDIATE).canExecute());
        
        enableAutoRetrigger
            = new ResourceMenuItem(GuiCommand.ENABLE_AUTO_RETRIGGER);
        enableAutoRetrigger.addActionListener(new CommandListener(GuiCommand.ENABLE_AUTO_RETRIGGER));
        enableAutoRetrigger.setEnabled(view.getHandler(GuiCommand.ENABLE_AUTO_RETRIGGER).canExecute());
        
        disableAutoRetrigger
            = new ResourceMenuItem(GuiCommand.DISABLE_AUTO_RETRIGGER);
        disableAutoRetrigger.addActionListener(new CommandListener(GuiCommand.DISABLE_AUTO_RETRIGGER));
        disableAutoRetrigger.setEnabled(view.getHandler(GuiCommand.DISABLE_AUTO_RETRIGGER).canExecute());
  
        
        editProbeEnumeration
            = new ResourceMenuItem(GuiCommand.EDIT_PROBE_ENUMERATION);
        editProbeEnumeration.addActionListener(new CommandListener(GuiCommand.EDIT_PROBE_ENUMERATION));
	    editProbeEnumeration.setVisible(view.getHandler(GuiCommand.EDIT_PROBE_ENUMERATION).isVisibleForAll());

        editProbeEnumeration.setEnabled(view.getHandler(GuiCommand.EDIT_PROBE_ENUMERATION).canExecute());
        
       setProbeCustomName = new ResourceMenuItem(GuiCommand.SET_PROBE_CUSTOM_NAME);
       setProbeCustomName.addActionListener(new CommandListener(GuiCommand.SET_PROBE_CUSTOM_NAME));
       setProbeCustomName.setEnabled(view.getHandler(GuiCommand.SET_PROBE_CUSTOM_NAME).canExecute());

       showBusPlot = new ResourceMenuItem(GuiCommand.SHOW_BUS_PLOT);
       showBusPlot.addActionListener(new CommandListener(GuiCommand.SHOW_BUS_PLOT));
       showBusPlot.setEnabled(view.getHandler(GuiCommand.SHOW_BUS_PLOT).canExecute());
        
        // The dashboard items are built here for the getters. addDashboardMenu later reuses
        // newHardwareDashboard inside its own submenu instead of creating a new item.
        openHardwareDashboard
            = new ResourceMenuItem(GuiCommand.OPEN_HARDWARE_DASHBOARD);
        openHardwareDashboard.setIcon(null);
        openHardwareDashboard.addActionListener(new CommandListener(GuiCommand.OPEN_HARDWARE_DASHBOARD));
        openHardwareDashboard.setEnabled(view.getHandler(GuiCommand.OPEN_HARDWARE_DASHBOARD).canExecute());
        
        newHardwareDashboard
            = new ResourceMenuItem(GuiCommand.NEW_HARDWARE_DASHBOARD);
        newHardwareDashboard.addActionListener(new CommandListener(GuiCommand.NEW_HARDWARE_DASHBOARD));
        newHardwareDashboard.setEnabled(view.getHandler(GuiCommand.NEW_HARDWARE_DASHBOARD).canExecute());
        
        defaultHardwareDashboards
            = new ResourceMenuItem(GuiCommand.DEFAULT_HARDWARE_DASHBOARDS);
        defaultHardwareDashboards.addActionListener(new CommandListener(GuiCommand.DEFAULT_HARDWARE_DASHBOARDS));
        defaultHardwareDashboards.setEnabled(view.getHandler(GuiCommand.DEFAULT_HARDWARE_DASHBOARDS).canExecute());
        
        resetHardwareDashboards
            = new ResourceMenuItem(GuiCommand.RESET_HARDWARE_DASHBOARDS);
        resetHardwareDashboards.addActionListener(new CommandListener(GuiCommand.RESET_HARDWARE_DASHBOARDS));
        resetHardwareDashboards.setEnabled(view.getHandler(GuiCommand.RESET_HARDWARE_DASHBOARDS).canExecute());
        
        closeHardwareDashboards
            = new ResourceMenuItem(GuiCommand.CLOSE_HARDWARE_DASHBOARDS);
        closeHardwareDashboards.addActionListener(new CommandListener(GuiCommand.CLOSE_HARDWARE_DASHBOARDS));
        closeHardwareDashboards.setEnabled(view.getHandler(GuiCommand.CLOSE_HARDWARE_DASHBOARDS).canExecute());
        
        // The refresh, commit and reset VIO items carry no values. Which inputs or outputs are
        // read, written or reset is decided by the handlers, not by anything passed from here.
        refreshVioInputs
            = new ResourceMenuItem(GuiCommand.REFRESH_VIO_INPUTS);
        refreshVioInputs.addActionListener(new CommandListener(GuiCommand.REFRESH_VIO_INPUTS));
        refreshVioInputs.setEnabled(view.getHandler(GuiCommand.REFRESH_VIO_INPUTS).canExecute());
        
        refreshVioInputsOutputs
            = new ResourceMenuItem(GuiCommand.REFRESH_VIO_INPUTS_OUTPUTS);
        refreshVioInputsOutputs.addActionListener(new CommandListener(GuiCommand.REFRESH_VIO_INPUTS_OUTPUTS));
        refreshVioInputsOutputs.setEnabled(view.getHandler(GuiCommand.REFRESH_VIO_INPUTS_OUTPUTS).canExecute());
        
        commitVioOutputs
            = new ResourceMenuItem(GuiCommand.COMMIT_VIO_OUTPUTS);
        commitVioOutputs.addActionListener(new CommandListener(GuiCommand.COMMIT_VIO_OUTPUTS));
        commitVioOutputs.setEnabled(view.getHandler(GuiCommand.COMMIT_VIO_OUTPUTS).canExecute());

        resetVioActivity
            = new ResourceMenuItem(GuiCommand.RESET_VIO_ACTIVITY);
        resetVioActivity.addActionListener(new CommandListener(GuiCommand.RESET_VIO_ACTIVITY));
        resetVioActivity.setEnabled(view.getHandler(GuiCommand.RESET_VIO_ACTIVITY).canExecute());
        
        resetVioOutputs
            = new ResourceMenuItem(GuiCommand.RESET_VIO_OUTPUTS);
        resetVioOutputs.addActionListener(new CommandListener(GuiCommand.RESET_VIO_OUTPUTS));
        resetVioOutputs.setEnabled(view.getHandler(GuiCommand.RESET_VIO_OUTPUTS).canExecute());

        
        // The first four SIO items are built here. The remaining SIO items follow after the VIO
        // mode items and the radix and persistence submenus. That order affects only when each
        // field is assigned, since none of these items is added to a menu in this class.
        createSioLinks = new ResourceMenuItem(GuiCommand.CREATE_SIO_LINKS);
        createSioLinks.addActionListener(new CommandListener(GuiCommand.CREATE_SIO_LINKS));
        createSioLinks.setEnabled(view.getHandler(GuiCommand.CREATE_SIO_LINKS).canExecute());;
        
        autoDetectSioLinks = new ResourceMenuItem(GuiCommand.AUTO_DETECT_SIO_LINKS);
        autoDetectSioLinks.addActionListener(new CommandListener(GuiCommand.AUTO_DETECT_SIO_LINKS));
        autoDetectSioLinks.setEnabled(view.getHandler(GuiCommand.AUTO_DETECT_SIO_LINKS).canExecute());;

        applySioLinkSettings = new ResourceMenuItem(GuiCommand.APPLY_SIO_LINK_SETTINGS);
        applySioLinkSettings.addActionListener(new CommandListener(GuiCommand.APPLY_SIO_LINK_SETTINGS));
        applySioLinkSettings.setEnabled(view.getHandler(GuiCommand.APPLY_SIO_LINK_SETTINGS).canExecute());
        
        hardwareSioLinksWindow = new ResourceMenuItem(GuiCommand.HARDWARE_SIO_LINKS_WINDOW);
        hardwareSioLinksWindow.addActionListener(new CommandListener(GuiCommand.HARDWARE_SIO_LINKS_WINDOW));
        hardwareSioLinksWindow.setEnabled(view.getHandler(GuiCommand.HARDWARE_SIO_LINKS_WINDOW).canExecute());

        // The group is created before the radio items because each item joins it in its
        // constructor. Text is created with selected true, so Text is the mode shown checked on a
        // fresh menu.
        vioValueModeGroup = new ButtonGroup();

        // Unlike the command-based items, these radio items take a literal label, a group, an
        // initial check state and a resource. The GuiCommand appears only in the listener and the
        // enable check.
        textModeItem 
            = new ResourceRadioMenuItem("Text", vioValueModeGroup, true, PAResourceItoN.LabtoolsMenu_TEXT);
        textModeItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_VALUE_TEXT_MODE));
        textModeItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_VALUE_TEXT_MODE).canExecute());

        ledModeItem 
            = new ResourceRadioMenuItem("LED...", vioValueModeGroup, false, PAResourceItoN.LabtoolsMenu_LED);
        ledModeItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_VALUE_LED_MODE));
        ledModeItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_VALUE_LED_MODE).canExecute());

        activeLowButtonItem 
            = new ResourceRadioMenuItem("Active-Low Button", vioValueModeGroup, false, PAResourceItoN.LabtoolsMenu_ACTIVE_LOW_BUTTON);
        activeLowButtonItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_VALUE_ACTIVE_LOW_MODE));
        activeLowButtonItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_VALUE_ACTIVE_LOW_MODE).canExecute());

        activeHighButtonItem 
            = new ResourceRadioMenuItem("Active-High Button", vioValueModeGroup, false, PAResourceItoN.LabtoolsMenu_ACTIVE_HIGH_BUTTON);
        activeHighButtonItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_VALUE_ACTIVE_HIGH_MODE));
        activeHighButtonItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_VALUE_ACTIVE_HIGH_MODE).canExecute());

        toggleButtonItem 
            = new ResourceRadioMenuItem("Toggle Button", vioValueModeGroup, false, PAResourceItoN.LabtoolsMenu_TOGGLE_BUTTON);
        toggleButtonItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_VALUE_TOGGLE_MODE));
        toggleButtonItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_VALUE_TOGGLE_MODE).canExecute());
        
        // => Create Radix Menu Items
        buildRadixMenu();
        // => Create Activity Persistence Menu Items
        buildActivityPersistenceMenu();
        
        
        // Link group creation, property commit and object refresh, followed by the sweep and scan
        // items, complete the SIO set. Each is enabled independently of the others.
        createSioLinkGroup = new ResourceMenuItem(GuiCommand.CREATE_SIO_LINK_GROUP);
        createSioLinkGroup.addActionListener(new CommandListener(GuiCommand.CREATE_SIO_LINK_GROUP));
        createSioLinkGroup.setEnabled(view.getHandler(GuiCommand.CREATE_SIO_LINK_GROUP).canExecute());
        
        commitSioProperties = new ResourceMenuItem(GuiCommand.COMMIT_SIO_PROPERTIES);
        commitSioProperties.addActionListener(new CommandListener(GuiCommand.COMMIT_SIO_PROPERTIES));
        commitSioProperties.setEnabled(view.getHandler(GuiCommand.COMMIT_SIO_PROPERTIES).canExecute());
        
        refreshSioObjects = new ResourceMenuItem(GuiCommand.REFRESH_SIO_OBJECTS);
        refreshSioObjects.addActionListener(new CommandListener(GuiCommand.REFRESH_SIO_OBJECTS));
        refreshSioObjects.setEnabled(view.getHandler(GuiCommand.REFRESH_SIO_OBJECTS).canExecute());
         
        createSioScan= new ResourceMenuItem(GuiCommand.CREATE_SIO_SCAN);
        createSioScan.addActionListener(new CommandListener(GuiCommand.CREATE_SIO_SCAN));
        createSioScan.setEnabled(view.getHandler(GuiCommand.CREATE_SIO_SCAN).canExecute());

        runSioSweepOrScan = new ResourceMenuItem(GuiCommand.RUN_SIO_SWEEP_OR_SCAN);
        runSioSweepOrScan.addActionListener(new CommandListener(GuiCommand.RUN_SIO_SWEEP_OR_SCAN));
        runSioSweepOrScan.setEnabled(view.getHandler(GuiCommand.RUN_SIO_SWEEP_OR_SCAN).canExecute());

        writeSioScan = new ResourceMenuItem(GuiCommand.WRITE_SIO_SCAN);
        writeSioScan.addActionListener(new CommandListener(GuiCommand.WRITE_SIO_SCAN));
        writeSioScan.setEnabled(view.getHandler(GuiCommand.WRITE_SIO_SCAN).canExecute());

        readSioScan = new ResourceMenuItem(GuiCommand.READ_SIO_SCAN);
        readSioScan.addActionListener(new CommandListener(GuiCommand.READ_SIO_SCAN));
        readSioScan.setEnabled(view.getHandler(GuiCommand.READ_SIO_SCAN).canExecute());
        
        stopSioSweepOrScan = new ResourceMenuItem(GuiCommand.STOP_SIO_SWEEP_OR_SCAN);
        stopSioSweepOrScan.addActionListener(new CommandListener(GuiCommand.STOP_SIO_SWEEP_OR_SCAN));
        stopSioSweepOrScan.setEnabled(view.getHandler(GuiCommand.STOP_SIO_SWEEP_OR_SCAN).canExecute());
                
        createSioSweep= new ResourceMenuItem(GuiCommand.CREATE_SIO_SWEEP);
        createSioSweep.addActionListener(new CommandListener(GuiCommand.CREATE_SIO_SWEEP));
        createSioSweep.setEnabled(view.getHandler(GuiCommand.CREATE_SIO_SWEEP).canExecute());

        hardwareSioScansWindow = new ResourceMenuItem(GuiCommand.HARDWARE_SIO_SCANS_WINDOW);
        hardwareSioScansWindow.addActionListener(new CommandListener(GuiCommand.HARDWARE_SIO_SCANS_WINDOW));
        hardwareSioScansWindow.setEnabled(view.getHandler(GuiCommand.HARDWARE_SIO_SCANS_WINDOW).canExecute());

        displaySioScans = new ResourceMenuItem(GuiCommand.DISPLAY_SIO_SCANS); 
        displaySioScans.addActionListener(new CommandListener(GuiCommand.DISPLAY_SIO_SCANS));
        displaySioScans.setEnabled(view.getHandler(GuiCommand.DISPLAY_SIO_SCANS).canExecute());    
      
        hardwareSioRealTimeScansWindow = new ResourceMenuItem(GuiCommand.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW);
        hardwareSioRealTimeScansWindow.addActionListener(new CommandListener(GuiCommand.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW));
        hardwareSioRealTimeScansWindow.setEnabled(view.getHandler(GuiCommand.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW).canExecute());

       refreshSysmon = new ResourceMenuItem(GuiCommand.REFRESH_SYSMON);
       refreshSysmon.addActionListener(new CommandListener(GuiCommand.REFRESH_SYSMON));
       refreshSysmon.setEnabled(view.getHandler(GuiCommand.REFRESH_SYSMON).canExecute());
       
       setSysmonSensorAlias = new ResourceMenuItem(GuiCommand.SET_SYSMON_SENSOR_ALIAS);
       setSysmonSensorAlias.addActionListener(new CommandListener(GuiCommand.SET_SYSMON_SENSOR_ALIAS));
       setSysmonSensorAlias.setEnabled(view.getHandler(GuiCommand.SET_SYSMON_SENSOR_ALIAS).canExecute());
       
       // These builders assign only jtagScanRateMenu, trackTimeMenu and samplesMenu. They must run
       // here for getJtagScanRateMenu, getTrackTimeMenu and getSamplesMenu to return anything
       // other than null.
       buildJtagScanRateMenu();
       buildTrackTimeMenu();
       buildSamplesMenu();
            
       addConfigMemory = new ResourceMenuItem(GuiCommand.ADD_CONFIG_MEMORY);
       addConfigMemory.setIcon(null);
       addConfigMemory.addActionListener(new CommandListener(GuiCommand.ADD_CONFIG_MEMORY));
       addConfigMemory.setEnabled(view.getHandler(GuiCommand.ADD_CONFIG_MEMORY).canExecute());
       
       programConfigMemory = new ResourceMenuItem(GuiCommand.PROGRAM_CONFIG_MEMORY);
       programConfigMemory.addActionListener(new CommandListener(GuiCommand.PROGRAM_CONFIG_MEMORY));
       programConfigMemory.setEnabled(view.getHandler(GuiCommand.PROGRAM_CONFIG_MEMORY).canExecute());
       
       readbackConfigMemory = new ResourceMenuItem(GuiCommand.READBACK_CONFIG_MEMORY);
       readbackConfigMemory.addActionListener(new CommandListener(GuiCommand.READBACK_CONFIG_MEMORY));
       readbackConfigMemory.setEnabled(view.getHandler(GuiCommand.READBACK_CONFIG_MEMORY).canExecute());
       
       bootDevice = new ResourceMenuItem(GuiCommand.BOOT_DEVICE);
       bootDevice.addActionListener(new CommandListener(GuiCommand.BOOT_DEVICE));
       bootDevice.setEnabled(view.getHandler(GuiCommand.BOOT_DEVICE).canExecute());
       
       bbrProgramming = new ResourceMenuItem(GuiCommand.BBR_PROGRAMMING);
       bbrProgramming.addActionListener(new CommandListener(GuiCommand.BBR_PROGRAMMING));
       bbrProgramming.setEnabled(view.getHandler(GuiCommand.BBR_PROGRAMMING).canExecute());
       
       clearBbrKey = new ResourceMenuItem(GuiCommand.CLEAR_BBR_KEY);
       clearBbrKey.addActionListener(new CommandListener(GuiCommand.CLEAR_BBR_KEY));
       clearBbrKey.setEnabled(view.getHandler(GuiCommand.CLEAR_BBR_KEY).canExecute());
       
       efuseProgramming = new ResourceMenuItem(GuiCommand.EFUSE_PROGRAMMING);
       efuseProgramming.addActionListener(new CommandListener(GuiCommand.EFUSE_PROGRAMMING));
       efuseProgramming.setEnabled(view.getHandler(GuiCommand.EFUSE_PROGRAMMING).canExecute());
       
       // Start and stop auto-refresh are separate items, each enabled from its own handler. No
       // state in this class links them, so whether one, both or neither is enabled depends only
       // on what the two handlers report.
       startAutoRefresh = new ResourceMenuItem(GuiCommand.START_AUTO_REFRESH);
       startAutoRefresh.addActionListener(new CommandListener(GuiCommand.START_AUTO_REFRESH));
       startAutoRefresh.setEnabled(view.getHandler(GuiCommand.START_AUTO_REFRESH).canExecute());
       
       stopAutoRefresh = new ResourceMenuItem(GuiCommand.STOP_AUTO_REFRESH);
       stopAutoRefresh.addActionListener(new CommandListener(GuiCommand.STOP_AUTO_REFRESH));
       stopAutoRefresh.setEnabled(view.getHandler(GuiCommand.STOP_AUTO_REFRESH).canExecute());
       
       
      refreshDdrmc = new ResourceMenuItem(GuiCommand.REFRESH_DDRMC);
      refreshDdrmc.addActionListener(new CommandListener(GuiCommand.REFRESH_DDRMC));
      refreshDdrmc.setEnabled(view.getHandler(GuiCommand.REFRESH_DDRMC).canExecute());

      refreshSoftmc = new ResourceMenuItem(GuiCommand.REFRESH_SOFTMC);
      refreshSoftmc.addActionListener(new CommandListener(GuiCommand.REFRESH_SOFTMC));
      refreshSoftmc.setEnabled(view.getHandler(GuiCommand.REFRESH_SOFTMC).canExecute());
      
      refreshHbm = new ResourceMenuItem(GuiCommand.REFRESH_HBM);
      refreshHbm.addActionListener(new CommandListener(GuiCommand.REFRESH_HBM));
      refreshHbm.setEnabled(view.getHandler(GuiCommand.REFRESH_HBM).canExecute());
      
      refreshHbmMc = new ResourceMenuItem(GuiCommand.REFRESH_HBM_MC);
      refreshHbmMc.addActionListener(new CommandListener(GuiCommand.REFRESH_HBM_MC));
      refreshHbmMc.setEnabled(view.getHandler(GuiCommand.REFRESH_HBM_MC).canExecute());
      
      // The PCIe items complete the items built here. Callers reach items only through getters, so
      // a new item needs its field, the three construction steps in this method and a getter.
      refreshPcie = new ResourceMenuItem(GuiCommand.REFRESH_PCIE);
      refreshPcie.addActionListener(new CommandListener(GuiCommand.REFRESH_PCIE));
      refreshPcie.setEnabled(view.getHandler(GuiCommand.REFRESH_PCIE).canExecute());
      
      resetPcie = new ResourceMenuItem(GuiCommand.RESET_PCIE);
      resetPcie.addActionListener(new CommandListener(GuiCommand.RESET_PCIE));
      resetPcie.setEnabled(view.getHandler(GuiCommand.RESET_PCIE).canExecute());
      
      hardwarePcieDebugger = new ResourceMenuItem(GuiCommand.HARDWARE_PCIE_DEBUGGER);
      hardwarePcieDebugger.addActionListener(new CommandListener(GuiCommand.HARDWARE_PCIE_DEBUGGER));
      hardwarePcieDebugger.setEnabled(view.getHandler(GuiCommand.HARDWARE_PCIE_DEBUGGER).canExecute());
    }

    // Builds the Name submenu on demand, with the initial checks taken from the four flags, which
    // the caller derives from the current naming mode. All four items share nameGroup, so at most
    // one can end up checked. Passing dummyNameSelected as true leaves the three visible choices
    // unchecked. Calling this method again discards the previous menu, group and items and
    // replaces the fields.
    public void buildNameMenu(boolean shortNameSelected
                             ,boolean longNameSelected
                             ,boolean customNameSelected
                             ,boolean dummyNameSelected) {
        // => Create Name Menu
        nameMenu = new ResourceMenu("Name", PAResourceItoN.LabtoolsMenu_NAME);
        nameGroup = new ButtonGroup();

        shortNameItem 
            = new ResourceRadioMenuItem("Short", nameGroup, shortNameSelected, PAResourceItoN.LabtoolsMenu_SHORT);
        shortNameItem.addActionListener(new CommandListener(GuiCommand.DISPLAY_SHORT_NAME));
        shortNameItem.setEnabled(view.getHandler(GuiCommand.DISPLAY_SHORT_NAME).canExecute());

        longNameItem 
            = new ResourceRadioMenuItem("Long", nameGroup, longNameSelected, PAResourceItoN.LabtoolsMenu_LONG);
        longNameItem.addActionListener(new CommandListener(GuiCommand.DISPLAY_LONG_NAME));
        longNameItem.setEnabled(view.getHandler(GuiCommand.DISPLAY_LONG_NAME).canExecute());

        customNameItem
            = new ResourceRadioMenuItem("Custom", nameGroup, customNameSelected, PAResourceItoN.LabtoolsMenu_CUSTOM);
        customNameItem.addActionListener(new CommandListener(GuiCommand.DISPLAY_CUSTOM_NAME));
        customNameItem.setEnabled(view.getHandler(GuiCommand.DISPLAY_CUSTOM_NAME).canExecute());

        // The cast to HResource selects the constructor overload that takes a resource while
        // passing none. The item needs no resource because it is never displayed.
        dummyNameItem 
            = new ResourceRadioMenuItem("Dummy", nameGroup, dummyNameSelected, (HResource)null);
        dummyNameItem.setEnabled(true);
        // Hidden, and below it is left out of nameMenu, so it takes part only through nameGroup's
        // single-selection rule.
        dummyNameItem.setVisible(false);

        // Only the short, long and custom items are added, in that order.
        nameMenu.add(shortNameItem);
        nameMenu.add(longNameItem);
        nameMenu.add(customNameItem);
    }
    
    // Called from onInit, with Binary checked at first. The five radio items share radixGroup, so
    // choosing one clears the rest. Each item fires its own radix command through CommandListener,
    // and this class never reads the checked state back.
    private void buildRadixMenu() {
        // => Create Radix Menu
        radixMenu = new ResourceMenu("Radix", PAResourceItoN.LabtoolsMenu_RADIX);
        radixGroup = new ButtonGroup();

        binaryRadixItem 
            = new ResourceRadioMenuItem("Binary", radixGroup, true, PAResourceItoN.LabtoolsMenu_BINARY);
        binaryRadixItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_BINARY_RADIX));
        binaryRadixItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_BINARY_RADIX).canExecute());

        octalRadixItem 
            = new ResourceRadioMenuItem("Octal", radixGroup, false, PAResourceItoN.LabtoolsMenu_OCTAL);
        octalRadixItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_OCTAL_RADIX));
        octalRadixItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_OCTAL_RADIX).canExecute());

        hexRadixItem 
            = new ResourceRadioMenuItem("Hex", radixGroup, false, PAResourceItoN.LabtoolsMenu_HEX);
        hexRadixItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_HEX_RADIX));
        hexRadixItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_HEX_RADIX).canExecute());

        unsignedDecimalRadixItem 
            = new ResourceRadioMenuItem("Unsigned Decimal", radixGroup, false, PAResourceItoN.LabtoolsMenu_UNSIGNED_DECIMAL);
        unsignedDecimalRadixItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_UNSIGNED_DECIMAL_RADIX));
        unsignedDecimalRadixItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_UNSIGNED_DECIMAL_RADIX).canExecute());

        signedDecimalRadixItem 
            = new ResourceRadioMenuItem("Signed Decimal", radixGroup, false, PAResourceItoN.LabtoolsMenu_SIGNED_DECIMAL);
        signedDecimalRadixItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_SIGNED_DECIMAL_RADIX));
        signedDecimalRadixItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_SIGNED_DECIMAL_RADIX).canExecute());

        radixMenu.add(binaryRadixItem);
        radixMenu.add(octalRadixItem);
        radixMenu.add(hexRadixItem);
        radixMenu.add(unsignedDecimalRadixItem);
        radixMenu.add(signedDecimalRadixItem);
    }

    // Called from onInit, with Infinite checked at first. Each item only triggers its own
    // persistence command. The sample counts in the long and short labels are not passed to that
    // command from here.
    private void buildActivityPersistenceMenu() {
        // => Create Activity Persistence Menu
        activityPersistenceMenu 
            = new ResourceMenu("Activity Persistence", PAResourceItoN.LabtoolsMenu_ACTIVITY_PERSISTENCE);
        activityPersistenceGroup 
            = new ButtonGroup();

        infinitePersistenceItem 
            = new ResourceRadioMenuItem("Infinite", activityPersistenceGroup, true, PAResourceItoN.LabtoolsMenu_INFINITE);
        infinitePersistenceItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_INFINITE_ACTIVITY_PERSISTENCE));
        infinitePersistenceItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_INFINITE_ACTIVITY_PERSISTENCE).canExecute());

        longPersistenceItem 
            = new ResourceRadioMenuItem("Long (80 Samples)", activityPersistenceGroup, false, PAResourceItoN.LabtoolsMenu_LONG_80_SAMPLES);
        longPersistenceItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_LONG_ACTIVITY_PERSISTENCE));
        longPersistenceItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_LONG_ACTIVITY_PERSISTENCE).canExecute());

        shortPersistenceItem 
            = new ResourceRadioMenuItem("Short (8 Samples)", activityPersistenceGroup, false, PAResourceItoN.LabtoolsMenu_SHORT_8_SAMPLES);
        shortPersistenceItem.addActionListener(new CommandListener(GuiCommand.SET_VIO_SHORT_ACTIVITY_PERSISTENCE));
        shortPersistenceItem.setEnabled(view.getHandler(GuiCommand.SET_VIO_SHORT_ACTIVITY_PERSISTENCE).canExecute());

        activityPersistenceMenu.add(infinitePersistenceItem);
        activityPersistenceMenu.add(longPersistenceItem);
        activityPersistenceMenu.add(shortPersistenceItem);
    }

    /** Runs the handler of the given command when the item is activated. */
    private class CommandListener implements ActionListener {
        /**
         * Fixed for the lifetime of the listener. The handler itself is not cached and is resolved
         * from this command on every action.
         */
        private CommandDescriptor command;

        CommandListener(CommandDescriptor command) {
            this.command = command;
        }
        /**
         * Uses the enclosing menu's view, so the listener works only for items of the
         * HardwareViewMenu that created it.
         */
        public void actionPerformed(ActionEvent e) {
            CommandHandler handler = view.getHandler(command);
            // A missing handler is skipped silently, so the click does nothing. canExecute is not
            // checked again here, so running the command relies on the item having been enabled
            // when the menu was built.
            if (handler != null) {
                handler.execute();
            }
        }
    }
    
    /**
     * Builds the "JTAG Scan Rate" menu consisting of the items (1s, 5s, 10s, 30s, 60s, 
     * Manual, Other). Note: The "Other" item has no listener and is disabled.
     */
    private void buildJtagScanRateMenu() {
        jtagScanRateMenu = new ResourceMenu("JTAG Scan Rate", PAResourceItoN.LabtoolsMenu_JTAG_SCAN_RATE);

        // The group and items are locals, so only jtagScanRateMenu holds them after return. The
        // initial check is fixed at 1s and does not reflect any rate currently in use, because
        // this method reads no state.
        ButtonGroup buttonGroup = new ButtonGroup();

        final boolean selected1 = true;
        ResourceRadioMenuItem item1 = new ResourceRadioMenuItem("1s", buttonGroup, selected1,
                                                                PAResourceItoN.LabtoolsMenu_1S);
        item1.addActionListener(new CommandListener(GuiCommand.SET_1S_JTAG_SCAN_RATE));
        item1.setEnabled(view.getHandler(GuiCommand.SET_1S_JTAG_SCAN_RATE).canExecute());

        final boolean selected2 = false;
        ResourceRadioMenuItem item2 = new ResourceRadioMenuItem("5s", buttonGroup, selected2,
                                                                PAResourceItoN.LabtoolsMenu_5S);
        item2.addActionListener(new CommandListener(GuiCommand.SET_5S_JTAG_SCAN_RATE));
        item2.setEnabled(view.getHandler(GuiCommand.SET_5S_JTAG_SCAN_RATE).canExecute());

        final boolean selected3 = false;
        ResourceRadioMenuItem item3 = new ResourceRadioMenuItem("10s", buttonGroup, selected3,
                                                                PAResourceItoN.LabtoolsMenu_10S);
        item3.addActionListener(new CommandListener(GuiCommand.SET_10S_JTAG_SCAN_RATE));
        item3.setEnabled(view.getHandler(GuiCommand.SET_10S_JTAG_SCAN_RATE).canExecute());

        final boolean selected4 = false;
        ResourceRadioMenuItem item4 = new ResourceRadioMenuItem("30s", buttonGroup, selected4,
                                                                PAResourceItoN.LabtoolsMenu_30S);
        item4.addActionListener(new CommandListener(GuiCommand.SET_30S_JTAG_SCAN_RATE));
        item4.setEnabled(view.getHandler(GuiCommand.SET_30S_JTAG_SCAN_RATE).canExecute());

        final boolean selected5 = false;
        ResourceRadioMenuItem item5 = new ResourceRadioMenuItem("60s", buttonGroup, selected5,
                                                                PAResourceItoN.LabtoolsMenu_60S);
        // The 60s item fires the command named for one minute, SET_1M_JTAG_SCAN_RATE. The shorter
        // timed items use commands named for their own seconds.
        item5.addActionListener(new CommandListener(GuiCommand.SET_1M_JTAG_SCAN_RATE));
        item5.setEnabled(view.getHandler(GuiCommand.SET_1M_JTAG_SCAN_RATE).canExecute());

        final boolean selected6 = false;
        ResourceRadioMenuItem item6 = new ResourceRadioMenuItem("Manual", buttonGroup, selected6,
                                                                PAResourceItoN.LabtoolsMenu_MANUAL);
        item6.addActionListener(new CommandListener(GuiCommand.SET_MANUAL_JTAG_SCAN));
        item6.setEnabled(view.getHandler(GuiCommand.SET_MANUAL_JTAG_SCAN).canExecute());

        // Note: This item has no listener and is disabled.
        final boolean selected7 = false;
        ResourceRadioMenuItem item7 = new ResourceRadioMenuItem("Other", buttonGroup, selected7,
                                                                PAResourceItoN.LabtoolsMenu_OTHER);
        item7.setEnabled(false);

        jtagScanRateMenu.add(item1);
        jtagScanRateMenu.add(item2);
        jtagScanRateMenu.add(item3);
        jtagScanRateMenu.add(item4);
        jtagScanRateMenu.add(item5);
        jtagScanRateMenu.add(item6);
        jtagScanRateMenu.add(item7);
    }
    
    /**
     * Builds the "Track Time" menu consisting of the items (1m, 5m, 10m, 20m).
     */
    private void buildTrackTimeMenu() {
        trackTimeMenu = new ResourceMenu("Track Time", PAResourceItoN.LabtoolsMenu_TRACK_TIME);

        // Follows the JTAG scan rate layout: a local group and items, 1m checked at first, and
        // each item firing its own tracker time command.
        ButtonGroup buttonGroup = new ButtonGroup();

        final boolean selected1 = true;
        ResourceRadioMenuItem item1 = new ResourceRadioMenuItem("1m", buttonGroup, selected1,
                                                                PAResourceItoN.LabtoolsMenu_1M);
        item1.addActionListener(new CommandListener(GuiCommand.SET_1M_TRACKER_TIME));
        item1.setEnabled(view.getHandler(GuiCommand.SET_1M_TRACKER_TIME).canExecute());

        final boolean selected2 = false;
        ResourceRadioMenuItem item2 = new ResourceRadioMenuItem("5m", buttonGroup, selected2,
                                                                PAResourceItoN.LabtoolsMenu_5M);
        item2.addActionListener(new CommandListener(GuiCommand.SET_5M_TRACKER_TIME));
        item2.setEnabled(view.getHandler(GuiCommand.SET_5M_TRACKER_TIME).canExecute());

        final boolean selected3 = false;
        ResourceRadioMenuItem item3 = new ResourceRadioMenuItem("10m", buttonGroup, selected3,
                                                                PAResourceItoN.LabtoolsMenu_10M);
        item3.addActionListener(new CommandListener(GuiCommand.SET_10M_TRACKER_TIME));
        item3.setEnabled(view.getHandler(GuiCommand.SET_10M_TRACKER_TIME).canExecute());

        final boolean selected4 = false;
        ResourceRadioMenuItem item4 = new ResourceRadioMenuItem("20m", buttonGroup, selected4,
                                                                PAResourceItoN.LabtoolsMenu_20M);
        item4.addActionListener(new CommandListener(GuiCommand.SET_20M_TRACKER_TIME));
        item4.setEnabled(view.getHandler(GuiCommand.SET_20M_TRACKER_TIME).canExecute());

        trackTimeMenu.add(item1);
        trackTimeMenu.add(item2);
        trackTimeMenu.add(item3);
        trackTimeMenu.add(item4);
    }
    
    // Build Samples Sub-menu
    private void  buildSamplesMenu() {
    	// Unlike the other radio submenus, every item here starts unchecked, so the group shows no
    	// selection until one is picked.
    	samplesMenu
		    = new ResourceMenu("Samples to Display", PAResourceItoN.LabtoolsMenu_SAMPLES_TO_DISPLAY);
		
    	ButtonGroup buttonGroup = new ButtonGroup();

    	// The actionCmd value goes into the label argument, the same slot that other radio items
    	// use for display text such as Binary or Text.
    	final String actionCmd1 = "50";
        final String tip1 = "50 samples maximum";
        ResourceRadioMenuItem item1
        = new ResourceRadioMenuItem(actionCmd1, buttonGroup, false, PAResourceItoN.LabtoolsMenu_50_SAMPLES_MAXIMUM);
        // The counts 50, 100, 500 and 1000 map one-to-one to SET_HBM_MAX_COUNT commands. The
        // number is conveyed by which command runs, not by a value passed to it.
        item1.addActionListener(new CommandListener(GuiCommand.SET_HBM_MAX_COUNT_50));
        item1.setEnabled(view.getHandler(GuiCommand.SET_HBM_MAX_COUNT_50).canExecute());

        final String actionCmd2 = "100";
        final String tip2 = "100 samples maximum";
        ResourceRadioMenuItem item2
            = new ResourceRadioMenuItem(actionCmd2, buttonGroup, false, PAResourceItoN.LabtoolsMenu_100_SAMPLES_MAXIMUM);
        item2.addActionListener(new CommandListener(GuiCommand.SET_HBM_MAX_COUNT_100));
        item2.setEnabled(view.getHandler(GuiCommand.SET_HBM_MAX_COUNT_100).canExecute());

        final String actionCmd3 = "500";
        final String tip3 = "500 samples maximum";
        ResourceRadioMenuItem item3
            = new ResourceRadioMenuItem(actionCmd3, buttonGroup, false, PAResourceItoN.LabtoolsMenu_500_SAMPLES_MAXIMUM);
        item3.addActionListener(new CommandListener(GuiCommand.SET_HBM_MAX_COUNT_500));
        item3.setEnabled(view.getHandler(GuiCommand.SET_HBM_MAX_COUNT_500).canExecute());

        final String actionCmd4 = "1000";
        final String tip4 = "1000 samples maximum";
        ResourceRadioMenuItem item4
            = new ResourceRadioMenuItem(actionCmd4, buttonGroup, false, PAResourceItoN.LabtoolsMenu_1000_SAMPLES_MAXIMUM);
        item4.addActionListener(new CommandListener(GuiCommand.SET_HBM_MAX_COUNT_1000));
        item4.setEnabled(view.getHandler(GuiCommand.SET_HBM_MAX_COUNT_1000).canExecute());
        
        samplesMenu.add(item1);
        samplesMenu.add(item2);
        samplesMenu.add(item3);
        samplesMenu.add(item4);
    }    

    //=== Default popup menu
    public void addSelectMenu(JPopupMenu menu) {
        // Builds a Select submenu listing objects related to the current selection, where each
        // entry selects its object when chosen. Only the first matching instanceof branch runs. An
        // object that is, for example, both a ProbeContainer and a ProbeNode is therefore treated
        // as a container, and reordering the branches changes which relatives appear.
        ResourceMenu selectMenu = new ResourceMenu("Select", PAResourceItoN.LabtoolsMenu_SELECT);
        // If this object matches none of the branches, including when it is null, since instanceof
        // is false for null, no entry is added and the menu stays empty.
        SelectableObject selectedObject = selection2.getSelectedObject();
        if (selectedObject instanceof ProbeContainer) {
            ProbeContainer container = (ProbeContainer) selectedObject;
            // Null relatives need no check here, because addSelectItem returns without adding
            // anything for null.
            addSelectItem(container.getTransmitter(), selectMenu);
            addSelectItem(container.getReceiver(), selectMenu);
        } else if (selectedObject instanceof ProbeNode) {
            ProbeNode node = (ProbeNode) selectedObject;
            addSelectItem(node.getPrimary(), selectMenu);
            addSelectItem(node.getSecondary(), selectMenu);
            addSelectItem(node.getTertiary(), selectMenu);
        } else if (selectedObject instanceof CoreProbeSet) {
            CoreProbeSet probeSet = (CoreProbeSet) selectedObject;
            ProbeBlock block = probeSet.getBlock();
            ProbeNode node = probeSet.getNode();
            // node is passed before its null check because addSelectItem already ignores null. The
            // check guards only the getTertiary and getPrimary calls. Entries appear in the order
            // node, tertiary, primary, block.
            addSelectItem(node, selectMenu);
            if (node != null) {
                addSelectItem(node.getTertiary(), selectMenu);
                addSelectItem(node.getPrimary(), selectMenu);
            }
            addSelectItem(block, selectMenu);
        } else if (selectedObject instanceof ProbeLike) {
            ProbeLike probeLike = (ProbeLike) selectedObject;
            ProbeTrigger trigger = probeLike.getTrigger();
            if (trigger != null) {
                addSelectItem(trigger.getTriggerObject(), selectMenu);
            }
        } else if (selectedObject instanceof ProbeItem) {
            ProbeItem probeItem = (ProbeItem) selectedObject;
            ProbeTrigger trigger = probeItem.getTrigger();
            if (trigger != null) {
                addSelectItem(trigger.getTriggerObject(), selectMenu);
            }
        } else if (selectedObject instanceof ProbeGroup) {
            ProbeGroup probeGroup = (ProbeGroup) selectedObject;
            addSelectItem(probeGroup.getPrimary(), selectMenu);
            addSelectItem(probeGroup.getSecondary(), selectMenu);
            // getTrigger is called on the primary directly, so this branch requires a non-null
            // primary. Entries appear in the order primary, secondary, then the primary's trigger
            // object.
            ProbeTrigger trigger = probeGroup.getPrimary().getTrigger();
            if (trigger != null) {
                addSelectItem(trigger.getTriggerObject(), selectMenu);
            }
        } else if (selectedObject instanceof ProbeBlock) {
            ProbeBlock probeBlock = (ProbeBlock) selectedObject;
            // Same pattern as the ProbeGroup branch: primary, secondary, then the trigger object
            // of the primary, which must be non-null here.
            addSelectItem(probeBlock.getPrimary(), selectMenu);
            addSelectItem(probeBlock.getSecondary(), selectMenu);
            ProbeTrigger trigger = probeBlock.getPrimary().getTrigger();
            if (trigger != null) {
                addSelectItem(trigger.getTriggerObject(), selectMenu);
            }
        } else if (selectedObject instanceof ProbeSet) {
            // ProbeSet offers its primary and tertiary only, with no trigger entry.
            ProbeSet probeSet = (ProbeSet) selectedObject;
            addSelectItem(probeSet.getPrimary(), selectMenu);
            addSelectItem(probeSet.getTertiary(), selectMenu);
        }

        // An empty submenu is never attached, so the popup shows no Select entry when no relative
        // was found.
        if (selectMenu.getItemCount() > 0) {
            menu.add(selectMenu);
        }
    }


    // Builds one labelled entry for obj and adds it to menu. obj is captured by the listener
    // created below, so the entry keeps selecting that same object for as long as the menu exists.
    private void addSelectItem(SelectableObject obj, ResourceMenu menu) {
        if (obj == null) {
            return;
        }
        // The icon is taken from the view for this object. When the view returns null, the item is
        // left without an icon.
        Icon icon = view.iconForObject(obj, true);
        String name = obj.getName();
        String type = obj.getTypeName();
        String nameAndType = name;
        // Prefixes the type name unless the name already equals it or contains it followed by a
        // space. For example, name u_0 with type ILA becomes "ILA u_0", while name "ILA core" with
        // the same type stays unchanged.
        if (!name.equals(type) && !name.contains(type+" ")) {
            nameAndType = type +" "+ name;
        }
        // Shortened through StringUtils3.truncate with a limit of 64. The same string is then used
        // for both the item text and the tooltip, so the two always match.
        nameAndType = StringUtils3.truncate(nameAndType, 64);

        // The cast to HResource picks the constructor that takes a literal label with no resource,
        // because the text is computed rather than looked up.
        ResourceMenuItem item = new ResourceMenuItem(nameAndType, (HResource)null);
        ToolTips.setTipForChildren(item, nameAndType);
        if (icon != null) {
            item.setIcon(icon);
        }
        menu.add(item);

        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passes obj and this anonymous listener to the view's selector.
                // HardwareViewMenu.this makes view refer to the enclosing menu's field rather than
                // anything in the listener.
                HardwareViewMenu.this.view.getSelector().select(obj, this);
            }
        });
    }

    // Adds a submenu containing the New Hardware Dashboard item from onInit, followed by one entry
    // per dashboard that the editor returns for the selected object. getNewHardwareDashboard
    // returns null until onInit has run, so this method depends on onInit having run first.
    public void addDashboardMenu(JPopupMenu menu) {
        SelectableObject obj = selection2.getSelectedObject();
        // The selected object is passed even when it is null. The returned collection is used
        // directly, so dashboardsFor must return a non-null collection.
        Collection<Dashboard> dashboards = view.getDashboardEditor().dashboardsFor(obj);
        
        GuiCommand cmd = GuiCommand.CREATE_HARDWARE_DASHBOARDS;
        // The label and resource come from the CREATE_HARDWARE_DASHBOARDS command, but the submenu
        // itself runs nothing: only its items do.
        ResourceMenu resourceMenu = new ResourceMenu(cmd.getDisplayName(true), cmd.getResource());
        resourceMenu.setIcon(null);
        // Swing removes a component from any earlier parent when it is added to a new one. If this
        // shared item was already placed in another menu, it moves here.
        resourceMenu.add(getNewHardwareDashboard());

        // The separator is added only when at least one dashboard exists, so an empty collection
        // leaves the New item alone in the submenu.
        if (dashboards.size() > 0) {
            resourceMenu.addSeparator();

            for (Dashboard d : dashboards) {
                // The dashboard title becomes the item text, with no icon and no resource.
                ResourceMenuItem item = new ResourceMenuItem(d.getTitle(), null, (HResource)null);
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The dashboard is looked up again by title at click time instead of being
                        // captured from the loop. This relies on the action command equalling the
                        // title, which holds because a Swing button's action command falls back to
                        // its text when none is set. If no dashboard has that title any more, the
                        // click does nothing.
                        String title = e.getActionCommand();
                        DashboardEditor dashboards = view.getDashboardEditor();
                        Dashboard d = dashboards.findDashboard(title);
                        if (d != null) {
                            view.getDashboardEditor().open(d);
                        }
                    }
                });
                resourceMenu.add(item);
            }
        }

        menu.add(resourceMenu);
    }

    // Returns null until onInit has run, like the getters in the main block.
    public ResourceMenuItem getRefreshDdrmcItem() {
    	return this.refreshDdrmc;
    }
    
    public ResourceMenuItem getRefreshSoftmcItem() {
    	return this.refreshSoftmc;
    }
    
	/**
	 * Creates the "Auto Refresh" check box menu item.
	 *
	 * @param enableAutoRefreshItems initial checked state
	 * @param autoRefreshListener listener notified when the item is toggled
	 */
	public static ResourceCheckBoxMenuItem createAutoRefreshItem( boolean enableAutoRefreshItems,
                                                          ActionListener autoRefreshListener) {

		// Static, so it needs neither a menu instance nor a view. The caller supplies the listener
		// directly instead of a GuiCommand.
		final String name       = "Automatically Refresh";
		final String actionCmd  = AUTO_REFRESH_LABEL;
		final boolean isChecked = enableAutoRefreshItems;
		
		// The item's text is AUTO_REFRESH_LABEL, and its initial check state comes from the
		// enableAutoRefreshItems argument.
		ResourceCheckBoxMenuItem autoRefresh 
		   = new ResourceCheckBoxMenuItem(AUTO_REFRESH_LABEL, isChecked, PAResourceItoN.LabtoolsMenu_AUTOMATICALLY_REFRESH);
		autoRefresh.addActionListener(autoRefreshListener);
		// Setting the action command explicitly keeps it equal to AUTO_REFRESH_LABEL even if the
		// displayed text is replaced later. A listener serving several sources can then test
		// getActionCommand against that constant.
		autoRefresh.setActionCommand(actionCmd);

		return autoRefresh;
	}
}
