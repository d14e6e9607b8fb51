/*
 * A tree-table row that is either a title group or a measurement row whose cells come from a
 * MeasurementItem keyed by column index. getCellValue turns each cell into display form: the row
 * itself for a group, a matching ComboItem or the raw value for editable parameters, a range text
 * for read-only columns, and red HTML for strings starting with "ERR". Read-only status comes from
 * the owning ParamTablePanel.ColumnModel when the model is one. setValueAt writes edits back into
 * the cell's ComplexValue before the superclass runs, and containsParam lets the panel find the
 * row that holds a named parameter.
 */
package ui.data.coregen.grid.measure;

import java.util.List;
import java.util.Map;

import ui.data.coregen.DisplayName;
import ui.data.coregen.model.ComboItem;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.parameters.PspmcParameterReader;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

public class ParamRow extends ExpandableDataRow {
    private DisplayName group;					// set for a title group row
    /**
     * Set only by the measurement constructor; each constructor sets just one of group and
     * paramMap, and the null checks below rely on that.
     */
    private MeasurementItem paramMap;

    /**
     * Construct a group (title) row.
     */
    
    public ParamRow (DisplayName group, ExpandableTreeModel model) {
    	super(model);
    	this.group = group;
    }

    public ParamRow (MeasurementItem paramMap, ExpandableTreeModel model) {
    	super(model);
    	this.paramMap = paramMap;
    }
	
	public boolean isGroup() {
		return group != null;
	}

	@Override
	public boolean isCellSpanning() {
		// A group row has only a title, so it spans all cells.
		return isGroup();
	}

	@Override
	public String getDisplayText (boolean forList) {
		String displayText;
		if (isGroup())
			displayText = group.getName();
		else
			displayText = paramMap.getName();
		return displayText;
	}
	
	/**
	 * Returns null for group rows, empty columns and plain cell values, so callers fall back to
	 * default rendering and editing.
	 */
	public ComplexValue getParameterAt (int columnIndex) {
		ComplexValue itemValue = null;
		if (paramMap != null) {
			Object cellValue = paramMap.getValue(columnIndex);
			if (cellValue != null && cellValue instanceof ComplexValue)
				itemValue = (ComplexValue) cellValue;
		}
		return itemValue;
	}
	
	@Override
	public Object getCellValue (int columnIndex) {
		Object itemValue = "";
		// Read-only can only be known under a ColumnModel; any other model treats every column as
		// editable.
		boolean readOnly = false;
		if (treeModel instanceof ParamTablePanel.ColumnModel)
			readOnly = ((ParamTablePanel.ColumnModel) treeModel).isReadOnlyColumn(columnIndex);
		if (isGroup())
			itemValue = this; 						// for group row, use the row itself as the marker
		else if (paramMap != null) {
			Object cellValue = paramMap.getValue(columnIndex);
			if (cellValue != null) {
				if (cellValue instanceof ComplexValue) {
					ComplexValue parameterValue = (ComplexValue) cellValue;
					if (!readOnly) {
						// A combo cell shows the ComboItem whose pair's first element equals the
						// stored value, so the editor can select it.
						if (parameterValue.getWidgetType() == ComplexValue.WidgetType.COMBOBOX) {
							for (ComboItem comboItem : parameterValue.getComboItems()) {
								if (comboItem.getPair().getFirst().equals(parameterValue.getValue())) {
									itemValue = comboItem;
									break;
								}
							}
						}
						// no matching combo item: show the raw value
						if (!(itemValue instanceof ComboItem))
							itemValue = parameterValue.getValue();
					}
					else {
						// A range column shows the first item's text, " : ", then the second
						// element of the last item's pair; with fewer than two items the cell
						// stays "".
						List<ComboItem> rangeValues = parameterValue.getComboItems();
						if (rangeValues.size() > 1) {
							StringBuilder sb = new StringBuilder();
							sb.append(rangeValues.get(0));
							sb.append(" : ");
							sb.append(rangeValues.get(rangeValues.size() - 1).getPair().getSecond());
			    			itemValue = sb.toString();
	    				}
					}
				}
				else if (cellValue instanceof String) {
					itemValue = cellValue;
					// An error string is wrapped in red HTML; otherwise, in a row with exactly two
					// values, the string is kept only under a ColumnModel and is blanked
					// elsewhere.
					if (((String) itemValue).startsWith("ERR"))
						itemValue = "<html><font color=red>" + (String) itemValue + "</font></html>";
	                else if (paramMap.getValues().size() == 2) {
	                	// two-column rows have the controlling parameter in column 1
	                	if (treeModel instanceof ParamTablePanel.ColumnModel) {
	                		DrcModelBase source = ((ParamTablePanel.ColumnModel) treeModel).getSource();
	                		Object cellValue1 = paramMap.getValue(1);
	                		if (cellValue1 instanceof ComplexValue) {
	                			String decisionPspmc = ((ComplexValue) cellValue1).getName();
	                			// When column 1 holds the SD0 or SD1 IO parameter, the matching
	                			// enable parameter's display text is appended, so voltage text V
	                			// with enable text E becomes "V (E)"; an empty E leaves V
	                			// unchanged.
	                			if (decisionPspmc.equals(getParamKeys().getSd0IO()) || decisionPspmc.equals(getParamKeys().getSd1IO())) {
	                				String voltageText = (String) itemValue;
	                				String enablePspmc = decisionPspmc.equals(getParamKeys().getSd0IO()) ? getParamKeys().getSd0Enable() : getParamKeys().getSd1Enable();
	                				String enableText = source.getParamDisplayValue(enablePspmc);
	                				if (StringUtils3.isNotEmpty(enableText))
	                					voltageText += " (" + enableText + ")";
	                    			itemValue = voltageText;
	                			}
	                		}
	                	}
	                	else
	                		itemValue = "";
	                }
				}
				else 
					itemValue = cellValue;
			}
		}
		return itemValue;
	}
	
	@Override
	public boolean isCellEditable (int columnIndex) {
		boolean isEditable = false;
		boolean readOnly = false;
		if (treeModel instanceof ParamTablePanel.ColumnModel)
			readOnly = ((ParamTablePanel.ColumnModel) treeModel).isReadOnlyColumn(columnIndex);
		if (readOnly)					// overrides definition
			isEditable = false;
		else if (paramMap != null) {
			// Only a ComplexValue cell whose isEnabled is true can be edited; group rows and plain
			// values never can.
			Object cellValue = paramMap.getValue(columnIndex);
			if (cellValue != null && cellValue instanceof ComplexValue)
				isEditable = ((ComplexValue) cellValue).isEnabled();
		}
		return isEditable;
	}

	@Override
	public void setValueAt (Object cellValue, int columnIndex) {
		if (paramMap != null) {
			Object definedValue = paramMap.getValue(columnIndex);
			if (definedValue != null && definedValue instanceof ComplexValue) {
				if (cellValue != null) {
					// A ComboItem stores its pair's first element, the same key getCellValue
					// matches against; any other object stores its toString.
					if (cellValue instanceof ComboItem) {
						((ComplexValue) definedValue).setValue(((ComboItem) cellValue).getPair().getFirst());
					}
					else
					   ((ComplexValue) definedValue).setValue(cellValue.toString());
				}
				else {
					// A null edit leaves the parameter unchanged and is only logged.
					AppEnvironment.logWithFlag(((ComplexValue) definedValue).getName() + " parameter set Value is null", false);
					AppEnvironment.printWithNewline(((ComplexValue) definedValue).getName() + " parameter set Value is null", true);
				}
			}
		}
		// The superclass is called in every case, including for group rows and null values.
		super.setValueAt(cellValue, columnIndex);
	}
	
	/**
	 * Determine if the row has a particular parameter.
	 * 
	 * @param paramName
	 * @return true if one of the row's values is the named parameter
	 */
	
	public boolean containsParam (String paramName) {
		boolean containsParam = false;
		if (paramMap != null) {
			// Non-ComplexValue cells are skipped, and a group row always returns false.
			for (Map.Entry entry : paramMap.getValues().entrySet()) {
				if (entry.getValue() instanceof ComplexValue) {
					if (paramName.equals(((ComplexValue) entry.getValue()).getName())) {
						containsParam = true;
						break;
					}
				}
			}
		}
		return containsParam;
	}
	
	/**
	 * A new reader is built on each call to supply the SD0 and SD1 key names.
	 */
	private PspmcParameterReader getParamKeys() { return new PspmcParameterReader(); }
}
