package ui.buildsummary;

import com.xilinx.frank.frameworks.Summary;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.Selectable;

/**
 * A summary file opened in the analyzer (run, compile, link, package or graph compile summary): the
 * summary it holds, the report items made from its reports and what owns them (e.g. the run's
 * RunSummaryData).
 */
public class ReportData implements RunContainer {
	private final File file;
	private final Summary summary;
	private Object owner;
	private final List<ReportBase> reports = Collections.synchronizedList(new ArrayList<>());
	private final List<Selectable> selectables = new ArrayList<>();

	public ReportData(File file, Summary summary, Object owner) {
		this.file = file;
		this.summary = summary;
		this.owner = owner;
	}

	public File getFile() {
		return file;
	}

	@Override
	public File getSummaryFile() {
		return file;
	}

	@Override
	public ReportData getReportData() {
		return this;
	}

	public String getPath() {
		return file != null ? file.getAbsolutePath() : "";
	}

	/** The summary read from the file (a RunSummary or BuildSummary), or null. */
	public Summary getSummary() {
		return summary;
	}

	/** What the reports belong to: the RunSummaryData of a run summary, else null. */
	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	public List<ReportBase> getReports() {
		return reports;
	}

	/** The summary's items that hold report items (the link strategies of a build), listed after its reports. */
	public List<Selectable> getSelectables() {
		return selectables;
	}

	public void setReports(List<ReportBase> list) {
		synchronized (reports) {
			reports.clear();
			reports.addAll(list);
		}
	}

	private boolean endsWith(String suffix) {
		return file != null && file.getName().toLowerCase().endsWith(suffix);
	}

	public boolean isRunSummary() {
		return endsWith(".run_summary") && !isAieRunSummary();
	}

	/** A run summary of the AI Engine simulator or hardware (named aiesimulator/aie... .run_summary). */
	public boolean isAieRunSummary() {
		return endsWith(".run_summary") && file.getName().toLowerCase().startsWith("aie");
	}

	public boolean isCompileSummary() {
		return endsWith(".compile_summary") && !isAieCompileSummary();
	}

	/** The compile summary of the AI Engine compiler (named aie... .compile_summary). */
	public boolean isAieCompileSummary() {
		return endsWith(".compile_summary") && file.getName().toLowerCase().startsWith("aie");
	}

	public boolean isLinkSummary() {
		return endsWith(".link_summary");
	}

	public boolean isPackageSummary() {
		return endsWith(".package_summary");
	}

	public boolean isFlexmlSummary() {
		return endsWith(".flexml_summary");
	}

	/** Whether the summary was read from an archive. */
	public boolean isArchived() {
		return summary != null && summary.isArchivedSummary();
	}

	/** The archive the summary was read from, or null. */
	public File getArchiveFile() {
		return isArchived() && summary.getSourcePath() != null ? summary.getSourcePath().toFile() : null;
	}

	/** The content of a file of an archived summary, or null. */
	public InputStream getArchiveStream(File f) {
		return isArchived() && f != null ? summary.getArchiveStream(f.toPath()) : null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ReportData && file != null && ((ReportData) o).file != null && file.getAbsoluteFile().equals(((ReportData) o).file.getAbsoluteFile());
	}

	@Override
	public int hashCode() {
		return file == null ? 0 : file.getAbsoluteFile().hashCode();
	}

	@Override
	public String toString() {
		return getPath();
	}
}
