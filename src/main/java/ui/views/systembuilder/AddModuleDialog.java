/*
 * Lets the user pick one module to add to a block design. createContentPanel builds a type combo,
 * a module list and a hide-incompatible check box, and along the way sorts the project's partition
 * definitions into usable and unusable lists. refreshModules refills the list for the chosen type
 * and records in selectedModules the modules that may be shown but not added. The OK button and
 * double-click refuse entries in selectedModules. The tooltip and the grey rendering also cover
 * the unusable partition definitions in defaultReconfigModules. Changing the combo or the check
 * box reruns refreshModules.
 */
package ui.views.systembuilder;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.common.ExecutionContext;
import ui.data.common.vector.ValueBuffer;
import ui.data.design.DesignElement;
import ui.data.design.DesignEntry;
import ui.data.design.DesignModule;
import ui.data.design.ModuleType;
import ui.data.partition.PartitionCollector;
import ui.data.partition.PartitionDefRef;
import ui.data.partition.PartitionEntry;
import ui.data.partition.PartitionHelper;
import ui.data.partition.PartitionIterator;
import ui.dialog.FormPanel;
import ui.dlg.base.list.BaseListPanel;
import ui.dialog.BaseDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.list.ModuleJList;
import ui.utils.swing.panel.BorderPanel;

/**
 * The Add Module dialog
 *
 */
public class AddModuleDialog extends BaseDialog {

    private static final String ADD_MODULE_TITLE = "Add Module";

    // The system tab
    private BlockDesignView systemTab;
    // Combo for module type
    ComboBox moduleTypeCombo;
    // List panel of the modules
    ModuleListPanel moduleList;
    // The check box for hiding incompatible modules
    ResourceCheckBox hideIncompatibleCheck;

    // Modules that cannot be added
    private ArrayList<DesignModule> selectedModules = new ArrayList<DesignModule>();
    /**
     * Partition definitions offered under the partition definition type. They are filled once in
     * createContentPanel and only read by refreshModules afterwards.
     */
    private ArrayList<PartitionDefRef> partitionModules = new ArrayList<PartitionDefRef>();
    // Partition definitions whose default reconfigurable module is not a block design
    private ArrayList<PartitionDefRef> defaultReconfigModules = new ArrayList<PartitionDefRef>();

    /**
     * Create the dialog.
     */
    public AddModuleDialog(Component parent, BlockDesignView blockTabs) {
        super(parent, ADD_MODULE_TITLE);
        this.systemTab = blockTabs;
        initPanels();
        // refreshModules and updateOkState dereference the combo and list that are assigned in
        // createContentPanel, so they must run after the panels are built. updateOkState then
        // reflects whatever entry refreshModules selected first.
        refreshModules();
        updateOkState();
    }

    /**
     * Gets the dialog description.
     * @return The description
     */
    @Override
    protected String getDescription() {
        return "Select a module to add to the block design.";
    }

    @Override
    protected Component createContentPanel() {
        JPanel contentPanel = createMainPanel();
        // Collect the module types
        ValueBuffer found = new ValueBuffer();
        // collectModuleTypes fills the buffer with integer type ids, and each one becomes a
        // ModuleType. The partition definition type is appended after them, and only when the
        // build supports it.
        DesignEntry.collectModuleTypes(found);
        Collection<ModuleType> moduleTypes = new ArrayList<ModuleType>();
        for (Integer typeId: found) {
            moduleTypes.add(ModuleType.fromId(typeId));
        }
        if (BuildInfo.supportsPartitionDefs()) {
            moduleTypes.add(ModuleType.PARTITION_DEF);
        }

        FormPanel form = getFormPanel();
        int row = 0;

        // Module type combo
        form.addLabel(0, row, "Module type:");
        moduleTypeCombo = new ComboBox(moduleTypes.toArray(), PAResourceQtoS.RSBAddModuleDialog_MODULE_TYPE);

        // row only advances inside this branch, so without partition support the module list takes
        // row 0.
        if (BuildInfo.supportsPartitions() || BuildInfo.isPartitionBuild()) {
            // Collect list of partitions that can be put into this module
            PartitionCollector collector = new PartitionCollector();
            systemTab.getProject().getPartitions().visit(collector);
            PartitionIterator iter = collector.getPartitionDefs();
            while (iter.hasNext()) {
                PartitionDefRef partRef = iter.nextPartitionDef();
                PartitionEntry partitionDef = partRef.getEntry();
                // A reference without an entry is skipped and lands in neither list.
                if (partitionDef == null) {
                    continue;
                }
                // A definition with no compatible element in its block structure stays out of both
                // lists. Otherwise the first compatible element sends it to exactly one list:
                // partitionModules when the default module block exists and is compatible, or
                // defaultReconfigModules when that block is null or incompatible.
                boolean addPartDef = false;
                // Only the first compatible element decides
                for (DesignElement e: partitionDef.getBlockStructure().getElements()) {
                    if (e.getPort().isCompatible()) {
                        DesignElement block =
                                PartitionHelper.getDefaultModuleBlock(partitionDef,
                                        new ExecutionContext(""), false);
                        if (block != null && block.getPort().isCompatible()) {
                            // Default reconfig module can be used
                            addPartDef = true;
                        } else {
                            defaultReconfigModules.add(partRef);
                        }
                        break;
                    }
                }
                if (addPartDef) {
                    partitionModules.add(partRef);
                }
            }
            form.addComponent(1, row++, moduleTypeCombo, false);
        }
        // The first type is selected before the listener below is attached, so this does not
        // trigger refreshModules; the constructor calls it instead.
        moduleTypeCombo.setSelectedIndex(0);
        moduleTypeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshModules();
            }
        });

        // Module list
        BorderPanel moduleListPanel = createBorderPanel("Modules");
        moduleListPanel.setBorder(null);
        moduleList = new ModuleListPanel(PAResourceQtoS.RSBAddModuleDialog_MODULES);
        moduleListPanel.add(moduleList);
        form.addComponent(0, row++, moduleListPanel, true);
        // Hide incompatible check box
        hideIncompatibleCheck = form.addCheckBox(0, row, "Hide incompatible modules",
                true, PAResourceQtoS.RSBAddModuleDialog_HIDE_INCOMPATIBLE_MODULES, true, true);
        hideIncompatibleCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshModules();
            }
        });

        contentPanel.add(form, BorderLayout.CENTER);
        return contentPanel;
    }

    /**
     * OK needs a selection that is not a module recorded in selectedModules. Partition definitions
     * from defaultReconfigModules do not disable it.
     */
    protected void updateOkState() {
        getOkButton().setEnabled(moduleList.getSelected() != null &&
                !selectedModules.contains(moduleList.getSelected()));
    }

    /**
     * Refreshes the module list
     */
    private void refreshModules() {
        ModuleType type = (ModuleType)moduleTypeCombo.getSelectedItem();
        // Get the list of matching modules
        ArrayList<DesignModule> modules = new ArrayList<DesignModule>();
        selectedModules.clear();
        moduleList.clear();
        // For the block design type, the list shows modules whose source block port is compatible;
        // for every other type it shows those whose port is not. For example, with module A
        // compatible and B not, the block design type lists A and the RTL type lists B.
        boolean showComplete = type.equals(ModuleType.BLOCK_DESIGN);

        // Add the partition definitions, and the incompatible ones unless they are hidden
        if (type.equals(ModuleType.PARTITION_DEF)) {
            for (PartitionDefRef partRef: partitionModules) {
                moduleList.addItem(partRef);
            }
            if (!hideIncompatibleCheck.isSelected()) {
                for (PartitionDefRef partRef: defaultReconfigModules) {
                    moduleList.addItem(partRef);
                }
            }
            hideIncompatibleCheck.setEnabled(defaultReconfigModules.size() > 0);
        } else {
            // collectModules fills modules with candidates and appends to selectedModules, which
            // was cleared above, the modules that cannot be added.
            DesignEntry.collectModules(systemTab.getBlockDesign(), type.getKey(),
                    modules, selectedModules);
            // Add the modules whose compatibility matches the selected type
            for (DesignModule module: modules) {
                boolean moduleComplete = module.getSourceBlock().getPort().isCompatible();
                if ((showComplete && moduleComplete) || (!showComplete && !moduleComplete)) {
                    moduleList.addItem(module);
                }
            }
            // Keep only the incompatible modules whose compatibility matches the selected type
            ArrayList<DesignModule> completeAssigns = new ArrayList<DesignModule>();
            for (DesignModule module: selectedModules) {
                if (module.getSourceBlock().getPort().isCompatible()) {
                    completeAssigns.add(module);
                }
            }
            if (showComplete) {
                selectedModules.clear();
                selectedModules.addAll(completeAssigns);
            } else {
                selectedModules.removeAll(completeAssigns);
            }
            // Show the incompatible modules unless they are hidden
            if (!hideIncompatibleCheck.isSelected()) {
                for (DesignModule module: selectedModules) {
                    boolean moduleComplete = module.getSourceBlock().getPort().isCompatible();
                    if ((showComplete && moduleComplete) || (!showComplete && !moduleComplete)) {
                        moduleList.addItem(module);
                    }
                }
            }
            // The check box only matters when there are incompatible modules
            hideIncompatibleCheck.setEnabled(selectedModules.size() > 0);
        }
        // JList ignores an index beyond the model size, so an empty list stays unselected.
        moduleList.selectFirst();
    }

    /**
     * Gets the selected module
     * @return The selected module or <code>null</code> if none are selected.
     */
    public SelectableObject getSelectedModule() {
        return moduleList.getSelected();
    }

    /**
     * The list panel for the module selection.
     *
     */
    private class ModuleListPanel extends BaseListPanel {
        /**
         * Unsorted backing model. addItem and clear change it, while the list displays the
         * sortable wrapper built in initialize.
         */
        private DefaultListModel listModel;

        public ModuleListPanel(HResource title) {
            super(title);
            setItemFilter(null);
        }

        @Override
        public SelectableObject getItemAt(int index) {
            // Reads the backing model directly, so the index follows insertion order.
            return (SelectableObject)listModel.get(index);
        }

        @Override
        protected ModuleJList createList() {
            String listTitle = "Module List";
            list = new ModuleJList(PAResourceQtoS.RSBAddModuleDialog_MODULE_LIST) {

                @Override
                protected String getItemTooltip(MouseEvent e) {
                    // locationToIndex maps the mouse point to a cell index, which is then read
                    // from the displayed model.
                    int index = ModuleListPanel.this.list.locationToIndex(e.getPoint());
                    Object item = ModuleListPanel.this.list.getModel().getElementAt(index);
                    if (item != null && item instanceof SelectableObject) {
                        SelectableObject listItem = (SelectableObject)item;
                        // Only entries that cannot be added get a tooltip. A module in
                        // selectedModules gets the text from describeModule, prefixed with
                        // "display name (block name) : ", and gets none if that text is empty. A
                        // partition definition in defaultReconfigModules gets a fixed reason.
                        // Every other entry returns null.
                        if (listItem instanceof DesignModule &&
                                selectedModules.contains(listItem)) {
                            StringBuilder desc = new StringBuilder();
                            DesignModule dm = (DesignModule)listItem;
                            DesignEntry.describeModule(systemTab.getBlockDesign(),
                                    ModuleType.RTL.getKey(), dm, desc);
                            if (desc.length() > 0) {
                                desc.insert(0, dm.getDisplayName() + " (" +
                                        dm.getSourceBlock().getName() + ") : ");
                                return desc.toString();
                            }
                        } else if (listItem instanceof PartitionDefRef &&
                                defaultReconfigModules.contains(listItem)) {
                            return (listItem.toString() +
                                " : Default Reconfigurable Module is not a block design.");
                        }
                    }
                    return null;
                }
            };
            return list;
        }

        @Override
        protected void onItemActivated(SelectableObject item) {
        }

        @Override
        protected void addContextItems(JPopupMenu menu) {
        }

        @Override
        protected void initialize(Iterator i) {
            listModel = new DefaultListModel();
            // The sortable wrapper orders entries with the name comparator, so the display order
            // does not depend on the order items are added.
            SortableListModel sortedList = new SortableListModel(listModel);
            sortedList.setComparator(StringUtils3.getNameComparator());
            sortedList.setAlwaysUseComparators(true);
            sortedList.setSortOrder(1);
            setModel(sortedList);


            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Every selection change re-evaluates the OK button.
            list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    AddModuleDialog.this.updateOkState();
                }
            });

            list.setCellRenderer(new StyledListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value,
                        int index, boolean isSelected, boolean cellHasFocus) {
                    // The base renderer sets the default text and style first. A module's text is
                    // then replaced by "display name (source block name)".
                    super.getListCellRendererComponent(list, value, index, isSelected,
                            cellHasFocus);
                    setIcon(systemTab.getObjectIcon((SelectableObject)value, false));
                    if (value instanceof DesignModule) {
                        DesignModule dm = (DesignModule)value;
                        setText(dm.getDisplayName() + " (" + dm.getSourceBlock().getName() + ")");
                    }
                    SwingUtils.applyRendererStyle(this);
                    // The null guard covers painting before the check box exists, since the list
                    // is created before it in createContentPanel. When hidden entries are shown,
                    // each one in either unaddable set is greyed over its full text, from offset 0
                    // to the text length.
                    if (hideIncompatibleCheck != null && !hideIncompatibleCheck.isSelected() &&
                            (selectedModules.contains(value) || defaultReconfigModules.contains(value))) {
                        String text = getText();
                        addStyleRange(new StyleRange(0, text.length(), 0, Color.GRAY));
                    } else {
                        SwingUtils.applyRendererStyle(this);
                    }
                    return this;
                }
            });

            list.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A double-click confirms under the same rule that updateOkState applies to
                    // the OK button.
                    if (SwingUtils.isDoubleClick(e) && AddModuleDialog.this.getSelectedModule() != null &&
                            !selectedModules.contains(moduleList.getSelected())) {
                        AddModuleDialog.this.confirm();
                    }
                }
            });
            selectFirst();
            setAutoSelect(true);
        }

        @Override
        public Icon getIcon(SelectableObject item) {
            return systemTab.getObjectIcon(item, false);
        }

        public void addItem(SelectableObject module) {
            // Null items are silently ignored.
            if (module != null) {
                listModel.addElement(module);
            }
        }

        public void clear() {
            listModel.clear();
        }

        private void selectFirst() {
            list.setSelectedIndex(0);
        }
    }
}
