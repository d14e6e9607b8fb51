package ui.modules.reports.base.panels;

import ui.core.reports.base.ReportBase;

/**
 * The panel of a file report's view (text or HTML file): the report's view panel
 * ({@link ui.utils.swing.view.ViewPanel}), as the file viewers name it.
 */
@SuppressWarnings("serial")
public class ViewPanel extends ui.utils.swing.view.ViewPanel {

	public ViewPanel(ReportBase report) {
		super(report);
	}
}
