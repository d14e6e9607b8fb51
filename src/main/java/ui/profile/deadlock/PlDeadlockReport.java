/*
 * Describes the PL deadlock report to the report framework. It supplies fixed identity values
 * (object type, report kind, id and category), matches files by supported extension, looks up
 * children through ReportHierarchy and builds a view around a DeadlockChart. The constructors
 * either wrap a framework Report with its data or point at a directory.
 */
package ui.profile.deadlock;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.List;

import ui.core.navigator.categories.ReportCategory;
import ui.buildsummary.ReportData;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.api.ReportInterface;
import ui.core.reports.common.kinds.ReportKind;
import ui.core.reports.base.util.ReportFiles;
import ui.core.reports.base.util.ReportHierarchy;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.views.BaseView;

public class PlDeadlockReport extends ReportBase implements ReportInterface {

	public PlDeadlockReport(Report report, ReportData reportData) {
		super(report, reportData);
	}
	
	public PlDeadlockReport(File directory) {
		super(directory);
	}
	
	/**
	 * Delegates to the two-argument constructor, passing null for both the framework report and
	 * its data.
	 */
	public PlDeadlockReport() {
		this(null, null);
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectType.FRANK_AI_ENGINE_PLDEADLOCK_REPORT;
	}

	@Override
	public ReportKind getReportType() {
		return ReportKind.PL_DEADLOCK_REPORT;
	}

	@Override
	public File getReportFile() {
		return ReportFiles.findReportFile(this);
	}

	@Override
	public String getReportId() {
		return "PL_DEADLOCK_REPORT";
	}

	@Override
	public ReportCategory getAnalysisType() {
		return ReportCategory.PL_DEADLOCK_ANALYSIS_REPORT;
	}

	@Override
	public String[] getFilePatterns() {
		return FileChecks.getSupportedExtensions();
	}

	/**
	 * A file is accepted only when both the name check and the extension check pass, so a valid
	 * name with an unsupported extension is rejected.
	 */
	@Override
	public boolean accepts(File file) {
		return FileNames.isValidFile(file) && FileChecks.hasSupportedExtension(file);
	}

	@Override
	public List<ReportBase> getChildReports() {
		return ReportHierarchy.collectChildren(this);
	}

	@Override
	public boolean isPrimaryReport() {
		return true;
	}

	@Override
	public boolean isViewable() {
		return true;
	}

	/**
	 * Each call builds a new chart bound to this report and hands it to the base class, which
	 * wraps it in a view.
	 */
	@Override
	protected BaseView createView() {
		DeadlockChart chart = new DeadlockChart(this);
		return createViewFor(chart);
	}

	@Override
	public boolean isSameAs(ReportBase report) {
		return isSameReport(report);
	}

}
