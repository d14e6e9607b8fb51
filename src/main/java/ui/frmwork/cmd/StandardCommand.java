/*
 * Defines the shared standard commands as enum constants, each fixing a category, display name,
 * key, resource and optional icon kind, and answers every CommandDescriptor query from those
 * fields. The full name puts the category label in front of the display name unless the category
 * is OTHER. The tooltip combines the display name with an ellipsis, the key and the resource
 * description. The static lookups scan values() in declaration order by label, key or resource and
 * return the first match or null. Constants built without an icon kind return null from every icon
 * getter.
 */
package ui.frmwork.cmd;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.RDIResourceCommand;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

/**
 * Standard commands shared by the views (e.g. "Undo", "Copy", etc).
 */
public enum StandardCommand implements CommandDescriptor {
  /**
   * All Views
   */
  UNSELECT_ALL(CommandCategory.VIEW, "Unselect All", "unselect_all", RDIResourceCommand.RDICommands_UNSELECT_ALL,
      Icons.UNSELECT),

  /** EDIT MENU
   */
  UNDO(CommandCategory.EDIT, "Undo", "undo", RDIResourceCommand.RDICommands_UNDO, Icons.UNDO),
  REDO(CommandCategory.EDIT, "Redo", "redo", RDIResourceCommand.RDICommands_REDO, Icons.REDO),

  CUT(CommandCategory.EDIT, "Cut", "edit_cut", RDIResourceCommand.RDICommands_CUT, Icons.CUT),
  COPY(CommandCategory.EDIT, "Copy", "edit_copy", RDIResourceCommand.RDICommands_COPY, Icons.COPY),
  PASTE(CommandCategory.EDIT, "Paste", "edit_paste", RDIResourceCommand.RDICommands_PASTE, Icons.PASTE),
  FIND(CommandCategory.EDIT, "Find...", "find", RDIResourceCommand.RDICommands_FIND, Icons.FIND),
  DELETE(CommandCategory.EDIT, "Delete", "global_delete", RDIResourceCommand.RDICommands_DELETE, Icons.DELETE),
  EDITOR_DUMP_XREF_INFO(CommandCategory.EDIT, "Dump Cross Reference Info", "dump_xref",
      RDIResourceCommand.RDICommands_DUMP_EDITOR_XREF_INFO),

  SAVE_FILE(CommandCategory.FILE, "Save File", "save_file", RDIResourceCommand.RDICommands_SAVE_FILE, Icons.SAVE),
  SAVE_ALL_FILES(CommandCategory.FILE, "Save All Files...", "save_all_files",
      RDIResourceCommand.RDICommands_SAVE_ALL_FILES),
  SAVE_FILE_AS(CommandCategory.FILE, "Save File As...", "save_file_as", RDIResourceCommand.RDICommands_SAVE_FILE_AS),

  PROPERTIES(CommandCategory.EDIT, "Properties...", "edit_properties", RDIResourceCommand.RDICommands_PROPERTIES),

  /**
   * Layout Handlers
   */
  SAVE_LAYOUT_AS(CommandCategory.LAYOUT, "Save Layout As...", "save_layout_as", RDIResourceCommand.RDICommands_SAVE_LAYOUT_AS),
  RESET_LAYOUT(CommandCategory.LAYOUT, "Reset Layout", "reset_layout", RDIResourceCommand.RDICommands_RESET_LAYOUT),
  /**
   * UNDO_LAYOUT and REDO_LAYOUT share the labels "Undo" and "Redo" with UNDO and REDO. Because
   * UNDO is declared first, findByLabel("Undo") returns UNDO, and the layout variants can only be
   * found by key or constant name.
   */
  UNDO_LAYOUT(CommandCategory.LAYOUT, "Undo", "undo_layout", RDIResourceCommand.RDICommands_UNDO_LAYOUT),
  REDO_LAYOUT(CommandCategory.LAYOUT, "Redo", "redo_layout", RDIResourceCommand.RDICommands_REDO_LAYOUT),
  
  /** 
   * TOOLS MENU
   */
  RUN_SCRIPT(CommandCategory.TOOLS, "Run Tcl Script...", "run_script", RDIResourceCommand.RDICommands_RUN_SCRIPT),
  CUSTOMIZE_COMMANDS(CommandCategory.TOOLS, "Customize Commands...", "customize_commands",
      RDIResourceCommand.RDICommands_CUSTOM_COMMANDS),
  OPTIONS(CommandCategory.TOOLS, "Options...", "options", RDIResourceCommand.RDICommands_OPTIONS),
  SETTINGS(CommandCategory.TOOLS, "Settings...", "settings", RDIResourceCommand.RDICommands_SETTINGS,
      Icons.PROJECT_SETTINGS),

  /** 
   * Description area display toggles
   */
  TOGGLE_TCL_DESCRIPTION_AREA_DISPLAY(CommandCategory.NO_SHORTCUT, "Show Description", "toggle_tcl_description_area",
      RDIResourceCommand.RDICommands_TOGGLE_DESCRIPTION_AREA_DISPLAY, Icons.INFORMATION),
  TOGGLE_ATTR_DESCRIPTION_AREA_DISPLAY(CommandCategory.NO_SHORTCUT, "Show Description", "toggle_attr_description_area",
      RDIResourceCommand.RDICommands_TOGGLE_DESCRIPTION_AREA_DISPLAY, Icons.INFORMATION),
  TOGGLE_DESCRIPTION_AREA_DISPLAY(CommandCategory.NO_SHORTCUT, "Show Description", "toggle_description_area",
      RDIResourceCommand.RDICommands_TOGGLE_DESCRIPTION_AREA_DISPLAY, Icons.INFORMATION),

  /** 
   * Text editor actions
   */
  TRIM_TRAILING_WHITESPACE(CommandCategory.TEXT_EDITOR, "Trim Trailing Whitespace", "trim_trailing_whitespace",
      RDIResourceCommand.RDICommands_TRIM_TRAILING_WHITESPACE),
  TRIM_LEADING_WHITESPACE(CommandCategory.TEXT_EDITOR, "Trim Leading Whitespace", "trim_leading_whitespace",
      RDIResourceCommand.RDICommands_TRIM_LEADING_WHITESPACE),
  TRIM_LEADING_AND_TRAILING_WHITESPACE(CommandCategory.TEXT_EDITOR, "Trim Leading and Trailing Whitespace",
      "trim_leading_and_trailing_whitespace", RDIResourceCommand.RDICommands_TRIM_TRAILING_AND_LEADING_WHITESPACE),
  TAB_TO_SPACE(CommandCategory.TEXT_EDITOR, "TAB to Space", "tab_to_space", RDIResourceCommand.RDICommands_TAB_TO_SPACE),
  SPACE_TO_TAB(CommandCategory.TEXT_EDITOR, "Space to TAB", "space_to_tab", RDIResourceCommand.RDICommands_SPACE_TO_TAB),

  // Waveform Commands
  WAVEFORM_NEW_CONFIGURATION(CommandCategory.FILE, "New Waveform Configuration", "waveform_new_configuration",
      RDIResourceCommand.RDICommands_WAVEFORM_NEW_CONFIGURATION, Icons.WAVEFORM),
  WAVEFORM_OPEN_CONFIGURATION(CommandCategory.FILE, "Open Waveform Configuration...", "waveform_open_configuration",
      RDIResourceCommand.RDICommands_WAVEFORM_OPEN_CONFIGURATION),
  WAVEFORM_SAVE_CONFIGURATION(CommandCategory.FILE, "Save Waveform Configuration", "waveform_save_configuration",
      RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION, Icons.SAVE),
  WAVEFORM_SAVE_CONFIGURATION_AS(CommandCategory.FILE, "Save Waveform Configuration As...",
      "waveform_save_configuration_as", RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION_AS),
  WAVEFORM_RENAME_OBJECT(CommandCategory.SIMULATION, "Rename",
      "waveform_rename_object", RDIResourceCommand.RDICommands_WAVEFORM_RENAME_OBJECT),
  
  /**	
   * World view toggles
   */
  SHOW_WORLD_VIEW("Show World View", "show_world_view", RDIResourceCommand.RDICommands_SHOW_WORLD_VIEW),
  HIDE_WORLD_VIEW("Hide World View", "hide_world_view", RDIResourceCommand.RDICommands_HIDE_WORLD_VIEW),
  SHOW_PROPERTY_EDITOR(CommandCategory.TOOLS, "Property Editor", "property_editor", RDIResourceCommand.RDICommands_PROPERTY_EDITOR),
  /* Debug viewers */
  SHOW_GENERIC_TREE_TABLE_VIEW(CommandCategory.DEBUG, "Generic Tree Table...", "generic_tree_table_view",
    (HResource) null, Icons.REPORT),
  SHOW_HTML_VIEW(CommandCategory.DEBUG, "HTML Viewer...", "html_view", (HResource) null, Icons.INFO_FILE);

  private String displayName;
  /**
   * Matches the exact constant name; Enum.valueOf throws IllegalArgumentException for an unknown
   * name rather than returning null.
   */
  public static StandardCommand findByConstantName(String constantName) {
    return StandardCommand.valueOf(StandardCommand.class, constantName);
  }

  /**
   * Field initializers run before the constructor body, so the constructors without a category
   * leave this as OTHER.
   */
  private CommandCategory category = CommandCategory.OTHER;
  private String m_key;
  private HResource m_resource;
  private Icons iconKind;

  // Constructors
  StandardCommand(CommandCategory category, String n, String k, HResource r, Icons icon) {
    this.category = category;
    displayName = n; m_key = k; m_resource = r;
    iconKind = icon;
  }

  StandardCommand(CommandCategory category, String n, String k, HResource r) {
    this.category = category;
    displayName = n; m_key = k; m_resource = r;}

  StandardCommand(String n, String k, HResource r, Icons icon) {
      displayName = n; m_key = k; m_resource = r;
      iconKind = icon;
    }

  StandardCommand(String n, String k, HResource r) {
    displayName = n; m_key = k; m_resource = r; }

  @Override
  public String getFullName() {
    return qualifiedName(category, displayName);
  }

  /**
   * {@link CommandCategory} qualified name.
   */
  public static String qualifiedName(CommandCategory category, String displayName) {
    // For example, (EDIT, "Copy") gives "Edit | Copy" and (OTHER, "Copy") gives "Copy". A null
    // category is not OTHER, so its getLabel call throws NullPointerException.
    return category == CommandCategory.OTHER ? displayName : category.getLabel()+" | "+displayName;
  }
  
  @Override
  public String getDisplayName(boolean withEllipsis) {
    // A display name that fails StringUtils3.hasText yields "" in both modes, so no ellipsis is
    // added to an empty name.
    if (!StringUtils3.hasText(displayName)) {
      return "";
    }
    if (withEllipsis) {
      return StringUtils3.appendEllipsis(displayName);
    }
    return displayName;
  }

  @Override
  public String getKey() {
    return m_key;
  }

  @Override
  public HResource getResource() {
    return m_resource;
  }

  @Override
  public String getDescription() {
    // Commands without a resource report an empty description, which keeps the tooltip composition
    // free of null.
    return m_resource == null ? "" : m_resource.getDescription();
  }

  @Override
  public String getLabel() {
    // The label is the plain display name, so findByLabel must be given the display name exactly,
    // including any "..." that is part of it, as in "Find...".
    return getDisplayName(false);
  }

  @Override
  public String getTooltip() {
    // For UNDO this composes the ellipsis form of "Undo", the key "undo" and the description of
    // its resource. For the debug viewers the description part is "".
    return ToolTips.composeTip(getDisplayName(true), getKey(), getDescription());
  }

  /**
   * iconKind stays null for constants built with the constructors that take no icon. The three
   * icon getters below check for that null first and return null instead of calling the Icons
   * methods.
   */
  private Icons getIconKindOrNull() {
    if (iconKind == null) {
      return null;
    } else {
      return iconKind;
    }
  }

  @Override
  public Icon getIcon() {
    Icons icon = getIconKindOrNull();
    return icon == null ? null : icon.getIcon();
  }

  @Override
  public Icons getIconKind() {
    return getIconKindOrNull();
  }

  @Override
  public Icon getDisabledIcon() {
    Icons icon = getIconKindOrNull();
    return icon == null ? null : icon.getDisabledIcon();
  }

  @Override
  public Icon getPressedIcon() {
    Icons icon = getIconKindOrNull();
    return icon == null ? null : icon.getPressedIcon();
  }

  // Lookup
  public static CommandDescriptor findByLabel(String label) {
    // Returns the first constant in declaration order whose label equals the argument, so a shared
    // label resolves to the earliest constant.
    for (CommandDescriptor command : StandardCommand.values()) {
      if (command.getLabel().equals(label)) {
        return command;
      }
    }

    return null;
  }

  public static CommandDescriptor findByKey(String key) {
    // Each shown key is distinct, so a key maps to at most one constant.
    for (CommandDescriptor command : StandardCommand.values()) {
      if (command.getKey().equals(key)) {
        return command;
      }
    }

    return null;
  }

  public static CommandDescriptor findByResource(HResource resource) {
    for (CommandDescriptor command : StandardCommand.values()) {
      // some commands have no resource
      if (command.getResource() != null && command.getResource().equals(resource)) {
        return command;
      }
    }

    return null;
  }
    @Override
  public CommandCategory getCategory() {
    return category;
  }

}
