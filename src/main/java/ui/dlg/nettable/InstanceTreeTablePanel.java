/*
 * Shows instances as a tree table in which each instance sits under its parent instance. loadRows
 * keeps only HierNode objects, and for each one ensureNodeAdded first adds its chain of parents,
 * recursively, so that a row is never added before its parent; findRow checks keep any node from
 * being added twice. Nodes are built by the inner tree model and show the name, cell name and pin
 * count. A separate flat list keeps the loaded objects in arrival order for getObjectCount and
 * getObjectAt, independent of their place in the tree.
 */
package ui.dlg.nettable;

import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.HierNode;
import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.data.ahier.Hierarchy;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.menu.InstancePopupMenuBuilder;
import ui.resource.PAResourceItoN;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;

/**
 * Tree-based instance table panel
 */
public class InstanceTreeTablePanel extends BaseTreePanel {
    /**
     * Only the objects passed to loadRows, in iterator order; parents that ensureNodeAdded adds on
     * its own are in the tree but not in this list.
     */
    private ArrayList<SelectableObject> instances;
    /**
     * Used for parent lookups and for the popup menu. It starts as the design's hierarchy and is
     * replaced on each loadRows.
     */
    private transient Hierarchy hierarchy;

    public InstanceTreeTablePanel(ViewContext viewContext, boolean singleSelection) {
        super(viewContext, singleSelection, PAResourceItoN.InstanceTreeTablePanel_INSTANCE_TREE_TABLE);
        String title = "Instance Tree Table";

        // The tree model must be installed before expandAll walks the tree table.
        createModel();

        TableUtils2.expandAll(treeTable);
        hierarchy = getDesign().getHierarchy();
        instances = new ArrayList<>();
    }

    private void createModel() {
        List<InstanceTreeNode> rootNodes = new ArrayList<>();
        setTreeModel(new InstanceTreeTableModel(rootNodes));
    }

    /**
     * Recursively counts every node below the given one, skipping null children. For example, a
     * node with two children, one of which has three children, gives 2 + 3 = 5.
     */
    private int countDescendants(InstanceTreeNode node) {
        int count = 0;
        int kids = node.getChildrenCount();
        count += kids;
        for (int i = 0; i < kids; i++) {
            Object obj = node.getChildAt(i);
            if (obj != null) {
                count += countDescendants((InstanceTreeNode) obj);
            }
        }

        return count;
    }

    @Override
    protected SortableTable createSortableTable() {
        treeTable = new TreeTable2(getResource()) {
            @Override
            public TableCellRenderer createColumnRenderer(int column) {
                // Column 0 is the tree column; every other column uses the standard cell
                // renderer.
                switch (column) {
                    case InstanceTreeTableModel.COLUMN_NAME:
                        // The cell value is the row node: show its object's name and icon.
                        return new CellRendererFactory.TreeTableCellRenderer2(InstanceTreeTablePanel.this) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value,
                                    boolean isSelected, boolean hasFocus, int row, int col) {
                                Object shown = value instanceof InstanceTreeNode ? ((InstanceTreeNode) value).getData() : value;
                                return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, col);
                            }
                        };

                    default:
                        return new CellRendererFactory.CellRenderer(InstanceTreeTablePanel.this);
                }
            }
        };
        return treeTable;
    }

    @Override
    public void clearData() {
        // Clears the tree rows and then the flat object list, so getObjectCount returns 0
        // afterwards.
        treeModel.clear();
        if (instances.size() > 0) {
            instances.clear();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected void populatePopupMenu(JPopupMenu popup) {
        InstancePopupMenuBuilder builder = new InstancePopupMenuBuilder(
                viewContext, hierarchy, getSelection());
        popup.add(builder.createSelectItem());

        // Fix and unfix are offered only for a writable hierarchy in a view that has a design.
        if (!hierarchy.isReadOnly() && getDesign() != null) {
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
        if (getDesign() != null) {
            popup.add(builder.createShowLocationItem());
        }

        builder.addPropertiesMenu(popup);
    }

    @Override
    public void loadRows(Hierarchy hier, Iterator it) {
        // The hierarchy is replaced first because ensureNodeAdded uses it to find each parent.
        this.hierarchy = hier;

        // temporarily turn off firing of update when building nodes
        AbstractExpandable root = (AbstractExpandable) treeModel.getRoot();
        root.setAdjusting(true);

        // Load the data
        while (it.hasNext()) {
            SelectableObject obj = (SelectableObject) it.next();
            // Objects that are not HierNode are ignored and added to neither the tree nor the
            // list.
            if (obj instanceof HierNode) {
                ensureNodeAdded(obj);
                instances.add(obj);
            }
        }

        // turn firing back on
        root.setAdjusting(false);

        // Make sure everything is expanded
        TableUtils2.expandAll(treeTable);

    }

    private InstanceTreeNode createNode(Object obj) {
        // Unwraps any model layers the sortable table puts around the tree model, so that
        // createNode reaches the InstanceTreeTableModel.
        InstanceTreeTableModel model = (InstanceTreeTableModel) TableModelWrapperUtils.getActualTableModel(treeTable.getModel());
        return model.createNode(obj);
    }

    @Override
    public int getObjectCount() {
        return instances.size();
    }

    @Override
    public SelectableObject getObjectAt(int index) {
        return instances.get(index);
    }

    /**
     * Walks up to the top instance before adding anything. For example, if only C is passed and
     * its parents are B and then A, this adds A at the root, B under A and C under B. A node that
     * findRow already finds is not added again, and a parent still missing after the recursion
     * raises IllegalStateException.
     */
    private void ensureNodeAdded(SelectableObject obj) {
        HierInstance parentObj = ((HierNode) obj).getParent(hierarchy);
        InstanceTreeNode node = createNode(obj);
        if (parentObj == null) {
            // top level so add to the table root
            if (findRow(obj) == null) {
                addRow(null, node, true);
            }
        } else {
            ensureNodeAdded(parentObj);
            ExpandableDataRow parentRow = findRow(parentObj);
            if (parentRow != null) {
                // child cannot be added w/o parent
                if (findRow(obj) == null) {
                    addRow(parentRow, node, true);
                }
            } else {
                throw new IllegalStateException(
                        "InstanceTreeTablePanel was expecting an existing parent");
            }
        }
    }

    /**
     * Node for the tree table
     */
    static class InstanceTreeNode extends ExpandableDataRow {
        /**
         * Tree row that wraps one object. getCellValue casts the object to HierNode for the Cell
         * and pin-count columns, so only HierNode objects are expected.
         */
        private SelectableObject object;

        private InstanceTreeNode(SelectableObject obj, ExpandableTreeModel model) {
            super(model);
            this.object = obj;
        }

        @Override
        public SelectableObject getData() {
            return object;
        }

        @Override
        public String getDisplayText(boolean fullyQualified) {
            return object.getName();
        }

        @Override
        public Object getCellValue(int column) {
            if (column == InstanceTreeTableModel.COLUMN_NAME) {
                // The name column returns the node itself; the tree column renderer unwraps it to
                // the stored object.
                return InstanceTreeNode.this;
            } else if (column == InstanceTreeTableModel.COLUMN_CELL) {
                return ((HierNode) object).getCellName();
            } else if (column == InstanceTreeTableModel.COLUMN_CELL_PIN_COUNT) {
                return ((HierNode) object).getPinCount();
            }
            // Ids other than the three known columns have no value.
            return null;
        }
    }

    /**
     * Table data model for this view
     */
    private static class InstanceTreeTableModel extends ExpandableTreeModel {
        private ColumnModel columnModel;

        private static final int COLUMN_NAME = 0;
        private static final int COLUMN_CELL = 1;
        private static final int COLUMN_CELL_PIN_COUNT = 2;

        public InstanceTreeTableModel(List<InstanceTreeNode> rootNodes) {
            super(rootNodes);

            buildColumns();
        }

        private void buildColumns() {
            columnModel = new ColumnModel();

            columnModel.addColumn(
                    new ColumnDescriptor(COLUMN_NAME, String.class, "Name"));
            columnModel.addColumn(
                    new ColumnDescriptor(COLUMN_CELL, String.class, "Cell"));
            columnModel.addColumn(
                    new ColumnDescriptor(
                            COLUMN_CELL_PIN_COUNT, Integer.class, "Cell Pin Count"));
        }

        /**
         * The object is cast to SelectableObject, so it must be one.
         */
        public InstanceTreeNode createNode(Object userObject) {
            return new InstanceTreeNode((SelectableObject) userObject, this);
        }

        @Override
        public int getColumnCount() {
            return (columnModel.getColumnCount());
        }

        @Override
        public String getColumnName(int column) {
            return (columnModel.getColumnName(column));
        }

        @Override
        public Class getColumnClass(int column) {
            return (columnModel.getColumnClass(column));
        }
    }
}
