/*
 * Builds the context menu items for the sources view: file and file-set commands, IP commands,
 * partition and reconfigurable-module commands, simulation run and reset submenus, and IP
 * hierarchy controls. onInit creates nearly every item up front, mostly from GuiCommand entries,
 * and then runs updateVisibility, which shows or hides items based on the selection and the
 * project settings. The class adds none of the items to a menu itself; they leave only through the
 * getters, and a few getters build a fresh item on each call. Delete, the auto-update submenu and
 * the show/hide hierarchy items carry their own action or listeners, defined here.
 */
package ui.menu;

import static ui.frmwork.GuiCommand.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.bdcmd.DesignCommands;
import ui.bdcmd.ProjectGuard;
import ui.data.SelectableObject;
import ui.data.design.DesignGraphNode;
import ui.data.design.FileSet;
import ui.data.design.SourceFile;
import ui.frmwork.GuiCommand;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.AppEnvironment;
import ui.views.ViewContext;
import ui.views.flow.navigation.FlowNavigation;
import ui.views.actions.OpenSelectedSourcesAction;
import ui.views.actions.RefreshHierarchyAction;
import ui.views.actions.SetFileTypeAction;
import ui.views.actions.SetLibraryAction;
import ui.views.actions.SourceInfoAction;
import ui.views.actions.ViewAction;

public class SourceMenu extends SelectionMenuBuilder {
   /**
    * Items created in onInit. Some GuiCommand lookups may come back null, which is why several of
    * them are checked before use.
    */
   private ResourceMenuItem addSourcesItem;
   private ResourceMenuItem addExistingIpItem;
   private ResourceMenuItem addToProjectItem;
   private ResourceMenuItem copyConstraintsSetItem;
   private ResourceMenuItem editConstraintsSetsItem;
   private ResourceMenuItem editSimulationSetsItem;
   private ResourceMenuItem elfFileAssociationItem;

   private ResourceMenuItem runSynthesisItem;
   private ResourceMenuItem findInFilesItem;
   private ResourceMenuItem replaceInFilesItem;
   private ResourceMenuItem openSourceItem;
   private ResourceMenuItem openSelectedSourcesItem;
   private ResourceMenuItem sourceInfoItem;
   private ResourceMenuItem gotoInstantiationItem;
   private ResourceMenuItem makeActiveConstraintsSetItem;
   private ResourceMenuItem makeActiveSimSetItem;
   private ResourceMenuItem setTargetConstraintsFileItem;
   private ResourceMenuItem setTopModuleItem;
   private ResourceMenuItem setTopNodeItem;
   private ResourceMenuItem autoFileOrderItem;
   private ResourceMenuItem addIncludeFilesItem;
   private ResourceMenuItem moveToSimSetItem;
   private ResourceMenuItem moveToDesignSetItem;
   private ResourceMenuItem moveToTopItem;
   private ResourceMenuItem moveToBottomItem;
   private ResourceMenuItem moveUpItem;
   private ResourceMenuItem moveDownItem;

   private ResourceMenuItem enableSourceItem;
   private ResourceMenuItem disableSourceItem;
   private ResourceMenuItem setGlobalIncludeItem;
   private ResourceMenuItem clearGlobalIncludeItem;
   private ResourceMenuItem reimportSourceItem;
   private ResourceMenuItem replaceSourceFileItem;
   private ResourceMenuItem importAllSourcesItem;
   private ResourceMenuItem deleteItem;// delete

   private ResourceMenuItem setLibraryItem;
   private ResourceMenuItem setFileTypeItem;
   private ResourceMenuItem setUsedInPropItem;

   private ResourceMenuItem createPartitionDefinitionItem;
   private ResourceMenuItem createReconfigModuleItem;
   private ResourceMenuItem moveToReconfigModuleItem;
   private ResourceMenuItem moveFromReconfigModuleItem;

   // IP menu items
   private ResourceMenuItem importSourceItem;
   private ResourceMenuItem addModuleToBdItem;
   private ResourceMenuItem recustomizeCoreItem;
   private ResourceMenuItem upgradeIpItem;
   private ResourceMenuItem openIpExampleDesignItem;
   private ResourceMenuItem reportIpStatusItem;
   private ResourceMenuItem copyIpItem;
   private ResourceMenuItem exportForSimulationItem;
   private ResourceMenuItem exportForSynthesisItem;

   /**
    * Built by createIpDocumentationMenu from six documentation commands.
    */
   private ResourceMenu ipDocumentationMenu;
   private ResourceMenuItem unlinkCoreItem;
   private ResourceMenuItem relinkCoreItem;
   private ResourceMenuItem createTopHdlItem;
   private ResourceMenuItem viewInstTemplItem;
   private ResourceMenuItem createTestbenchItem;
   private ResourceMenuItem generateCompositeFileItem;
   private ResourceMenuItem resetCompositeFileItem;
   private ResourceMenuItem copySharedLogicFilesItem;

   /**
    * Built only when the current object is a FileSet at build time; otherwise both stay null, and
    * so do their getters' results.
    */
   private ResourceMenu simulationRunMenu;
   private ResourceMenu simulationResetMenu;

    /**
     * Always built in onInit; updateVisibility relies on the two submenus being non-null.
     */
    private ResourceMenuItem refreshHierarchyItem;
    private ResourceMenu autoUpdateHierMenu;
    private ResourceMenu ipHierarchyMenu;


public SourceMenu(ViewContext view, Collection<SelectableObject> selection) {
   super(view, selection);
}

/**
 * Order matters here. updateVisibility runs last because it calls setVisible on
 * autoUpdateHierMenu, ipHierarchyMenu and sourceInfoItem, which are all created earlier in this
 * method; calling it any sooner would dereference null.
 */
@Override
protected void onInit() {
   addSourcesItem= createItem(ADD_SOURCES);
   addExistingIpItem= createItem(ADD_EXISTING_IP);
   copyConstraintsSetItem = createItem(COPY_CONSTRAINTS_SET);
   editConstraintsSetsItem = createItem(EDIT_CONSTRAINTS_SETS);
   editSimulationSetsItem = createItem(EDIT_SIMULATION_SETS);
   elfFileAssociationItem = createItem(ELF_FILE_ASSOCIATION);

   runSynthesisItem = createItem(RUN_SYNTHESIS);
   findInFilesItem = createItem(FIND_IN_FILES);
   replaceInFilesItem = createItem(REPLACE_IN_FILES);
   makeActiveConstraintsSetItem = createItem(MAKE_ACTIVE_CNSSET);
   makeActiveSimSetItem = createItem(MAKE_ACTIVE_SIMSET);
   setTargetConstraintsFileItem = createItem(SET_TARGET_CONSTR_FILE);
    setTopNodeItem = createItem(SET_TOP_NODE);
   setTopModuleItem = createItem(SET_TOP_MODULE);
   autoFileOrderItem = createItem(AUTO_FILE_ORDER);
   addIncludeFilesItem = createItem(ADD_INCLUDE_FILES);

   addToProjectItem = createItem(ADD_TO_PROJECT);
   moveToSimSetItem = createItem(MOVE_TO_SIM_SET);
   moveToDesignSetItem = createItem(MOVE_TO_DESIGN_SET);
   moveToTopItem = createItem(MOVE_TO_TOP);
   moveToBottomItem = createItem(MOVE_TO_BOTTOM);
   moveUpItem = createItem(MOVE_TO_UP);
   moveDownItem = createItem(MOVE_TO_DOWN);
   enableSourceItem= createItem(SRC_ENABLE);
   disableSourceItem= createItem(SRC_DISABLE);
   setGlobalIncludeItem= createItem(SET_GLOBAL_INCLUDE);
   clearGlobalIncludeItem= createItem(CLEAR_GLOBAL_INCLUDE);
   reimportSourceItem = createItem(SRC_REIMPORT);
   replaceSourceFileItem= createItem(SRC_REPLACE_FILE);
   importAllSourcesItem = createItem(IMPORT_ALL_SRCS);
   // The item starts from the standard delete command and then gets an anonymous action that
   // supplies its name, icon, descriptions and enabled state.
   deleteItem= createItem(ui.frmwork.cmd.StandardCommand.DELETE);
   deleteItem.setAction(new AbstractAction(){
      {
         final String actionTip= "Remove the current selection from the Project";
         // The wording follows the project type: an IP-editing project gets "Remove IP from
         // Project...", and any other project gets "Remove File from Project...".
         final String actionName = view.getProject().isEditIpProject() ? "Remove IP from Project..." : "Remove File from Project...";
         // Evaluated while the action is constructed, before setAction runs, so it reads the
         // accelerator the item received from the delete command.
         putValue(Action.ACCELERATOR_KEY, deleteItem.getAccelerator());
         putValue(Action.SMALL_ICON, ui.frmwork.cmd.StandardCommand.DELETE.getIcon());
         putValue(Action.NAME, actionName);
         // The same description text is stored under both the standard long-description key and
         // the item's own description key.
         putValue(Action.LONG_DESCRIPTION, ui.resource.utils.HResourceUtils.getDescription(ui.resource.PAResourceQtoS.SrcMenu_REMOVE_CURRENT_SELECTION));
         putValue("HMenuItem.descriptionKey", ui.resource.utils.HResourceUtils.getDescription(ui.resource.PAResourceQtoS.SrcMenu_REMOVE_CURRENT_SELECTION));
      }

      public void actionPerformed(ActionEvent e) {
         // no-op: this action only supplies name, icon and enabled state
      }
      // Disabled during a background task. Otherwise it is enabled once any source file in the
      // whole view model, not only in the selection, has a library and is usable. Example: one
      // file without a library plus one usable file with a library gives true.
      @Override public boolean isEnabled() {
         if (AppEnvironment.isBackgroundTask()) return false;
         ArrayList<SelectableObject> usableSources = view.getModel().getObjectsOfType(ui.data.ObjectType.SRC_FILE);
         for (SelectableObject object : usableSources) {
            ui.data.design.SourceFile sourceFile = (ui.data.design.SourceFile)object;
            if (sourceFile.getLibrary()== null) continue;
            if (!sourceFile.isUsable()) continue;
            return true;
         }
         return false;
      }
   });

   String openSelectedSourcesLabel= "Open Selected Source Files";
   openSelectedSourcesItem= createItem(new OpenSelectedSourcesAction(view), ui.resource.PAResourceQtoS.SrcMenu_OPEN_SELECTED_SOURCE_FILES);
   openSelectedSourcesItem.setAutoEnabled(false);
   // The initial visibility taken from the action is later overridden by updateVisibility.
   sourceInfoItem = createItem(new SourceInfoAction(view), null);
   sourceInfoItem.setAutoEnabled(false);
   gotoInstantiationItem = createItem(GOTO_INSTANTIATION);
   String setLibraryLabel= "Set Library";
   setLibraryItem= createItem(new SetLibraryAction(view), ui.resource.PAResourceQtoS.SrcMenu_SET_LIBRARY);
   String setFileTypeLabel= "Set File Type";
   setFileTypeItem= createItem(new SetFileTypeAction(view), ui.resource.PAResourceQtoS.SrcMenu_SET_FILE_TYPE);
   setUsedInPropItem= createItem(SET_USED_IN_PROP);

   createPartitionDefinitionItem= createItem(CREATE_PARTITION_DEFINITION);
   createReconfigModuleItem = createItem(CREATE_RECONFIG_MODULE);
   moveToReconfigModuleItem = createItem(MOVE_TO_RECONFIG_MODULE);
   moveFromReconfigModuleItem = createItem(MOVE_FROM_RECONFIG_MODULE);
   importSourceItem = createItem(IMPORT_SRC);
   addModuleToBdItem= createItem(ADD_MODULE_TO_BD);
   recustomizeCoreItem = createItem(RECUSTOMIZE_CORE);
   upgradeIpItem = createItem(UPGRADE_IP);
   openIpExampleDesignItem = createItem(OPEN_IP_EXAMPLE_DESIGN);
    reportIpStatusItem = createItem(REPORT_IP_STATUS);
   copyIpItem = createItem(COPY_IP);
   exportForSimulationItem = createItem(EXPORT_FOR_SIMULATION);
   // Hidden from the start whenever the item exists; its getter still returns it.
   if (exportForSimulationItem != null) exportForSimulationItem.setVisible(false);
   exportForSynthesisItem = createItem(EXPORT_FOR_SYNTHESIS);

   createIpDocumentationMenu();

   unlinkCoreItem = createItem(UNLINK_CORE);
   relinkCoreItem = createItem(RELINK_CORE);
   createTopHdlItem=createItem(CREATE_TOP_HDL);
   viewInstTemplItem=createItem(VIEW_INST_TEMPL);
   createTestbenchItem=createItem(CREATE_TESTBENCH);
   generateCompositeFileItem=createItem(GENERATE_COMPOSITE_FILE);
   resetCompositeFileItem=createItem(RESET_COMPOSITE_FILE);
   copySharedLogicFilesItem=createItem(COPY_SHARED_LOGIC_FILES);
   openSelectedSourcesItem.setAutoEnabled(false);

   // Both submenus come from the same FlowNavigation call on the selected file set, differing only
   // in the last flag: false for run, true for reset.
   if (selection2.getCurrentObject() instanceof ui.data.design.FileSet) {
      ui.data.design.FileSet simSet = (ui.data.design.FileSet)selection2.getCurrentObject();
      simulationRunMenu = FlowNavigation.createSimulationItem(null, view, simSet, false);
      simulationRunMenu.setIcon(SIMULATION_RUN.getIcon());
      simulationResetMenu = FlowNavigation.createSimulationItem(null, view, simSet, true);
      simulationResetMenu.setIcon(SIMULATION_RESET.getIcon());
      // Called only inside this branch because it sets visibility on both submenus, which exist
      // only here.
      updateSimulationMenus();
   }

   String refreshHierarchyLabel= "Refresh Hierarchy";
    refreshHierarchyItem = createItem(new RefreshHierarchyAction(view), ui.resource.PAResourceQtoS.SrcMenu_REFRESH_HIERARCHY);
    // Both hierarchy submenus must be built before updateVisibility, which sets their visibility.
    autoUpdateHierMenu = createAutoUpdateHierMenu();
    ipHierarchyMenu = createIpHierarchyMenu();

   updateVisibility();
}

/**
 * Adds each of the six documentation items that exists, skipping null ones, and enables the
 * submenu only if at least one added item is visible. Example: if only the read-me item exists and
 * it is hidden, the submenu is disabled; with no items at all the loop never runs, so it is
 * disabled as well.
 */
private void createIpDocumentationMenu() {
   ResourceMenuItem dataSheetItem = createItem(SHOW_DATA_SHEET_SRC);
   ResourceMenuItem productGuideItem = createItem(SHOW_PRODUCT_GUIDE_SRC);
   ResourceMenuItem changeLogItem = createItem(SHOW_CHANGE_LOG_SRC);
   ResourceMenuItem productWebpageItem = createItem(SHOW_PRODUCT_WEBPAGE_SRC);
   ResourceMenuItem answerRecordItem = createItem(SHOW_ANSWER_RECORD_SRC);
   ResourceMenuItem readMeItem = createItem(SHOW_READ_ME_SRC);
   final String menuLabel ="IP Documentation";
   ipDocumentationMenu = new ResourceMenu(menuLabel, ui.resource.PAResourceQtoS.SrcMenu_IP_DOCUMENTATION);
   if (dataSheetItem != null) ipDocumentationMenu.add(dataSheetItem);
   if (productGuideItem != null) ipDocumentationMenu.add(productGuideItem);
   if (changeLogItem != null) ipDocumentationMenu.add(changeLogItem);
   if (productWebpageItem != null) ipDocumentationMenu.add(productWebpageItem);
   if (answerRecordItem != null) ipDocumentationMenu.add(answerRecordItem);
   if (readMeItem != null) ipDocumentationMenu.add(readMeItem);
   boolean isEnabled= false;
   for(int i=0; i < ipDocumentationMenu.getItemCount(); i++) {
      if (ipDocumentationMenu.getItem(i).isVisible()) {
         isEnabled= true;
      }
   }
   ipDocumentationMenu.setEnabled(isEnabled);
}

/**
 * Each selected object counts under the first branch it matches. An IP source file never also
 * counts as a constraints candidate, and a file set that is both a design set and a simulation set
 * counts only as a design set.
 */
private void updateVisibility() {
   boolean hasConstrFiles= false;
   boolean hasSimSet= false;
   boolean hasIPsrc= false;
    int moduleRefCount=0;
    boolean isIpEnabled = view.getProject().getSettings().isIpEnabled();
   // && binds tighter than ||, so the second branch matches a FileSet that is a design set, or a
   // SourceFile whose type is a synthesis or simulation source.
   for (SelectableObject object : getSelection()) {
      if (object instanceof SourceFile && ((SourceFile)object).isIpSource()) {
         hasIPsrc= true;
      } else if (object instanceof FileSet &&
         ((FileSet)object).getProperties().isDesignSet()
         ||
         object instanceof SourceFile &&
         (((SourceFile)object).getSourceType().isSynthesisSource()
         || ((SourceFile)object).getSourceType().isSimulationSource())
         ) {
         hasConstrFiles= true;
      } else if (object instanceof FileSet &&
         ((FileSet)object).getProperties().isSimSet()
         ) {
         hasSimSet = true;
      }
   }

   // Each existing item is shown only when its kind was found. For example, selecting only a
   // simulation set shows the simulation-set item and hides the constraints-set one.
   if (makeActiveConstraintsSetItem != null) makeActiveConstraintsSetItem.setVisible(hasConstrFiles);
   if (makeActiveSimSetItem != null) makeActiveSimSetItem.setVisible(hasSimSet);

    // Both hierarchy submenus follow the project's IP-enabled setting, whatever the selection is.
    autoUpdateHierMenu.setVisible(isIpEnabled);
    ipHierarchyMenu.setVisible(isIpEnabled);

   // Show source info item only when the first design graph node's source is an IP instance with a definition
   ArrayList<SelectableObject> usableSources = view.getModel().getObjectsOfType(ui.data.ObjectType.DESIGN_GRAPH_NODE);
   // Takes the first DesignGraphNode in the view model and stops there even if its source file is
   // null, in which case the item is hidden. The final expression checks each step for null before
   // reading the next.
   ui.data.design.SourceFile sourceFile = null;
   for (SelectableObject object : usableSources) {
      if (object instanceof DesignGraphNode) {
         sourceFile = ((DesignGraphNode)object).getSourceFile();
         break;
      }
   }
   sourceInfoItem.setVisible(sourceFile != null && sourceFile.getIpInstance() != null && sourceFile.getIpInstance().getDefinition() != null);
}
public ResourceMenuItem getRecustomizeCoreItem() {
   return recustomizeCoreItem;
}
/**
 * Creates its item on each call instead of reading a field set in onInit; the out-of-context
 * fileset getters work the same way.
 */
public ResourceMenuItem getEditInIpPackagerItem() {
   return createItem(EDIT_IN_IP_PACKAGER);
}
public ResourceMenuItem getUpgradeIpItem() {
   return upgradeIpItem;
}
public ResourceMenuItem getOpenIpExampleDesignItem() {
   return openIpExampleDesignItem;
}
public ResourceMenuItem getCreateTopHdlItem () {
   return createTopHdlItem;
}
public ResourceMenuItem getViewInstTemplItem () {
    return viewInstTemplItem;
}
public ResourceMenuItem getCreateTestbenchItem () {
   return createTestbenchItem;
}
public ResourceMenuItem getGenerateCompositeFileItem() {
   return generateCompositeFileItem;
}
public ResourceMenuItem getResetCompositeFileItem() {
   return resetCompositeFileItem;
}
public ResourceMenuItem getExportForSimulationItem() {
   return exportForSimulationItem;
}
public ResourceMenuItem getExportForSynthesisItem() {
   return exportForSynthesisItem;
}
public ResourceMenuItem getAddSourcesItem() {
	return addSourcesItem;
}
public ResourceMenuItem getAddExistingIpItem() {
	return addExistingIpItem;
}
public ResourceMenuItem getCopyConstraintsSetItem() {
	return copyConstraintsSetItem;
}
public ResourceMenuItem getEditConstraintsSetsItem() {
	return editConstraintsSetsItem;
}
public ResourceMenuItem getEditSimulationSetsItem() {
	return editSimulationSetsItem;
}
public ResourceMenuItem getElfFileAssociationItem() {
	return elfFileAssociationItem;
}
public ResourceMenuItem getMakeActiveConstraintsSetItem() {
	return makeActiveConstraintsSetItem;
}
public ResourceMenuItem getMakeActiveSimSetItem() {
	return makeActiveSimSetItem;
}
public ResourceMenuItem getSetTargetConstraintsFileItem() {
	return setTargetConstraintsFileItem;
}
public ResourceMenuItem getSetTopModuleItem(){
   return setTopModuleItem;
}

public ResourceMenuItem getSetTopNodeItem() {
    return setTopNodeItem;
}

public ResourceMenuItem getRefreshHierarchyItem() {
    return refreshHierarchyItem;
}

public ResourceMenu getAutoUpdateHierMenu() {
    return autoUpdateHierMenu;
}

public ResourceMenu getIpHierarchyMenu() {
    return ipHierarchyMenu;
}
public ResourceMenuItem getAutoFileOrderItem() {
    return autoFileOrderItem;
}
public ResourceMenuItem getAddIncludeFilesItem() {
	return addIncludeFilesItem;
}
public ResourceMenuItem getAddToProjectItem() {
	return addToProjectItem;
}
public ResourceMenuItem getMoveToSimSetItem() {
	return moveToSimSetItem;
}
public ResourceMenuItem getMoveToDesignSetItem() {
	return moveToDesignSetItem;
}
public ResourceMenuItem getMoveToTopItem() {
	return moveToTopItem;
}
public ResourceMenuItem getMoveToBottomItem() {
	return moveToBottomItem;
}
public ResourceMenuItem getMoveUpItem() {
	return moveUpItem;
}
public ResourceMenuItem getMoveDownItem() {
	return moveDownItem;
}
public ResourceMenuItem getEnableSourceItem() {
	return enableSourceItem;
}
public ResourceMenuItem getDisableSourceItem() {
	return disableSourceItem;
}
public ResourceMenuItem getSetGlobalIncludeItem() {
	return setGlobalIncludeItem;
}
public ResourceMenuItem getClearGlobalIncludeItem() {
	return clearGlobalIncludeItem;
}
public ResourceMenuItem getReimportSourceItem() {
	return reimportSourceItem;
}
public ResourceMenuItem getReplaceSourceFileItem() {
	return replaceSourceFileItem;
}
public ResourceMenuItem getImportAllSourcesItem() {
	return importAllSourcesItem;
}
public ResourceMenuItem getDeleteItem() {
	return deleteItem;
}
public ResourceMenuItem getOpenSourceItem() {
	return openSourceItem;
}
public ResourceMenuItem getRunSynthesisItem() {
	return runSynthesisItem;
}
public ResourceMenuItem getFindInFilesItem() {
	return findInFilesItem;
}
public ResourceMenuItem getReplaceInFilesItem() {
	return replaceInFilesItem;
}
public ResourceMenuItem getOpenSelectedSourcesItem() {
	return openSelectedSourcesItem;
}
public ResourceMenuItem getSourceInfoItem() {
   return sourceInfoItem;
}
@Override
public ResourceMenuItem gotoInstantiationItem() {
   return gotoInstantiationItem;
}
/** Go to XDC Source: the item of the command for the selected constraint (null without a handler). */
public ResourceMenuItem gotoXdcSourceItem() {
   return createItem(GOTO_XDC_SOURCE);
}
public ResourceMenuItem getSetLibraryItem() {
	return setLibraryItem;
}
public ResourceMenuItem getSetFileTypeItem() {
	return setFileTypeItem;
}
public ResourceMenuItem getSetUsedInPropItem() {
	return setUsedInPropItem;
}
public ResourceMenuItem getCreatePartitionDefinitionItem() {
	return createPartitionDefinitionItem;
}
public ResourceMenuItem getCreateReconfigModuleItem() {
	return createReconfigModuleItem;
}
public ResourceMenuItem getMoveToReconfigModuleItem() {
	return moveToReconfigModuleItem;
}
public ResourceMenuItem getMoveFromReconfigModuleItem() {
	return moveFromReconfigModuleItem;
}
/**
 * The item is always built in onInit but is handed out only when block design support is enabled;
 * otherwise callers get null.
 */
public ResourceMenuItem getAddModuleToBdItem() {
	return AppEnvironment.isBlockDesignEnabled()? addModuleToBdItem : null;
}
public ResourceMenuItem getImportSourceItem() {
	return importSourceItem;
}
public ResourceMenu getIpDocumentationMenu() {
   return ipDocumentationMenu;
}
public ResourceMenuItem getUnlinkCoreItem() {
   return unlinkCoreItem;
}
public ResourceMenuItem getRelinkCoreItem() {
   return relinkCoreItem;
}
public ResourceMenuItem getCopyIpItem() {
   return copyIpItem;
}

public ResourceMenuItem getReportIpStatusItem() {
   return reportIpStatusItem;
}

     public ResourceMenuItem getCreateOutOfContextFilesetItem() {
         return createItem(CREATE_OUT_OF_CONTEXT_FILESET);
     }

     public ResourceMenuItem getUnsetOutOfContextFilesetItem() {
         return createItem(UNSET_OUT_OF_CONTEXT_FILESET);
     }

     /**
      * Visibility is taken from the action once, at creation.
      */
     private ResourceMenuItem createItem(final ViewAction viewAction, HResource toolTip) {
   ResourceMenuItem mi = new ResourceMenuItem(viewAction, toolTip);
   mi.setVisible(viewAction.isVisible());
   return mi;
}
/**
 * Both submenus share one visibility: they are shown only when the current object is a simulation
 * set and the SIMULATION_RUN command is enabled. Example: a design set as the current object hides
 * both without consulting the command state.
 */
private void updateSimulationMenus() {
   boolean visible = false;
   if (selection2.getCurrentObject() instanceof FileSet) {
      FileSet fileSet = (FileSet)selection2.getCurrentObject();
      visible = fileSet.getProperties().isSimSet();
   }
   if (visible) {
      visible = view.getCommandState(SIMULATION_RUN).isEnabled();
   }
   simulationRunMenu.setVisible(visible);
   simulationResetMenu.setVisible(visible);
}
/**
 * Null unless the current object was a FileSet when onInit ran.
 */
public ResourceMenu getSimulationRunMenu() {
   return simulationRunMenu;
}

public ResourceMenu getSimulationResetMenu() {
   return simulationResetMenu;
}

public ResourceMenuItem getCopySharedLogicFilesItem() {
   return copySharedLogicFilesItem;
}

    /**
     * Makes one checkbox per AutoUpdateMode except UNKNOWN, checked when the mode equals the
     * project's mode as read at build time.
     */
    private ResourceMenu createAutoUpdateHierMenu() {
        final Project project = view.getProject();
        Project.AutoUpdateMode autoUpdateMode = project.getAutoUpdateMode();
        ResourceMenu autoUpdateMenu= new ResourceMenu(AUTO_UPDATE_HIER.getLabel(), AUTO_UPDATE_HIER.getResource());
        // mode is final so that each listener sets the mode its own checkbox was built for.
        for(final Project.AutoUpdateMode mode : Project.AutoUpdateMode.values()) {
            if (mode == Project.AutoUpdateMode.UNKNOWN) {
                continue;
            }

            final ResourceCheckBoxMenuItem autoUpdateMenuItem = new ResourceCheckBoxMenuItem(mode.getName(), mode == autoUpdateMode, mode.getResource());
            // Clicks are ignored while the view is busy or not interactive; otherwise ProjectGuard
            // stores the chosen mode on the project.
            autoUpdateMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (view.isBusy() || !view.isInteractive()) return;

                    ProjectGuard.setAutoUpdateMode(project, mode);
                }
            });
            // Items are disabled while a background task runs.
            autoUpdateMenuItem.setEnabled(!AppEnvironment.isBackgroundTask());
            autoUpdateMenu.add(autoUpdateMenuItem);
        }

        return autoUpdateMenu;
    }

    /**
     * Show All and Hide All are enabled only outside background tasks and only when their count is
     * above zero. The counts are read only when the view options do not allow hierarchy; otherwise
     * both are zero. Example: with hierarchy not allowed, three shown and none hidden, Show All is
     * enabled and Hide All is disabled; with hierarchy allowed, both are disabled.
     */
    private ResourceMenu createIpHierarchyMenu() {
        Project project = view.getProject();

        ResourceMenu showHideMenu = new ResourceMenu("IP Hierarchy", ui.resource.PAResourceQtoS.SrcMenu_IP_HIERARCHY);
        boolean isViewOptionDisabled = !AppEnvironment.isBackgroundTask() && !view.getSettings().getOptions().isHierarchyAllowed();
        int ipHierShowCount = isViewOptionDisabled ? project.getIpHierarchy().getShowCount() : 0;
        int ipHierHideCount = isViewOptionDisabled ? project.getIpHierarchy().getHideCount() : 0;
        ResourceMenuItem item = createShowHideHierItem(project, true);
        item.setEnabled(!AppEnvironment.isBackgroundTask() && ipHierShowCount > 0);
        showHideMenu.add(item);
        item = createShowHideHierItem(project, false);
        item.setEnabled(!AppEnvironment.isBackgroundTask() && ipHierHideCount > 0);
        showHideMenu.add(item);
        ResourceMenuItem showIpHierItem = createItem(GuiCommand.SHOW_IP_HIER);
        // The SHOW_IP_HIER and HIDE_IP_HIER items are appended only when they exist.
        if (showIpHierItem != null) showHideMenu.add(showIpHierItem);
        ResourceMenuItem hideIpHierItem = createItem(GuiCommand.HIDE_IP_HIER);
        if (hideIpHierItem != null) showHideMenu.add(hideIpHierItem);
        return showHideMenu;
    }

    /**
     * Built directly rather than through createItem, so the item always exists. A click is ignored
     * while the view is busy; otherwise all child graphs of the project are shown or hidden
     * according to show.
     */
    private ResourceMenuItem createShowHideHierItem(final Project project, final boolean show) {
        GuiCommand command = show ? GuiCommand.SHOW_ALL_IP_HIER : GuiCommand.HIDE_ALL_IP_HIER;
        ResourceMenuItem item = new ResourceMenuItem(command.getLabel(), command.getResource());

        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (view.isBusy()) return;

                DesignCommands.setDisplayAllChildGraphs(project, show);
            }
        });
        return item;
    }
}
