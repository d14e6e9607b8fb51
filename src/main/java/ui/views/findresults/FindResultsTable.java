/*
 * Shows the objects found by a search as a table whose columns depend on the kind of object, and
 * passes row selection on to the owning design view. Each setter calls fill, which replaces the
 * shared rows list and the column names and fires a structure change so the JTable rebuilds its
 * columns. The inner Model reads both fields on every call and computes each cell through cell.
 * getObjects returns a copy of the rows.
 */
package ui.views.findresults;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.BlockInstance;
import ui.data.model.BlockNode;
import ui.data.model.BlockPortItem;
import ui.data.model.InterfaceConnection;
import ui.data.model.NetConnectionAutomation;
import ui.views.systembuilder.BlockDesignView;

/**
 * A results tab of a block design window: the objects a search (find or show_objects) found, one
 * row each with the columns of their kind; selecting rows selects the objects.
 */
public class FindResultsTable extends JPanel {

    private final BlockDesignView owner;
    /**
     * This list is shared by the model and the selection listener, and its indexes are model row
     * indexes.
     */
    private final List<SelectableObject> rows = new ArrayList<>();
    /**
     * Holds only Name until a setter runs, and fill replaces the whole array.
     */
    private String[] columns = {"Name"};
    private final Model model = new Model();
    private final JTable table = new JTable(model);

    private class Model extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int c) {
            return columns[c];
        }

        @Override
        public Object getValueAt(int r, int c) {
            return cell(rows.get(r), columns[c]);
        }
    }

    public FindResultsTable(BlockDesignView owner) {
        super(new BorderLayout());
        this.owner = owner;
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> {
            // Ignores intermediate events while a selection is being dragged.
            // convertRowIndexToModel maps view rows back to the rows list in case a sorter
            // reorders them.
            if (!e.getValueIsAdjusting()) {
                List<SelectableObject> sel = new ArrayList<>();
                for (int r : table.getSelectedRows()) {
                    sel.add(rows.get(table.convertRowIndexToModel(r)));
                }
                // An empty selection leaves the owner's selection unchanged, and this table is
                // passed as the source of the change.
                if (!sel.isEmpty()) {
                    this.owner.getSelectionManager().setSelection(sel.iterator(), this);
                }
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** The value of a column for an object. */
    static Object cell(SelectableObject o, String column) {
        // An Automation is shown by its full name instead of its plain name.
        Automation a = o instanceof Automation ? (Automation) o : null;
        switch (column) {
            case "Name":
                return a == null ? o.getName() : a.getFullName();
            case "Type":
                return o.getTypeName();
            case "VLNV":
                return o instanceof BlockNode ? ((BlockNode) o).getVlnv() : o instanceof BlockInstance
                        ? ((BlockInstance) o).getVlnv() : "";
            case "Direction":
                return o instanceof BlockPortItem ? ((BlockPortItem) o).getDirection().toString() : "";
            case "Mode":
                return o instanceof BlockInstance ? ((BlockInstance) o).getMode().getValue() : "";
            // Shows the pin count for a NetConnectionAutomation and the endpoint count for an
            // InterfaceConnection; any other object shows 0, not a blank.
            case "Pins":
                return o instanceof NetConnectionAutomation ? ((NetConnectionAutomation) o).getPinCount()
                        : o instanceof InterfaceConnection ? ((InterfaceConnection) o).getEndpoints().size() : 0;
            case "Net":
                // Shows the full name of a port item's net, or of a block instance's interface
                // connection, and an empty string when there is none.
                return o instanceof BlockPortItem && ((BlockPortItem) o).getNet() != null
                        ? ((BlockPortItem) o).getNet().getFullName()
                        : o instanceof BlockInstance && ((BlockInstance) o).getIntfConnection() != null
                                ? ((BlockInstance) o).getIntfConnection().getFullName() : "";
            default:
                return "";
        }
    }

    private void fill(Iterator<?> objects, String... cols) {
        columns = cols;
        rows.clear();
        while (objects.hasNext()) {
            Object o = objects.next();
            // Objects that are not SelectableObject are dropped, so the table can have fewer rows
            // than the iterator yielded.
            if (o instanceof SelectableObject) {
                rows.add((SelectableObject) o);
            }
        }
        // A structure change is needed because the number of columns can change, and a plain data
        // change would keep the old headers.
        model.fireTableStructureChanged();
    }

    public void setNets(Iterator<?> objects) {
        fill(objects, "Name", "Pins");
    }

    public void setBlockPorts(Iterator<?> objects) {
        fill(objects, "Name", "Direction", "Net");
    }

    public void setExternalPorts(Iterator<?> objects) {
        fill(objects, "Name", "Direction", "Net");
    }

    public void setCells(Iterator<?> objects) {
        fill(objects, "Name", "Type", "VLNV");
    }

    public void setBlockInterfaces(Iterator<?> objects) {
        fill(objects, "Name", "Mode", "VLNV", "Net");
    }

    public void setInterfaceConnections(Iterator<?> objects) {
        fill(objects, "Name", "Pins");
    }

    public void setExternalInterfaces(Iterator<?> objects) {
        fill(objects, "Name", "Mode", "VLNV", "Net");
    }

    public List<SelectableObject> getObjects() {
        return new ArrayList<>(rows);
    }

    public JTable getTable() {
        return table;
    }
}
