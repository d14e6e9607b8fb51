/*
 * Lists route items in a table with name, source, destination, net, route status and, when the
 * design has reuse enabled, a reused flag. loadRows clears the route-status cache and hands the
 * items to the inner model, which stores them and notifies the table. Cell values are read
 * straight from each RouteItem, except route status, which is asked of the design's analyzer once
 * per net and then served from netNameCache. The visible columns are the fixed ids 0 to 5, or 0 to
 * 4 without reuse, so a column's position and its id are the same number.
 */
package ui.dlg.nettable;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNet;
import ui.data.netlist.NetRef;
import ui.dialog.BaseTablePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.menu.SelectionMenuBuilder;
import ui.resource.PAResourceItoN;
import ui.utils.table.grid.ResourceTable;
import ui.views.ViewContext;
import ui.views.floorplan.RouteItem;
import ui.views.tclobject.PropertyAccessor;

/**
 * NetSegmentTablePanel provides a table of route items (net segments).
 */
public final class NetSegmentTablePanel extends BaseTablePanel {

    private NetSegmentTableModel model;
    /**
     * Route status per net, filled on first lookup in getValueAt. clearRows and loadRows
     * clear it.
     */
    private transient HashMap<HierNet, String> netNameCache
            = new HashMap<>(10);
    /**
     * Taken from the view when the panel is built. When it is null, or the design is not routed,
     * the route-status column stays empty.
     */
    private transient Design designContext;

    public NetSegmentTablePanel(ViewContext viewContext) {
        super(viewContext, PAResourceItoN.NetSegmentTablePanel_TABLE);
        String title = "Table";

        designContext = getDesign();
        model = new NetSegmentTableModel();
        super.setModel(model);
    }

    @Override
    protected ResourceTable createTable() {
        table = new ResourceTable(this.getResource()) {
            @Override
            public String getColumnSettingsKey() {
                return "NET_SEGMENT_COLUMNS";
            }

            @Override
            public TableCellRenderer createColumnRenderer(int column) {
                // Maps the view column to a model id the same way InstanceTablePanel does; the
                // Reused column gets the boolean renderer.
                int mcolIdx = CellRendererFactory.getModelColumn(this,
                        column);
                if (model.toModelColumn(mcolIdx)
                        == NetSegmentTableModel.COLUMN_REUSED) {
                    return new CellRendererFactory.BooleanRenderer(
                            NetSegmentTablePanel.this);
                } else {
                    return new CellRendererFactory.CellRenderer(
                            NetSegmentTablePanel.this) {
                        @Override
                        protected boolean isPrimaryColumn(int column) {
                            return (column == NetSegmentTableModel.COLUMN_NAME);
                        }
                    };
                }
            }
        };

        return table;
    }

    @Override
    public void loadRows(Iterator it) {
        netNameCache.clear();
        model.setRows(it);
    }

    @Override
    protected void populatePopupMenu(JPopupMenu popup) {
        // This menu offers only select, highlight and properties entries.
        SelectionMenuBuilder builder = new SelectionMenuBuilder(viewContext, getSelection());

        popup.add(builder.createSelectItem());
        popup.add(builder.createHighlightItem());
        popup.addSeparator();

        builder.addPropertiesMenu(popup);
    }

    @Override
    public void clearRows() {
        super.clearRows();
        // Clears the model's list directly and then fires a single data-changed event.
        model.rows.clear();
        netNameCache.clear();
        model.fireTableDataChanged();
    }

    @Override
    protected String getLabel(SelectableObject obj) {
        // Every row object is expected to be a HierAttr, labelled with getInfo(true).
        return ((HierAttr) obj).getInfo(true);
    }

    @Override
    public SelectableObject getObjectAt(int row) {
        return model.rows.get(row);
    }

    @Override
    protected SortableTable createSortableTable() {
        return createTable();
    }

    private class NetSegmentTableModel extends AbstractTableModel {
        private ArrayList<RouteItem> rows = new ArrayList<>(5);
        private PropertyAccessor propertyReader;
        // Column numbers of available columns.
        public static final int COLUMN_NAME = 0;
        public static final int COLUMN_SOURCE = 1;
        public static final int COLUMN_DESTINATION = 2;
        public static final int COLUMN_NET = 3;
        public static final int COLUMN_ROUTE_STATUS = 4;
        public static final int COLUMN_REUSED = 5;

        public static final int COLUMN_UNUSED = 6;
        /**
         * Maps each view position to a column id; the constructor fills it as the identity
         * mapping.
         */
        private int[] visibleColumns;

        private NetSegmentTableModel() {
            // Six columns in all. Without reuse, the last one (Reused, id 5) is dropped, leaving
            // five, with visibleColumns = {0,1,2,3,4}.
            int colCount = 6;

            boolean isReuseEnabled = NetSegmentTablePanel.this.viewContext.getActiveDesign().isReuseEnabled();
            if (!isReuseEnabled) {
                colCount = colCount - 1;
            }

            // Create and populate the array with visible column indexes
            visibleColumns = new int[colCount];
            for (int i = 0; i < colCount; i++) {
                visibleColumns[i] = i;
            }

            propertyReader = new PropertyAccessor(
                    NetSegmentTablePanel.this.viewContext.getActiveDesign().getPropertyContext());

        }

        /**
         * Each element is cast to RouteItem, so the iterator must yield only route items.
         */
        public void setRows(Iterator it) {
            rows.clear();

            while (it.hasNext()) {
                RouteItem item = (RouteItem) it.next();
                rows.add(item);
            }

            this.fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            // Returns 0 when no column mapping exists.
            return (visibleColumns != null ? visibleColumns.length : 0);
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public String getColumnName(int column) {
            // Switches on the position itself, which is correct because positions and ids are the
            // same.
            switch (column) {
                case COLUMN_NAME:
                    return "Name";
                case COLUMN_SOURCE:
                    return "Source";
                case COLUMN_DESTINATION:
                    return "Destination";
                case COLUMN_NET:
                    return "Net";
                case COLUMN_ROUTE_STATUS:
                    return "Route Status";
                case COLUMN_REUSED:
                    return "Reused";
                default:
                    return (("<unknown>"));
            }
        }

        @Override
        public Object getValueAt(int row, int column) {
            RouteItem item = rows.get(row);
            // A null item gives null in every column.
            if (item != null) {
                switch (column) {
                    case COLUMN_NAME:
                        return (item.getName());
                    case COLUMN_SOURCE:
                        return (item.getSource());
                    case COLUMN_DESTINATION:
                        return (item.getDestination());
                    case COLUMN_NET:
                        return (item.getNet());
                    case COLUMN_ROUTE_STATUS:
                        if (NetSegmentTablePanel.this.designContext != null
                                && NetSegmentTablePanel.this.designContext.isRouted()) {
                            NetRef ref
                                    = item.getNet();
                            String name = NetSegmentTablePanel.this.netNameCache.get(ref);
                            // Asks the analyzer only on a cache miss for a non-null net. A null
                            // status is stored but looks like a miss, so it is asked for again the
                            // next time the cell is drawn; a null net shows null.
                            if (name == null && ref != null) {
                                name = NetSegmentTablePanel.this.designContext.getAnalyzer().getRouteStatus(ref);
                                NetSegmentTablePanel.this.netNameCache.put(ref,
                                        name);
                            }
                            return name;
                        } else {
                            return ("");
                        }
                    case COLUMN_REUSED:
                        // The property is cast to Boolean and unboxed, matching the Boolean class
                        // that getColumnClass reports for this column.
                        return ((Boolean) propertyReader.getProperty(item,
                                "IS_REUSED")).booleanValue();
                }
            }
            return (null);
        }

        @Override
        public Class getColumnClass(int column) {
            if (column == COLUMN_REUSED) {
                return (Boolean.class);
            } else {
                return (String.class);
            }
        }

        public int toModelColumn(int viewColumn) {
            // Positions outside the visible range return -1.
            if (viewColumn >= 0 && viewColumn < visibleColumns.length) {
                return (visibleColumns[viewColumn]);
            }
            return (-1);
        }

    }

}
