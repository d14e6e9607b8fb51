/*
 * Table model whose column count and names grow with the partition instance columns the panel is
 * currently showing.
 */
package ui.dlg.configruns;

import java.util.ArrayList;

import ui.dlg.configruns.ConfigRunsPanel.ConfigRun;
import ui.dlg.configruns.ConfigRunsPanel.ConfigRunColumn;
import ui.dlg.configruns.ConfigRunsPanel.ConfigRunsTreeModel;
import ui.project.Project;

class ConfigRunsModel extends ConfigRunsTreeModel {
	final ConfigRunsPanel panel;
	
	ConfigRunsModel(ConfigRunsPanel panel, Project project, ArrayList<ConfigRun> list) {
		// ConfigRunsTreeModel is an inner class of the panel, so it needs the panel as its
		// enclosing instance.
		panel.super(project, list);
		this.panel = panel;
	}

	@Override
	public int getColumnCount() { return ConfigRunColumn.values().length + panel.partitionColumnCount; }
	
	@Override
	public String getColumnName(int tableColumn) {
		if(tableColumn < panel.fixedColumnCount)
			return ConfigRunColumn.values()[tableColumn].getTitle();
		// Columns after the partition block map back to the enum by subtracting
		// partitionColumnCount: with 5 fixed and 3 partition columns, column 8 becomes index 5,
		// Constraints.
		if (tableColumn >= panel.fixedColumnCount+panel.partitionColumnCount) {
			int realColumnIndex = tableColumn-panel.partitionColumnCount;
			return ConfigRunColumn.values()[realColumnIndex].getTitle();
		} 
		return panel.configRunsData.getInstanceNames().get(tableColumn-panel.fixedColumnCount);
	}
}
