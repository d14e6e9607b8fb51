/*
 * Translates the resources and texts a UI robot is asked to act on into the resources, menu paths
 * and tree paths it should use instead, and carries out multi-step selections for option targets
 * that are reached through several clicks. Three static tables drive it: substitutions renames
 * resources or texts, menuPaths maps a command to its chain of menus, and optionTargets maps a
 * resource or text to the control or tree path that holds an option. The protected entry points
 * check their input, ask the matching private lookup, log any substitution or mapping through
 * RobotCommands.logMessage, and otherwise hand back the original input, null or false. Many option
 * steps open a view's "_settings" toggle, click a checkbox or tree node, and close the toggle
 * again only when that click succeeded. The maps are filled once when the class loads and are only
 * read afterwards.
 */
package ui.frmwork.str.robot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTree;

import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceItoN;
import ui.resource.PAResourceOtoP;
import ui.resource.PAResourceQtoS;
import ui.resource.RDIResource;
import ui.resource.RDIResourceCommand;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.lang.types.CheckState;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.tree.TreeValidator;

public class RobotResourceMapper {

    /**
     * Keys are either HResource constants or plain strings, and the type of the value decides
     * which lookup can see an entry: lookupSubstitute accepts only HResource values and
     * lookupSubstituteText only String values. For example RDICommands_OPTIONS resolves to
     * RDICommands_SETTINGS through substituteResource, while the text "Project Settings" resolves
     * to "Settings" through substituteText.
     */
    private static final Map<Object, Object> substitutions = new HashMap<Object, Object>() {
        {
            // A request for the options command is answered with the settings command;
            // substituteResource logs the swap before returning the new resource.
            put(RDIResourceCommand.RDICommands_OPTIONS, RDIResourceCommand.RDICommands_SETTINGS);
            put(RDIResource.MainWinToolbarMgr_SELECT_OR_SAVE_WINDOW_LAYOUT, RDIResource.LayoutComboBox_SELECT_OR_SAVE_WINDOW_LAYOUT);

            // Dialog (obj) names for 'Project Settings' and 'General Settings' (settings)
            put(PAResourceCommand.PACommandNames_GENERAL_SETTINGS, RDIResourceCommand.RDICommands_SETTINGS);
            // The general and project settings commands both resolve to the same settings command,
            // so two keys share one value here.
            put(PAResourceCommand.PACommandNames_PROJECT_SETTINGS, RDIResourceCommand.RDICommands_SETTINGS);

            // Both the memory byte planner entry of the signals view and the package pins entry
            // below resolve to an open byte planner resource of their own view.
            put(PAResourceQtoS.SignalsView_MEMORY_BYTE_PLANNER, PAResourceQtoS.SignalsView_OPEN_BYTE_PLANNER);

            put(PAResourceOtoP.PackagePinsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS, PAResourceOtoP.PackagePinsView_OPEN_BYTE_PLANNER);

            // A bracketed string key is matched as text only, so substituteText rewrites exactly
            // this path string into the settings path; any other spelling of the path stays
            // unchanged.
            put("[, Project Manager, Project Settings]", "[, Project Manager, Settings]");
            // Though it reads like a constant name, this key and its value are strings, so only
            // lookupSubstituteText can match it, and only when the text given equals it character
            // for character.
            put("PAResourceItoN.IPCoreView_IP_CATALOG_SEARCH_FIELD", "PAResourceAtoD.CoreTreeTablePanel_CORE_TREE_TABLE_SEARCH_FIELD");

            // Plain label renames for text lookups; HashMap matching is exact, so a label with
            // extra characters, such as trailing dots, finds no entry.
            put("Create New Project", "Create Project");
            put("Project Settings", "Settings");

            // New Toggle Names 'Package_options', 'Device_options' etc.
            put("Package_options", "Package_settings");
            // These entries pair a resource key with a String value, which lookupSubstitute
            // ignores; lookupSubstituteText returns it when the text has no entry of its own, so
            // DeviceView_OPTIONS with unmapped text yields "Device_settings".
            put(PAResourceAtoD.DeviceView_OPTIONS, "Device_settings");
            put(PAResourceQtoS.SchematicView_OPTIONS, "Schematic_settings");
            put(RDIResource.WaveformView_WAVEFORM_OPTIONS, "Waveform Viewer_settings");
            put(PAResourceItoN.InstanceTreeView_VIEW_OPTIONS, "Hierarchy_settings");

            // Options of the object finder dialogs resolve to resources of the get objects dialog;
            // both values are HResources, so they are seen by substituteResource only.
            put(PAResourceEtoH.GetObjectsDialog_WITH_PATTERN, PAResourceEtoH.GetObjectsDialog_SPECIFY_OF_OBJECTS_OPTION);
            put(PAResourceAtoD.DualListNameChooserDialog_FIND_NAMES_OF_TYPE, PAResourceEtoH.GetObjectsDialog_FIND);

            // lookupSubstitute checks the value's toString for the repository page prefix, and on
            // a match selects the repository node of the project settings tree before returning
            // the value.
            put(PAResourceOtoP.ProjectSettingsIPRepositoryPanel_ADD_REPOSITORY, PAResourceQtoS.SettingsProjectIPRepositoryPage_ADD_REPOSITORY);

            // Project settings page resources resolve to their settings page counterparts, for
            // device choice, target language, IP location and default library.
            put(PAResourceOtoP.ProjectSettingsGeneralPage_CHOOSE_DEVICE_FOR_YOUR_PROJECT, PAResourceQtoS.SettingsProjectGeneralPage_CHOOSE_DEVICE_FOR_YOUR_PROJECT);
            put(PAResourceOtoP.ProjectSettingsGeneralPage_TARGET_LANGUAGE, PAResourceQtoS.SettingsProjectGeneralPage_TARGET_LANGUAGE);
            put(PAResourceOtoP.ProjectSettingsIPPage_IP_LOCATION, PAResourceQtoS.SettingsProjectIPPage_IP_LOCATION);
            put(PAResourceOtoP.ProjectSettingsGeneralPage_DEFAULT_LIBRARY, PAResourceQtoS.SettingsProjectGeneralPage_DEFAULT_LIBRARY);

            // Chooser Names
            put(PAResourceOtoP.PartChooser_FAMILY_CHOOSER, PAResourceEtoH.FPGAChooser_FAMILY);
            // Each part chooser control resolves to the FPGA chooser or board chooser control that
            // holds the same filter or table.
            put(PAResourceOtoP.PartChooser_PARTS, PAResourceEtoH.FPGAChooser_FPGA_TABLE);
            put(PAResourceOtoP.PartChooser_BOARDS, PAResourceAtoD.BoardChooser_BOARD_TABLE);
            put(PAResourceOtoP.PartChooser_PRODUCT_CHOOSER, PAResourceEtoH.FPGAChooser_CATEGORY);
            put(PAResourceOtoP.PartChooser_FAMILY_CHOOSER, PAResourceEtoH.FPGAChooser_FAMILY);
            put(PAResourceOtoP.PartChooser_PART_PACKAGE_CHOOSER, PAResourceEtoH.FPGAChooser_PACKAGE);
            put(PAResourceOtoP.PartChooser_PART_SPEED_CHOOSER, PAResourceEtoH.FPGAChooser_SPEED);
            put(PAResourceOtoP.PartChooser_TEMP_CHOOSER, PAResourceEtoH.FPGAChooser_TEMPERATURE);
            put(PAResourceOtoP.PartChooser_BOARD_VENDOR_CHOOSER, PAResourceAtoD.BoardChooser_VENDOR);
            put(PAResourceOtoP.PartChooser_BOARD_DISPLAY_NAME_CHOOSER, PAResourceAtoD.BoardChooser_NAME);
            put(PAResourceOtoP.PartChooser_BOARD_REV_CHOOSER, PAResourceAtoD.BoardChooser_BOARD_REV);
            put(PAResourceOtoP.PartChooser_RESET_ALL_FILTERS, PAResourceEtoH.FPGAChooser_RESET_ALL_FILTERS);
            // Like the search field entry above, both sides are strings, so this pair only affects
            // text handed to substituteText.
            put("PAResourceOtoP.PartChooser_PARTS_SEARCH_FIELD", "PAResourceEtoH.FPGAChooser_FPGA_TABLE_SEARCH_FIELD");

            // The singular report menu resource resolves to the plural one used by the menu paths
            // below.
            put(PAResourceItoN.MainMenuMgr_REPORT, PAResourceItoN.MainMenuMgr_REPORTS);
        }
    };

    // A map for the constants used for Menu paths, which is used by the mapper.
    private static final Map<Object, Object> menuPaths = new HashMap<Object, Object>() {
        {
            // Project
            put(PAResourceCommand.PACommandNames_NEW_PROJECT, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_NEW_PROJECT));
            // Each value is a list built by toList, ordered from the top-level menu down to the
            // command; lookupPath returns it for the command key, so OPEN_PROJECT gives
            // [MainMenuMgr_PROJECT, PACommandNames_OPEN_PROJECT].
            put(PAResourceCommand.PACommandNames_OPEN_PROJECT, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_OPEN_PROJECT));
            put(PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT));
            put(PAResourceCommand.PACommandNames_OPEN_EXAMPLE_PROJECT, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_OPEN_EXAMPLE_PROJECT));
            put(PAResourceCommand.PACommandNames_SAVE_PROJECT, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_SAVE_PROJECT));
            put(PAResourceCommand.PACommandNames_SAVE_PROJECT_AS, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_SAVE_PROJECT_AS));
            put(PAResourceCommand.PACommandNames_CLOSE_PROJECT, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_CLOSE_PROJECT));
            put(PAResourceCommand.PACommandNames_VIEW_LOG_FILE, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_VIEW_LOG_FILE));
            put(PAResourceCommand.PACommandNames_VIEW_JOURNAL_FILE, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_VIEW_JOURNAL_FILE));
            put(PAResourceCommand.PACommandNames_WRITE_PROJECT_TCL, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_WRITE_PROJECT_TCL));
            put(PAResourceCommand.PACommandNames_ARCHIVE_PROJECT, toList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_ARCHIVE_PROJECT));

            // Constraints
            put(PAResourceCommand.PACommandNames_SAVE_DESIGN, toList(PAResourceItoN.MainMenuMgr_CONSTRAINTS, PAResourceCommand.PACommandNames_SAVE_DESIGN));
            put(PAResourceCommand.PACommandNames_SAVE_DESIGN_AS, toList(PAResourceItoN.MainMenuMgr_CONSTRAINTS, PAResourceCommand.PACommandNames_SAVE_DESIGN_AS));

            // Simulation Waveform
            put(RDIResourceCommand.RDICommands_WAVEFORM_NEW_CONFIGURATION, toList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_NEW_CONFIGURATION));
            put(RDIResourceCommand.RDICommands_WAVEFORM_OPEN_CONFIGURATION, toList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_OPEN_CONFIGURATION));
            put(RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION, toList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION));
            put(RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION_AS, toList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION_AS));

            // Checkpoint
            put(PAResourceCommand.PACommandNames_OPEN_CHECKPOINT, toList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_OPEN_CHECKPOINT));
            put(PAResourceCommand.PACommandNames_SAVE_CHECKPOINT, toList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_SAVE_CHECKPOINT));
            put(PAResourceCommand.PACommandNames_SAVE_CHECKPOINT_AS, toList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_SAVE_CHECKPOINT_AS));
            put(PAResourceCommand.PACommandNames_CLOSE_CHECKPOINT, toList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_CLOSE_CHECKPOINT));
            put(PAResourceCommand.PACommandNames_WRITE_CHECKPOINT, toList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_WRITE_CHECKPOINT));

            // IP
            put(PAResourceCommand.PACommandNames_NEW_IP_LOCATION, toList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_NEW_IP_LOCATION));
            put(PAResourceCommand.PACommandNames_OPEN_IP_LOCATION, toList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_OPEN_IP_LOCATION));
            put(PAResourceCommand.PACommandNames_PACKAGER_OPEN_COMPONENT, toList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_PACKAGER_OPEN_COMPONENT));
            put(PAResourceCommand.PACommandNames_ADD_EXISTING_IP, toList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_ADD_EXISTING_IP));
            put(PAResourceCommand.PACommandNames_NEW_IP_LOCATION, toList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_NEW_IP_LOCATION));
            put(PAResourceCommand.PACommandNames_NEW_IP_LOCATION, toList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_NEW_IP_LOCATION));

            // Text Editor
            put(PAResourceCommand.PACommandNames_NEW_FILE, toList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, PAResourceCommand.PACommandNames_NEW_FILE));
            put(PAResourceCommand.PACommandNames_OPEN_FILE, toList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, PAResourceCommand.PACommandNames_OPEN_FILE));
            put(PAResourceCommand.PACommandNames_OPEN_SOURCE_FILE, toList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, PAResourceCommand.PACommandNames_OPEN_SOURCE_FILE));
            put(RDIResourceCommand.RDICommands_SAVE_FILE, toList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, RDIResourceCommand.RDICommands_SAVE_FILE));
            put(RDIResourceCommand.RDICommands_SAVE_ALL_FILES, toList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, RDIResourceCommand.RDICommands_SAVE_ALL_FILES));
            put(RDIResourceCommand.RDICommands_SAVE_FILE_AS, toList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, RDIResourceCommand.RDICommands_SAVE_FILE_AS));

            // Reports->I/O
            put(PAResourceCommand.PACommandNames_REPORT_IO, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_IO, PAResourceCommand.PACommandNames_REPORT_IO));
            // Three-element paths place a submenu between the top menu and the command, so
            // RUN_NOISE yields [MainMenuMgr_REPORTS, MainMenuMgr_IO, PACommandNames_RUN_NOISE].
            put(PAResourceCommand.PACommandNames_RUN_NOISE, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_IO, PAResourceCommand.PACommandNames_RUN_NOISE));

            // Tools
            put(PAResourceCommand.PACommandNames_CONFIG_BITSTREAM, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_CONFIG_BITSTREAM));
            put(PAResourceCommand.PACommandNames_IP_PACKAGER_WIZARD, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_IP_PACKAGER_WIZARD));
            put(PAResourceCommand.PACommandNames_PACKAGER_CREATE_INTERFACE_DEFINITION, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PACKAGER_CREATE_INTERFACE_DEFINITION));
            put(PAResourceCommand.PACommandNames_PACKAGER_CREATE_PARAMETER_DEFINITION, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PACKAGER_CREATE_PARAMETER_DEFINITION));
            put(PAResourceCommand.PACommandNames_ENABLE_PLATFORM_INTERFACES, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ENABLE_PLATFORM_INTERFACES));
            put(PAResourceCommand.PACommandNames_DISABLE_PLATFORM_INTERFACES, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_DISABLE_PLATFORM_INTERFACES));
            put(PAResourceCommand.PACommandNames_ENABLE_PARTIAL_RECONFIGURATION, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ENABLE_PARTIAL_RECONFIGURATION));
            put(PAResourceCommand.PACommandNames_PARTIAL_RECONFIGURATION_WIZARD, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PARTIAL_RECONFIGURATION_WIZARD));
            put(RDIResourceCommand.RDICommands_RUN_SCRIPT, toList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_RUN_SCRIPT));
            put(RDIResourceCommand.RDICommands_PROPERTY_EDITOR, toList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_PROPERTY_EDITOR));
            put(PAResourceCommand.PACommandNames_ELF_FILE_ASSOCIATION, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ELF_FILE_ASSOCIATION));
            put(PAResourceCommand.PACommandNames_WRITE_CONFIG_MEMORY_FILE, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_WRITE_CONFIG_MEMORY_FILE));
            put(PAResourceCommand.PACommandNames_SIMULATION_COMPILE_LIBRARIES, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_SIMULATION_COMPILE_LIBRARIES));
            put(PAResourceCommand.PACommandNames_DEBUG_WIZARD, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_DEBUG_WIZARD));
            put(PAResourceCommand.PACommandNames_AUTO_CONNECT_TARGET, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_AUTO_CONNECT_TARGET));
            put(PAResourceCommand.PACommandNames_OPEN_TARGET_WIZARD, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_OPEN_TARGET_WIZARD));
            put(PAResourceCommand.PACommandNames_DEBUG_WIZARD, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_DEBUG_WIZARD));
            put(PAResourceCommand.PACommandNames_PROGRAM_FPGA, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PROGRAM_FPGA));
            put(PAResourceCommand.PACommandNames_ADD_CONFIG_MEMORY, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ADD_CONFIG_MEMORY));
            put(PAResourceCommand.PACommandNames_CREATE_HARDWARE_TARGET, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_CREATE_HARDWARE_TARGET));
            put(PAResourceCommand.PACommandNames_RUN_TRIGGER, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_RUN_TRIGGER));
            put(PAResourceCommand.PACommandNames_TRIGGER_IMMEDIATE, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_TRIGGER_IMMEDIATE));

            put(PAResourceCommand.PACommandNames_CREATE_USER_DEFINED_DEBUG_PROBE, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_CREATE_USER_DEFINED_DEBUG_PROBE));
            put(PAResourceCommand.PACommandNames_TCL_STORE, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_TCL_STORE));
            // This path lists the custom commands resource twice after the Tools menu, so it holds
            // three elements with the last two equal.
            put(RDIResourceCommand.RDICommands_CUSTOM_COMMANDS, toList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_CUSTOM_COMMANDS, RDIResourceCommand.RDICommands_CUSTOM_COMMANDS));
            put(PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES));
            // The same resource is also a key in substitutions; the two maps are read
            // independently, by lookupSubstitute and lookupPath.
            put(RDIResourceCommand.RDICommands_OPTIONS, toList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_OPTIONS));

            //Reports -> Timing
            put(PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WINDOW, toList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WINDOW));
            // Timing report commands sit under the Reports menu and its Timing submenu, each path
            // ending with the command itself.
            put(PAResourceCommand.PACommandNames_REPORT_TIMING, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_TIMING));
            put(PAResourceCommand.PACommandNames_REPORT_TIMING_SUMMARY, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_TIMING_SUMMARY));
            put(PAResourceCommand.PACommandNames_CHECK_TIMING, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_CHECK_TIMING));
            put(PAResourceCommand.PACommandNames_REPORT_PULSE_WIDTH, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_PULSE_WIDTH));
            put(PAResourceCommand.PACommandNames_CREATE_HISTOGRAM, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_CREATE_HISTOGRAM));
            put(PAResourceCommand.PACommandNames_REPORT_CLOCK_INTERACTION, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_CLOCK_INTERACTION));
            put(PAResourceCommand.PACommandNames_REPORT_CDC, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_CDC));
            put(PAResourceCommand.PACommandNames_REPORT_DATASHEET, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_DATASHEET));
            put(PAResourceCommand.PACommandNames_CHECK_TIMING, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_CHECK_TIMING));
            put(PAResourceCommand.PACommandNames_REPORT_BUS_SKEW, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_BUS_SKEW));
            put(PAResourceCommand.PACommandNames_REPORT_EXCEPTIONS, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_EXCEPTIONS));
            put(PAResourceCommand.PACommandNames_GENERATE_REPORTS, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_GENERATE_REPORTS));
            put(PAResourceCommand.PACommandNames_OPEN_REPORT, toList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_OPEN_REPORT));
        }
    };

    // A map for all the Options targets
    private static final Map<Object, Object> optionTargets = new HashMap<Object, Object>() {
        {
            // Resource keys with HResource values are found by lookupTarget and drive the matching
            // branch in selectByOption; the value becomes c there, which a few branches click as a
            // menu item and the rest use only for the log line. Fit Selection maps to the View
            // menu, which is opened before its item is clicked.
            put(PAResourceCommand.PACommandNames_FIT_SELECTION, PAResourceItoN.MainMenuMgr_VIEW);
            // I/O nets and unrouted nets map to the device layer tree; selectByOption opens the
            // Device_settings toggle, selects the Nets node, then selects the specific net layer.
            put(PAResourceCommand.PACommandNames_SHOW_IO_NETS, PAResourceAtoD.DeviceOptionsView_LAYER_TREE);
            put(PAResourceCommand.PACommandNames_FED_SHOW_UNROUTED_NETS, PAResourceAtoD.DeviceOptionsView_LAYER_TREE);
            // Self-mapped entries give lookupTarget a valid result so selectByOption reaches the
            // branch for the resource; that branch still checks the merge string.
            put(PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT, PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT);
            put(PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE, PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE);
            put(PAResourceOtoP.PackageView_SHOW_BOTTOM_VIEW, PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW);
            put(PAResourceOtoP.PackageView_SHOW_TOP_VIEW, PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW);

            put(PAResourceAtoD.DeviceView_SHOW_NETS, PAResourceAtoD.DeviceOptionsView_LAYER_TREE);
            // selectByOption picks the view for this resource from the merge string, so this value
            // is used only in the log line.
            put(RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS, PAResourceItoN.MsgView_GROUP_MESSAGES_BY_ID);
            put(RDIResource.PropertiesView_AUTOMATICALLY_UPDATE, RDIResource.PropertiesView_AUTOMATICALLY_UPDATE);

            // Show and hide map to the world view commands, which selectByOption clicks as items
            // of the View menu.
            put(RDIResource.HCornerWorldViewButton_SHOW_WORLD_VIEW, RDIResourceCommand.RDICommands_SHOW_WORLD_VIEW);
            put(RDIResource.HWorldViewOverview_SHOW_WORLD_VIEW, RDIResourceCommand.RDICommands_SHOW_WORLD_VIEW);
            put(RDIResource.HWorldViewOverview_HIDE_WORLD_VIEW, RDIResourceCommand.RDICommands_HIDE_WORLD_VIEW);

            // String keys with String values are read only by lookupTargetText; bracketed values
            // are paths handed to selectTree, and selectMappedTarget chooses the tree and the
            // extra steps by the key.
            put("Window Behavior", "[optionsRoot, Window Behavior]");
            // project_settings is acted on only when the resource is
            // PACommandNames_PROJECT_SETTINGS, and then selects this path in the flow navigator
            // tree.
            put("project_settings", "[, Project Manager, Settings]");
            // Each stage settings path of the flow navigator maps to the same Project Manager
            // settings path; selectMappedTarget clicks that first, then selects the stage's own
            // node in the project settings tree.
            put("[, RTL Analysis, Elaboration Settings]", "[, Project Manager, Settings]");
            put("[, Simulation, Simulation Settings]", "[, Project Manager, Settings]");
            put("[, Synthesis, Synthesis Settings]", "[, Project Manager, Settings]");
            put("[, Implementation, Implementation Settings]", "[, Project Manager, Settings]");
            put("[, Program and Debug, Bitstream Settings]", "[, Project Manager, Settings]");

            // Packager and the stage names select nodes in the project settings tree; the stage
            // cases act only when no resource is given, while Packager acts regardless.
            put("Packager", "[projectRoot, IP, Packager]");
            put("Simulation", "[projectRoot, Simulation]");
            put("Elaboration", "[projectRoot, Elaboration]");
            put("Synthesis", "[projectRoot, Synthesis]");
            put("Implementation", "[projectRoot, Implementation]");
            put("Bitstream", "[projectRoot, Bitstream]");
            put("IP", "[projectRoot, IP]");

            // Objects->Scope settings
            put("Scope_VHDL Entity", "VHDL Entity");
            put("Scope_VHDL Block", "VHDL Block");
            put("Scope_VHDL Package", "VHDL Package");
            put("Scope_VHDL Process", "VHDL Process");
            put("Scope_Verilog Module", "Verilog Module");
            put("Scope_Verilog Package", "Verilog Package");
            put("Scope_Verilog Block", "Verilog Block");
            put("Scope_Verilog Task", "Verilog Task");
            put("Scope_Verilog Process", "Verilog Process");

            // Object kind keys carry an "Objects_" prefix and map to checkbox labels clicked
            // inside the Objects_settings toggle.
            put("Objects_Input", "Input");
            put("Objects_Output", "Output");
            put("Objects_Inout", "Inout");
            put("Objects_Internal Signal", "Internal Signal");
            put("Objects_Constant", "Constant");
            put("Objects_Variable", "Variable");

            // Strategies selects the run strategies node of the options tree, and only when no
            // resource accompanies the text.
            put("Strategies", "[optionsRoot, Run Strategies]");

            // The two message grouping keys map to the labels of checkboxes clicked inside the
            // Messages_settings toggle.
            put("Messages_groupFileMessages", "Group by File");
            put("Messages_groupDuplicateMessages", "Group by ID");

            // The delete strategy resource points at the options tree of the settings dialog.
            put(PAResourceQtoS.StrategyOptionsPanel_DELETE_STRATEGY, PAResourceQtoS.SettingsDialog_OPTIONS_TREE);

            // A null value makes lookupTarget return null while containsKey still finds the key,
            // so selectByOption reports these navigation buttons as handled without any click.
            put(RDIResource.ReportNavigationHolder_PREVIOUS_SECTION, (HResource) null);
            put(RDIResource.ReportNavigationHolder_NEXT_SECTION, (HResource) null);

            // Tree Path
            put("Repository Manager", "[projectRoot, IP, Repository]");

            // Mapped to itself so selectByOption reaches the popup branch, which succeeds only
            // once the close button can no longer be found.
            put(RDIResource.HPopupTitle_CLOSE, RDIResource.HPopupTitle_CLOSE);
            // Opens Package_settings and marks a node of the visibility tree with CheckState.True
            // through selectCheckBoxTree.
            put(PAResourceOtoP.PackageView_PLACE_PORTS, PAResourceOtoP.PackageOptions_PACKAGE_OPTIONS_VISIBILITY_TREE);
        }
    };

    /**
     * Substitute the resource if one exists
     */
    protected static HResource substituteResource(HRobot robot, HResource s) {
        // An invalid resource comes back unchanged; otherwise the result is the substitute when
        // one exists, or the original.
        if (!HResourceUtils.isValid(s)) {
            return s;
        }

        // lookupSubstitute returns only HResource values and may select a tree node as a side
        // effect, so string-valued entries such as DeviceView_OPTIONS never replace a resource
        // here.
        HResource newStr = lookupSubstitute(robot, s);

        if (HResourceUtils.isValid(newStr)) {
            // The log line names the original first and the replacement second, each through
            // getEnumName.
            String msg = "\nSubstituting '" + s.getEnumName() + "' for '" + newStr.getEnumName() + "'";
            RobotCommands.logMessage(msg);
            return newStr;
        } else {
            // no substitution, use the original S value
            return s;
        }
    }

    /**
     * Lookup and return the mapped menu path considering the given HResource as the command.
     *
     * @return List of HResource, or null if no path is mapped
     */
    protected static List<HResource> substitutePath(HRobot robot, HResource s) {
        // Unlike substituteResource, having no mapping yields null rather than the input, so
        // callers must check for null before walking a path.
        if (!HResourceUtils.isValid(s)) {
            return null;
        }

        // For a mapped command this is the full menu chain ending in the command itself.
        List<HResource> new_paths = lookupPath(robot, s);

        // An empty list counts as no mapping; each list in menuPaths holds two or three entries.
        if (ListUtils.isNotEmpty(new_paths)) {
            // The list is printed through its own toString, so the message shows the whole menu
            // chain.
            String msg = "\nSubstituting '" + s.getEnumName() + "' for '" + new_paths + "'";
            RobotCommands.logMessage(msg);
            return new_paths;
        } else {
            return null;
        }
    }

    /**
     * Substitute the string if one exists
     */
    protected static String substituteText(HRobot robot, HResource res, String s) {
        // Text that StringUtils3 does not count as non-empty is returned as given, before any
        // lookup or rewrite.
        if (!StringUtils3.isNotEmpty(s)) {
            return s;
        }

        // The text's own entry wins; only when it has none is the resource's String entry tried,
        // so res DeviceView_OPTIONS with unmapped text gives "Device_settings".
        String newStr = lookupSubstituteText(res, s);

        if (!StringUtils3.isNotEmpty(newStr)) {
            // For flow navigator text with no table entry, the stage label gets an "Open" prefix;
            // the checks run in order, the first contained label wins, and the leading comma
            // limits matches to labels that follow another path element, as in "[, Synthesis,
            // Synthesized Design]", where StringUtils3.replace is asked to put "Open Synthesized
            // Design" in place of "Synthesized Design".
            if (res == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE) {
                if (s.contains(", I/O Design")) {
                    newStr = StringUtils3.replace(s, "I/O Design", "Open I/O Design");
                } else if (s.contains(", Synthesized Design")) {
                    newStr = StringUtils3.replace(s, "Synthesized Design", "Open Synthesized Design");
                } else if (s.contains(", Implemented Design")) {
                    newStr = StringUtils3.replace(s, "Implemented Design", "Open Implemented Design");
                } else if (s.contains(", Hardware Manager")) {
                    newStr = StringUtils3.replace(s, "Hardware Manager", "Open Hardware Manager");
                }
            }
        }

        // Either a table hit or the flow navigator rewrite reaches this point and is logged;
        // otherwise the input string is returned unchanged.
        if (StringUtils3.isNotEmpty(newStr)) {
            String msg = "\nSubstituting '" + s + "' for '" + newStr + "'";
            RobotCommands.logMessage(msg);
            return newStr;
        } else {
            // no substitution, use the original string
            return s;
        }
    }

    /**
     * Select the menu or dialog if a mapping exists
     *
     * @return boolean
     */
    protected static boolean selectMappedTarget(HRobot robot,
            HResource res, String str,
            String merge) {
        // mts holds the text target and done the outcome; the resource mapping is tried first, and
        // a success returns at once, skipping the text mapping and the final idle wait.
        String mts = null;
        boolean done = false;

        if (res != null) {
            // The text str is passed as the merge argument, so resource branches that test merge
            // see the same string that serves as the text key below.
            done = selectByOption(robot, res, str);

            if (done) {
                return true;
            }
        }

        // With no text, a failed or absent resource mapping ends here as false.
        if (!StringUtils3.isNotEmpty(str)) {
            return false;
        }

        // Only String values from optionTargets count; a key with a resource value, or no entry at
        // all, returns false below without waiting.
        mts = lookupTargetText(str);

        if (StringUtils3.isNotEmpty(mts)) {
            // Lets the UI settle before the first click of whichever case runs.
            robot._waitForIdle();
            // A case whose resource condition fails, or a mapped key with no case, leaves done
            // false but still reaches the final wait.
            switch (str) {

                case "Strategies":
                    if (res == null) {
                        // Strategies is handled only for requests without a resource; with a
                        // resource the case does nothing.
                        done = robot.selectTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, mts, 7, false);
                    }
                    break;

                case "Scope_VHDL Entity":
                case "Scope_VHDL Block":
                case "Scope_VHDL Package":
                case "Scope_VHDL Process":
                case "Scope_Verilog Module":
                case "Scope_Verilog Package":
                case "Scope_Verilog Block":
                case "Scope_Verilog Task":
                case "Scope_Verilog Process":
                    if (res == null) {
                        // Opens the Scope panel toggle, clicks the checkbox labelled with the
                        // mapped text, and closes the toggle only after a successful click; if the
                        // click fails the toggle stays open and false is returned, and the result
                        // of the closing click does not change done.
                        done = setToggleState(robot, "Scope_settings", true);
                        if (done) {
                            done = robot.selectCheckBox((HResource) null, mts);
                        }
                        if (done) {
                            setToggleState(robot, "Scope_settings", false);
                        }
                    }
                    break;

                case "Objects_Input":
                case "Objects_Output":
                case "Objects_Inout":
                case "Objects_Internal Signal":
                case "Objects_Constant":
                case "Objects_Variable":
                    if (res == null) {
                        // The same open, click and close sequence as the Scope case, on the
                        // Objects_settings toggle.
                        done = setToggleState(robot, "Objects_settings", true);
                        if (done) {
                            done = robot.selectCheckBox((HResource) null, mts);
                        }
                        if (done) {
                            setToggleState(robot, "Objects_settings", false);
                        }
                    }
                    break;

                case "Simulation":
                case "Synthesis":
                case "Implementation":
                case "Bitstream":
                case "IP":
                case "Elaboration":
                    if (res == null) {
                        // The stage node is selected in the project settings tree and only the IP
                        // node is then expanded, so "IP" selects and expands "[projectRoot, IP]"
                        // while "Synthesis" only selects its node.
                        done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mts, 6, true);
                        if (done && str.equals("IP")) {
                            robot.expandTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mts, 6);
                        }
                    }
                    break;

                case "Packager":
                    // Packager runs whether or not a resource was given, and done is the result of
                    // this single selection.
                    done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mts, 8, false);
                    break;

                case "[, RTL Analysis, Elaboration Settings]":
                    if (res == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE) {
                        // Acts only for flow navigator requests: the Project Manager settings
                        // entry is clicked there first, and the elaboration node of the project
                        // settings tree is selected only if that click succeeded.
                        done = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mts, 1, false);
                        if (done) {
                            done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Elaboration]", 2, false);
                        }
                    }
                    break;

                case "[, Simulation, Simulation Settings]":
                    if (res == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE) {
                        // The same two-step pattern for simulation; the later stage cases differ
                        // only in the project tree node they select.
                        done = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mts, 1, false);
                        if (done) {
                            done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Simulation]", 1, false);
                        }
                    }
                    break;

                case "[, Synthesis, Synthesis Settings]":
                    if (res == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE) {
                        done = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mts, 1, false);
                        if (done) {
                            done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Synthesis]", 3, false);
                        }
                    }
                    break;

                case "[, Implementation, Implementation Settings]":
                    if (res == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE) {
                        done = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mts, 1, false);
                        if (done) {
                            done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Implementation]", 4, false);
                        }
                    }
                    break;

                case "[, Program and Debug, Bitstream Settings]":
                    if (res == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE) {
                        done = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mts, 1, false);
                        if (done) {
                            done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Bitstream]", 5, false);
                        }
                    }
                    break;

                case "Messages_groupDuplicateMessages":
                case "Messages_groupFileMessages":
                    if (res == null) {
                        // The same open, click and close sequence on the Messages_settings toggle,
                        // clicking "Group by ID" or "Group by File".
                        done = setToggleState(robot, "Messages_settings", true);
                        if (done) {
                            done = robot.selectCheckBox((HResource) null, mts);
                        }
                        if (done) {
                            setToggleState(robot, "Messages_settings", false);
                        }
                    }
                    break;

                case "Window Behavior":
                    // done reflects only this first selection; validating the tree and the
                    // Notifications step that follow do not change the result.
                    done = robot.selectTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, mts, 9, true);
                    if (done) {
                        JTree tree = robot._getTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, null);
                        if (tree != null) {
                            // The tree is validated and the UI settled before the search for a
                            // Notifications component below.
                            TreeValidator.validate(tree, true);
                            robot._waitForIdle();
                        }
                        // When no component named Notifications is found, the notifications node
                        // of the options tree is selected; otherwise a button with that name is
                        // clicked.
                        List l = ComponentFinder.findComponents(null, (HResource) null, "Notifications", true, true);
                        if (!ListUtils.isNotEmpty(l)) {
                            robot.selectTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, "[optionsRoot, Window Behavior, Notifications]", 34, false);
                        } else {
                            robot.selectButton((HResource) null, "Notifications");
                        }
                    }
                    break;

                case "project_settings":
                    // The project settings path is used only when the request came from the
                    // project settings command resource.
                    if (res == PAResourceCommand.PACommandNames_PROJECT_SETTINGS) {
                        done = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mts, 1, false);
                    }
                    break;

                case "Repository Manager":
                    // Repository Manager, like Packager and Window Behavior, acts whatever the
                    // resource is.
                    done = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mts, 7, false);
                    break;

                default:
                    break;
            }
        } else {
            return false;
        }

        // Only a success is logged, as the text key followed by its mapped target.
        if (done) {
            String msg = "\nMapped '" + str + "' to '" + mts + "'";
            RobotCommands.logMessage(msg);
        }

        // This wait runs even when no case did anything.
        robot._waitForIdle();

        return done;
    }

    /*****************************************************************
     * Here comes the private member methods
     *****************************************************************/
    /**
     * Select the option target mapped to the given resource. The 'merge' string picks the
     * variant where one resource has several targets.
     *
     * @return true if the target was selected, or if the resource is mapped to no target
     */
    private static boolean selectByOption(HRobot robot, HResource res, String merge) {
        // Returns false for an invalid resource or one with no entry, true at once for an entry
        // whose value is null or invalid, and otherwise the outcome of the matching branch; a
        // resource with a valid target but no branch here returns false.
        boolean done = false;

        if (!HResourceUtils.isValid(res)) {
            return false;
        }

        // lookupTarget accepts only HResource values, so c is either a target resource or null.
        HResource c = lookupTarget(res);

        if (!HResourceUtils.isValid(c)) {
            // This separates a key mapped to null, which counts as done, from a resource with no
            // entry at all.
            if (optionTargets.containsKey(res)) {
                return true;
            }
            return false;
        }

        if (res == PAResourceOtoP.PackageView_SHOW_BOTTOM_VIEW) {
            // Opens Package_settings, switches the options tab to General, ticks the bottom view
            // checkbox, and closes the toggle only if the tick succeeded; the result of the tab
            // switch is not checked.
            done = setToggleState(robot, "Package_settings", true);
            if (done) {
                robot.selectTab(PAResourceOtoP.PackageOptions_TABBED_PANE, PAResourceOtoP.PackageOptions_GENERAL, "General", 1);
                done = robot.selectCheckBox(PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW, "Show Bottom View");
                if (done) {
                    setToggleState(robot, "Package_settings", false);
                }
            }
        } else if (res == PAResourceOtoP.PackageView_SHOW_TOP_VIEW) {
            done = setToggleState(robot, "Package_settings", true);
            if (done) {
                robot.selectTab(PAResourceOtoP.PackageOptions_TABBED_PANE, PAResourceOtoP.PackageOptions_GENERAL, "General", 1);
                done = robot.selectCheckBox(PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW, "Show Bottom View");
                if (done) {
                    setToggleState(robot, "Package_settings", false);
                }
            }
        } else if (res == RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS) {
            // The merge string names the view, so an empty or unknown merge leaves done false;
            // each known view opens its own _settings toggle, clicks a "Scroll to selected
            // objects" checkbox, and closes the toggle on success.
            if (StringUtils3.isNotEmpty(merge)) {
                if (merge.equals("Sources_autoscroll_to_selection")) {
                    done = setToggleState(robot, "Sources_settings", true);
                    if (done) {
                        done = robot.selectCheckBox(PAResourceItoN.MsgView_GROUP_MESSAGES_BY_ID, "Scroll to selected objects");
                    }
                    if (done) {
                        setToggleState(robot, "Sources_settings", false);
                    }
                } else if (merge.equals("Device Constraints_autoscroll_to_selection")) {
                    done = setToggleState(robot, "Device Constraints_settings", true);
                    if (done) {
                        done = robot.selectCheckBox(RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS, "Scroll to selected objects");
                    }
                    if (done) {
                        setToggleState(robot, "Device Constraints_settings", false);
                    }
                } else if (merge.equals("Package Pins_autoscroll_to_selection")) {
                    done = setToggleState(robot, "Package Pins_settings", true);
                    if (done) {
                        done = robot.selectCheckBox(RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS, "Scroll to selected objects");
                    }
                    if (done) {
                        setToggleState(robot, "Package Pins_settings", false);
                    }
                }
            }
        } else if ((!StringUtils3.isNotEmpty(merge) || !merge.equals("Fit Selection")) && res == PAResourceCommand.PACommandNames_FIT_SELECTION) {
            // Reached when merge is empty or anything other than "Fit Selection"; with exactly
            // "Fit Selection" no branch matches and false is returned. Opens the View menu, then
            // clicks the item.
            done = robot.selectMenu(PAResourceItoN.MainMenuMgr_VIEW, "View");
            if (done) {
                done = robot.selectMenuItem(PAResourceCommand.PACommandNames_FIT_SELECTION, "Fit Selection");
            }
        } else if (res == PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT && StringUtils3.isNotEmpty(merge) && merge.equals("Debug_create_debug_port")) {
            // Reached only when merge is exactly "Debug_create_debug_port"; clicks the debug
            // view's Create button, then the Create Debug Port menu item.
            done = robot.selectButton(PAResourceAtoD.DebugView_CREATE, "Debug_Create");
            if (done) {
                done = robot.selectMenuItem(PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT, "Create Debug Port...");
            }
        } else if (res == PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE && StringUtils3.isNotEmpty(merge) && merge.equals("Debug_create_debug_core")) {
            // The debug core variant needs merge to be exactly "Debug_create_debug_core" and
            // clicks the same Create button first.
            done = robot.selectButton(PAResourceAtoD.DebugView_CREATE, "Debug_Create");
            if (done) {
                done = robot.selectMenuItem(PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE, "Create Debug Core...");
            }
        } else if (res == PAResourceCommand.PACommandNames_PROJECT_SETTINGS) {
            done = robot.selectMenuItem(c, "Settings...");
        } else if (res == PAResourceAtoD.DeviceView_SHOW_NETS || res == PAResourceCommand.PACommandNames_SHOW_IO_NETS
                || res == PAResourceCommand.PACommandNames_FED_SHOW_UNROUTED_NETS) {
            // Opens Device_settings and selects the Nets node; for I/O or unrouted nets a child
            // layer is then selected, while DeviceView_SHOW_NETS stops at Nets. The toggle is
            // closed only when every selection succeeded.
            done = setToggleState(robot, "Device_settings", true);
            if (done) {
                done = robot.selectTree(PAResourceAtoD.DeviceOptionsView_LAYER_TREE, "[Layers, Design, Nets]", 2, true);
                if (done) {
                    String net_select_path = null;
                    if (res == PAResourceCommand.PACommandNames_SHOW_IO_NETS) {
                        net_select_path = "[Layers, Design, Nets, I/O Net]";
                    } else if (res == PAResourceCommand.PACommandNames_FED_SHOW_UNROUTED_NETS) {
                        net_select_path = "[Layers, Design, Nets, Unrouted Net]";
                    }
                    if (net_select_path != null) {
                        done = robot.selectTree(PAResourceAtoD.DeviceOptionsView_LAYER_TREE, net_select_path, 3, false);
                    }
                    if (done) {
                        setToggleState(robot, "Device_settings", false);
                    }
                }
            }
        } else if (res == RDIResource.HWorldViewOverview_SHOW_WORLD_VIEW || res == RDIResource.HCornerWorldViewButton_SHOW_WORLD_VIEW) {
            // Opens the View menu and clicks c, which is the show world view command for both
            // resources.
            done = robot.selectMenu(PAResourceItoN.MainMenuMgr_VIEW, "View");
            if (done) {
                done = robot.selectMenuItem(c, "Show World View");
            }
        } else if (res == RDIResource.HWorldViewOverview_HIDE_WORLD_VIEW) {
            done = robot.selectMenu(PAResourceItoN.MainMenuMgr_VIEW, "View");
            if (done) {
                done = robot.selectMenuItem(c, "Hide World View");
            }
        } else if (res == RDIResource.PropertiesView_AUTOMATICALLY_UPDATE) {
            // Opens Properties_settings, clicks the automatic update checkbox, and closes the
            // toggle only if that click succeeded.
            done = setToggleState(robot, "Properties_settings", true);
            if (done) {
                done = robot.selectCheckBox(RDIResource.PropertiesView_AUTOMATICALLY_UPDATE, "Automatically update");
            }
            if (done) {
                setToggleState(robot, "Properties_settings", false);
            }
        } else if (res == PAResourceOtoP.PackageView_PLACE_PORTS) {
            // Marks the visibility tree node as checked inside Package_settings, closing the
            // toggle only on success.
            done = setToggleState(robot, "Package_settings", true);
            if (done) {
                done = robot.selectCheckBoxTree(PAResourceOtoP.PackageOptions_PACKAGE_OPTIONS_VISIBILITY_TREE, "[, , ]", 1, false, true, CheckState.True);
            }
            if (done) {
                setToggleState(robot, "Package_settings", false);
            }
        } else if (res == RDIResource.HPopupTitle_CLOSE) {
            // The popup counts as closed when its close button can no longer be found
            AbstractButton ab = robot._getAbstractButton(res, null, false, false, true);
            done = (ab == null) ? true : false;
        }

        // c is valid on every path that reaches here, so each success is logged and followed by an
        // idle wait; failures return without waiting.
        if (done && c != null) {
            String msg = "\nMapped '" + res.getEnumName()
                    + "' to '" + c.getEnumName() + "'";
            RobotCommands.logMessage(msg);
            robot._waitForIdle();
        }

        return done;
    }

    /**
     * Search mappings for a substitute of the given resource. The constants are all stored as the key in
     * the mapping, and the substitution is the value. A simple logic heavily depends on the toString
     * method of the HResource, which holds the full path of the constant variable.
     */
    private static HResource lookupSubstitute(HRobot robot, HResource res) {
        // An invalid resource has no substitute, so substituteResource keeps the original.
        if (!HResourceUtils.isValid(res)) {
            return null;
        }

        // Only HResource values are accepted; string values, including those stored under resource
        // keys, yield null here.
        Object nv = substitutions.get(res);
        if (nv != null && nv instanceof HResource) {

            HResource my_res = (HResource) nv;
            // Repository page targets need the repository node of the project tree selected first
            if (my_res.toString().contains("PAResourceQtoS.SettingsProjectIPRepositoryPage")) {
                robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, IP, Repository]", 7, false);
            }
            return my_res;
        }

        return null;
    }

    /**
     * Lookup and return the mapped menu path considering the given HResource as the command.
     *
     * @return List of HResource
     */
    private static List<HResource> lookupPath(HRobot robot,
            HResource res) {
        // An invalid resource has no path, and substitutePath then returns null.
        if (!HResourceUtils.isValid(res)) {
            return null;
        }

        // The list stored in menuPaths is returned itself, not a copy, so a caller that changes it
        // changes every later lookup for that command.
        Object nv = menuPaths.get(res);
        if (nv != null && nv instanceof List) {
            return (List<HResource>) nv;
        }

        return null;
    }

    /**
     * Look up the final target resource for the supplied source resource
     */
    private static HResource lookupTarget(HResource res) {
        if (!HResourceUtils.isValid(res)) {
            return null;
        }

        // A null value and a missing key both give null here; selectByOption tells them apart with
        // containsKey.
        Object nv = optionTargets.get(res);
        if (nv != null && nv instanceof HResource) {
            return (HResource) nv;
        }

        return null;
    }

    /**
     * Search mappings for a substitute text of the given string, falling back to the mapping of
     * the given resource.
     */
    private static String lookupSubstituteText(HResource res, String s) {
        if (!StringUtils3.isNotEmpty(s)) {
            return null;
        }

        // The text key is tried first, and the resource key only when the text has no entry; each
        // text key in substitutions has a String value, so a text hit always ends the search.
        Object nv = substitutions.get(s);
        if (nv == null && res != null) {
            nv = substitutions.get(res);
        }
        // A resource entry with an HResource value fails this check and gives null, leaving
        // substituteText to its flow navigator rewrite.
        if (nv != null && nv instanceof String) {
            return (String) nv;
        }

        return null;
    }

    /**
     * Look up the final target text for the supplied source text
     */
    private static String lookupTargetText(String s) {
        if (!StringUtils3.isNotEmpty(s)) {
            return null;
        }

        // Only String values count, so "Simulation" gives "[projectRoot, Simulation]" while
        // resource-valued entries give null.
        Object nv = optionTargets.get(s);
        if (nv != null && nv instanceof String) {
            return (String) nv;
        }

        return null;
    }

    /**
     * Set the state of a toggle button.<br>
     * If a button is not already set to the state required, set it.
     *
     * @return false if the button was not found or could not be selected
     */
    private static boolean setToggleState(HRobot robot, String mag, boolean set_to_open) {
        // Finds the toggle named mag; if its selected state already equals set_to_open nothing is
        // clicked and true is returned, as for an already open Package_settings with set_to_open
        // true. A missing button gives false, and otherwise the result of the click.
        boolean done = true;
        AbstractButton b = robot._getAbstractButton(null, mag, true, true, false);

        if (b == null) {
            done = false;
        } else {
            if (b.isSelected() != set_to_open) {
                done = robot.selectButton((HResource) null, mag);
            }
        }

        return done;
    }

    /**
     * Copies the given resources in order into a new ArrayList with initial capacity 2, which
     * grows for the three-element paths; an empty argument list gives an empty list.
     */
    private static List<HResource> toList(HResource... rs) {
        List<HResource> hs = new ArrayList<HResource>(2);
        for (HResource h : rs) {
            hs.add(h);
        }

        return hs;
    }
}
