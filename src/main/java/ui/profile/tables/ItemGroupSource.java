package ui.profile.tables;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ui.utils.swing.checkbox.ResourceCheckBox;

/**
 * A source of ResourceCheckBox item groups
 */
public interface ItemGroupSource {
	/**
	 * Both defaults return empty, unmodifiable collections, so implementers override only what
	 * they provide.
	 */
	default List<ResourceCheckBox> getItems() {
		return Collections.emptyList();
	}

	default Map<String, List<ResourceCheckBox>> getItemsByKey() {
		return Collections.emptyMap();
	}

	/** The chart check boxes (the options dialog's Charts tab): the items. */
	default List<ResourceCheckBox> getChartCheckBoxes() {
		return getItems();
	}

	/** The entry check boxes by section (the options dialog's Entries tab): the items by key. */
	default Map<String, List<ResourceCheckBox>> getEntryCheckBoxes() {
		return getItemsByKey();
	}
}
