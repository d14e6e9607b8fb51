package ui.profile.tables;

/**
 * What shows the profile summaries of a run: the run's summary data (its RunSummaryData) and
 * reloading the profiles after one was added to the run.
 */
public interface ProfileSummaryView {
	/** The summary data of the run shown (a RunSummaryData), or null. */
	Object getSummaryData();

	/** Reads the run's profiles again and shows them. */
	void reloadProfiles();
}
