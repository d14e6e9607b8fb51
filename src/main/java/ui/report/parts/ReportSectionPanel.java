/*
 * Builds a report-section panel from a report's section definition, passing no section info, so
 * the section name stays null.
 */
package ui.report.parts;

import ui.pdm.project.PdmConstants.PanelType;
import ui.report.spec.model.ReportDefinition;
import ui.views.ViewContext2;

public class ReportSectionPanel extends SectionPanel {

	public ReportSectionPanel(ViewContext2 view, ReportDefinition report) {
		super(view, null, report.getSectionDefinition(), PanelType.REPORT_SECTION_PANEL);
	}

}
