/*
 * Tree-table row that is either a group heading built from a DisplayName or a measurement built
 * from a MeasurementAttributes; each constructor sets only one of the two fields. getCellValue
 * turns the setting's "1" flags into Booleans and passes the mode and thresholds through.
 * setValueAt writes an edit into the setting, then has the owning MeasurementTableModel rebuild
 * and store the whole parameter string for that column. Editability and error text are read from
 * the same setting, so a disabled measurement locks every column except the name.
 */
package ui.data.coregen.grid.measure;

import ui.data.coregen.DisplayName;
import ui.data.coregen.parameters.MeasurementAttributes;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;

/**
 * Row for measurements.
 *
 */
public class MeasurementRow extends ExpandableDataRow 
{
	private MeasurementAttributes setting;
	private DisplayName group;
	
	
	public MeasurementRow(ExpandableTreeModel model, DisplayName group) {
		super( model);
		this.group = group;
	}

	
	public MeasurementRow(ExpandableTreeModel model, MeasurementAttributes setting) {
		super( model);
		this.setting = setting;
	}

	
	public String getDisplayText(boolean b) {
		if (isGroupRow()) {
			return group.getName();
		} 
		return setting.getName();
	}

	public Object getCellValue(int c) {  
		if (isGroupRow()) {
			// A group row returns itself for every column, and the view renders it as a spanning
			// row.
			return this;
		}
		switch (c) {
		case MeasurementConfigView.MeasurementTableModel.COL_NAME :
			// A flag counts as true only when its text is exactly "1". Any other text, such as
			// "0", shows as unchecked.
			return setting.getEnabled().equals("1");

		
		case MeasurementConfigView.MeasurementTableModel.COL_AVG_ENABLE :
			return setting.getAverageEnabled().equals("1");
			
		case MeasurementConfigView.MeasurementTableModel.COL_ALARM_ENABLE :
			return setting.getAlarmEnabled().equals("1");
		case MeasurementConfigView.MeasurementTableModel.COL_ADC_MODE : 
			return setting.getAdcMode();
			
		case MeasurementConfigView.MeasurementTableModel.COL_THRESHOLD_LOW :
			return setting.getThresholdLow();
			
		case MeasurementConfigView.MeasurementTableModel.COL_THRESHOLD_HIGH :
			return setting.getThresholdHigh();
		}	
		// A column with no case gives an empty string.
		return "";
	}
	

	 public void setValueAt(Object o, int c) {  
		 // The row's model must be a MeasurementTableModel, because saveParam lives there.
		 MeasurementConfigView.MeasurementTableModel cm = (MeasurementConfigView.MeasurementTableModel) this.treeModel;
		 // Each case updates one key and then saves only the parameter for that key. ADC mode has
		 // no case, so writes to it change nothing.
		 switch (c) {
		 case MeasurementConfigView.MeasurementTableModel.COL_NAME :
			 	// A non-Boolean value leaves the flag unchanged, but the parameter is still
			 	// rewritten from the current settings.
			 	if (o instanceof Boolean) {
			 		Boolean b = (Boolean) o;
			 		String s = b.booleanValue()?"1":"0";
			 		setting.setEnabled(s);
			 	}
			 	cm.saveParam(MeasurementAttributes.KEY_ENABLE);
			 	
 				break;
		 case MeasurementConfigView.MeasurementTableModel.COL_AVG_ENABLE :
			 	if (o instanceof Boolean) {
			 		Boolean b = (Boolean) o;
			 		String s = b.booleanValue()?"1":"0";
			 		setting.setProperty(MeasurementAttributes.KEY_AVG_ENABLE, s);
			 	}
			 	cm.saveParam(MeasurementAttributes.KEY_AVG_ENABLE);
			 	
				 break;
		 case MeasurementConfigView.MeasurementTableModel.COL_ALARM_ENABLE :
			 	if (o instanceof Boolean) {
			 		Boolean b = (Boolean) o;
			 		String s = b.booleanValue()?"1":"0";
			 		setting.setProperty(MeasurementAttributes.KEY_ALARM_ENABLE, s);
			 	}
			 	cm.saveParam(MeasurementAttributes.KEY_ALARM_ENABLE);
			 	
				 break;
		 case MeasurementConfigView.MeasurementTableModel.COL_THRESHOLD_LOW : 
			 // Threshold text is stored as given. It is checked only when getErrorText is called.
			 setting.setProperty(MeasurementAttributes.KEY_TH_LOW, o.toString());
			 cm.saveParam(MeasurementAttributes.KEY_TH_LOW);
			 
				 break;
		 case MeasurementConfigView.MeasurementTableModel.COL_THRESHOLD_HIGH : 
			 setting.setProperty(MeasurementAttributes.KEY_TH_HIGH, o.toString());
			 cm.saveParam(MeasurementAttributes.KEY_TH_HIGH);
			 
				 break;
		
		 }
	 }
	 
	 
	 public boolean isEnabled() {
		 return setting.isEnabled();
	 }
	 
	@Override
	public boolean isCellSpanning() {
		return isGroupRow();
	}
	 

	 public boolean isGroupRow() {
		 return group != null;
	 }
	 
	 @Override
	 public boolean isCellEditable(int column) {
		 if (isGroupRow()) return false;
		 
		 // While a measurement is disabled, only its name checkbox, which holds the enable flag,
		 // stays editable, so it can be switched back on.
		 if (column != MeasurementConfigView.MeasurementTableModel.COL_NAME) {
			if (!isEnabled()) {
				 return false;
			 }
		 }
		 
		 // ADC mode stays read-only even for enabled measurements.
		 switch (column) {
		 	case MeasurementConfigView.MeasurementTableModel.COL_ADC_MODE : 
		 		return false;
		 }
		 
		 return true;
	 }
	 
	 public String getErrorText(int column) {
		 if (column == MeasurementConfigView.MeasurementTableModel.COL_THRESHOLD_LOW) {
			 // Both thresholds are passed so that each check can compare low against high. An
			 // empty result means no error, which the view uses for text colour and tooltip.
			 return setting.validateThresholdLow(setting.getThresholdLow(), setting.getThresholdHigh());
		 } else if (column == MeasurementConfigView.MeasurementTableModel.COL_THRESHOLD_HIGH) {
			 return setting.validateThresholdHigh(setting.getThresholdLow(), setting.getThresholdHigh());
		 }
		 return "";
	 }
	 
}
