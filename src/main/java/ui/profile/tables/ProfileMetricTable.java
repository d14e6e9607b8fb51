package ui.profile.tables;

import ui.frmwork.resource.HResource;

/**
 * The sortable table of a profile metric section (the same table as ProfileSortableTable: column
 * settings kept per metric, "Export to Spreadsheet" on right click); the section panels that name it
 * this way give their column renderers through createColumnRenderer.
 */
@SuppressWarnings("serial")
public abstract class ProfileMetricTable extends ProfileSortableTable {

	public ProfileMetricTable(HResource resource) {
		super(resource);
	}
}
