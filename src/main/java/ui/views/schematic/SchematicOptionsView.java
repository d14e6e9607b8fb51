/*
 * Provides a docked "Layers" panel with two tabs, Display and Colors, that edit schematic display
 * options and schematic colors. The Display table is backed by a list of (group, label, shown)
 * rows. Attribute rows read from the option store come first, and their count is kept in
 * fixedRowCount. Toggle rows come after them, and each one is bound through a map from row index
 * to a Runnable that updates a flag field and the viewer. Each edit is saved as a boolean in
 * AppSettings and then written out. The Colors table reads and writes AppSettings colors and
 * repaints every open schematic window, while the reset action restores either or both groups of
 * settings.
 */
package ui.views.schematic;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.AppContext;
import ui.PlanAhead;
import ui.data.OptionStore;
import ui.data.common.BuildInfo;
import ui.data.common.artifact.ArtifactRef;
import ui.data.common.util.ListCursor;
import ui.dlg.clusterconfig.PreferenceSaver;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.frmwork.BackgroundTask;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.collections.tuples.Triple;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.chart.slack.SlackChart;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.dock.DockPane;
import ui.utils.swing.dock.DockPanels;
import ui.utils.swing.dock.DockablePanel;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.layout.StackLayout;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.views.BaseView;
import ui.views.ViewContext2;
import ui.views.settings.SettingsView;

public class SchematicOptionsView extends DockablePanel {

    private static final String SCHEMATIC_OPTIONS_KEY        = "_schematic_options";
    /**
     * These labels are shown in the Display table and also form the storage key, with spaces
     * turned into underscores; for example "Bundle nets" is stored as "SCH_OPTION_Bundle_nets", or
     * as "DFV_SCH_OPTION_Bundle_nets" in the DFV model.
     */
    private static final String ELIDE_LONG_TEXT              = "Elide long text";
    private static final String BUNDLE_NETS                  = "Bundle nets";
    private static final String GROUP_CONNECTIONS            = "Group Connections";
    private static final String BUNDLE_CELLS                 = "Bundle cells";
    private static final String SPLIT_INTO_PAGES             = "Split into multiple pages";
    private static final String AUTOHIDE_PINS_OF_HIERARCHY   = "Autohide pins of hierarchy";
    private static final String AUTOHIDE_PINS_OF_PRIMITIVES  = "Autohide pins of primitives";
    /**
     * The field is static, so every instance shares it; only the non-DFV elide row's action writes
     * it, and that action keeps it equal to the instance field at that moment.
     */
    public static boolean elideLongTextGlobal = true;
    /**
     * These flags start at the defaults below and are later overwritten by the constructor-time
     * layer queries, by loadStoredValues, by row actions and by the reset action.
     */
    public boolean elideLongText = true;
    public boolean showPrimitiveHierarchy = true;
    public boolean bundleCells = true;
    public boolean splitIntoPages  = true;
    public boolean autohidePinsOfHierarchy = true;
    public boolean autohidePinsOfPrimitives = false;
    /**
     * Assigned when ResetOptionsDialog builds its content, and read by ResetOptionsAction once the
     * dialog closes, so they stay null until a reset dialog has been shown.
     */
    ResourceCheckBox colorsCheckBox;
    ResourceCheckBox displayCheckBox;
    /**
     * Used only to refuse a reset while it reports it is busy.
     */
    private ViewContext2               frame;
    private ColorTableModel            colorTableModel;
    private AttributeTableModel        attributeTableModel;
    /**
     * Supplies the attribute groups, their attribute names and the shown-attribute lists that the
     * attribute rows mirror.
     */
    private OptionStore              optionTable = new OptionStore();
    private PageControls      schematicView;
    private boolean                    bundleNets = true;
    private boolean                    groupConnections = false;
    /**
     * Count of the leading attribute rows, set by addSavedOptionRows; rows below this index map to
     * option-store attributes, and rows at or above it are toggle rows with actions.
     */
    private int                        fixedRowCount;


    /**
     * Both fields must be set before _init runs, because building the Display model queries
     * schematicView and its viewer.
     */
    public SchematicOptionsView(DockPane owner, ViewContext2
                                frame, PageControls schematicView) {
        super("Layers", owner);
        this.frame = frame;
        this.schematicView = schematicView;
        // A floating pane gets a preferred width of 260 and a docked one 250, both scaled, with a
        // height of 150.
        int max = owner.isFloating() ? 260 : 250;
        setPreferredSize(SwingUtils.scaledDimension(max, 150));
        _init();
    }


    /**
     * Returns the elide long text status
     */
    public static boolean isElideLongTextGlobal() {
        return elideLongTextGlobal;
    }

    /**
     * @return returns the elide long text status
     */
    public boolean isElideLongText() {
        return elideLongText;
    }

    /**
     * Sets the Bus group's shown attributes for the current database to a list holding only
     * "Value", then notifies listeners; the attribute model runs this before its first reloadRows
     * so the Bus rows start from that state.
     */
    private void addBusValueRow() {
        ArtifactRef att = new ArtifactRef();
        att.add("Value");
        int fId = optionTable.getGroupId("Bus");
        optionTable.setShownAttributes(schematicView.viewer.getCurrentDb(), fId, att);
        optionTable.fireOptionsChanged();
    }

    /**
     * Builds the panel contents
     */
    private void _init() {
        JPanel center = new JPanel(new StackLayout());
        SlackChart wrapper = new SlackChart("Schematic Options", new RecordableLabel());
        wrapper.setBorder(null);
        // All visible content comes from buildTabs.
        buildTabs();
    }

    /**
     * Runs the viewer command "ictrl update -attr" as a non-blocking, non-cancellable background
     * task with no progress display, started through a TaskDialog on this panel's top-level
     * window; when it finishes it fires options changed so listeners pick up the new attributes.
     * It is called after an attribute row edit and after the negative-slack color changes.
     */
    private void scheduleAttributeUpdate() {
        BackgroundTask tk = new BackgroundTask() {
            @Override
            public String getTitle() {
                return "Update attributes";
            }
            @Override
            public String getMessage() {
                return "Updating Attributes";
            }
            @Override
            public boolean isCancellable() {
                return false;
            }
            @Override
            public void execute() {
                schematicView.viewer.executeCommand("ictrl update -attr");
            }
            @Override
            public void onFinished(int status) {
                optionTable.fireOptionsChanged();
            }
            @Override
            public boolean isBlocking() {
                return false;
            }
            @Override
            public boolean showsProgress() {
                return false;
            }
        };
        new TaskDialog(getTopLevelAncestor(),tk).start();
    }

    /**
     * Rebuilds the rows from the option store and the current flag fields without re-reading
     * AppSettings, then repaints the panel.
     */
    public void refreshAttributes() {
        attributeTableModel.reloadRows();
        this.repaint();
    }

    /**
     * Colors are global settings, so every SchematicWindow in every application context refreshes
     * its colors, not only the window this panel belongs to.
     */
    private void refreshSchematicViews() {
        for (AppContext ctx:PlanAhead.getInstance().getContexts()){
            for (BaseView v : ctx.getViewManager().getViewContainer().getViews()){
                if (v instanceof SchematicWindow)
                    ((SchematicWindow)v).getSchematicPanel().refreshColors();
            }
        }
    }

    /**
     * These getters expose the flag fields, which the row actions, loadStoredValues and the reset
     * action keep current.
     */
    public boolean isBundleNets() {
        return bundleNets;
    }

    public boolean isGroupConnections() {
        return groupConnections;
    }

    public boolean isShowPrimitiveHierarchy() {
        return showPrimitiveHierarchy;
    }

    public boolean isBundleCells() {
        return bundleCells;
    }

    public boolean isAutohidePinsOfHierarchy() {
        return autohidePinsOfHierarchy;
    }

    public boolean isAutohidePinsOfPrimitives() {
        return autohidePinsOfPrimitives;
    }

    public boolean isSplitIntoPages() {
        return splitIntoPages;
    }

    /**
     * Creates tab panels
     */
    private void buildTabs() {
        final String id = "Tabbed Pane";
        TabbedPane tabbedPane = new TabbedPane(1,
                                             PAResourceQtoS.SchOptionsView_TABBED_PANE);

        // The Display tab is built first, and building it creates attributeTableModel, which
        // refreshAttributes and the reset action depend on.
        tabbedPane.addResourceTab("Display", buildDisplayPanel(), PAResourceQtoS.SchOptionsView_DISPLAY);
        tabbedPane.addResourceTab("Colors", buildColorsPanel(), PAResourceQtoS.SchOptionsView_COLORS);

        tabbedPane.setTabTrailingComponent(createTabToolbar());

        JPanel panel = new JPanel(new BorderLayout(0, 0));
        panel.add(tabbedPane);
        add(panel, BorderLayout.CENTER);
    }


    /**
     * The Colors tab holds a two-column table over ColorTableModel, with the color column fixed at
     * a scaled width of 100.
     */
    private FormPanel buildColorsPanel() {
        FormPanel panel = new FormPanel(false);

        colorTableModel = new ColorTableModel();
        ResourceTable colorTable = new ResourceTable(colorTableModel, PAResourceQtoS.SchOptionsView_COLORS);
        colorTable.installDefaults();
        TableUtils2.setColumnWidth(colorTable, ColorTableModel.COLOR_COLUMN, SwingUtils.scale(100));

        JPanel jPanel = DockPanels.wrapTable(colorTable, true, false);
        panel.addCentered(jPanel);
        return panel;
    }


    /**
     * DFV mode gets the subclass model, which has its own row set, hidden-property rule and
     * storage prefix.
     */
    private FormPanel buildDisplayPanel() {
        FormPanel panel = new FormPanel(false);

        if (schematicView.isDfvMode()) {
            attributeTableModel = new DfvAttributeTableModel();
        } else {
            attributeTableModel = new AttributeTableModel();
        }
        // The Show column is drawn as a check box, and the table falls back to its default
        // renderer for every other column.
        ResourceTable attributesTable = new ResourceTable(attributeTableModel, PAResourceQtoS.SchOptionsView_ATTRIBUTES_TABLE) {

            @Override
            public TableCellRenderer getColumnRenderer(int columnIndex) {
                if (columnIndex == AttributeTableModel.SHOW_COLUMN) {
                    return new BooleanCheckBoxCellRenderer();
                }
                return super.getColumnRenderer(columnIndex);
            }
        };
        // Overriding configureCheckBox with an empty body skips that setup step for the editor's
        // check box.
        BooleanCheckBoxCellEditor editor = new BooleanCheckBoxCellEditor()
        {
            protected void configureCheckBox() {}
        };
        attributesTable.getTableColumn(AttributeTableModel.SHOW_COLUMN)
                                  .setCellEditor(editor);

        attributesTable.installDefaults();
        JPanel jPanel = DockPanels.wrapTable(attributesTable, false, false);
        panel.addCentered(jPanel);
        return panel;
    }


    /**
     * Closing hides the enclosing DockPane instead of removing the panel, and deselects the
     * options button so that toggle matches the pane; if no DockPane ancestor exists, nothing
     * happens.
     */
    @Override
    protected ToolbarButton createCloseButton() {
        return super.makeCloseButton(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                Container parent = SwingUtilities.getAncestorOfClass(
                    DockPane.class, SchematicOptionsView.this);
                if (parent instanceof DockPane) {
                    DockPane dockPane = (DockPane)parent;
                    dockPane.setPaneVisible(false);
                    schematicView.getOptionsButton().setSelected(false);
                }
            }
        });
    }


    @Override
    protected ToolbarButton createResetButton() {
        return super.makeResetButton(new ResetOptionsAction());
    }

    /**
     * Lets the user pick which groups to reset, Display and Colors, placed on rows 0 and 1 by the
     * row counter.
     */
    private class ResetOptionsDialog extends BaseDialog {

        private ResetOptionsDialog(Component parent) {
            super(parent, "Reset Options");
            init();
            this.setPreferredWidth(SwingUtils.scale(250));
        }

        @Override
        protected String getHeaderText() {
            return "Choose options to reset.";
        }

        @Override
        protected Component createContentPanel() {
            int row = 0;

            FormPanel panel = new FormPanel();
            panel.setBorder(new TitledBorder("Options"));

            // The check boxes are stored in the outer fields so ResetOptionsAction can read their
            // state after showDialog returns.
            displayCheckBox = panel.addCheckBox(0, row++, "Display", true, PAResourceQtoS.SchOptionsView_DISPLAY, true, true);
            colorsCheckBox = panel.addCheckBox(0, row++, "Colors", true, PAResourceQtoS.SchOptionsView_COLORS, true, true);

            return panel;
        }
    }

    /**
     * Resets the selected option groups, then updates the application and saves the settings, in
     * the same way a single edit does.
     */
    private class ResetOptionsAction extends AbstractAction {

        public void actionPerformed(ActionEvent actionEvent) {

            // A reset is ignored entirely while the frame is busy, and a cancelled dialog leaves
            // every setting as it was.
            if (frame.isBusy()) {
                return;
            }

            ResetOptionsDialog dialog = new ResetOptionsDialog(
                SwingUtils.getWindowFor(schematicView));
            dialog.showDialog();
            if (!dialog.isConfirmed()) {
                return;
            }

            AppSettings settings = AppSettings.getInstance();

            if (displayCheckBox.isSelected()) {
                // Removes the stored keys of the current rows first, so reloaded defaults are not
                // overridden later by loadStoredValues.
                attributeTableModel.resetStoredValues();
                elideLongText = true;
                bundleNets = true;
                // Each viewer call is made only when the flag was off, and the flag is checked
                // before it is set to true below, so a viewer already in the default state is not
                // touched. Passing false to the hierarchy filter and to cell unbundling means
                // hierarchy is shown and cells are bundled.
                if (!splitIntoPages) {
                    schematicView.viewer.setSplitIntoPages(true);
                }
                if (!showPrimitiveHierarchy) {
                    schematicView.viewer.setHierarchyFilter(false);
                }
                showPrimitiveHierarchy = true;
                if (!bundleCells) {
                    schematicView.viewer.setCellUnbundling(false);
                }
                bundleCells = true;
                splitIntoPages = true;
                optionTable.resetDefaults(schematicView.viewer.getCurrentDb());
                // In DFV mode the defaults are pins of primitives hidden and pins of hierarchy
                // shown. If group connections was on, updateNetHighlights receives !true, which is
                // false, to turn it off before the flag is cleared.
                if (schematicView.isDfvMode()) {
                    autohidePinsOfPrimitives = true;
                    autohidePinsOfHierarchy = false;
                    schematicView.viewer.setAutohidePins(autohidePinsOfHierarchy, autohidePinsOfPrimitives);
                    if (groupConnections && schematicView.viewer instanceof NetHighlightView) {
                        ((NetHighlightView) schematicView.viewer).updateNetHighlights(!groupConnections, true);
                    }
                    groupConnections = false;
                }
                else if (autohidePinsOfPrimitives || autohidePinsOfHierarchy) {
                    autohidePinsOfPrimitives = false;
                    autohidePinsOfHierarchy = true;
                    schematicView.viewer.resetPins();
                    schematicView.viewer.setAutohidePins(autohidePinsOfHierarchy, autohidePinsOfPrimitives);
                }
                
                {
                    // Use default bus value
                    ArtifactRef att = new ArtifactRef();
                    att.add("Value");
                    int fId = optionTable.getGroupId("Bus");
                    optionTable.setShownAttributes(schematicView.viewer.getCurrentDb(), fId, att);
                    optionTable.fireOptionsChanged();
                }
            }
            if (colorsCheckBox.isSelected()) {
                // Colors are reset in AppSettings and then pushed to every open schematic window.
                settings.resetColors(true);
                refreshSchematicViews();
            }
            PlanAhead.getInstance().updateAll();
            
            // The same choice between the two save paths is made after each color and attribute
            // edit.
            if (AppEnvironment.isMergeSettings()) {
                SettingsView.saveSettings();
            } else {
                PreferenceSaver.save();
            }
        }
    }

    /**
     * Lists a fixed set of 18 schematic color keys in display order; the Item column shows each
     * key's name and the Color column reads the current color from AppSettings on every call, so a
     * reset shows without rebuilding the model.
     */
    private class ColorTableModel extends AbstractTableModel {

        static final int ITEM_COLUMN  = 0;
        static final int COLOR_COLUMN = 1;
        static final int COLUMN_COUNT = 2;
        private final String[] columnNames = {
            "Item", "Color"
        };

        private ArrayList<ColorKey> colorKeys =
            new ArrayList<ColorKey>();

        public ColorTableModel() {
            colorKeys.add(ColorKey.SCHEM_BACKGROUND);
            colorKeys.add(ColorKey.SCHEM_FOREGROUND);
            colorKeys.add(ColorKey.SCHEM_SELECTION);

            colorKeys.add(ColorKey.SCHEM_CELL_TEXT);
            colorKeys.add(ColorKey.SCHEM_INSTANCE_TEXT);
            colorKeys.add(ColorKey.SCHEM_PIN_TEXT);
            colorKeys.add(ColorKey.SCHEM_PORT_TEXT);

            colorKeys.add(ColorKey.SCHEM_NET);
            colorKeys.add(ColorKey.SCHEM_BUS);
            colorKeys.add(ColorKey.SCHEM_PORT);
            colorKeys.add(ColorKey.SCHEM_ATTRIBUTE);
            colorKeys.add(ColorKey.SCHEM_NEG_SLACK);

            colorKeys.add(ColorKey.SCHEM_BUS_RIPPER);

            colorKeys.add(ColorKey.SCHEM_INST_0);
            colorKeys.add(ColorKey.SCHEM_INST_1);

            colorKeys.add(ColorKey.SCHEM_FILL_0);
            colorKeys.add(ColorKey.SCHEM_FILL_1);
            colorKeys.add(ColorKey.SCHEM_EXPANDED_HIER_FILL);
        }

        public int getRowCount() {
            return colorKeys.size();
        }

        public int getColumnCount() {
            return COLUMN_COUNT;
        }

        public String getColumnName(int column) {
            // Out-of-range column indexes get an empty name instead of an array index error.
            if (column < 0 || column >= COLUMN_COUNT) {
                return "";
            }
            return columnNames[column];
        }

        public Object getValueAt(int row, int column) {
            if (column == ITEM_COLUMN) {
                return colorKeys.get(row).getName();
            }
            else if (column == COLOR_COLUMN) {
                return AppSettings.getInstance().getColor(colorKeys.get(row));
            }

            return "";
        }

        /**
         * Only a non-null Color written to the Color column is applied; any other value or column
         * is ignored. Each change is saved at once and repaints all schematic windows.
         */
        public void setValueAt(Object value, int row, int column) {
            if (column == COLOR_COLUMN && value != null &&
                value instanceof Color) {
                AppSettings.getInstance().setColor(colorKeys.get(row), (Color)value);
                refreshSchematicViews();
                
                if (AppEnvironment.isMergeSettings()) {
                    SettingsView.saveSettings();
                } else {
                    PreferenceSaver.save();
                }
                
                // A new negative-slack color also starts the background attribute update.
                if (colorKeys.get(row).equals(ColorKey.SCHEM_NEG_SLACK))
                    scheduleAttributeUpdate();
            }
        }

        @Override
        public Class getColumnClass(int column) {
            switch (column) {
                case ITEM_COLUMN:
                    return String.class;
                case COLOR_COLUMN:
                    return Color.class;
                default:
                    return null;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return (column == COLOR_COLUMN);
        }

    }

    /**
     * Rows are (group, label, shown) triples. For each toggle row, the actions map holds a
     * Runnable keyed by that row's index, captured as rows.size() just before the row is added.
     * Because of this, reloadRows must clear both the list and the map and add rows in a fixed
     * order, and the indexes hold only until the next reload.
     */
    private class AttributeTableModel extends AbstractTableModel {

        static final int PROPERTY_COLUMN = 0;
        static final int SHOW_COLUMN     = 1;
        static final int COLUMN_COUNT    = 2;
        private final String[] columnNames = {
            "Property", "Show"
        };
        protected ArrayList<Triple<String, String, Boolean>> rows = 
                new ArrayList<Triple<String, String, Boolean>>();
        protected HashMap<Integer, Runnable> actions = 
                    new HashMap<Integer, Runnable>();

        /**
         * The Bus value is set before the rows are read, so the Bus rows reflect it; stored values
         * are then applied on top of the freshly built rows.
         */
        public AttributeTableModel() {
            addBusValueRow();
            reloadRows();
            loadStoredValues();
        }
        
        /**
         * The base model hides the "Cell Ref" and "Frequency For Databus" attributes; the DFV
         * model overrides this rule.
         */
        protected boolean isHiddenProperty(String name){
            if(name.equals("Cell Ref") || name.equals("Frequency For Databus"))
                return true;
            return false;
        }
        /**
         * The attribute rows must come first because fixedRowCount, set at their end, marks where
         * the toggle rows begin.
         */
        public void reloadRows() {
            rows.clear();
            actions.clear();
            addSavedOptionRows();
            addElideRow();
            addBundleNetsRow();
            addBundleCellsRow();
            addShowPrimitivesRow();
            addSplitPagesRow();
            addAutohidePinsRows();
        }

        /**
         * Adds one row per visible attribute name of each group, marked shown when the name is in
         * that group's current shown list; for example, a group with names A and B and shown list
         * [A] yields (group, A, true) and (group, B, false).
         */
        protected void addSavedOptionRows() {
            ArtifactRef groups = new ArtifactRef();
            optionTable.getGroups(groups);
            ListCursor liGroups = groups.cursor();
            while (liGroups.hasNext()) {
                String group = liGroups.nextValue();

                ArtifactRef att = new ArtifactRef();
                int fId = optionTable.getGroupId(group);
                optionTable.getShownAttributes(schematicView.viewer.getCurrentDb(), fId, att);

                ArrayList<String> arr = new ArrayList<String>();
                att.copyTo(arr);

                ListCursor li = optionTable.getAttributeNames(fId);
                while (li.hasNext()) {
                    String property = li.nextValue();
                    if (isHiddenProperty(property)) continue;

                    Triple<String, String, Boolean> entry =
                        new Triple<String, String, Boolean>(group, property,
                                                            (arr.contains(property)));
                    rows.add(entry);
                }
            }
            fixedRowCount = rows.size();
        }

        /**
         * The index is taken before the row is added, so it equals the new row's position; the
         * action copies the row's flag into both elide fields and notifies option listeners.
         */
        protected void addElideRow() {
            final int elideIndex = rows.size();
            Runnable elideRun = new Runnable() {
                public void run() {
                    elideLongText = rows.get(elideIndex).getThird();
                    elideLongTextGlobal = elideLongText;
                    optionTable.fireOptionsChanged();
                }
            };
            actions.put(elideIndex, elideRun);
            rows.add(new Triple<String, String, Boolean>("Instance",
                                                         ELIDE_LONG_TEXT,
                                                         elideLongText));
        }

            /**
             * The action only updates the flag and notifies listeners; the net bundler is set
             * directly only in loadStoredValues.
             */
            protected void addBundleNetsRow() {
                final int bundleIndex = rows.size();
                Runnable bundleRun = new Runnable() {
                    public void run() {
                        bundleNets = rows.get(bundleIndex).getThird();
                        optionTable.fireOptionsChanged();
                    }
                };
                actions.put(bundleIndex, bundleRun);
                rows.add(new Triple<String, String, Boolean>("Instance",
                                                             BUNDLE_NETS,
                                                             bundleNets));
            }

        /**
         * The row exists only when the view can bundle cells. Unless the bundle state was
         * restored, the starting flag is true when the viewer's layer list output contains
         * "glayer".
         */
        protected void addBundleCellsRow() {
            if (schematicView.canBundleCells()) {
                final int bundleIndex = rows.size();
                Runnable bundleRun =
                    new Runnable() {
                    public void run() {
                        bundleCells =
                                rows.get(bundleIndex).getThird();
                        schematicView.viewer.setCellUnbundling(!bundleCells);
                    }
                };
                // Unchecking the row turns cell unbundling on in the viewer.
                if (!schematicView.isBundleStateRestored()) {
                    bundleCells =
                            schematicView.queryCommand("ictrl",
                                                              "layer",
                                                              "*",
                                                              "list").contains("glayer");
                }
                actions.put(bundleIndex, bundleRun);
                rows.add(new Triple<String, String, Boolean>("Instance",
                                                             BUNDLE_CELLS,
                                                             bundleCells));
            }
        }

            
        /**
         * The flag is recomputed from the layer list on every reload, true when "hfilter" is
         * absent, even when the build setting leaves the row out.
         */
        protected void addShowPrimitivesRow() {
            showPrimitiveHierarchy =
                    !schematicView.queryCommand("ictrl",
                                                      "layer",
                                                      "*",
                                                      "list").contains("hfilter");
            boolean enableHierarchyForPrimitives =
                BuildInfo.isPrimitiveHierarchyEnabled();
            if (enableHierarchyForPrimitives) {
                final int outputIndex = rows.size();
                Runnable actionRun =
                    new Runnable() {
                    public void run() {
                        showPrimitiveHierarchy =
                                rows.get(outputIndex).getThird();
                        schematicView.viewer.setHierarchyFilter(!showPrimitiveHierarchy);
                    }
                };
                actions.put(outputIndex, actionRun);
                rows.add(new Triple<String, String, Boolean>("Instance",
                                                             "Show hierarchy for primitives",
                                                             showPrimitiveHierarchy));
            }
        }

        /**
         * The action passes the new value straight to the viewer.
         */
        protected void addSplitPagesRow() {
            final int splitIndex = rows.size();
            Runnable allRegionsInSinglePageRun = new Runnable() {
                public void run() {
                    splitIntoPages = rows.get(splitIndex).getThird();
                    schematicView.viewer.setSplitIntoPages(splitIntoPages);
                }
            };
            actions.put(splitIndex, allRegionsInSinglePageRun);
            rows.add(new Triple<String, String, Boolean>("Instance",
                                                         SPLIT_INTO_PAGES,
                                                         splitIntoPages));
        }

        /**
         * Each pin action resets the viewer's pins and then passes both pin flags together, so one
         * row's change keeps the other row's setting; only the hierarchy action also refreshes the
         * view.
         */
        protected void addAutohidePinsRows() {
            final int pinsOfHierarchyIndex = rows.size();
            Runnable autohidePinsOfHierarchyRun = new Runnable() {
                public void run() {
                    schematicView.viewer.resetPins();
                    autohidePinsOfHierarchy = rows.get(pinsOfHierarchyIndex).getThird();
                    schematicView.viewer.setAutohidePins(autohidePinsOfHierarchy, autohidePinsOfPrimitives);
                    schematicView.refreshView();
                }
            };
            actions.put(pinsOfHierarchyIndex, autohidePinsOfHierarchyRun);
            rows.add(new Triple<String, String, Boolean>("Instance",
                                                         AUTOHIDE_PINS_OF_HIERARCHY,
                                                         autohidePinsOfHierarchy));
            final int pinsOfPrimitivesIndex = rows.size();
            Runnable autohidePinsOfPrimitivesRun = new Runnable() {
                public void run() {
                    schematicView.viewer.resetPins();
                    autohidePinsOfPrimitives = rows.get(pinsOfPrimitivesIndex).getThird();
                    schematicView.viewer.setAutohidePins(autohidePinsOfHierarchy, autohidePinsOfPrimitives);
                }
            };
            actions.put(pinsOfPrimitivesIndex, autohidePinsOfPrimitivesRun);
            rows.add(new Triple<String, String, Boolean>("Instance",
                                                         AUTOHIDE_PINS_OF_PRIMITIVES,
                                                         autohidePinsOfPrimitives));
        }

        /**
         * Applies stored booleans over the freshly built rows in place. bundleCells starts at
         * canBundleCells, so it keeps that value unless a stored Bundle cells key exists.
         */
        protected void loadStoredValues() {
            int ind = 0;
            bundleCells = schematicView.canBundleCells();
            HashSet<String> mod_groups = new HashSet<String>();
            for (Triple<String, String, Boolean> tuple :
                 rows) {
                // Keys carry no group name, so attribute rows with the same label in different
                // groups share one stored value.
                String key =
                    storagePrefix() + tuple.getSecond().replace(" ", "_");
                if (AppSettings.getInstance().containsKey(key)) {
                    boolean val =
                        AppSettings.getInstance().getBoolean(key, false);
                    // An attribute row whose stored value differs from its current shown state
                    // marks its group for re-sync below.
                    if (ind < fixedRowCount) {
                        Boolean currVal = tuple.getThird();
                        if (val != currVal)
                            mod_groups.add(tuple.getFirst());
                    }
                    tuple.setThird(val);
                    // The label decides which flag field also takes the stored value; turning on
                    // net bundling is passed straight to the net bundler.
                    if (tuple.getSecond().equals(ELIDE_LONG_TEXT)) {
                        elideLongText = val;
                    } else if (tuple.getSecond().equals(BUNDLE_CELLS)) {
                        bundleCells = val;
                    } else if (tuple.getSecond().equals(BUNDLE_NETS)) {
                        bundleNets = val;
                        schematicView.getNetBundler().setBundleNets(bundleNets);
                    } else if (tuple.getSecond().equals(GROUP_CONNECTIONS)) {
                        groupConnections = val;
                    } else if (tuple.getSecond().equals(AUTOHIDE_PINS_OF_HIERARCHY)) {
                        autohidePinsOfHierarchy = val;
                    } else if (tuple.getSecond().equals(AUTOHIDE_PINS_OF_PRIMITIVES)) {
                        autohidePinsOfPrimitives = val;
                    }
                }
                ind++;
            }
            // Pin settings reach the viewer here only when at least one pin flag is set.
            if (autohidePinsOfHierarchy || autohidePinsOfPrimitives)
                schematicView.viewer
                    .setAutohidePins(autohidePinsOfHierarchy, autohidePinsOfPrimitives);
            
            
            // For each changed group, the shown list is rebuilt from that group's attribute rows
            // that are now true and passed to the option store; for example, a stored false for a
            // Bus "Value" row that was true sends Bus a list without "Value".
            for (String group:mod_groups){
                
                ArtifactRef att = new ArtifactRef();
                int row = 0;
                for (Triple<String, String, Boolean> tuple : rows) {
                    String g = tuple.getFirst();
                    String p = tuple.getSecond();
                    if (g.equals(group)){
                        if (tuple.getThird()){
                            if (row < fixedRowCount)
                                att.add(p);
                        }
                    }
                    row++;
                }
                int fId = optionTable.getGroupId(group);
                optionTable.setShownAttributes(schematicView.viewer.getCurrentDb(), fId, att);
                
            }
        }

        /**
         * Removes only the keys of the rows currently present, under this model's prefix.
         */
        public void resetStoredValues() {
            for (Triple<String, String, Boolean> tuple :
                 rows) {
                String key =
                    storagePrefix() + tuple.getSecond().replace(" ", "_");
                if (AppSettings.getInstance().containsKey(key)) {
                    AppSettings.getInstance().removeKey(key);
                }
            }
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return COLUMN_COUNT;
        }

        public String getColumnName(int column) {
            if (column < 0 || column >= COLUMN_COUNT) {
                return "";
            }
            return columnNames[column];
        }

        public Object getValueAt(int row, int column) {
            if (column == PROPERTY_COLUMN) {
                String text = rows.get(row).getSecond();
                // Any attribute named "Value" is displayed as "Bus Value"; the stored key still
                // uses "Value".
                if (text.equals("Value")) {
                    text = "Bus Value";
                }
                return text;
            }
            else if (column == SHOW_COLUMN) {
                return rows.get(row).getThird();
            }

            return "";
        }

        /**
         * Separate prefixes keep the DFV and normal schematic choices apart in AppSettings.
         */
        protected String storagePrefix() { // overridden for DFV
            return "SCH_OPTION_";
        }

        /**
         * A Boolean written to the Show column is saved first, then the row is replaced with a new
         * triple carrying that value.
         */
        public void setValueAt(Object value, int row, int column) {
            if (column == SHOW_COLUMN && value != null &&
                value instanceof Boolean) {
                String group = rows.get(row).getFirst();
                String property = rows.get(row).getSecond();
                String key =
                    storagePrefix() + property.replace(" ", "_");
                AppSettings.getInstance().putBoolean(key,
                                                     (Boolean)value);

                Triple<String, String, Boolean> tuple =
                    new Triple<String, String, Boolean>(group,
                                                        property,
                                                        (Boolean)value);
                rows.set(row, tuple);
                // The group's shown list is built from the attribute rows only, after the change;
                // for example, with Bus rows Value true and Width false, checking Width produces
                // [Value, Width].
                ArtifactRef att = new ArtifactRef();
                for (int r = 0; r < fixedRowCount; r++) {
                    tuple = rows.get(r);
                    String g = tuple.getFirst();
                    if (g.equals(group)) {
                        if (tuple.getThird()) {
                            att.add(tuple.getSecond());
                        }
                    }
                }
                // Toggle rows run their bound action and skip the option store; attribute rows
                // push the rebuilt list and schedule the background attribute update.
                if (actions.containsKey(row))
                    actions.get(row).run();
                else {
                    int fId = optionTable.getGroupId(group);
                    optionTable.setShownAttributes(schematicView.viewer.getCurrentDb(), fId, att);
                    scheduleAttributeUpdate();
                }
                
                if (AppEnvironment.isMergeSettings()) {
                    SettingsView.saveSettings();
                } else {
                    PreferenceSaver.save();
                }
            }
        }

        @Override
        public Class getColumnClass(int column) {
            switch (column) {
                case PROPERTY_COLUMN:
                    return String.class;
                case SHOW_COLUMN:
                    return Boolean.class;
                default:
                    return null;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Show cells are read-only whenever AppEnvironment.isCodeEditorRodin() is true.
            return (column == SHOW_COLUMN && !AppEnvironment.isCodeEditorRodin());
        }

    }

    /**
     * Because super() calls the overridden reloadRows and loadStoredValues, the DFV rows are built
     * and stored values are applied during super(); the calls that follow repeat both steps.
     */
    private class DfvAttributeTableModel extends AttributeTableModel {

        public DfvAttributeTableModel() {
            super();
            reloadRows();
            loadStoredValues();
        }
        
        /**
         * Inverts the base rule: only "Frequency For Databus" appears among the attribute rows,
         * and every other attribute is hidden.
         */
        @Override
        protected boolean isHiddenProperty(String name) {
            if(name.equals("Frequency For Databus"))
                return false;
            return true;
        }
        
        /**
         * The DFV row set has no bundle or primitive-hierarchy rows; it adds Group Connections,
         * and it adds the pin rows only when the viewer is not a NetHighlightView.
         */
        @Override
        public void reloadRows() {
            rows.clear();
            actions.clear();
            addSavedOptionRows();
            addElideRow();
            addGroupConnectionsRow();
            addSplitPagesRow();
            if (!(schematicView.viewer instanceof NetHighlightView)) {
                addAutohidePinsRows();
            }
        }

        /**
         * Group Connections is applied only when the viewer is a NetHighlightView; for other
         * viewers, the flag is stored and nothing else changes.
         */
        private void addGroupConnectionsRow() {
            final int groupIndex = rows.size();
            Runnable groupRun = new Runnable() {
                public void run() {
                    groupConnections = rows.get(groupIndex).getThird();
                    if (schematicView.viewer instanceof NetHighlightView) {
                        ((NetHighlightView) schematicView.viewer).updateNetHighlights(groupConnections, true);
                    }
                }
            };
            actions.put(groupIndex, groupRun);
            rows.add(new Triple<String, String, Boolean>("Instance", GROUP_CONNECTIONS, groupConnections));
        }

        /**
         * Unlike the base row, this action updates only the instance flag and leaves the shared
         * static elide flag unchanged.
         */
        @Override
        protected void addElideRow() {
            final int elideIndex = rows.size();
            Runnable elideRun = new Runnable() {
                public void run() {
                    elideLongText = rows.get(elideIndex).getThird();
                    optionTable.fireOptionsChanged();
                }
            };
            actions.put(elideIndex, elideRun);
            rows.add(new Triple<String, String, Boolean>("Instance", ELIDE_LONG_TEXT, elideLongText));
        }
        
        @Override
        protected String storagePrefix() {
            return "DFV_SCH_OPTION_";
        }

    }


}
