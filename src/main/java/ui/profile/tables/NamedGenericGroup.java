package ui.profile.tables;

import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * A generic group section whose name is given at construction.
 */
public class NamedGenericGroup extends ReportSection {
	/**
	 * Defaults to empty, and the constructor always overwrites it, with null if null is passed.
	 */
	private String sectionName = "";

	public NamedGenericGroup(String sectionName, ProfileSummary profileSummary) {
		super(ProfileTypes.ReportSection.GENERIC_GROUP, profileSummary);
		this.sectionName = sectionName;
	}
	@Override
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * Return the displayed name of this profile summary report section.
	 */
	@Override
	public String getDisplayName() {
		// The display name is the section name given at construction.
		return getSectionName();
	}
}
