package ui.modules.reports.base.frames;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.ReportView;

/**
 * The tab of a file report: the viewer of the file, with a status bar under it naming the file
 * (unless the report's frame hides it).
 */
@SuppressWarnings("serial")
public class ReportFrame extends ReportView {
	private final Component viewer;
	private JLabel statusBar;

	public ReportFrame(ReportBase report, Component viewer) {
		super(report);
		this.viewer = viewer;
		add(viewer, BorderLayout.CENTER);
		if (showsStatusBar()) {
			statusBar = new JLabel(report.getFile() != null ? report.getFile().getAbsolutePath() : "");
			statusBar.setBorder(new EmptyBorder(2, 4, 2, 4));
			add(statusBar, BorderLayout.SOUTH);
		}
	}

	public Component getViewer() {
		return viewer;
	}

	/** Whether a status bar with the file's path is shown under the viewer. */
	public boolean showsStatusBar() {
		return true;
	}
}
