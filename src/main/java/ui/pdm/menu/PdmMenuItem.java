/*
 * Defines the PDM commands as constants, each holding a menu category, a title, a lookup key and a
 * resource that supplies its description. The CommandDescriptor methods derive labels, full names
 * and tooltips from those fields, and getFullName prefixes the category label unless the category
 * is OTHER. Icons are not read from the constants. Instead they come from one static map shared by
 * all constants, which is created and filled with the default registrations on the first icon
 * request. Other code can add entries to that map through registerIcon.
 */
package ui.pdm.menu;

import static ui.pdm.resources.commands.PdmCommandResources.*;

import java.util.HashMap;

import javax.swing.Icon;

import ui.frmwork.cmd.CommandCategory;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ToolTips;

public enum PdmMenuItem implements CommandDescriptor {

	// menu items
	// File menu
	NEW_PROJECT(CommandCategory.FILE, "New...", "pdm_new_project", PdmCommand_NEW_PROJECT),
	OPEN_PROJECT(CommandCategory.FILE, "Open...", "pdm_open_project", PdmCommand_OPEN_PROJECT),
	SAVE_PROJECT(CommandCategory.FILE, "Save", "pdm_save_project", PdmCommand_SAVE_PROJECT),
	SAVE_AS_PROJECT(CommandCategory.FILE, "Save As...", "pdm_save_as_project", PdmCommand_SAVE_AS_PROJECT),
	CLOSE_PROJECT(CommandCategory.FILE, "Close", "pdm_close_project", PdmCommand_CLOSE_PROJECT),
	SETTINGS(CommandCategory.TOOLS, "Settings...", "pdm_settings", PdmCommand_SETTINGS),
	IMPORT_XPE_FILE(CommandCategory.FILE, "XPE File...", "pdm_import_xpe_file", PdmCommand_IMPORT_XPE_FILE),
	IMPORT_FILE(CommandCategory.FILE, "Import...", "pdm_import_file", PdmCommand_IMPORT_FILE),
	EXPORT_FILE(CommandCategory.FILE, "Export...", "pdm_export_file", PdmCommand_EXPORT_FILE),
	// View menu
	GOTO_SUMMARY(CommandCategory.VIEW, "Summary", "goto_summary", PdmCommand_GOTO_SUMMARY),
	AUTOFIT_COLUMNS(CommandCategory.VIEW, "Auto-Fit Table Columns", "autofit_columns", PdmCommand_AUTOFIT_COLUMNS),
	CLEAR_HIGHLIGHTS(CommandCategory.VIEW, "Clear Highlights", "clear_highlights", PdmCommand_CLEAR_HIGHLIGHTS),
	// Run menu
	INCREMENTAL_CALCULATE(CommandCategory.RUN, "Incremental-Calculate", "incremental_calculate", PdmCommand_INCREMENTAL_CALCULATE),
	REFRESH(CommandCategory.RUN, "Refresh", "refresh", PdmCommand_REFRESH),
	// Help menu
	DOCUMENTATION(CommandCategory.HELP, "Documentation", "help_documentation", PdmCommand_DOCUMENTATION),
	PRODUCT_PAGE(CommandCategory.HELP, "Product Page", "help_product_page", PdmCommand_PRODUCT_PAGE),
	KNOWN_ISSUES(CommandCategory.HELP, "Known Issues Answer Record", "help_known_issues", PdmCommand_KNOWN_ISSUES),
	REVISION_HISTORY(CommandCategory.HELP, "Revision History", "help_revision_history", PdmCommand_REVISION_HISTORY),
	USER_GUIDE(CommandCategory.HELP, "User Guide", "help_user_guide", PdmCommand_USER_GUIDE),
	QUICK_TAKE_VIDEOS(CommandCategory.HELP, "Quick Take Videos", "help_quick_take_videos", PdmCommand_QUICK_TAKE_VIDEOS),
	SUPPORTED_PRODUCTS(CommandCategory.HELP, "Supported Products", "help_supported_products", PdmCommand_SUPPORTED_PRODUCTS),
	POWER_SEQUENCING_DECOUPLING(CommandCategory.HELP, "Power Sequencing & Decoupling", "help_power_sequencing_decoupling", PdmCommand_POWER_SEQUENCING_DECOUPLING),
	THERMAL_DESIGN(CommandCategory.HELP, "Thermal Design", "help_thermal_design", PdmCommand_THERMAL_DESIGN),
	KRIA_SOM_PRODUCT(CommandCategory.HELP, "Kria SOM", "help_kria_som", PdmCommand_KRIA_SOM_PRODUCT),
	VERSAL_PRODUCT(CommandCategory.HELP, "Versal", "help_versal", PdmCommand_VERSAL_PRODUCT),
	LEAVE_FEEDBACK(CommandCategory.HELP, "Leave Feedback", "help_leave_feedback", PdmCommand_LEAVE_FEEDBACK),
	/**
	 * The product display name is read once, when the enum class initializes, and becomes part of
	 * this title.
	 */
	ABOUT(CommandCategory.HELP, "About " + AppEnvironment.getProductDisplayName() + "...", "help_about", PdmCommand_ABOUT),

	// developer-internal menu items
	DUMP_PROTO_JSON(CommandCategory.DEVELOPER_INTERNAL, "Dump Protobuf JSON", "dump_protobuf_json", PdmCommand_DUMP_PROTO_JSON),
	SHOW_INTERNAL_CELLS(CommandCategory.DEVELOPER_INTERNAL, "Show Internal Cells", "show_internal_cells", PdmCommand_SHOW_INTERNAL_CELLS),
	GENERIC(CommandCategory.DEVELOPER_INTERNAL, "GUI-Engine handshake", "generic", PdmCommand_GENERIC),
	;

	/**
	 * Matches the exact constant name, such as "SAVE_AS_PROJECT", not the title "Save As..." or
	 * the key. An unknown name throws IllegalArgumentException, and a null name throws
	 * NullPointerException.
	 */
	public static PdmMenuItem fromName(String name) {
		return Enum.valueOf(PdmMenuItem.class, name);
	}

	/**
	 * Stays OTHER for constants built without a category. For those, getFullName returns the bare
	 * title.
	 */
	private CommandCategory category = CommandCategory.OTHER;
	private String title;
	private String m_key;
	private HResource m_resource;
	private Icons iconProvider;

	/**
	 * Shared by every constant, and also by any other CommandDescriptor passed to registerIcon. It
	 * stays null until the first findIconProvider call.
	 */
	private static HashMap<CommandDescriptor, Icons> iconProviders;

	private PdmMenuItem(CommandCategory category, String title, String key, HResource resource,
			Icons iconProvider) {
		this.category = category;
		this.title = title;
		this.m_key = key;
		this.m_resource = resource;
		this.iconProvider = iconProvider;
	}

	/**
	 * Every constant listed above uses this form, so each one has an explicit category.
	 */
	private PdmMenuItem(CommandCategory category, String title, String key, HResource resource) {
		this.category = category;
		this.title = title;
		this.m_key = key;
		this.m_resource = resource;
	}

	private PdmMenuItem(String title, String key, HResource resource, Icons iconProvider) {
		this.title = title;
		this.m_key = key;
		this.m_resource = resource;
		this.iconProvider = iconProvider;
	}

	private PdmMenuItem(String title, String key, HResource resource) {
		this.title = title;
		this.m_key = key;
		this.m_resource = resource;
	}

	@Override
	public String getFullName() { 
		return buildFullName(category, title);
	}

	public static String buildFullName(CommandCategory category, String label) {
		// For example, SAVE_PROJECT yields FILE's label + " | Save", while a constant in category
		// OTHER with title "Save" yields just "Save".
		return category == CommandCategory.OTHER ? label : category.getLabel() + " | " + label;
	}

	@Override
	public String getDisplayName(boolean decorated) {
		// An empty or missing title returns "" before any decoration is applied.
		if (!StringUtils3.hasText(title))
			return "";

		String lDLabel = title;

		// Within this type, only getTooltip asks for the decorated form; getLabel and toString use
		// the plain title.
		if (decorated)
			lDLabel = StringUtils3.add(lDLabel);

		return lDLabel;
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
		// A constant without a resource still gets a tooltip, just with an empty description.
		return m_resource == null ? "" : m_resource.getDescription();
	}

	@Override
	public String getLabel() {
		return getDisplayName(false);
	}

	@Override
	public String getTooltip() {
		return ToolTips.composeTip(getDisplayName(true),
				getKey(), getDescription());
	}
	
	@Override
	public Icon getIcon() {
		// Returns null for commands with no registration, such as DOCUMENTATION, which has no
		// entry among the defaults.
		Icons icons = findIconProvider(this);
		if(icons == null)
			return null;
		return icons.getIcon();
	}

	private Icons getIconProvider() {
		return iconProvider;
	}

	@Override
	public Icons getIconKind() {
		return findIconProvider(this);
	}

	@Override
	public Icon getDisabledIcon() {
		Icons i = findIconProvider(this);
		if(i == null)
			return null;
		return i.getDisabledIcon();
	}

	@Override
	public Icon getPressedIcon() {
		Icons i = findIconProvider(this);
		if(i == null)
			return null;
		return i.getPressedIcon();
	}

	@Override
	public CommandCategory getCategory() {
		return category;
	}

	// //////////////////////
	// icon lookup, filled lazily with the default registrations

	private static Icons findIconProvider(CommandDescriptor cmd) {
		// Creates the map and registers the defaults before the first get, so even the very first
		// lookup sees the default icons.
		if (iconProviders == null) {
			iconProviders = new HashMap<CommandDescriptor, Icons>();
			registerDefaultIcons();
		}
		return iconProviders.get(cmd);
	}
	
	public static void registerIcon(CommandDescriptor cmd, Icons iconProvider) {
		// Writes straight to the map. If this runs before any icon lookup, the map is still null
		// and the call throws NullPointerException. Registering the same command again replaces
		// its earlier icon.
		iconProviders.put(cmd, iconProvider);
	}

	private static void registerDefaultIcons() {
		// default icon registrations
		registerIcon(REFRESH, Icons.PDM_REFRESH);
		registerIcon(NEW_PROJECT, Icons.PDM_NEW_PROJECT);
		registerIcon(OPEN_PROJECT, Icons.PDM_OPEN_PROJECT);
		registerIcon(SAVE_PROJECT, Icons.PDM_SAVE_PROJECT);
		registerIcon(SETTINGS, Icons.PDM_SETTINGS);
		registerIcon(GOTO_SUMMARY, Icons.PDM_SUMMARY);
		registerIcon(AUTOFIT_COLUMNS, Icons.PDM_AUTOFIT);
		registerIcon(CLEAR_HIGHLIGHTS, Icons.UNHIGHLIGHT);
		// The XPE import and the general import share one icon.
		registerIcon(IMPORT_XPE_FILE, Icons.PDM_IMPORT);
		registerIcon(IMPORT_FILE, Icons.PDM_IMPORT);
		registerIcon(EXPORT_FILE, Icons.PDM_EXPORT);
	}
	
	@Override
	public String toString() {
		// Prints the title, e.g. "Save As..." for SAVE_AS_PROJECT. That output cannot be passed
		// back to fromName, which needs the constant name.
		return getLabel();
	}
}
