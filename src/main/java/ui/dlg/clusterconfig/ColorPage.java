/*
 * Lets the user edit application colors on a working settings object taken from
 * AppSettings.getInstance().copy(), so nothing reaches the shared instance until the page is
 * applied. initComponents builds a tabbed pane with a General color tree, filled by the group
 * builders, and, unless the Tcl flag is set, also builds Device, Package and Bundle Nets tables;
 * above the tabs sit the color list and a quick filter field. The table models, the tree and the
 * color list all read and write the same m_colorSettings, and after each edit they call onChanged
 * and refreshTables. applyChanges checks the bundle net rows, copies the working object into the
 * shared AppSettings instance, refreshes the open views and saves. resetToDefaults and
 * resetXgdTable reload the working object from the shared instance in place.
 */
package ui.dlg.clusterconfig;

import com.jidesoft.grid.QuickFilterField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import ui.PlanAhead;
import ui.data.timing.TimingUtils;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dialog.OptionsPage;
import ui.frmwork.AppSettings;
import ui.icon.Icons;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.table.grid.ResourceTable;

/**
 * Options page whose editors share one working settings object; the shared AppSettings instance is
 * written only by applyChanges, after the bundle net rows pass their checks.
 */
public class ColorPage extends OptionsPage {

  /** Index of the tab containing the floorplan object color table. */
  private static final int FLOORPLAN_TAB = 0;
  /** Index of the tab containing the xgd object color table. */
  private static final int XGD_FLOORPLAN_TAB = 1;
  /** Index of the tab containing the Package object color table. */
  private static final int PACKAGE_TAB = 2;
  /** Index of the tab containing the bundle net color table. */
  private static final int BUNDLE_NETS_TAB = 3;
  /** Index of the tab containing the unused color table. */
  private static final int UNUSED_TAB = 4;

  /** Number of tabs in color tabbed pane. */
  private static final int TAB_COUNT = 5;

  /** The copy of current color settings that can be modified. */
  private transient AppSettings m_colorSettings = AppSettings.getInstance().copy();

  /**
   * A tabbed pane containing the color tables for Schematic, Package View and
   * floorplan.
   */
  private TabbedPane m_pnlTab;

  /** Color tables. */
  private JTable[] m_tableArr;

  /** Scroll panes containing the color tables. */
  private JScrollPane[] m_pnlScrollPaneArr;

  /** The color list, also known as the color legend. */
  private ColorListPanel m_colorList;

  /** The color tree, which contains the colors that can be modified by users. */
  private BusInterfaceEditor m_tree;

  /** Combo box selecting a tab. */
  private ComboBox m_cmbTab;

  /** Tab title. */
  private static final String sm_title = "Colors";

  /**
   * Creates the color options page.
   */
  public ColorPage() {
    // Only the title and icon are set here; the tree, tables and scroll panes are built later in
    // initComponents, so m_tableArr, m_pnlScrollPaneArr and m_tree stay null until then.
    super(sm_title, Icons.PROJECT_SETTINGS.getIcon());
  }

  /**
   * Accessor for the copy of the color settings.
   * 
   * @return COLOR settings
   */
  public AppSettings getColorSettings() {
    // Returns the live working copy, not a snapshot. resetXgdTable reloads this copy in place.
    return m_colorSettings;
  }

  /**
   * Adds a color update listener.
   * 
   * @param l Update listener
   */
  public void addListener(ColorListPanel.ColorListener l) {
    // A listener can be added before initComponents has built the filter panel, so the color list
    // is created on demand; createFilterPanel later reuses the same instance, so listeners added
    // early are kept.
    ensureColorList();
    m_colorList.addColorListener(l);
  }

  /**
   * Updates the background color of the viewports on all tabs.
   */
  private void refreshPaneBackgrounds() {
    // UNUSED_TAB is never passed to wrapTable, and under the Tcl flag no table tab is built, so
    // the null check skips those slots; the array itself exists only after initComponents.
    for (int i : new int[] { FLOORPLAN_TAB, XGD_FLOORPLAN_TAB, PACKAGE_TAB,
        BUNDLE_NETS_TAB, UNUSED_TAB}) {
      JScrollPane pane = m_pnlScrollPaneArr[i];
      if (pane != null) {
        // Reads WINDOW_BACKGROUND from the working copy; applyChanges calls this after copying
        // that object into the shared instance, so the viewports show the value that was just
        // applied.
        pane.getViewport().setBackground(
            m_colorSettings.getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public void initComponents() {
    // The base page is initialised first; the content panel is set at the end of this method.
    super.initComponents();
    String name = "Tabbed Pane";
    m_pnlTab = new TabbedPane(1, 1, true,
        PAResourceTtoZ.ToolOptionsColorPage_TABBED_PANE);
    m_pnlTab.setTabShape(0);

    // Create color tables.
    m_tableArr = new ResourceTable[TAB_COUNT];
    // Both arrays are indexed by the tab constants, so TAB_COUNT must stay larger than the largest
    // of them (UNUSED_TAB = 4); slots whose tab is not built stay null, and refreshTables and
    // refreshPaneBackgrounds skip those.
    m_pnlScrollPaneArr = new MarginPanel[TAB_COUNT];

    // Default size for tables and tree
    int h = Math.min((AppSettings.getDefaultRowCount() * 20), 200);
    // Height is 20 pixels per default row, capped at 200: 8 rows give 160, while 15 rows would
    // give 300 and are cut to 200; the width is a fixed 400.
    Dimension preferredSize = new Dimension(400, h);
    // General tab
    createColorTree();
    // The General tab is added in every mode, including under the Tcl flag, and it needs m_tree,
    // which createColorTree has just built.
    m_pnlTab.addResourceTab("General", m_tree,
        PAResourceTtoZ.ToolOptionsColorPage_GENERAL);
    // With the Tcl flag set, only the General tab is built and every entry of m_tableArr stays
    // null; applyChanges tests the same flag before it touches the bundle net table.
    if (!AppEnvironment.getTclFlag()) {
      // createFloorplanTab fills the FLOORPLAN_TAB and XGD_FLOORPLAN_TAB slots of both arrays.
      m_pnlTab.addResourceTab("Device", createFloorplanTab(preferredSize),
          PAResourceTtoZ.ToolOptionsColorPage_DEVICE);
      // Package View tab
      ObjectColorModel model = new ObjectColorModel(
          AppSettings.getIoTypeKeys());
      String name1 = "IO Types Table";
      ResourceTable table = new ResourceTable(model,
          PAResourceTtoZ.ToolOptionsColorPage_IO_TYPES_TABLE);
      // The columns are sized once with all four columns present; after one column is removed they
      // are sized again for the three that remain.
      table.resizeColumns();
      // Remove the Display column
      table.getColumnModel().removeColumn(table.getColumnModel().getColumn(1));
      // Removing column 1 from the column model hides Display only in the view; the model still
      // reports four columns, and indexes such as DISPLAY_COL = 1 keep their meaning in model
      // code.
      table.resizeColumns();
      
      // wrapTable registers this table's scroll pane under PACKAGE_TAB, so refreshPaneBackgrounds
      // will recolor it.
      JPanel pnl = wrapTable(preferredSize, table, PACKAGE_TAB);
      m_pnlTab.addResourceTab("Package", pnl,
          PAResourceTtoZ.ToolOptionsColorPage_PACKAGE);
      m_tableArr[PACKAGE_TAB] = table;
      // UNUSED_TAB gets no table; the explicit null keeps refreshTables from touching it.
      m_tableArr[UNUSED_TAB] = null;

      // Bundle Nets tab
      BundleNetColorModel colorModel = new BundleNetColorModel();
      String bundleNetName = "Bundle Nets Table";
      // Its model reads the bundle net count from AppSettings and the row values from the working
      // copy.
      ResourceTable bundleNetTable = new ResourceTable(colorModel,
          PAResourceTtoZ.ToolOptionsColorPage_BUNDLE_NETS_TABLE);
      bundleNetTable.resizeColumns();
      JPanel bundleNetpnl = wrapTable(preferredSize, bundleNetTable,
          BUNDLE_NETS_TAB);
      m_pnlTab.addResourceTab("Bundle Nets", bundleNetpnl,
          PAResourceTtoZ.ToolOptionsColorPage_BUNDLE_NETS);
      // applyChanges reads this slot to stop editing and to point at the first row that fails the
      // checks, so it must be set whenever the Tcl flag is off.
      m_tableArr[BUNDLE_NETS_TAB] = bundleNetTable;
    }

    // BorderLayout gives the tabs the centre and places the color list and filter row along the
    // top.
    JPanel pnlMain = new JPanel(new BorderLayout());
    pnlMain.add(m_pnlTab);
    pnlMain.add(createFilterPanel(), BorderLayout.NORTH);
    setContentPanel(pnlMain);
  }

  /**
   * Create color tree.
   */
  private void createColorTree() {
    // The tree edits the same working settings object as the tables; its preferred size is 400 by
    // 200, passed through SwingUtils.scale.
    m_tree = new BusInterfaceEditor(this, m_colorSettings,
        ((SwingUtils) null).scale(400.0F), ((SwingUtils) null).scale(200.0F));
    // The nodes are added right after the tree exists; buildTree ends in buildWindowsGroup, which
    // calls createModel.
    buildTree();
  }

    /**
     * Builds the Device tab content: one table over the floorplan color keys and one over those
     * keys plus an extra CLOCK_DISTRIBUTION row and the floorplan type colors, storing both tables
     * and their scroll panes under their tab constants.
     */
    private FormPanel createFloorplanTab(Dimension preferredSize) {
        // Create exhaustive floorplanning colors table
        FormPanel floorplanPnl = new FormPanel(false, new Insets(0, 0, 0, 0));
        ObjectColorModel model = new ObjectColorModel(AppSettings.getFloorplanColorKeys(null));
        String name = "Floorplan Type Table";
        // Floorplan objects colors tab
        ResourceTable table = new ResourceTable(model,
            PAResourceTtoZ.ToolOptionsColorPage_FLOORPLAN_TYPE_TABLE);
        // Sized with all four columns, since this table keeps its Display column.
        table.resizeColumns();
        // The call registers the scroll pane in m_pnlScrollPaneArr at FLOORPLAN_TAB; the returned
        // panel is not used.
        wrapTable(preferredSize, table, FLOORPLAN_TAB);
        m_tableArr[FLOORPLAN_TAB] = table;
        // Create exhaustive XgdFloorplanning colors table
        ArrayList<AppSettings.ColorKey> keys = new ArrayList<>(AppSettings
            .getFloorplanColorKeys((Boolean) null));
        // The keys are copied into a new ArrayList, so inserting at index 0 changes only this
        // table: with N floorplan keys the rows are CLOCK_DISTRIBUTION, then the N keys, then one
        // row per floorplan type color.
        keys.add(0, AppSettings.ColorKey.CLOCK_DISTRIBUTION);
        // The type colors become ObjectColorModel's extra rows, which are handled through the
        // NamedColorType branches of its accessors.
        ObjectColorModel model1 = new ObjectColorModel(keys,
            AppSettings.getFloorplanTypeColors());
        String name1 = "Xgd Floorplan Type Table";
        ResourceTable table1 = new ResourceTable(model1,
            PAResourceTtoZ.ToolOptionsColorPage_XGD_FLOORPLAN_TYPE_TABLE);
        // Remove the Display column
        table1.getColumnModel().removeColumn(table1.getColumnModel().getColumn(1));
        // Resized after the Display column is removed from the view, as in the Package table.
        table1.resizeColumns();
        // Xgd Floorplan objects colors tab
        JPanel xgdFloorpPnl = wrapTable(preferredSize, table1, XGD_FLOORPLAN_TAB);
        m_tableArr[XGD_FLOORPLAN_TAB] = table1;
        // The returned FormPanel holds the XGD table's wrapper, centered.
        floorplanPnl.addCentered(xgdFloorpPnl);

    return floorplanPnl;
  }

  /**
   * Add all items to the tree.
   */
  private void buildTree() {
    // The Graphical Editors group depends on the Tcl flag, like the table tabs; the other four
    // groups are always added. buildWindowsGroup runs last because it ends with
    // m_tree.createModel.
    if (!AppEnvironment.getTclFlag()) {
      buildGraphicalEditorsGroup();
    }
    buildHighlightGroup();
    buildMarkGroup();
    buildConsoleGroup();
    buildWindowsGroup();
  }

  /**
   * Add graphical editors group.
   */
  private void buildGraphicalEditorsGroup() {
    // Each builder assigns the static HResourceUtils.ms_tipUseCaption before the tree calls that
    // follow it, and it reassigns it before later calls, so each tree call runs with whichever
    // caption was assigned most recently.
    String tipUseCaption = "Colors for the Floorplan Editor, Schematic Viewer, Package "
        + "Pins Window, and World View";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    
    // build group
    ColorTreeNode root = m_tree.addRootGroup("Graphical Editors",
        PAResourceTtoZ.ToolOptionsColorPage_GRAPHICAL_EDITORS);
    m_tree.addColor(root, "Background", AppSettings.ColorKey.GE_BACKGROUND);
    m_tree.addColor(root, "Foreground", AppSettings.ColorKey.GE_FOREGROUND);
    // Background and Foreground were added while the group caption was still set; only Selection
    // and the later calls see this caption.
    tipUseCaption = "Color for selected objects";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(root, "Selection", AppSettings.ColorKey.GE_SELECTION,
            PAResourceTtoZ.ToolOptionsColorPage_SELECTION);

    // build hierarchy group
    buildHierarchyGroup(root);

    // build schematic group
    buildSchematicGroup(root);

    // build device group
    buildDeviceGroup(root);

    // build package group
    buildPackageGroup(root);

    // build waveform group
    buildWaveformGroup(root);

    // build histogram group
    buildHistogramGroup(root);

    // build clock interaction group
    buildClockInteractionGroup(root);
  }

  /**
   * Add hierarchy group.
   * 
   * @param root The root node, all its subtrees become children of this node.
   */
  private void buildHierarchyGroup(ColorTreeNode root) {
    // Every node in this group hangs under the Hierarchy View subgroup of the Graphical Editors
    // root.
    String tipUseCaption = "Cell Hierarchy View Colors";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    ColorTreeNode parent = m_tree.addGroup(root, "Hierarchy View",
        PAResourceTtoZ.ToolOptionsColorPage_HIERARCHY_VIEW);
    m_tree.addColor(parent, "Background", AppSettings.ColorKey.INST_HIER_BACKGROUND);
    m_tree.addColor(parent, "Foreground", AppSettings.ColorKey.INST_HIER_FOREGROUND);
    m_tree
        .addResourceColor(parent, "Selection", AppSettings.ColorKey.INST_HIER_SELECTION,
            PAResourceTtoZ.ToolOptionsColorPage_SELECTION);
    // Markers is added while ms_tipUseCaption still holds the group caption; the next lines switch
    // it to per-color texts.
    m_tree.addColor(parent, "Markers", AppSettings.ColorKey.INST_HIER_MARKERS);
    tipUseCaption = "Fill color for leaf cells";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(parent, "Leaf Cell Fill",
            AppSettings.ColorKey.INST_HIER_LEAF_CELL_FILL,
            PAResourceTtoZ.ToolOptionsColorPage_LEAF_CELL_FILL);
    tipUseCaption = "Fill color for hierarchical cells";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(parent, "Hierarchy Cell Fill",
            AppSettings.ColorKey.INST_HIER_FILL,
        PAResourceTtoZ.ToolOptionsColorPage_HIERARCHY_CELL_FILL);
    tipUseCaption = "Outline color for cells";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(parent, "Line Color", AppSettings.ColorKey.INST_HIER_LINE,
            PAResourceTtoZ.ToolOptionsColorPage_LINE_COLOR);
    tipUseCaption = "Text color for cell names";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(parent, "Cell text", AppSettings.ColorKey.INST_HIER_TEXT,
            PAResourceTtoZ.ToolOptionsColorPage_CELL_TEXT);
  }

  /**
   * Add schematic group.
   * 
   * @param root The root node, all its subtrees become children of this node.
   */
  private void buildSchematicGroup(ColorTreeNode root) {
    String tipUseCaption = "Schematic View colors";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    // The Schematic subgroup is added with a single caption assignment, so every color in it is
    // added while the group caption is in place.
    ColorTreeNode parent = m_tree.addGroup(root, "Schematic",
        PAResourceTtoZ.ToolOptionsColorPage_SCHEMATIC);
    m_tree.addColor(parent, "Background", AppSettings.ColorKey.SCHEM_BACKGROUND);
    m_tree.addColor(parent, "Foreground", AppSettings.ColorKey.SCHEM_FOREGROUND);
    m_tree.addResourceColor(parent, "Selection", AppSettings.ColorKey.SCHEM_SELECTION,
            PAResourceTtoZ.ToolOptionsColorPage_SELECTION);
    m_tree.addColor(parent, "Reference text", AppSettings.ColorKey.SCHEM_CELL_TEXT);
    m_tree.addColor(parent, "Cell text", AppSettings.ColorKey.SCHEM_INSTANCE_TEXT);
    m_tree.addColor(parent, "Pin text", AppSettings.ColorKey.SCHEM_PIN_TEXT);
    m_tree.addColor(parent, "Port text", AppSettings.ColorKey.SCHEM_PORT_TEXT);
    m_tree.addColor(parent, "Nets", AppSettings.ColorKey.SCHEM_NET);
    m_tree.addColor(parent, "Buses", AppSettings.ColorKey.SCHEM_BUS);
    m_tree.addColor(parent, "Ports", AppSettings.ColorKey.SCHEM_PORT);
    m_tree.addColor(parent, "Bus ripper", AppSettings.ColorKey.SCHEM_BUS_RIPPER);

    // From here on the node labels come from each key's getName instead of literal strings.
    m_tree.addColor(parent, AppSettings.ColorKey.SCHEM_ATTRIBUTE.getName(),
        AppSettings.ColorKey.SCHEM_ATTRIBUTE);
    m_tree.addColor(parent, AppSettings.ColorKey.SCHEM_NEG_SLACK.getName(),
        AppSettings.ColorKey.SCHEM_NEG_SLACK);
    m_tree.addColor(parent, AppSettings.ColorKey.SCHEM_INST_0.getName(),
        AppSettings.ColorKey.SCHEM_INST_0);
    m_tree.addColor(parent, AppSettings.ColorKey.SCHEM_INST_1.getName(),
        AppSettings.ColorKey.SCHEM_INST_1);
    m_tree.addColor(parent, AppSettings.ColorKey.SCHEM_FILL_0.getName(),
        AppSettings.ColorKey.SCHEM_FILL_0);
    m_tree.addColor(parent, AppSettings.ColorKey.SCHEM_FILL_1.getName(),
        AppSettings.ColorKey.SCHEM_FILL_1);
    m_tree.addColor(parent, AppSettings.ColorKey.SCHEM_EXPANDED_HIER_FILL.getName(),
        AppSettings.ColorKey.SCHEM_EXPANDED_HIER_FILL);
  }

  /**
   * Add device group.
   * 
   * @param root The root node, all its subtrees become children of this node.
   */
  private void buildDeviceGroup(ColorTreeNode root) {
    // Device subgroup: background, foreground, selection and markers, with one caption for the
    // whole group.
    String tipUseCaption = "Device colors";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    ColorTreeNode parent = m_tree.addGroup(root, "Device",
        PAResourceTtoZ.ToolOptionsColorPage_DEVICE);
    m_tree.addColor(parent, "Background", AppSettings.ColorKey.DEVICE_BACKGROUND);
    m_tree.addColor(parent, "Foreground", AppSettings.ColorKey.DEVICE_FOREGROUND);
    m_tree.addResourceColor(parent, "Selection", AppSettings.ColorKey.DEVICE_SELECTION,
            PAResourceTtoZ.ToolOptionsColorPage_SELECTION);
    m_tree.addColor(parent, "Markers", AppSettings.ColorKey.DEVICE_MARKERS);
  }

  /**
   * Add package group.
   * 
   * @param root The root node, all its subtrees become children of this node.
   */
  private void buildPackageGroup(ColorTreeNode root) {
    // Package subgroup, built the same way as the Device subgroup with the PACKAGE_ keys.
    String tipUseCaption = "Package colors";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    ColorTreeNode parent = m_tree.addGroup(root, "Package",
        PAResourceTtoZ.ToolOptionsColorPage_PACKAGE);
    m_tree.addColor(parent, "Background", AppSettings.ColorKey.PACKAGE_BACKGROUND);
    m_tree.addColor(parent, "Foreground", AppSettings.ColorKey.PACKAGE_FOREGROUND);
    m_tree.addResourceColor(parent, "Selection", AppSettings.ColorKey.PACKAGE_SELECTION,
            PAResourceTtoZ.ToolOptionsColorPage_SELECTION);
    m_tree.addColor(parent, "Markers", AppSettings.ColorKey.PACKAGE_MARKERS);
  }

  /**
   * Add waveform group.
   * 
   * @param root The root node, all its subtrees become children of this node.
   */
  private void buildWaveformGroup(ColorTreeNode root) {
    // The Waveform subgroup exists only when AppEnvironment.isInternal() is true; otherwise
    // nothing is added and the caption is left unchanged.
    if (AppEnvironment.isInternal()) {
      String tipUseCaption = "Waveform colors";
      HResourceUtils.ms_tipUseCaption = tipUseCaption;
      ColorTreeNode parent = m_tree.addGroup(root, "Waveform",
          PAResourceTtoZ.ToolOptionsColorPage_WAVEFORM);
      m_tree.addColor(parent, "Background", AppSettings.ColorKey.WAVEFORM_BACKGROUND);
    }
  }

  /**
   * Add histogram group.
   * 
   * @param root The root node, all its subtrees become children of this
   *          node.
   */
  private void buildHistogramGroup(ColorTreeNode root) {
    // The Histogram Chart subgroup holds its own colors plus two nested subgroups created below.
    String tipUseCaption = "Colors for Histogram Chart";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    ColorTreeNode parent = m_tree.addGroup(root, "Histogram Chart",
        PAResourceTtoZ.ToolOptionsColorPage_HISTOGRAM_CHART);
    m_tree.addColor(parent, "Background", AppSettings.ColorKey.HISTOGRAM_BACKGROUND);
    tipUseCaption = "Grid color";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(parent, "Grid", AppSettings.ColorKey.HISTOGRAM_GRID,
            PAResourceTtoZ.ToolOptionsColorPage_GRID);
    tipUseCaption = "Axis color";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(parent, "Axis", AppSettings.ColorKey.HISTOGRAM_AXIS,
            PAResourceTtoZ.ToolOptionsColorPage_AXIS);
    tipUseCaption = "Axis tick color";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(parent, "Tick", AppSettings.ColorKey.HISTOGRAM_TICK,
            PAResourceTtoZ.ToolOptionsColorPage_TICK);
    // Annotation Colors is nested under the histogram node and not under the root, so its Fail and
    // Pass nodes sit two levels below Graphical Editors.
    ColorTreeNode annotationColors = m_tree.addGroup(parent,
        "Annotation Colors",
        PAResourceTtoZ.ToolOptionsColorPage_ANNOTATION_COLORS);
    tipUseCaption = "Annotation color for bars with negative slacks";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(annotationColors, "Fail",
            AppSettings.ColorKey.HISTOGRAM_ANNOTATION_FAIL,
            PAResourceTtoZ.ToolOptionsColorPage_FAIL);
    tipUseCaption = "Annotation color for bars with non-negative slacks";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(annotationColors, "Pass",
            AppSettings.ColorKey.HISTOGRAM_ANNOTATION_PASS,
            PAResourceTtoZ.ToolOptionsColorPage_PASS);
    // Bar Colors reuses the labels Fail and Pass, but with the HISTOGRAM_FAIL and HISTOGRAM_PASS
    // keys, so the same labels edit different colors than the annotation entries.
    ColorTreeNode histogramColors = m_tree.addGroup(parent, "Bar Colors",
                                  PAResourceTtoZ.ToolOptionsColorPage_BAR_COLORS);
    tipUseCaption = "Color for bars with negative slacks";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(histogramColors, "Fail", AppSettings.ColorKey.HISTOGRAM_FAIL,
            PAResourceTtoZ.ToolOptionsColorPage_FAIL);
    tipUseCaption = "Color for bars with non-negative slacks";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(histogramColors, "Pass", AppSettings.ColorKey.HISTOGRAM_PASS,
            PAResourceTtoZ.ToolOptionsColorPage_PASS);
    tipUseCaption = "Selection overlay color on bars";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree
        .addResourceColor(histogramColors, "Selection",
            AppSettings.ColorKey.HISTOGRAM_SELECTION,
            PAResourceTtoZ.ToolOptionsColorPage_SELECTION);
  }

  /**
   * Add interaction group.
   * 
   * @param root The root node, all its subtrees become children of this
   *          node.
   */
  private void buildClockInteractionGroup(ColorTreeNode root) {
    // The Clock Interaction Chart subgroup labels every node with its key's getName.
    String tipUseCaption = "Colors for Clock Interaction Chart";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    ColorTreeNode parent = m_tree.addGroup(root, "Clock Interaction Chart",
                                 PAResourceTtoZ.ToolOptionsColorPage_CLOCK_INTERACTION_CHART);
    tipUseCaption = "Grid color";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(parent,
        AppSettings.ColorKey.CLOCK_INTERACTION_GRID.getName(), AppSettings.ColorKey.CLOCK_INTERACTION_GRID,
                                 PAResourceTtoZ.ToolOptionsColorPage_GRID_COLOR);
    tipUseCaption = "Axis color";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(parent,
        AppSettings.ColorKey.CLOCK_INTERACTION_AXIS.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_AXIS,
                                 PAResourceTtoZ.ToolOptionsColorPage_AXIS_COLOR);
    tipUseCaption = "Axis tick color";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(parent, AppSettings.ColorKey.CLOCK_INTERACTION_TICK.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_TICK,
                                 PAResourceTtoZ.ToolOptionsColorPage_AXIS_TICK_COLOR);
    // The clock pair colors go into a nested subgroup; the comments in the code below mark which
    // relationship each key is for.
    ColorTreeNode clockPairColors = m_tree.addGroup(parent,
        "Clock Pair Colors", PAResourceTtoZ.ToolOptionsColorPage_CLOCK_PAIR_COLORS);
    // no clockpath
    tipUseCaption = "Color when there are no logical paths from source clock "
        + "to destination clock";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors, 
        AppSettings.ColorKey.CLOCK_INTERACTION_NO_PATH.getName(),  
        AppSettings.ColorKey.CLOCK_INTERACTION_NO_PATH,
        PAResourceTtoZ.ToolOptionsColorPage_COLOR_WHEN_THERE_NO_LOGICAL_PATHS);
    tipUseCaption = "Color when all paths from source clock to destination "
        + "clock are ignored";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors,  
        AppSettings.ColorKey.CLOCK_INTERACTION_USER_IGNORED_PATHS.getName(), 
        AppSettings.ColorKey.CLOCK_INTERACTION_USER_IGNORED_PATHS,
        PAResourceTtoZ.ToolOptionsColorPage_COLOR_WHEN_ALL_PATHS_FROM_SOURCE_CLOCK);
    //partial false path 
    tipUseCaption = "Color when source/destination clocks have synchronous " +
        "relationship and are safely timed together but some paths are ignored";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors,
        AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH,
        PAResourceTtoZ.ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS);
    
    // unsafe partial false path
    tipUseCaption = "Color when source/destination clocks have asynchronous" +
        " relationship and some paths are ignored";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors,
        AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE,
        PAResourceTtoZ.ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE);
    // timed
    tipUseCaption = "Color when source/destination clocks have synchronous" +
        " relationship and are safely timed together";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors,
        AppSettings.ColorKey.CLOCK_INTERACTION_TIMED.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_TIMED,
        PAResourceTtoZ.ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE);
    
    //timedUnsafe 
    tipUseCaption = "Color when source/destination clocks have " +
        "asynchronous relationship";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors,
        AppSettings.ColorKey.CLOCK_INTERACTION_TIMED_UNSAFE.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_TIMED_UNSAFE,
        PAResourceTtoZ.ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_HAVE_ASYNCHRONOUS);
    
    tipUseCaption = "Color when source/destination clocks are covered by Max "
        + "Delay Datapath Only and optionally False Path constraints";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors, 
        AppSettings.ColorKey.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY,
        PAResourceTtoZ.ToolOptionsColorPage_COLOR_WHEN_SOURCE_DESTINATION_CLOCKS_ARE);
    tipUseCaption = "Selection overlay color on interacting clock pairs";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(clockPairColors,
        AppSettings.ColorKey.CLOCK_INTERACTION_SELECTION.getName(),
        AppSettings.ColorKey.CLOCK_INTERACTION_SELECTION,
        PAResourceTtoZ.ToolOptionsColorPage_SELECTION_OVERLAY_COLOR_ON_INTERACTING);
  }

  /**
   * Add highlight group.
   */
  private void buildHighlightGroup() {
    String tipUseCaption = "Highlight colors";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    ColorTreeNode root = m_tree.addRootGroup("Highlight",
                               PAResourceTtoZ.ToolOptionsColorPage_HIGHLIGHT);
    // idx counts only non-default keys, so numbering skips the default: for [HIGHLIGHT_DEFAULT, A,
    // B] the labels are Default, Color 1, Color 2, and for [A, HIGHLIGHT_DEFAULT, B] they are
    // Color 1, Default, Color 2.
    int idx = 0;
    for (AppSettings.ColorKey key : AppSettings.getHighlightColorKeys()) {
      String name;
      if (key.equals(AppSettings.ColorKey.HIGHLIGHT_DEFAULT)) {
        name = "Default";
      } else {
        name = "Color " + (idx + 1);
        idx++;
      }
      m_tree.addColor(root, name, key);
    }
    // The Highlight group starts collapsed.
    root.setExpanded(false);
  }

  /**
   * Add mark group.
   */
  private void buildMarkGroup() {
    String tipUseCaption = "Mark colors";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    ColorTreeNode root = m_tree.addRootGroup("Mark",
                               PAResourceTtoZ.ToolOptionsColorPage_MARK);
    // The same numbering as in buildHighlightGroup: MARK_DEFAULT is labelled Default and takes no
    // number.
    int idx = 0;
    for (AppSettings.ColorKey key : AppSettings.getMarkKeys()) {
      String name;
      if (key.equals(AppSettings.ColorKey.MARK_DEFAULT)) {
        name = "Default";
      } else {
        name = "Color " + (idx + 1);
        idx++;
      }
      m_tree.addColor(root, name, key);
    }
    // The Mark group also starts collapsed.
    root.setExpanded(false);
  }

  /**
   * Add console group.
   */
  private void buildConsoleGroup() {
    String tipUseCaption = "Colors for the command console";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    // Console root group; Background and Foreground are added with the group caption, and the
    // later colors get their own.
    ColorTreeNode root = m_tree.addRootGroup("Console",
                               PAResourceTtoZ.ToolOptionsColorPage_CONSOLE);
    m_tree.addResourceColor(root, "Background", AppSettings.ColorKey.CONSOLE_BACKGROUND,
                      PAResourceTtoZ.ToolOptionsColorPage_BACKGROUND);
    m_tree.addResourceColor(root, "Foreground", AppSettings.ColorKey.CONSOLE_FOREGROUND,
                      PAResourceTtoZ.ToolOptionsColorPage_FOREGROUND);
    tipUseCaption = "Color for Find highlighting";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(root, "Find Highlight Background",
        AppSettings.ColorKey.CONSOLE_FIND_HIGHLIGHT_BACKGROUND,
        PAResourceTtoZ.ToolOptionsColorPage_FIND_HIGHLIGHT_BACKGROUND);
    m_tree.addResourceColor(root, "Selection Color",
        AppSettings.ColorKey.CONSOLE_SELECTION_BACKGROUND,
                      PAResourceTtoZ.ToolOptionsColorPage_SELECTION_COLOR);
    tipUseCaption = "Color for Tcl commands";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(root, "Command text",
        AppSettings.ColorKey.CONSOLE_COMMAND_TEXT,
                      PAResourceTtoZ.ToolOptionsColorPage_COMMAND_TEXT);
    tipUseCaption = "Color for error messages";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(root, "Error text", AppSettings.ColorKey.CONSOLE_ERROR_TEXT,
                      PAResourceTtoZ.ToolOptionsColorPage_ERROR_TEXT);
    tipUseCaption = "Color for warning messages";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(root, "Warning text", AppSettings.ColorKey.CONSOLE_WARNING_TEXT,
                      PAResourceTtoZ.ToolOptionsColorPage_WARNING_TEXT);
  }

  /**
   * Add text editor group.
   */
  private void buildTextEditorGroup() {
    String tipUseCaption = "Colors for all text editors";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    // Unlike the other groups, this root takes its caption as a plain string through
    // addRootGroupWithTip instead of a resource constant.
    ColorTreeNode root = m_tree.addRootGroupWithTip("Text Editor", tipUseCaption);
    m_tree.addColor(root, "Background",
                      AppSettings.ColorKey.CODE_EDITOR_BACKGROUND);
    // This caption is assigned only after Background, so Background is added under the group
    // caption and Foreground under this one.
    tipUseCaption = "Only for files without text styles";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(root, "Foreground",
        AppSettings.ColorKey.CODE_EDITOR_FOREGROUND,
                      PAResourceTtoZ.ToolOptionsColorPage_FOREGROUND);
    tipUseCaption = "Color for Find highlighting";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    m_tree.addResourceColor(root, "Find Highlight Background",
                      AppSettings.ColorKey.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND,
                      PAResourceTtoZ.ToolOptionsColorPage_FIND_HIGHLIGHT_BACKGROUND);
    m_tree.addResourceColor(root, "Selection Color",
                      AppSettings.ColorKey.CODE_EDITOR_SELECTION_BACKGROUND,
                      PAResourceTtoZ.ToolOptionsColorPage_SELECTION_COLOR);
    
    m_tree.addResourceColor(root, "Line Highlight Background",
                      AppSettings.ColorKey.CODE_EDITOR_LINE_HIGHLIGHT,
                      PAResourceTtoZ.ToolOptionsColorPage_LINE_HIGHLIGHT_BACKGROUND);
    m_tree.addResourceColor(root, "Matching Word Background",
            AppSettings.ColorKey.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND,
            PAResourceTtoZ.ToolOptionsColorPage_MATCHING_WORD_BACKGROUND);
  }

  /**
   * Add windows group.
   */
  
  private void buildWindowsGroup() {
    String tipUseCaption = "Colors for all other windows";
    HResourceUtils.ms_tipUseCaption = tipUseCaption;
    // The Windows group holds WINDOW_BACKGROUND, which refreshPaneBackgrounds also uses for the
    // table viewports.
    ColorTreeNode root = m_tree.addRootGroup("Windows",
                               PAResourceTtoZ.ToolOptionsColorPage_WINDOWS);
    m_tree.addColor(root, "Background",
                      AppSettings.ColorKey.WINDOW_BACKGROUND);
    m_tree.addColor(root, "Foreground",
                      AppSettings.ColorKey.WINDOW_FOREGROUND);
    // createModel is called once, after every other builder in buildTree has added its nodes.
    m_tree.createModel();
  }

  /**
   * Builds the panel holding the color list and the quick filter field.
   * 
   * @return A new panel.
   */
  private Component createFilterPanel() {
    JPanel pnlWrapper = new JPanel();
    // The vertical BoxLayout stacks the color list above the filter row.
    pnlWrapper.setLayout(new BoxLayout(pnlWrapper, BoxLayout.Y_AXIS));
    // Reuses any list that addListener has already created, so earlier listeners stay attached.
    ensureColorList();
    pnlWrapper.add(m_colorList);
    m_colorList.addColorListener(new ColorListPanel.ColorListener() {
      /** {@inheritDoc} */
      @Override
      public void colorsChanged() {
        // A change in the color list refreshes every table and the tree before the page is marked
        // as changed.
        refreshTables();
        onChanged();
      }
    });
    JPanel pnlQuickFilter = new JPanel(new FlowLayout(FlowLayout.LEADING));
    // This field filters nothing itself; it only holds the filter options that are copied to the
    // tables' own filter fields.
    QuickFilterField quickFilterField = new QuickFilterField() {
      @Override
      protected void setConfigurationChanged(boolean changed) {
        // Whenever this field's options change, they are copied to the filter field of each tab's
        // table that implements CellTypeSource; findTable returns null for tabs without a table,
        // and the instanceof test skips those.
        super.setConfigurationChanged(changed);
        for (int i = 0; i < m_pnlTab.getTabCount(); i++) {
          JTable table = findTable(m_pnlTab.getComponentAt(i));
          if (table instanceof CellTypeSource) {
            QuickFilterField field = ((CellTypeSource) table).getFilterField();
            field.setCaseSensitive(isCaseSensitive());
            field.setFromStart(isFromStart());
            field.setFromEnd(isFromEnd());
            field.setFilterIcon(getFilterIcon());
            field.setRegexEnabled(isRegexEnabled());
            field.setWildcardEnabled(isWildcardEnabled());
            field.setWildcardSupport(getWildcardSupport());
            field.setMismatchColor(getMismatchColor());
            field.setSearchingText(getSearchingText());
          }
        }
      }

      // Typed text is ignored here, so entering text in this field changes no table directly.
      @Override
      public void applyFilter(String str) {
        // No quick filter in this dialog.
      }
    };
    pnlQuickFilter.add(quickFilterField);
    pnlWrapper.add(pnlQuickFilter);
    return pnlWrapper;
  }
  
  /**
   * Finds the first JTable instance in the specified component.
   * 
   * @param component of interest
   * @return a JTable value
   */
  private JTable findTable(Component component) {
    // Depth-first search in child order that returns the first JTable found; it returns null when
    // no JTable is found, including for a null component, since instanceof is false for null.
    if (component instanceof JTable) {
      return (JTable) component;
    }
    
    if (component instanceof Container) {
      // Recurses into each child in order and stops at the first branch that contains a table.
      for( int i = 0; i < ((Container) component).getComponentCount(); i++) {
        JTable table = findTable(((Container) component).getComponent(i));
        if (table != null) {
          return table;
        }
      }
    }
    
    return null;
  }

  /**
   * Ensure color list has been created.
   */
  private void ensureColorList() {
    // Creates the list at most once, bound to the working copy; both addListener and
    // createFilterPanel go through this check.
    if (m_colorList == null) {
      m_colorList = new ColorListPanel(m_colorSettings);
    }
  }

  /**
   * Place a table inside a scrollpane, put the scrollpane inside a panel.
   * 
   * @param preferredSize Size of scrollpane
   * @param table Table to wrap
   * @param panelIndex color panel identifier
   * @return A new panel.
   */
  private JPanel wrapTable(Dimension preferredSize, JTable table, int panelIndex) {
    JPanel pnl = new JPanel();
    // A 1 by 1 GridLayout makes the scroll pane fill the whole panel.
    pnl.setLayout(new GridLayout(1, 1, 0, 0));
    table.setPreferredScrollableViewportSize(preferredSize);
    JScrollPane pnlScrollPane = new MarginPanel(table);
    pnlScrollPane.setBorder(((SwingUtils) null).createTableBorder());
    // The viewport starts with the table's background; refreshPaneBackgrounds replaces it with
    // WINDOW_BACKGROUND after each apply.
    pnlScrollPane.getViewport().setBackground(table.getBackground());
    pnlScrollPane.setPreferredSize(preferredSize);
    pnl.add(pnlScrollPane);
    // This is the only place that fills m_pnlScrollPaneArr, so only tables wrapped here get their
    // background refreshed.
    m_pnlScrollPaneArr[panelIndex] = pnlScrollPane;
    // Single row and single column selection lets applyChanges mark exactly one offending cell by
    // setting one row and one column interval.
    table.setCellSelectionEnabled(true);
    table.getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
    table.getColumnModel().getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
    // Integer cells, such as bundle net From, To and Width, start editing on one click instead of
    // the usual two.
    TableCellEditor editor = table.getDefaultEditor(Integer.class);
    if (editor != null && editor instanceof DefaultCellEditor) {
      ((DefaultCellEditor) editor).setClickCountToStart(1);
    }
    return pnl;
  }

  /** {@inheritDoc} */
  @Override
  protected void resetToDefaults() {
    // Reloads the working copy in place from the shared instance, which discards edits not yet
    // applied; the shared instance is not changed here.
    AppSettings settings = AppSettings.getInstance();
    m_colorSettings.copyFrom(settings);
    // The tables, tree and color list keep their reference to the same object, so a repaint and
    // data-changed events are enough to show the reloaded values.
    refreshTables();
  }

  /**
   * Refreshes the models for the color tables for each tab in the color panel.
   */
  public void refreshTables() {
    // Listeners can fire before initComponents, while m_tableArr is still null; m_tree and
    // m_colorList are expected to exist whenever m_tableArr does.
    if (m_tableArr == null) {
      // Not init'ed yet.
      return;
    }

    // Fires a full data change on each table that was built, so all rows are read again from the
    // working copy.
    for (int i = 0; i < TAB_COUNT; ++i) {
      JTable table = m_tableArr[i];
      if (table != null) {
        ((AbstractTableModel) table.getModel()).fireTableDataChanged();
      }
    }
    m_tree.repaint();
    m_colorList.repaint();
  }

  /**
   * Applies settings.
   * 
   * @return true if settings were applied, false if a bundle net row is invalid.
   */
  @Override
  protected boolean applyChanges() {
    // Validate Bundle Nets before you apply...
    if (!AppEnvironment.getTclFlag()) {
      // This slot is set whenever the Tcl flag is off, matching the branch in initComponents.
      JTable bundleNetsTable = m_tableArr[BUNDLE_NETS_TAB];
      // Stopping an open edit commits the editor's value through setValueAt before the checks run,
      // so a value still being typed is checked too.
      if (bundleNetsTable.isEditing()) {
        TableCellEditor cellEditor = bundleNetsTable.getCellEditor();
        if (cellEditor instanceof DefaultCellEditor) {
          ((DefaultCellEditor) cellEditor).stopCellEditing();
        }
      }
      // The rows must tile the range without gaps: the first From must be 1, since expectFrom
      // starts at 0, each later From must equal the previous To plus 1, From must not exceed To,
      // and Width must be 1 to 60. For rows (1,4),(5,10) the check passes; for (1,4),(6,10) row 2
      // fails because 5 was expected.
      for (int i = 0, expectFrom = 0; i < AppSettings.getBundleNetCount(); i++) {
        int from = m_colorSettings.getBundleFrom(i);
        int to = m_colorSettings.getBundleTo(i);
        int width = m_colorSettings.getBundleWidth(i);
        // Range check
        if ((expectFrom + 1 != from) || (from > to) || (width > 60)
            || (width < 1)) {
          // On failure the Bundle Nets tab is shown and the failing row is selected, so the user
          // sees which row the message refers to.
          m_pnlTab.setSelectedIndex(BUNDLE_NETS_TAB);
          bundleNetsTable.getSelectionModel().setSelectionInterval(i, i);
          // The To column (1) is marked when From exceeds To; gap and width failures mark the From
          // column (0).
          int col = from > to ? 1 : 0;
          bundleNetsTable.getColumnModel().getSelectionModel()
              .setSelectionInterval(col, col);
          // Only a width above 60 gets the width message; widths below 1, gaps and reversed ranges
          // all get the range message.
          if (width > 60) {
            Dialogs
                .showMessage(this, "Please specify a valid width [1 to 60] for "
                    + "Bundle Net row " + (i + 1), AppEnvironment
                    .getProductDisplayName(), JOptionPane.ERROR_MESSAGE);

          } else {

            Dialogs.showMessage(this, "Please specify a valid range for "
                + "Bundle Net row " + (i + 1), AppEnvironment
                .getProductDisplayName(), JOptionPane.ERROR_MESSAGE);
          }

          // Returning false before the copy leaves the shared settings and the saved file
          // unchanged.
          return false;
        }
        // Each row's To becomes the value the next row's From must follow.
        expectFrom = to;
      }
    }

    AppSettings settings = AppSettings.getInstance();
    // Copies every edited color from the working copy into the shared instance that the rest of
    // the program reads.
    settings.copyFrom(m_colorSettings);
    // Timing colors and the open views are refreshed only after the copy, so they pick up the new
    // values.
    TimingUtils.refreshColors();
    PlanAhead pa = PlanAhead.getInstance();
    // Update existing views.
    pa.updateColors();
    pa.refreshViews();
    pa.repaint();
    // The viewport backgrounds are recolored from the working copy, which now matches the shared
    // instance.
    refreshPaneBackgrounds();
    repaint(); // Repaint the options dialog.
    // Settings are saved only after validation passed and the views were updated.
    settings.save();
    return true;
  }

  /**
   * Copies the display flags of the floorplan color types from the current
   * settings into the editable copy of the settings.
   */
  public void copyFloorplanFlags() {
    // Copies only the display flag of each floorplan key from the shared instance; all other
    // values in the working copy are left as they are.
    AppSettings src = AppSettings.getInstance();
    ArrayList<AppSettings.ColorKey> fpTypes = AppSettings.getFloorplanColorKeys(null);
    // Get the settings from the fp AppSettings
    boolean emptyColor;
    for (AppSettings.ColorKey fp : fpTypes) {
      emptyColor = src.isDisplayed(fp);
      m_colorSettings.setDisplayed(fp, emptyColor, true);
    }
    // The floorplan tables show the Display column from the working copy, so they are refreshed to
    // show the copied flags.
    refreshTables();
  }

  /**
   * Resets the Xgd floorplan color table and takes a new copy of the current
   * color settings.
   */
  public void resetXgdTable() {
    // A new model is built for the XGD table, and the working copy is then reloaded in place from
    // the shared instance.
    ObjectColorModel objectColorModel = new ObjectColorModel(AppSettings
            .getFloorplanColorKeys(null), AppSettings.getFloorplanTypeColors());
    ((ResourceTable) m_tableArr[XGD_FLOORPLAN_TAB])
        .setModel(objectColorModel);
    // The working copy is reloaded in place, so the tables, tree and color list keep sharing it.
    m_colorSettings.copyFrom(AppSettings.getInstance());
    // The combo box is used only when it has been set.
    if (m_cmbTab != null) {
      m_cmbTab.setSelectedIndex(XGD_FLOORPLAN_TAB);
    }
  }

    @Override
    public void onChanged() {
        // Delegates to OptionsPage; both table models call it after every setValueAt, and so does
        // the color list listener.
        super.onChanged();
    }

  /**
   * A table model that displays different color types and their associated
   * colors. All the key types are shown in a table. The model ensures that only
   * the key types provided to the model are populated in the table.
   */
  class ObjectColorModel extends AbstractTableModel {
    /** Object name column. */
    static final int OBJECT_COL = 0;
    /** Display the color checkbox. Allows to enable/disable color. */
    static final int DISPLAY_COL = 1;
    /** Frame color. */
    static final int FRAME_COLOR_COL = 2;
    /** Fill color. */
    static final int FILL_COLOR_COL = 3;
    /** Number of columns. */
    static final int COL_COUNT = 4;
    /** Names of the columns. */
    private final String[] columnNames = { "Object Type", "Display",
        "Frame Color", "Fill Color" };
    /**
     * The types of objects displayed in the model/table. Any row in the table
     * displays the color of the type corresponding to the specified row in this
     * collection.
     */
    ArrayList<AppSettings.ColorKey> objectTypes;

    /**
     * Extra object types, shown in the rows after the object types.
     */
    ArrayList<AppSettings.NamedColorType> extraTypes;

    /**
     * Constructs an empty table and provides the object types that will define
     * the table's rows.
     * 
     * @param objectTypes The types of objects displayed in the model.
     */
    public ObjectColorModel(Collection<AppSettings.ColorKey> objectTypes) {
      // The keys are copied, so later changes to the caller's collection do not change the rows;
      // extraTypes stays null, and the row count is just the key count.
      this.objectTypes = new ArrayList<>(objectTypes);
    }

    /**
     * Constructs an empty table and provides the object types that will define
     * the table's rows.
     * 
     * @param objectTypes The types of objects (restricted to ColorKeys)
     * @param extraTypes The extra types of objects, may be null
     */
    public ObjectColorModel(Collection<AppSettings.ColorKey> objectTypes,
        Collection<AppSettings.NamedColorType> extraTypes) {
      this.objectTypes = new ArrayList<>(objectTypes);
      // A null extraTypes means the table has no extra rows, and getRowCount checks for it.
      if (extraTypes != null) {
        this.extraTypes = new ArrayList<>(extraTypes);
      }
    }

    /** {@inheritDoc} */
    public int getColumnCount() {
      return COL_COUNT;
    }

    /** {@inheritDoc} */
    public int getRowCount() {
      // Key rows come first, then extra rows: 10 keys and 3 extras give 13 rows, and rows 10 to 12
      // are extras.
      if (extraTypes != null) {
        return objectTypes.size() + extraTypes.size();
      } else {
        return objectTypes.size();
      }
    }

    /** {@inheritDoc} */
    public String getColumnName(int col) {
      return columnNames[col];
    }

    /** {@inheritDoc} */
    public Object getValueAt(int row, int col) {
      // "none" is returned only for a column outside the four handled cases.
      Object obj = "none";
      // Rows below objectTypes.size() map to a key; a later row maps to extraTypes at row minus
      // that size, so with 10 keys row 12 reads extra index 2. Exactly one of key and extra is
      // non-null.
      AppSettings.ColorKey key = row < objectTypes.size() ? objectTypes
          .get(row) : null;
      AppSettings.NamedColorType extra = key == null ? extraTypes
          .get(row - objectTypes.size()) : null;
      switch (col) {
        case OBJECT_COL:
          if (key != null) {
            obj = AppSettings.getDisplayName(key);
          } else {
            obj = AppSettings.getTypeDisplayName(extra);
          }
          break;
        case DISPLAY_COL:
          boolean enabled = false;
          if (key != null) {
            enabled = m_colorSettings.isDisplayed(key);
          } else {
            enabled = m_colorSettings.isTypeDisplayed(extra);
          }
          // The value is returned boxed as a Boolean, matching getColumnClass for DISPLAY_COL.
          obj = enabled;
          break;
        case FRAME_COLOR_COL:
          if (key != null) {
            // null stands for no frame color; setValueAt treats a null value as disabling the
            // frame color, so the cell value and the setting match both ways.
            if (m_colorSettings.hasFrameColor(key)) {
              obj = m_colorSettings.getFrameColor(key);
            } else {
              obj = null;
            }
          } else {
            if (m_colorSettings.hasTypeFrameColor(extra)) {
              obj = m_colorSettings.getTypeFrameColor(extra);
            } else {
              obj = null;
            }
          }
          break;
        case FILL_COLOR_COL:
          if (key != null) {
            // Same null convention for the fill color as for the frame color.
            if (m_colorSettings.hasFillColor(key)) {
              obj = m_colorSettings.getFillColor(key);
            } else {
              obj = null;
            }
          } else {
            if (m_colorSettings.hasTypeFillColor(extra)) {
              obj = m_colorSettings.getTypeFillColor(extra);
            } else {
              obj = null;
            }
          }
          break;
      }
      return obj;
    }

    /** {@inheritDoc} */
    public void setValueAt(Object value, int row, int col) {
      // Same row to key or extra mapping as getValueAt.
      AppSettings.ColorKey key = row < objectTypes.size() ? objectTypes
          .get(row) : null;
      AppSettings.NamedColorType extra = key == null ? extraTypes
          .get(row - objectTypes.size()) : null;

      switch (col) {
        case DISPLAY_COL:
          // The cast relies on the Boolean column class, which gives this column a check box
          // editor that supplies a Boolean.
          boolean value2 = ((Boolean) value).booleanValue();
          if (key != null) {
            m_colorSettings.setDisplayed(key, value2, true);
          } else {
            m_colorSettings.setTypeDisplayed(extra, value2, true);
          }
          break;
        case FRAME_COLOR_COL:
          if (key != null) {
            // A null value disables the frame color without changing the stored color; a non-null
            // value enables it and then stores the new color.
            if (value == null) {
              m_colorSettings.setFrameColorEnabled(key, false);
            } else {
              m_colorSettings.setFrameColorEnabled(key, true);
              m_colorSettings.setFrameColor(key, (Color) value);
            }
          } else {
            if (value == null) {
              m_colorSettings.setTypeFrameColorEnabled(extra, false);
            } else {
              m_colorSettings.setTypeFrameColorEnabled(extra, true);
              m_colorSettings.setTypeFrameColor(extra, (Color) value);
            }
          }
          break;
        case FILL_COLOR_COL:
          if (key != null) {
            // Fill color follows the same rule: null disables it, and a Color enables it and
            // stores it.
            if (value == null) {
              m_colorSettings.setFillColorEnabled(key, false);
            } else {
              m_colorSettings.setFillColorEnabled(key, true);
              m_colorSettings.setFillColor(key, (Color) value);
            }
          } else {
            if (value == null) {
              m_colorSettings.setTypeFillColorEnabled(extra, false);
            } else {
              m_colorSettings.setTypeFillColorEnabled(extra, true);
              m_colorSettings.setTypeFillColor(extra, (Color) value);
            }
          }
      }

      // Every edit, even one to a column with no case here, marks the page as changed and
      // refreshes all tables, so a key shown in both floorplan tables updates in both.
      onChanged();
      refreshTables();
    }

    /** {@inheritDoc} */
    public Class getColumnClass(int col) {
      switch (col) {
        case OBJECT_COL:
          return String.class;
        case DISPLAY_COL:
          return Boolean.class;
        case FRAME_COLOR_COL:
        case FILL_COLOR_COL:
          return Color.class;
      }
      // null for any column index outside 0 to 3.
      return null;
    }

    /** {@inheritDoc} */
    public boolean isCellEditable(int row, int col) {
      // The object name column is never editable and Display always is; Frame Color and Fill Color
      // depend on the settings. The column is chosen by comparing names, so these literals must
      // match the columnNames entries.
      boolean enabled = (col >= DISPLAY_COL);
      if (enabled) {
        String colName = columnNames[col];
        AppSettings.ColorKey key = row < objectTypes.size() ? objectTypes
            .get(row) : null;
        AppSettings.NamedColorType extra = key == null ? extraTypes
            .get(row - objectTypes.size()) : null;
        if (colName.equals("Frame Color")) {
          if (key != null) {
            enabled = m_colorSettings.isFrameColorEditable(key);
          } else {
            enabled = m_colorSettings.isTypeFrameColorEditable(extra);
          }
        } else if (colName.equals("Fill Color")) {
          if (key != null) {
            enabled = m_colorSettings.isFillColorEditable(key);
          } else {
            enabled = m_colorSettings.isTypeFillColorEditable(extra);
          }
        }
      }
      return enabled;
    }

    /**
     * Indicates if the cell is a color column
     * 
     * @param row Row of the cell
     * @param col Column of the cell
     * @return true or false
     */
    public boolean isColorColumn(int row, int col) {
      // True only for a row inside 0 to getRowCount() - 1 and the frame or fill column: in a
      // 13-row table, row 13 in column 2 gives false.
      return (row >= 0)
          && (row < getRowCount())
          && (col == FRAME_COLOR_COL || col == FILL_COLOR_COL);
    }
  }

  /**
   * Table model for the bundle net rows.
   */
  class BundleNetColorModel extends AbstractTableModel {
    /** From column of the bundle row. */
    static final int FROM_COL = 0;
    /** To column of the bundle row. */
    static final int TO_COL = 1;
    /** Display flag. */
    static final int DISPLAY_COL = 2;
    /** Width of bundle row. */
    static final int WIDTH_COL = 3;
    /** Color of bundle row. */
    static final int COLOR_COL = 4;
    /** Number of columns. */
    static final int COL_COUNT = 5;
    /** Names of the columns. */
    private final String[] columnNames = { "From", "To", "Display", "Width",
        "Color" };

    /**
     * Creates a new table model for bundle rows.
     */
    public BundleNetColorModel() {
    }

    /** {@inheritDoc} */
    public int getColumnCount() {
      return COL_COUNT;
    }

    /** {@inheritDoc} */
    public int getRowCount() {
      // The row count comes from AppSettings and not from the working copy; applyChanges uses the
      // same count.
      return AppSettings.getBundleNetCount();
    }

    /** {@inheritDoc} */
    public String getColumnName(int col) {
      return columnNames[col];
    }

    /** {@inheritDoc} */
    public Object getValueAt(int row, int col) {
      // "none" is returned only for a column outside the five handled cases.
      Object obj = "none";
      int idx = row;
      switch (col) {
        case FROM_COL:
          obj = m_colorSettings.getBundleFrom(idx);
          break;
        case TO_COL:
          int to = m_colorSettings.getBundleTo(idx);
          // Any To value above 1073741823 is shown as the text "(max)" instead of the number:
          // 2000000000 shows "(max)", and 1000 shows 1000.
          if (to > 1073741823) {
            obj = "(max)";
          } else {
            obj = to;
          }
          break;
        case DISPLAY_COL:
          obj = m_colorSettings.isBundleDisplayed(idx);
          break;
        case WIDTH_COL:
          obj = m_colorSettings.getBundleWidth(idx);
          break;
        case COLOR_COL:
          obj = m_colorSettings.getBundleColor(idx);
          break;
      }

      return obj;
    }

    /**
     * {@inheritDoc}
     */
    public void setValueAt(Object value, int row, int col) {
      int idx = row;
      switch (col) {
        case FROM_COL:
          // The casts in From, To and Width rely on the Integer column class, which gives those
          // columns an Integer editor.
          Integer fromValue = (Integer) value;
          m_colorSettings.setBundleFrom(idx, fromValue.intValue());
          break;
        case TO_COL:
          Integer toValue = (Integer) value;
          m_colorSettings.setBundleTo(idx, toValue.intValue());
          break;
        case DISPLAY_COL:
          Boolean displayValue = (Boolean) value;
          m_colorSettings.setBundleDisplayed(idx, displayValue);
          break;
        case WIDTH_COL:
          Integer zeroValue = Integer.valueOf(0);
          Integer widthValue = (Integer) value;
          width: {
            // compareTo(0) < 1 is true for any value at or below 0, so 0 and -5 both become 1
            // while 7 is kept; there is no upper limit here, and widths above 60 are rejected in
            // applyChanges.
            if (widthValue.compareTo(zeroValue) < 1) {
              widthValue = Integer.valueOf(1);
              break width;
            }
          }
          m_colorSettings.setBundleWidth(idx, widthValue);
          break;
        case COLOR_COL:
          // A null color leaves the row's existing color unchanged.
          if (value != null) {
            m_colorSettings.setBundleColor(idx, (Color) value);
          }
          break;
      }

      // As in ObjectColorModel, every edit marks the page as changed and refreshes all tables.
      onChanged();
      refreshTables();
    }

    /** {@inheritDoc} */
    public Class getColumnClass(int col) {
      // null for any column index outside 0 to 4.
      Class clazz = null;
      switch (col) {
        case FROM_COL:
        case TO_COL:
        case WIDTH_COL:
          clazz = Integer.class;
          break;
        case DISPLAY_COL:
          clazz = Boolean.class;
          break;
        case COLOR_COL:
          clazz = Color.class;
          break;
      }
      return clazz;
    }

    /**
     * {@inheritDoc} All cells are editable except the From cell of the first
     * row and the To cell of the last row.
     * 
     * @param row the row whose value to be queried
     * @param col the column whose value to be queried
     * @return true if the the cell at {@code row} and {@code col} is editable;
     *         otherwise, {@code false}.
     */
    public boolean isCellEditable(int row, int col) {
      boolean isEditable = true;
      int lastRow = getRowCount() - 1;
      // The first row's From and the last row's To are locked, so the range start of 1 that
      // applyChanges expects cannot be edited; with a single row, both of its bounds are locked.
      if ((col == FROM_COL && row == 0) || (col == TO_COL && row == lastRow)) {
        isEditable = false;
      }
      return isEditable;
    }
  }
}
