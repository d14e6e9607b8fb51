/*
 * Parameter table panel that lists measurements in three levels: group, type, then one ParamRow
 * per measurement, whose cell values are read with getParam. loadTreeModel builds a
 * SmonMeasurementIndex from the panel's parameter source and base path, wraps its groups as
 * MeasurementGroup objects and adds the rows. The supply number column is hidden unless the build
 * flag enables it. buildRowValues fills keys in column order from 0, so each map key lines up with
 * a table column.
 */
package ui.data.coregen.grid.measure;

import com.jidesoft.grid.TableColumnChooser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import ui.data.common.BuildInfo;
import ui.data.coregen.DisplayName;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.parameters.MeasurementGroup;
import ui.data.coregen.parameters.MeasurementType;
import ui.data.coregen.parameters.SmonMeasurement;
import ui.data.coregen.parameters.SmonMeasurementIndex;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ExpandableDataRow;

public class SupplyConfigView extends ParamTablePanel{
	
	private SmonMeasurementIndex supplyConfig;
	private Vector<MeasurementGroup> groups;
	public SupplyConfigView (ConfigContext project, String title, HResource resource,String basePath) {
		super(project,title,  resource,basePath);
	}
	@Override
	
	protected void loadTreeModel() {
		// Column 7 is the supply number, the eighth value buildRowValues can add after the name
		// and the six settings.
		final int SUPPLY_NUM_COL = 7;
		groups = new Vector<MeasurementGroup>();
		supplyConfig = new SmonMeasurementIndex(paramSource,basePath);
		loadGroupRows();
// hide num collumn when needed
		if (!BuildInfo.getInstance().getBoolean("cips.enableSupplyConfig")) {
			TableColumnChooser.hideColumn(table, SUPPLY_NUM_COL);
		}
	}
	protected void loadGroupRows()
	{
		
		ExpandableDataRow grpRow;
		ExpandableDataRow subGrpRow;
		readGroups();
	    Iterator<MeasurementGroup> group = groups.iterator ();
	    while (group.hasNext ()) {
			// parent starts as null, so the group row is added at the top level.
			ExpandableDataRow parent = null;
	    	MeasurementGroup grp = group.next ();
	    	Vector<MeasurementType> subGrp = grp.getTypes();
	    	// Groups with no types are skipped, while a type with no measurements still gets its
	    	// own heading row.
	    	if (subGrp.size() > 0) {
		    	grpRow = addGroupRow(new DisplayName(grp.getGroupName()),parent);	    	
		    	for (MeasurementType type: subGrp) {
		    		parent = grpRow;
		    		subGrpRow = addGroupRow(new DisplayName(type.getTypeName()),grpRow);
			    	for (final SmonMeasurement smon: type.getMeasurements()) {
			    		parent = subGrpRow;			    	
						final HashMap<Integer, Object> values= buildRowValues(smon);						
						// Each row wraps its values in a MeasurementItem named after the
						// measurement.
						final ParamRow row = new ParamRow(new MeasurementItem(smon.getName(), values), model);
						addRow(parent, row);
			  
					}
		    	}
	    	}			
	    }
	    
		
		
	}
	protected HashMap<Integer, Object> buildRowValues(final SmonMeasurement smon) {
		final HashMap<Integer, Object> values = new HashMap<Integer, Object>();
		// Keys follow the column order: name at 0, the enable flags at 1 to 3, mode at 4, and the
		// lower and upper alarm limits at 5 and 6.
		int c = 0;
		values.put(c++, smon.getName());
		values.put(c++, getParam(smon.getEnabledParam()));
		values.put(c++, getParam(smon.getAverageParam()));
		values.put(c++, getParam(smon.getAlarmEnabledParam()));
		values.put(c++, getParam(smon.getModeParam()));
		values.put(c++, getParam(smon.getAlarmLowerParam()));
		values.put(c++, getParam(smon.getAlarmUpperParam()));
		// supply number only when it is set and the feature is enabled
		if (StringUtils3.isNotEmpty(smon.getSupplyNumParam()) && BuildInfo.getInstance().getBoolean("cips.enableSupplyConfig")) {
			values.put(c++, getParam(smon.getSupplyNumParam()));
		}
		return values;
	}
	protected void readGroups()
	{
		// Cleared first so that a repeated call rebuilds from the index instead of appending.
		// Group order follows the iteration order of the index's map.
		groups.clear();
		for (final Map.Entry<String, HashMap<String, Vector<String>>> entry : supplyConfig.getGroups().entrySet()) {
			final String key = entry.getKey();
			HashMap<String, Vector<String>> value = entry.getValue();
			MeasurementGroup grp = new MeasurementGroup(key,value,supplyConfig);
			groups.add(grp);
		}
	}


}
