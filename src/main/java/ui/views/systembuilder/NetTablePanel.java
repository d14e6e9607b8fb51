/*
 * Shows nets as a three-column table: name, parent cell path and driver path. The constructor sets
 * the column count before building the model through createTableModel and installing it. populate
 * refills the rows with only the NetConnectionAutomation items from an iterator and signals a full
 * table change. getValueAt works out each cell when it is asked for. The parent is the path of the
 * cell that owns the net's container. The driver follows the same rule as NetPropertiesPanel: an
 * external port below the top level is shown as the port it connects to.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.BlockPortItem;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.SystemModel;
import ui.resource.PAResourceQtoS;

public class NetTablePanel extends BaseTablePanel {

    private static final int PARENT_COLUMN = 1;
    private static final int DRIVER_COLUMN = 2;

    public NetTablePanel(BlockDesignView context) {
        super(context, PAResourceQtoS.RSBNetTablePanel_NETS_TABLE);
        String groupName = "Nets table";

        // columnCount must be assigned before createTableModel, because the model is constructed
        // with it.
        columnCount = 3;

        tableModel = createTableModel();
        setModel(tableModel);
    }


    @Override
    protected ItemTableModel createTableModel() {
        return new NetTableModel(columnCount);
    }


    @Override
    protected String getColumnsResourceKey() {
        return "RSBNetTable_Columns";
    }


    /********************************************************************************
     * INTERNAL CLASSES
     ********************************************************************************/


    private static class NetTableModel extends ItemTableModel {

        public NetTableModel (int columnCount) {
            super(columnCount);
        }


        @Override
        public void populate(Iterator iter) {
            // Clearing first makes each populate call replace the rows rather than add to them.
            rows.clear();
            while (iter.hasNext()) {
                // Every element is cast to Automation before the type test, so the iterator must
                // yield only Automation objects.
                Automation x = (Automation) iter.next();
                if (x instanceof NetConnectionAutomation) rows.add((NetConnectionAutomation) x);
            }
            // A source-only TableModelEvent tells listeners that all row data changed, so the
            // whole table is re-read.
            fireTableChanged(new TableModelEvent(this));
        }


        @Override
        public String getColumnName(int column) {
            String name;
            switch (column) {
                case 0: name = "Name"; break;
                case PARENT_COLUMN: name = "Parent"; break;
                case DRIVER_COLUMN: name = "Driver"; break;
                default: name = "";
            }
            return name;
        }


        @Override
        public Class<?> getColumnClass(int column) {
            Class<?> type = null;
            switch (column) {
                case 0:
                case PARENT_COLUMN: type = String.class; break;
                case DRIVER_COLUMN: type = String.class; break;
                default: type = super.getColumnClass(column);
            }
            return type;
        }


        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // rowIndex must be within the rows list, or List.get throws IndexOutOfBoundsException.
            SelectableObject x = rows.get(rowIndex);

            switch (columnIndex) {
                case 0:
                    return x.getName();
                case PARENT_COLUMN:
                    if (x instanceof NetConnectionAutomation) return SystemModel.getPathName((Automation) ((NetConnectionAutomation)x).getContainer().getCell());
                    break;
                case DRIVER_COLUMN:
                    if (x instanceof NetConnectionAutomation) {
                        BlockPortItem driver = ((NetConnectionAutomation)x).getDriver();
                        // Below the top level, an external port driver is shown as the port it connects to
                        if (driver instanceof ExternalPortAutomation) {
                            ExternalPortAutomation extPort = (ExternalPortAutomation) driver;
                            if (! extPort.getContainer().isTop()) {
                                driver = extPort.getConnectedPort();
                            }
                        }
                        // A missing driver, including an external port with no connected port,
                        // leaves the cell as an empty string.
                        if (driver != null) return SystemModel.getPathName(driver);
                    }
                    break;

                default:
            }
            // Unknown columns and rows that are not NetConnectionAutomation also give an empty
            // string rather than null.
            return "";
        }
    }
}
