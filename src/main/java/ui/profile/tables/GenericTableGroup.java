/*
 * Builds a GENERIC_GROUP summary panel that adds one GENERIC section for each generic table it is
 * given. Both fields are set before buildLayout() runs, because addAllSections reads them.
 */
package ui.profile.tables;

import java.util.List;

import ui.data.vitis.protobuf.Profile.GenericTable;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;

public class GenericTableGroup extends SummaryPanel {
	
	// API members
	List<GenericTable> genericTables;
		
	public GenericTableGroup(ProfileSummary profileSummary, List<GenericTable> genericTableList) {
		super(profileSummary, ReportSection.GENERIC_GROUP);
		this.summary = profileSummary;
		this.genericTables = genericTableList;
		buildLayout();
	}

	@Override
	void addAllSections() {
		// A null list adds no sections; otherwise sections follow the list order, one
		// GenericTablePanel per table.
		if (genericTables == null) return;
		for (GenericTable t : genericTables) {
			GenericTablePanel table = new GenericTablePanel(summary, t);
			addSection(ReportSection.GENERIC, table);
		}
	}

	@Override
	protected boolean hasCustomContent() {
		return true;
	}
	

}
