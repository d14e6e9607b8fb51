package ui.core.view.report.floating;

/**
 * A workspace view that may refuse to float (isFloatable() false): the workspace then names it in
 * its message, by its full title.
 */
public interface FloatRestrictedView {

	/** The view's title; with full, including what it belongs to (e.g. its run). */
	String getTitle(boolean full);
}
