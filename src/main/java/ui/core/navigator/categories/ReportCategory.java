package ui.core.navigator.categories;

import ui.frmwork.resource.HResource;
import ui.views.ViewCategory;

/**
 * The categories of report views: the kind of view (tab) a report opens in, with its names and the
 * description shown in the view's header. A category is also the view type of the report's view.
 */
public enum ReportCategory implements ViewCategory {
	RUN_SUMMARY_REPORT("Run Summary", "Run Summaries", "Summary of one run of the application: its reports, status and guidance."),
	PROFILE_SUMMARY_REPORT("Profile Summary", "Profile Summaries", "Profile data of the run: kernels, compute units, data transfers, API calls and device measurements."),
	UTILIZATION_REPORT("Utilization", "Utilization Reports", "Resource utilization of the design."),
	PL_DEADLOCK_ANALYSIS_REPORT("PL Deadlock Analysis", "PL Deadlock Analyses", "Deadlocks detected between PL kernels during the run."),
	LOG_REPORT("Log", "Logs", "Log files of the build and run, filtered by message level."),
	CHESS_REPORT("Compiler Log", "Compiler Logs", "Log of the AI Engine compiler."),
	AIE_GRAPH_REPORT("Graph", "Graphs", "AI Engine graph of the design."),
	AIE_INPUT_GRAPH_REPORT("Input Graph", "Input Graphs", "AI Engine input graph of the design."),
	AIE_TRACE_REPORT("Trace", "Traces", "AI Engine event trace."),
	FLEXML_ORG_GRAPH_REPORT("Original Graph", "Original Graphs", "Original graph of the model."),
	FLEXML_FUSED_GRAPH_REPORT("Fused Graph", "Fused Graphs", "Fused graph of the model."),
	FLEXML_MAPPED_GRAPH_REPORT("Mapped Graph", "Mapped Graphs", "Mapped graph of the model."),
	HTML_FILE("HTML", "HTML", "HTML file."),
	SOURCE_FILE("Source", "Sources", "Source file."),
	TEXT_FILE("Text", "Texts", "Text file."),
	WORKSPACE_DOCUMENT("Document", "Documents", "The reports of one item of a summary, in one tab.");

	private final String label;
	private final String pluralLabel;
	private final String description;

	ReportCategory(String label, String pluralLabel, String description) {
		this.label = label;
		this.pluralLabel = pluralLabel;
		this.description = description;
	}

	/** The label, in its plural form when asked, e.g. "Run Summary" / "Run Summaries". */
	public String getLabel(boolean plural) {
		return plural ? pluralLabel : label;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getName() {
		return label;
	}

	@Override
	public String getCaption() {
		return label;
	}

	@Override
	public String getShortName() {
		return name();
	}

	public String getDescription() {
		return description;
	}

	/** Report views carry no locale resource of their own. */
	@Override
	public HResource getResource() {
		return null;
	}

	@Override
	public boolean isHidden() {
		return true;
	}
}
