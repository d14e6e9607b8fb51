/*
 * Shows interface connections as a three-column table: name, interface A path and interface B
 * path. The constructor sets the column count, builds the model through createTableModel and
 * installs it with setModel. populate refills the model's rows from an iterator, keeps only
 * InterfaceConnection items, and signals a full table change so the view reloads. getValueAt works
 * out each cell when it is asked for, so the path strings come from the connection objects at that
 * moment rather than from stored copies.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.InterfaceConnection;
import ui.data.model.SystemModel;
import ui.resource.PAResourceQtoS;

public class InterfaceConnTablePanel extends BaseTablePanel {

    private static final int INTF_A_COLUMN = 1;
    private static final int INTF_B_COLUMN = 2;


    public InterfaceConnTablePanel(BlockDesignView context) {
        super(context, PAResourceQtoS.RSBInterfaceConnTablePanel_INTERFACE_CONNECTION_TABLE);
        String groupName = "Interface Connection table";
        // columnCount must be set before createTableModel runs, because the model is constructed
        // with it; three matches the three columns named in getColumnName.
        columnCount = 3;

        tableModel = createTableModel();
        setModel(tableModel);
    }


    @Override
    protected ItemTableModel createTableModel() {
        return new InterfaceConnTableModel(columnCount);
    }


    @Override
    protected String getColumnsResourceKey() {
        return "RSBInterfaceConnTable_Columns";
    }

    /********************************************************************************
     * INTERNAL CLASSES
     ********************************************************************************/


    private static class InterfaceConnTableModel extends ItemTableModel {

        public InterfaceConnTableModel (int columnCount) {
            super(columnCount);
        }


        @Override
        public void populate(Iterator iter) {
            // Rows are cleared first, so each call replaces the table contents rather than
            // appending to them.
            rows.clear();
            while (iter.hasNext()) {
                // Every element is cast to Automation before the type test, so the iterator must
                // yield only Automation objects or a ClassCastException is thrown.
                Automation x = (Automation) iter.next();
                if (x instanceof InterfaceConnection) rows.add((InterfaceConnection) x);
            }
            // A TableModelEvent built from the source alone tells listeners that all row data
            // changed, so they re-read the whole table.
            fireTableChanged(new TableModelEvent(this));
        }


        @Override
        public String getColumnName(int column) {
            String name;
            switch (column) {
                case 0: name =  "Name"; break;
                case INTF_A_COLUMN: name = "Interface A"; break;
                case INTF_B_COLUMN: name = "Interface B"; break;

                default: name = "";
            }
            return name;
        }


        @Override
        public Class<?> getColumnClass(int column) {
            Class<?> type = null;
            switch (column) {
                case 0:
                case INTF_A_COLUMN:
                case INTF_B_COLUMN: type = String.class; break;
                default: type = super.getColumnClass(column);
            }
            return type;
        }


        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            SelectableObject x = rows.get(rowIndex);

            switch (columnIndex) {
                case 0:
                    return x.getName();
                case INTF_A_COLUMN:
                    if (x instanceof InterfaceConnection) return SystemModel.getPathName(((InterfaceConnection)x).getInterfaceA());
                    break;
                case INTF_B_COLUMN:
                    if (x instanceof InterfaceConnection) return SystemModel.getPathName(((InterfaceConnection)x).getInterfaceB());
                    break;

                default:
            }
            // Columns past INTF_B_COLUMN, and rows that are not InterfaceConnection, fall through
            // to an empty string rather than null.
            return "";
        }
    }
}
