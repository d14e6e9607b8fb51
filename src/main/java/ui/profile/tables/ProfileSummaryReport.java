package ui.profile.tables;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.app.reports.model.holders.ReportHolder;
import ui.buildsummary.ReportData;
import ui.buildsummary.RunSummaryData;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.core.reports.profile.tables.ProfileReport;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * The profile summary report of the analyzer's registry, which a guidance rule can point at one of
 * its sections: the section to show is kept and shown when the view is (re)built.
 */
public class ProfileSummaryReport extends ProfileReport implements ReportHost {
	private ProfileTypes.ReportSection selectedSection = ProfileTypes.ReportSection.SUMMARY;

	public ProfileSummaryReport(File file) {
		super(file);
	}

	public ProfileSummaryReport(Report report, ReportData reportData) {
		super(report, reportData);
	}

	/** The section the view shows after the next rebuild (null keeps the summary). */
	public void setSelectedSection(ProfileTypes.ReportSection section) {
		selectedSection = section != null ? section : ProfileTypes.ReportSection.SUMMARY;
	}

	public ProfileTypes.ReportSection getSelectedSection() {
		return selectedSection;
	}

	/**
	 * The run summary the profile belongs to: the one it was made from, else an open run summary that
	 * lists its file; null for a profile opened on its own.
	 */
	@Override
	public RunSummaryData getSummaryData() {
		RunSummaryData run = ReportFiles.findRunSummary(this);
		File file = getFile();
		for (ReportHolder h : ReportFiles.getHolders()) {
			Object owner = h.getReportData().getOwner();
			for (ReportBase r : h.getReportData().getReports()) {
				if (run == null && file != null && owner instanceof RunSummaryData && r instanceof ProfileReport && r.getFile() != null
						&& file.getAbsoluteFile().equals(r.getFile().getAbsoluteFile())) {
					run = (RunSummaryData) owner;
				}
			}
		}
		return run;
	}

	/** Profiles are added to the run summary, which must exist and be writable. */
	@Override
	public boolean isReadOnly() {
		RunSummaryData run = getSummaryData();
		return run == null || !run.isEditable();
	}

	@Override
	public void reloadProfiles() {
		RunSummaryData run = getSummaryData();
		if (run != null) {
			run.reload();
		}
		rebuild();
	}
}
