/*
 * Fits the column widths of one section's tables: looks the section id up in the active tab's
 * section registry and calls applyColumnWidths on each table of that section's panel.
 */
package ui.pdm.actions.dialogs;

import java.awt.Window;

import app.treetable.TreeTableDetailView;
import ui.pdm.project.StatusHelper;
import ui.report.parts.ReportSectionPanel2;
import ui.report.tab.NavigableReportTab;

/** Fits the columns of the tables of one report section (by its id) to their content. */
public class AutofitColumnsDialog {

	private final Window owner;
	private final String sectionId;

	public AutofitColumnsDialog(Window owner, String sectionId) {
		this.owner = owner;
		this.sectionId = sectionId;
	}

	public void execute() {
		NavigableReportTab tab = StatusHelper.getActiveView();
		if (tab == null) {
			return;
		}
		Object panel = tab.getSectionRegistry().findPanel(sectionId);
		// An id that names no ReportSectionPanel2, or one without a section panel yet, does
		// nothing.
		if (!(panel instanceof ReportSectionPanel2) || ((ReportSectionPanel2) panel).getSectionPanel() == null) {
			return;
		}
		for (TreeTableDetailView view : ((ReportSectionPanel2) panel).getSectionPanel().getTables()) {
			view.applyColumnWidths();
		}
	}

	public Window getOwner() {
		return owner;
	}
}
