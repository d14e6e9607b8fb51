package ui.runsummary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.Constructor;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import ui.utils.AppEnvironment;
import ui.views.BaseView;

/**
 * The content of a run summary's tab: the run summary page (header, status, runtimes, AI Engine
 * compile summary, clocks, times, platform) in a scroll pane. The page (RunSummaryPanel, a summary
 * page of the build summary framework) is joined by name, as ReportMapper joins report classes, so
 * that the report opens (and its registry compiles) without that framework; then the tab says so.
 */
@SuppressWarnings("serial")
public class RunSummaryView extends BaseView {
	private static final String PANEL_CLASS = "ui.runsummary.RunSummaryPanel";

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
			Constructor<?> ctor = Class.forName(PANEL_CLASS).getDeclaredConstructor(RunSummaryReport.class);
			ctor.setAccessible(true);
			return (Component) ctor.newInstance(report);
		} catch (ClassNotFoundException e) {
			AppEnvironment.log("The run summary page is not part of this build");
		} catch (ReflectiveOperationException | RuntimeException e) {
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
		if (panel != null) {
			try {
				panel.getClass().getMethod("cleanup").invoke(panel);
			} catch (ReflectiveOperationException | RuntimeException e) {
				// a label has nothing to release
			}
		}
	}

	@Override
	public void cleanup() {
		cleanupPanel();
		super.cleanup();
	}
}
