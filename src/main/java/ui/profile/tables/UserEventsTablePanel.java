package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;

/**
 * Table of user events. Rows never link to a selectable object.
 */
public class UserEventsTablePanel extends ProfileTableView {
    
    private Profile.UserEventData eventData;
    private UserEventsTableModel tableModel;
    
    /**
     * Constructs a UserEventsTablePanel object.
     *
     * @param summary the ProfileSummary with metadata
     * @param eventData the data model for the table
     */
    public UserEventsTablePanel(Profile.ProfileSummary summary, Profile.UserEventData eventData) {
        // Passes no title resource. The cast picks the HResource overload of the superclass
        // constructor for a null argument.
        super(summary, (HResource) null);
        // unused default text
        String defaultText = "User Events Table";
        // Must be set before the model is created, because the model's dataProvider initializer
        // reads eventData.
        this.eventData = eventData;
        
        this.tableModel = this.new UserEventsTableModel();
        this.setModel(this.tableModel);
        initTable();
    }


    /**
     * Get the metric type for this table.
     * 
     * @return the metric type
     */
    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.USER_EVENTS;
    }

    /**
     * Get the TableModel for this table.
     * 
     * @return the AbstractTableModel
     */
    @Override
    protected AbstractTableModel getTableModel() {
        return this.tableModel;
    }

    /**
     * Update the displayed data for the new time range.
     * 
     * @param timeRange the time range iterator
     */
    @Override
    public void updateData(Iterator timeRange) {
        this.tableModel.refresh(timeRange);
    }

    /**
     * Get the SelectableObject for the specified table row.
     * @param row the row number in the rendering
     * @return the component for the row
     */
    @Override
    public SelectableObject getRowObject(int row) {
        // Always null, so a row selection has no object behind it.
        return null;
    }

    @Override
    protected ResourceTable createTable() {
        // No column renderers are overridden, so every column uses ProfileMetricTable's own
        // renderers.
        this.summaryTable = new ProfileMetricTable(getResource()) {
            @Override
            protected ProfileTypes.ReportMetric getTableType() {
                return UserEventsTablePanel.this.getTableType();
            }
        };
        return this.summaryTable;
    }

    @Override
    public CellTypeSource getCellTypeSource() {
        return this.summaryTable;
    }
    
    @Override
    protected SortableTable createSortableTable() {
        return createTable();
    }
   
    private class UserEventsTableModel extends AbstractTableModel implements ToolTipSupport {

        SummaryTables.SummaryTable dataProvider = SummaryTables.createTable(getSummary(), eventData, getTableType());

        public void refresh(Iterator timeRange) {
            // The time range is ignored. Listeners are told all data changed, and the provider
            // built at construction is kept.
            fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return ProfileTypes.UserEventColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // With no provider, or no data, there are zero rows and getValueAt returns null.
            return (dataProvider != null && dataProvider.hasData()) ? dataProvider.getRowCount() : 0;
        }

        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int col) {
            // JTable picks default renderers by this class. The label is String, the count is
            // Long, and every other column is Float.
            ProfileTypes.UserEventColumn colType = ProfileTypes.UserEventColumn.columnAt(col);
            switch (colType) {
                case LABEL_COL:
                    return String.class;
                case COUNT_COL:
                    return Long.class;
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int col) {
            return ProfileTypes.UserEventColumn.columnAt(col).getTitle();
        }

        @Override
        public Object getValueAt(int row, int col) {
            return (dataProvider != null && dataProvider.hasData()) ? dataProvider.getValueAt(row, col) : null;
        }
           
        @Override
        public String getToolTipText(int column) {
            return ProfileTypes.UserEventColumn.columnAt(column).getTooltip();
        }

    }
    
}
