/*
 * Builds the side panel that controls how a DesignPanel draws its design, in three tabs: a check
 * tree of layers (attributes, nets, interface connections), a table of display colors, and a form
 * of general option checkboxes. Settings go through readSetting and writeSetting: when
 * AppEnvironment.ipi() is true they are stored per project through the DesignPanel, otherwise as
 * program-wide AppSettings values. Check changes in the tree reach checkStateChanged, which pushes
 * visibility into the cell's visibility object or the attribute store, records layer states in ipi
 * mode, and then either fires a settings event or redraws the design. restoreLayerStates,
 * applyDesignSettings and refreshCheckboxes copy stored values back into the tree and the
 * checkboxes. Many checkbox fields stay null when their feature branch is skipped, so later code
 * null-checks them.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;

import ui.frmwork.AppContext;
import ui.PlanAhead;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.BuildInfo;
import ui.data.model.BlockInstance;
import ui.data.model.BlockPortItem;
import ui.data.model.Cell;
import ui.data.model.InterfaceConnection;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.SystemModel;
import ui.dialog.BaseDialog;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dlg.common.table.SearchablePanel;
import ui.dlg.OptionsDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.frmwork.event.SettingsEvent;
import ui.icon.Icons;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.lang.types.CheckState;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.TriStateCheckBox;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.layout.WrapLayout;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.tree.CheckCellEditor;
import ui.utils.swing.tree.CheckNode;
import ui.utils.swing.tree.CheckTreeCellRenderer;
import ui.utils.swing.tree.CheckTreeListener;
import ui.utils.swing.tree.CheckTreeModel;
import ui.utils.swing.tree.CheckboxTree;
import ui.utils.swing.tree.IconOverlay;
import ui.utils.swing.tree.TreeChange;
import ui.views.ViewFrame;
import ui.utils.swing.view.ViewPanel;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewContext2;

/**
 * The view is handed to the tree model through collectNodesFor(this) in createLayersPanel and
 * reloadLayers, and receives tree changes through checkStateChanged. Most state it reads or writes
 * belongs to the DesignPanel held in systemBuilder.
 */
public class SystemBuilderLayersView extends ViewPanel implements CheckTreeListener {

    /**
     * Category name passed with both expand and collapse toolbar actions.
     */
    private static final String SETTINGS_CATEGORY = "_system_builder_layers";

    /**
     * Tab names kept as constants; buildTabs adds the tabs under LAYERS_TITLE, the literal
     * "Colors" and GENERAL_TAB.
     */
    protected static final String LAYERS_TAB = "Layers";
    protected static final String GENERAL_TAB = "General";

    /**
     * Used as the view title, the Layers tab title, the toolbar name and the label of the hidden
     * root node.
     */
    private static final String LAYERS_TITLE = "Layers";
    /**
     * Both titles also act as keys: LayerNode.collectObjects compares a node's user object with
     * them to decide whether to collect every net or every interface connection, so renaming one
     * changes what the popup actions select.
     */
    protected static final String INTERFACE_CONNECTIONS_TITLE = "Interface Connections";
    protected static final String NETS_TITLE = "Nets";
    /**
     * Label of the group node that holds one AttributeNode per attribute id.
     */
    private static final String ATTRIBUTES_TITLE = "Attributes";

    /**
     * Passed to the layers toolbar and cast to ViewContext when the options dialog is built.
     */
    ViewContext2 hostView;

    /**
     * Owner of the cell, system model, attribute store, project settings and editor; nearly every
     * read and write in this view goes through it.
     */
    private DesignPanel systemBuilder;

    /**
     * Created on the first updateHierarchyLabel call; only added to the view in ipi mode.
     */
    private RecordableLabel hierarchyLabel;

    private ColorTableModel colorsModel;

    /**
     * Its model is replaced by reloadLayers, so code must always read the model through
     * layerTree.getModel() rather than keep a reference.
     */
    private CheckboxTree layerTree;
    /**
     * Built by createLayersToolbar; getSearchButton looks buttons up in it by id.
     */
    private ToolBar layersToolbar;

    /**
     * Assigned by LayerTreeModel.loadAttributes, so it stays null until a tree model has been
     * built; checkStateChanged, ResetAction, reloadLayers and AttributeNode all rely on it being
     * set first.
     */
    private AttributeStore attributes;

    // general tab checkboxes
    private ResourceCheckBox hierarchyNavCheck;
    private ResourceCheckBox dragPinnedCheck;
    /**
     * This field and avoidLoopsCheck exist only when BuildInfo.supportsPinAdjust() is true.
     */
    private ResourceCheckBox flexiblePinGapsCheck;
    private ResourceCheckBox avoidLoopsCheck;
    /**
     * The group checkbox and both match checkboxes exist only when
     * BuildInfo.supportsGroupConnections() is true; the hardened checkbox additionally needs
     * project support for hardening.
     */
    private ResourceCheckBox groupConnectionsCheck;
    private ResourceCheckBox matchPinDirectionCheck;
    private ResourceCheckBox matchPinTypeCheck;
    private ResourceCheckBox hardenedConnectionsCheck;
    private ResourceCheckBox blocksWithoutInterfacesCheck;	// ipi only
    private ResourceCheckBox blocksWithoutAddressingCheck;	// ipi only
    /**
     * Tri-state parent of the five ipi-only checkboxes below it: 0 is unchecked, 1 checked, 2
     * partial. syncBlockCheckboxes derives its state from the five children.
     */
    private TriStateCheckBox objectsWithoutConnectionsBox;	// ipi only
    private ResourceCheckBox blocksCheck;					// ipi only
    private ResourceCheckBox subBlocksCheck;				// ipi only
    private ResourceCheckBox externalPortsCheck;			// ipi only
    private ResourceCheckBox blockPinsCheck;				// ipi only
    private ResourceCheckBox externalInterfacesCheck;		// ipi only
    private ResourceCheckBox elideLongTextCheck;
    private ResourceCheckBox displayFunctionsCheck;
    private ResourceCheckBox evaluatedFunctionsCheck;

    // reset options dialog
    OptionsDialog resetDialog;

    // Layer states.
    HashMap<String, String> savedStates = new HashMap<String, String>();

    // Constructor
    public SystemBuilderLayersView(ViewFrame frame, ViewContext2 hostView, DesignPanel systemBuilder) {

        // LAYERS_TITLE becomes the panel title shown by the hosting frame.
        super(LAYERS_TITLE, frame);
        this.hostView = hostView;
        this.systemBuilder = systemBuilder;
        // Builds all tabs; the preferred size is set afterwards.
        init();

        // Preferred size of 320 by 150 before display scaling.
        setPreferredSize(SwingUtils.scaledSize(320, 150));
    }

    private void init() {

        JPanel tabBar = new JPanel(new WrapLayout());

        // The tab bar panel built above is not added anywhere; all layout comes from buildTabs.
        buildTabs();
    }

    private void buildTabs() {

	    String titlePrefix = "Tabbed Pane";
        // Argument order fixes build order: createLayersPanel runs first, which builds the
        // LayerTreeModel and so assigns attributes, then the colors table, then the general form.
        TabbedPane tabBook = new TabbedPane(1, PAResourceQtoS.SystemBuilderLayersView_TABBED_PANE);
        tabBook.addTab(LAYERS_TITLE, createLayersPanel(), PAResourceQtoS.SystemBuilderLayersView_LAYERS);
        tabBook.addTab("Colors", createColorsPanel(), PAResourceQtoS.SystemBuilderLayersView_COLORS);
        tabBook.addTab(GENERAL_TAB, createGeneralPanel(), PAResourceQtoS.SystemBuilderLayersView_GENERAL);
        // The trailing component is supplied by createTrailingComponent from the base view.
        tabBook.setTabTrailingComponent(createTrailingComponent());

        JPanel southPanel = new JPanel(new BorderLayout(0, 0));
        southPanel.add(tabBook, BorderLayout.CENTER);
        add(southPanel, BorderLayout.CENTER);

        // If IPI, display design name at top of the layersView.
        if (AppEnvironment.ipi()) {
            // In ipi mode the tab book gets a panel border and the design name label is placed
            // above it.
            southPanel.setBorder(SwingUtils.createPanelBorder());
            // Must run before the add below, because the label is only created on the first call.
            updateHierarchyLabel();
            add(hierarchyLabel, BorderLayout.NORTH);
        }
    }

    /**
     * Wraps the project name in HTML bold. The first call creates the label with a 5,10,5,5
     * padding; later calls only replace the text, so it can be called again after the project name
     * changes.
     */
    public void updateHierarchyLabel() {

	    String designLabel = "<html><b>" + systemBuilder.getProjectName() + "</b></html>";
        if (hierarchyLabel == null) {
            hierarchyLabel = new RecordableLabel(designLabel);
            hierarchyLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
        } else
            hierarchyLabel.setText(designLabel);
    }

    /**
     * Builds a two-column table of display colors backed by ColorTableModel, which also stores
     * edited colors.
     */
    private FormPanel createColorsPanel() {

        FormPanel form = new FormPanel(false);

        colorsModel = new ColorTableModel();

        ResourceTable colorTable = new ResourceTable(colorsModel, PAResourceQtoS.SystemBuilderLayersView_COLORS);
		// The table is configured before its color column (index 1) is set to 125 scaled pixels.
		colorTable.configure();
		TableUtils2.setColumnWidth(colorTable, 1, SwingUtils.scale(125.0F));

		// wrapTable also switches the table to single-cell selection and single-click color
		// editing.
		JPanel wrapper = wrapTable(colorTable);
        form.addCentered(wrapper);

        return form;
	}

    // General Tab: Auto-saved if IPI.
    private MarginPanel createGeneralPanel() {

	    FormPanel form = new FormPanel(false);
        MarginPanel marginPanel = new MarginPanel(form);
        // Next free form row; shared by every conditional branch below.
        int yPos = 0;

        // Checkbox: Show hierarchy navigation bar
        boolean currentValue = readSetting("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false); // default to false
        hierarchyNavCheck = form.addCheckBox(0, yPos++,
		"Show hierarchy navigation bar",
		currentValue,
		PAResourceQtoS.SystemBuilderLayersView_SHOW_HIERARCHY_NAVIGATION_BAR, true, true);
        hierarchyNavCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		writeSetting("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", hierarchyNavCheck.isSelected()); // save setting
            }
        });

        // Checkbox: Allow drag and drop of pinned objects
        currentValue = readSetting("RSB_ALLOW_MOVING_PINNED_OBJ", true); // default to true
        dragPinnedCheck = form.addCheckBox(0, yPos++,
		"Allow drag and drop of pinned objects",
		currentValue,
		PAResourceQtoS.SystemBuilderLayersView_ALLOW_DRAG_AND_DROP_OF_PINNED_OBJECTS, true, true);
        dragPinnedCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		writeSetting("RSB_ALLOW_MOVING_PINNED_OBJ", dragPinnedCheck.isSelected()); // save setting
            }
        });

        // In ipi mode the stored value wins with false as default; otherwise the program default
        // from AppSettings is used and the stored key is not read here.
        if (AppEnvironment.ipi()) {
       		currentValue = readSetting("RSB_FLEXIBLE_PIN_GAPS", false); // default to false
        } else {
            currentValue = AppSettings.isFlexiblePinGapsDefault();
        }
        // When pin adjustment is unsupported neither checkbox is created and both fields stay
        // null.
        if (BuildInfo.supportsPinAdjust()) {
	        // Checkbox: Adjust pins to reduce jogs for connections
	        flexiblePinGapsCheck = form.addCheckBox(0, yPos++,
			"Adjust pins to reduce jogs for connections",
			currentValue,
			PAResourceQtoS.SystemBuilderLayersView_ADJUST_PINS_TO_REDUCE_JOGS_FOR_CONNECTIONS, true, true);
	        flexiblePinGapsCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        		writeSetting("RSB_FLEXIBLE_PIN_GAPS", flexiblePinGapsCheck.isSelected()); // save setting
		        }
	        });

	        // Same choice as for flexible pin gaps: stored value in ipi mode, program default
	        // otherwise.
	        if (AppEnvironment.ipi()) {
                currentValue = readSetting("RSB_AVOID_LOOPS", false); // default to false
            } else {
                currentValue = AppSettings.isAvoidLoopsDefault();
            }

	        // Checkbox: Move pins to avoid loops for connections
	        avoidLoopsCheck = form.addCheckBox(0, yPos++,
			"Move pins to avoid loops for connections",
			currentValue,
			PAResourceQtoS.SystemBuilderLayersView_MOVE_PINS_TO_AVOID_LOOPS_FOR_CONNECTIONS, true, true);
	        avoidLoopsCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        		writeSetting("RSB_AVOID_LOOPS", avoidLoopsCheck.isSelected()); // save setting
		        }
	        });
		}

        // Without group connection support the group checkbox and its three sub-options are never
        // created.
        if (BuildInfo.supportsGroupConnections()) {

            // Get default for whether connections are bundled or not.
            boolean bundleNets = AppSettings.isGroupConnectionsDefault();

	        // Checkbox: Group connections
	        groupConnectionsCheck = form.addCheckBox(0, yPos++,
			"Group connections",
			bundleNets, PAResourceQtoS.SystemBuilderLayersView_GROUP_CONNECTIONS, true, true);
	        groupConnectionsCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
                    boolean bundleNetsChecked = groupConnectionsCheck.isSelected();
	        		writeSetting("RSB_BUNDLE_NETS", bundleNetsChecked); // save setting
	        		// Runs after the write so the three sub-options follow the group checkbox at
	        		// once. The sub-option fields are assigned further down, but this listener can
	        		// only fire after construction has finished.
	        		updateBundleOptionsEnabled(); // enable/disable the bundling options below
	            }
	        });

            // Get default for whether pin direction is matched or not if bundling.
            currentValue = AppSettings.isMatchPinDirectionDefault();

            // Checkbox: Match pin direction
            matchPinDirectionCheck = form.addCheckBox(1, yPos++,
			"Match pin direction",
			currentValue,
			PAResourceQtoS.SystemBuilderLayersView_MATCH_PIN_DIRECTION,
			bundleNets, true);
	        matchPinDirectionCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
                    boolean bundleNetsByPinDirChecked = matchPinDirectionCheck.isSelected();
	        		writeSetting("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", bundleNetsByPinDirChecked); // save setting
	            }
	        });

            // Get default for whether pin type is matched or not if bundling.
            currentValue = AppSettings.isMatchPinTypeDefault();

            // Checkbox: Match pin type
            matchPinTypeCheck = form.addCheckBox(1, yPos++,
			"Match pin type",
			currentValue,
			PAResourceQtoS.SystemBuilderLayersView_MATCH_PIN_TYPE,
			bundleNets, true);
	        matchPinTypeCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
                    boolean bundleNetsByTypeChecked = matchPinTypeCheck.isSelected();
	        		writeSetting("RSB_BUNDLE_NETS_BY_TYPE", bundleNetsByTypeChecked); // save setting
	            }
	        });

            // The project must support hardening; otherwise hardenedConnectionsCheck stays null,
            // and updateBundleOptionsEnabled and the refresh code check for that.
            if (systemBuilder.getProjectInfo().supportsHardening()) {
	            // Get default for whether connections are hardened or not.
	            currentValue = AppSettings.isHardenedDefault();

	            // Checkbox: Hardened connections/Nets
	            hardenedConnectionsCheck = form.addCheckBox(1, yPos++,
			    "Hardened connections/nets",
			    currentValue,
			    PAResourceQtoS.SystemBuilderLayersView_HARDENED_CONNECTIONS_NETS,
			    bundleNets, true);
	            hardenedConnectionsCheck.addActionListener(new ActionListener() {
	                @Override
	                public void actionPerformed(ActionEvent e) {
                        boolean hardenedChecked = hardenedConnectionsCheck.isSelected();
	        		    writeSetting("RSB_BUNDLE_HARDENED_CONNECTIONS", hardenedChecked); // save setting
	                }
	            });
	        }
            // Called only after every sub-option exists, so the non-null accesses inside are valid
            // here.
            updateBundleOptionsEnabled(); // Based upon groupConnectionsCheck's state
        }

        // Read and written through the same setting helpers as the RSB options.
        currentValue = readSetting("IPI_ELIDE_LONG_TEXT", false); // default to false

        // Checkbox: Elide long text
        elideLongTextCheck = form.addCheckBox(0, yPos++,
		"Elide long text",
		currentValue,
		PAResourceQtoS.SystemBuilderLayersView_ELIDE_LONG_TEXT, true, true);
        elideLongTextCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		writeSetting("IPI_ELIDE_LONG_TEXT", elideLongTextCheck.isSelected()); // save setting
            }
        });

        // Two separate keys back the display-function pair: SHOW_DISPLAY_STRING_NAMES for the main
        // box and DISPLAY_SIGNAL_NAMES for the evaluated box.
        boolean showDisplayStrings = readSetting("SHOW_DISPLAY_STRING_NAMES", false);
        boolean showSignalNames = readSetting("DISPLAY_SIGNAL_NAMES", false);

        // Checkbox: Display functions on output pins
        displayFunctionsCheck = form.addCheckBox(0, yPos++,
		"Display functions on output pins",
		showDisplayStrings,
		PAResourceQtoS.SystemBuilderLayersView_DISPLAY_FUNCTIONS_ON_OUTPUT_PINS, true, true);
        // A blank label in column 0 of the next row leaves room so the evaluated checkbox sits
        // indented in column 1.
        form.addComponent(0, yPos, new JLabel("    "), false);

    	// Checkbox: Display evaluated functions on output pins (only available if Display Functions is enabled)
        evaluatedFunctionsCheck = form.addCheckBox(1, yPos++,
		"Evaluated functions on output pins",
		showSignalNames,
		PAResourceQtoS.SystemBuilderLayersView_EVALUATED_FUNCTIONS_ON_OUTPUT_PINS,
		displayFunctionsCheck.isSelected(), false);
        // Clearing display functions also clears the evaluated box before disabling it, so the
        // evaluated option is never shown checked while unavailable. The enabled state always
        // follows the main box.
        displayFunctionsCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (!displayFunctionsCheck.isSelected())
                    evaluatedFunctionsCheck.setSelected(false);

                evaluatedFunctionsCheck.setEnabled(displayFunctionsCheck.isSelected());
        		writeSetting("SHOW_DISPLAY_STRING_NAMES", displayFunctionsCheck.isSelected()); // save setting
            }
        });
        evaluatedFunctionsCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		writeSetting("DISPLAY_SIGNAL_NAMES", evaluatedFunctionsCheck.isSelected()); // save setting
            }
        });

        // Everything from here to the end of the form exists only in ipi mode, so non-ipi code
        // sees these fields as null.
        if (AppEnvironment.ipi()) {

	        currentValue = readSetting("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true); // default to true

	        // Checkbox: Show blocks without interfaces
	        blocksWithoutInterfacesCheck = form.addCheckBox(0, yPos++,	"Show blocks without interfaces",
			currentValue,
			PAResourceQtoS.SystemBuilderLayersView_SHOW_BLOCKS_WITHOUT_INTERFACES, true, true);
	        blocksWithoutInterfacesCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        		writeSetting("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", blocksWithoutInterfacesCheck.isSelected()); // save setting
	            }
	        });

	        currentValue = readSetting("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true); // default to true

	        // Checkbox: Show blocks without address space
	        blocksWithoutAddressingCheck = form.addCheckBox(0, yPos++,	"Show blocks without addressing",
			currentValue,
			PAResourceQtoS.SystemBuilderLayersView_SHOW_BLOCKS_WITHOUT_ADDRESSING, true, true);
	        blocksWithoutAddressingCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        		writeSetting("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", blocksWithoutAddressingCheck.isSelected()); // save setting
	            }
	        });

	        // Tristate Box: Show objects with no visible connections (1 = selected)
	        objectsWithoutConnectionsBox = form.addStatusLabel(0, yPos++,
		"Show objects with no visible connections", 1,
		PAResourceQtoS.SystemBuilderLayersView_SHOW_OBJECTS_WITH_NO_VISIBLE_CONNECTIONS, true);
			// Clicking the parent pushes one value to all five children and writes their five
			// keys. A click that leaves the box partial (2) is turned into 0, so the children are
			// cleared. Example: with two of five children checked, a click that lands on 2 sets
			// the parent to 0 and unchecks all five.
			objectsWithoutConnectionsBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
		        	int state = objectsWithoutConnectionsBox.getState();

		            // This checkbox does not support the partial state (2). If it is partial, set it to not selected (0).
		            if (state == 2) {
        		        objectsWithoutConnectionsBox.setState(0);
        		        state = 0;
		            }

		            if (state == 1 || state == 0) {
                        // After the partial case is mapped to 0, state is always 0 or 1 at this
                        // point.
                        boolean nextState = (state == 1) ? true : false;
	        	        // The child fields are assigned later in this method; the listener only
	        	        // runs after they exist.
	        	        blocksCheck.setSelected(nextState);
	        	        subBlocksCheck.setSelected(nextState);
	        	        blockPinsCheck.setSelected(nextState);
	        	        externalPortsCheck.setSelected(nextState);
	        	        externalInterfacesCheck.setSelected(nextState);

	        	        // Save to settings
	        		    writeSetting("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", nextState);
	        		    writeSetting("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", nextState);
	        		    writeSetting("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", nextState);
	        		    writeSetting("RSB_SHOW_UNCONNECTED_BLOCK_PINS", nextState);
	        		    writeSetting("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", nextState);
		            }
				}
			});

	        // The 20-pixel left empty border is what indents the five children under the parent
	        // box.
	        FormPanel objectsWithoutConnectionsPanel = new FormPanel(BorderFactory.createEmptyBorder(0, 20, 0, 0)); // border defines indentation
	        int indentedId = 0;
	        // One shared listener: each child gets its own writer and this listener, so every
	        // child click first saves its key and then recomputes the parent state.
	        ActionListener checkListener = new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        	    syncBlockCheckboxes();
	            }
	        };

	        // Checkbox: blocks
	        boolean checkState = readSetting("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true); // default to true
	        blocksCheck = objectsWithoutConnectionsPanel.addCheckBox(0, indentedId++,
			"blocks", checkState,
			PAResourceQtoS.SystemBuilderLayersView_BLOCKS, true, true);
	        blocksCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        		writeSetting("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", blocksCheck.isSelected()); // save setting
	            }
	        });
	        blocksCheck.addActionListener(checkListener);

	        // Checkbox: sub-blocks
	        checkState = readSetting("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true); // default to true
	        subBlocksCheck = objectsWithoutConnectionsPanel.addCheckBox(0, indentedId++,
			"sub-blocks", checkState,
			PAResourceQtoS.SystemBuilderLayersView_SUB_BLOCKS, true, true);
	        subBlocksCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        		writeSetting("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", subBlocksCheck.isSelected()); // save setting
	            }
	        });
	        subBlocksCheck.addActionListener(checkListener);

	        // Checkbox: external ports
	        checkState = readSetting("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true); // default to true
	        externalPortsCheck = objectsWithoutConnectionsPanel.addCheckBox(0, indentedId++,
			"external ports", checkState,
			PAResourceQtoS.SystemBuilderLayersView_EXTERNAL_PORTS, true, true);
	        externalPortsCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
		        	writeSetting("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", externalPortsCheck.isSelected()); // save setting
	            }
	        });
	        externalPortsCheck.addActionListener(checkListener);

	        // Checkbox: block pins
	        checkState = readSetting("RSB_SHOW_UNCONNECTED_BLOCK_PINS", true); // default to true
	        blockPinsCheck = objectsWithoutConnectionsPanel.addCheckBox(0, indentedId++,
			"block pins", checkState,
			PAResourceQtoS.SystemBuilderLayersView_BLOCK_PINS, true, true);
	        blockPinsCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	        		writeSetting("RSB_SHOW_UNCONNECTED_BLOCK_PINS", blockPinsCheck.isSelected()); // save setting
	            }
	        });
	        blockPinsCheck.addActionListener(checkListener);

	        // Checkbox: external interfaces
	        checkState = readSetting("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true); // default to true
	        externalInterfacesCheck = objectsWithoutConnectionsPanel.addCheckBox(0, indentedId++,
			"external interfaces", checkState,
			PAResourceQtoS.SystemBuilderLayersView_EXTERNAL_INTERFACES, true, true);
	        externalInterfacesCheck.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
        		    writeSetting("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", externalInterfacesCheck.isSelected()); // save setting
	            }
	        });
	        externalInterfacesCheck.addActionListener(checkListener);

			// Runs after all five children exist, so the parent shows 1, 0 or 2 according to the
			// stored values instead of the placeholder state.
			syncBlockCheckboxes(); // update the main checkbox, as required
	        // The indented child panel fills a single row of the main form.
	        form.addComponent(0, yPos++, objectsWithoutConnectionsPanel, true);
		}

	    return marginPanel;
    }

    /**
     * Returns the setting of the given design if it is defined there,
     * otherwise the program setting (or the given default).
     */
    private boolean readDesignSetting(String designName, String setting, boolean defaultKey) {

        // If project setting is defined, return it.
        Boolean boolVal = AppSettings.getInstance().getProjectBool(designName, setting);
        if (boolVal != null)
            return boolVal.booleanValue();

        // Otherwise, return program default.
        return AppSettings.getInstance().getBool(setting, defaultKey);
    }

    /**
     * In IPI the setting of the current design is read first; otherwise only
     * the program setting is read.
     */
    private boolean readSetting(String setting, boolean defaultKey) {

        if (AppEnvironment.ipi()) {
            String designName = systemBuilder.getProjectName();

            // If project setting is defined, return it.
            Boolean boolVal = AppSettings.getInstance().getProjectBool(designName, setting);
            if (boolVal != null)
                return boolVal.booleanValue();

            // Otherwise, return program default.
            return AppSettings.getInstance().getBool(setting, defaultKey);
        }

        // Outside ipi mode project settings are never consulted.
        return AppSettings.getInstance().getBool(setting, defaultKey);
    }

    // In IPI the value is saved as a project setting, otherwise as a program setting.
    private void writeSetting(String tag, boolean value) {

        if (AppEnvironment.ipi())
            saveProjectSetting(tag, value);
        else
            AppSettings.getInstance().setBool(tag, value);
    }

    /**
     * Returns at once when group connections are unsupported. Otherwise the match-direction and
     * match-type boxes, and the hardened box when present, are enabled exactly when the group
     * checkbox is checked.
     */
    private void updateBundleOptionsEnabled() {
        if (groupConnectionsCheck == null)
            return;

        boolean isChecked = groupConnectionsCheck.isSelected();
        matchPinDirectionCheck.setEnabled(isChecked);
        matchPinTypeCheck.setEnabled(isChecked);

        if (hardenedConnectionsCheck != null)
		    hardenedConnectionsCheck.setEnabled(isChecked);
    }

    // Tristate states: 0 = not selected, 1 = selected, 2 = partial.
    private void syncBlockCheckboxes() {

        if (blocksCheck != null) {
            if (blocksCheck.isSelected() && subBlocksCheck.isSelected() && blockPinsCheck.isSelected() && externalPortsCheck.isSelected() && externalInterfacesCheck.isSelected())
                objectsWithoutConnectionsBox.setState(1);

            else if (!blocksCheck.isSelected() && !subBlocksCheck.isSelected() && !blockPinsCheck.isSelected() && !externalPortsCheck.isSelected() && !externalInterfacesCheck.isSelected())
                objectsWithoutConnectionsBox.setState(0);

            else
                objectsWithoutConnectionsBox.setState(2);
        }
    }

    /**
     * Stores the value as a Boolean object through the design panel's project settings.
     */
    private void saveProjectSetting(String variable, boolean val) {
		systemBuilder.setProjectSetting(variable, Boolean.valueOf(val));
	}

    // Layers Tab
    private JPanel createLayersPanel() {

        JPanel layersPanel = new JPanel(new BorderLayout());

        // The constructor builds the whole node tree right away and assigns the attributes field
        // as a side effect.
        LayerTreeModel layerModel = new LayerTreeModel();

	    String titlePrefix = "Layer Tree";
        // The popup is built fresh on every request from the current selection; when the selected
        // nodes yield no objects, createTreePopupMenu returns null.
        layerTree = new CheckboxTree(layerModel, PAResourceQtoS.SystemBuilderLayersView_LAYER_TREE) {
            @Override
            protected JPopupMenu createPopupMenu() {

                return createTreePopupMenu();
            }
        };
        layerTree.setCellRenderer(new LayerTreeCellRenderer());
        // Rejects check edits whenever the environment is read-only or edit-locked; otherwise the
        // editor's own rule decides.
        layerTree.setCellEditor(new CheckCellEditor(new LayerTreeCellRenderer()) {
            @Override
            public boolean isCellEditable(EventObject event) {
                if (AppEnvironment.isReadOnly() || AppEnvironment.isEditLocked())
                    return false;
                else
                    return super.isCellEditable(event);
            }
        });
        // expandAll runs while the root is visible; the root is hidden afterwards, leaving its
        // group nodes as the top rows.
        layerTree.setRootVisible(true);
        // Check states are shown by the icons LayerTreeCellRenderer chooses, not by separate
        // checkbox widgets.
        layerTree.setShowCheckboxes(false);
        layerTree.setDragEnabled(false);
        layerTree.expandAll();

        // Hide the root node.
        layerTree.setRootVisible(false);

		// add layer tree to panel
		setFocusCycleRoot(false);
		// The tree rather than this view becomes the focus cycle root.
		layerTree.setFocusCycleRoot(true);
        // The search panel searches the layer tree.
        SearchablePanel searchPanel = new SearchablePanel(PAResourceQtoS.SystemBuilderLayersView_LAYER_TREE)
        {
        	@Override
			public CellTypeSource getSearchTarget() {
				return(layerTree);
			}
        };
        MarginPanel panel = new MarginPanel(layerTree);
        searchPanel.add(panel);

        layersPanel.add(createLayersToolbar(), BorderLayout.NORTH);
        layersPanel.add(searchPanel, BorderLayout.CENTER);

        // Called once the tree is wired up, handing this view to the model; reloadLayers repeats
        // the same call for a new model.
        layerModel.collectNodesFor(this);

        return layersPanel;
    }

    /**
     * Looks up the toolbar button registered under the id "search".
     */
    private AbstractButton getSearchButton()
    {
        return layersToolbar.getButton("search");
    }

    /**
     * Builds the Layers toolbar with collapse and expand buttons. Both use one shared action that
     * tells them apart by action command.
     */
    private ToolBar createLayersToolbar() {

        layersToolbar = new ToolBar(LAYERS_TITLE, null, hostView);

        AbstractAction expandCollapseAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Example: command "expand_all" makes getExpandAll true; "collapse_all" makes
                // getCollapseAll true; any other command does nothing.
                boolean getExpandAll = "expand_all".equals(e.getActionCommand());
                boolean getCollapseAll = !getExpandAll && "collapse_all".equals(e.getActionCommand());
                if ((getExpandAll || getCollapseAll) && layerTree != null) {
                    if (getExpandAll)
                        layerTree.expandAll(); // Expand all
                    else
                        layerTree.collapseAll(); // Collapse all
                }
            }
        };

        // These ids are the same strings the shared action compares with the event's action
        // command.
        layersToolbar.addAction("collapse_all", "Collapse All", PAResourceQtoS.SystemBuilderLayersView_COLLAPSE_ALL, this, expandCollapseAction, SETTINGS_CATEGORY);
        layersToolbar.addAction("expand_all", "Expand All", PAResourceQtoS.SystemBuilderLayersView_EXPAND_ALL, this, expandCollapseAction, SETTINGS_CATEGORY);

        // If view is IPI, create the reset dialog action.
        if (AppEnvironment.ipi()) {

	        AbstractAction resetAction = new AbstractAction() {
	            @Override
	            public void actionPerformed(ActionEvent e) {

	                if (resetDialog == null) {

	                    resetDialog = new OptionsDialog((ViewContext)hostView, false) {
	                        @Override
	                        public boolean isConfirmed() {
	                            // Every isConfirmed call stores the key field text with the
	                            // selected value in savedStates, replacing an earlier entry for
	                            // the same key, before the dialog's own answer is returned.
	                            savedStates.put(keyField.getText(), resetDialog.getSelectedValue() );
	                            return super.isConfirmed();
	                        }
	                    };
	                }
	                resetDialog.showDialog();
	            }
	        };
        }

        layersToolbar.addSeparator();

		// Called after all actions and the separator have been added.
		layersToolbar.build();

		return layersToolbar;
    }

    /**
     * Returns null when the selected nodes give no objects, so no menu is shown; this happens, for
     * example, when only attribute nodes are selected.
     */
    private ResourcePopupMenu createTreePopupMenu() {

        ResourcePopupMenu popup = new ResourcePopupMenu();
        Collection<SelectableObject> objects = getSelectedObjects(layerTree);
        if (objects.size() == 0)
            return null;

        // Both actions get the same collection that was gathered when the menu was opened.
        popup.add(new SelectObjectsAction(layerTree, objects));
        popup.add(new AddToSelectionAction(layerTree, objects));

        return popup;
    }

    /**
     * Reads the selection from the field this.layerTree. The HashSet removes duplicates when
     * several selected nodes cover the same objects, such as a net type node selected together
     * with one of its nets.
     */
    private Collection<SelectableObject> getSelectedObjects(CheckboxTree layerTree) {

        HashSet<SelectableObject> objects = new HashSet<SelectableObject>();
        TreePath[] paths = this.layerTree.getSelectionPaths();
        // JTree returns null rather than an empty array when nothing is selected.
        if (paths != null) {

            for (TreePath path : paths) {

        	    Object node = path.getLastPathComponent();
                // Only LayerNode instances contribute objects; every node this view builds is one.
                if (node instanceof LayerNode)
        	        ((LayerNode)node).collectObjects(objects);
            }
        }

        return objects;
    }

    /**
     * Flagged nodes are the per-net NetNode leaves, the only nodes created with flagged set to
     * true.
     */
    public HashMap<String, String> getFlaggedStates()
    {
        return(collectStates(true));
    }

    public HashMap<String, String> getUnflaggedStates()
    {
        return(collectStates(false));
    }

    /**
     * Gathers the leaves from getAllNodes whose flag matches the argument, keyed by display name.
     * A LinkedHashMap keeps the tree order. A checked leaf maps to "true", an unchecked one to
     * "false", and any other state to the empty string. Leaves that share a display name keep only
     * the last entry.
     */
    private HashMap<String, String> collectStates(boolean flagged)
    {
        HashMap<String, String> nameValues = new LinkedHashMap<String, String>();
		for ( CheckNode node : getAllNodes() )
		{
		    if (node instanceof LayerNode) {

			    LayerNode tmpNode = (LayerNode)node;
			    if ( ( flagged && tmpNode.isFlagged() ) || ( !flagged && !tmpNode.isFlagged() ) )
				{
				    String name = node.toString();
				    String val = "";
				    if ( node.getCheckState() == CheckState.True )
				    	val = "true";
					else if ( node.getCheckState() == CheckState.False )
				    	val = "false";

					nameValues.put( name, val );
				}
            }
		}
        return(nameValues);
    }

    /**
     * Returns leaves only, depth first in child order; a root without children is returned by
     * itself.
     */
    public ArrayList<CheckNode> getAllNodes()
    {
		ArrayList<CheckNode> allNodes = new ArrayList<CheckNode>();
		CheckNode rootNode = (CheckNode)layerTree.getModel().getRoot();
		if ( rootNode.getChildCount() == 0 )
		{
			allNodes.add( rootNode );
		}
		else
		{
			for ( int i = 0; i < rootNode.getChildCount(); i++ )
			{
				ArrayList<CheckNode> nodes = collectLeafNodes( rootNode.getChildNode( i ) );
				allNodes.addAll( nodes );
			}
		}
        return(allNodes);
    }

    /**
     * Recursive helper for getAllNodes; a childless node is its own single leaf.
     */
    private ArrayList<CheckNode> collectLeafNodes( CheckNode node )
	{
		ArrayList<CheckNode> nodes = new ArrayList<CheckNode>();

		if ( node.getChildCount() == 0 )
		{
			nodes.add( node );
		}
		else
		{
			for ( int i = 0; i < node.getChildCount(); i++ )
			{
				ArrayList<CheckNode> subNodes = collectLeafNodes( node.getChildNode( i ) );
				nodes.addAll( subNodes );
			}
		}
		return( nodes );
	}

    // Applies visibility changes made in the layer tree to the design.
    @Override
    public void checkStateChanged(TreeChange change) {

        if (change.getChangeType() == TreeChange.Type.Viewable) {

            // Compares by identity with Boolean.TRUE, so any other value counts as false. When
            // visibility did not flip, this return exits the whole method, so no refresh or
            // settings event follows.
            if ((Boolean.TRUE == change.getOldValue()) == (Boolean.TRUE == change.getNewValue()))
                return;

            for (Object changed : change.getNodes()) {

                if (changed instanceof NetLayerNode) {
                    NetLayerNode node = (NetLayerNode)changed;
                    // The node's check state becomes the visibility of its whole net type.
                    systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), node.getNetType(), node.getCheckState() == CheckState.True);
                    if (node.getCheckState() == CheckState.True)
                        systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), (NetConnectionAutomation)null, true);
                } else if (changed instanceof ConnectionTypeNode) {
                    ConnectionTypeNode node = (ConnectionTypeNode)changed;
                    // Sets visibility for the whole connection kind, with a follow-up call for the
                    // null interface connection when it turns on.
                    systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), node.getConnectionType(), node.getCheckState() == CheckState.True);
                    if (node.getCheckState() == CheckState.True) {
                        systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), (InterfaceConnection)null, true);
                        // Only the Generic kind also gets the String overload with null, the
                        // overload VlnvNode uses for its strings.
                        if (node.getConnectionType().equals(BlockInstance.Kind.Generic))
                            systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), (String)null, true);
                    }
                } else if (changed instanceof VlnvNode) {
                    VlnvNode node = (VlnvNode)changed;
                    // Sets visibility for all connections of one vlnv string, with the same null
                    // interface-connection call when it turns on.
                    systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), node.getVlnv(), node.getCheckState() == CheckState.True);
                    if (node.getCheckState() == CheckState.True)
                        systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), (InterfaceConnection)null, true);
                } else if (changed instanceof NetNode) {
                    // After setting this net's visibility, a newly checked net looks at its
                    // siblings. If every other sibling is unchecked, those nets are set hidden
                    // again. Example: four nets under one type, three unchecked, and the user
                    // checks the fourth; hiddenNets holds three, 3 + 1 equals the child count 4,
                    // so the three are re-hidden. With two unchecked out of four nothing more
                    // happens.
                    NetNode node = (NetNode)changed;
                    systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), node.getNet(), node.getCheckState() == CheckState.True);
                    ArrayList<NetConnectionAutomation> hiddenNets = new ArrayList<NetConnectionAutomation>();
                    if (node.getCheckState() == CheckState.True) {
                        Enumeration siblings = node.getParentNode().children();
                        while (siblings.hasMoreElements()) {
                            // The cast holds because LayerTreeModel puts only NetNode children
                            // under a NetLayerNode.
                            NetNode sibling = (NetNode)siblings.nextElement();
                            if (sibling.getCheckState() == CheckState.False)
                                hiddenNets.add(sibling.getNet());
                        }
                        if (hiddenNets.size() > 0 && node.getParentNode().getChildCount() == hiddenNets.size() + 1) {
                            for (NetConnectionAutomation net : hiddenNets)
                                systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), net, false);
                        }
                    }
                } else if (changed instanceof InterfaceConnectionNode) {
                    // Same sibling rule as for NetNode, applied to interface connections.
                    InterfaceConnectionNode node = (InterfaceConnectionNode)changed;
                    systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), node.getInterfaceConnection(), node.getCheckState() == CheckState.True);
                    ArrayList<InterfaceConnection> hiddenConnections = new ArrayList<InterfaceConnection>();
                    if (node.getCheckState() == CheckState.True) {
                        Enumeration siblings = node.getParentNode().children();
                        while (siblings.hasMoreElements()) {
                            InterfaceConnectionNode sibling = (InterfaceConnectionNode)siblings.nextElement();
                            if (sibling.getCheckState() == CheckState.False)
                                hiddenConnections.add(sibling.getInterfaceConnection());
                        }
                        if (hiddenConnections.size() > 0 && node.getParentNode().getChildCount() == hiddenConnections.size() + 1) {
                            for (InterfaceConnection connection : hiddenConnections)
                                systemBuilder.getCell().getVisibility().setVisible(systemBuilder.getSystemModel(), connection, false);
                        }
                    }
                } else if (changed instanceof AttributeNode) {
                    // Same sibling rule, but it runs when an attribute is unchecked, and the node
                    // itself is counted because it is now unchecked. Example: four attributes, two
                    // already hidden, the user unchecks a third; hiddenIds holds three, 3 + 1
                    // equals 4, so those three are set hidden again, leaving one visible.
                    AttributeNode node = (AttributeNode)changed;
                    attributes.setAttributeVisible(node.getId(), node.getCheckState() == CheckState.True);
                    ArrayList<String> hiddenIds = new ArrayList<String>();
                    if (node.getCheckState() == CheckState.False) {
                        Enumeration siblings = node.getParentNode().children();
                        while (siblings.hasMoreElements()) {
                            AttributeNode sibling = (AttributeNode)siblings.nextElement();
                            if (sibling.getCheckState() == CheckState.False)
                                hiddenIds.add(sibling.getId());
                        }
                        if (hiddenIds.size() > 0 && node.getParentNode().getChildCount() == hiddenIds.size() + 1) {
                            for (String id : hiddenIds)
                                attributes.setAttributeVisible(id, false);
                        }
                    }
                }

                // In IPI, remember the states of the changed node and of its ancestors.
                if (AppEnvironment.ipi() && changed instanceof LayerNode) {
                    LayerNode node = (LayerNode)changed;
                    String value = "";
                    // A partial state leaves the node's value as the empty string; only ancestors
                    // are saved as "partial".
                    if (node.getCheckState() == CheckState.True)
                        value = "true";
                    else if (node.getCheckState() == CheckState.False)
                        value = "false";
                    // The node's own flag goes with it, so per-net leaves are told apart from
                    // group states.
                    systemBuilder.setLayerState(node.toString(), value, node.isFlagged());

                    Object root = layerTree.getModel().getRoot();
                    if (root instanceof CheckNode) {
                        CheckNode rootNode = (CheckNode)root;
                        CheckNode ancestor = node;
                        // Stops at the child of the root, which is never saved. If the changed
                        // node is itself a top-level group, the loop does not run.
                        while (ancestor.getParentNode() != rootNode) {
                            ancestor = ancestor.getParentNode();
                            if (ancestor.getCheckState() == CheckState.True)
                                value = "true";
                            else if (ancestor.getCheckState() == CheckState.False)
                                value = "false";
                            else if (ancestor.getCheckState() == CheckState.Partial)
                                value = "partial";
                            // Ancestors are always saved unflagged. A state outside the three
                            // handled values keeps the previous value.
                            systemBuilder.setLayerState(ancestor.toString(), value, false);
                        }
                    }
                }
            }
        }

        // After the loop, ipi mode publishes the change as a settings event, which carries the
        // "Layers" category. Otherwise the design, view and canvas are redrawn directly.
        if (AppEnvironment.ipi()) {
            SettingsEvent event = new SettingsEvent(260, "Layers", "");
            AppSettings.getInstance().fireEvent(event);
        } else {
            systemBuilder.refreshDesign();
            systemBuilder.refreshView();
            systemBuilder.getEditor().getCanvas().redraw();
        }
    }

    /**
     * Puts the table in a margin scroll pane inside a one-cell grid and limits selection to a
     * single cell. Mode 0 is ListSelectionModel.SINGLE_SELECTION, set for both rows and columns.
     */
    private JPanel wrapTable(JTable table) {

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1, 5, 5));
        JScrollPane pane = new MarginPanel(table);
        // The viewport background matches the table so empty space below the rows looks like the
        // table.
        pane.getViewport().setBackground(table.getBackground());
        panel.add(pane);
        table.setCellSelectionEnabled(true);
        table.getSelectionModel().setSelectionMode(0);
        table.getColumnModel().getSelectionModel().setSelectionMode(0);

        // start editing with a single click
        TableCellEditor defaultEditor = table.getDefaultEditor(Color.class);
        // Only a DefaultCellEditor can have its click count changed; a Color editor of another
        // type keeps its own behaviour.
        if (defaultEditor != null && defaultEditor instanceof DefaultCellEditor)
            ((DefaultCellEditor)defaultEditor).setClickCountToStart(1);

        return panel;
    }

    @Override
    protected ToolbarButton createCloseButton() {

        return super.buildButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Container cont = SwingUtilities.getAncestorOfClass(ViewFrame.class, SystemBuilderLayersView.this);
                if (cont instanceof ViewFrame) {
                    ViewFrame frame = (ViewFrame)cont;
                    frame.setShown(false);
                    systemBuilder.getRestoreCheck().setSelected(false);
                }
            }
        });
    }

    @Override
    protected ToolbarButton createResetButton() {

        // The reset button opens ResetOptionsDialog through ResetAction.
        return super.buildResetButton(new ResetAction());
    }

    /**
     * A new options dialog is built on each click. A cancelled dialog ends the action with nothing
     * changed.
     */
    private class ResetAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {

            ResetOptionsDialog resetOptionsDialog = new ResetOptionsDialog( SwingUtils.getParentFrame(systemBuilder) );

            // display ResetOptionsDialog and return if user cancelled.
            resetOptionsDialog.showDialog();
            if ( resetOptionsDialog.isConfirmed() == false )
            	return;

            // Reset IPI System Builder settings.
		    if (AppEnvironment.ipi())
            {
                // In ipi mode the three choices go to the design panel and the method returns, so
                // the program-wide branches below never run in that mode.
                systemBuilder.resetSettings(resetOptionsDialog.isLayersSelected(), resetOptionsDialog.isColorsSelected(), resetOptionsDialog.isGeneralSelected());
                return;
	        }

            // Switches to the default color set, then refreshes every design panel and the
            // application instance.
            if (resetOptionsDialog.isColorsSelected()) {

                // reset colors
                AppSettings.getInstance().setUseDefaultColors(true);
                refreshViews();
		        PlanAhead.getInstance().refresh();
            }

            // Resets design visibility and the attribute store first, then brings the tree in
            // line: attribute leaves take their reset visibility and every other leaf is checked.
            // Group nodes are left to follow their leaves.
            if (resetOptionsDialog.isLayersSelected()) {

                // reset visibility
                systemBuilder.getCell().getVisibility().resetVisibility(systemBuilder.getSystemModel());
    		    attributes.resetAttributes();

    			// Row updates happen between suspendListeners and resumeListeners, and the design
    			// is refreshed once afterwards.
    			layerTree.suspendListeners();
    			// JTree rows count only visible nodes, so everything is expanded first to give
    			// each leaf a row.
    			layerTree.expandAll();
    			for ( int row = 0; row < layerTree.getRowCount(); row++ )
    			{
    				CheckNode node = layerTree.getNodeAt( row );
    				if ( node.isLeaf() )
    				{
    				    if ( node instanceof AttributeNode )
							layerTree.setCheckAt( attributes.isAttributeVisible( ((AttributeNode)node).getId() ), row );
						else
						    layerTree.setCheckAt( true, row );
					}
                }
                layerTree.resumeListeners();

				systemBuilder.refreshDesign();
			}

            // Writes each reset value straight to the program settings. Only the hierarchy and
            // drag-pinned checkboxes are set here; the pin and bundle keys are written only when
            // their checkbox exists, that is when its feature branch ran in createGeneralPanel.
            if (resetOptionsDialog.isGeneralSelected()) {

                // reset
        		AppSettings.getInstance().setBool("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false);
        		hierarchyNavCheck.setSelected(false);
        		AppSettings.getInstance().setBool("RSB_ALLOW_MOVING_PINNED_OBJ", true);
        		dragPinnedCheck.setSelected(true);
        		if (flexiblePinGapsCheck != null)
            		AppSettings.getInstance().setBool("RSB_FLEXIBLE_PIN_GAPS", false);
        		if (avoidLoopsCheck != null)
            		AppSettings.getInstance().setBool("RSB_AVOID_LOOPS", false);
        		if (groupConnectionsCheck != null) {
	        		AppSettings.getInstance().setBool("RSB_BUNDLE_NETS", false);
	        		AppSettings.getInstance().setBool("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", true);
	        		AppSettings.getInstance().setBool("RSB_BUNDLE_NETS_BY_TYPE", true);
	        		AppSettings.getInstance().setBool("RSB_BUNDLE_HARDENED_CONNECTIONS", false);
	        	}
    		}

        }
    }

    // Reset Options Dialog
    private static class ResetOptionsDialog extends BaseDialog {

        /**
         * Created by createContentPanel; the three getters read these fields, so they are valid
         * only once the content panel exists.
         */
        private ResourceCheckBox layersCheck;
        private ResourceCheckBox colorsCheck;
        private ResourceCheckBox generalCheck;

		private ResetOptionsDialog(Component parent) {
		    super(parent, "Reset Options");
		    init();
		    // Width is 250 before display scaling.
		    setPreferredWidth(SwingUtils.scale(250.0F));
		}

		public boolean isLayersSelected()
		{
			return( layersCheck.isSelected() );
		}
		public boolean isColorsSelected()
		{
			return( colorsCheck.isSelected() );
		}
		public boolean isGeneralSelected()
		{
			return( generalCheck.isSelected() );
		}

		@Override
		protected String getHelpText() {

			return("Choose options to reset.");
		}

		@Override
		protected Component createContentPanel() {

		    FormPanel form = new FormPanel();
		    form.setBorder(new TitledBorder("Options"));
		    int row = 0;

		    // Add controls
		    layersCheck = form.addCheckBox( 0, row++, "Layers", true, PAResourceQtoS.SystemBuilderLayersView_LAYERS, true, true );
		    colorsCheck = form.addCheckBox( 0, row++, "Colors", true, PAResourceQtoS.SystemBuilderLayersView_COLORS, true, true );
		    // The last row does not advance the row counter.
		    generalCheck = form.addCheckBox( 0, row, "General", true, PAResourceQtoS.SystemBuilderLayersView_GENERAL, true, true );
		    return form;
		}
    }

    /**
     * Builds the layer node tree from the design panel's current cell and system model. A new
     * instance is made by createLayersPanel and again by reloadLayers.
     */
    private class LayerTreeModel extends CheckTreeModel {

        public LayerTreeModel()
		{
            init();
        }

        @Override
        protected CheckNode createRootNode() {

            // The root is a LayerNode, so casts to LayerNode hold for every node, including in
            // LayerNode.applyCheck.
            return new LayerNode(LAYERS_TITLE);
        }

        /**
         * Adds the Attributes group, then Nets (unless nets are hidden), then Interface
         * Connections, in that order under the root. Only net types and connection kinds found in
         * the cell get nodes, in enum declaration order.
         */
        private void init() {

	        // Must come first: it assigns the attributes field that AttributeNode's constructor
	        // reads.
	        loadAttributes(); // Create and display Attribute tree.

            ArrayList<BlockPortItem.Kind> netTypes = new ArrayList<BlockPortItem.Kind>();
            Cell cell = systemBuilder.getCell();
            SystemModel sysModel = systemBuilder.getSystemModel();
            cell.collectNetTypes(netTypes);
            ArrayList<BlockInstance.Kind> ifaceTypes = new ArrayList<BlockInstance.Kind>();
            cell.collectConnectionTypes(ifaceTypes);
            CheckNode root = getRootNode();
            LayerNode nets = new LayerNode(NETS_TITLE);
			// When nets are hidden the Nets node is not attached; the loop below still builds net
			// nodes under it, but they cannot be reached from the root.
			if ( systemBuilder.isNetsHidden()  == false )
            	root.add( nets );
            LayerNode ifaceConnections = new LayerNode(INTERFACE_CONNECTIONS_TITLE);
            root.add( ifaceConnections );

            ArrayList<NetConnectionAutomation> hiddenNetTypes = cell.getVisibility().getHiddenNetTypes(sysModel);
            ArrayList<String> hiddenVlnvs = cell.getVisibility().getHiddenVlnvs(sysModel);
            boolean visible = false;
            for (BlockPortItem.Kind n : BlockPortItem.Kind.values()) {
                if (netTypes.contains(n)) {
                    NetLayerNode layerNode = new NetLayerNode(n);
                    nets.add(layerNode);
                    // The type node's check comes from the visibility object; its nets start
                    // checked only when the type is visible and the net is not in the hidden list.
                    visible = cell.getVisibility().isVisible(sysModel, n);
                    layerNode.setChecked(visible);
                    // The UNDEF type gets a node but no per-net children;
                    // NetLayerNode.collectObjects handles the childless case by collecting nets of
                    // the type directly.
                    if (n.equals( BlockPortItem.Kind.UNDEF ))
                    	continue;
                    ArrayList<NetConnectionAutomation> netList = new ArrayList<NetConnectionAutomation>();
                    cell.collectNetsOfType(cell, n, netList);
                    for (NetConnectionAutomation net : netList) {
                        NetNode netNode = new NetNode(net);
                        layerNode.add(netNode);
                        netNode.setChecked(visible && !hiddenNetTypes.contains(net));
                    }
                }
            }
            ConnectionTypeNode generic = null;
            // add connection types
            for (BlockInstance.Kind m : BlockInstance.Kind.values()) {
                if (ifaceTypes.contains(m)) {
                    ConnectionTypeNode layerNode = new ConnectionTypeNode(m);
                    if (m.equals(BlockInstance.Kind.Generic))
                        generic = layerNode;
                    // The user object becomes the enum value itself; restoreNodeState uses its
                    // toString as the stored name.
                    layerNode.setUserObject(m);
                    ifaceConnections.add(layerNode);
                   	layerNode.setChecked(cell.getVisibility().isVisible(sysModel, m));
                }
            }
            // add individual connection items for generic group
            if (generic != null) {
            	HashSet<String> vlnvSet = new HashSet<String>();
            	HashSet<SelectableObject> itemSet = new HashSet<SelectableObject>();
            	generic.collectObjects(itemSet);
            	for (SelectableObject o : itemSet) {
            		vlnvSet.add(((InterfaceConnection)o).getVlnv());
            	}
            	ArrayList<String> vlnvList = new ArrayList<String>();
            	vlnvList.addAll(vlnvSet);
            	Collections.sort(vlnvList);
            	for (String s : vlnvList) {
            		VlnvNode vlnvNode = new VlnvNode(s);
            		generic.add(vlnvNode);
            		// A vlnv starts checked unless it appears in the hidden list read from the
            		// visibility object.
            		vlnvNode.setChecked(!hiddenVlnvs.contains(s));
            	}
            }
        }

        // Create and display Attribute tree.
        private void loadAttributes() {

    		attributes = systemBuilder.getAttributeStore();
            CheckNode root = getRootNode();
            LayerNode attValues = new LayerNode(ATTRIBUTES_TITLE);
            root.add( attValues );

            for ( String id : attributes.getAttributeIds() ) {

                AttributeNode layerNode = new AttributeNode( id );
                attValues.add( layerNode );
               	layerNode.setChecked( attributes.isAttributeVisible( id ) );
            }
        }
    }

    /**
     * Tree node for every layer entry. flagged is true only through the two-argument boolean
     * constructor, which NetNode uses; value and valued are set only by the string-pair
     * constructor.
     */
    public class LayerNode extends CheckNode {

        private boolean valued;
        private String value;
        private boolean flagged;

        public LayerNode(String name) {
            super(name);
            flagged = false;
        }

        public LayerNode(String name, boolean flagged) {
            super(name);
            this.flagged = flagged;
	    }

        public LayerNode(String label, String val) {
            super(label);
            value = val;
            valued = true;
        }

        public String getValue() {
            return value;
        }

        public boolean isValued() {
            return valued;
        }

        public boolean isFlagged() {
            return flagged;
        }

        /**
         * When the node is not already in the requested state, it adds itself and each child to
         * altered and recurses before the base class applies the check. A node already in that
         * state skips the recursion, so unchanged subtrees are not walked. altered is a Set, so
         * adding a node twice is harmless. Each child is cast to LayerNode.
         */
        @Override
        public void applyCheck(boolean doCheck, Set altered) {

            if (doCheck) {
                if (checkState != CheckState.True) {
                    altered.add(this);
                    Enumeration tmpNodes = children();
                    while (tmpNodes.hasMoreElements()) {
                        LayerNode tmpNode = (LayerNode)tmpNodes.nextElement();
                        tmpNode.applyCheck(doCheck, altered);
                        altered.add(tmpNode);
		            }
		        }
            } else {
                if (checkState != CheckState.False) {
                    altered.add(this);
                    Enumeration tmpNodes = children();
                    while (tmpNodes.hasMoreElements()) {
                        LayerNode tmpNode = (LayerNode)tmpNodes.nextElement();
                        tmpNode.applyCheck(doCheck, altered);
		                altered.add(tmpNode);
		            }
		        }
            }
            super.applyCheck(doCheck, altered);
        }

        /**
         * Group nodes collect by title: the Nets group gathers every net in the cell and the
         * Interface Connections group every interface connection. Any other node using this base
         * version, such as the Attributes group or the root, collects nothing.
         */
        public void collectObjects(HashSet<SelectableObject> list) {

			if ( getUserObject().equals( NETS_TITLE ) )
			{
			    ArrayList<NetConnectionAutomation> nets = new ArrayList<NetConnectionAutomation>();
			    systemBuilder.getCell().collectNets(nets);
			    list.addAll(nets);
			}
			else if ( getUserObject().equals( INTERFACE_CONNECTIONS_TITLE ) ) {

			    ArrayList<InterfaceConnection> ifaces = new ArrayList<InterfaceConnection>();
			    systemBuilder.getCell().collectInterfaceConnections(ifaces);
			    list.addAll(ifaces);
			}
		}
    }

    /**
     * Node for one net type, labelled with the type name followed by " Nets".
     */
    private class NetLayerNode extends LayerNode {

        private BlockPortItem.Kind netType;

        public NetLayerNode(BlockPortItem.Kind t) {
            super(t.toString() + " Nets");
            netType = t;
        }

        BlockPortItem.Kind getNetType() {
            return netType;
        }

        @Override
        public void collectObjects(HashSet<SelectableObject> list) {
            Enumeration e = children();
            // A childless type node, such as the UNDEF type, collects the selectables of every net
            // of its type straight from the cell; otherwise each NetNode child adds its own net.
            if (!e.hasMoreElements()) {
                Cell cell = systemBuilder.getCell();
                ArrayList<NetConnectionAutomation> nets = new ArrayList<NetConnectionAutomation>();
                cell.collectNetsOfType(cell, netType, nets);
                for (NetConnectionAutomation net : nets) {
                    list.addAll(net.getSelectables());
				}
            }
            while (e.hasMoreElements()) {
                NetNode node = (NetNode)e.nextElement();
                node.collectObjects(list);
            }
        }
    }

    private class NetNode extends LayerNode {

        private NetConnectionAutomation net;

        public NetNode(NetConnectionAutomation net) {
            // Created flagged, which makes these leaves the result of getFlaggedStates.
            super(net.getFullName(), true);
            this.net = net;
        }

        NetConnectionAutomation getNet() {
            return net;
        }

        @Override
        public void collectObjects(HashSet<SelectableObject> list) {

            // Adds the selectable parts of the one net it stands for.
            list.addAll(net.getSelectables());
        }
    }

    private class ConnectionTypeNode extends LayerNode {

        private BlockInstance.Kind connectionType;

        public ConnectionTypeNode(BlockInstance.Kind t) {
            super(t.toString());
            connectionType = t;
        }

        BlockInstance.Kind getConnectionType() {
            return connectionType;
        }

        /**
         * Collects all instances of its connection kind from the cell; LayerTreeModel.init relies
         * on this when it reads vlnv strings from the Generic node.
         */
        @Override
        public void collectObjects(HashSet<SelectableObject> list) {

            Cell cell = systemBuilder.getCell();
            ArrayList<InterfaceConnection> connections = new ArrayList<InterfaceConnection>();
            cell.collectInstances(connectionType, connections);
            list.addAll(connections);
        }
    }

    private class VlnvNode extends LayerNode {

        private String vlnv;

        public VlnvNode(String v) {
            super(v);
            vlnv = v;
        }

        public String getVlnv() {
            return vlnv;
        }

        /**
         * Collects the interface connections the cell reports for this vlnv string.
         */
        @Override
        public void collectObjects(HashSet<SelectableObject> list) {

            Cell cell = systemBuilder.getCell();
            ArrayList<InterfaceConnection> ifaces = new ArrayList<InterfaceConnection>();
            cell.collectVlnvNets(vlnv, ifaces);
            list.addAll(ifaces);
        }
    }

    private class InterfaceConnectionNode extends LayerNode {

        private InterfaceConnection connection;

        public InterfaceConnectionNode(InterfaceConnection ic) {
            super(ic.getFullName());
            connection = ic;
        }

        InterfaceConnection getInterfaceConnection() {
            return connection;
        }

        @Override
        public void collectObjects(HashSet<SelectableObject> list) {

            // Adds the selectable parts of its single interface connection.
            list.addAll(connection.getSelectables());
        }
    }

    private class AttributeNode extends LayerNode {

        private String attributeId;

        public AttributeNode(String id) {

            // The display label comes from the attribute store while the id is kept for visibility
            // calls, so attributes must already be assigned.
            super( attributes.getAttributeLabel(id) );
            attributeId = id;
        }

        public String getId() {
            return attributeId;
        }

        /**
         * Attributes have no selectable objects, so a selection of only attribute nodes yields an
         * empty set and no popup menu.
         */
        @Override
        public void collectObjects( HashSet<SelectableObject> list )
        {
        }
    }

    /**
     * Two-column table model: item name and editable color. The row list is fixed at construction
     * by the system model's isSystemBased flag.
     */
    private class ColorTableModel extends AbstractTableModel {

        static final int ITEM_COLUMN = 0;	// index of item column
        static final int COLOR_COLUMN = 1;	// index of color column
        static final int COLUMN_COUNT = 2;	// number of columns

        private final String[] columnNames = { "Item", "Color" };	// column names

        private ArrayList<ColorKey> colorKeys = new ArrayList<ColorKey>();

        public ColorTableModel()
		{
		    // Both branches add 29 keys in the same order, so the table has 29 rows in either
		    // mode.
		    if ( systemBuilder.getSystemModel().isSystemBased() )
			{
		        colorKeys.add( ColorKey.VSI_SYS_BACKGROUND );
		        colorKeys.add( ColorKey.VSI_SYS_SELECTION );
		        colorKeys.add( ColorKey.VSI_SYS_INSTANCE_TEXT );
		        colorKeys.add( ColorKey.VSI_SYS_INSTANCE_BORDER );
		        colorKeys.add( ColorKey.VSI_SYS_INSTANCE_FILL );
		        colorKeys.add( ColorKey.VSI_SYS_HIERARCHY_FILL );
		        colorKeys.add( ColorKey.VSI_SYS_EXPANDED_HIERARCHY_FILL );
		        colorKeys.add( ColorKey.VSI_SYS_PIN_TEXT );
		        colorKeys.add( ColorKey.VSI_SYS_PORT_TEXT );
		        colorKeys.add( ColorKey.VSI_SYS_CLOCK_NET );
		        colorKeys.add( ColorKey.VSI_SYS_RESET_NET );
		        colorKeys.add( ColorKey.VSI_SYS_INTERRUPT_NET );
		        colorKeys.add( ColorKey.VSI_SYS_CLOCK_ENABLE_NET );
		        colorKeys.add( ColorKey.VSI_SYS_DATA_NET );
		        colorKeys.add( ColorKey.VSI_SYS_NET );
		        colorKeys.add( ColorKey.VSI_SYS_AXI4MM_CONNECTION );
		        colorKeys.add( ColorKey.VSI_SYS_AXI4LITE_CONNECTION );
		        colorKeys.add( ColorKey.VSI_SYS_AXI4STREAM_CONNECTION );
		        colorKeys.add( ColorKey.VSI_SYS_AXI3_CONNECTION );
		        colorKeys.add( ColorKey.VSI_SYS_AXIINI_CONNECTION );
		        colorKeys.add( ColorKey.VSI_SYS_INTERFACE_CONNECTION );
		        colorKeys.add( ColorKey.VSI_SYS_BUS );
		        colorKeys.add( ColorKey.VSI_SYS_PORT );
		        colorKeys.add( ColorKey.VSI_SYS_PORT_FILL );
		        colorKeys.add( ColorKey.VSI_SYS_INTERFACE_PORT );
		        colorKeys.add( ColorKey.VSI_SYS_INTERFACE_PORT_FILL );
		        colorKeys.add( ColorKey.VSI_SYS_MOVE_INSTANCE_COLOR );
		        colorKeys.add( ColorKey.VSI_SYS_COMMENT_BORDER );
		        colorKeys.add( ColorKey.VSI_SYS_COMMENT_TEXT );
			}
			else {

		        colorKeys.add( ColorKey.RSB_BACKGROUND );
		        colorKeys.add( ColorKey.RSB_SELECTION );
		        colorKeys.add( ColorKey.RSB_INSTANCE_TEXT );
		        colorKeys.add( ColorKey.RSB_INSTANCE_BORDER );
		        colorKeys.add( ColorKey.RSB_INSTANCE_FILL );
		        colorKeys.add( ColorKey.RSB_HIERARCHY_FILL );
		        colorKeys.add( ColorKey.RSB_EXPANDED_HIERARCHY_FILL );
		        colorKeys.add( ColorKey.RSB_PIN_TEXT );
		        colorKeys.add( ColorKey.RSB_PORT_TEXT );
		        colorKeys.add( ColorKey.RSB_CLOCK_NET );
		        colorKeys.add( ColorKey.RSB_RESET_NET );
		        colorKeys.add( ColorKey.RSB_INTERRUPT_NET );
		        colorKeys.add( ColorKey.RSB_CLOCK_ENABLE_NET );
		        colorKeys.add( ColorKey.RSB_DATA_NET );
		        colorKeys.add( ColorKey.RSB_NET );
		        colorKeys.add( ColorKey.RSB_AXI4MM_CONNECTION );
		        colorKeys.add( ColorKey.RSB_AXI4LITE_CONNECTION );
		        colorKeys.add( ColorKey.RSB_AXI4STREAM_CONNECTION );
		        colorKeys.add( ColorKey.RSB_AXI3_CONNECTION );
		        colorKeys.add( ColorKey.RSB_AXIINI_CONNECTION );
		        colorKeys.add( ColorKey.RSB_INTERFACE_CONNECTION );
		        colorKeys.add( ColorKey.RSB_BUS );
		        colorKeys.add( ColorKey.RSB_PORT );
		        colorKeys.add( ColorKey.RSB_PORT_FILL );
		        colorKeys.add( ColorKey.RSB_INTERFACE_PORT );
		        colorKeys.add( ColorKey.RSB_INTERFACE_PORT_FILL );
		        colorKeys.add( ColorKey.RSB_MOVE_INSTANCE_COLOR );
		        colorKeys.add( ColorKey.RSB_COMMENT_BORDER );
		        colorKeys.add( ColorKey.RSB_COMMENT_TEXT );
			}
        }

        public ArrayList<ColorKey> getColorKeys() {
            return colorKeys;
        }

        // Returns the number of rows in the model
        @Override
        public int getRowCount()
		{
            return( colorKeys.size() );
        }

        // Returns the number of columns in the model
        @Override
        public int getColumnCount() {

            return( COLUMN_COUNT );
        }

        // Returns the name of the specified column.
        @Override
        public String getColumnName(int column) {

            // Any column outside 0 and 1 gets an empty name instead of an index error.
            if (column >= 0 && column < COLUMN_COUNT)
                return (columnNames[column]);
			else
				return ("");
        }

        // Returns the value of the specified row and column.
        @Override
        public Object getValueAt(int row, int column) {

            // Column 0 shows the key's name; column 1 reads the color from the current project in
            // ipi mode, otherwise the program default color.
            if (column == ITEM_COLUMN)
                return(colorKeys.get(row).getName());
            else if (column == COLOR_COLUMN) {
                AppSettings appSettings = AppSettings.getInstance();
                if (AppEnvironment.ipi())
                    return(appSettings.getColor(systemBuilder.getProjectName(), colorKeys.get(row)));
                else
                    return(appSettings.getDefaultColor(colorKeys.get(row)));
            } else
                return "";
        }

        // Sets the underlying value of row and column.
        @Override
        public void setValueAt(Object value, int row, int column)
		{
        	// Only a non-null Color in the color column is stored; other values are ignored. The
        	// new color goes to the design panel in ipi mode or to the program defaults otherwise,
        	// and then every design panel and the application are refreshed.
        	if (column == COLOR_COLUMN) {
        		if ( value != null )
        		{
        			if ( value instanceof Color )
        			{
						AppSettings appSettings = AppSettings.getInstance();
						if (AppEnvironment.ipi()) {

                            systemBuilder.setColor(colorKeys.get(row), (Color)value);
						} else {

							appSettings.setDefaultColor(colorKeys.get(row), (Color)value);
						}
		    	        refreshViews();
		    	        PlanAhead.getInstance().refresh();
        			}
        		}
        	}
        }

        // Determines the most specific common superclass of all the cell values in a column.
        @Override
        public Class getColumnClass( int column ) {

            // Returning Color.class for column 1 makes the table use its Color editor, the one
            // wrapTable sets to start on a single click.
            switch (column) {
			case 0:
				return(String.class);
			case 1:
				return(Color.class);
			default:
				return(null);
			}
        }

        // Controls whether the cell at the specified row and column is editable.
        @Override
        public boolean isCellEditable( int row, int column ) {

            // Item names are read-only; only colors can be edited.
            return(column == COLOR_COLUMN ? true : false);
        }
    }

    /**
     * Refreshes the layers of every DesignPanel in every application context, not only this view's
     * panel.
     */
    private void refreshViews() {

        // Refresh all system builder views.
        for (AppContext a : PlanAhead.getInstance().getContexts()) {
            for (BaseView v : a.getViewManager().getViews()) {
                if (v instanceof DesignPanel) {
                    DesignPanel sb = (DesignPanel)v;
                    sb.refreshLayers();
        	    }
            }
        }
    }

	/**
	 * Builds a fresh model from the current design, which also reassigns attributes, attaches it,
	 * and hands this view to it. Collapse then expand leaves every node expanded. The attribute
	 * store is reloaded and saved after the tree was built, so the new nodes take their checks
	 * from the store as it was before the reload.
	 */
	public void reloadLayers() {

        LayerTreeModel model = new LayerTreeModel();
        layerTree.setModel(model);
        model.collectNodesFor(this);
		layerTree.collapseAll();
		layerTree.expandAll();
		attributes.reloadAttributes();
		attributes.saveAttributes();
    }

	/**
	 * Listeners are paused while stored states are applied. Everything is expanded first so
	 * findRow can find a row for every node; the walk starts at each child of the root.
	 */
	public void restoreLayerStates(String display) {

	    layerTree.suspendListeners();

	    layerTree.expandAll();
	    Object root = layerTree.getModel().getRoot();
        if (root instanceof CheckNode) {

            CheckNode crootNode = (CheckNode)root;

            for (int i = 0; i < crootNode.getChildCount(); i++) {
                restoreNodeState(crootNode.getChildNode(i), display);
            }
        }

	    layerTree.resumeListeners();
	}

	/**
	 * Applies the stored value for this node's name in the given design. A group already matching
	 * "true" or "false" is left alone; a group stored as "true" or "false" is set as a whole
	 * without visiting its children; any other stored value, such as "partial", descends into the
	 * children. A leaf changes only for a stored "true" or "false" that differs. getDesignValue is
	 * expected to return a non-null string.
	 */
	private void restoreNodeState(CheckNode node, String design) {
        int row = findRow(node);
		boolean expand = false;
        String name = node.getUserObject().toString();
        CheckState state = layerTree.getNodeAt(row).getCheckState();
        String value = systemBuilder.getDesignValue(design, name);

		if (node.getChildCount() > 0) {
			if (!(state == CheckState.True && value.equals("true")) &&
                            !(state == CheckState.False && value.equals("false"))) {
                // Example: Nets stored "partial" descends; a net type below it stored "false" is
                // unchecked as a whole, and its nets are not visited.
                if (value.equals("true") || value.equals("false")) {
                    if (row != -1)
                        layerTree.setCheckAt(Boolean.parseBoolean(value), row);
		        } else
                    expand = true;
	        }

		} else if (node.isLeaf()) {
			if ( !(state == CheckState.True && value.equals("true")) &&
                            !(state == CheckState.False && value.equals("false")) ) {
                if (value.equals("true") || value.equals("false")) {
                	if (row != -1)
                    	layerTree.setCheckAt(Boolean.parseBoolean(value), row);
		        }
            }

		} else
			expand = true;

		if (expand) {
            for (int i = 0; i < node.getChildCount(); i++) {
                restoreNodeState(node.getChildNode(i), design);
            }
        }
    }

    /**
     * Linear search over the visible rows; returns -1 when the node has no row, for example inside
     * a collapsed branch.
     */
    private int findRow(CheckNode node) {
        for (int i = 0; i < layerTree.getRowCount(); i++) {
            if (node.equals(layerTree.getNodeAt(i)))
                return(i);
        }
        return(-1);
    }

    /**
     * This function reads in design settings and writes them to the current settings.
     */
    public void applyDesignSettings(String designName) {

	    if (AppSettings.getInstance().findProject(designName) != null) {

	        // Hierarchy Navigation Bar check.
            if (hierarchyNavCheck != null)
	    	    writeSetting("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", readDesignSetting(designName, "RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false));

			// Drag pinned objects check.
			if (dragPinnedCheck != null)
			    writeSetting("RSB_ALLOW_MOVING_PINNED_OBJ", readDesignSetting(designName, "RSB_ALLOW_MOVING_PINNED_OBJ", true));

			// Flexible Pin Gaps check
            if (flexiblePinGapsCheck != null)
	    	    writeSetting("RSB_FLEXIBLE_PIN_GAPS", readDesignSetting(designName, "RSB_FLEXIBLE_PIN_GAPS", AppSettings.isFlexiblePinGapsDefault()));

	        // Avoid Loops for Connections checkbox
	        if (avoidLoopsCheck != null)
		    	writeSetting("RSB_AVOID_LOOPS", readDesignSetting(designName, "RSB_AVOID_LOOPS", AppSettings.isAvoidLoopsDefault()));

			// Group Connections Check
    	    if (groupConnectionsCheck != null)
	            writeSetting("RSB_BUNDLE_NETS", readDesignSetting(designName, "RSB_BUNDLE_NETS", AppSettings.isGroupConnectionsDefault()));

			// Match Pin Direction Check
    	    if (matchPinDirectionCheck != null)
	            writeSetting("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", readDesignSetting(designName, "RSB_BUNDLE_NETS_BY_PIN_DIRECTION", AppSettings.isMatchPinDirectionDefault()));

			// Match Pin Type Check
    	    if (matchPinTypeCheck != null)
	            writeSetting("RSB_BUNDLE_NETS_BY_TYPE", readDesignSetting(designName, "RSB_BUNDLE_NETS_BY_TYPE", AppSettings.isMatchPinTypeDefault()));

			// Hardened Connections Check
    	    if (hardenedConnectionsCheck != null)
	            writeSetting("RSB_BUNDLE_HARDENED_CONNECTIONS", readDesignSetting(designName, "RSB_BUNDLE_HARDENED_CONNECTIONS", AppSettings.isHardenedDefault()));

			// Blocks Without Interfaces Check
    	    if (blocksWithoutInterfacesCheck != null)
            writeSetting("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", readDesignSetting(designName, "RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true));

			// Show Blocks Without Addressing Check
    	    if (blocksWithoutAddressingCheck != null)
	            writeSetting("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", readDesignSetting(designName, "RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true));

	        // Blocks check
    	    if (blocksCheck != null)
			    writeSetting("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", readDesignSetting(designName, "RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true));

	        // Sub Blocks check
    	    if (subBlocksCheck != null)
			    writeSetting("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", readDesignSetting(designName, "RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true));

	        // External Ports Check
    	    if (externalPortsCheck != null)
            writeSetting("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", readDesignSetting(designName, "RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true));

	        // Block Pins Check
    	    if (blockPinsCheck != null)
	            writeSetting("RSB_SHOW_UNCONNECTED_BLOCK_PINS", readDesignSetting(designName, "RSB_SHOW_UNCONNECTED_BLOCK_PINS", true));

	        // External Interfaces Check
    	    if (externalInterfacesCheck != null)
	            writeSetting("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", readDesignSetting(designName, "RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true));

	        // Elide Long Text Check
    	    if (elideLongTextCheck != null)
		        writeSetting("IPI_ELIDE_LONG_TEXT", readDesignSetting(designName, "IPI_ELIDE_LONG_TEXT", false));

	        // Display functions on output ports
    	    if (displayFunctionsCheck != null)
	            writeSetting("SHOW_DISPLAY_STRING_NAMES", readDesignSetting(designName, "SHOW_DISPLAY_STRING_NAMES", false));

	        // Display signal names on output ports
    	    if (evaluatedFunctionsCheck != null)
	            writeSetting("DISPLAY_SIGNAL_NAMES", readDesignSetting(designName, "DISPLAY_SIGNAL_NAMES", false));
	    }
	}

    /**
     * This function refreshes all of the system builder checkboxes with the values saved
     * in the settings.
     */
    public void refreshCheckboxes() {

        boolean checkState;

	    // Hierarchy Navigation Bar check.
        if (hierarchyNavCheck != null) {
            checkState = readSetting("RSB_SHOW_HIERARCHY_NAVIGATION_BAR", false);
            if (checkState != hierarchyNavCheck.isSelected())
        	    hierarchyNavCheck.setSelected(checkState);
		}

	    // Drag pinned objects check.
    	checkState = readSetting("RSB_ALLOW_MOVING_PINNED_OBJ", true);
        // dragPinnedCheck is always created, so it has no null check.
        if (checkState != dragPinnedCheck.isSelected())
    		dragPinnedCheck.setSelected(checkState);

	    // Flexible Pin Gaps and Avoid Loops for Connections checkup.
        if (flexiblePinGapsCheck != null) {        // exists if BuildInfo.supportsPinAdjust()
       		if (AppEnvironment.ipi())
        		checkState = readSetting("RSB_FLEXIBLE_PIN_GAPS", false);
			else
            	checkState = AppSettings.isFlexiblePinGapsDefault();
        	if (checkState != flexiblePinGapsCheck.isSelected())
    			flexiblePinGapsCheck.setSelected(checkState);
        }

        if (avoidLoopsCheck != null) {        // exists if BuildInfo.supportsPinAdjust()
	        if (AppEnvironment.ipi())
	        	checkState = readSetting("RSB_AVOID_LOOPS", false);
			else
				checkState = AppSettings.isAvoidLoopsDefault();
        	if (checkState != avoidLoopsCheck.isSelected())
    			avoidLoopsCheck.setSelected(checkState);
    	}

	    // Group Nets Check.
	    if (groupConnectionsCheck != null) {		// exists if BuildInfo.supportsGroupConnections()

            if (AppEnvironment.ipi())
            	checkState = readSetting("RSB_BUNDLE_NETS", false);
            else
            	checkState = AppSettings.isGroupConnectionsDefault();

            // Changing the group checkbox here does not enable or disable its sub-options; the
            // updateBundleOptionsEnabled call at the end does that.
            if (checkState != groupConnectionsCheck.isSelected())
        		groupConnectionsCheck.setSelected(checkState);
		}

	    // Match Pin Direction Check
    	if (matchPinDirectionCheck != null) {		// exists if BuildInfo.supportsGroupConnections()
   			if (AppEnvironment.ipi())
       			checkState = readSetting("RSB_BUNDLE_NETS_BY_PIN_DIRECTION", true);
       		else
	        	checkState = AppSettings.isMatchPinDirectionDefault();

            if (checkState != matchPinDirectionCheck.isSelected())
            	matchPinDirectionCheck.setSelected(checkState);
		}

	    // Match Pin Type Check
        if (matchPinTypeCheck != null) {        // exists if BuildInfo.supportsGroupConnections()
   			if (AppEnvironment.ipi())
            	checkState = readSetting("RSB_BUNDLE_NETS_BY_TYPE", true);
       		else
	        	checkState = AppSettings.isMatchPinTypeDefault();

            if (checkState != matchPinTypeCheck.isSelected())
            	matchPinTypeCheck.setSelected(checkState);
        }

	    // Hardened Connections Check
    	if (hardenedConnectionsCheck != null) {
	        if (AppEnvironment.ipi())
    	        checkState = readSetting("RSB_BUNDLE_HARDENED_CONNECTIONS", true);
       		else
	        	checkState = AppSettings.isHardenedDefault();

            if (checkState != hardenedConnectionsCheck.isSelected())
            	hardenedConnectionsCheck.setSelected(checkState);
		}

	    // Elide Long Text Check
		if (elideLongTextCheck != null) {
           	checkState = readSetting("IPI_ELIDE_LONG_TEXT", false);
				if (checkState != elideLongTextCheck.isSelected())
            		elideLongTextCheck.setSelected(checkState);
        }

        // Display functions on output ports Check
        if (displayFunctionsCheck != null) {
            checkState = readSetting("SHOW_DISPLAY_STRING_NAMES", false);	// defaulted to false
            if (checkState != displayFunctionsCheck.isSelected())
                displayFunctionsCheck.setSelected(checkState);
        }

		// Display signal names on output pins Check
		if (evaluatedFunctionsCheck != null) {
            checkState = readSetting("DISPLAY_SIGNAL_NAMES", false);		// defaulted to false
            if (checkState != evaluatedFunctionsCheck.isSelected())
                evaluatedFunctionsCheck.setSelected(checkState);
        }

	    // Show blocks without interfaces Check
       	if (blocksWithoutInterfacesCheck != null) {
            checkState = readSetting("RSB_SHOW_BLOCKS_WITHOUT_INTERFACES", true);	// defaulted to true
            if (checkState != blocksWithoutInterfacesCheck.isSelected())
                blocksWithoutInterfacesCheck.setSelected(checkState);
        }

        // Show blocks without address space check
       	if (blocksWithoutAddressingCheck != null) {
            checkState = readSetting("RSB_SHOW_BLOCKS_WITHOUT_ADDRESSING", true);	// defaulted to true
            if (checkState != blocksWithoutAddressingCheck.isSelected())
                blocksWithoutAddressingCheck.setSelected(checkState);
        }

		// Blocks check
       	if (blocksCheck != null)
       	{
            checkState = readSetting("RSB_SHOW_BLOCKS_WITHOUT_CONNECTIONS", true);	// defaulted to true
            if (checkState != blocksCheck.isSelected())
                blocksCheck.setSelected(checkState);
        }

		if (subBlocksCheck != null)
       	{
            checkState = readSetting("RSB_SHOW_SUB_BLOCKS_WITHOUT_CONNECTIONS", true);	// defaulted to true
            if (checkState != subBlocksCheck.isSelected())
                subBlocksCheck.setSelected(checkState);
        }

		if (externalPortsCheck != null)
       	{
            checkState = readSetting("RSB_SHOW_EXTERNAL_PORTS_WITHOUT_CONNECTIONS", true);	// defaulted to true
            if (checkState != externalPortsCheck.isSelected())
                externalPortsCheck.setSelected(checkState);
        }

		if (blockPinsCheck != null)
       	{
            checkState = readSetting("RSB_SHOW_UNCONNECTED_BLOCK_PINS", true);	// defaulted to true
            if (checkState != blockPinsCheck.isSelected())
                blockPinsCheck.setSelected(checkState);
        }

		if (externalInterfacesCheck != null)
       	{
            checkState = readSetting("RSB_SHOW_EXTERNAL_INTERFACES_WITHOUT_CONNECTIONS", true);	// defaulted to true
            if (checkState != externalInterfacesCheck.isSelected())
                externalInterfacesCheck.setSelected(checkState);
        }

		// Runs after all values are set, so enabled states and the tri-state parent reflect the
		// final checkbox values.
		updateBundleOptionsEnabled(); // Set enabled status of bundling options (match pin direction, pin type, hardened).
    	syncBlockCheckboxes();	// If ipi
	}

    /**
     * Cell renderer for Layers tree.
     */
    public static class LayerTreeCellRenderer extends CheckTreeCellRenderer {

        public LayerTreeCellRenderer() {
            super();
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		    assert(tree instanceof CheckboxTree);
		    CheckboxTree cTree = (CheckboxTree)tree;
		    // State is read from the tree by row, then mapped to the partial, checked or unchecked
		    // icon the base renderer provides.
		    CheckState cs = cTree.getCheckStateAt(row);
		    Icon icon = (cs == CheckState.Partial) ? partialIcon : (cs == CheckState.True) ? checkedIcon : uncheckedIcon;
            // Net leaves and interface connection leaves get a type icon drawn over the state
            // icon; all other nodes show only the state icon.
            if (value instanceof NetNode)
                setIcon(IconOverlay.overlay(icon, Icons.RSB_NET.getIcon()));
            else if (value instanceof InterfaceConnectionNode)
                setIcon(IconOverlay.overlay(icon, Icons.RSB_INTERFACE_CONN.getIcon()));
			else
		    	setIcon(icon);
            return this;
        }
    }

    // Select objects Action
    private class SelectObjectsAction extends AbstractAction {

        private CheckboxTree layerTree;
        private Collection<SelectableObject> objects;

        SelectObjectsAction(CheckboxTree layerTree, Collection<SelectableObject> objs) {

            this.layerTree = layerTree;
            objects = objs;
            putValue(NAME, "Select objects");
            putValue(SHORT_DESCRIPTION, "Select");
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.SystemBuilderLayersView_SELECT_OBJECTS));
            setEnabled(!objects.isEmpty());
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // The only difference from AddToSelectionAction is this setSourceTree call made before
            // select.
            SelectionManager selMgr = systemBuilder.getEditor().getSelection();
            selMgr.setSourceTree(layerTree);
            selMgr.select(objects.iterator(), layerTree);
        }
    }

    // Add to selection Action
    private class AddToSelectionAction extends AbstractAction {

        private CheckboxTree layerTree;
        private Collection<SelectableObject> objects;

        AddToSelectionAction(CheckboxTree layerTree, Collection<SelectableObject> objs) {

            this.layerTree = layerTree;
            objects = objs;
            putValue(NAME, "Add to selection");
            putValue(SHORT_DESCRIPTION, "Add");
	        putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceQtoS.SystemBuilderLayersView_ADD_TO_SELECTION));
            setEnabled(!objects.isEmpty());
        }

        @Override
        public void actionPerformed(ActionEvent e) {

	        systemBuilder.getEditor().getSelection().select(objects.iterator(), layerTree);
        }
    }

}
