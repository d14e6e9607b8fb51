package ui.core.reports.common.kinds;

/**
 * The kinds of report the analyzer opens. Each kind has the display name shown in tabs and menus and
 * the file extensions that open a report of that kind (checked by the report registry, ReportFiles).
 */
public enum ReportKind {
	RUN_SUMMARY_REPORT("Run Summary", "run_summary"),
	PROFILE_SUMMARY_REPORT("Profile Summary", "pb"),
	SYSTEM_DIAGRAM_REPORT("System Diagram"),
	PLATFORM_DIAGRAM_REPORT("Platform Diagram"),
	SYSTEM_GUIDANCE_REPORT("Guidance"),
	SYSTEM_ESTIMATE_REPORT("System Estimate"),
	TIMING_SUMMARY_REPORT("Timing Summary"),
	OPERATION_TRACE_REPORT("Operation Trace"),
	KERNEL_SERVICE_REPORT("Kernel Service"),
	STRATEGY_REPORT("Strategy"),
	AIE_COMPILE_REPORT("AI Engine Compile Summary"),
	COMPILE_SUMMARY_REPORT("Compile Summary"),
	RUN_OVERVIEW_REPORT("Summary"),
	FLEXML_SCHEDULE_REPORT("Schedule"),
	UTILIZATION_REPORT("Utilization", "xutil"),
	PL_DEADLOCK_REPORT("PL Deadlock Analysis"),
	AIE_GRAPH_REPORT("Graph"),
	AIE_INPUT_GRAPH_REPORT("Input Graph"),
	AIE_TRACE_REPORT("Trace"),
	FLEXML_ORG_GRAPH_REPORT("Original Graph"),
	FLEXML_FUSED_GRAPH_REPORT("Fused Graph"),
	FLEXML_MAPPED_GRAPH_REPORT("Mapped Graph"),
	LOG_REPORT("Log", "log"),
	HTML_FILE("HTML", "html", "htm"),
	SOURCE_FILE("Source", "c", "cpp", "cc", "h", "hpp", "cl", "v", "sv", "vhd", "vhdl", "py", "tcl"),
	TEXT_FILE("Text", "txt", "rpt", "csv", "json", "xml", "ini", "cfg", "jou");

	private final String name;
	private final String[] extensions;

	ReportKind(String name, String... extensions) {
		this.name = name;
		this.extensions = extensions;
	}

	/** The display name, e.g. "Run Summary". */
	public String getName() {
		return name;
	}

	public String getLabel() {
		return name;
	}

	/** The file extensions (without dot, lower case) that open a report of this kind. */
	public String[] getExtensions() {
		return extensions.clone();
	}

	/** Whether a file name ends in one of this kind's extensions (case-insensitively). */
	public boolean matches(String fileName) {
		if (fileName == null) {
			return false;
		}
		String lower = fileName.toLowerCase();
		for (String ext : extensions) {
			if (lower.endsWith("." + ext)) {
				return true;
			}
		}
		return false;
	}

	/** The kind of this enum name or display name, or null. */
	public static ReportKind find(String name) {
		for (ReportKind k : values()) {
			if (k.name().equalsIgnoreCase(name) || k.name.equalsIgnoreCase(name)) {
				return k;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
