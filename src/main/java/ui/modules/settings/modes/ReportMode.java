package ui.modules.settings.modes;

/**
 * How an item is opened in the analyzer: the open commands (a summary of a build step, a directory, a
 * binary container) and the report and file kinds. The session history keeps one recent list per mode.
 */
public enum ReportMode {
	OPEN_DIRECTORY("Open Directory"),
	OPEN_SUMMARY("Open Summary"),
	OPEN_COMPILE_SUMMARY("Open Compile Summary"),
	OPEN_AIE_COMPILE_SUMMARY("Open AI Engine Compile Summary"),
	OPEN_LINK_SUMMARY("Open Link Summary"),
	OPEN_PACKAGE_SUMMARY("Open Package Summary"),
	OPEN_RUN_SUMMARY("Open Run Summary"),
	OPEN_AIE_RUN_SUMMARY("Open AI Engine Run Summary"),
	OPEN_FLEXML_SUMMARY("Open Graph Compile Summary"),
	OPEN_BINARY_CONTAINER("Open Binary Container"),
	UTILIZATION_REPORT("Utilization Report"),
	AIE_TRACE_REPORT("AI Engine Trace Report"),
	HTML_FILE("HTML File"),
	SOURCE_FILE("Source File"),
	TEXT_FILE("Text File");

	private final String label;

	ReportMode(String label) {
		this.label = label;
	}

	/** The constant's name, e.g. "OPEN_RUN_SUMMARY". */
	public String getEnumName() {
		return name();
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}
