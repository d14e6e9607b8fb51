package ui.runsummary;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import ui.utils.AppEnvironment;
import ui.views.BaseView;

/**
 * The content of a run summary's tab: the run summary page (header, status, runtimes, AI Engine
 * compile summary, clocks, times, platform) in a scroll pane; when the page cannot be made, the tab
 * says so.
 */
@SuppressWarnings("serial")
public class RunSummaryView extends BaseView {
	private final RunSummaryReport report;
	private Component panel;

	public RunSummaryView(RunSummaryReport report) {
		super(report.getCategory(), null, report.getName());
		this.report = report;
		build();
	}

	private void build() {
		removeAll();
		panel = createPanel();
		JScrollPane scroll = new JScrollPane(panel);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		add(scroll, BorderLayout.CENTER);
	}

	private Component createPanel() {
		try {
			return new RunSummaryPanel(report);
		} catch (RuntimeException e) {
			AppEnvironment.logThrowable(e);
		}
		return new JLabel("The run summary page of " + report.getName() + " cannot be shown.");
	}

	/** The run summary page (a RunSummaryPanel), or a label when it cannot be shown. */
	public Component getPanel() {
		return panel;
	}

	/** Reads the run summary file again and rebuilds the page. */
	@Override
	public void refresh() {
		if (report.getRunSummary() != null) {
			report.getRunSummary().reload();
		}
		cleanupPanel();
		build();
		super.refresh();
	}

	private void cleanupPanel() {
		if (panel instanceof RunSummaryPanel) {
			((RunSummaryPanel) panel).cleanup();
		}
	}

	@Override
	public void cleanup() {
		cleanupPanel();
		super.cleanup();
	}
}
