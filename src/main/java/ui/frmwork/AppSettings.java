package ui.frmwork;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.utils.AppEnvironment;

/**
 * The user's settings: named values (booleans, numbers, strings, lists), colours of the views and
 * the GUI font. They are kept in a properties file under the user's home, ~/.&lt;app&gt;/settings,
 * read at first use and written by save(). Each change is told to the listeners as an Event2 of
 * type SETTING_CHANGED whose object is the key.
 */
public class AppSettings {

  /** The colours a user can set in the views, with their defaults. */
  public enum ColorKey {
    AIE_ARRAY_STALLED_LOCK_REQUEST(Color.GRAY),
    ASSIGNED_INSTANCE(Color.GRAY),
    CLOCK_DISTRIBUTION(new Color(0x00, 0x66, 0xCC)),
    CLOCK_INTERACTION_AXIS(new Color(0x00, 0x66, 0xCC)),
    CLOCK_INTERACTION_GRID(new Color(0x00, 0x66, 0xCC)),
    CLOCK_INTERACTION_NO_PATH(new Color(0x00, 0x66, 0xCC)),
    CLOCK_INTERACTION_PAIR_DATAPATH_ONLY(new Color(0x00, 0x66, 0xCC)),
    CLOCK_INTERACTION_PARTIAL_FALSE_PATH(new Color(0x00, 0x66, 0xCC)),
    CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE(new Color(0xCC, 0x00, 0x00)),
    CLOCK_INTERACTION_SELECTION(new Color(0x33, 0x99, 0xFF)),
    CLOCK_INTERACTION_TICK(new Color(0x00, 0x66, 0xCC)),
    CLOCK_INTERACTION_TIMED(new Color(0x00, 0x99, 0x33)),
    CLOCK_INTERACTION_TIMED_UNSAFE(new Color(0xCC, 0x00, 0x00)),
    CLOCK_INTERACTION_USER_IGNORED_PATHS(new Color(0x00, 0x66, 0xCC)),
    CODE_EDITOR_BACKGROUND(Color.WHITE),
    CODE_EDITOR_BREAKPOINT_BACKGROUND(Color.GRAY),
    CODE_EDITOR_CURSOR_COLOR(Color.BLACK),
    CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND(new Color(0xFF, 0xFF, 0x66)),
    CODE_EDITOR_FOREGROUND(Color.BLACK),
    CODE_EDITOR_LINE_HIGHLIGHT(new Color(0xF0, 0xF4, 0xFF)),
    CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND(new Color(0xCC, 0xEE, 0xFF)),
    CODE_EDITOR_SELECTION_BACKGROUND(new Color(0x33, 0x99, 0xFF)),
    CONSOLE_BACKGROUND(Color.WHITE),
    CONSOLE_COMMAND_TEXT(Color.DARK_GRAY),
    CONSOLE_CURSOR_COLOR(Color.BLACK),
    CONSOLE_ERROR_TEXT(new Color(0xCC, 0x00, 0x00)),
    CONSOLE_FIND_HIGHLIGHT_BACKGROUND(new Color(0xFF, 0xFF, 0x66)),
    CONSOLE_FOREGROUND(Color.BLACK),
    CONSOLE_MATCHING_WORD_HIGHLIGHT_BACKGROUND(new Color(0xCC, 0xEE, 0xFF)),
    CONSOLE_SELECTION_BACKGROUND(new Color(0x33, 0x99, 0xFF)),
    CONSOLE_WARNING_TEXT(new Color(0xCC, 0x77, 0x00)),
    DEVICE_BACKGROUND(Color.BLACK),
    DEVICE_FOREGROUND(Color.WHITE),
    DEVICE_MARKERS(new Color(0xFF, 0x00, 0xFF)),
    DEVICE_SELECTION(new Color(0xFF, 0xFF, 0xFF)),
    FIXED_PORT(new Color(0x33, 0x66, 0x33)),
    GE_BACKGROUND(Color.WHITE),
    GE_FOREGROUND(Color.BLACK),
    GE_SELECTION(new Color(0x33, 0x99, 0xFF)),
    HIGHLIGHT_DEFAULT(Color.ORANGE),
    HISTOGRAM_ANNOTATION_FAIL(new Color(0xCC, 0x00, 0x00)),
    HISTOGRAM_ANNOTATION_PASS(new Color(0x00, 0x99, 0x33)),
    HISTOGRAM_AXIS(new Color(0x33, 0x66, 0x99)),
    HISTOGRAM_BACKGROUND(Color.BLACK),
    HISTOGRAM_FAIL(new Color(0xCC, 0x00, 0x00)),
    HISTOGRAM_GRID(Color.LIGHT_GRAY),
    HISTOGRAM_PASS(new Color(0x00, 0x99, 0x33)),
    HISTOGRAM_SELECTION(new Color(0x33, 0x99, 0xFF)),
    HISTOGRAM_TICK(Color.DARK_GRAY),
    INST_HIER_BACKGROUND(Color.BLACK),
    INST_HIER_FILL(new Color(0xE8, 0xF0, 0xFA)),
    INST_HIER_FOREGROUND(Color.WHITE),
    INST_HIER_LEAF_CELL_FILL(new Color(0xE8, 0xF0, 0xFA)),
    INST_HIER_LINE(Color.DARK_GRAY),
    INST_HIER_MARKERS(new Color(0xFF, 0x00, 0xFF)),
    INST_HIER_SELECTION(new Color(0xFF, 0xFF, 0xFF)),
    INST_HIER_TEXT(Color.DARK_GRAY),
    IO_BIDIRECTIONAL(new Color(0xFF, 0xA0, 0x00)),
    IO_CLOCK(new Color(0x00, 0xC0, 0xFF)),
    IO_GROUND(new Color(0x80, 0x80, 0x80)),
    IO_INPUT(new Color(0x00, 0xC0, 0x00)),
    IO_OUTPUT(new Color(0xFF, 0x40, 0x40)),
    IO_POWER(new Color(0xC0, 0x00, 0xC0)),
    IO_UNUSED(new Color(0x40, 0x40, 0x40)),
    LOG_BACKGROUND(Color.WHITE),
    LOG_CURSOR_COLOR(Color.BLACK),
    LOG_FIND_HIGHLIGHT_BACKGROUND(new Color(0xFF, 0xFF, 0x66)),
    LOG_FOREGROUND(Color.BLACK),
    LOG_LINE_HIGHLIGHT(new Color(0xF0, 0xF4, 0xFF)),
    LOG_MATCHING_WORD_HIGHLIGHT_BACKGROUND(new Color(0xCC, 0xEE, 0xFF)),
    LOG_SELECTION_BACKGROUND(new Color(0x33, 0x99, 0xFF)),
    MARK_DEFAULT(new Color(0xFF, 0x00, 0xFF)),
    PACKAGE_BACKGROUND(Color.BLACK),
    PACKAGE_FOREGROUND(Color.WHITE),
    PACKAGE_MARKERS(new Color(0xFF, 0x00, 0xFF)),
    PACKAGE_SELECTION(new Color(0xFF, 0xFF, 0xFF)),
    PARTITION_PIN(new Color(0x33, 0x66, 0x33)),
    PLACED_PORT(new Color(0x33, 0x66, 0x33)),
    RSB_AXI3_CONNECTION(new Color(0x33, 0x66, 0x99)),
    RSB_AXI4LITE_CONNECTION(new Color(0x33, 0x66, 0x99)),
    RSB_AXI4MM_CONNECTION(new Color(0x33, 0x66, 0x99)),
    RSB_AXI4STREAM_CONNECTION(new Color(0x33, 0x66, 0x99)),
    RSB_AXIINI_CONNECTION(new Color(0x33, 0x66, 0x99)),
    RSB_BACKGROUND(Color.WHITE),
    RSB_BUS(new Color(0x33, 0x66, 0x99)),
    RSB_CLOCK_ENABLE_NET(new Color(0x00, 0x66, 0xCC)),
    RSB_CLOCK_NET(new Color(0x00, 0x66, 0xCC)),
    RSB_COMMENT_BORDER(Color.DARK_GRAY),
    RSB_COMMENT_TEXT(Color.DARK_GRAY),
    RSB_DATA_NET(Color.GRAY),
    RSB_EXPANDED_HIERARCHY_FILL(new Color(0xE8, 0xF0, 0xFA)),
    RSB_HIERARCHY_FILL(new Color(0xE8, 0xF0, 0xFA)),
    RSB_INSTANCE_BORDER(Color.DARK_GRAY),
    RSB_INSTANCE_FILL(new Color(0xE8, 0xF0, 0xFA)),
    RSB_INSTANCE_TEXT(Color.DARK_GRAY),
    RSB_INTERFACE_CONNECTION(new Color(0x33, 0x66, 0x99)),
    RSB_INTERFACE_PORT(new Color(0x33, 0x66, 0x33)),
    RSB_INTERFACE_PORT_FILL(new Color(0xE8, 0xF0, 0xFA)),
    RSB_INTERRUPT_NET(new Color(0xCC, 0x66, 0x00)),
    RSB_MOVE_INSTANCE_COLOR(Color.GRAY),
    RSB_NET(Color.GRAY),
    RSB_PIN_TEXT(Color.DARK_GRAY),
    RSB_PORT(new Color(0x33, 0x66, 0x33)),
    RSB_PORT_FILL(new Color(0xE8, 0xF0, 0xFA)),
    RSB_PORT_TEXT(Color.DARK_GRAY),
    RSB_RESET_NET(new Color(0x99, 0x33, 0x00)),
    RSB_SELECTION(new Color(0x33, 0x99, 0xFF)),
    SCHEM_ATTRIBUTE(Color.GRAY),
    SCHEM_BACKGROUND(Color.WHITE),
    SCHEM_BUS(new Color(0x33, 0x66, 0x99)),
    SCHEM_BUS_RIPPER(Color.GRAY),
    SCHEM_CELL_TEXT(Color.DARK_GRAY),
    SCHEM_EXPANDED_HIER_FILL(new Color(0xE8, 0xF0, 0xFA)),
    SCHEM_FILL_0(new Color(0xE8, 0xF0, 0xFA)),
    SCHEM_FILL_1(new Color(0xE8, 0xF0, 0xFA)),
    SCHEM_FOREGROUND(Color.BLACK),
    SCHEM_INSTANCE_TEXT(Color.DARK_GRAY),
    SCHEM_INST_0(Color.GRAY),
    SCHEM_INST_1(Color.GRAY),
    SCHEM_NEG_SLACK(new Color(0xCC, 0x00, 0x00)),
    SCHEM_NET(Color.GRAY),
    SCHEM_PIN_TEXT(Color.DARK_GRAY),
    SCHEM_PORT(new Color(0x33, 0x66, 0x33)),
    SCHEM_PORT_TEXT(Color.DARK_GRAY),
    SCHEM_SELECTION(new Color(0x33, 0x99, 0xFF)),
    USED_STUB(new Color(0x33, 0x66, 0x33)),
    VSI_SYS_AXI3_CONNECTION(new Color(0x33, 0x66, 0x99)),
    VSI_SYS_AXI4LITE_CONNECTION(new Color(0x33, 0x66, 0x99)),
    VSI_SYS_AXI4MM_CONNECTION(new Color(0x33, 0x66, 0x99)),
    VSI_SYS_AXI4STREAM_CONNECTION(new Color(0x33, 0x66, 0x99)),
    VSI_SYS_AXIINI_CONNECTION(new Color(0x33, 0x66, 0x99)),
    VSI_SYS_BACKGROUND(Color.WHITE),
    VSI_SYS_BUS(new Color(0x33, 0x66, 0x99)),
    VSI_SYS_CLOCK_ENABLE_NET(new Color(0x00, 0x66, 0xCC)),
    VSI_SYS_CLOCK_NET(new Color(0x00, 0x66, 0xCC)),
    VSI_SYS_COMMENT_BORDER(Color.DARK_GRAY),
    VSI_SYS_COMMENT_TEXT(Color.DARK_GRAY),
    VSI_SYS_DATA_NET(Color.GRAY),
    VSI_SYS_EXPANDED_HIERARCHY_FILL(new Color(0xE8, 0xF0, 0xFA)),
    VSI_SYS_HIERARCHY_FILL(new Color(0xE8, 0xF0, 0xFA)),
    VSI_SYS_INSTANCE_BORDER(Color.DARK_GRAY),
    VSI_SYS_INSTANCE_FILL(new Color(0xE8, 0xF0, 0xFA)),
    VSI_SYS_INSTANCE_TEXT(Color.DARK_GRAY),
    VSI_SYS_INTERFACE_CONNECTION(new Color(0x33, 0x66, 0x99)),
    VSI_SYS_INTERFACE_PORT(new Color(0x33, 0x66, 0x33)),
    VSI_SYS_INTERFACE_PORT_FILL(new Color(0xE8, 0xF0, 0xFA)),
    VSI_SYS_INTERRUPT_NET(new Color(0xCC, 0x66, 0x00)),
    VSI_SYS_MOVE_INSTANCE_COLOR(Color.GRAY),
    VSI_SYS_NET(Color.GRAY),
    VSI_SYS_PIN_TEXT(Color.DARK_GRAY),
    VSI_SYS_PORT(new Color(0x33, 0x66, 0x33)),
    VSI_SYS_PORT_FILL(new Color(0xE8, 0xF0, 0xFA)),
    VSI_SYS_PORT_TEXT(Color.DARK_GRAY),
    VSI_SYS_RESET_NET(new Color(0x99, 0x33, 0x00)),
    VSI_SYS_SELECTION(new Color(0x33, 0x99, 0xFF)),
    WAVEFORM_BACKGROUND(Color.BLACK),
    WINDOW_BACKGROUND(Color.WHITE),
    WINDOW_FOREGROUND(Color.BLACK);

    private final Color m_default;

    ColorKey(Color dflt) {
      m_default = dflt;
    }

    public Color getDefault() {
      return m_default;
    }

    /** The key under which the colour is stored. */
    public String getKey() {
      return "COLOR_" + name();
    }

    /** The colour's name in the settings pages (its display name). */
    public String getName() {
      return getDisplayName();
    }

    /** The name shown to the user: "Log Background" for LOG_BACKGROUND. */
    public String getDisplayName() {
      StringBuilder b = new StringBuilder();
      for (String w : name().split("_")) {
        if (w.isEmpty()) {
          continue;
        }
        if (b.length() > 0) {
          b.append(' ');
        }
        b.append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ROOT));
      }
      return b.toString();
    }
  }

  /** A colour type that is not a ColorKey (a device object type), with its colour. */
  public static class NamedColorType {
    private final String m_name;
    private Color m_color;

    public NamedColorType(String name, Color color) {
      m_name = name;
      m_color = color;
    }

    public String getName() {
      return m_name;
    }

    public Color getColor() {
      return m_color;
    }

    public void setColor(Color color) {
      m_color = color;
    }

    @Override
    public String toString() {
      return m_name;
    }
  }

  private static final String LIST_SEPARATOR = "\n";
  private static AppSettings s_instance;

  private final Properties m_values = new Properties();
  private final Map<ColorKey, Color> m_defaultColors = new EnumMap<>(ColorKey.class);
  private final List<EventListener2> m_listeners = new CopyOnWriteArrayList<>();
  private File m_file;

  /** An empty set of settings, not tied to a file (a working copy for an options page). */
  public AppSettings() {
  }

  /** Settings read from a file (when it exists) and saved back to it. */
  public AppSettings(File file) {
    m_file = file;
    load();
  }

  /** The user's settings, read from ~/.&lt;app&gt;/settings at first use. */
  public static synchronized AppSettings getInstance() {
    if (s_instance == null) {
      s_instance = new AppSettings(getDefaultFile());
    }
    return s_instance;
  }

  public static AppSettings current() {
    return getInstance();
  }

  public static AppSettings getSettings() {
    return getInstance();
  }

  /** The user's settings (the preferences that menus read). */
  public static AppSettings getPreferences() {
    return getInstance();
  }

  // ---- example projects (File > Project > Open Example) -----------------------------------------

  /**
   * The project file of a bundled example for a device family: &lt;install&gt;/examples/&lt;name&gt;/
   * &lt;family&gt;/project_&lt;name&gt;.xpr (the folder is the setting EXAMPLES_DIR when set).
   */
  private static String examplePath(String name, String family) {
    String dir = getInstance().getString("EXAMPLES_DIR", new File(AppEnvironment.getBaseDir(), "examples").getPath());
    String fam = family == null ? "" : family.trim().toLowerCase(Locale.ROOT);
    return new File(new File(new File(dir, name), fam), "project_" + name + ".xpr").getPath();
  }

  /** The BFT example (a large mixed-language RTL project). */
  public static String getBftExamplePath(String family) {
    return examplePath("bft", family);
  }

  /** The wave generator example (an RTL project with IP). */
  public static String getWavegenExamplePath(String family) {
    return examplePath("wavegen", family);
  }

  /** The CPU example (an RTL project). */
  public static String getCpuExamplePath(String family) {
    return examplePath("cpu", family);
  }

  /** The CPU example as a synthesized netlist project. */
  public static String getCpuSynthesizedExamplePath(String family) {
    return examplePath("cpu_netlist", family);
  }

  // ---- block design layout defaults (the layers view's options of a new design) ----------------

  public static boolean isFlexiblePinGapsDefault() {
    return getInstance().getBoolean("RSB_FLEXIBLE_PIN_GAPS", false);
  }

  public static boolean isAvoidLoopsDefault() {
    return getInstance().getBoolean("RSB_AVOID_LOOPS", true);
  }

  /** Nets between the same blocks are drawn as one bundle. */
  public static boolean isGroupConnectionsDefault() {
    return getInstance().getBoolean("RSB_BUNDLE_NETS", true);
  }

  public static boolean isMatchPinDirectionDefault() {
    return getInstance().getBoolean("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", true);
  }

  public static boolean isMatchPinTypeDefault() {
    return getInstance().getBoolean("RSB_BUNDLE_NETS_BY_TYPE", true);
  }

  public static boolean isHardenedDefault() {
    return getInstance().getBoolean("RSB_BUNDLE_HARDENED_CONNECTIONS", false);
  }

  /** The layout options of the canvas now (the global values, which a saved view starts from). */
  public static boolean isFlexiblePinGaps() {
    return isFlexiblePinGapsDefault();
  }

  public static boolean isAvoidLoops() {
    return isAvoidLoopsDefault();
  }

  public static boolean isBundleNets() {
    return isGroupConnectionsDefault();
  }

  public static boolean isBundleNetsByPinDirection() {
    return isMatchPinDirectionDefault();
  }

  public static boolean isBundleNetsByType() {
    return isMatchPinTypeDefault();
  }

  public static boolean isBundleHardenedConnections() {
    return isHardenedDefault();
  }

  // ---- saved views of the block design canvas (the view presets and the user's own views) -----

  /** One kind of a saved view's settings: the values and the defaults that Restore Defaults goes back to. */
  public static class ViewSettings<K, V> {
    private final java.util.HashMap<K, V> m_values;
    private final java.util.HashMap<K, V> m_defaults;

    public ViewSettings(java.util.HashMap<K, V> values, java.util.HashMap<K, V> defaults) {
      m_values = values;
      m_defaults = defaults;
    }

    public java.util.HashMap<K, V> getValues() {
      return m_values;
    }

    public java.util.HashMap<K, V> getDefaults() {
      return m_defaults;
    }
  }

  public static class StringSettings extends ViewSettings<String, String> {
    public StringSettings(java.util.HashMap<String, String> values, java.util.HashMap<String, String> defaults) {
      super(values, defaults);
    }
  }

  public static class BooleanSettings extends ViewSettings<String, Boolean> {
    public BooleanSettings(java.util.HashMap<String, Boolean> values, java.util.HashMap<String, Boolean> defaults) {
      super(values, defaults);
    }
  }

  public static class ColorSettings extends ViewSettings<ColorKey, Color> {
    public ColorSettings(java.util.HashMap<ColorKey, Color> values, java.util.HashMap<ColorKey, Color> defaults) {
      super(values, defaults);
    }
  }

  public static class ObjectSettings extends ViewSettings<String, Object> {
    public ObjectSettings(java.util.HashMap<String, Object> values, java.util.HashMap<String, Object> defaults) {
      super(values, defaults);
    }
  }

  /** A saved view: its name and its string (shown object kinds), boolean, colour and object settings. */
  public static class ViewDefinition {
    private final String m_name;
    private final StringSettings m_strings;
    private final BooleanSettings m_booleans;
    private final ColorSettings m_colors;
    private final ObjectSettings m_objects;

    public ViewDefinition(String name, StringSettings strings, BooleanSettings booleans, ColorSettings colors,
        ObjectSettings objects) {
      m_name = name;
      m_strings = strings;
      m_booleans = booleans;
      m_colors = colors;
      m_objects = objects;
    }

    public String getName() {
      return m_name;
    }

    public StringSettings getStringSettings() {
      return m_strings;
    }

    public BooleanSettings getBooleanSettings() {
      return m_booleans;
    }

    public ColorSettings getColorSettings() {
      return m_colors;
    }

    public ObjectSettings getObjectSettings() {
      return m_objects;
    }
  }

  private static final String SAVED_VIEWS = "SAVED_VIEWS";
  private static final String[] VIEW_PARTS = {"S", "SD", "B", "BD", "C", "CD", "O", "OD"};

  /** The names of the saved views (the setting SAVED_VIEWS), in saving order. */
  public java.util.Collection<String> getSavedViewNames() {
    return getListSetting(SAVED_VIEWS, null);
  }

  /** The saved view of the name, read from the settings (its values are stored under VIEW.&lt;name&gt;.&lt;part&gt;.); null when unsaved. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public synchronized ViewDefinition getView(String name) {
    if (!getSavedViewNames().contains(name)) {
      return null;
    }
    java.util.HashMap[] maps = new java.util.HashMap[VIEW_PARTS.length];
    for (int i = 0; i < maps.length; i++) {
      maps[i] = new java.util.LinkedHashMap();
      String prefix = "VIEW." + name + "." + VIEW_PARTS[i] + ".";
      for (String k : m_values.stringPropertyNames()) {
        if (k.startsWith(prefix)) {
          String key = k.substring(prefix.length());
          String v = m_values.getProperty(k);
          if (i == 2 || i == 3) {
            maps[i].put(key, Boolean.valueOf(v));
          } else if (i == 4 || i == 5) {
            try {
              maps[i].put(ColorKey.valueOf(key), parseColor(v));
            } catch (IllegalArgumentException e) {
              // a colour key of another version: dropped
            }
          } else {
            maps[i].put(key, v);
          }
        }
      }
    }
    return new ViewDefinition(name, new StringSettings(maps[0], maps[1]), new BooleanSettings(maps[2], maps[3]),
        new ColorSettings(maps[4], maps[5]), new ObjectSettings(maps[6], maps[7]));
  }

  /** Saves a view under its name (replacing the one saved before) and adds the name to the saved views. */
  public void saveView(String name, ViewDefinition view) {
    synchronized (this) {
      for (String k : m_values.stringPropertyNames()) {
        if (k.startsWith("VIEW." + name + ".")) {
          m_values.remove(k);
        }
      }
      Map<?, ?>[] maps = {view.getStringSettings().getValues(), view.getStringSettings().getDefaults(),
          view.getBooleanSettings().getValues(), view.getBooleanSettings().getDefaults(), view.getColorSettings().getValues(),
          view.getColorSettings().getDefaults(), view.getObjectSettings().getValues(), view.getObjectSettings().getDefaults()};
      for (int i = 0; i < maps.length; i++) {
        for (Map.Entry<?, ?> e : maps[i].entrySet()) {
          Object v = e.getValue();
          if (v != null) {
            String key = e.getKey() instanceof ColorKey ? ((ColorKey) e.getKey()).name() : String.valueOf(e.getKey());
            m_values.setProperty("VIEW." + name + "." + VIEW_PARTS[i] + "." + key, v instanceof Color ? format((Color) v) : v.toString());
          }
        }
      }
    }
    List<String> names = new ArrayList<>(getSavedViewNames());
    if (!names.contains(name)) {
      names.add(name);
      setListSetting(SAVED_VIEWS, names);
    } else {
      fireChanged(SAVED_VIEWS);
    }
  }

  /**
   * The folder that holds a resource folder the application ships (e.g. "sigasi/cache"): the
   * setting RESOURCE_ROOT_&lt;name&gt; when set, else the resource folder.
   */
  public String getResourceRoot(String dataFolder) {
    String key = "RESOURCE_ROOT_" + (dataFolder == null ? "" : dataFolder.replaceAll("[^A-Za-z0-9]", "_").toUpperCase(Locale.ROOT));
    return getString(key, AppEnvironment.getResourceDir());
  }

  /**
   * The installation root that holds a folder of the installation (e.g. "lib"): the setting
   * INSTALL_ROOT_&lt;name&gt; when set, else the installation folder.
   */
  public String getInstallRoot(String dataFolder) {
    String key = "INSTALL_ROOT_" + (dataFolder == null ? "" : dataFolder.replaceAll("[^A-Za-z0-9]", "_").toUpperCase(Locale.ROOT));
    return getString(key, AppEnvironment.getBaseDir());
  }

  /**
   * The installation folder that holds a data folder (e.g. "PS", "/monaco/lib"): the setting
   * INSTALL_PATH_&lt;name&gt; when set, else the data folder of the installation.
   */
  public String getInstallPath(String dataFolder) {
    String key = "INSTALL_PATH_" + (dataFolder == null ? "" : dataFolder.replaceAll("[^A-Za-z0-9]", "_").toUpperCase(Locale.ROOT));
    return getString(key, new File(AppEnvironment.getBaseDir(), "data").getPath());
  }

  // ---- highlight colors (Highlight/Mark menus) -----------------------------------------------

  /** The colour keys of highlighting (HIGHLIGHT_*), in their order: the Highlight colour settings page. */
  public static java.util.List<ColorKey> getHighlightColorKeys() {
    java.util.List<ColorKey> keys = new java.util.ArrayList<>();
    for (ColorKey k : ColorKey.values()) {
      if (k.name().startsWith("HIGHLIGHT_")) {
        keys.add(k);
      }
    }
    return keys;
  }

  /** The colors the Highlight and Mark menus offer: the setting HIGHLIGHT_PRESET_COLORS (a list of colors) or the default set. */
  public Color[] getPresetHighlightColors() {
    List<Color> out = new ArrayList<>();
    for (String s : getListSetting("HIGHLIGHT_PRESET_COLORS", null)) {
      Color c = parseColor(s);
      if (c != null) {
        out.add(c);
      }
    }
    if (out.isEmpty()) {
      return new Color[] {new Color(255, 255, 0), new Color(0, 255, 0), new Color(0, 255, 255), new Color(255, 0, 255),
          new Color(255, 128, 0), new Color(128, 128, 255), new Color(255, 128, 128)};
    }
    return out.toArray(new Color[0]);
  }

  /** The color that Highlight uses by default: the setting HIGHLIGHT_COLOR, else the first preset. */
  public Color getHighlightColorSetting() {
    Color c = parseColor(getString("HIGHLIGHT_COLOR", null));
    return c != null ? c : getPresetHighlightColors()[0];
  }

  private long m_envPointer;

  /** The engine object of the tool environment (the native side's environment, made on first use). */
  public synchronized long getEnvPointer() {
    if (m_envPointer == 0 || engine.Engine.get(m_envPointer) == null) {
      m_envPointer = engine.Engine.create("environment", AppEnvironment.getAppName() == null ? "app" : AppEnvironment.getAppName(), null).handle();
    }
    return m_envPointer;
  }

  /** Replaces the user's settings (tests and the start use their own file). */
  public static synchronized void setInstance(AppSettings settings) {
    s_instance = settings;
  }

  /** ~/.&lt;app&gt;/settings, where app is the application name in lower case. */
  public static File getDefaultFile() {
    String app = AppEnvironment.getAppName();
    if (app == null || app.trim().isEmpty()) {
      app = "planahead";
    }
    app = app.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
    return new File(new File(System.getProperty("user.home"), "." + app), "settings");
  }

  public File getFile() {
    return m_file;
  }

  // ---- file ------------------------------------------------------------------------------------

  /** Reads the file; a missing or unreadable file leaves the settings empty. */
  public synchronized void load() {
    m_values.clear();
    if (m_file == null || !m_file.isFile()) {
      return;
    }
    try (InputStream in = new FileInputStream(m_file)) {
      m_values.load(in);
    } catch (IOException e) {
      AppEnvironment.log("Cannot read settings " + m_file + ": " + e.getMessage());
    }
  }

  /** Writes the settings to their file; returns false when it cannot be written. */
  public synchronized boolean save() {
    if (m_file == null) {
      return false;
    }
    File dir = m_file.getParentFile();
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
      AppEnvironment.log("Cannot create settings directory " + dir);
      return false;
    }
    try (OutputStream out = new FileOutputStream(m_file)) {
      m_values.store(out, "settings");
      return true;
    } catch (IOException e) {
      AppEnvironment.log("Cannot write settings " + m_file + ": " + e.getMessage());
      return false;
    }
  }

  // ---- listeners -------------------------------------------------------------------------------

  public void addListener(EventListener2 listener) {
    if (listener != null && !m_listeners.contains(listener)) {
      m_listeners.add(listener);
    }
  }

  public void removeListener(EventListener2 listener) {
    m_listeners.remove(listener);
  }

  /** Tells the listeners about a change of settings (e.g. a category redrawn as a whole). */
  public void fireEvent(Event2 event) {
    for (EventListener2 l : m_listeners) {
      l.handleEvent(event);
    }
  }

  private void fireChanged(String key) {
    Event2 e = new Event2(Event2.SETTING_CHANGED, this, key);
    for (EventListener2 l : m_listeners) {
      l.handleEvent(e);
    }
  }

  // ---- named values ----------------------------------------------------------------------------

  public synchronized boolean contains(String key) {
    return m_values.containsKey(key);
  }

  public String getString(String key, String dflt) {
    String v;
    synchronized (this) {
      v = m_values.getProperty(key);
    }
    return v == null ? dflt : v;
  }

  public String getStringSetting(String key, String dflt) {
    return getString(key, dflt);
  }

  /** Sets a string value; null removes the key. */
  /** The same as getString (the name the part chooser uses). */
  public String getProperty(String key, String dflt) {
    return getString(key, dflt);
  }

  /** The same as setString. */
  public void setProperty(String key, String value) {
    setString(key, value);
  }

  public void setString(String key, String value) {
    String old;
    synchronized (this) {
      old = m_values.getProperty(key);
      if (value == null) {
        m_values.remove(key);
      } else {
        m_values.setProperty(key, value);
      }
    }
    if (old == null ? value != null : !old.equals(value)) {
      fireChanged(key);
    }
  }

  public void remove(String key) {
    setString(key, null);
  }

  /** The same as contains. */
  public boolean containsKey(String key) {
    return contains(key);
  }

  /** Drops a stored value (the same as remove). */
  public void removeKey(String key) {
    remove(key);
  }

  public boolean getBoolean(String key, boolean dflt) {
    String v = getString(key, null);
    return v == null ? dflt : Boolean.parseBoolean(v.trim());
  }

  public boolean getBool(String key, boolean dflt) {
    return getBoolean(key, dflt);
  }

  public boolean getBoolSetting(String key, boolean dflt) {
    return getBoolean(key, dflt);
  }

  public void setBoolean(String key, boolean value) {
    setString(key, Boolean.toString(value));
  }

  public boolean readBoolean(String key, boolean dflt) {
    return getBoolean(key, dflt);
  }

  public void putBoolean(String key, boolean value) {
    setBoolean(key, value);
  }

  /** Whether the objects of a colour key are shown (the key's check box). */
  public boolean getBoolean(ColorKey key) {
    return isDisplayed(key);
  }

  /** Shows or hides the objects of a colour key; with save the settings file is written at once. */
  public void setBoolean(ColorKey key, boolean value, boolean save) {
    setDisplayed(key, value, save);
  }

  public void setBool(String key, boolean value) {
    setBoolean(key, value);
  }

  public void setBoolSetting(String key, boolean value) {
    setBoolean(key, value);
  }

  /** An integer value; a value that is not a number gives the default. */
  public int getInt(String key, int dflt) {
    String v = getString(key, null);
    if (v == null) {
      return dflt;
    }
    try {
      return Integer.parseInt(v.trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  public int getIntSetting(String key, int dflt) {
    return getInt(key, dflt);
  }

  /** Sets an integer value; null removes the key. */
  public void setInt(String key, Integer value) {
    setString(key, value == null ? null : value.toString());
  }

  public void setInt(String key, int value) {
    setString(key, Integer.toString(value));
  }

  public void setIntSetting(String key, int value) {
    setInt(key, value);
  }

  /** The launch hosts the user configured for runs (list setting LAUNCHERS). */
  public List<String> getLaunchers() {
    return getListSetting("LAUNCHERS", null);
  }

  /** A list value (stored one item a line); the default (or an empty list) when unset. */
  public List<String> getListSetting(String key, List<String> dflt) {
    String v = getString(key, null);
    if (v == null) {
      return dflt == null ? new ArrayList<>() : new ArrayList<>(dflt);
    }
    List<String> out = new ArrayList<>();
    if (!v.isEmpty()) {
      Collections.addAll(out, v.split(LIST_SEPARATOR, -1));
    }
    return out;
  }

  /** Sets a list value; null removes the key. */
  public void setListSetting(String key, List<String> values) {
    setString(key, values == null ? null : String.join(LIST_SEPARATOR, values));
  }

  /** Copies every value and colour of other into these settings. */
  public void copyFrom(AppSettings other) {
    if (other == null || other == this) {
      return;
    }
    Properties copy;
    synchronized (other) {
      copy = (Properties) other.m_values.clone();
    }
    Properties before;
    synchronized (this) {
      before = (Properties) m_values.clone();
      m_values.clear();
      m_values.putAll(copy);
      m_defaultColors.clear();
      m_defaultColors.putAll(other.m_defaultColors);
    }
    fireChangedSince(before);
  }

  /** Tells the listeners about each key whose value differs from the one it had before. */
  private void fireChangedSince(Properties before) {
    java.util.Set<String> keys = new java.util.TreeSet<>(before.stringPropertyNames());
    synchronized (this) {
      keys.addAll(m_values.stringPropertyNames());
    }
    for (String key : keys) {
      if (!java.util.Objects.equals(before.getProperty(key), getString(key, null))) {
        fireChanged(key);
      }
    }
  }

  /**
   * Reads settings from a file of key=value lines (an ini or properties file; [section] lines and
   * comments are skipped). Without merge the current settings are dropped first.
   *
   * @return whether the file was read
   */
  public boolean loadFile(String path, boolean merge) {
    File f = new File(path);
    if (!f.isFile()) {
      return false;
    }
    Properties read = new Properties();
    try (InputStream in = new FileInputStream(f)) {
      java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
      String line;
      while ((line = r.readLine()) != null) {
        String t = line.trim();
        if (t.isEmpty() || t.startsWith("#") || t.startsWith(";") || (t.startsWith("[") && t.endsWith("]"))) {
          continue;
        }
        int eq = t.indexOf('=');
        if (eq > 0) {
          read.setProperty(t.substring(0, eq).trim(), t.substring(eq + 1).trim());
        }
      }
    } catch (IOException e) {
      AppEnvironment.log("Cannot read settings " + f + ": " + e.getMessage());
      return false;
    }
    Properties before;
    synchronized (this) {
      before = (Properties) m_values.clone();
      if (!merge) {
        m_values.clear();
      }
      m_values.putAll(read);
    }
    fireChangedSince(before);
    return true;
  }

  /** Opens a file or web address in the desktop's browser. */
  public void openInBrowser(java.awt.Component parent, String fileOrUrl) {
    String url = fileOrUrl;
    if (url != null && !url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
      url = new File(url).toURI().toString();
    }
    AppEnvironment.getHelpManager().openUrl(parent, url);
  }

  // ---- colours ---------------------------------------------------------------------------------

  /** Parses "#rrggbb", "rrggbb" or "r,g,b"; null when it is not a colour. */
  public static Color parseColor(String text) {
    if (text == null) {
      return null;
    }
    String t = text.trim();
    try {
      if (t.contains(",")) {
        String[] p = t.split(",");
        return new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
      }
      if (t.startsWith("#")) {
        t = t.substring(1);
      } else if (t.startsWith("0x") || t.startsWith("0X")) {
        t = t.substring(2);
      }
      return new Color(Integer.parseInt(t, 16));
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static String format(Color c) {
    return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
  }

  public static String getDisplayName(ColorKey key) {
    return key.getDisplayName();
  }

  /** The default colour of a key: the one set by setDefaultColor, else the built-in one. */
  public synchronized Color getDefaultColor(ColorKey key) {
    Color c = m_defaultColors.get(key);
    return c != null ? c : key.getDefault();
  }

  public synchronized void setDefaultColor(ColorKey key, Color color) {
    if (color == null) {
      m_defaultColors.remove(key);
    } else {
      m_defaultColors.put(key, color);
    }
  }

  /** The user's colour of a key, else its default. */
  public Color getColor(ColorKey key) {
    Color c = parseColor(getString(key.getKey(), null));
    return c != null ? c : getDefaultColor(key);
  }

  /** A design's own colour of a key (set under "<design>.<key>"), else the global one. */
  public Color getColor(String design, ColorKey key) {
    Color c = design == null ? null : parseColor(getString(design + "." + key.getKey(), null));
    return c != null ? c : getColor(key);
  }

  /** With true, the user's colours are dropped, so every colour key shows its default again. */
  public void setUseDefaultColors(boolean useDefaults) {
    if (useDefaults) {
      for (ColorKey k : ColorKey.values()) {
        setString(k.getKey(), null);
        setString(k.getKey() + "_FILL", null);
      }
    }
  }

  /** A design's own value of a flag (set under "<design>.<key>"), null when the design has none. */
  public Boolean getProjectBool(String design, String key) {
    String v = design == null ? null : getString(design + "." + key, null);
    return v == null ? null : Boolean.valueOf(v.trim());
  }

  /** The settings a design has of its own (key -> value, keys without the design prefix), null when it has none. */
  public synchronized java.util.Map<String, String> findProject(String design) {
    if (design == null) {
      return null;
    }
    String prefix = design + ".";
    java.util.Map<String, String> out = new java.util.TreeMap<>();
    for (String k : m_values.stringPropertyNames()) {
      if (k.startsWith(prefix)) {
        out.put(k.substring(prefix.length()), m_values.getProperty(k));
      }
    }
    return out.isEmpty() ? null : out;
  }

  public void setColor(ColorKey key, Color color) {
    setString(key.getKey(), color == null ? null : format(color));
  }

  public Color getFillColor(ColorKey key) {
    Color c = parseColor(getString(key.getKey() + "_FILL", null));
    return c != null ? c : getColor(key);
  }

  public void setFillColor(ColorKey key, Color color) {
    setString(key.getKey() + "_FILL", color == null ? null : format(color));
  }

  public boolean hasFillColor(ColorKey key) {
    return getBoolean(key.getKey() + "_FILL_ENABLED", false);
  }

  public boolean isFillColorEditable(ColorKey key) {
    return hasFillColor(key);
  }

  public void setFillColorEnabled(ColorKey key, boolean enabled) {
    setBoolean(key.getKey() + "_FILL_ENABLED", enabled);
  }

  public Color getFrameColor(ColorKey key) {
    Color c = parseColor(getString(key.getKey() + "_FRAME", null));
    return c != null ? c : getColor(key);
  }

  public void setFrameColor(ColorKey key, Color color) {
    setString(key.getKey() + "_FRAME", color == null ? null : format(color));
  }

  public boolean hasFrameColor(ColorKey key) {
    return getBoolean(key.getKey() + "_FRAME_ENABLED", true);
  }

  public boolean isFrameColorEditable(ColorKey key) {
    return hasFrameColor(key);
  }

  public void setFrameColorEnabled(ColorKey key, boolean enabled) {
    setBoolean(key.getKey() + "_FRAME_ENABLED", enabled);
  }

  /** A working copy of these settings (an options page edits it, then copies it back). */
  public AppSettings copy() {
    AppSettings copy = new AppSettings();
    copy.copyFrom(this);
    return copy;
  }

  /** The colour keys of the package pins by I/O type (IO_*), in their order. */
  public static List<ColorKey> getIoTypeKeys() {
    List<ColorKey> keys = new ArrayList<>();
    for (ColorKey k : ColorKey.values()) {
      if (k.name().startsWith("IO_")) {
        keys.add(k);
      }
    }
    return keys;
  }

  /** The colour keys of marking (MARK_*), in their order. */
  public static List<ColorKey> getMarkKeys() {
    List<ColorKey> keys = new ArrayList<>();
    for (ColorKey k : ColorKey.values()) {
      if (k.name().startsWith("MARK_")) {
        keys.add(k);
      }
    }
    return keys;
  }

  // ---- device floorplan object types (Settings > Colors > Device) ----

  /** The colour keys of floorplan object types drawn on the device. */
  private static final ColorKey[] FLOORPLAN_KEYS = {ColorKey.FIXED_PORT, ColorKey.PLACED_PORT, ColorKey.PARTITION_PIN,
      ColorKey.USED_STUB, ColorKey.ASSIGNED_INSTANCE};

  /**
   * The colour keys of the floorplan object types, in table order.
   *
   * @param displayed null: all of them; else only those whose objects are (true) or are not (false) drawn
   */
  public static ArrayList<ColorKey> getFloorplanColorKeys(Boolean displayed) {
    ArrayList<ColorKey> keys = new ArrayList<>();
    for (ColorKey k : FLOORPLAN_KEYS) {
      if (displayed == null || getInstance().isDisplayed(k) == displayed.booleanValue()) {
        keys.add(k);
      }
    }
    return keys;
  }

  /** The device object types that have a colour of their own (set under "COLOR_TYPE_<name>"), by name. */
  public static List<NamedColorType> getFloorplanTypeColors() {
    List<NamedColorType> types = new ArrayList<>();
    AppSettings settings = getInstance();
    synchronized (settings) {
      java.util.TreeSet<String> names = new java.util.TreeSet<>();
      for (String k : settings.m_values.stringPropertyNames()) {
        if (k.startsWith("COLOR_TYPE_") && !k.endsWith("_FILL") && !k.endsWith("_DISPLAYED")
            && !k.endsWith("_ENABLED")) {
          names.add(k.substring("COLOR_TYPE_".length()));
        }
      }
      for (String name : names) {
        types.add(new NamedColorType(name, parseColor(settings.getString("COLOR_TYPE_" + name, null))));
      }
    }
    return types;
  }

  /** The name a device object type has in the colour tables. */
  public static String getTypeDisplayName(NamedColorType type) {
    return type.getName();
  }

  private static String typeKey(NamedColorType type) {
    return "COLOR_TYPE_" + type.getName();
  }

  /** Whether the objects of a device object type are drawn (all are, unless hidden). */
  public boolean isTypeDisplayed(NamedColorType type) {
    return getBoolean(typeKey(type) + "_DISPLAYED", true);
  }

  /** @param save whether to write the settings file at once */
  public void setTypeDisplayed(NamedColorType type, boolean displayed, boolean save) {
    setBoolean(typeKey(type) + "_DISPLAYED", displayed);
    if (save) {
      save();
    }
  }

  public boolean hasTypeFrameColor(NamedColorType type) {
    return getBoolean(typeKey(type) + "_FRAME_ENABLED", true);
  }

  public void setTypeFrameColorEnabled(NamedColorType type, boolean enabled) {
    setBoolean(typeKey(type) + "_FRAME_ENABLED", enabled);
  }

  /** The frame colour of a device object type: its stored colour, else the type's own. */
  public Color getTypeFrameColor(NamedColorType type) {
    Color c = parseColor(getString(typeKey(type), null));
    return c != null ? c : type.getColor();
  }

  public void setTypeFrameColor(NamedColorType type, Color color) {
    setString(typeKey(type), color == null ? null : format(color));
    if (color != null) {
      type.setColor(color);
    }
  }

  /** A frame colour can be edited while the type has one. */
  public boolean isTypeFrameColorEditable(NamedColorType type) {
    return hasTypeFrameColor(type);
  }

  /** A fill colour can be edited while the type has one. */
  public boolean isTypeFillColorEditable(NamedColorType type) {
    return hasTypeFillColor(type);
  }

  public boolean hasTypeFillColor(NamedColorType type) {
    return getBoolean(typeKey(type) + "_FILL_ENABLED", false);
  }

  public void setTypeFillColorEnabled(NamedColorType type, boolean enabled) {
    setBoolean(typeKey(type) + "_FILL_ENABLED", enabled);
  }

  /** The fill colour of a device object type, else its frame colour. */
  public Color getTypeFillColor(NamedColorType type) {
    Color c = parseColor(getString(typeKey(type) + "_FILL", null));
    return c != null ? c : getTypeFrameColor(type);
  }

  public void setTypeFillColor(NamedColorType type, Color color) {
    setString(typeKey(type) + "_FILL", color == null ? null : format(color));
  }

  // ---- bundle net rows (Settings > Colors > Bundle Nets): nets bundled by bus width ----

  /** From, to and drawn width of the default rows; the last row reaches the largest bus. */
  private static final int[][] BUNDLE_DEFAULTS = {{1, 1, 1}, {2, 8, 2}, {9, 32, 3}, {33, 128, 4},
      {129, Integer.MAX_VALUE, 5}};
  private static final Color[] BUNDLE_COLORS = {Color.BLACK, new Color(0, 0, 160), new Color(0, 120, 0),
      new Color(160, 80, 0), new Color(160, 0, 0)};

  /** The number of bundle net rows. */
  public static int getBundleNetCount() {
    return BUNDLE_DEFAULTS.length;
  }

  private static String bundleKey(int row, String what) {
    return "BUNDLE_NET_" + row + "_" + what;
  }

  public int getBundleFrom(int row) {
    return getInt(bundleKey(row, "FROM"), BUNDLE_DEFAULTS[row][0]);
  }

  public void setBundleFrom(int row, int from) {
    setInt(bundleKey(row, "FROM"), from);
  }

  public int getBundleTo(int row) {
    return getInt(bundleKey(row, "TO"), BUNDLE_DEFAULTS[row][1]);
  }

  public void setBundleTo(int row, int to) {
    setInt(bundleKey(row, "TO"), to);
  }

  /** The width the bundle's line is drawn with. */
  public int getBundleWidth(int row) {
    return getInt(bundleKey(row, "WIDTH"), BUNDLE_DEFAULTS[row][2]);
  }

  public void setBundleWidth(int row, int width) {
    setInt(bundleKey(row, "WIDTH"), width);
  }

  public boolean isBundleDisplayed(int row) {
    return getBoolean(bundleKey(row, "DISPLAYED"), true);
  }

  public void setBundleDisplayed(int row, boolean displayed) {
    setBoolean(bundleKey(row, "DISPLAYED"), displayed);
  }

  public Color getBundleColor(int row) {
    Color c = parseColor(getString(bundleKey(row, "COLOR"), null));
    return c != null ? c : BUNDLE_COLORS[row];
  }

  public void setBundleColor(int row, Color color) {
    setString(bundleKey(row, "COLOR"), color == null ? null : format(color));
  }

  /** Whether the objects of a key's colour are drawn (all are, unless hidden). */
  public boolean isDisplayed(ColorKey key) {
    return getBoolean(key.getKey() + "_DISPLAYED", true);
  }

  /**
   * @param save whether to write the settings file at once
   */
  public void setDisplayed(ColorKey key, boolean displayed, boolean save) {
    setBoolean(key.getKey() + "_DISPLAYED", displayed);
    if (save) {
      save();
    }
  }

  /** Drops every user colour (and fill, frame and display choice), back to the defaults. */
  public void resetColors(boolean save) {
    List<String> keys = new ArrayList<>();
    synchronized (this) {
      for (Object k : m_values.keySet()) {
        if (k.toString().startsWith("COLOR_")) {
          keys.add(k.toString());
        }
      }
    }
    for (String k : keys) {
      remove(k);
    }
    if (save) {
      save();
    }
  }

  // ---- font ------------------------------------------------------------------------------------

  /** The GUI font: the user's choice, else the look and feel's label font. */
  public Font getFont() {
    String name = getString("GUI_FONT_NAME", null);
    int size = getInt("GUI_FONT_SIZE", 12);
    if (name == null) {
      Font f = javax.swing.UIManager.getFont("Label.font");
      return f != null ? f : new Font(Font.DIALOG, Font.PLAIN, size);
    }
    return new Font(name, getInt("GUI_FONT_STYLE", Font.PLAIN), size);
  }

  public void setFont(Font font) {
    if (font == null) {
      remove("GUI_FONT_NAME");
      remove("GUI_FONT_SIZE");
      remove("GUI_FONT_STYLE");
      return;
    }
    setString("GUI_FONT_NAME", font.getName());
    setInt("GUI_FONT_SIZE", font.getSize());
    setInt("GUI_FONT_STYLE", font.getStyle());
  }

  // ---- named preferences -----------------------------------------------------------------------

  public boolean isShowToolTips() {
    return getBoolean("SHOW_TOOLTIPS", true);
  }

  /**
   * Whether the constraints tree groups constraints that were not read from an XDC file under the
   * XDC file their file name names (else under the no-file group).
   */
  public boolean isUseXdcFiles() {
    return getBoolean("USE_XDC_FILES", true);
  }

  /** The installation root (for developer tools): ROOT_DIR, else the application's base dir. */
  public String getRootDir() {
    String dir = getString("ROOT_DIR", null);
    return dir != null ? dir : AppEnvironment.getBaseDir();
  }

  public static int getDefaultRowCount() {
    return getInstance().getInt("DEFAULT_ROW_COUNT", 8);
  }

  public static int getIntellihintsDelay() {
    return getInstance().getInt("CODE_EDITOR_AUTO_INTELLIHINTS_DELAY", 500);
  }

  public static int getUndoLimit() {
    return getInstance().getInt("CODE_EDITOR_UNDO_LIMIT", 100);
  }

  public static int getMaxFindHistoryLength() {
    return getInstance().getInt("CODE_EDITOR_MAX_FIND_HISTORY_LENGTH", 10);
  }

  public static String getCodeCompletionMode() {
    return getInstance().getString("TEXT_EDITOR_CODE_COMPLETION_MODE", "AUTO");
  }

  public static void setCodeCompletionMode(String mode) {
    getInstance().setString("TEXT_EDITOR_CODE_COMPLETION_MODE", mode);
  }

  public static boolean isLineNumbersDisplayed() {
    return getInstance().getBoolean("CODE_EDITOR_DISPLAY_LINE_NUMBERS", true);
  }

  public static boolean isCodeFoldingEnabled() {
    return getInstance().getBoolean("CODE_EDITOR_ENABLE_CODE_FOLDING", true);
  }

  public static boolean isSyntaxCheckingEnabled() {
    return getInstance().getBoolean("CODE_EDITOR_ENABLE_SYNTAX_CHECKING", true);
  }

  public static boolean isMatchingWordsDisplayed() {
    return getInstance().getBoolean("CODE_EDITOR_DISPLAY_MATCHING_WORDS", true);
  }

  public static boolean isAltKeyColumnSelection() {
    return getInstance().getBoolean("CODE_EDITOR_USE_ALT_KEY_FOR_COLUMN_SELECTION", true);
  }

  public static boolean isSkipEmptyLinesOnLineComments() {
    return getInstance().getBoolean("CODE_EDITOR_SKIP_EMPTY_LINES_ON_LINE_COMMENTS", true);
  }

  public static boolean isSplitViewScrollingSynchronized() {
    return getInstance().getBoolean("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", false);
  }

  public static boolean isShowFilePath() {
    return getInstance().getBoolean("TEXT_EDITOR_SHOW_FILE_PATH", false);
  }

  public static boolean isSharedLspServerEnabled() {
    return getInstance().getBoolean("TEXT_EDITOR_SHARED_LSP_SERVER", true);
  }

  public static boolean isCacheSizeCheckEnabled() {
    return getInstance().getBoolean("TEXT_EDITOR_CACHE_SIZE_CHECK", true);
  }

  /** The language server's cache: SIGASI_CACHE_DIR, else ~/.&lt;app&gt;/sigasi. */
  public static String getSigasiCacheDir() {
    String dir = getInstance().getString("SIGASI_CACHE_DIR", null);
    return dir != null ? dir : new File(getDefaultFile().getParentFile(), "sigasi").getPath();
  }

  /** The colour of a key (the settings' name for getColor). */
  public java.awt.Color get(ColorKey key) {
    return getColor(key);
  }

  /** The display options of the views (setting IP_HIERARCHY_ALLOWED: the sources view may show the hierarchy of IP). */
  public final class Options {
    public boolean isHierarchyAllowed() {
      return getBoolean("IP_HIERARCHY_ALLOWED", true);
    }
  }

  public Options getOptions() {
    return new Options();
  }
}
