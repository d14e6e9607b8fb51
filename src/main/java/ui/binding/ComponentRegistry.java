/*
 * Keeps one static, process-wide map from id to GenericDialog. register and unregister maintain
 * the map, find and contains look dialogs up, and focused picks the dialog that is both showing
 * and focused.
 */
package ui.binding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.dialog.generic.GenericDialog;
import ui.utils.collections.ListUtils;

public class ComponentRegistry {
	private static HashMap<String, GenericDialog> components = new HashMap<String, GenericDialog>();

	public static void register(String id, GenericDialog dlg) {
		components.put(id, dlg);
	}

	public static void unregister(String id) {
		components.remove(id);
	}

	public static GenericDialog find(String id) {
		// Unknown ids give null, and so does an id that was registered with a null dialog.
		if (contains(id) == false) {
			return null;
		}

		return components.get(id);
	}

	public static List<GenericDialog> all() {
		return new ArrayList<GenericDialog>(components.values());
	}

	/**
	 * Falls back to the first value in HashMap iteration order, which is unspecified, when no
	 * dialog is both showing and focused; returns null when nothing is registered.
	 */
	public static GenericDialog focused() {
		List<GenericDialog> candidates = all();

		if (ListUtils.isNotEmpty(candidates) == false) {
			return null;
		}

		GenericDialog topDialog = candidates.get(0);

		if (candidates.size() > 1) {
			for (GenericDialog candidateDialog : candidates) {
				if (candidateDialog.isShowing() && candidateDialog.hasFocus()) {
					topDialog = candidateDialog;
					break;
				}
			}
		}

		return topDialog;
	}

	public static boolean contains(String id) {
		return components.containsKey(id);
	}
}
