package ui.dlg.clusterconfig;

import java.awt.event.ItemEvent;

import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ReportStrategy;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combo.ComboBox;

/**
 * Picks a report strategy of the runs. The items are the strategies' labels (without
 * description), so a strategy is selected by its label; {@link #onSelectionChanged} is told each
 * time the user's choice changes.
 */
public class ReportStrategyChooser extends ComboBox {

	/**
	 * @param format the project format of the runs the strategy is for; every report strategy of
	 *        the runs applies to all formats, so all are offered
	 */
	public ReportStrategyChooser(int format, HResource resource) {
		super(resource);
		for (ReportStrategy s : ExperimentColumns.getInstance().getReportStrategies()) {
			addItem(s.getLabel(false));
		}
		addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				onSelectionChanged(true);
			}
		});
	}

	/** The strategy whose label is selected, or null. */
	public ReportStrategy getSelectedReportStrategy() {
		Object label = getSelectedItem();
		for (ReportStrategy s : ExperimentColumns.getInstance().getReportStrategies()) {
			if (s.getLabel(false).equals(label)) {
				return s;
			}
		}
		return null;
	}

	/** Told when another strategy was selected; nothing by default. */
	public void onSelectionChanged(boolean selected) {
	}
}
