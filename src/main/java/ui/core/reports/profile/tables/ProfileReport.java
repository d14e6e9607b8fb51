package ui.core.reports.profile.tables;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.buildsummary.ReportData;
import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.data.ResourceBackedObject;
import ui.utils.AppEnvironment;
import ui.views.BaseView;

/**
 * The profile summary of a run (a profile summary file): its view is the navigable profile summary
 * (a tree of report sections beside their tables and charts).
 */
public class ProfileReport extends ReportBase {

	public ProfileReport(File file) {
		super(file);
	}

	public ProfileReport(Report report, ReportData reportData) {
		super(report, reportData);
	}

	@Override
	public ReportKind getReportKind() {
		return ReportKind.PROFILE_SUMMARY_REPORT;
	}

	@Override
	public ReportCategory getCategory() {
		return ReportCategory.PROFILE_SUMMARY_REPORT;
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return null;
	}

	@Override
	public String[] getFileFilters() {
		return new String[] { "pb" };
	}

	@Override
	public boolean supportsRefresh() {
		return true;
	}

	/** The profile summary view: the section tree of the file and the section panels (ProfileSummaryReport). */
	@Override
	protected BaseView createView() {
		try {
			return new ProfileSummaryReport(this).getView();
		} catch (RuntimeException e) {
			AppEnvironment.logThrowable(e);
		}
		return null;
	}
}
