/*
 * Shows the user range rows of a profile summary in a sortable table. The model is built once, in
 * the constructor, from the summary and the user range data through SummaryTables, and the
 * columns' count, titles, classes and tooltips all come from the UserRangeColumn enum. The
 * constructor must store userRangeData before it creates the model, because the model's
 * constructor reads that field.
 */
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
 * Implements a UserRangeTable within the Profile Summary Report
 */
public class UserRangesTable extends ProfileTableView {

    private Profile.UserRangeData userRangeData;
    private UserRangesTableModel tableModel;

    /**
     * Constructs a new UserRangesTable panel for the given summary
     * 
     * @param summary
     * @param userRangeData
     */
    public UserRangesTable ( Profile.ProfileSummary summary, Profile.UserRangeData userRangeData ) {
	super( summary, ( HResource ) null );
	String title = "User Ranges Table";

	this.userRangeData = userRangeData;
	tableModel = new UserRangesTableModel();
	setModel( tableModel );
	setupTable();
    }

    @Override
    public ProfileTypes.ReportMetric getTableType ( ) {
	return ProfileTypes.ReportMetric.USER_RANGES;
    }

    @Override
    protected AbstractTableModel getTableModel ( ) {
	return tableModel;
    }

    /**
     * The iterator is ignored: the model only fires a data-changed event, so the rows shown still
     * come from the data source built at construction.
     */
    @Override
    public void update ( Iterator iterator ) {
	tableModel.refresh( iterator );
    }

    /**
     * No row maps to a selectable object; callers always get null.
     */
    @Override
    public SelectableObject getItemAt ( int row ) {
	return null;
    }

    @Override
    protected ResourceTable createChartPanel ( ) {
	// The anonymous table reports the outer view's table type; the result is kept in profileTable,
	// which getPanel returns and createSortableTable reuses.
	profileTable = new ProfileSortableTable( getResource() ) {
	    @Override
	    protected ProfileTypes.ReportMetric getTableType ( ) {
		return UserRangesTable.this.getTableType();
	    }
	};
	return profileTable;
    }

    @Override
    public CellTypeSource getPanel ( ) {
	return profileTable;
    }

    @Override
    protected SortableTable createSortableTable ( ) {
	return createChartPanel();
    }

    private class UserRangesTableModel extends AbstractTableModel implements ToolTipSupport {

	SummaryTables.SummaryTable dataSource;

	UserRangesTableModel ( ) {
	    dataSource = SummaryTables.createTable( getSummary(), userRangeData, getTableType() );
	}

	public void refresh ( Iterator iterator ) {
	    fireTableDataChanged();
	}

	@Override
	public int getColumnCount ( ) {
	    return ProfileTypes.UserRangeColumn.values().length;
	}

	@Override
	public int getRowCount ( ) {
	    // A missing data source, or one without data, shows as an empty table rather than failing;
	    // getValueAt applies the same guard and yields null.
	    return dataSource != null && dataSource.hasData() ? dataSource.getRowCount() : 0;
	}

	@SuppressWarnings ( "unused" )
	public boolean isEmpty ( ) {
	    return getRowCount() <= 0;
	}

	@Override
	public Class<?> getColumnClass ( int columnIndex ) {
	    // Label and description columns hold text, the count column holds Long values and every
	    // other column holds Float values; the table uses these classes to choose cell renderers.
	    ProfileTypes.UserRangeColumn d = ProfileTypes.UserRangeColumn.columnAt( columnIndex );
	    switch ( d ) {
		case LABEL_COL:
		case DESCRIPTION_COL:
		    return String.class;
		case COUNT_COL:
		    return Long.class;
		default:
		    return Float.class;
	    }
	}

	@Override
	public String getColumnName ( int column ) {
	    return ProfileTypes.UserRangeColumn.columnAt( column ).getTitle();
	}

	@Override
	public Object getValueAt ( int rowIndex, int columnIndex ) {
	    return dataSource != null && dataSource.hasData() ? dataSource.getValueAt( rowIndex, columnIndex ) : null;
	}

	public String getToolTipText ( int column ) {
	    return ProfileTypes.UserRangeColumn.columnAt( column ).getTooltip();
	}
    }
}
