package ui.frmwork;

/**
 * A drawing view that can bring the selected objects into view (the "zoom to selection" and
 * "fit selection" commands), and that clears the selection drawn in it.
 */
public interface SelectionFitSupport {

	/** Whether some selected object is drawn in the view. */
	boolean hasVisibleInstances();

	/** Whether fitSelectionToView has something to fit. */
	boolean canFitSelection();

	/** Zooms so that the selected objects fill the view exactly. */
	void fitSelectionToView();

	/** Zooms to the selected objects (never beyond 1:1). */
	void zoomToSelection();

	/** Fits the view to the selection, or to everything when nothing selected is drawn. */
	void showSelectionOverlay();

	/** Clears the selection picked with the pointer. */
	void clearSelectionAtPoint();

	/** Clears the selection of all objects drawn in the view. */
	void clearSelectionAtNull();

	/** Whether every object drawn in the view is selected. */
	boolean isAllSelected();
}
