package ui.utils.table;

import ui.frmwork.resource.HResource;

/**
 * Base of a single measured series (one line per device sensor).
 */
public class SeriesBase extends ResourceChartModel {

	public SeriesBase(String name, HResource description) {
		super(name, description);
	}
}
