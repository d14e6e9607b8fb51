/*
 * Shows a sortable table of hierarchical instances or netlist cells, optionally paired with the
 * pins of a net and a per-row net delay. Callers pass data through setData or setDataForNet, which
 * store the hierarchy and pin list in panel fields and then call the inherited showObjects. Rows
 * reach the inner model through loadRows, which fills in a missing hierarchy from the first
 * HierNode it meets. The model reads the panel's hierarchy, netlistPins and netDelays fields each
 * time a cell value is asked for, so these fields must be set before rows are shown. Net delays
 * are computed only on request, by a blocking background task started from the load button, and
 * the table is refreshed afterwards on the Swing event thread.
 */
package ui.dlg.nettable;

import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Design;
import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNet;
import ui.data.ahier.Hierarchy;
import ui.data.netlist.NetlistCell;
import ui.data.netlist.NetlistLeaf;
import ui.data.netlist.NetlistPin;
import ui.dialog.BaseTablePanel;
import ui.dialog.TaskDialog;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.AppContext;
import ui.frmwork.BackgroundTask;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.menu.InstancePopupMenuBuilder;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.table.grid.ResourceTable;
import ui.views.ViewContext;
import ui.views.tclobject.PropertyAccessor;
import ui.views.panes.load.DelayLoadChecker;

/**
 * InstanceTablePanel provides a table to display info about HierInstance or
 * NetlistCell objects.
 */
public class InstanceTablePanel extends BaseTablePanel {
    /**
     * Design of this view, read once in _init. It may be null: then no listeners are registered
     * and the fix, unfix and show-location menu items are left out.
     */
    private transient Design designContext;
    private InstanceTableModel model;
    private transient Hierarchy hierarchy;
    /**
     * Pins are matched to rows by index, so row i shows netlistPins.get(i). While the Cell Pin
     * column is shown, the list must be in row order and have at least as many entries as there
     * are rows.
     */
    private transient ArrayList<NetlistPin> netlistPins; // column 1
    /**
     * The show flags are read only by buildColumns while the model is built in _init, so changing
     * them later does not add or remove columns.
     */
    private boolean showCellPin; // column 1
    private boolean showLeafCount; // column 4
    private boolean showCellPinCount; // column 3
    /**
     * Adds the delay column and the load button; only the six-argument constructor sets it, so the
     * other constructor leaves it false.
     */
    private boolean showNetDelay;
    /**
     * Delay strings indexed like the rows and written by the background task. This is null until a
     * load finishes and is reset to null whenever new data is set, so the column shows empty
     * strings until then.
     */
    private ArrayList<String> netDelays; // column 5
    private JPanel netDelayPanel;
    /**
     * Net whose delays the load button computes; setData clears it to null.
     */
    private transient HierNet selectedNet;

    /**
     * Value returned by getName; setName updates both this field and the base component's name.
     */
    private String m_name = "Cells";

    public InstanceTablePanel(ViewContext viewContext, boolean singleSelection,
            boolean showCellPin, boolean showLeafCount, boolean showCellPinCount) {
        super(viewContext, singleSelection, PAResourceItoN.InstanceTablePanel_INSTANCE_TABLE);
        String title = "Instance Table";

        // The flags have to be assigned before _init, because the model's constructor reads them
        // to pick its columns.
        this.showCellPin = showCellPin;
        this.showLeafCount = showLeafCount;
        this.showCellPinCount = showCellPinCount;

        _init();
    }

    public InstanceTablePanel(ViewContext viewContext, boolean singleSelection,
            boolean showCellPin, boolean showLeafCount, boolean showCellPinCount, boolean showNetDelay) {
        super(viewContext, singleSelection, PAResourceItoN.InstanceTablePanel_INSTANCE_TABLE);

        this.showCellPin = showCellPin;
        this.showLeafCount = showLeafCount;
        this.showCellPinCount = showCellPinCount;
        this.showNetDelay = showNetDelay;

        _init();
    }

    private void _init() {
        // The model is built here, not in a field initializer, because its constructor needs the
        // show flags and viewContext, which exist only after the constructor has run this far.
        model = new InstanceTableModel();
        super.setModel(model);

        designContext = getDesign();
        // Location-constraint events are answered by handleTclEvent with a repaint. cleanup
        // removes this panel from AppContext again.
        if (designContext != null) {
            designContext.addListener(this);
            AppContext appContext = AppContext.getInstance();
            appContext.addListener(TclEventType.LOC_CONSTRAINT_ADD,
                    designContext, this);
            appContext.addListener(TclEventType.LOC_CONSTRAINT_REMOVE,
                    designContext, this);
        }
        if (dragAllowed) {
            setDragSupport(true);
            table.setDragEnabled(true);
        }
        if (showNetDelay) {
            netDelayPanel = new JPanel(new FlowLayout());
            DialogButton loadButton = new DialogButton("Load Net Delays",
                    PAResourceItoN.InstanceTablePanel_LOAD_NET_DELAYS);
            loadButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Three steps in order: stop if the delay checker says to skip, stop if the
                    // application is busy, then hide the button panel and start the load. Hiding
                    // the panel first means the button cannot start a second load while one is
                    // running.
                    boolean skip = DelayLoadChecker.shouldSkip(viewContext.getFrame(),
                            designContext.getAnalyzer());
                    if (skip) {
                        return;
                    }

                    if (AppEnvironment.warnIfBusy(viewContext.getFrame())) {
                        return;
                    }

                    netDelayPanel.setVisible(false);
                    loadNetDelays();
                }
            });
            netDelayPanel.add(loadButton);
            netDelayPanel.setBackground(ColorScheme.getPanelBackground());
            netDelayPanel.setOpaque(false);

            this.add(netDelayPanel, BorderLayout.SOUTH);
        }
    }

    @Override
    protected ResourceTable createTable() {
        table = new ResourceTable(this.getResource()) {
            @Override
            public String getColumnSettingsKey() {
                return "INSTANCE_TABLE_COLUMNS";
            }

            @Override
            public TableCellRenderer createColumnRenderer(int column) {
                // The view column is turned into the model's column position, and
                // model.toModelColumn then turns that position into a COLUMN_ id. For example,
                // with only Name, Cell and Reused shown, position 2 maps to COLUMN_REUSED and gets
                // the boolean renderer.
                int mcolIdx = CellRendererFactory.getModelColumn(this,
                        column);
                if (model.toModelColumn(mcolIdx)
                        == InstanceTableModel.COLUMN_REUSED) {
                    return new CellRendererFactory.BooleanRenderer(
                            InstanceTablePanel.this);
                } else {
                    return new CellRendererFactory.CellRenderer(
                            InstanceTablePanel.this) {
                        @Override
                        protected boolean isPrimaryColumn(int column) {
                            // Compares the position directly with COLUMN_NAME (0); this works
                            // because buildColumns adds Name first.
                            return (column == InstanceTableModel.COLUMN_NAME);
                        }
                    };
                }
            }
        };

        return table;
    }

    @Override
    protected String getLabel(SelectableObject obj) {
        // Instances are labelled with their full hierarchical name from the design's hierarchy.
        // Any other object is cast to NetlistCell, so only those two kinds of object are expected
        // here.
        if (obj.getObjectType()
                == ObjectType.INSTANCE) {
            return (((HierInstance) obj).getHierarchicalName(designContext.getHierarchy()));
        } else {
            return (((NetlistCell) obj).toString());
        }
    }

    /**
     * Clears the net and any loaded delays before showing rows. The load panel is then hidden,
     * since there is no net to load delays for.
     */
    public void setData(Hierarchy hierarchy, ArrayList<NetlistPin> netlistPins,
            Iterator it) {
        // The fields are assigned before showObjects because the model reads them while it loads
        // and draws the rows.
        this.hierarchy = hierarchy;
        this.netlistPins = netlistPins;
        selectedNet = null;
        netDelays = null;
        showObjects(it);

        if (netDelayPanel != null) {
            netDelayPanel.setVisible(false);
        }
    }

    /**
     * Works like setData but remembers the net. The load panel is shown only when the delay column
     * is enabled, the design has an analyzer, the net is non-null and the analyzer reports delays
     * for that net.
     */
    public void setDataForNet(Hierarchy hierarchy, ArrayList<NetlistPin> netlistPins,
            Iterator it, HierNet hierNet) {
        this.hierarchy = hierarchy;
        this.selectedNet = hierNet;
        // Old delays are dropped because they were indexed against the previous rows.
        netDelays = null;
        this.netlistPins = netlistPins;
        showObjects(it);

        boolean hasNetDelays = showNetDelay && designContext.getAnalyzer() != null && selectedNet != null
                && designContext.getAnalyzer().hasNetDelays(selectedNet);
        if (netDelayPanel != null) {
            netDelayPanel.setVisible(hasNetDelays);
        }
    }

    @Override
    public void loadRows(Iterator it) {
        // The objects are collected first so that a missing hierarchy can be resolved before
        // setRows uses it.
        Iterator instances = collectObjects(it);
        model.setRows(hierarchy, instances);
    }

    @Override
    public SelectableObject getObjectAt(int row) {
        return model.rows.get(row);
    }

    /**
     * Copies the iterator into a new list and returns an iterator over that copy. If no hierarchy
     * is known yet, it is looked up from the first HierNode found; later nodes do not replace it.
     */
    private Iterator collectObjects(Iterator it) {
        ArrayList list = new ArrayList();

        while (it.hasNext()) {
            SelectableObject obj = (SelectableObject) it.next();
            list.add(obj);
            if (obj instanceof HierNode && hierarchy == null) {
                HierNode node = (HierNode) obj;
                hierarchy = viewContext.getHierarchyManager().findHierarchy(node);
            }
        }

        return list.iterator();
    }

    @Override
    protected void populatePopupMenu(JPopupMenu popup) {
        // The builder works on the panel's current hierarchy and selection. The hierarchy must be
        // non-null here, because isReadOnly is called on it below.
        InstancePopupMenuBuilder builder = new InstancePopupMenuBuilder(
                viewContext, hierarchy, getSelection());
        popup.add(builder.createSelectItem());

        if (!hierarchy.isReadOnly() && designContext != null) {
            popup.add(builder.createFixItem());
            popup.add(builder.createUnfixItem());
        }

        popup.addSeparator();
        builder.addSelectionPreviewMenu(popup);
        popup.addSeparator();

        popup.add(builder.createSelectAllItem());
        popup.add(builder.createMarkItem());
        popup.add(builder.createUnmarkItem());
        popup.add(builder.createHighlightItem());
        if (designContext != null) {
            popup.add(builder.createShowLocationItem());
        }

        builder.addPropertiesMenu(popup);
    }

    @Override
    public void handleTclEvent(TclEvent evt) {
        TclEventType type = evt.getType();
        // Location-constraint changes only trigger a repaint of this panel. Every event, these
        // included, is then passed on to the base class.
        if (type == TclEventType.LOC_CONSTRAINT_ADD
                || type == TclEventType.LOC_CONSTRAINT_REMOVE) {
            this.repaint();
        }

        super.handleTclEvent(evt);
    }

    @Override
    public void clearRows() {
        // The model fires a change only if it still held rows.
        super.clearRows();
        model.clearRows();
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        m_name = name;
    }

    @Override
    public void cleanup() {
        // Removes the AppContext registrations made in _init before the base class cleans up.
        AppContext.getInstance().removeListener(this);
        super.cleanup();
    }

    /**
     * Runs computeNetDelays inside a TaskDialog as a blocking, non-cancellable task with a
     * determinate progress display. execute stores the result in netDelays, and onFinished
     * schedules refreshTable with invokeLater so the table is redrawn on the event thread.
     */
    private void loadNetDelays() {
        BackgroundTask task = new BackgroundTask() {
            @Override
            public String getTitle() {
                return "Net Delays";
            }

            @Override
            public String getMessage() {
                return "Loading net delays...";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                // The analyzer uses selectedNet and netlistPins as they are when execute runs. The
                // returned list is read by row index, and rows past its end show an empty string.
                netDelays = designContext.getAnalyzer().computeNetDelays(selectedNet, netlistPins);
            }

            @Override
            public void onFinished(final int jobIndex) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        table.refreshTable();
                    }
                });
            }

            @Override
            public boolean isBlocking() {
                return true;
            }

            @Override
            public boolean isIndeterminate() {
                return false;
            }
        };

        TaskDialog dialog = new TaskDialog(viewContext.getFrame(), task);
        dialog.runTask();
    }

    @Override
    protected SortableTable createSortableTable() {
        // The sortable table is the same ResourceTable built by createTable.
        return createTable();
    }

    private class InstanceTableModel extends AbstractTableModel {
        private ColumnModel columnModel;
        /**
         * Holds both HierNode and NetlistCell objects, as added by setRows. getValueAt treats an
         * INSTANCE-typed row as a HierInstance and any other row as a NetlistCell.
         */
        private ArrayList<NetlistLeaf> rows;
        private PropertyAccessor propertyReader;

        /**
         * The COLUMN_ values are fixed ids that do not depend on which columns are shown;
         * columnModel maps view positions to them.
         */
        private static final int COLUMN_NAME = 0;
        private static final int COLUMN_CELL_PIN = 1;
        private static final int COLUMN_CELL = 2;
        private static final int COLUMN_CELL_PIN_COUNT = 3;
        private static final int COLUMN_LEAF_CELLS = 4;
        private static final int COLUMN_NET_DELAY = 5;
        private static final int COLUMN_REUSED = 6;

        public InstanceTableModel() {
            buildColumns();

            // Reads properties through the active design's property context; it is used only by
            // the Reused column.
            propertyReader = new PropertyAccessor(
                    InstanceTablePanel.this.viewContext.getActiveDesign().getPropertyContext());

            rows = new ArrayList<>(100);
        }

        public void clearRows() {
            // Fires only when rows were present, so clearing an empty table causes no event.
            if (rows.size() > 0) {
                rows.clear();
                this.fireTableDataChanged();
            }
        }

        public void setRows(Hierarchy hier, Iterator it) {
            // Also replaces the panel's hierarchy field. Objects that are neither HierNode nor
            // NetlistCell are skipped.
            hierarchy = hier;
            rows.clear();

            while (it.hasNext()) {
                SelectableObject obj = (SelectableObject) it.next();

                if (obj instanceof HierNode) {
                    rows.add((HierNode) obj);
                } else if (obj instanceof NetlistCell) {
                    rows.add((NetlistCell) obj);
                }
            }

            this.fireTableDataChanged();
        }

        private void buildColumns() {
            // Columns are added in this order: Name, optional Cell Pin, Cell, optional Cell Pin
            // Count, optional Leaf Cells, optional Net Delay, then Reused when the design has
            // reuse enabled. For example, with only showLeafCount set and reuse off, there are
            // three columns, and position 2 is COLUMN_LEAF_CELLS.
            columnModel = new ColumnModel();

            columnModel.addColumn(new ColumnDescriptor(COLUMN_NAME,
                    String.class, "Name"));
            if (showCellPin) {
                columnModel.addColumn(new ColumnDescriptor(
                        COLUMN_CELL_PIN, String.class, "Cell Pin"));
            }

            columnModel.addColumn(new ColumnDescriptor(COLUMN_CELL,
                    String.class, "Cell"));

            if (showCellPinCount) {
                columnModel.addColumn(new ColumnDescriptor(
                        COLUMN_CELL_PIN_COUNT, Integer.class, "Cell Pin Count"));
            }

            if (showLeafCount) {
                columnModel.addColumn(new ColumnDescriptor(COLUMN_LEAF_CELLS,
                        Integer.class, "Leaf Cells"));
            }

            if (showNetDelay) {
                columnModel.addColumn(new ColumnDescriptor(COLUMN_NET_DELAY,
                        String.class, "Net Delay (ps)"));
            }

            // Determine whether or not to make visible the "Reused" column
            if (InstanceTablePanel.this.viewContext.getActiveDesign().isReuseEnabled()) {
                columnModel.addColumn(new ColumnDescriptor(COLUMN_REUSED,
                        Boolean.class, "Reused"));
            }
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columnModel.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return columnModel.getColumnName(column);
        }

        @Override
        public Class getColumnClass(int column) {
            return columnModel.getColumnClass(column);
        }

        public int toModelColumn(int viewColumn) {
            return columnModel.toModelColumn(viewColumn);
        }

        @Override
        public Object getValueAt(int row, int column) {
            SelectableObject obj = rows.get(row);
            boolean isInstance
                    = obj.getObjectType()
                    == ObjectType.INSTANCE;
            HierInstance inst = null;
            NetlistCell cell = null;
            if (isInstance) {
                inst = (HierInstance) obj;
            } else {
                cell = (NetlistCell) obj;
            }

            switch (columnModel.toModelColumn(
                    column)) {
                case COLUMN_NAME:
                    // Instances take their name from the hierarchy; cells take a display name
                    // relative to the same hierarchy.
                    return isInstance
                            ? hierarchy.getInstanceName(inst)
                            : cell.getDisplayName(hierarchy);
                case COLUMN_CELL_PIN: {
                    String name = "";
                    // Empty when there is no pin list or the pin at this row is null.
                    if (netlistPins != null) {
                        NetlistPin pin = netlistPins.get(row);
                        if (pin != null) {
                            name = pin.getName();
                        }
                    }

                    return name;
                }
                case COLUMN_CELL:
                    // Instances that the hierarchy marks as hidden show "<hidden>" instead of
                    // their cell name.
                    return isInstance
                            ? (hierarchy.isHidden(inst)
                            ? "<hidden>"
                            : inst.getCellName())
                            : cell.getTypeName();
                case COLUMN_CELL_PIN_COUNT:
                    // Netlist cells have no pin count here, so they show 0.
                    return isInstance
                            ? inst.getPinCount()
                            : 0;
                case COLUMN_LEAF_CELLS:
                    // Instances count their leaf cells through the hierarchy; netlist cells report
                    // their own count.
                    return isInstance
                            ? hierarchy.getLeafCellCount(inst)
                            : cell.getCount();
                case COLUMN_NET_DELAY:
                    // The size check covers a delay list that is shorter than the row list.
                    return netDelays != null && netDelays.size() > row
                            ? netDelays.get(row)
                            : "";
                case COLUMN_REUSED:
                    // The IS_REUSED property is cast to Boolean so that the boolean renderer can
                    // draw it.
                    return isInstance
                            ? (Boolean) propertyReader.getProperty(inst,
                                    "IS_REUSED")
                            : (Boolean) propertyReader.getProperty(cell,
                                    "IS_REUSED");
                default:
                    return "<unknown>";
            }
        }
    }
}
