package ui.profile.tables;

import ui.core.reports.common.browse.ReportBrowsable;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * A browsable profile summary view that can bring one of its sections into view (e.g. the section a
 * guidance rule points at).
 */
public interface ProfileSummaryBrowsable extends ReportBrowsable {
	void showSection(ProfileTypes.ReportSection section);
}
