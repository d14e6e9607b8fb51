package ui.profile.tables;

/**
 * The report an AI Engine counter table or chart belongs to: it can take more profiling data (another
 * run's AI Engine profile) unless it is read-only.
 */
public interface ReportHost extends ProfileSummaryView {
	/** Whether no data can be added (no run summary, or its file is read-only). */
	boolean isReadOnly();
}
