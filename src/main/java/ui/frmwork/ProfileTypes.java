package ui.frmwork;

/**
 * A view that shows the netlist below one instance and walks its hierarchy: it tells which of the
 * navigation commands (pop to top, pop to parent, push into) it offers.
 */
public interface ProfileTypes {

	boolean supportsPopToTop();

	boolean supportsPopToParent();

	boolean supportsPushInto();

	/** Told when the shown hierarchy was dropped and built again. */
	void onHierarchyReset();
}
