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
}
