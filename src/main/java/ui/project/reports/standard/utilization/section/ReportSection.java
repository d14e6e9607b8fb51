package ui.project.reports.standard.utilization.section;

import java.io.File;

import com.xilinx.frank.frameworks.Report;

/**
 * One section of a utilization report's tree: a report type of the link with the file that holds it.
 * The section name is the type's name (unique in a report), used as the key of the tree node;
 * the display name is the type's name as shown to the user.
 */
public class ReportSection {
	private final Report.ReportType reportType;
	private final File file;
	private final boolean accelerator;
	private final boolean tabular;
	private final boolean hierarchical;
	private String sectionKey;

	/**
	 * @param reportType   the report type the section shows
	 * @param file         the file of that report
	 * @param accelerator  true for a section of the accelerators (kernels), false for the device
	 * @param tabular      whether the section shows its report as tables
	 * @param hierarchical whether the tables have a hierarchy (false for the per-SLR utilization)
	 */
	public ReportSection(Report.ReportType reportType, File file, boolean accelerator, boolean tabular, boolean hierarchical) {
		this.reportType = reportType != null ? reportType : Report.ReportType.RT_UNKNOWN;
		this.file = file;
		this.accelerator = accelerator;
		this.tabular = tabular;
		this.hierarchical = hierarchical;
		this.sectionKey = getSectionName();
	}

	public Report.ReportType getReportType() {
		return reportType;
	}

	public File getFile() {
		return file;
	}

	public boolean isAccelerator() {
		return accelerator;
	}

	public boolean isTabular() {
		return tabular;
	}

	public boolean isHierarchical() {
		return hierarchical;
	}

	/** The section's name: its report type's name. */
	public String getSectionName() {
		return reportType.name();
	}

	/** The name shown in the tree: the report type's display name. */
	public String getDisplayName() {
		return reportType.getDisplayName();
	}

	/** The key under which the tree registers the section's node. */
	public String getSectionKey() {
		return sectionKey;
	}

	public void setSectionKey(String sectionKey) {
		this.sectionKey = sectionKey;
	}

	@Override
	public String toString() {
		return getDisplayName() + (file != null ? " (" + file.getName() + ")" : "");
	}
}
