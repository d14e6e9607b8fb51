package ui.pdm.actions.dialogs;

import java.awt.Window;

import javax.swing.JOptionPane;

import ui.dialog.TaskDialog;
import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.utils.StringUtils3;
import ui.views.ViewContext2;

/**
 * Adds a chart to a report section or a dashboard: the user names the chart (the suggested name
 * first), then the engine adds it (action "add_chart", parameter "target|name") and the report
 * shows it.
 */
public class AddChartDialog {

	public static final String ADD_CHART_ACTION = "add_chart";

	private final Window owner;
	private final ViewContext2 view;
	private final String title;
	private final String target;
	private final String suggestion;

	/** A chart for the dashboard chart of this id. */
	public AddChartDialog(ViewContext2 view, String title, long chartId, String suggestion) {
		this(view == null ? null : view.getWindow(), view, title, String.valueOf(chartId), suggestion);
	}

	/** A chart for the report section of this id. */
	public AddChartDialog(Window owner, String title, String sectionId, String suggestion) {
		this(owner, null, title, sectionId, suggestion);
	}

	private AddChartDialog(Window owner, ViewContext2 view, String title, String target, String suggestion) {
		this.owner = owner;
		this.view = view;
		this.title = StringUtils3.hasText(title) ? title : "Add Chart";
		this.target = target == null ? "" : target;
		this.suggestion = suggestion == null ? "" : suggestion;
	}

	/** The parameter sent for a chart name: the target and the name. */
	public String buildParameter(String name) {
		return target + "|" + name.trim();
	}

	/** Asks for the name; a blank name is refused, Cancel adds nothing. */
	public void execute() {
		Object answer = JOptionPane.showInputDialog(owner, "Chart name:", title, JOptionPane.PLAIN_MESSAGE, null,
				null, suggestion);
		if (answer == null) {
			return;
		}
		String name = answer.toString();
		if (!StringUtils3.hasText(name)) {
			JOptionPane.showMessageDialog(owner, "Please enter a chart name.", title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		IncrementalCalculation task = new IncrementalCalculation(view, ADD_CHART_ACTION, buildParameter(name), title);
		new TaskDialog(owner, task, false, false).start();
	}
}
