package ui.utils.swing.tables.grid.support;

import ui.utils.swing.tables.grid.spec.proto.TableSpec;

/** Readings of a grid table spec. */
public final class SpecUtils {

	private SpecUtils() {
	}

	/** Whether the table is shown expanded at first: as the spec says, expanded when it says nothing. */
	public static boolean isInitiallyExpanded(TableSpec spec) {
		return spec == null || !spec.hasInitiallyExpanded() || spec.getInitiallyExpanded();
	}
}
