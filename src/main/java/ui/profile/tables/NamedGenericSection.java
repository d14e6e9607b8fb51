/*
 * A GENERIC report section whose section name and display name are both the string passed to the
 * constructor.
 */
package ui.profile.tables;

import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * A generic section whose name is given at construction.
 */
public class NamedGenericSection extends ReportSection {
	/**
	 * The empty default is always overwritten by the constructor, so a null argument stays null.
	 */
	private String sectionName = "";

	public NamedGenericSection(String sectionName, ProfileSummary profileSummary) {
		super(ProfileTypes.ReportSection.GENERIC, profileSummary);
		this.sectionName = sectionName;
	}
	@Override
	public String getSectionName() {
		return sectionName;
	}

	@Override
	public String getDisplayName() {
		return getSectionName();
	}
}
