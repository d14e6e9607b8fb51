/*
 * Defines seven named view presets for a design panel and makes sure each one exists among the
 * application's saved views. createViews goes through the names in order. A name that is not saved
 * yet gets a new view definition, which is then saved. That definition holds string net settings,
 * boolean flags and colors from the three builders, plus an empty object map; each map is paired
 * with a copy that serves as its defaults. A name that is already saved instead gets its missing
 * entries filled by applyViewDefaults, through the add*Default helpers. The builders read the
 * design panel's properties and settings and the AppSettings singleton's current values, so each
 * result reflects that state at the moment of the call.
 */
package ui.views.systembuilder;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.BooleanSettings;
import ui.frmwork.AppSettings.ColorSettings;
import ui.frmwork.AppSettings.ObjectSettings;
import ui.frmwork.AppSettings.StringSettings;
import ui.frmwork.AppSettings.ViewDefinition;
import ui.utils.swing.color.ColorScheme;

/**
 * Holds the preset names and the design panel. Every builder compares its view argument with these
 * names using equals, so renaming one changes both the key the view is saved under and which
 * branches that view takes.
 */
public class ViewPresets {
    
    /**
     * Name returned by getDefaultView. Like the other six names, it is both the saved view key and
     * the value compared in the builder branches.
     */
    private String defaultView = "Default View";
    private String interfacesView =    "Interfaces View";
    private String reducedJogsView = "Reduced Jogs";
    private String noLoopsView = "No Loops";
    private String groupingNoLoopsView = "Grouping and No Loops";
    private String colorCodedView = "Color Coded";
    private String addressingView = "Addressing View";

    /**
     * This order fixes the order in which createViews handles presets and the order getViewNames
     * exposes them. The seven names are distinct, so each preset is created or patched once per
     * call.
     */
    private String[] viewNames = new String[] { defaultView, interfacesView,
                                                reducedJogsView, noLoopsView,
                                                groupingNoLoopsView, colorCodedView,
                                                addressingView };
    
    /**
     * Supplies the property list for net settings and the isSystemView flag that decides which
     * color key family is filled.
     */
    private DesignPanel design;
    
    /**
     * Only stores the panel reference. Nothing is read from the panel until a builder or
     * applyViewDefaults runs, so its properties and settings are taken at that later time.
     */
    public ViewPresets(DesignPanel design) {
        this.design = design;
    }

    /**
     * Fills in missing defaults for views that were already saved and
     * creates and saves the views that do not exist yet.
     */
    public void createViews() {
        
        // The saved names are read once, before the loop. This causes no trouble, because no
        // preset name appears twice in viewNames.
        Collection savedViews = AppSettings.getInstance().getSavedViewNames();
        
        for (String view : viewNames) {
            // An existing view keeps every entry it already stores, including user changes. Only
            // the keys it lacks get defaults.
            if (savedViews.contains(view)) {
                applyViewDefaults(view);
            } else {
                // Each builder returns a LinkedHashMap typed as HashMap, so the entries keep the
                // order in which the builder inserted them.
                HashMap<String, String> props = buildNetProperties(view);
                HashMap<String, Boolean> bools = buildBooleanSettings(view);
                HashMap<AppSettings.ColorKey, Color> colors = buildColorScheme(view);
                // No object settings are preset, so both this map and its defaults copy stay
                // empty.
                HashMap<String, Object> objs = new LinkedHashMap<String, Object>();
        
                // The second argument is a new LinkedHashMap copied from props now. A put into
                // either map after this point does not show up in the other; the String entries
                // themselves are immutable.
                StringSettings strDefs = new StringSettings(props, 
                        new LinkedHashMap<String, String>(props));
                // Same pairing for booleans. Boolean values are immutable, so sharing them between
                // both maps has no effect.
                BooleanSettings boolDefs = new BooleanSettings(bools,
                        new LinkedHashMap<String, Boolean>(bools));
                // Same pairing for colors. The copy is shallow, so both maps refer to the same
                // Color objects.
                ColorSettings colorDefs =
                        new ColorSettings(colors,
                                          new LinkedHashMap<AppSettings.ColorKey, Color>(colors));
                ObjectSettings objDefs =
                        new ObjectSettings(objs, new LinkedHashMap<String, Object>(objs));
                
                // The definition is built under the same name it is saved under, so the name
                // inside it and the storage key match.
                ViewDefinition createdView = 
                        new ViewDefinition(view, strDefs, boolDefs, colorDefs, objDefs);
                AppSettings.getInstance().saveView(view, createdView);
            }
        }
    }
    
    /**
     * Returns the field array itself, not a copy. Writing into it changes what isViewName,
     * getViewNames and later createViews calls see.
     */
    public String[] getViewNames() {
        return viewNames;
    }
    
    /**
     * Linear, case-sensitive search over the preset names. A null argument gives false, because
     * equals on a non-null string returns false for null. Example: "No Loops" gives true and "no
     * loops" gives false.
     */
    public boolean isViewName(String name) {
        for (String viewName : viewNames) {
            if (viewName.equals(name)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Returns the preset name only; the matching definition has to be fetched from AppSettings
     * under this name.
     */
    public String getDefaultView() {
        return defaultView;
    }
    
    /**
     * Maps each property's display name, not its internal name, to "true" or "false" from the
     * design's enabled flag, then adds fixed entries. If two properties share a display name, the
     * one iterated last decides the value.
     */
    private HashMap<String, String> buildNetProperties(String view) {
        HashMap<String, String> props = new LinkedHashMap<String, String>();
        DesignProperties designProps = design.getProperties();
                
        // The order getPropertyNames yields becomes the map's order, and the two fixed entries are
        // appended after it.
        for (String name : designProps.getPropertyNames()) {
            String displayName = designProps.getDisplayName(name);
            boolean enabled = designProps.isEnabled(name);
            // Boolean.toString yields exactly "true" or "false", the same text the fixed entries
            // below use.
            props.put(displayName, Boolean.toString(enabled));
        }
        // Put after the loop, so it overrides a design property with this display name.
        // LinkedHashMap keeps the earlier position of a key that is put again. The Nets entry
        // below works the same way.
        props.put("Interface Connections", "true");
        
        // Example: "Interfaces View" and "Addressing View" get Nets "false"; "Default View",
        // "Color Coded" and the other three get "true".
        if (view.equals(interfacesView) || view.equals(addressingView)) {
            props.put("Nets", "false");
        } else {
            props.put("Nets", "true");
        }
        
        return props;
    }
    
    /**
     * Builds the boolean flags for a new view. Most flags copy the current global settings, with
     * fixed overrides for some presets. The map's order is the order of the puts below.
     */
    private HashMap<String, Boolean> buildBooleanSettings(String view) {
        HashMap<String, Boolean> bools = new LinkedHashMap<String, Boolean>();
        
        AppSettings settings = AppSettings.getInstance();
        // This flag, the next one and the three text-display flags further down take the global
        // value for every preset, with no per-view override.
        bools.put("RSB_SHOW_HIERARCHY_NAVIGATION_BAR",
                  settings.getBoolean("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false));
        bools.put("RSB_ALLOW_MOVING_PINNED_OBJ",
                  settings.getBoolean("RSB_ALLOW_MOVING_PINNED_OBJ", true));
         
        // The three routing presets force flexible pin gaps on; the others copy the global flag.
        // Example: "Reduced Jogs" gets true even when isFlexiblePinGaps returns false.
        if (view.equals(reducedJogsView) || view.equals(noLoopsView) ||
            view.equals(groupingNoLoopsView)) {
            bools.put("RSB_FLEXIBLE_PIN_GAPS", true);
        } else {
            bools.put("RSB_FLEXIBLE_PIN_GAPS",
                      AppSettings.isFlexiblePinGaps());
        }
        
        // Only the grouping preset fixes all four bundling flags: bundling by pin direction and by
        // type is turned on, and hardened connections are left unbundled.
        if (view.equals(groupingNoLoopsView)) {
            bools.put("RSB_BUNDLE_NETS", true);
            bools.put("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", true);
            bools.put("RSB_BUNDLE_NETS_BY_TYPE", true);
            bools.put("RSB_BUNDLE_HARDENED_CONNECTIONS", false);
        } else {
            bools.put("RSB_BUNDLE_NETS",
                      AppSettings.isBundleNets());
            bools.put("RSB_BUNDLE_NETS_BY_PIN_DIRECTION",
                      AppSettings.isBundleNetsByPinDirection());
            bools.put("RSB_BUNDLE_NETS_BY_TYPE",
                      AppSettings.isBundleNetsByType());
            bools.put("RSB_BUNDLE_HARDENED_CONNECTIONS",
                      AppSettings.isBundleHardenedConnections());
        }
        
        // Both no-loop presets force loop avoidance on. "Reduced Jogs" keeps the global value.
        if (view.equals(noLoopsView) || view.equals(groupingNoLoopsView)) {
            bools.put("RSB_AVOID_LOOPS", true);
        } else {
            bools.put("RSB_AVOID_LOOPS", AppSettings.isAvoidLoops());
        }
        
        bools.put("IPI_ELIDE_LONG_TEXT", 
                  settings.getBoolean("IPI_ELIDE_LONG_TEXT", false));
        bools.put("SHOW_DISPLAY_STRING_NAMES", 
                  settings.getBoolean("SHOW_DISPLAY_STRING_NAMES", false));
        bools.put("DISPLAY_SIGNAL_NAMES", 
                  settings.getBoolean("DISPLAY_SIGNAL_NAMES", false));
        // Only the addressing preset hides blocks without addressing.
        if (view.equals(addressingView)) {
            bools.put("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", false);
        } else {
            bools.put("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true);
        }
        
        // The interfaces and addressing presets turn off six show flags for unconnected or
        // interface-less items, while every other preset turns them on. Example: "Addressing View"
        // ends with seven show flags false, counting the addressing flag above, and "Interfaces
        // View" ends with six.
        if (view.equals(interfacesView) || view.equals(addressingView)) {
            bools.put("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", false);
            bools.put("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", false);
            bools.put("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", false);
            bools.put("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", false);
            bools.put("RSB_SHOW_UNCONNECTED_BLOCK_PINS", false);
            bools.put("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", false);
        } else {
            bools.put("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true);
            bools.put("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true);
            bools.put("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true);
            bools.put("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true);
            bools.put("RSB_SHOW_UNCONNECTED_BLOCK_PINS", true);
            bools.put("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true);
        }
        
        return bools;
    }
    
    /**
     * Reads the global color for a key at call time, so a new or patched view starts from the
     * colors currently in effect.
     */
    private Color colorOf(AppSettings.ColorKey key) {
        return AppSettings.getInstance().getColor(key);
    }
    
    /**
     * The color-coded preset gets fixed colors for both key families. Every other preset gets the
     * current global colors for one family only, chosen by the design's isSystemView flag.
     */
    private HashMap<AppSettings.ColorKey, Color> buildColorScheme(String view) {
        HashMap<AppSettings.ColorKey, Color> colors = new LinkedHashMap<AppSettings.ColorKey, Color>();
        // Each VSI_SYS key and its RSB counterpart get the same hex string, so both families carry
        // one identical scheme.
        if (view.equals(colorCodedView)) {
            colors.put(AppSettings.ColorKey.VSI_SYS_BACKGROUND, ColorScheme.fromHex("ffffff"));
            colors.put(AppSettings.ColorKey.VSI_SYS_SELECTION, ColorScheme.fromHex("fd862b"));
            colors.put(AppSettings.ColorKey.VSI_SYS_INSTANCE_TEXT, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.VSI_SYS_INSTANCE_BORDER, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.VSI_SYS_INSTANCE_FILL, ColorScheme.fromHex("edf6fe"));
            colors.put(AppSettings.ColorKey.VSI_SYS_HIERARCHY_FILL, ColorScheme.fromHex("aac4f7"));
            colors.put(AppSettings.ColorKey.VSI_SYS_EXPANDED_HIERARCHY_FILL, ColorScheme.fromHex("fafdfe"));
            colors.put(AppSettings.ColorKey.VSI_SYS_PIN_TEXT, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.VSI_SYS_PORT_TEXT, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.VSI_SYS_CLOCK_NET, ColorScheme.fromHex("ff00"));
            colors.put(AppSettings.ColorKey.VSI_SYS_RESET_NET, ColorScheme.fromHex("8000"));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERRUPT_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.VSI_SYS_CLOCK_ENABLE_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.VSI_SYS_DATA_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.VSI_SYS_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI4MM_CONNECTION, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI4LITE_CONNECTION, ColorScheme.fromHex("ffff"));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI4STREAM_CONNECTION, ColorScheme.fromHex("b22222"));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI3_CONNECTION, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXIINI_CONNECTION, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERFACE_CONNECTION, ColorScheme.fromHex("999999"));
            colors.put(AppSettings.ColorKey.VSI_SYS_BUS, ColorScheme.fromHex("469cb9"));
            colors.put(AppSettings.ColorKey.VSI_SYS_PORT, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.VSI_SYS_PORT_FILL, ColorScheme.fromHex("ddd4d0"));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT, ColorScheme.fromHex("2a5e6f"));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT_FILL, ColorScheme.fromHex("ddd4d0"));
            colors.put(AppSettings.ColorKey.VSI_SYS_MOVE_INSTANCE_COLOR, ColorScheme.fromHex("c89900"));
            colors.put(AppSettings.ColorKey.VSI_SYS_COMMENT_BORDER, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.VSI_SYS_COMMENT_TEXT,ColorScheme.fromHex("0"));
            // Repeats the table above for the RSB keys, in the same order and with the same
            // values.
            colors.put(AppSettings.ColorKey.RSB_BACKGROUND, ColorScheme.fromHex("ffffff"));
            colors.put(AppSettings.ColorKey.RSB_SELECTION, ColorScheme.fromHex("fd862b"));
            colors.put(AppSettings.ColorKey.RSB_INSTANCE_TEXT, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.RSB_INSTANCE_BORDER, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.RSB_INSTANCE_FILL, ColorScheme.fromHex("edf6fe"));
            colors.put(AppSettings.ColorKey.RSB_HIERARCHY_FILL, ColorScheme.fromHex("aac4f7"));
            colors.put(AppSettings.ColorKey.RSB_EXPANDED_HIERARCHY_FILL, ColorScheme.fromHex("fafdfe"));
            colors.put(AppSettings.ColorKey.RSB_PIN_TEXT, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.RSB_PORT_TEXT, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.RSB_CLOCK_NET, ColorScheme.fromHex("ff00"));
            colors.put(AppSettings.ColorKey.RSB_RESET_NET, ColorScheme.fromHex("8000"));
            colors.put(AppSettings.ColorKey.RSB_INTERRUPT_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.RSB_CLOCK_ENABLE_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.RSB_DATA_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.RSB_NET, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.RSB_AXI4MM_CONNECTION, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.RSB_AXI4LITE_CONNECTION, ColorScheme.fromHex("ffff"));
            colors.put(AppSettings.ColorKey.RSB_AXI4STREAM_CONNECTION, ColorScheme.fromHex("b22222"));
            colors.put(AppSettings.ColorKey.RSB_AXI3_CONNECTION, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.RSB_AXIINI_CONNECTION, ColorScheme.fromHex("41619f"));
            colors.put(AppSettings.ColorKey.RSB_INTERFACE_CONNECTION, ColorScheme.fromHex("999999"));
            colors.put(AppSettings.ColorKey.RSB_BUS, ColorScheme.fromHex("469cb9"));
            colors.put(AppSettings.ColorKey.RSB_PORT, ColorScheme.fromHex("102235"));
            colors.put(AppSettings.ColorKey.RSB_PORT_FILL, ColorScheme.fromHex("ddd4d0"));
            colors.put(AppSettings.ColorKey.RSB_INTERFACE_PORT, ColorScheme.fromHex("2a5e6f"));
            colors.put(AppSettings.ColorKey.RSB_INTERFACE_PORT_FILL, ColorScheme.fromHex("ddd4d0"));
            colors.put(AppSettings.ColorKey.RSB_MOVE_INSTANCE_COLOR, ColorScheme.fromHex("c89900"));
            colors.put(AppSettings.ColorKey.RSB_COMMENT_BORDER, ColorScheme.fromHex("0"));
            colors.put(AppSettings.ColorKey.RSB_COMMENT_TEXT, ColorScheme.fromHex("0"));
        } else if (design.getSettings().isSystemView()) {
            colors.put(AppSettings.ColorKey.VSI_SYS_BACKGROUND, colorOf(AppSettings.ColorKey.VSI_SYS_BACKGROUND));
            colors.put(AppSettings.ColorKey.VSI_SYS_SELECTION, colorOf(AppSettings.ColorKey.VSI_SYS_SELECTION));
            colors.put(AppSettings.ColorKey.VSI_SYS_INSTANCE_TEXT, colorOf(AppSettings.ColorKey.VSI_SYS_INSTANCE_TEXT));
            colors.put(AppSettings.ColorKey.VSI_SYS_INSTANCE_BORDER, colorOf(AppSettings.ColorKey.VSI_SYS_INSTANCE_BORDER));
            colors.put(AppSettings.ColorKey.VSI_SYS_INSTANCE_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_INSTANCE_FILL));
            colors.put(AppSettings.ColorKey.VSI_SYS_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_HIERARCHY_FILL));
            colors.put(AppSettings.ColorKey.VSI_SYS_EXPANDED_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_EXPANDED_HIERARCHY_FILL));
            colors.put(AppSettings.ColorKey.VSI_SYS_PIN_TEXT, colorOf(AppSettings.ColorKey.VSI_SYS_PIN_TEXT));
            colors.put(AppSettings.ColorKey.VSI_SYS_PORT_TEXT, colorOf(AppSettings.ColorKey.VSI_SYS_PORT_TEXT));
            colors.put(AppSettings.ColorKey.VSI_SYS_CLOCK_NET, colorOf(AppSettings.ColorKey.VSI_SYS_CLOCK_NET));
            colors.put(AppSettings.ColorKey.VSI_SYS_RESET_NET, colorOf(AppSettings.ColorKey.VSI_SYS_RESET_NET));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERRUPT_NET, colorOf(AppSettings.ColorKey.VSI_SYS_INTERRUPT_NET));
            colors.put(AppSettings.ColorKey.VSI_SYS_CLOCK_ENABLE_NET, colorOf(AppSettings.ColorKey.VSI_SYS_CLOCK_ENABLE_NET));
            colors.put(AppSettings.ColorKey.VSI_SYS_DATA_NET, colorOf(AppSettings.ColorKey.VSI_SYS_DATA_NET));
            colors.put(AppSettings.ColorKey.VSI_SYS_NET, colorOf(AppSettings.ColorKey.VSI_SYS_NET));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI4MM_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI4MM_CONNECTION));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI4LITE_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI4LITE_CONNECTION));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI4STREAM_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI4STREAM_CONNECTION));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXI3_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI3_CONNECTION));
            colors.put(AppSettings.ColorKey.VSI_SYS_AXIINI_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXIINI_CONNECTION));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERFACE_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_INTERFACE_CONNECTION));
            colors.put(AppSettings.ColorKey.VSI_SYS_BUS, colorOf(AppSettings.ColorKey.VSI_SYS_BUS));
            colors.put(AppSettings.ColorKey.VSI_SYS_PORT, colorOf(AppSettings.ColorKey.VSI_SYS_PORT));
            colors.put(AppSettings.ColorKey.VSI_SYS_PORT_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_PORT_FILL));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT, colorOf(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT));
            colors.put(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT_FILL));
            colors.put(AppSettings.ColorKey.VSI_SYS_MOVE_INSTANCE_COLOR, colorOf(AppSettings.ColorKey.VSI_SYS_MOVE_INSTANCE_COLOR));
            colors.put(AppSettings.ColorKey.VSI_SYS_COMMENT_BORDER, colorOf(AppSettings.ColorKey.VSI_SYS_COMMENT_BORDER));
            colors.put(AppSettings.ColorKey.VSI_SYS_COMMENT_TEXT,colorOf(AppSettings.ColorKey.VSI_SYS_COMMENT_TEXT));
        } else {
            colors.put(AppSettings.ColorKey.RSB_BACKGROUND, colorOf(AppSettings.ColorKey.RSB_BACKGROUND));
            colors.put(AppSettings.ColorKey.RSB_SELECTION, colorOf(AppSettings.ColorKey.RSB_SELECTION));
            colors.put(AppSettings.ColorKey.RSB_INSTANCE_TEXT, colorOf(AppSettings.ColorKey.RSB_INSTANCE_TEXT));
            colors.put(AppSettings.ColorKey.RSB_INSTANCE_BORDER, colorOf(AppSettings.ColorKey.RSB_INSTANCE_BORDER));
            colors.put(AppSettings.ColorKey.RSB_INSTANCE_FILL, colorOf(AppSettings.ColorKey.RSB_INSTANCE_FILL));
            colors.put(AppSettings.ColorKey.RSB_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.RSB_HIERARCHY_FILL));
            colors.put(AppSettings.ColorKey.RSB_EXPANDED_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.RSB_EXPANDED_HIERARCHY_FILL));
            colors.put(AppSettings.ColorKey.RSB_PIN_TEXT, colorOf(AppSettings.ColorKey.RSB_PIN_TEXT));
            colors.put(AppSettings.ColorKey.RSB_PORT_TEXT, colorOf(AppSettings.ColorKey.RSB_PORT_TEXT));
            colors.put(AppSettings.ColorKey.RSB_CLOCK_NET, colorOf(AppSettings.ColorKey.RSB_CLOCK_NET));
            colors.put(AppSettings.ColorKey.RSB_RESET_NET, colorOf(AppSettings.ColorKey.RSB_RESET_NET));
            colors.put(AppSettings.ColorKey.RSB_INTERRUPT_NET, colorOf(AppSettings.ColorKey.RSB_INTERRUPT_NET));
            colors.put(AppSettings.ColorKey.RSB_CLOCK_ENABLE_NET, colorOf(AppSettings.ColorKey.RSB_CLOCK_ENABLE_NET));
            colors.put(AppSettings.ColorKey.RSB_DATA_NET, colorOf(AppSettings.ColorKey.RSB_DATA_NET));
            colors.put(AppSettings.ColorKey.RSB_NET, colorOf(AppSettings.ColorKey.RSB_NET));
            colors.put(AppSettings.ColorKey.RSB_AXI4MM_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI4MM_CONNECTION));
            colors.put(AppSettings.ColorKey.RSB_AXI4LITE_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI4LITE_CONNECTION));
            colors.put(AppSettings.ColorKey.RSB_AXI4STREAM_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI4STREAM_CONNECTION));
            colors.put(AppSettings.ColorKey.RSB_AXI3_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI3_CONNECTION));
            colors.put(AppSettings.ColorKey.RSB_AXIINI_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXIINI_CONNECTION));
            colors.put(AppSettings.ColorKey.RSB_INTERFACE_CONNECTION, colorOf(AppSettings.ColorKey.RSB_INTERFACE_CONNECTION));
            colors.put(AppSettings.ColorKey.RSB_BUS, colorOf(AppSettings.ColorKey.RSB_BUS));
            colors.put(AppSettings.ColorKey.RSB_PORT, colorOf(AppSettings.ColorKey.RSB_PORT));
            colors.put(AppSettings.ColorKey.RSB_PORT_FILL, colorOf(AppSettings.ColorKey.RSB_PORT_FILL));
            colors.put(AppSettings.ColorKey.RSB_INTERFACE_PORT, colorOf(AppSettings.ColorKey.RSB_INTERFACE_PORT));
            colors.put(AppSettings.ColorKey.RSB_INTERFACE_PORT_FILL, colorOf(AppSettings.ColorKey.RSB_INTERFACE_PORT_FILL));
            colors.put(AppSettings.ColorKey.RSB_MOVE_INSTANCE_COLOR, colorOf(AppSettings.ColorKey.RSB_MOVE_INSTANCE_COLOR));
            colors.put(AppSettings.ColorKey.RSB_COMMENT_BORDER, colorOf(AppSettings.ColorKey.RSB_COMMENT_BORDER));
            colors.put(AppSettings.ColorKey.RSB_COMMENT_TEXT, colorOf(AppSettings.ColorKey.RSB_COMMENT_TEXT));
        }
        
        return colors;
    }
    
    /**
     * Patches an already saved view. Each string, color and boolean key named below is added only
     * when missing. The added values do not depend on the preset, except for two boolean flags;
     * the colors depend only on the design's isSystemView flag.
     */
    private void applyViewDefaults(String view) {
        AppSettings.ViewDefinition render = AppSettings.getInstance().getView(view);
        // These strings are used as keys exactly as written. A key spelled differently from an
        // existing entry is added as a separate entry instead of matching it.
        String part1 = "Pin tie offs";
        String part2 = "Pins without parameter propagation";
        String part3 = "Mark debug";
        String part4 = "Display pins of hidden nets and interfaces";
        String part5 = "Display hardened connections";
        String part6 = "System ILA IP and related connections";
        String part7 = "AXI4-Memory Map";
        String part8 = "AXI4-Memory Map Lite";
        String part9 = "xilinx.com:interface:bram_rtl:1.0";
        String part10="xilinx.com:interface:gpio_rtl:1.0"; 
        String part11= "Clock Nets"; 
        String part12= "Nets"; 
        String part13= "Reset Nets";        
                
        
        // Nets gets "true" here for every preset. Views built by createViews always contain a Nets
        // entry, so this default only reaches saved views that lack one.
        addStringDefault(render, part1, "true");
        addStringDefault(render, part2, "true");
        addStringDefault(render, part3, "true");
        addStringDefault(render, part4, "true");
        // The hardened connections entry is the only string default that is "false".
        addStringDefault(render, part5, "false");
        addStringDefault(render, part6, "true");
        addStringDefault(render, part7, "true");
        addStringDefault(render, part8, "true");
        addStringDefault(render, part9, "true");
        addStringDefault(render, part10, "true");
        addStringDefault(render, part11, "true");
        addStringDefault(render, part12, "true");
        addStringDefault(render, part13, "true");        
             
        
        // Fills only the family that matches the design's current isSystemView flag. Keys of the
        // other family are left as stored, whether present or not.
        if (design.getSettings().isSystemView()) {
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_BACKGROUND, colorOf(AppSettings.ColorKey.VSI_SYS_BACKGROUND));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_SELECTION, colorOf(AppSettings.ColorKey.VSI_SYS_SELECTION));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_INSTANCE_TEXT, colorOf(AppSettings.ColorKey.VSI_SYS_INSTANCE_TEXT));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_INSTANCE_BORDER, colorOf(AppSettings.ColorKey.VSI_SYS_INSTANCE_BORDER));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_INSTANCE_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_INSTANCE_FILL));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_HIERARCHY_FILL));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_EXPANDED_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_EXPANDED_HIERARCHY_FILL));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_PIN_TEXT, colorOf(AppSettings.ColorKey.VSI_SYS_PIN_TEXT));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_PORT_TEXT, colorOf(AppSettings.ColorKey.VSI_SYS_PORT_TEXT));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_CLOCK_NET, colorOf(AppSettings.ColorKey.VSI_SYS_CLOCK_NET));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_RESET_NET, colorOf(AppSettings.ColorKey.VSI_SYS_RESET_NET));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_INTERRUPT_NET, colorOf(AppSettings.ColorKey.VSI_SYS_INTERRUPT_NET));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_CLOCK_ENABLE_NET, colorOf(AppSettings.ColorKey.VSI_SYS_CLOCK_ENABLE_NET));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_DATA_NET, colorOf(AppSettings.ColorKey.VSI_SYS_DATA_NET));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_NET, colorOf(AppSettings.ColorKey.VSI_SYS_NET));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_AXI4MM_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI4MM_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_AXI4LITE_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI4LITE_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_AXI4STREAM_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI4STREAM_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_AXI3_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXI3_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_AXIINI_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_AXIINI_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_INTERFACE_CONNECTION, colorOf(AppSettings.ColorKey.VSI_SYS_INTERFACE_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_BUS, colorOf(AppSettings.ColorKey.VSI_SYS_BUS));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_PORT, colorOf(AppSettings.ColorKey.VSI_SYS_PORT));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_PORT_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_PORT_FILL));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT, colorOf(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT_FILL, colorOf(AppSettings.ColorKey.VSI_SYS_INTERFACE_PORT_FILL));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_MOVE_INSTANCE_COLOR, colorOf(AppSettings.ColorKey.VSI_SYS_MOVE_INSTANCE_COLOR));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_COMMENT_BORDER, colorOf(AppSettings.ColorKey.VSI_SYS_COMMENT_BORDER));
            addColorDefault(render, AppSettings.ColorKey.VSI_SYS_COMMENT_TEXT,colorOf(AppSettings.ColorKey.VSI_SYS_COMMENT_TEXT));
        } else {
            addColorDefault(render, AppSettings.ColorKey.RSB_BACKGROUND, colorOf(AppSettings.ColorKey.RSB_BACKGROUND));
            addColorDefault(render, AppSettings.ColorKey.RSB_SELECTION, colorOf(AppSettings.ColorKey.RSB_SELECTION));
            addColorDefault(render, AppSettings.ColorKey.RSB_INSTANCE_TEXT, colorOf(AppSettings.ColorKey.RSB_INSTANCE_TEXT));
            addColorDefault(render, AppSettings.ColorKey.RSB_INSTANCE_BORDER, colorOf(AppSettings.ColorKey.RSB_INSTANCE_BORDER));
            addColorDefault(render, AppSettings.ColorKey.RSB_INSTANCE_FILL, colorOf(AppSettings.ColorKey.RSB_INSTANCE_FILL));
            addColorDefault(render, AppSettings.ColorKey.RSB_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.RSB_HIERARCHY_FILL));
            addColorDefault(render, AppSettings.ColorKey.RSB_EXPANDED_HIERARCHY_FILL, colorOf(AppSettings.ColorKey.RSB_EXPANDED_HIERARCHY_FILL));
            addColorDefault(render, AppSettings.ColorKey.RSB_PIN_TEXT, colorOf(AppSettings.ColorKey.RSB_PIN_TEXT));
            addColorDefault(render, AppSettings.ColorKey.RSB_PORT_TEXT, colorOf(AppSettings.ColorKey.RSB_PORT_TEXT));
            addColorDefault(render, AppSettings.ColorKey.RSB_CLOCK_NET, colorOf(AppSettings.ColorKey.RSB_CLOCK_NET));
            addColorDefault(render, AppSettings.ColorKey.RSB_RESET_NET, colorOf(AppSettings.ColorKey.RSB_RESET_NET));
            addColorDefault(render, AppSettings.ColorKey.RSB_INTERRUPT_NET, colorOf(AppSettings.ColorKey.RSB_INTERRUPT_NET));
            addColorDefault(render, AppSettings.ColorKey.RSB_CLOCK_ENABLE_NET, colorOf(AppSettings.ColorKey.RSB_CLOCK_ENABLE_NET));
            addColorDefault(render, AppSettings.ColorKey.RSB_DATA_NET, colorOf(AppSettings.ColorKey.RSB_DATA_NET));
            addColorDefault(render, AppSettings.ColorKey.RSB_NET, colorOf(AppSettings.ColorKey.RSB_NET));
            addColorDefault(render, AppSettings.ColorKey.RSB_AXI4MM_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI4MM_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.RSB_AXI4LITE_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI4LITE_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.RSB_AXI4STREAM_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI4STREAM_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.RSB_AXI3_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXI3_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.RSB_AXIINI_CONNECTION, colorOf(AppSettings.ColorKey.RSB_AXIINI_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.RSB_INTERFACE_CONNECTION, colorOf(AppSettings.ColorKey.RSB_INTERFACE_CONNECTION));
            addColorDefault(render, AppSettings.ColorKey.RSB_BUS, colorOf(AppSettings.ColorKey.RSB_BUS));
            addColorDefault(render, AppSettings.ColorKey.RSB_PORT, colorOf(AppSettings.ColorKey.RSB_PORT));
            addColorDefault(render, AppSettings.ColorKey.RSB_PORT_FILL, colorOf(AppSettings.ColorKey.RSB_PORT_FILL));
            addColorDefault(render, AppSettings.ColorKey.RSB_INTERFACE_PORT, colorOf(AppSettings.ColorKey.RSB_INTERFACE_PORT));
            addColorDefault(render, AppSettings.ColorKey.RSB_INTERFACE_PORT_FILL, colorOf(AppSettings.ColorKey.RSB_INTERFACE_PORT_FILL));
            addColorDefault(render, AppSettings.ColorKey.RSB_MOVE_INSTANCE_COLOR, colorOf(AppSettings.ColorKey.RSB_MOVE_INSTANCE_COLOR));
            addColorDefault(render, AppSettings.ColorKey.RSB_COMMENT_BORDER, colorOf(AppSettings.ColorKey.RSB_COMMENT_BORDER));
            addColorDefault(render, AppSettings.ColorKey.RSB_COMMENT_TEXT, colorOf(AppSettings.ColorKey.RSB_COMMENT_TEXT));
        }

        // Most boolean defaults come from global settings for every preset, with none of the
        // pin-gap, bundling or loop overrides buildBooleanSettings applies. Example: a saved "No
        // Loops" view lacking RSB_AVOID_LOOPS gets the value of isAvoidLoops.
        AppSettings settings = AppSettings.getInstance();
        addBooleanDefault(render, "RSB_SHOW_HIERARCHY_NAVIGATION_BAR",
                  settings.getBoolean("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false));
        addBooleanDefault(render, "RSB_ALLOW_MOVING_PINNED_OBJ",
                  settings.getBoolean("RSB_ALLOW_MOVING_PINNED_OBJ", true));
        addBooleanDefault(render, "RSB_FLEXIBLE_PIN_GAPS",
                          AppSettings.isFlexiblePinGaps());
        addBooleanDefault(render, "RSB_BUNDLE_NETS",
                          AppSettings.isBundleNets());
        addBooleanDefault(render, "RSB_BUNDLE_NETS_BY_PIN_DIRECTION",
                          AppSettings.isBundleNetsByPinDirection());
        addBooleanDefault(render, "RSB_BUNDLE_NETS_BY_TYPE",
                          AppSettings.isBundleNetsByType());
        addBooleanDefault(render, "RSB_BUNDLE_HARDENED_CONNECTIONS",
                          AppSettings.isBundleHardenedConnections());
        addBooleanDefault(render, "RSB_AVOID_LOOPS",
                          AppSettings.isAvoidLoops());
        addBooleanDefault(render, "IPI_ELIDE_LONG_TEXT",
                          settings.getBoolean("IPI_ELIDE_LONG_TEXT", false));
        addBooleanDefault(render, "SHOW_DISPLAY_STRING_NAMES",
                          settings.getBoolean("SHOW_DISPLAY_STRING_NAMES", false));
        addBooleanDefault(render, "DISPLAY_SIGNAL_NAMES",
                          settings.getBoolean("DISPLAY_SIGNAL_NAMES", false));
        // The show flags default to true, except the two that are checked per preset below.
        // Example: a saved "Interfaces View" lacking RSB_SHOW_BLOCKS_WITHOUT_INTERFACES gets true.
        addBooleanDefault(render, "RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true);
        // For the addressing preset, a missing addressing flag becomes false; every other preset
        // gets true.
        if (view.equals(addressingView)) {
            addBooleanDefault(render, "RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", false);
        } else {
            addBooleanDefault(render, "RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true);
        }
        addBooleanDefault(render, "RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true);
        addBooleanDefault(render, "RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true);
        addBooleanDefault(render, "RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true);
        addBooleanDefault(render, "RSB_SHOW_UNCONNECTED_BLOCK_PINS", true);
        // The interfaces and addressing presets default the external-interfaces flag to false;
        // every other preset gets true.
        if (view.equals(interfacesView) || view.equals(addressingView)) {
            addBooleanDefault(render, "RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", false);
        } else {
            addBooleanDefault(render, "RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true);
        }
    }
    
    // The add*Default helpers only set entries that the view does not have yet.
    private void addStringDefault(ViewDefinition render, String name,
                                  String value) {
        // Presence is checked in the values map only. When the key is absent there, the same value
        // is also put into defaults, replacing any default already stored under that key.
        HashMap<String, String> values = render.getStringSettings().getValues();
        // Uses containsKey, not a null check, so a key stored with a null value counts as present
        // and is left alone.
        if (!values.containsKey(name)) {
            values.put(name, value);
            HashMap<String, String>  defaults = render.getStringSettings().getDefaults();
            defaults.put(name, value);
        }
    }
    
    private void addColorDefault(ViewDefinition render, AppSettings.ColorKey name,
                                 Color value) {
        // Same rule as addStringDefault, for colors. The Color passed in is stored in both maps.
        HashMap<AppSettings.ColorKey, Color> values = render.getColorSettings().getValues();
        if (!values.containsKey(name)) {
            values.put(name, value);
            HashMap<AppSettings.ColorKey, Color> defaults = render.getColorSettings().getDefaults();
            defaults.put(name, value);
        }
    }
    
    private void addBooleanDefault(ViewDefinition render, String name,
                                   Boolean value) {
        // Same rule for booleans. Call sites pass literals or boolean results, which are autoboxed
        // to Boolean here.
        HashMap<String, Boolean> values = render.getBooleanSettings().getValues();
        if (!values.containsKey(name)) {
            values.put(name, value);
            HashMap<String, Boolean> defaults = render.getBooleanSettings().getDefaults();
            defaults.put(name, value);
        }
    }
}
