/*
 * Tree table for config runs that picks a renderer and an editor for each model column by where it
 * falls: before the partition block, inside it, or after it, where the enum index is the model
 * index minus partitionColumnCount. DFX mode and RM instance columns are hidden when the project
 * is not DFX-enabled.
 */
package ui.dlg.configruns;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.common.BuildInfo;
import ui.data.experiment.ExperimentConstants;
import ui.dlg.configruns.ConfigRunsPanel.ConfigRunColumn;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.table.grid.TreeTable2;
import ui.utils.table.grid.renderers.BaseCellRenderer;
import ui.views.connector.table.ConnectorCellRenderer;
import ui.views.connector.table.ConnectorComboEditor;

class ConfigRunsTable extends TreeTable2 {
	final ConfigRunsPanel panel;
	
	ConfigRunsTable(ConfigRunsPanel panel, TableModel dm, HResource iMemento) {
		super(dm, iMemento);
		this.panel = panel;
	}

	@Override
	public String getTableId() {
		return "PR CONFIGRUNS";
	}
	
	@Override
	public TableCellRenderer createCellRenderer(int modelColumn) {
		if (modelColumn < panel.fixedColumnCount) {
			if (modelColumn == ConfigRunColumn.NAME_COL.ordinal()) {
				return new ConfigRunNameRenderer(this);
			} else if (modelColumn == ConfigRunColumn.CONFIGURATION.ordinal()) {
				// The configuration and parent columns also use their editor classes as renderers,
				// so the cells show through the same combo renderer used for editing.
				return panel.new ConfigurationCellEditor();
			} else if (modelColumn == ConfigRunColumn.PARENT.ordinal()) {
				return panel.new ParentRunCellEditor();
			} else if (modelColumn == ConfigRunColumn.DFX_MODE.ordinal() || 
					   modelColumn == ConfigRunColumn.RM_INSTANCE.ordinal()) {
				return new ConnectorCellRenderer();
			}
		} else if (modelColumn < panel.fixedColumnCount+panel.partitionColumnCount) {
			// Partition cells show the instance icon and, for a ModuleAssociation, its name.
			return new BaseCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					super.getTableCellRendererComponent(tbl, value, isSelected, hasFocus, row, column);
					setIcon(Icons.PR_INSTANCE.getIcon());
					if(value instanceof ModuleAssociation) setText(((ModuleAssociation)value).getName());
					
					return this;
				}
			};
		} else {
			// With 3 partition columns, model column 9 gives raw column 6, Strategy.
			int rawColumn = modelColumn - (panel.partitionColumnCount);
			if (rawColumn == ConfigRunColumn.CONSTRAINTS.ordinal() || 
				rawColumn == ConfigRunColumn.STRATEGY.ordinal()) {
				return panel.new ValueCellRenderer();
			}
			if (BuildInfo.isReportStrategySupported() && rawColumn == ConfigRunColumn.REPORT_STRATEGY.ordinal()) {
				return panel.new ValueCellRenderer();
			}
		}
		// Columns matched by no branch, such as report strategy when unsupported, get null.
		return null;
	}
	
	@Override
	public TableCellEditor createCellEditor(int modelColumn) {
		if (modelColumn < panel.fixedColumnCount) {
			if (modelColumn == ConfigRunColumn.NAME_COL.ordinal()) {
				// Names cannot be edited in the table.
				return null;
			} else if (modelColumn == ConfigRunColumn.CONFIGURATION.ordinal()) {
				return panel.new ConfigurationCellEditor();
			} else if (modelColumn == ConfigRunColumn.PARENT.ordinal()) {
				return panel.new ParentRunCellEditor();
			} else if (modelColumn == ConfigRunColumn.DFX_MODE.ordinal()) {
				ConnectorComboEditor comboEditor = new ConnectorComboEditor();
				// The DFX mode combo offers every mode from ExperimentConstants.
				comboEditor.setComboModel(new DefaultComboBoxModel<Object>(ExperimentConstants.getDfxModes().toArray()));
				return comboEditor;
			} else if (modelColumn == ConfigRunColumn.RM_INSTANCE.ordinal()) {
				ConnectorComboEditor comboEditor = new ConnectorComboEditor();
				// The RM instance combo uses getRmInstanceNames(true), the same list the add
				// dialog offers.
				comboEditor.setComboModel(new DefaultComboBoxModel<Object>(panel.configRunsData.getRmInstanceNames(true).toArray()));
				return comboEditor;
			}
		} else if (modelColumn >= panel.fixedColumnCount+panel.partitionColumnCount) {
			int rawColumn = modelColumn - (panel.partitionColumnCount);
			if (rawColumn == ConfigRunColumn.CONSTRAINTS.ordinal()) {
				return panel.new ConstraintsCellEditor();
			} else if (rawColumn == ConfigRunColumn.STRATEGY.ordinal()) {
				return panel.new StrategyCellEditor();
			} else if (BuildInfo.isReportStrategySupported() && rawColumn == ConfigRunColumn.REPORT_STRATEGY.ordinal()) {
				return panel.new ReportStrategyCellEditor();
			}
		}
		return null;
		
	}
	
	@Override
	public int[] columnsToHide() {
		// Null hides no columns.
		return !panel.project.getProject().isDfxEnabled() ?
			new int[] { ConfigRunColumn.DFX_MODE.ordinal(), ConfigRunColumn.RM_INSTANCE.ordinal() }
			: null;
	}
}
