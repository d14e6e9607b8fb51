/*
 * A Swing view that shows the properties of one PropertyOwner in two interchangeable grids, a flat
 * table and a tree table, held in a CardLayout and switched by the "groupbytype" toolbar toggle.
 * Both grids draw keys, values and descriptions from PropertyModelFactory, which reads them from
 * the property registry and fires the controller's change event after each edit. A shared
 * ParkingLot holds hidden keys, and the real models of both grids listen to it. setObject refills
 * the lot, while the Add and Remove commands move keys out of it and into it, each wrapped in a
 * save and restore of tree state and name-column width. The constructor registers the view with
 * the settings, the global event manager and the selection hub, and cleanup removes all three, so
 * cleanup must run before the view is dropped.
 */
package ui.views.tclobject;

import com.jidesoft.grid.ContextSensitiveTable;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.TransferHandler;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import ui.PlanAhead;
import ui.data.SelectableObject;
import ui.data.PropertyRegistry;
import ui.data.ViewSelectionHub;
import ui.data.ahier.Hierarchy;
import ui.data.common.Connector;
import ui.data.common.KeyedOwner;
import ui.data.common.OptionDefinition;
import ui.data.common.OptionTypes;
import ui.data.common.PropertyIterator;
import ui.data.common.PropertyOwner;
import ui.data.Design;
import ui.data.transfer.ActionFactory;
import ui.dialog.CellTypeSource;
import ui.dialog.ExportSpreadsheetDialog;
import ui.dlg.common.ItemSelectionDialog;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppSettings;
import ui.frmwork.propertyi;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.keys.ShortcutRegistry;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.project.DesignNode;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.views.BaseView;
import ui.views.PropertiesView;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.propertytable.PropertySource;
import ui.views.propertytable.cells.ArrayCellRenderer;
import ui.views.propertytable.cells.ArrayEditorBase;
import ui.views.propertytable.cells.BooleanCellEditor;
import ui.views.propertytable.cells.BooleanCellRenderer;
import ui.views.propertytable.cells.ComboEditorBase;
import ui.views.connector.table.ConnectorCellRenderer;
import ui.views.propertytable.cells.FileCellEditor;
import ui.views.propertytable.cells.FileCellRenderer;
import ui.views.propertytable.cells.NumberCellRenderer;
import ui.views.propertytable.cells.ObjectCellRenderer;
import ui.views.propertytable.cells.StringCellRenderer;
import ui.views.propertytable.cells.TextCellEditor;

public class TclObjectView extends BaseView implements ActionListener,
                                                                         ViewSelectionHub.ViewSelectionListener,
                                                                         EventListener2 {
    /**
     * Card names under which the two panels are added to cardPanel; cardLayout.show must be given
     * the same strings to switch between them.
     */
    private static String CARD_TABLE = "table";
    private static String CARD_TREE_TABLE = "tree_table";
    /**
     * Source of the design node, project, controller and parent component that the nested classes
     * read each time they are used.
     */
    private ViewContext host;
    private CardLayout cardLayout;
    private JPanel cardPanel;
    private TablePanel tablePanel;
    private TablePanel treeTablePanel;
    private DescriptionPanel descriptionPanel;
    /**
     * True until the first setObject; that first call has no earlier tree state, so both
     * saveTreeState and restoreTreeState are skipped.
     */
    private boolean firstLoad = true;
    /**
     * Keys hidden from both grids; each TablePanel registers its real table model on this lot, so
     * every change here reaches both grids.
     */
    private ParkingLot parkingLot;
    /**
     * Keys returned by saveTreeState in saveViewState, held until restoreViewState applies them;
     * an empty set means there is nothing to restore.
     */
    private Collection<String> pendingSelection = new HashSet<String>();
    /**
     * Visible region of the tree table's viewport captured by saveViewState; restoreViewState sets
     * it back to null, so it is applied only once.
     */
    private Rectangle viewRect;

    public TclObjectView(ViewContext host) {
        super(ViewType2.TCL_OBJECT_VIEW, host);
        this.host = host;
        setName("Properties");

        // Both objects must exist before the TablePanels below are built, because each TablePanel
        // constructor adds its model as a listener on parkingLot and adds itself as an ancestor
        // listener on descriptionPanel.
        parkingLot = new ParkingLot();
        descriptionPanel = new DescriptionPanel();

        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);
        cardPanel.setInheritsPopupMenu(true);
        // One factory serves both grids; its constructor reads host.getDesignNode(), so host must
        // already be assigned.
        PropertyModelFactory factory = new PropertyModelFactory();
        tablePanel = new TablePanel(new PropertyTable(factory));
        treeTablePanel = new TablePanel(new PropertyTreeTable(factory));
        cardPanel.add(tablePanel, CARD_TABLE);
        cardPanel.add(treeTablePanel, CARD_TREE_TABLE);
        // The flat card is shown first, but createToolBar later shows the tree-table card, so the
        // tree table is the visible card when construction ends.
        cardLayout.show(cardPanel, CARD_TABLE);

        // createToolBar assigns the toolBar field that setObject and actionPerformed use, and it
        // must run after both panels exist because it binds the search action to each of them.
        ToolBar toolBar = createToolBar();
        // Alignment 0 set here overrides the value 1 that createToolBar sets.
        toolBar.setAlignment(0);
        add(toolBar, BorderLayout.NORTH);

        final JPanel panel = new JPanel(new BorderLayout(3, 3));
        panel.setInheritsPopupMenu(true);
        panel.add(cardPanel);

        // The tables go in the VARY slot and the description panel in the FLEXIBLE slot, and the
        // box layout is told to reset its sizes whenever the pane is invalidated.
        JideSplitPane pane = new CollapsibleSidePanel(0);
        pane.setInheritsPopupMenu(true);
        ((JideBoxLayout)pane.getLayout()).setResetWhenInvalidate(true);
        pane.add(panel, JideBoxLayout.VARY);
        pane.add(descriptionPanel, JideBoxLayout.FLEXIBLE);
        add(pane);
        setMinimumSize(new Dimension(100, 20));

        // The description area starts from the stored SHOW_DESCRIPTION_AREA setting, false when
        // unset; handleEvent keeps it in step afterwards.
        boolean showDescription = AppSettings.getInstance().getBoolean(
            "SHOW_DESCRIPTION_AREA", false);
        descriptionPanel.setVisible(showDescription);

        // register for preferences changes
        AppSettings.getInstance().addListener(this);
        // These registrations, together with the settings listener above, are the three that
        // cleanup removes.
        PlanAhead.getEventManager().addListener(this);
        ViewSelectionHub.addListener(this);
    }

    /**
     * Shows owner in both grids, rebuilds the parking lot so it holds exactly the new owner's
     * hidden keys, then restores tree expansion and the name-column width. Widths are read before
     * the object changes and are only grown back, never shrunk: a 180 px name column that drops to
     * 120 px is set back to 180 px, while one that grows to 200 px is kept. A null owner clears
     * both grids and leaves the lot empty.
     */
    public void setObject(PropertyOwner owner) {
        //test for column width
        int nColumn0widthTableView = tablePanel.getTable().getColumnModel().getColumn(0).getWidth();
        int nColumn0widthTreeTableView = treeTablePanel.getTable().getColumnModel().getColumn(0).getWidth();

        // Saving is skipped on the first load, and the matching restore below is skipped the same
        // way, so saves and restores always come in pairs.
        if (!firstLoad) {
            ((PropertyTreeTable)treeTablePanel.getTable()).saveTreeState();
        }

        tablePanel.setObject(owner);
        treeTablePanel.setObject(owner);
        // Park every property of the new object that is not shown by default
        PropertyModelFactory factory = new PropertyModelFactory();
        // The lot is emptied first, passing a copy of its keys; each call fires a change only if
        // the set really changed. With an old lot {A, B} and new hidden keys {B, C}, one event
        // carries {A, B} as removed and a second carries {B, C} as added.
        parkingLot.removeFromParkingLot(parkingLot.getParkedItems());
        Set<String> parkedItems = new HashSet<String>();
        // A null owner parks nothing, which leaves the Add button disabled below.
        if (owner != null) {
            List<String> properties = factory.getKeys(owner);
            for (String property : properties) {
                boolean visible = factory.isShown(owner, property);
                if (!visible) {
                    parkedItems.add(property);
                }
            }
        }
        parkingLot.addToParkingLot(parkedItems);

        if (firstLoad) {
            firstLoad = false;
        } else {
            ((PropertyTreeTable)treeTablePanel.getTable()).restoreTreeState();
            //reset column width of the name column
            TableColumn columnTableView = tablePanel.getTable().getColumnModel().getColumn(0);
            if (columnTableView.getWidth() < nColumn0widthTableView) {
                columnTableView.setWidth(nColumn0widthTableView);
            }
            TableColumn columnTreeTableView = treeTablePanel.getTable().getColumnModel().getColumn(0);
            if (columnTreeTableView.getWidth() < nColumn0widthTreeTableView) {
                columnTreeTableView.setWidth(nColumn0widthTreeTableView);
            }

        }

        // Add is enabled only while some key is parked, because its dialog offers parked keys and
        // nothing else.
        toolBar.getButton("new").setEnabled(!parkingLot.getParkedItems().isEmpty());
    }

    /**
     * Captures the tree table's expansion state and scroll position so that restoreViewState can
     * put them back after the content changes; the flat table is not covered.
     */
    public void saveViewState() {
        // Clearing first keeps keys from an earlier save from mixing with the new ones.
        pendingSelection.clear();
        pendingSelection.addAll(((PropertyTreeTable)treeTablePanel.getTable()).saveTreeState());
    
        JScrollPane pane = SwingUtils.getScrollPane(treeTablePanel.getTable());
        // When the table has no enclosing scroll pane, viewRect keeps whatever value it already
        // had.
        if (pane != null) {
            viewRect = pane.getViewport().getViewRect();
        }
    
    }

    /**
     * Applies the keys and viewport saved by saveViewState once each, then clears them, so a
     * second call does nothing until the next save.
     */
    public void restoreViewState() {
        if (!pendingSelection.isEmpty()) {
            ((PropertyTreeTable)treeTablePanel.getTable()).applyTreeState(pendingSelection);
            treeTablePanel.getTable().revalidate();
            pendingSelection.clear();
        }
    
        JScrollPane pane = SwingUtils.getScrollPane(treeTablePanel.getTable());
    
        // viewRect is null when nothing was saved or when it has already been applied.
        if (pane != null && viewRect != null) {
            pane.getViewport().scrollRectToVisible(viewRect);
            viewRect = null;
        }
    }

    /**
     * Returns the selected property names of the visible panel, preferring the flat one, but only
     * while that panel is showing and displays an owner equal to propertyOwner. In every other
     * case, including an empty selection, the result is null rather than an empty array.
     */
    public String[] getSelectedKeys(PropertyOwner propertyOwner) {
        TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
        if (tp.isShowing() && propertyOwner != null && propertyOwner.equals(
            tp.getObject())) {
            List<String> selected = tp.getSelectedNames();
            return selected.isEmpty() ? null : selected.toArray(new String[selected.size()]);
        }

        return null;
    }

    // Override the inherited popup menu and return one that makes sense for this view.
    @Override
    public JPopupMenu getComponentPopupMenu() {
        super.getComponentPopupMenu();
        // The popup acts on whichever panel is showing; when neither is showing, no menu is
        // returned.
        TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
        assert tp.isShowing();
        if (!tp.isShowing()) {
            return null;
        }

        JPopupMenu menu;
        // A new menu is built on every call, so each action's constructor reads its enabled state,
        // such as parked keys, current selection, resettable keys and row count, at the moment the
        // menu opens.
        menu = new JPopupMenu();

        menu.add(new ResourceMenuItem(
            new AddPropertiesAction(), PAResourceTtoZ.TclObjectView_ADD_PROPERTIES_TO_MAIN_DISPLAY));
        menu.add(new ResourceMenuItem(
            new RemovePropertiesAction(), PAResourceTtoZ.TclObjectView_REMOVE_PROPERTIES_FROM_MAIN_DISPLAY));
        menu.add(new ResourceMenuItem(
            new ResetPropertiesAction(), PAResourceTtoZ.TclObjectView_RESET_PROPERTIES));
        menu.addSeparator();
        menu.add(new ResourceMenuItem(new CopyPropertiesAction(), PAResourceTtoZ.TclObjectView_COPY_PROPERTIES));
        menu.add(new ResourceMenuItem(new ExportAction(), PAResourceTtoZ.TclObjectView_EXPORT_TO_SPREADSHEET));
        
        return menu;
    }

    @Override
    public DesignNode getDesignNode() {
        return host.getDesignNode();
    }

    public Project getProject() {
        return host.getProject();
    }

    /**
     * Gathers the owner of each panel when it is a SelectableObject; the LinkedHashSet drops the
     * duplicate when both panels show the same owner, keeps flat-then-tree order, and is empty
     * when nothing is shown.
     */
    @Override
    public Collection<SelectableObject> getSelectedObjects() {
        Set<SelectableObject> selectableObjects = new LinkedHashSet<SelectableObject>();
        Object o = tablePanel.getObject();
        if (o instanceof SelectableObject) {
            selectableObjects.add((SelectableObject)o);
        }
        o = treeTablePanel.getObject();
        if (o instanceof SelectableObject) {
            selectableObjects.add((SelectableObject)o);
        }
        return selectableObjects;
    }

    @Override
    public boolean canRemoveObjects() {
        return true;
    }

    /**
     * The accepted owners are handed to removeAny as one collection, so each panel whose owner is
     * in it is cleared; an empty scope clears nothing.
     */
    @Override
    public void removeMatching(PropertiesView.ObjectFilter filter) {
        // Remove the shown objects that the filter accepts
        Set<SelectableObject> scope = new LinkedHashSet<SelectableObject>();
        Object o = tablePanel.getObject();
        if (o instanceof SelectableObject && filter.accept((SelectableObject)o)) {
            scope.add((SelectableObject)o);
        }
        o = treeTablePanel.getObject();
        if (o instanceof SelectableObject && filter.accept((SelectableObject)o)) {
            scope.add((SelectableObject)o);
        }
        removeAny(scope);
    }

    /**
     * Accepts null, a single object or a Collection. Null clears both panels, a single object
     * clears each panel showing an equal object, and a collection clears each panel whose object
     * it contains. A non-collection is checked against an empty set, so only the equals test can
     * match it. For example, passing {X} while both panels show X clears both; the parking lot is
     * left as it is.
     */
    @Override
    public void removeAny(Object anything) {
        Collection collection;
        if (anything instanceof Collection) {
            collection = (Collection)anything;
        } else {
            collection = Collections.emptySet();
        }
        if (anything == null || anything.equals(tablePanel.getObject()) || collection.contains(tablePanel.getObject())) {
            tablePanel.setObject(null);
        }
        if (anything == null || anything.equals(treeTablePanel.getObject()) || collection.contains(treeTablePanel.getObject())) {
            treeTablePanel.setObject(null);
        }
    }
    
    @Override
    public void reset() {
        // A null argument is the case removeAny treats as "clear both panels".
        removeAny(null);
    }

    /**
     * Wraps one property grid, flat or tree, in a scroll pane inside a searchable panel. The type
     * bound requires the grid to be a JIDE ContextSensitiveTable, a CellTypeSource and a
     * PropertyTableSupport, and the methods below rely on the last of these through their casts.
     * The constructor wires cell renderers and editors by value class, the parking-lot listener,
     * copying, dragging, and the selection and ancestor listeners.
     */
    private class TablePanel<T extends ContextSensitiveTable & CellTypeSource & PropertyTableSupport> extends SearchablePanel implements
                                                                                                                                        AncestorListener,
                                                                                                                                        ListSelectionListener {
        private T table;

        public TablePanel(T table) {
            // The cast selects the SearchablePanel constructor that takes an HResource, here
            // passing none.
            super((HResource)null);
            String title = "Table";
            this.table = table;

            JScrollPane scrollPane = new JScrollPane(this.table);
            scrollPane.setInheritsPopupMenu(true);
            // The column header is removed and hidden, so the grid shows rows with no header line.
            scrollPane.setColumnHeaderView(null);
            scrollPane.getColumnHeader().setVisible(false);
            // The viewport background matches the table, so the empty area below the last row
            // blends with the rows.
            scrollPane.getViewport().setBackground(this.table.getBackground());
            scrollPane.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createLineBorder(UIDefaultsLookup.getColor("controlShadow")),
                                                                    SwingUtils.createEmptyBorder(0, 0, 0, 0)));
            add(scrollPane);

            this.table.setColumnResizable(true);
            this.table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

            // The real model beneath any JIDE wrappers is what gets registered with parkingLot; it
            // must implement PropertyChangeListener, or this cast throws a ClassCastException
            // during construction.
            PropertyChangeListener listener = (PropertyChangeListener) TableModelWrapperUtils.getActualTableModel(this.table.getModel());
            parkingLot.addPropertyChangeListener(listener);

            this.setInheritsPopupMenu(true);
            this.table.setInheritsPopupMenu(true);
            // Replacing the "copy" entry in the action map makes the keyboard copy produce the
            // same transferable as the popup's Copy Properties item.
            this.table.getActionMap().put("copy", new CopyPropertiesAction());

            this.table.setDragEnabled(true);
            // Drags go through PropertyTransferHandler, which offers only COPY.
            this.table.setTransferHandler(new PropertyTransferHandler());

            this.table.getSelectionModel().addListSelectionListener(this);
            this.table.addAncestorListener(this);
            // Listening on descriptionPanel as well means the description refreshes when that
            // panel becomes visible, not only when the table does; ancestorAdded checks that both
            // are showing.
            descriptionPanel.addAncestorListener(this);

            // Renderers and editors are chosen by the column's value class: Integer, Double and
            // Long share NumberCellRenderer and TextCellEditor, array types get an ArrayEditor
            // told their element class, and Connector values use ComboEditor, whose choices come
            // from the row.
            this.table.setCellRendererManagerEnabled(false);
            this.table.setDefaultRenderer(Object.class, new ObjectCellRenderer());
            this.table.setDefaultRenderer(Boolean.class, new BooleanCellRenderer());
            this.table.setDefaultEditor(Boolean.class, new BooleanCellEditor());
            this.table.setDefaultRenderer(String.class, new StringCellRenderer());
            this.table.setDefaultEditor(String.class, new TextCellEditor());
            this.table.setDefaultRenderer(File.class, new FileCellRenderer());
            this.table.setDefaultEditor(File.class, new FileCellEditor());
            this.table.setDefaultRenderer(Integer.class,
                                          new NumberCellRenderer());
            this.table.setDefaultRenderer(Double.class, new NumberCellRenderer());
            this.table.setDefaultRenderer(Long.class, new NumberCellRenderer());
            this.table.setDefaultEditor(Integer.class, new TextCellEditor());
            this.table.setDefaultEditor(Double.class, new TextCellEditor());
            this.table.setDefaultEditor(Long.class, new TextCellEditor());
            this.table.setDefaultRenderer(Connector.class,
                                          new ConnectorCellRenderer());
            this.table.setDefaultEditor(Connector.class, new ComboEditor());
            this.table.setDefaultRenderer(String[].class, new ArrayCellRenderer());
            this.table.setDefaultRenderer(Integer[].class, new ArrayCellRenderer());
            this.table.setDefaultRenderer(Double[].class, new ArrayCellRenderer());
            this.table.setDefaultEditor(String[].class,
                                        new ArrayEditor(String.class));
            this.table.setDefaultEditor(Integer[].class,
                                        new ArrayEditor(Integer.class));
            this.table.setDefaultEditor(Double[].class,
                                        new ArrayEditor(Double.class));
            // Any model change, such as rows being parked or the object being replaced, refreshes
            // the search match label.
            this.table.getModel().addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(TableModelEvent e) {
                    TablePanel.this.updateMatchLabel();
                }
            });
        }


        /**
         * Remembers the column-0 text of each selected row, swaps the object, then reselects the
         * rows with the same text, so the selection carries over between owners that share
         * properties. If NAME and TYPE were selected and the new owner has NAME at row 3 but no
         * TYPE, only row 3 gets selected.
         */
        public void setObject(PropertyOwner object) {
            List<String> values = getSelectedValues();
            ((PropertyTableSupport)getTable()).setObject(object);
            reselectRows(values);
        }

        public PropertyOwner getObject() {
            return ((PropertyTableSupport)getTable()).getObject();
        }

        public T getTable() {
            return this.table;
        }

        @Override
        public CellTypeSource getSearchTarget() {
            return this.table;
        }

        /**
         * Runs only once a selection change has finished. When the description panel is visible it
         * shows the description for the lead row, and when either panel is showing it enables
         * Remove based on this panel's selected names.
         */
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                if (descriptionPanel.isShowing()) {
                    // The lead index can be -1, or can point at a row that a ctrl-click just
                    // deselected. With rows 2 and 5 selected and row 5 ctrl-clicked off, the lead
                    // is 5, which is not selected, so the code falls back to getSelectedRow, which
                    // gives 2.
                    int row = table.getSelectionModel().getLeadSelectionIndex();
                    if (row < 0 || !table.isRowSelected(row)) {
                        row = table.getSelectedRow();
                    }
                    // With no row selected the key is null, and updateDescription then shows its
                    // placeholder text.
                    String key =
                        row >= 0 && table.getValueAt(row, 0) != null ? table.getValueAt(row, 0).toString() :
                        null;
                    updateDescription(key);
                }

                TablePanel propertiesPanel =
                    tablePanel.isShowing() ? tablePanel : treeTablePanel;
                if (propertiesPanel.isShowing()) {
                    List<String> selectedProperties = getSelectedNames();
                    TclObjectView.this.toolBar.getButton("remove").setEnabled(!selectedProperties.isEmpty());
                }
            }
        }

        /**
         * Fires when the table or the description panel becomes visible, for instance after a card
         * switch or after the description area is turned on. It repeats the description and
         * Remove-button refresh that valueChanged performs.
         */
        @Override
        public void ancestorAdded(AncestorEvent event) {
            if (descriptionPanel.isShowing() && table.isShowing()) {
                int row = table.getSelectionModel().getLeadSelectionIndex();
                if (row < 0 || !table.isRowSelected(row)) {
                    row = table.getSelectedRow();
                }
                String key =
                    row >= 0 && table.getValueAt(row, 0) != null ? table.getValueAt(row, 0).toString() :
                    null;
                updateDescription(key);
            }

            TablePanel propertiesPanel =
                tablePanel.isShowing() ? tablePanel : treeTablePanel;
            assert propertiesPanel.isShowing();
            List<String> selectedProperties = getSelectedNames();
            TclObjectView.this.toolBar.getButton("remove").setEnabled(!selectedProperties.isEmpty());
        }

        @Override
        public void ancestorRemoved(AncestorEvent event) {
        }

        @Override
        public void ancestorMoved(AncestorEvent event) {
        }

        public List<String> getSelectedNames() {
            return ((PropertyTableSupport)getTable()).getSelectedNames();
        }

        /**
         * Resets each named property on the grid one at a time, in list order.
         */
        public void resetProperties(List<String> properties) {
            for (String property : properties) {
                ((PropertyTableSupport)getTable()).resetProperty(property);
            }
        }

        /**
         * Stops at the first resettable name; an empty list gives false, which keeps Reset
         * disabled when nothing is selected.
         */
        public boolean anyResettable(List<String> properties) {
            for (String property : properties) {
                if (((PropertyTableSupport)getTable()).isResettable(property)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Looks up the row for key. For a tree grid, a row whose full key differs from its key is
         * treated as a non-leaf, so its short key becomes the title with a generic hint; otherwise
         * the grid supplies the description for that row. An empty key, or one with no row, gives
         * a placeholder title in the muted style and a null description.
         */
        private void updateDescription(String key) {
            String desc = null;
            int row = this.rowIndexOf(key);
            boolean italic = false;

            if (StringUtils3.isNotEmpty(key) && row >= 0) {
                if (table instanceof TreeTable) {
                    PropertyRow rowAt = (PropertyRow) ((TreeTable)table).getRowAt(row);
                    // Check this node is a leaf node.  If it isn't, display generic description
                    if (!rowAt.getFullKey().equals(rowAt.getKey())) {
                        key = rowAt.getKey();
                        desc = "Select a leaf node to see its description.";
                    }
                }
                if (desc == null) {
                    desc = ((PropertyTableSupport)table).getDescription(row);
                }
            } else {
                key = "Select a property above to see a description of it";
                italic = true;
            }
            descriptionPanel.setDescription(key, desc, italic);
        }

        /**
         * Returns the column-0 text of each selected row, turning a null cell into an empty
         * string; a null table gives an empty list.
         */
        private List<String> getSelectedValues() {
            List<String> list = new ArrayList<String>();
            if (this.table == null) {
                return list;
            }

            for (int r : this.table.getSelectedRows()) {
                Object value = this.table.getValueAt(r, 0);
                list.add(value == null ? "" : value.toString());
            }

            return list;
        }

        /**
         * Names that are no longer present are skipped, and any exception from selecting a row is
         * swallowed so the remaining names are still tried.
         */
        private void reselectRows(List<String> values) {
            for (String value : values) {
                int r = rowIndexOf(value);
                if (r >= 0) {
                    try {
                        this.table.addRowSelectionInterval(r, r);
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * The row index comes from the grid's own lookup by key.
         */
        private int rowIndexOf(String key) {
            return ((PropertyTableSupport)this.table).indexOf(key);
        }

        /**
         * Array editor whose element class goes to the base class and whose choices are read for
         * the row currently being edited, so they are only meaningful while an edit is in
         * progress.
         */
        private class ArrayEditor<T> extends ArrayEditorBase {
            public ArrayEditor(Class cls) {
                super(cls);
            }

            @Override
            public T[] getEditorValues() {
                return (T[])((PropertyTableSupport)TablePanel.this.getTable()).getChoices(TablePanel.this.getTable().getEditingRow());
            }
        }

        /**
         * Builds a new combo model each time an editor opens, filled from the row's choices and
         * with the cell's current value preselected, so each row offers its own choices.
         */
        private class ComboEditor extends ComboEditorBase {
            @Override
            public Component getTableCellEditorComponent(JTable table,
                                                         Object value,
                                                         boolean selected,
                                                         int row, int col) {
                Component editor =
                    super.getTableCellEditorComponent(table, value, selected, row, col);
                List<Object> values =
                    new ArrayList<Object>();
                Collections.addAll(values, ((PropertyTableSupport)TablePanel.this.getTable()).getChoices(row));
                DefaultComboBoxModel model =
                    new DefaultComboBoxModel(values.toArray());
                model.setSelectedItem(value);
                setComboModel(model);

                return editor;
            }
        }
    }

    /**
     * PropertyAccessor tied to the design node that host returns at construction time. The view
     * creates a new one in setObject, in each transferable and for each Add dialog, so each picks
     * up the design node current at that moment. createSource supplies a registry-backed
     * DefaultSource with the overrides below.
     */
    private class PropertyModelFactory extends PropertyAccessor {
        public PropertyModelFactory() {
            super(host.getDesignNode());
        }

        @Override
        protected PropertySource createSource() {
            return new DefaultSource(registry) {
                // Lists only the keys whose definitions are visible, in the registry's iteration
                // order. If a LookupException occurs, the keys gathered so far are returned and
                // the view is repainted.
                @Override
                public List<String> getKeys(Object o) {
                    PropertyOwner owner = (PropertyOwner)o;
                    List<String> list = new ArrayList<String>();
                    try {
                        PropertyIterator it = registry.getProperties(owner);
                        while (it.hasNext()) {
                            Pair2<String, OptionDefinition> entry =
                                it.nextEntry();
                            if (entry.getSecond().isVisible()) {
                                list.add(entry.getFirst());
                            }
                        }
                    } catch (PropertyRegistry.LookupException ex) {
                        TclObjectView.this.repaint();
                    }
                    return list;
                }

                // Returns the registry's option value, or null if the lookup fails, in which case
                // the view is also repainted.
                @Override
                public Object getValue(Object o, String key) {
                    Object defaultValue = null;
                    try {
                        PropertyOwner owner = (PropertyOwner)o;
                        defaultValue = registry.getOptionValue(owner, key).getValue();
                    } catch (PropertyRegistry.LookupException ex) {
                        TclObjectView.this.repaint();
                    }

                    return defaultValue;
                }

                // Builds multi-line help text and returns an empty string if either lookup fails
                // or gives null. The condition and read-only notes are added only when a type name
                // exists. For type "string", no condition, not writable, default 4 and description
                // "Depth", the result is "Property Type: string (Read-only)\nDefault Value:
                // 4\nDescription: Depth".
                @Override
                public String getDescription(Object o, String key) {
                    PropertyOwner owner = (PropertyOwner)o;

                    OptionTypes desc = null;
                    OptionDefinition def = null;
                    try {
                        desc = registry.getOptionValue(owner, key);
                        def = registry.getOptionDefinition(owner, key);
                    } catch (PropertyRegistry.LookupException ex) {
                        desc = null;
                        def = null;
                    }

                    String description = "";
                    if (desc == null || def == null) {
                        return description;
                    }
                    
                    String type = OptionTypes.toTypeName(desc.getType());
                    if (StringUtils3.isNotEmpty(type)) {
                        description += "Property Type: " + type;
                        
                        // Append the condition of the property, if it has one
                        String condition = def != null && def.hasCondition() ? def.getCondition() : "";
                        if (StringUtils3.isNotEmpty(condition)) {
                            description += " (" + condition + ")";
                        }
                        if (!isWritable(owner, def)) {
                            description += " (Read-only)";
                        }
                    }

                    Object defaultValue = def.getDefaultValue();
                    if (StringUtils3.isSet(defaultValue)) {
                        description +=
                                "\nDefault Value: " + defaultValue;
                    }

                    // Valid values are listed only when getValidValues returns a non-empty array.
                    Object[] values = getValidValues(o, key);
                    if (values != null && values.length > 0) {
                        description +=
                                "\nValid Values: " + Arrays.asList(values);
                    }

                    String descr =
                        def != null ? def.getDescription() : null;
                    if (StringUtils3.isNotEmpty(descr)) {
                        description += "\nDescription: " + descr;
                    }

                    return description;
                }
                
                // Gives false at once when there is no definition, the definition is read-only,
                // the project is read-only or the controller is in read-only mode. For a
                // KeyedOwner outside module scope, the object's handle is then checked against the
                // design node's handle, and the hierarchy check runs only if that still allows
                // writing. Other owners depend on the first test alone.
                private boolean isWritable(PropertyOwner o, OptionDefinition def) {
                    boolean writable = def != null && !def.isReadOnly() && !host.getProject().isReadOnly()  && !host.getController().isReadOnlyMode();

                    if (!writable) {
                        return false;
                    }
                    
                    // Do a check based on object as passed in.
                    if (o instanceof KeyedOwner) {
                        DesignNode designNode = host.getDesignNode();
                        Hierarchy hierarchy = designNode != null ? designNode.getHierarchy() : null;

                        if (designNode != null && !designNode.isModuleScope() && o != null) {
                            writable = !propertyi.isReadOnlyObj(designNode.getHandle(), ((KeyedOwner)o).getObjectHandle());
                        }

                        // Only check the hierarchy if the object is still writable
                        if (writable && hierarchy != null && def != null) {
                            writable = !propertyi.isReadOnly(hierarchy.getHandle(), def.getHandle());
                        }
                    }
                    
                    return writable;
                }

                // After the base class writes the value, the controller's change event is fired so
                // that its listeners learn of the edit.
                @Override
                public void setValue(Object o, String s, Object o1) {
                    super.setValue(o, s, o1);
                    host.getController().fireChanged();
                }

                // Fires the same controller change event after a reset as setValue does after a
                // write.
                @Override
                public void resetValue(Object o, String s) {
                    super.resetValue(o, s);
                    host.getController().fireChanged();
                }
              };

        }
    }


    /**
     * Bold title above a three-row multiline label placed in a margin panel; both labels have
     * focus removed so that tabbing passes over them.
     */
    private static class DescriptionPanel extends JPanel {
        private JLabel titleLabel = new JLabel();
        private MultilineLabel descriptionLabel;

        public DescriptionPanel() {
            this.titleLabel.setFont(getFont().deriveFont(Font.BOLD));
            this.descriptionLabel = new MultilineLabel();
            this.descriptionLabel.setRows(3);

            PortingUtils.removeFocus(this.titleLabel);
            PortingUtils.removeFocus(this.descriptionLabel);

            setLayout(new BorderLayout(0, 0));
            add(this.titleLabel, BorderLayout.PAGE_START);
            MarginPanel mp = new MarginPanel(descriptionLabel);
            setBorder(BorderFactory.createCompoundBorder(BorderFactory2.createSeparatorBorder(true),
                                                         SwingUtils.createEmptyBorder(2, 7, 2,
                                                                  0)));
            mp.setTransparent(true);
            add(mp, BorderLayout.CENTER);
        }

        /**
         * The italic flag switches the title to a plain, gray style for placeholder text;
         * otherwise the title is bold in the scheme's text color. The description is set as given.
         */
        public void setDescription(String title, String description,
                                   boolean italic) {
            this.titleLabel.setText(title);
            this.descriptionLabel.setText(description);
            int titleFontStyle = italic ? Font.PLAIN : Font.BOLD;
            this.titleLabel.setFont(this.titleLabel.getFont().deriveFont(titleFontStyle));

            Color color = italic ? Color.gray : ColorScheme.getTextColor();
            this.titleLabel.setForeground(color);
        }
    }


    /**
     * Set of hidden keys with change support created lazily. Each event is named
     * PARKING_LOT_PROPERTY and carries removed keys as the old value and added keys as the new
     * value, with the other side null. getParkedItems returns a copy, so callers such as setObject
     * can pass it straight back into removeFromParkingLot.
     */
    static class ParkingLot {
        public static final String PARKING_LOT_PROPERTY =
            "TclObjectView.ParkingLot";
        private Set<String> parkedItems = new HashSet<String>();
        private PropertyChangeSupport changeSupport;

        public ParkingLot() {
        }

        /**
         * An event fires only if at least one key is new, and it carries the whole argument: with
         * a lot of {A}, adding {A, B} fires with {A, B}, while adding {A} again fires nothing.
         */
        public void addToParkingLot(Collection<String> keys ) {
            if (this.parkedItems.addAll(keys)) {
                fireParkingLotChanged(null,  keys);
            }
        }

        /**
         * An event fires only if at least one key was actually parked; the old value is the
         * argument as given, so it may include keys that were never parked.
         */
        public void removeFromParkingLot(Collection<String> keys) {
            if (this.parkedItems.removeAll(keys)) {
                fireParkingLotChanged(keys, null);
            }
        }

        public Collection<String> getParkedItems() {
            return new HashSet<String>(this.parkedItems);
        }


        /**
         * Null listeners are ignored; the change support is created on the first listener, and any
         * change made before that fires no event.
         */
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            if (listener == null) {
                return;
            }

            if (this.changeSupport == null) {
                this.changeSupport =
                        new PropertyChangeSupport(this);
            }
            this.changeSupport.addPropertyChangeListener(listener);
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
            if (listener == null || this.changeSupport == null) {
                return;
            }

            this.changeSupport.removePropertyChangeListener(listener);
        }

        /**
         * Every caller in this class passes exactly one null side, so the test passes whenever the
         * other side is non-null.
         */
        private void fireParkingLotChanged(Collection oldValue, Collection newValue) {
            if (this.changeSupport != null &&
                (oldValue == null ? newValue != null : !oldValue.equals(newValue))) {
                this.changeSupport.firePropertyChange(PARKING_LOT_PROPERTY,
                                                      oldValue, newValue);
            }
        }
    }

    /**
     * Item-selection dialog over the parked keys it is given; each entry's description comes from
     * provider.getDescription for the same owner.
     */
    private static class AddPropertiesDialog extends ItemSelectionDialog {
        private PropertyOwner owner;
        private PropertySource provider;

        public AddPropertiesDialog(Component parent, PropertySource provider, PropertyOwner owner,
                                   List<String> properties) {
            super(parent, "Add Properties", new ArrayList<Object>(properties),
                  2);
            this.owner = owner;
            this.provider = provider;
        }

        @Override
        protected boolean hasDescriptions() {
            return true;
        }
        
        @Override
        protected String getDescription(String key) {
            return provider.getDescription(owner, key);
        }
    }

    /**
     * Offers copying only; the transferable packages the grid's owner together with its selected
     * property names.
     */
    private class PropertyTransferHandler extends TransferHandler {
        @Override
        public int getSourceActions(JComponent c) {
            return COPY;
        }

        @Override
        public Transferable createTransferable(JComponent c) {
            // The component must be a PropertyTableSupport, or the cast below throws.
            assert c instanceof PropertyTableSupport;
            PropertyTableSupport table = (PropertyTableSupport)c;
            PropertyOwner object = table.getObject();
            List<String> selected = table.getSelectedNames();
            // An empty selection is passed on as null keys rather than as an empty array.
            String[] keys =
                selected.isEmpty() ? null : selected.toArray(new String[selected.size()]);
            PropertyModelFactory provider = new PropertyModelFactory();
            return new ActionFactory.ObjectTransferable(provider, object,
                                                        keys);
        }
    }


    /**
     * Popup wrapper whose command key "new" lets the shared actionPerformed switch choose the Add
     * case; it is enabled only while some key is parked.
     */
    private class AddPropertiesAction extends AbstractAction {
        private AddPropertiesAction() {
            putValue(Action.NAME, "Add Properties...");
            putValue(Action.ACTION_COMMAND_KEY, "new");
            putValue(Action.SMALL_ICON, ToolBar.getIconResource("new").getIcon());
            putValue(Action.SHORT_DESCRIPTION, "Add Properties to Main Display");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_ADD_PROPERTIES_TO_MAIN_DISPLAY));
            setEnabled(!parkingLot.getParkedItems().isEmpty());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            TclObjectView.this.actionPerformed(e);
        }
    }

    /**
     * Forwards the "remove" command to the shared switch; it is enabled only when the visible
     * panel has a selection, and it is built only while a panel is showing.
     */
    private class RemovePropertiesAction extends AbstractAction {
        private RemovePropertiesAction() {
            putValue(Action.NAME, "Remove Properties");
            putValue(Action.ACTION_COMMAND_KEY, "remove");
            putValue(Action.SMALL_ICON, Icons.REMOVE_ROW.getIcon());
            putValue(Action.SHORT_DESCRIPTION, "Remove Properties from Main Display");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_REMOVE_PROPERTIES_FROM_MAIN_DISPLAY));
            TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
            assert tp.isShowing();
            setEnabled(!tp.getSelectedNames().isEmpty());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            TclObjectView.this.actionPerformed(e);
        }
    }

    /**
     * Forwards the "reset" command; it is enabled when at least one selected property of the
     * visible panel can be reset.
     */
    private class ResetPropertiesAction extends AbstractAction {
        private ResetPropertiesAction() {
            putValue(Action.NAME, "Reset Properties");
            putValue(Action.ACTION_COMMAND_KEY, "reset");
            putValue(Action.SMALL_ICON,
                     ToolBar.getIconResource("reload").getIcon());
            putValue(Action.SHORT_DESCRIPTION, "Reset Properties");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_RESET_PROPERTIES));
            TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
            assert tp.isShowing();
            setEnabled(tp.anyResettable(tp.getSelectedNames()));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            TclObjectView.this.actionPerformed(e);
        }
    }

    /**
     * Unlike the other popup actions, copying is done here rather than forwarded; the accelerator
     * shown comes from the shortcut registry's "copy" entry.
     */
    private class CopyPropertiesAction extends AbstractAction {
        private CopyPropertiesAction() {
            putValue(Action.NAME, "Copy Properties");
            putValue(Action.ACTION_COMMAND_KEY, "copy");
            putValue(Action.SMALL_ICON,
                     ToolBar.getIconResource("copy").getIcon());
            putValue(Action.SHORT_DESCRIPTION, "Copy Properties");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_COPY_PROPERTIES));
            putValue(Action.ACCELERATOR_KEY,
                     ShortcutRegistry.getInstance().getKeyStroke("copy"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
            assert tp.isShowing();
            // The cast depends on each grid's handler being the PropertyTransferHandler that
            // TablePanel installs.
            Transferable transferable = ((PropertyTransferHandler)tp.getTable().getTransferHandler()).createTransferable(tp.getTable());
            ActionFactory.getClipboard(tp.getTable()).setContents(transferable,
                                                                                                null);
        }
    }

    /**
     * Enabled only when the visible grid has at least one row.
     */
    private class ExportAction extends AbstractAction {
        private ExportAction() {
            putValue(NAME, "Export to Spreadsheet...");
            putValue(SHORT_DESCRIPTION, "Export");
            String EXPORT_TO_SPREADSHEET = "Export to Spreadsheet";
            putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceTtoZ.TclObjectView_EXPORT_TO_SPREADSHEET));
            TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
            assert tp.isShowing();
            setEnabled(tp.getTable().getRowCount() > 0);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
            assert tp.isShowing();
            // The client property is set on the grid before the export dialog opens; the
            // SortableTable cast requires both grids to be of that type.
            tp.getTable().putClientProperty("ExcelOutputFormat:", "2007");
            ExportSpreadsheetDialog dlg = new ExportSpreadsheetDialog(TclObjectView.this, (SortableTable)tp.getTable());
            dlg.showDialog();
        }
    }


    /**
     * Assigns the toolBar field and adds every button looked up later by key: "new", "remove",
     * "groupbytype", "expand_all", "collapse_all", "sort_ascending" and the description toggle.
     */
    private ToolBar createToolBar() {
        toolBar = new ToolBar(ViewType2.TCL_OBJECT_VIEW, this, host);
        toolBar.setAlignment(1);

        String menuRoot = "_tcl_object_props_view";
        // One search action is attached for the flat panel, and its button is then bound to the
        // tree panel too, so a single toolbar search serves both cards.
        SearchablePanel.bindSearchButton(SearchablePanel.attachSearchAction(tablePanel, toolBar, this, menuRoot), treeTablePanel);
        toolBar.addExpandAllButton(this, this, menuRoot);
        toolBar.addCollapseAllButton(this, this, menuRoot);
        toolBar.addToggleButton("groupbytype", "Show or flatten all property hierarchies", PAResourceTtoZ.TclObjectView_SHOW_OR_FLATTEN_ALL_PROPERTY_HIERARCHIES, true, this, this, menuRoot);
        // This is the call that leaves the tree card showing at the end of the constructor.
        cardLayout.show(cardPanel, CARD_TREE_TABLE);
        toolBar.addButton("new", ToolBar.getIconResource("new"), "Add Properties...", PAResourceTtoZ.TclObjectView_ADD_PROPERTIES);
        // The parking lot is still empty here, so Add starts out disabled until setObject parks
        // something.
        toolBar.getButton("new").setEnabled(!parkingLot.getParkedItems().isEmpty());
        toolBar.addButton("remove", Icons.REMOVE_ROW, "Remove Properties", PAResourceTtoZ.TclObjectView_REMOVE_PROPERTIES);
        // This toggle is tied to the SHOW_DESCRIPTION_AREA setting that handleEvent watches.
        toolBar.addSettingToggle(StandardCommand.TOGGLE_TCL_DESCRIPTION_AREA_DISPLAY, "SHOW_DESCRIPTION_AREA");
        toolBar.addCheckButton("sort_ascending", "Sort Properties", PAResourceTtoZ.TclObjectView_SORT_PROPERTIES, false);
        toolBar.finish();

        return toolBar;
    }

    /**
     * Dispatches toolbar buttons and popup actions by command string; any command not listed is
     * ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case "expand_all":
                ((TreeTable)treeTablePanel.getTable()).expandAll();
                break;
            case "collapse_all":
                ((TreeTable)treeTablePanel.getTable()).collapseAll();
                break;
            case "groupbytype": {
                // With the toggle selected the tree card is shown, otherwise the flat card.
                boolean isSelected = toolBar.getButton("groupbytype").isSelected();
                if (isSelected) {
                    cardLayout.show(cardPanel, CARD_TREE_TABLE);
                } else {
                    cardLayout.show(cardPanel, CARD_TABLE);
                }

                // Expand and collapse only apply to the tree table
                AbstractButton expandAll = toolBar.getButton("expand_all");
                AbstractButton collapseAll = toolBar.getButton("collapse_all");
                expandAll.setEnabled(isSelected);
                collapseAll.setEnabled(isSelected);

                break;
            }
            // Offers the parked keys, sorted, for the owner of the flat panel. Keys the user picks
            // are removed from the lot so that both grids show them again; cancelling or picking
            // nothing changes nothing.
            case "new": {
                List<String> list = new ArrayList<String>(parkingLot.getParkedItems());
                Collections.sort(list);
                AddPropertiesDialog dlg =
                    new AddPropertiesDialog(host.getParentComponent(), new PropertyModelFactory(),
                                            tablePanel.getObject(), list);
                dlg.showDialog();
                String[] selected = dlg.getSelectedItems();
                if (selected != null && selected.length > 0) {
                    //test for column width
                    int nColumn0widthTableView =
                        tablePanel.getTable().getColumnModel().getColumn(0).getWidth();
                    int nColumn0widthTreeTableView =
                        treeTablePanel.getTable().getColumnModel().getColumn(0).getWidth();

                    ((PropertyTreeTable)treeTablePanel.getTable()).saveTreeState();
                    // Changing the lot rebuilds the grids' rows, which is why it sits between
                    // saving and restoring the tree state, with the same width guard that
                    // setObject uses.
                    parkingLot.removeFromParkingLot(Arrays.asList(dlg.getSelectedItems()));
                    ((PropertyTreeTable)treeTablePanel.getTable()).restoreTreeState();
                    //reset column width of the name column
                    TableColumn columnTableView = tablePanel.getTable().getColumnModel().getColumn(0);
                    if (columnTableView.getWidth() < nColumn0widthTableView) {
                        columnTableView.setWidth(nColumn0widthTableView);
                    }
                    TableColumn columnTreeTableView = treeTablePanel.getTable().getColumnModel().getColumn(0);
                    if (columnTreeTableView.getWidth() < nColumn0widthTreeTableView) {
                        columnTreeTableView.setWidth(nColumn0widthTreeTableView);
                    }

                    // Add is re-enabled only if parked keys remain after the selection.
                    toolBar.getButton("new").setEnabled(!parkingLot.getParkedItems().isEmpty());
                }
                break;
            }
            // Parks the visible panel's selected names, hiding them from both grids; with no
            // selection nothing happens.
            case "remove": {
                TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
                assert tp.isShowing();
                List<String> selectedKeys = tp.getSelectedNames();
                if (selectedKeys.isEmpty()) {
                    break;
                }
                //test for column width
                int nColumn0widthTableView = tablePanel.getTable().getColumnModel().getColumn(0).getWidth();
                int nColumn0widthTreeTableView = treeTablePanel.getTable().getColumnModel().getColumn(0).getWidth();

                ((PropertyTreeTable)treeTablePanel.getTable()).saveTreeState();
                // Same save, change and restore order as the "new" case, here adding keys to the
                // lot instead of removing them.
                parkingLot.addToParkingLot(selectedKeys);
                ((PropertyTreeTable)treeTablePanel.getTable()).restoreTreeState();
                //reset column width of the name column
                TableColumn columnTableView = tablePanel.getTable().getColumnModel().getColumn(0);
                if (columnTableView.getWidth() < nColumn0widthTableView) {
                    columnTableView.setWidth(nColumn0widthTableView);
                }
                TableColumn columnTreeTableView = treeTablePanel.getTable().getColumnModel().getColumn(0);
                if (columnTreeTableView.getWidth() < nColumn0widthTreeTableView) {
                    columnTreeTableView.setWidth(nColumn0widthTreeTableView);
                }
                toolBar.getButton("new").setEnabled(!parkingLot.getParkedItems().isEmpty());
                break;
            }
            case "reset": {
                TablePanel tp = tablePanel.isShowing() ? tablePanel : treeTablePanel;
                assert tp.isShowing();
                List<String> properties = tp.getSelectedNames();
                if (!properties.isEmpty()) {
                    tp.resetProperties(properties);
                    // The repaint makes the reset values appear immediately.
                    tp.getTable().repaint();
                }
                break;
            }
            // The flat grid sorts through its RowSorter, and the tree grid through the
            // ISortableTableModel found beneath its wrappers. Unchecking clears both sorts, so the
            // next check calls toggleSortOrder on an unsorted column, which gives ascending order
            // rather than flipping an existing sort.
            case "sort_ascending": {
                boolean sortAscending = toolBar.getButton("sort_ascending").isSelected();
                RowSorter sorter = tablePanel.getTable().getRowSorter();
                ISortableTableModel sortableModel =
                    (ISortableTableModel)TableModelWrapperUtils.getActualTableModel(((PropertyTreeTable)treeTablePanel.getTable()).getModel(),
                                                                                    ISortableTableModel.class);

                if (sortAscending) {
                    sorter.toggleSortOrder(0);
                    sortableModel.sortColumn(0);
                } else {
                    sorter.setSortKeys(null);
                    sortableModel.unsortColumn(0);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Acts only on event id 245 whose object is "SHOW_DESCRIPTION_AREA"; it rereads the setting
     * and applies it to the toolbar toggle and the panel's visibility.
     */
    @Override
    public void handleEvent(Event2 event) {
        if (event.getEventId() == 245 && "SHOW_DESCRIPTION_AREA".equals(event.getObject())) {
            boolean selected = AppSettings.getInstance().getBoolean("SHOW_DESCRIPTION_AREA", false);

            // Make the commands in menu and tool bar consistent
            getToolBar().getButton(StandardCommand.TOGGLE_TCL_DESCRIPTION_AREA_DISPLAY.getKey()).setSelected(selected);
            descriptionPanel.setVisible(selected);
        }
    }


    /**
     * Removes the three registrations made in the constructor before the base class cleans up.
     */
    @Override
    public void cleanup() {
        ViewSelectionHub.removeListener(this);
        PlanAhead.getEventManager().removeListener(this);
        AppSettings.getInstance().removeListener(this);
        super.cleanup();
    }
  
    /**
     * True only when object is both a SelectableObject and a Design and key is exactly "DFX_MODE";
     * a null object gives false.
     */
    public static boolean isDfxMode(Object object, String key) {
        return object != null && object instanceof SelectableObject &&
               object instanceof Design &&
               "DFX_MODE".equals(key);
    }
   
}
