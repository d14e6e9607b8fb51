/*
 * Renders the name column of the config runs table. Each row gets an icon: a run not yet made gets
 * the ready-run icon, and a run backed by a design gets the project's icon for that design.
 */
package ui.dlg.configruns;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;

import javax.swing.JTable;

import ui.data.Design;
import ui.dlg.configruns.ConfigRunsPanel.ConfigRun;
import ui.icon.Icons;
import ui.utils.table.grid.renderers.BaseCellRenderer;

class ConfigRunNameRenderer extends BaseCellRenderer {
		final ConfigRunsTable runsTable;

		ConfigRunNameRenderer(ConfigRunsTable runsTable) {
			super();
			this.runsTable = runsTable;
		}

		@Override
		public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component renderer = super.getTableCellRendererComponent(tbl, value, isSelected, hasFocus, row, column);

			// The view row is mapped to the table model, then through the wrapped models to the
			// tree model's own row, before the run is looked up.
			row = runsTable.convertRowIndexToModel(row);
			row = TableModelWrapperUtils.getActualRowAt(runsTable.getModel(), row, runsTable.panel.treeModel);
			ConfigRun run = runsTable.panel.treeModel.getTypedRow(row);
			if(run.isNew()) {
				this.setIcon(Icons.RUN_READY.getIcon());
			} else {
				Design test = run.getExperimentRun();
				setIcon( runsTable.panel.project.getDesignIcon(test, false));
			}
			return renderer;
		}

	}
