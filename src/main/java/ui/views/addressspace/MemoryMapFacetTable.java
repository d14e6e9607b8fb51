/*
 * Shows an IP component's memory maps as a hierarchical table with one top-level row per memory
 * map, where an expanded row holds a vertical stack of titled child panels that a component
 * factory builds from a map of titles to renderer panels. refreshContent rebuilds every row from
 * the IP component. handleTclEvent keeps the rows current: adding a memory map refreshes the whole
 * table, deleting one removes its row, and a change to a map, address block or subspace map finds
 * the owning map's row by name and collapses and re-expands it so its child panel is built again.
 * A toolbar offers collapse-all and expand-all, and the context menu comes from MemoryMapActions,
 * whose items are enabled according to the current selection and whose actions pass edits to
 * PackagerEditor or CoreGenService.
 */
package ui.views.addressspace;

import com.jidesoft.grid.HierarchicalPanel;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.DropMode;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.CoreGenService;
import ui.data.coregen.MemoryMap;
import ui.data.ObjectKind;
import ui.data.coregen.ObjectKinds;
import ui.data.coregen.Register;
import ui.data.coregen.RegisterParameter;
import ui.data.coregen.SubspaceMap;
import ui.data.transfer.ActionFactory;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.portcmd.AddressConverter;
import ui.dlg.portcmd.PackagerEditor;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.frmwork.GuiCommand;
import ui.frmwork.resource.HResource;
import ui.frmwork.event.TclEvent;
import ui.menu.ResourceMenuItem;
import ui.menu.SelectionMenuBuilder;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.rows.AddressSpaceRowNode;
import ui.views.packager.addressspace.model.AddressSpaceTableModel;
import ui.views.packager.actions.common.ActionBase;

/**
 * Uses the base panel's table, tableModel, selectionModel, facetContext and update batching. This
 * subclass supplies the table model, the child-panel factory, the event handling, the popup menu
 * and the preferred-size rule.
 */
public class MemoryMapFacetTable extends BaseFacetPanel {

    /**
     * One key serves two purposes: getFacetKey returns it, and both toolbar actions are registered
     * under it.
     */
    private static final String FACET_KEY = "_memoryMapFacetTable";
    private ToolBar actionBar;

    /**
     * These five object kinds go to the base constructor, and createTableModel then passes them on
     * to the AddressSpaceTableModel through the inherited objectKinds field.
     */
    private static final List<ObjectKind> COMPONENT_KINDS =
            Arrays.asList(ObjectKinds.memoryMap(), ObjectKinds.addressBlock(), ObjectKinds.subspaceMap(),
                    ObjectKinds.register(), ObjectKinds.parameter());

    /**
     * The base constructor runs first and builds the table through the overridden hooks. The
     * toolbar is created only after that and placed in the NORTH slot of the panel's BorderLayout.
     */
    public MemoryMapFacetTable(ViewContext view, FacetContext context) {
        super(view, context, new MemoryMap(), COMPONENT_KINDS, PAResourceItoN.MemoryMapFacetTable_MEMORY_MAP);
        String name = "Memory Map";


        createActionBar();
        add(actionBar, BorderLayout.NORTH);
    }

    /**
     * Builds the two-button toolbar that collapses or expands every row. The toolbar is stored in
     * a field so getActionBar can return it to callers.
     */
    private void createActionBar() {
        actionBar = new ToolBar(ViewType2.IP_PACKAGER_VIEW, view);
        actionBar.setOrientationMode(0);
        // Both actions share one FacetActionState instance, and this panel is passed as the target
        // of each action.
        FacetActionState facetActionState = new FacetActionState();
        actionBar.addAction("collapse_all", "Collapse All", PAResourceItoN.MemoryMapFacetTable_COLLAPSE_ALL, this, facetActionState, FACET_KEY);
        actionBar.addAction("expand_all", "Expand All", PAResourceItoN.MemoryMapFacetTable_EXPAND_ALL, this, facetActionState, FACET_KEY);
        // finish is called only after every addAction call, so both buttons are in place when the
        // toolbar is completed.
        actionBar.finish();
    }

    @Override
    protected void createTableModel() {
        // The model starts with an empty row list, so the table stays empty until refreshContent
        // adds the memory-map rows.
        tableModel = new AddressSpaceTableModel(new ArrayList<>(), objectKinds, this);
        setTableModel(tableModel);

    }

    public ToolBar getActionBar() {
        return actionBar;
    }

    @Override
    protected String getFacetKey() {
        return FACET_KEY;
    }

    /**
     * Rebuilds the table from scratch, with one AddressSpaceRowNode per memory map of the IP
     * component. If the component has no memory maps, the table ends up empty.
     */
    @Override
    public void refreshContent() {
        // The clearing and re-adding of rows happens between beginUpdate and endUpdate, so the
        // model is updated as a single batch instead of row by row.
        beginUpdate();
        clearRows();

        for (MemoryMap memoryMap : facetContext.getIpComponent().getMemoryMaps()) {
            addRow(new AddressSpaceRowNode(tableModel, memoryMap));
        }
        // updateRows runs once, after every row has been added. updateLayout runs after endUpdate,
        // so the layout is computed from the final row set.
        updateRows();
        endUpdate();
        updateLayout();
    }

    @Override
    protected void initTable() {
        // The base table setup must run first. Drag support and the clipboard actions below are
        // added to the table it creates.
        super.initTable();

        table.setDragEnabled(true);
        // DropMode.ON makes a drop target an existing row rather than a gap between rows.
        table.setDropMode(DropMode.ON);
        ActionMap actionMap = table.getActionMap();

        // Each clipboard action goes into the table's ActionMap under its own Action.NAME value.
        // Any input binding that uses that name therefore reaches the shared cut, copy or paste
        // action.
        Action cut = ActionFactory.getCutAction();
        actionMap.put(cut.getValue(Action.NAME), cut);

        Action copy = ActionFactory.getCopyAction();
        actionMap.put(copy.getValue(Action.NAME), copy);

        Action paste = ActionFactory.getPasteAction();
        actionMap.put(paste.getValue(Action.NAME), paste);

    }

    /**
     * The table is sized to fit its expanded child panels. The width is the table width, grown to
     * the widest expanded child, plus a margin that is 2 when isWindowsOs is true and 5
     * otherwise. The height is the larger of the table height and the summed child heights.
     * revalidate then lets the parent lay out again.
     */
    @Override
    void updatePreferredSize(boolean forceRecalc) {
        int width = 0;
        int height = 0;
        // For example, with a table preferred width of 400 and a widest expanded child of 520, the
        // width is 400 + 120 + 2 = 522 on Windows. With a widest child of 300, the width is 400 +
        // 0 + 2 = 402.
        int margin = AppEnvironment.isWindowsOs() ? 2 : 5;

        // widest and total height of the expanded child panels
        int maxChildWidth = 0;
        int totalChildHeight = 0;
        // Only expanded rows have a child component. Collapsed rows add nothing to either total.
        for (int rc = 0; rc < getTableRowCount(); rc++) {
            if (table.isExpanded(rc)) {
                Component childComponent = table.getChildComponentAt(rc);
                int w = childComponent.getPreferredSize().width;
                if (w > maxChildWidth)
                    maxChildWidth = w;
                totalChildHeight += childComponent.getPreferredSize().height;
            }
        }

        // Clearing the preferred size first makes the table report its own computed size again,
        // not the size this method set on an earlier call. Without this, the width would only ever
        // grow.
        table.setPreferredSize(null);
        int itw = table.getPreferredSize().width;
        // This equals the larger of the table width and the widest child, plus the margin. The
        // Math.max keeps the table width when every child is narrower.
        width = itw + Math.max(0, maxChildWidth - itw) + margin;
        height = Math.max(table.getPreferredSize().height, totalChildHeight);

        // The size is set explicitly, so the child panels' heights count toward the table's
        // preferred size, which its row layout alone would not reflect.
        table.setPreferredSize(new Dimension(width, height));
        revalidate();
    }

    @Override
    protected HierarchicalTableComponentFactory createChildComponentFactory() {
        // Builds the panel shown under an expanded row from that row's value.
        // destroyChildComponent cleans up what createChildComponent produced.
        return new HierarchicalTableComponentFactory() {
            public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                // A null value or an empty map gives an empty TreeLikeHierarchicalPanel instead of
                // null, so an expanded row always has a component to show.
                if (value == null) {
                    return new TreeLikeHierarchicalPanel();
                }
                // The value must be a Map. Any other type throws a ClassCastException here.
                Map map = (Map) value;
                if (map.size() == 0) {
                    return new TreeLikeHierarchicalPanel();
                }
                // The child facets are stacked top to bottom in the map's iteration order.
                JPanel panel = new JPanel();
                panel.setLayout(new JideBoxLayout(panel, BoxLayout.PAGE_AXIS));

                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Entries with a null key or a null value are skipped. A non-null value must
                    // be a CellRendererFactory, or the cast below throws.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        CellRendererFactory crf1 = (CellRendererFactory) entry.getValue();
                        // ExpandableFacet is checked before BaseFacetPanel, so a panel that is
                        // both gets only the ExpandableFacet preparation. A panel that is neither
                        // is added without prepareAsChild.
                        if (crf1 instanceof ExpandableFacet) {
                            ((ExpandableFacet) crf1).prepareAsChild();
                        } else if (crf1 instanceof BaseFacetPanel) {
                            ((BaseFacetPanel) crf1).prepareAsChild();
                        }
                        // With the renderer made non-opaque, the background of the titled
                        // HierarchicalPanel set just below shows through it.
                        crf1.setOpaque(false);
                        ComponentWrapper wrapper = new ComponentWrapper(crf1);
                        // The map key, which must be a String, becomes the titled border label for
                        // that child.
                        JPanel p = new HierarchicalPanel(wrapper, SwingUtils.createTitledBorder((String) entry.getKey()));
                        // The wrapper takes the margin background colour of the child's own table,
                        // so the titled area matches that table's margin.
                        p.setBackground(crf1.getTable().getMarginBackground());
                        // FIX adds each titled panel at a fixed size along the vertical axis
                        // instead of stretching it to fill space.
                        panel.add(p, JideBoxLayout.FIX);
                    }
                }

                // The whole stack is wrapped in one more HierarchicalPanel with an empty border
                // that offsets it from the parent row.
                return new HierarchicalPanel(panel, SwingUtils.createEmptyBorder(15, 16, 10, 0));
            }

            // Called with the child component of a row. It finds every CellRendererFactory inside
            // that component and calls cleanup on each, undoing what createChildComponent set up.
            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
                // The search starts from the first Container child of the component, which for
                // panels built above is the inner stacked panel.
                for (Component comp : ComponentFinder.findComponents(
                        (Container) JideSwingUtilities.getFirstChildOf(Container.class, component),
                        CellRendererFactory.class)) {
                    if (comp instanceof CellRendererFactory) {
                        ((CellRendererFactory) comp).cleanup();
                    }
                }
            }
        };
    }

    /**
     * Reacts to packager object events for this table's IP component. Add and change events are
     * handled after the change (post-event), and delete events before it (pre-event).
     */
    @Override
    public void handleTclEvent(TclEvent event) {

        // The raw event is wrapped so its object type, handles and parent can be read. Events that
        // carry no object type are ignored.
        final PackagerEvent packagerEvent = new PackagerEvent(event);
        if (packagerEvent.getObjectType() == null) {
            return;
        }
        switch (event.getEventType()) {
            case PACKAGER_OBJECT_ADD:
                // Only post-events for this IP component are acted on, so the model already
                // contains the new object when rows are rebuilt.
                if (packagerEvent.isFor(getIpComponent())
                        && event.isPostEvent()) {

                    // A new memory map needs a new top-level row, so the whole table is rebuilt.
                    // The beginUpdate and endUpdate pair here nests around the pair inside
                    // refreshContent.
                    if (packagerEvent.getObjectType() == PackagerObjectType.MEMORY_MAP) {
                        beginUpdate();
                        refreshContent();
                        endUpdate();
                    } else {
                        // For an added address block or subspace map, the object's handle is
                        // resolved to its memory map's handle. If the type is anything else, the
                        // handle stays 0 and no row is touched.
                        int row = -1;
                        long mmap_hdl = 0;
                        if (packagerEvent.getObjectType() == PackagerObjectType.ADDRESS_BLOCK) {
                            String ab_hdl = String.valueOf(packagerEvent.getObjectHandle());
                            long l = AddressConverter.parseHandle(ab_hdl);
                            AddressBlock addressBlock = new AddressBlock(l, false);
                            mmap_hdl = AddressConverter.getHandle(addressBlock.getMemoryMap());
                        }
                        if (packagerEvent.getObjectType() == PackagerObjectType.SUBSPACE_MAP) {
                            String sub_hdl = String.valueOf(packagerEvent.getObjectHandle());
                            long l = AddressConverter.parseHandle(sub_hdl);
                            SubspaceMap subspace = new SubspaceMap(l, false);
                            mmap_hdl = AddressConverter.getHandle(subspace.getMemoryMap());
                        }
                        // The memory map is looked up by name to find its row. When no row has
                        // that name, the row stays at -1 and the guard below skips it.
                        if (mmap_hdl != 0) {
                            row = findRowIndex(new MemoryMap(mmap_hdl, false).getName());
                        }
                        // Collapsing and then expanding the map's row makes the table build that
                        // row's child panel again, so the new object appears in it.
                        if (row > -1 && row < getTableRowCount()) {
                            table.collapseRow(row);
                            table.expandRow(row);
                        }
                    }
                }
                break;
            // A change is traced back to the memory map whose row has to be rebuilt, and only
            // post-events for this IP component are handled.
            case PACKAGER_OBJECT_CHANGE:
                if (packagerEvent.isFor(getIpComponent())) {
                    if (event.isPostEvent()) {
                        int row = -1;
                        long mmap_hdl = 0;
                        // A parent of type memory map takes precedence: its handle is used
                        // directly, whatever the changed object is.
                        if (packagerEvent.getParentType() == PackagerObjectType.MEMORY_MAP) {
                            mmap_hdl = AddressConverter.parseHandle(packagerEvent.getParentHandle());
                        } else {
                            // Without a memory-map parent, a memory map uses its own handle, and
                            // an address block or subspace map uses its map's handle. Other types
                            // have no case, so the handle stays 0 and nothing is rebuilt.
                            switch (packagerEvent.getObjectType()) {
                                case MEMORY_MAP:
                                    mmap_hdl = AddressConverter.parseHandle(packagerEvent.getObjectHandle());
                                    break;
                                case ADDRESS_BLOCK:
                                    long l = AddressConverter.parseHandle(packagerEvent.getObjectHandle());
                                    AddressBlock addressBlock = new AddressBlock(l, false);
                                    mmap_hdl = AddressConverter.getHandle(addressBlock.getMemoryMap());
                                    break;
                                case SUBSPACE_MAP:
                                    l = AddressConverter.parseHandle(packagerEvent.getObjectHandle());
                                    SubspaceMap subspace = new SubspaceMap(l, false);
                                    mmap_hdl = AddressConverter.getHandle(subspace.getMemoryMap());
                                    break;
                            }
                        }

                        if (mmap_hdl != 0) {
                            MemoryMap memoryMap = new MemoryMap(mmap_hdl, false);
                            row = findRowIndex(memoryMap.getName());
                        }

                        // This uses the same collapse-then-expand rebuild as for added objects,
                        // and only when the row was found and is still in range.
                        if (row > -1 && row < getTableRowCount()) {
                            table.collapseRow(row);
                            table.expandRow(row);
                        }
                    }
                }
                break;
            case PACKAGER_OBJECT_DELETE:
                if (packagerEvent.isFor(getIpComponent())) {
                    // Deletes are handled on the pre-event, so the deleted object's handle is
                    // turned into a memory map and a row before the deletion takes effect.
                    if (event.isPreEvent()) {
                        AddressSpaceRowNode rowNode = null;
                        long mapHdl = 0;
                        // This branch covers deleting an object of the facet's own type. A memory
                        // map deletion looks up that map's row by name.
                        if (packagerEvent.getObjectType() == facetObjectType) {
                            long l = AddressConverter.parseHandle(packagerEvent.getObjectHandle());
                            // A handle that parses to 0 skips the name lookup and leaves rowNode
                            // null, which leads to the full rebuild below.
                            if (l != 0) {
                                rowNode = findRowNode(new MemoryMap(l, false).getName());
                            }
                            // The table's model may be wrapped, so the actual
                            // AddressSpaceTableModel is retrieved before the row node is removed
                            // from it directly.
                            if (rowNode != null) {
                                ((AddressSpaceTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel(),
                                        AddressSpaceTableModel.class)).removeRow(rowNode);
                            } else {
                                // When the row is not found, the rows are cleared now and the
                                // rebuild is deferred. beginUpdate is called here and endUpdate is
                                // called inside the deferred task, so the batch stays open until
                                // the rebuild runs.
                                beginUpdate();
                                clearRows();
                                // The deferred task runs after the current event has been
                                // dispatched, so refreshContent reads the memory maps once the
                                // pending deletion has gone through.
                                SwingUtilities.invokeLater(() -> {
                                    refreshContent();
                                    endUpdate();
                                });
                            }
                        } else {
                            // Deleting an address block or subspace map affects only its parent
                            // map's row, so the map's handle is resolved from the object's handle.
                            if (packagerEvent.getObjectType() == PackagerObjectType.ADDRESS_BLOCK) {
                                String ab_hdl = String.valueOf(packagerEvent.getObjectHandle());
                                long l = AddressConverter.parseHandle(ab_hdl);
                                AddressBlock addressBlock = new AddressBlock(l, false);
                                mapHdl = AddressConverter.getHandle(addressBlock.getMemoryMap());
                            }
                            if (packagerEvent.getObjectType() == PackagerObjectType.SUBSPACE_MAP) {
                                String sub_hdl = String.valueOf(packagerEvent.getObjectHandle());
                                long l = AddressConverter.parseHandle(sub_hdl);
                                SubspaceMap subspace = new SubspaceMap(l, false);
                                mapHdl = AddressConverter.getHandle(subspace.getMemoryMap());
                            }
                            if (mapHdl != 0) {
                                MemoryMap memoryMap = new MemoryMap(mapHdl, false);
                                int row = findRowIndex(memoryMap.getName());
                                // The row index must lie within the current row count before the
                                // table is touched.
                                if (row > -1 && row < getTableRowCount()) {
                                    if (table.isExpanded(row)) {
                                        table.collapseRow(row);
                                    }
                                    // expand again later so the child panel is rebuilt
                                    SwingUtilities.invokeLater(() -> {
                                        // By the time the deferred expand runs, the row may have
                                        // nothing left to expand, so isExpandable is checked again
                                        // before expanding.
                                        if (tableModel.isExpandable(row)) {
                                            table.expandRow(row);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void buildPopupMenu(JPopupMenu menu) {

        // The anonymous subclass supplies getMemoryMapFacet, which RefreshTableAction needs to
        // refresh this table. The builder receives the current selection, and its item enablement
        // depends on that selection.
        final MemoryMapFacetTable.MemoryMapActions mma = new MemoryMapFacetTable.MemoryMapActions(view, selectionModel.getSelectedObjects()) {
            @Override
            protected MemoryMapFacetTable getMemoryMapFacet() {
                return MemoryMapFacetTable.this;
            }
        };

        // The addressing wizard comes first. The add and remove pairs follow, one group per object
        // level with a separator between groups, and the base panel's items are appended last.
        addMenuItem(menu, mma.getAddressingWizardItem());

        menu.addSeparator();
        addMenuItem(menu, mma.getAddMemoryMapItem());
        addMenuItem(menu, mma.getRemoveMemoryMapItem());
        menu.addSeparator();
        addMenuItem(menu, mma.getAddAddressBlockItem());
        addMenuItem(menu, mma.getRemoveAddressBlockItem());
        menu.addSeparator();
        addMenuItem(menu, mma.getAddAddressBlockParamItem());
        addMenuItem(menu, mma.getRemoveAddressBlockParamItem());
        menu.addSeparator();
        addMenuItem(menu, mma.getAddSubspaceMapItem());
        addMenuItem(menu, mma.getRemoveSubspaceMapItem());
        menu.addSeparator();
        addMenuItem(menu, mma.getAddRegisterMapItem());
        addMenuItem(menu, mma.getRemoveRegisterMapItem());
        menu.addSeparator();
        addMenuItem(menu, mma.getAddRegisterParamItem());
        addMenuItem(menu, mma.getRemoveRegisterParamItem());
        menu.addSeparator();

        super.buildPopupMenu(menu);
    }

    /**
     * Builds and holds the memory-map menu items for one selection. Subclasses must supply the
     * facet the refresh action works on.
     */
    public abstract static class MemoryMapActions extends SelectionMenuBuilder {

        private ResourceMenuItem addMemoryMapItem;
        private ResourceMenuItem addAddressBlockItem;
        private ResourceMenuItem addAddressBlockParamItem;

        private ResourceMenuItem addSubspaceMapItem;
        private ResourceMenuItem addRegisterMapItem;
        private ResourceMenuItem addRegisterParamItem;

        private ResourceMenuItem removeMemoryMapItem;
        private ResourceMenuItem removeAddressBlockItem;
        private ResourceMenuItem removeAddressBlockParamItem;

        private ResourceMenuItem removeSubspaceMapItem;
        private ResourceMenuItem removeRegisterMapItem;
        private ResourceMenuItem removeRegisterParamItem;

        private ResourceMenuItem refreshItem;
        private ResourceMenuItem addressingWizardItem;

        MemoryMapActions(ViewContext view, Collection<? extends SelectableObject> selection) {
            super(view, selection);
        }

        /**
         * RefreshTableAction is a nested class and can reach the table only through this method.
         */
        protected abstract MemoryMapFacetTable getMemoryMapFacet();

        /**
         * Returns null in this class, so the ParentAddressingItem checks that call it rely on the
         * selection alone unless a subclass overrides this method.
         */
        CellRendererFactory getSelectedComponent() {
            return null;
        }

        /**
         * Creates one ResourceMenuItem per action, plus the wizard item from a GUI command, and
         * then sets enablement. Each item must exist before updateItemStates runs, because that
         * method calls setEnabled on each of them.
         */
        @Override
        protected void onInit() {
            String ADD_MEMORY_MAP_ACTION = "Add Memory Map";
            addMemoryMapItem = createItem(new AddMemoryMapAction(view), PAResourceItoN.MemoryMapFacetTable_ADD_MEMORY_MAP);
            String ADD_ADDRESS_BLOCK_ACTION = "Add Address Block";
            addAddressBlockItem = createItem(new AddAddressBlockAction(view), PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK);
            String ADD_ADDRESS_BLOCK_PARAM_ACTION = "Add Address Block Parameter";
            addAddressBlockParamItem = createItem(new AddAddressBlockParamAction(view), PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK_PARAMETER);
            String ADD_SUBSPACE_MAP_ACTION = "Add Subspace Map";
            addSubspaceMapItem = createItem(new AddSubspaceMapAction(view), PAResourceItoN.MemoryMapFacetTable_ADD_SUBSPACE_MAP);
            String ADD_REGISTER_MAP_ACTION = "Add Register Map";
            addRegisterMapItem = createItem(new AddRegisterAction(view), PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER_MAP);
            String ADD_REGISTER_PARAM_ACTION = "Add Register Parameter Map";
            addRegisterParamItem = createItem(new AddRegisterParamAction(view), PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER_PARAMETER_MAP);
            String REMOVE_MEMORY_MAP_ACTION = "Remove Memory Map";
            removeMemoryMapItem = createItem(new RemoveMemoryMapAction(view), PAResourceItoN.MemoryMapFacetTable_REMOVE_MEMORY_MAP);
            String REMOVE_ADDRESS_BLOCK_ACTION = "Remove Address Block";
            removeAddressBlockItem = createItem(new RemoveAddressBlockAction(view), PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK);
            String REMOVE_ADDRESS_BLOCK_PARAM_ACTION = "Remove Address Block Parameter";
            removeAddressBlockParamItem = createItem(new RemoveAddressBlockParamAction(view), PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK_PARAMETER);
            String REMOVE_SUBSPACE_MAP_ACTION = "Remove Subspace Map";
            removeSubspaceMapItem = createItem(new RemoveSubspaceMapAction(view), PAResourceItoN.MemoryMapFacetTable_REMOVE_SUBSPACE_MAP);
            String REMOVE_REGISTER_MAP_ACTION = "Remove Register Map";
            removeRegisterMapItem = createItem(new RemoveRegisterAction(view), PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER_MAP);
            String REMOVE_REGISTER_PARAM_ACTION = "Remove Register Parameter Map";
            removeRegisterParamItem = createItem(new RemoveRegisterParamAction(view), PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER_PARAMETER_MAP);
            String REFRESH_TABLE_ACTION = "Refresh Table";
            refreshItem = createItem(new RefreshTableAction(view), PAResourceItoN.MemoryMapFacetTable_REFRESH_TABLE);
            // Unlike the other items, the wizard item is created from a GuiCommand rather than a
            // local action, and updateItemStates does not change its enabled state.
            addressingWizardItem = createMenuItem(view, GuiCommand.PACKAGER_ADDRESSING_MEMORY_WIZARD);
            updateItemStates();
        }

        private ResourceMenuItem createItem(Action action, HResource resourceId) {
            return new ResourceMenuItem(action, resourceId);
        }

        /**
         * Sets each item's enabled state from how many objects of each type are selected. Add
         * items need exactly one parent selected, and remove items need at least one object of
         * their type.
         */
        private void updateItemStates() {
            ArrayList list = selection2.getObjectsOfType(ObjectType.IP_MEMORY_MAP);
            // Removing memory maps works on any number of selected maps, one or more. For example,
            // with two maps selected, Remove Memory Map is enabled but Add Address Block is not.
            boolean enabled = list.size() > 0;
            removeMemoryMapItem.setEnabled(enabled);

            // Adding an address block needs exactly one selected memory map, because
            // AddAddressBlockAction adds to the first selected map.
            enabled = list.size() == 1;
            addAddressBlockItem.setEnabled(enabled);
            // Block parameters and registers each need exactly one selected address block, and
            // register parameters need exactly one selected register.
            addAddressBlockParamItem.setEnabled(selection2.getObjectsOfType(ObjectType.IP_ADDRESS_BLOCK).size() == 1);
            // Adding a subspace map is also allowed when getSelectedComponent yields a
            // ParentAddressingItem, which matches the fallback in AddSubspaceMapAction.
            enabled = list.size() == 1 || (getSelectedComponent() instanceof ParentAddressingItem);
            addSubspaceMapItem.setEnabled(enabled);

            addRegisterMapItem.setEnabled(selection2.getObjectsOfType(ObjectType.IP_ADDRESS_BLOCK).size() == 1);
            addRegisterParamItem.setEnabled(selection2.getObjectsOfType(ObjectType.IP_REGISTER).size() == 1);
            enabled = selection2.getObjectsOfType(ObjectType.IP_ADDRESS_BLOCK).size() > 0;
            removeAddressBlockItem.setEnabled(enabled);
            // Both parameter-removal items are enabled by any selected IP_PARAMETER. Each action
            // then acts only on its own parameter subclass.
            enabled = selection2.getObjectsOfType(ObjectType.IP_PARAMETER).size() > 0;
            removeAddressBlockParamItem.setEnabled(enabled);
            enabled = selection2.getObjectsOfType(ObjectType.IP_SUBSPACE_MAP).size() > 0;
            removeSubspaceMapItem.setEnabled(enabled);
            enabled = selection2.getObjectsOfType(ObjectType.IP_REGISTER).size() > 0;
            removeRegisterMapItem.setEnabled(enabled);
            enabled = selection2.getObjectsOfType(ObjectType.IP_PARAMETER).size() > 0;
            removeRegisterParamItem.setEnabled(enabled);
        }

        public ResourceMenuItem getAddMemoryMapItem() {
            return addMemoryMapItem;
        }

        public ResourceMenuItem getAddAddressBlockItem() {
            return addAddressBlockItem;
        }

        public ResourceMenuItem getAddAddressBlockParamItem() {
            return addAddressBlockParamItem;
        }

        public ResourceMenuItem getAddSubspaceMapItem() {
            return addSubspaceMapItem;
        }

        public ResourceMenuItem getAddRegisterMapItem() {
            return addRegisterMapItem;
        }

        public ResourceMenuItem getAddRegisterParamItem() {
            return addRegisterParamItem;
        }

        public ResourceMenuItem getRemoveMemoryMapItem() {
            return removeMemoryMapItem;
        }

        public ResourceMenuItem getRemoveAddressBlockItem() {
            return removeAddressBlockItem;
        }

        public ResourceMenuItem getRemoveAddressBlockParamItem() {
            return removeAddressBlockParamItem;
        }

        public ResourceMenuItem getRemoveSubspaceMapItem() {
            return removeSubspaceMapItem;
        }

        public ResourceMenuItem getRemoveRegisterMapItem() {
            return removeRegisterMapItem;
        }

        public ResourceMenuItem getRemoveRegisterParamItem() {
            return removeRegisterParamItem;
        }

        public ResourceMenuItem getRefreshItem() {
            return refreshItem;
        }

        public ResourceMenuItem getAddressingWizardItem() {
            return addressingWizardItem;
        }

        /**
         * The remove actions are static nested classes. They use only the selection and the IP
         * component reachable through ActionBase, not the enclosing builder.
         */
        private static class RemoveMemoryMapAction extends ActionBase {

            private RemoveMemoryMapAction(ViewContext view) {
                super("Remove Memory Map", view, PAResourceItoN.MemoryMapFacetTable_REMOVE_MEMORY_MAP);
                String name = "Remove Memory Map";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Every selected memory map is removed by name from the IP component, one call per
                // map.
                for (SelectableObject selobj : getSelection(ObjectType.IP_MEMORY_MAP)) {
                    PackagerEditor.removeMemoryMap(getIpComponent(), selobj.getName());
                }
            }
        }

        private static class RemoveAddressBlockAction extends ActionBase {

            private RemoveAddressBlockAction(ViewContext view) {
                super("Remove Address Block", view, PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK);
                String name = "Remove Address Block";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                for (SelectableObject selobj : getSelection(ObjectType.IP_ADDRESS_BLOCK)) {
                    // Every selected object of type IP_ADDRESS_BLOCK must be an AddressBlock, or
                    // this cast throws. The block is removed from its own memory map.
                    AddressBlock addressBlock = (AddressBlock) selobj;
                    CoreGenService.removeAddressBlock(addressBlock.getMemoryMap(), selobj.getName());
                }
            }
        }

        private static class RemoveAddressBlockParamAction extends ActionBase {
            private RemoveAddressBlockParamAction(ViewContext view) {
                super("Remove Address Block Parameter", view, PAResourceItoN.MemoryMapFacetTable_REMOVE_ADDRESS_BLOCK_PARAMETER);
                String name = "Remove Address Block Parameter";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                for (SelectableObject selobj : getSelection(ObjectType.IP_PARAMETER)) {
                    // IP_PARAMETER selections may also include register parameters. Only
                    // AddressBlockParameter instances are removed here, and other parameters are
                    // left for RemoveRegisterParamAction.
                    if (selobj instanceof AddressBlockParameter) {
                        AddressBlockParameter addressBlockParameter = (AddressBlockParameter) selobj;
                        PackagerEditor.removeParameter(addressBlockParameter.getAddressBlock(), selobj.getName());
                    }
                }
            }
        }

        private static class RemoveRegisterAction extends ActionBase {
            private RemoveRegisterAction(ViewContext view) {
                super("Remove Register", view, PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER);
                String name = "Remove Register";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                for (SelectableObject selobj : getSelection(ObjectType.IP_REGISTER)) {
                    if (selobj instanceof Register) {
                        Register register = (Register) selobj;
                        PackagerEditor.removeRegister(register.getAddressBlock(), selobj.getName());
                    }
                }
            }
        }

        private static class RemoveRegisterParamAction extends ActionBase {
            private RemoveRegisterParamAction(ViewContext view) {
                super("Remove Register Parameter", view, PAResourceItoN.MemoryMapFacetTable_REMOVE_REGISTER_PARAMETER);
                String name = "Remove Register Parameter";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                for (SelectableObject selobj : getSelection(ObjectType.IP_PARAMETER)) {
                    // Only RegisterParameter instances are removed, from their owning register.
                    // Address-block parameters in the same selection are skipped.
                    if (selobj instanceof RegisterParameter) {
                        RegisterParameter registerParameter = (RegisterParameter) selobj;
                        PackagerEditor.removeParameter(registerParameter.getRegister(), selobj.getName());
                    }
                }
            }
        }

        private static class RemoveSubspaceMapAction extends ActionBase {

            private RemoveSubspaceMapAction(ViewContext view) {
                super("Remove Subspace Map", view, PAResourceItoN.MemoryMapFacetTable_REMOVE_SUBSPACE_MAP);
                String name = "Remove Subspace Map";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                for (SelectableObject selobj : getSelection(ObjectType.IP_SUBSPACE_MAP)) {
                    SubspaceMap subspaceMap = (SubspaceMap) selobj;
                    // The owning map is found again by name on the IP component. If no map of that
                    // name exists there, the subspace map is skipped.
                    String sub = subspaceMap.getMemoryMap().getName();
                    MemoryMap memoryMap = getIpComponent().findMemoryMap(sub);
                    if (memoryMap != null) {
                        CoreGenService.removeSubspaceMap(memoryMap, selobj.getName());
                    }
                }
            }
        }

        /**
         * The add actions are inner classes because they read the enclosing builder's selection2
         * and getSelectedComponent.
         */
        private class AddMemoryMapAction extends ActionBase {

            private AddMemoryMapAction(ViewContext view) {
                super("Add Memory Map...", view, PAResourceItoN.MemoryMapFacetTable_ADD_MEMORY_MAP);
                String name = "Add Memory Map";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Asks the user for a name. If the name is empty or the dialog is cancelled,
                // isNotEmpty fails and nothing is added.
                String name = Dialogs.showInputDialog(MemoryMapActions.this.view.getFrame(),
                        "Enter the name of a new Memory Map:", PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_MEMORY_MAP, "Add Memory Map", -1);
                if (StringUtils3.isNotEmpty(name)) {
                    PackagerEditor.addMemoryMap(getIpComponent(), name);
                }
            }
        }

        private class AddAddressBlockAction extends ActionBase {

            private AddAddressBlockAction(ViewContext view) {
                super("Add Address Block...", view, PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK);
                String name = "Add Address Block";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String name = Dialogs.showInputDialog(MemoryMapActions.this.view.getFrame(),
                        "Enter the name of the new Address Block:", PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_ADDRESS_BLOCK, "Add Address Block", -1);
                if (StringUtils3.isNotEmpty(name)) {
                    // When several memory maps are selected, the block goes into the first one.
                    // The ParentAddressingItem parent serves as the target only when no memory map
                    // is selected.
                    SelectableObject selobj = selection2.getFirstOfType(ObjectType.IP_MEMORY_MAP);
                    if (selobj == null && getSelectedComponent() != null
                            && getSelectedComponent() instanceof ParentAddressingItem) {
                        selobj = ((ParentAddressingItem) getSelectedComponent()).getParentObject();
                    }
                    // The instanceof check also rejects a parent object that is not a MemoryMap,
                    // in which case the dialog input is discarded.
                    if (selobj != null && selobj instanceof MemoryMap) {

                        MemoryMap memoryMap = (MemoryMap) selobj;
                        CoreGenService.addAddressBlock(memoryMap, name);
                    }
                }
            }
        }

        private class AddAddressBlockParamAction extends ActionBase {

            private AddAddressBlockParamAction(ViewContext view) {
                super("Add Address Block Parameter...", view, PAResourceItoN.MemoryMapFacetTable_ADD_ADDRESS_BLOCK_PARAMETER);
                String name = "Add Address Block Parameter";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String name = Dialogs.showInputDialog(MemoryMapActions.this.view.getFrame(),
                        "Enter the name of the new Address Block Parameter:", PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_ADDRESS_BLOCK_PARAMETER, "Add Address Block Parameter", -1);
                if (StringUtils3.isNotEmpty(name)) {
                    // The parameter is added to the first selected address block. Without a
                    // selected AddressBlock, the name that was entered is not used.
                    SelectableObject selobj = selection2.getFirstOfType(ObjectType.IP_ADDRESS_BLOCK);
                    if (selobj == null && getSelectedComponent() != null) {
                    }
                    if (selobj != null && selobj instanceof AddressBlock) {

                        AddressBlock addressBlock = (AddressBlock) selobj;
                        PackagerEditor.addAddressBlockParameter(addressBlock, name);
                    }
                }
            }
        }

        private class AddSubspaceMapAction extends ActionBase {

            private AddSubspaceMapAction(ViewContext view) {
                super("Add Subspace Map...", view, PAResourceItoN.MemoryMapFacetTable_ADD_SUBSPACE_MAP);
                String name = "Add Subspace Map";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String name = Dialogs.showInputDialog(MemoryMapActions.this.view.getFrame(),
                        "Enter the name of the new Subspace Map:", PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_SUBSPACE_MAP, "Add Subspace Map", -1);
                if (StringUtils3.isNotEmpty(name)) {
                    SelectableObject selobj = selection2.getFirstOfType(ObjectType.IP_MEMORY_MAP);
                    if (selobj == null && getSelectedComponent() != null
                            && getSelectedComponent() instanceof ParentAddressingItem) {
                        selobj = ((ParentAddressingItem) getSelectedComponent()).getParentObject();
                    }
                    if (selobj != null && selobj instanceof MemoryMap) {

                        MemoryMap memoryMap = (MemoryMap) selobj;
                        CoreGenService.addSubspaceMap(memoryMap, name);
                    }
                }
            }
        }

        private class AddRegisterAction extends ActionBase {
            private AddRegisterAction(ViewContext view) {
                super("Add Register...", view, PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER);
                String name = "Add Register";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String name = Dialogs.showInputDialog(MemoryMapActions.this.view.getFrame(),
                        "Enter the name of the new Register:", PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_REGISTER, "Add Register", -1);
                if (StringUtils3.isNotEmpty(name)) {
                    // The register is added to the first selected address block. If none is
                    // selected, nothing is added.
                    SelectableObject selobj = selection2.getFirstOfType(ObjectType.IP_ADDRESS_BLOCK);
                    if (selobj != null && selobj instanceof AddressBlock) {
                        AddressBlock addressBlock = (AddressBlock) selobj;
                        PackagerEditor.addRegister(addressBlock, name);
                    }
                }
            }
        }

        private class AddRegisterParamAction extends ActionBase {
            private AddRegisterParamAction(ViewContext view) {
                super("Add Register Parameter...", view, PAResourceItoN.MemoryMapFacetTable_ADD_REGISTER_PARAMETER);
                String name = "Add Register Parameter ";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                String name = Dialogs.showInputDialog(MemoryMapActions.this.view.getFrame(),
                        "Enter the name of the new Register Parameter:", PAResourceItoN.MemoryMapFacetTable_ENTER_NAME_OF_NEW_REGISTER_PARAMETER, "Add Register Parameter", -1);
                if (StringUtils3.isNotEmpty(name)) {
                    // The parameter goes to the first selected register. If no Register is
                    // selected, the entered name is not used.
                    SelectableObject selobj = selection2.getFirstOfType(ObjectType.IP_REGISTER);
                    if (selobj != null && selobj instanceof Register) {
                        Register register = (Register) selobj;
                        PackagerEditor.addRegisterParameter(register, name);
                    }
                }
            }
        }


        /**
         * Rebuilds the table through getMemoryMapFacet, which the anonymous subclass in
         * buildPopupMenu supplies.
         */
        private class RefreshTableAction extends ActionBase {
            private RefreshTableAction(ViewContext view) {
                super("Refresh Table", view, PAResourceItoN.MemoryMapFacetTable_REFRESH_TABLE);
                String name = "Refresh Table";
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs the same full rebuild as refreshContent, clearing every row and recreating
                // one row per memory map.
                getMemoryMapFacet().refreshContent();
            }
        }
    }
}
