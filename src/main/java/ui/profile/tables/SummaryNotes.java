package ui.profile.tables;

import ui.data.vitis.protobuf.Profile;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * The notes added to section titles of the profile summary (e.g. that hardware emulation times are
 * partly estimated).
 */
public class SummaryNotes {

	/** The note after a section's title: see ReportSection.getEstimateNote. */
	public static String getEstimateNote(Profile.ProfileSummary summary, ProfileTypes.ReportSection section) {
		return summary != null && summary.hasSettings() ? ReportSection.getEstimateNote(summary, section) : "";
	}
}
