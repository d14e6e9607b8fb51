/*
 * Describes a run summary as a report: a fixed kind, category, key name and object type,
 * acceptance of dropped run summary files, and a RunSummaryView as its content. Built from
 * RunSummaryData, it keeps that data and getFile returns the data's summary file; the other
 * constructors leave the data null, so getFile then returns null.
 */
package ui.runsummary;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.buildsummary.ReportData;
import ui.buildsummary.RunSummaryData;
import ui.core.filter.Filter2;
import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.dialogs.DialogServices;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.views.BaseView;

/**
 * Run summary report
 */
public class RunSummaryReport extends ReportBase {
	/**
	 * Set only by the RunSummaryData constructor.
	 */
	private RunSummaryData runSummary;
	
	private RunSummaryReport(Report report, ReportData reportData) {
		super(report, reportData);
	}	
	 
	public RunSummaryReport(File reportFile) {
		super(reportFile);
	}
		
	public RunSummaryReport(RunSummaryData data) {
		// Passes no framework report and hands the data's ReportData to the base class.
		this(null, data.getReportData());
		runSummary = data;
	}
	
	public RunSummaryReport() {
		this((Report)null, (ReportData)null);
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectType.FRANK_RUN_SUMMARY_REPORT;
	}

	@Override
	public String getName() {		
		return getReportType().getName();
	}
	
	@Override
	public String getShortName(boolean hyper) {		
		return getName();
	}
 
	@Override
	protected String getDescription(boolean html) {
		 return super.getDescription(html);
	}
	
	@Override
	public ReportKind getReportType() {		
		return ReportKind.RUN_SUMMARY_REPORT;
	}

	@Override
	public String getKeyName() {
		return "FRANK_RUN_SUMMARY_REPORT";
	}
	
	@Override
	public ReportCategory getCategory() {		
		return ReportCategory.RUN_SUMMARY_REPORT; 
	}

	@Override
	public String[] getSupportedTypes() {		
		return FileChecks.getRunSummaryExtensions();
	}	
	
	@Override
	public File getFile() {	
		return runSummary != null ? runSummary.getSummaryFile() : null;
	}
	
	public RunSummaryData getRunSummary() {
		return runSummary;
	}

	@Override
	public boolean supportsRefresh() {
		return true;
	}
	
	@Override
	protected BaseView createContentView() {
		return wrapView(new RunSummaryView(this));
	}
	
	@Override
	public boolean isModifiable() {
		return false;
	}
	
	/**
	 * getReportType returns a fixed enum constant, so this always installs listeners.
	 */
	@Override
	public void init() {
		if (getReportType() != null) {
			installListeners();
		}
	}
	
	@Override
	public boolean accepts(File draggedFile) {
		// A dropped file must be valid and also recognized as a run summary file.
		return FileNames.isValidFile(draggedFile) 
				&& FileChecks.isRunSummaryFile(draggedFile); 
	}
	
	@Override
	public boolean allowsDrop() {
		return true;
	}

	@Override
	public boolean canHandle(DialogServices dlgService) {
		return true;
	}
	
	/**
	 * Filter changes are ignored for this report.
	 */
	@Override
	public void handleChange(Filter2 filter) {
	}
}
