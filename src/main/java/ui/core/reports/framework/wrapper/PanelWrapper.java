package ui.core.reports.framework.wrapper;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.content.panels.ReportPanel;
import ui.core.view.report.doc.ReportView;

/**
 * The workspace view of a report whose content is a plain panel: the panel fills the view. A
 * report panel is loaded when the wrapper is made and cleaned up with the view.
 */
@SuppressWarnings("serial")
public class PanelWrapper extends ReportView {
	private JComponent panel;

	public PanelWrapper(ReportBase report, JComponent panel) {
		super(report);
		this.panel = panel;
		add(panel, BorderLayout.CENTER);
		if (panel instanceof ReportPanel) {
			((ReportPanel) panel).loadView();
		}
	}

	/**
	 * Shows the other wrapper's panel in this view instead of its own (a reload made a new view for
	 * a report whose view is open); the own report panel is cleaned up.
	 */
	public void replacePanel(PanelWrapper other) {
		JComponent next = other.panel;
		if (next == null || next == panel) {
			return;
		}
		if (panel != null) {
			remove(panel);
			if (panel instanceof ReportPanel) {
				((ReportPanel) panel).cleanup();
			}
		}
		other.remove(next);
		other.panel = null;
		panel = next;
		add(next, BorderLayout.CENTER);
		setToolTipText(other.getToolTipText());
		revalidate();
		repaint();
	}

	public JComponent getPanel() {
		return panel;
	}

	@Override
	public void refresh() {
		if (panel instanceof ReportPanel) {
			((ReportPanel) panel).onRefresh();
		}
		super.refresh();
	}

	@Override
	public void cleanup() {
		if (isCleanedUp()) {
			return;
		}
		if (panel instanceof ReportPanel) {
			((ReportPanel) panel).cleanup();
		}
		super.cleanup();
	}
}
